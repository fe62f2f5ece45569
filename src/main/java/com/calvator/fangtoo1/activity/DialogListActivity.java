/*
 * Lists the current customer's message dialogs page by page: MessageListAdapter supplies
 * BasePageListAdapter with a first page from executeFirst and older pages from executeNext, using
 * the last item's recentTimeStamp as the cursor. setAdapter rebuilds the adapter and so reloads
 * from the first page; it runs at creation, after a successful delete, and when a broadcast
 * carries a positive dialogId. A tap clears the unread badge locally, asks the server to mark the
 * dialog read through MakeReadTask, and opens MessageAddActivity with fields taken from the
 * dialog's JSON tag. A long press can delete the dialog through RemoveDialogTask, which reports
 * back to mHandler as message 0 or 1. The receiver is registered in onCreate and unregistered in
 * onDestroy, and the static isForeground is true from onResume until onStop or onDestroy.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calvator.fangtoo1.Client;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.model.Dialog;
import com.calvator.fangtoo1.request.GetListBeforeDialogRequest;
import com.calvator.fangtoo1.request.GetListDialogRequest;
import com.calvator.fangtoo1.request.GetMakeReadRequest;
import com.calvator.fangtoo1.request.GetRemoveDialogRequest;
import com.calvator.fangtoo1.response.BaseResponse;
import com.calvator.fangtoo1.response.GetListDialogResponse;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.widget.BasePageListAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息列表界面
 * <ul>
 * <li>点击消息条目，进入会话界面</li>
 * <li>长按消息条目，显示对话框：删除该会话、取消。删除后更新当前界面消息列表</li>
 * </ul>
 *
 */
public class DialogListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so the static background tasks can use it in their log lines.
	 */
	private static final String TAG = "com.calvator.fangtoo.activity.DialogListActivity";

	/**
	 * Public and static, so other classes can read it to tell whether this screen is visible.
	 */
	public static boolean isForeground = false;
	
	private ListView mListView;

	private Button mbackButton;

	private View listEmpty;

	/**
	 * Replaced as a whole by setAdapter, which resets all paging state.
	 */
	private MessageListAdapter adapter;

	/**
	 * Id of the first dialog in the latest first page, delivered through message 2.
	 */
	private long lastDialogId;

	private DialogReceiver mNewDialogReceiver;
	
	/**
	 * 消息接收的广播接收器
	 *
	 */
	public class DialogReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Must match the action added in registerDialogReceiver.
			if ("com.calvator.fangtoo1.DIALOG_RECEIVED_ACTION".equals(intent.getAction())) {
				// A broadcast without a dialogId reads as 0 and does not reload. A new message in
				// an existing dialog reloads too, since it moves that dialog up and changes its badge.
				long newDialogId = intent.getLongExtra("dialogId", 0);
				
				if(newDialogId > 0){
					// A receiver registered without a handler gets onReceive on the main thread,
					// so rebuilding the adapter here touches the views safely.
					setAdapter();
				}
			}
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById calls need this layout.
		setContentView(R.layout.message_list);

		initView();
		setAdapter();
		
		setListener();
		
		
		// Paired with unregisterReceiver in onDestroy, so it must run only once per instance.
		registerDialogReceiver();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.message_list_contentLv);
		listEmpty = findViewById(R.id.list_empty);
		mbackButton = (Button) findViewById(R.id.message_list_backBtn);
	}
	
	private void setAdapter(){
		// Removes the old adapter's loading footer first; otherwise it would stay attached to the
		// ListView after the new adapter takes over.
		if(adapter != null){
			adapter.showLoading(false);
		}
		adapter = new MessageListAdapter(this);
		mListView.setAdapter(adapter);
	}
	
	private void setListener(){
		mbackButton.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are read through the ListView's own adapter, which can wrap the footer; a
				// footer position yields a null item, hence the null check.
				Dialog dialog = (Dialog) ((Adapter) parent.getAdapter()).getItem(position);
				if (dialog != null) {
					// 设置未读状态为0
					int unReadCount = dialog.getUnReadCount();

					// The badge and the model are both cleared at once, so a rebind before the
					// server replies shows no badge.
					if (unReadCount > 0) {
						TextView tip = (TextView) view.findViewById(R.id.message_listItem_tip);
						tip.setText("");
						tip.setVisibility(View.GONE);
						dialog.setUnReadCount(0);

						// 发送请求，设置已读
						new MakeReadTask(DialogListActivity.this, mApplication.getCustId(), dialog.getDialogId()).execute();
					}

					String myTitle = null;
					String myContent = null;
					String otherTitle = null;
					String otherContent = null;
					// getString throws on a missing key, so fields read before the failure keep
					// their values and the rest stay null; a tag with only MyTitle and MyContent
					// passes those two and null for the other two.
					try {
						JSONObject json = new JSONObject(dialog.getTag());
						myTitle = json.getString("MyTitle");
						myContent = json.getString("MyContent");

						otherTitle = json.getString("OtherTitle");
						otherContent = json.getString("OtherContent");
					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent intent = new Intent(DialogListActivity.this, MessageAddActivity.class);
					intent.putExtra("myTitle", myTitle);
					intent.putExtra("myContent", myContent);

					intent.putExtra("otherTitle", otherTitle);
					intent.putExtra("otherContent", otherContent);

					intent.putExtra("toId", dialog.getOtherId());
					intent.putExtra("toAppType", dialog.getOtherAppType());
					intent.putExtra("dialogId", dialog.getDialogId());
					intent.putExtra("typeFilter", dialog.getTypeFilter());
					intent.putExtra("typeKey", dialog.getTypeKey());

					startActivity(intent);
				}
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				final Dialog item = (Dialog) ((Adapter) parent.getAdapter()).getItem(position);
				if (item != null) {

					// Index 0 deletes; index 1 only dismisses.
					final CharSequence[] items = { "删除该会话", "取消" };
					AlertDialog alertDialog = new AlertDialog.Builder(DialogListActivity.this).setTitle("选择操作").setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								new RemoveDialogTask(DialogListActivity.this, mHandler, mApplication.getCustId(), item.getDialogId()).execute();
							} else {
								dialog.dismiss();
							}
						}
					}).create();
					alertDialog.show();
				}

				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there even when the
	 * tasks post from background threads.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: //删除成功
				// Reloads from the first page so the deleted dialog disappears.
				setAdapter();
				Toast.makeText(DialogListActivity.this, "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 1: 
				Toast.makeText(DialogListActivity.this, "删除失败", Toast.LENGTH_LONG).show();
				break;
			case 2:
				// Sent by executeFirst, carrying the id of the first dialog on the newest first
				// page.
				Bundle b = (Bundle) msg.obj;
				if(b != null){
					lastDialogId = b.getLong("lastDialogId");
				}
			}
		};
	};

	/**
	 * Static with weak references, so a pending request does not keep a finished activity alive;
	 * if either reference is cleared, no message is sent.
	 */
	private static class RemoveDialogTask extends AsyncTask<Void, Void, Void> {

		private WeakReference<BaseActivity> mContext;

		private WeakReference<Handler> mWeakHandler;
		private long userId;
		private long dialogId;

		public RemoveDialogTask(BaseActivity context, Handler handler, long userId, long dialogId) {
			this.mContext = new WeakReference<BaseActivity>(context);
			this.mWeakHandler = new WeakReference<Handler>(handler);
			this.userId = userId;
			this.dialogId = dialogId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			
			GetRemoveDialogRequest readRequest = new GetRemoveDialogRequest();
			readRequest.setUserId(userId);
			readRequest.setDialogId(dialogId);

			try {
				if(mContext != null){
					BaseActivity context = mContext.get();
					if(context != null){
						// Runs on the AsyncTask's worker thread; a null response throws when
						// getCode is called, and the catch below reports failure.
						BaseResponse response = context.mApplication.client.doRawPost(readRequest);
						
						if(mWeakHandler != null){
							Handler handler = mWeakHandler.get();
							if(handler != null){
								// Only code 1 counts as success. An exception sends message 1, so
								// the failure toast appears.
								if(response.getCode() == 1){
									// Posted to the handler so the list reload and the toast run
									// on the main thread.
									handler.sendEmptyMessageDelayed(0, 5);
								}else{
									Log.e(TAG, "dialogId:" + dialogId + "删除失败");
									handler.sendEmptyMessageDelayed(1, 5);
								}
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Handler handler = mWeakHandler != null ? mWeakHandler.get() : null;
				if(handler != null){
					handler.sendEmptyMessageDelayed(1, 5);
				}
			}

			return null;
		}
	};

	/**
	 * Mark-as-read call whose result only reaches the log; the badge cleared locally stays cleared
	 * even if the server refuses.
	 */
	private static class MakeReadTask extends AsyncTask<Void, Void, Void> {

		private WeakReference<BaseActivity> mContext;
		private long userId;
		private long dialogId;

		public MakeReadTask(BaseActivity context, long userId, long dialogId) {
			this.mContext = new WeakReference<BaseActivity>(context);
			this.userId = userId;
			this.dialogId = dialogId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			GetMakeReadRequest readRequest = new GetMakeReadRequest();
			readRequest.setUserId(userId);
			readRequest.setDialogId(dialogId);

			try {
				if(mContext != null){
					BaseActivity context = mContext.get();
					if(context != null){
						BaseResponse response = context.mApplication.client.doRawPost(readRequest);
						if(response.getCode() != 1){
							Log.e(TAG, "dialogId:" + dialogId + "设置已读失败");
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	};

	/**
	 * Inner rather than static because it uses mListView, listEmpty and mHandler from the
	 * activity.
	 */
	private class MessageListAdapter extends BasePageListAdapter<Dialog> {

		/**
		 * Paging cursor: the recentTimeStamp of the last dialog received, sent as begin in the
		 * next executeNext request.
		 */
		private long recentTimeStamp;
		private long custId;

		/**
		 * Comes only from the first-page response, and is 0 when the server omits it or the
		 * request fails.
		 */
		private int totalCount;

		public MessageListAdapter(BaseActivity context) {
			super(context);
			this.custId = context.mApplication.getCustId();
			listEmpty.setVisibility(View.GONE);
		}

		@Override
		public Map<String, Object> getHolder(View v) {
			// The keys here must match those initItem reads back.
			Map<String, Object> root = new HashMap<String, Object>();

			ImageView imageView = (ImageView) v.findViewById(R.id.message_listItem_img);
			TextView title = (TextView) v.findViewById(R.id.message_listItem_nameTxt);
			TextView content = (TextView) v.findViewById(R.id.message_listItem_contentTxt);
			TextView tip = (TextView) v.findViewById(R.id.message_listItem_tip);

			root.put("image", imageView);
			root.put("title", title);
			root.put("content", content);
			root.put("tip", tip);

			return root;
		}

		@Override
		public void initItem(Dialog dialog, Map<String, Object> holder) {
			ImageView imageView = (ImageView) holder.get("image");
			TextView titleV = (TextView) holder.get("title");
			TextView contentV = (TextView) holder.get("content");
			TextView tip = (TextView) holder.get("tip");

			// Default title when the tag has no usable MyTitle; with otherId 42 it reads
			// 来自用户42的消息.
			String myTitle = "来自用户" + dialog.getOtherId() + "的消息";
			String myContent = "";
			try {
				JSONObject json = new JSONObject(dialog.getTag());
				String _title = json.getString("MyTitle");
				if (!StringUtils.isEmpty(_title)) {
					myTitle = _title;
				}
				String _content = json.getString("MyContent");
				if (!StringUtils.isEmpty(_content)) {
					myContent = _content;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			titleV.setText(myTitle);
			contentV.setText(myContent);

			int unReadCount = dialog.getUnReadCount();
			// A count of 3 shows "3" in the badge; 0 or less hides it.
			if (unReadCount > 0) {
				tip.setVisibility(View.VISIBLE);
				tip.setText(unReadCount + "");
			} else {
				tip.setVisibility(View.GONE);
			}

			// typeFilter values 2 to 5 each pick their own icon; any other value gets the generic
			// message icon.
			int type = dialog.getTypeFilter();
			if (type == 2) {
				imageView.setImageResource(R.drawable.home_trade);
			} else if (type == 3) {
				imageView.setImageResource(R.drawable.home_lease);
			} else if (type == 4) {
				imageView.setImageResource(R.drawable.home_tobut);
			} else if (type == 5) {
				imageView.setImageResource(R.drawable.home_tolease);
			} else {
				imageView.setImageResource(R.drawable.home_message);
			}

			holder.put("dialogId", dialog.getDialogId());
		}

		@Override
		public int getLayoutId() {
			return R.layout.message_list_item;
		}

		@Override
		public List<Dialog> executeFirst(Client client) throws Exception {
			List<Dialog> datas = null;
			// 1、发送请求
			GetListDialogRequest lastRequest = new GetListDialogRequest();
			lastRequest.setUserId(custId);
			// Both request types send the same filter state, so later pages match the first.
			lastRequest.setFilterState(15);
			try {
				GetListDialogResponse response = client.doGet(lastRequest);
				// Feeds isAll, which compares the loaded count with this total.
				totalCount = response.getTotalCount() != null ? response.getTotalCount().intValue() : 0;
				datas = response.getDatas();
				if(datas != null && datas.size() > 0){
					recentTimeStamp = datas.get(datas.size() - 1).getRecentTimeStamp();
					
					// The newest dialog is at index 0, while the cursor above uses the last index.
					long lastDialogId = datas.get(0).getDialogId();

					Bundle b = new Bundle();
					b.putLong("lastDialogId", lastDialogId);
					
					// Passed through mHandler so that lastDialogId is assigned on the handler's
					// thread.
					Message msg = mHandler.obtainMessage(2, b);
					mHandler.sendMessageDelayed(msg, 5);
				}
			} catch (Exception e) {
				// A failed request returns null instead of throwing out of this method.
				e.printStackTrace();
				datas = null;
			}

			return datas;
		}

		@Override
		public List<Dialog> executeNext(Client client) throws Exception {
			List<Dialog> datas = null;
			// 1、发送请求
			GetListBeforeDialogRequest beforeRequest = new GetListBeforeDialogRequest();
			beforeRequest.setUserId(custId);
			beforeRequest.setFilterState(15);
			beforeRequest.setBegin(recentTimeStamp);
			try {
				GetListDialogResponse response = client.doGet(beforeRequest);
				datas = response.getDatas();

				if(datas != null && datas.size() > 0){
					// Advances the cursor only when a page is non-empty, so an empty reply leaves
					// it unchanged.
					recentTimeStamp = datas.get(datas.size() - 1).getRecentTimeStamp();
				}
			} catch (Exception e) {
				e.printStackTrace();
				datas = null;
			}

			return datas;
		}

		@Override
		public void showLoading(boolean isShow) {
			if (isShow) {
				// Each show inflates a new footer into the inherited footerView field, and a hide
				// removes only that one, so shows and hides must alternate.
				footerView = (ViewFlipper) LayoutInflater.from(context).inflate(R.layout.list_foot, null);
				mListView.addFooterView(footerView, null, false);
			} else {
				mListView.removeFooterView(footerView);
			}

		}

		@Override
		public boolean isAll(List<Dialog> linkeList) {
			// totalCount is 0 for an empty list or a failed first load, so the empty view appears
			// in both cases.
			if (totalCount <= 0) {
				listEmpty.setVisibility(View.VISIBLE);
			}

			// With totalCount 25, 20 loaded gives false and 25 gives true; with totalCount 0, any
			// list counts as complete.
			return linkeList.size() >= totalCount ? true : false;
		}

	}

	public void registerDialogReceiver() {
		mNewDialogReceiver = new DialogReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.calvator.fangtoo1.DIALOG_RECEIVED_ACTION");
		// Registered dynamically, so it receives broadcasts only while this activity is alive.
		registerReceiver(mNewDialogReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_list_backBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForeground = false;
		// Matches the registration in onCreate; the receiver would leak without it.
		unregisterReceiver(mNewDialogReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // Back always finishes this activity and consumes the key.
		    finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, msg);
		}
	}
}
