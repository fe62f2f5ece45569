/*
 * Shows one chat conversation with a single counterpart and lets the user send text or
 * hold-to-record voice messages. onCreate reads the counterpart, titles and dialog type from the
 * launching Intent, restores or builds a DialogInfo, then binds views, listeners, the ChatAdapter
 * and a broadcast receiver. ChatAdapter pages messages from the server by message id, and
 * mMessageHandler records the newest id it has loaded. A successful send, or a broadcast for this
 * dialog carrying a newer id, rebuilds the adapter so the list reloads from its first page. Voice
 * clips are kept in soundFilePath under their message id and played through one shared
 * MediaPlayer; recordings are first written to soundTempPath, and mDialogInfo is saved to the
 * database cache on every onStop.
 */
package com.calvator.fangtoo1.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.Client;
import com.calvator.fangtoo1.Constants;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.comm.AsyncImageLoader;
import com.calvator.fangtoo1.model.Broker;
import com.calvator.fangtoo1.model.DialogInfo;
import com.calvator.fangtoo1.model.House;
import com.calvator.fangtoo1.request.GetBrokerRequest;
import com.calvator.fangtoo1.request.GetHouseRequest;
import com.calvator.fangtoo1.request.GetListAfterMessageRequest;
import com.calvator.fangtoo1.request.GetListBeforeMessageRequest;
import com.calvator.fangtoo1.request.GetListMessageRequest;
import com.calvator.fangtoo1.request.GetSendAudioRequest;
import com.calvator.fangtoo1.request.GetSendTextRequest;
import com.calvator.fangtoo1.response.GetHouseResponse;
import com.calvator.fangtoo1.response.GetListMessageResponse;
import com.calvator.fangtoo1.response.GetSendMessageResponse;
import com.calvator.fangtoo1.util.FileItem;
import com.calvator.fangtoo1.util.StreamUtil;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.widget.BaseXListViewAdapter;
import com.calvator.fangtoo1.widget.XListView.XListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 对话详细界面
 */
public class MessageAddActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	private static final String TAG = "com.calvator.fangtoo.activity.MessageAddActivity";
	
	/**
	 * 是否应用运行在前台
	 */
	public static volatile boolean isForeground = false;
	
	/**
	 * 对方id
	 */
	public static long m_intent_toId;
	
	/**
	 * Registered in onCreate through registerMessageReceiver and unregistered in onDestroy; the
	 * two calls must stay paired, because unregisterReceiver throws for a receiver that was never
	 * registered.
	 */
	private MessageReceiver mMessageReceiver;
	
	
	private Button mBackButton;
	private TextView mTitleText;
	/**
	 * Bound only when the dialog type filter is 2 or 3 and null otherwise, so setHouseDisplay and
	 * the failure branch of loadHouse may only run under that same condition.
	 */
	private LinearLayout mHouseLayout;//主题内容区域 不是咨询或出租不显示
	private ImageView mHouseImage;
	private TextView mHouseTtile;
	private TextView mHouseRegion;
	private TextView mHouseRoomCount;//室
	private TextView mHouseArea;
	private TextView mHousePrice;
	private XListView mListView;
	
	private Button mSwitchButton;//切换到语音跟文本
	private TextView mSendTalkTextButton;//语音发送按钮
	private Button mSendTextButton;//文本发送按钮
	private EditText mMsgEdit;
	private View mChat_popupView;//显示音量等变化界面
	
	private LinearLayout mTalk_hint_loading;//准备录制
	private LinearLayout mTalk_hint_rcding;//正在录制
	private LinearLayout mTalk_hint_tooshort;//录制时间太短
	private ImageView mTalk_volume;//录制时音量变化图
	private LinearLayout mDelTalkLayout;//取消动画
	private ImageView mLittleCancelImg;//小麦克风
	private ImageView mBigCancalImg;//大麦克风
	/**
	 * True while voice input is shown. onTouchEvent handles recording gestures only in this mode,
	 * and the switch button toggles it.
	 */
	private boolean mSendTalkFlag;//是否发语音消息
	/**
	 * Moves from 1 to 2 on an ACTION_DOWN inside the talk button and back to 1 on ACTION_UP, so a
	 * second down during a recording is ignored and an up without a started recording does
	 * nothing.
	 */
	private int mTalkGestureflag = 1;//1为初始状态 2为开始状态 录制声音
	/**
	 * Set when a recording lasted under one second. It stops the delayed swap from the loading
	 * hint to the recording hint, and it is cleared 500 ms later when the too-short hint hides.
	 */
	private boolean mTalkIsShort = false;
	
	/**
	 * Replaced by setAdapter whenever the conversation must reload from the start.
	 */
	private ChatAdapter mAdapter;
	
	//当前对话信息
	private volatile DialogInfo mDialogInfo;
	
	/**
	 * Downloaded and sent clips are stored here with the bare message id as the file name and no
	 * extension; the play handler finds a clip by that same name.
	 */
	public static final String soundFilePath = Environment.getExternalStorageDirectory().getPath() +"/fangtoo/sound/";
	/**
	 * Recordings are written here under a millisecond timestamp name and stay here until the
	 * upload succeeds or the user cancels.
	 */
	public static final String soundTempPath = Environment.getExternalStorageDirectory().getPath() +"/fangtoo/temp/";
	
	/**
	 * Set in start and read on release, either to upload the file or to delete it.
	 */
	private volatile String mTalkFileName;
	/**
	 * Recording length in whole seconds, truncated; it is sent as the clip length and also decides
	 * whether the clip is too short.
	 */
	private volatile int mAuspan;
	
	//下载语音文件的线程池
	private ExecutorService threadPool = Executors.newFixedThreadPool(3);
	/**
	 * A new recorder is created for each recording in start, and stop releases it and sets it to
	 * null; getAmplitude treats null as silence.
	 */
	private MediaRecorder mRecorder;
	/**
	 * Created on the main thread, so the volume polling and hint changes it posts run on the UI
	 * thread.
	 */
	private Handler mMediaHandler = new Handler();
	
	/**
	 * Milliseconds between refreshes of the volume indicator during a recording.
	 */
	private static final int POLL_INTERVAL = 300;
	
	/**
	 * One player is shared by all voice rows. A tap resets it before loading a new clip, so at
	 * most one clip plays at a time.
	 */
	private MediaPlayer mPlayer;
	/**
	 * These three fields together name the row being played. The player listeners use them to
	 * choose the bubble animation, and the tap handler uses them to tell a second tap on the same
	 * row from a tap on another row.
	 */
	private com.calvator.fangtoo1.model.Message mCurrentPlayMessage;//当前播放对象
	private int mCurrentPlayIndex;
	private View mCurrentPlayView;
	
	
	/**
	 * Written only inside mMessageHandler on the main thread. MessageReceiver compares incoming
	 * ids against it to skip messages already loaded.
	 */
	private volatile long mLastMessageId;
	
	/**
	 * startTime is set just before the recorder starts; endTime is set on release, and their
	 * difference gives mAuspan.
	 */
	private volatile long startTime;
	private volatile long endTime;
	
	/**
	 * These four texts are sent with every text and voice message; onCreate replaces empty ones
	 * with defaults.
	 */
	private String m_intent_title;                //我的对话列表标题
	private String m_intent_content;              //我的对话列表正文
	private String m_intent_otherTitle;           //对方的对话列表标题
	private String m_intent_otherContent;         //对方的对话列表正文
	private int m_intent_toAppType;              //对方的用户类型
	
	/**
	 * 2 and 3 show the house panel, and 3 also switches the price to rent. MakeContent maps this
	 * value to the default content text, and it is sent as the dialog type.
	 */
	private int m_intent_dialogTypeFilter;
	/**
	 * loadHouse parses this as the house id, and both send methods pass it as the dialog key.
	 */
	private String m_intent_typeKey;
	/**
	 * When present, the house panel is filled from it with no network request.
	 */
	private House m_intent_house;
	
	/**
	 * Order matters here. The intent fields, including the type filter that MakeContent reads, are
	 * set before the defaults are applied. mDialogInfo must exist before initView writes house
	 * fields into it, and listeners are attached only after initView has bound the views and the
	 * player exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//默认隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.message_add);	
		
		//接收其它activity传递过来的参数
		Intent intent = getIntent();	
		m_intent_title = intent.getStringExtra("myTitle");
		m_intent_content = intent.getStringExtra("myContent");
		m_intent_otherTitle = intent.getStringExtra("otherTitle");
		m_intent_otherContent = intent.getStringExtra("otherContent");
		// Defaults to 0 when absent; both broker lookups require a positive id.
		m_intent_toId = intent.getLongExtra("toId",0);
		m_intent_toAppType = intent.getIntExtra("toAppType", 0);
		
		// 0 or absent means no dialog exists yet. Sends pass the current id, and on success it is
		// replaced by the dialog id the server returns.
		long m_intent_dialogId = intent.getLongExtra("dialogId",0);
		m_intent_dialogTypeFilter = intent.getIntExtra("typeFilter", 0);//请求带过来的typefilter
		m_intent_typeKey = intent.getStringExtra("typeKey");//带过来的typekey
		m_intent_house = (House)intent.getSerializableExtra("house");
		String m_intent_otherHeaderImage = intent.getStringExtra("otherHeader");
		
		// These fallbacks make every send carry non-empty titles and contents. Both contents take
		// the text derived from the type filter; for example, filter 3 gives the rental inquiry
		// text.
		if(StringUtils.isEmpty(m_intent_title))
			m_intent_title = "用户";
		if(StringUtils.isEmpty(m_intent_otherTitle))
			m_intent_otherTitle = mApplication.getCustName();
		if(StringUtils.isEmpty(m_intent_content))
			m_intent_content = MakeContent();
		if(StringUtils.isEmpty(m_intent_otherContent))
				m_intent_otherContent = MakeContent();

		if(m_intent_dialogId > 0) {
			//对话id大于0，按对话id取
			mDialogInfo = mApplication.dbCache.getDialogInfo(m_intent_dialogId);
		}
		
		// Built fresh when no dialog id was given or the cache had no entry. A passed avatar path
		// is kept, so initView skips the broker lookup in that case.
		if(mDialogInfo == null) {
			mDialogInfo = new DialogInfo();
			mDialogInfo.setDialogId(m_intent_dialogId);
			if (!StringUtils.isEmpty(m_intent_otherHeaderImage)) {//对方头像传过来
				mDialogInfo.setOtherHeaderImagePath(m_intent_otherHeaderImage);
			}
			mDialogInfo.setDialogType(m_intent_dialogTypeFilter);
		}
		
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Lets the volume keys control the music stream the clips play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// 主界面初始化
		initView();	
		// 事件监听初始化
		setListener();
		setAdapter();
		//注册消息接收器
		registerMessageReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}
	
	/***
	 * init主界面
	 */
	private void initView() {
		mBackButton = (Button)findViewById(R.id.message_add_backBtn);
		
		//对话头
		mTitleText = (TextView)findViewById(R.id.message_add_toObject);
		//用于刷新对话头 头像在adpter里面
		if(!StringUtils.isEmpty(m_intent_title)) {
			mTitleText.setText(m_intent_title);
		} 
		
		//如果对话类型是二手房或租房，主题内容区域要显示
		if(m_intent_dialogTypeFilter==2 || m_intent_dialogTypeFilter==3) {
			mHouseLayout = (LinearLayout)findViewById(R.id.message_add_subjectLayout);
			mHouseLayout.setVisibility(View.VISIBLE);
			mHouseImage = (ImageView)findViewById(R.id.message_add_subject_img);
			mHouseTtile = (TextView)findViewById(R.id.message_add_subject_titleTxt);
			mHouseRegion = (TextView)findViewById(R.id.message_add_subject_addrTxt);
			mHouseRoomCount = (TextView)findViewById(R.id.message_add_subject_roomCount);
			mHouseArea = (TextView)findViewById(R.id.message_add_subject_areaTxt);
			mHousePrice = (TextView)findViewById(R.id.message_add_subject_saleprice);
			
			if(m_intent_house != null) { //主题内容传过来
				mDialogInfo.setTitle(m_intent_house.getTitle());
				mDialogInfo.setRoomCount(m_intent_house.getRoomCount());
				mDialogInfo.setHollCount(m_intent_house.getHollCount());
				mDialogInfo.setArea(m_intent_house.getBldgArea());
				
				String price;
				String priceUnit;
				if (m_intent_dialogTypeFilter == 3) { //出租房显示租金
					price = m_intent_house.getRefRent();
					// A price unit code of 352 selects the per-square-metre-per-day label; any
					// other code shows the plain yuan label.
					if (m_intent_house.getPriceUnit().longValue() == 352L) { //元/平米
						priceUnit = "元/m²·天";
					} else {
						priceUnit = "元";
					}
				} else { //二手房显示售价
					price = m_intent_house.getRefPrice();
					priceUnit = "万";
				}
				mDialogInfo.setPrice(price);
				mDialogInfo.setPriceUnit(priceUnit);
				mDialogInfo.setRegion(m_intent_house.getRegionName());
				mDialogInfo.setHouseImg(m_intent_house.getPicPath());
				setHouseDisplay(mDialogInfo);
			} else { //没有则常使用请求获取
				// Fetched in the background; if the request fails, the panel is hidden.
				loadHouse();	
			}
		}
		
		//对方头像为空时加载
		if(mDialogInfo.getOtherHeaderImagePath() == null) {
			loadOtherHeaderImg();
		}
		
		//listview
		mListView = (XListView)findViewById(R.id.message_add_contentLayout);
		// Pull-down maps to onRefresh, which loads older messages, and pull-up maps to onLoadMore,
		// which loads newer ones.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setSelected(true);
		mListView.setExtraParam("下拉加载", "松开加载数据", "正在加载...","查看更新", "松开载入最新");
		
		//输入框初始化
		mSwitchButton = (Button)findViewById(R.id.message_add_inputFlagImage);
		mSendTalkTextButton = (TextView)findViewById(R.id.message_add_talkBtn);
		mSendTextButton = (Button)findViewById(R.id.message_add_textSendBtn);
		mMsgEdit = (EditText)findViewById(R.id.message_add_textEdit);
		
		mChat_popupView = (View)findViewById(R.id.rcChat_popup);
		mTalk_hint_loading = (LinearLayout)findViewById(R.id.voice_rcd_hint_loading);
		mTalk_hint_rcding =(LinearLayout)findViewById(R.id.voice_rcd_hint_rcding);
		mTalk_hint_tooshort = (LinearLayout)findViewById(R.id.voice_rcd_hint_tooshort);
		mTalk_volume = (ImageView)findViewById(R.id.volume);
		mDelTalkLayout =(LinearLayout)findViewById(R.id.del_re);
		mLittleCancelImg = (ImageView)findViewById(R.id.img1);
		mBigCancalImg = (ImageView)findViewById(R.id.sc_img1);
	}
	
	/**
	 * Maps the dialog type filter to the default list content. 6 and 7 share the push text, and
	 * any unknown value falls back to the chat text, the same as 1.
	 */
	private String MakeContent() {
		String content;
		switch (m_intent_dialogTypeFilter) {
		case 1:
			content = "聊天";
			break;
		case 2:
			content = "咨询二手房";
			break;
		case 3:
			content = "咨询出租房";
			break;
		case 4:
			content = "咨询求购";
			break;
		case 5:
			content = "咨询求租";
			break;
		case 6:
		case 7:
			content = "推送消息";
			break;
		default:
			content = "聊天";
			break;
		}
		return content;
	}
	
	
	/**
	 * 加载对话中Image
	 */
	private void loadOtherHeaderImg() {
		// Returns null when the broker request throws, which leaves the stored path untouched.
		// Returns an empty string when the counterpart is not a broker or has no photo, and that
		// empty string is then stored as the path.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				try {
					String photoPath = "";
					if(m_intent_toAppType == 3 && m_intent_toId > 0) { //经纪人
						GetBrokerRequest request = new GetBrokerRequest();
						request.setCity(mApplication.getCityDomain());
						request.setId(m_intent_toId);
						Broker broker;
						try {
							broker = mApplication.client.doGet(request);
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						if(broker != null && broker.getPhoto() != null) {
							photoPath = broker.getPhoto();
						}
					}
					return photoPath;
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				// Any non-null result, including an empty string, is stored; ChatAdapter then
				// shows the placeholder instead of starting its own lookup.
				if(result != null) {
					mDialogInfo.setOtherHeaderImagePath(result);
				}
			}
			
		}.execute();
	}
	
	/**
	 * 加载对应的house数据
	 */
	private void loadHouse() {
		new AsyncTask<Void,Void,DialogInfo>() {
			@Override
			protected DialogInfo doInBackground(Void... arg0) {
				DialogInfo dialogInfo = null;
				try {
					GetHouseRequest request = new GetHouseRequest();
					if(m_intent_dialogTypeFilter == 3) { //出租房
						request.isLease();
					}
					request.setCity(mApplication.getCityDomain());
					// A null or non-numeric typeKey makes parseLong throw. The catch below handles
					// it, and the null result hides the panel.
					request.setId(Long.parseLong(m_intent_typeKey));
					
					GetHouseResponse response = mApplication.client.doGet(request);
					if(response != null && response.getHouse() != null) {
						House house = response.getHouse();
						dialogInfo = new DialogInfo();
						dialogInfo.setTitle(house.getTitle());
						dialogInfo.setRoomCount(house.getRoomCount());
						dialogInfo.setHollCount(house.getHollCount());
						dialogInfo.setArea(house.getBldgArea());
						
						String price;
						String priceUnit;
						if(m_intent_dialogTypeFilter == 3) { //出租房
							price = house.getRefRent();
							if(house.getPriceUnit().longValue() == 352L) { //元/平米
								priceUnit = "元/m²·天";
							} else {
								priceUnit = "元";
							}
						} else { //二手房
							price = house.getRefPrice();
							priceUnit = "万";
						}
						
						dialogInfo.setPrice(price);
						dialogInfo.setPriceUnit(priceUnit);
						dialogInfo.setRegion(house.getRegionName());
						dialogInfo.setHouseImg(house.getPicPath());	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dialogInfo;
			}
			
			@Override
			protected void onPostExecute(DialogInfo result) {
				// Copies the fields into the existing mDialogInfo instead of replacing it, so the
				// dialog id and avatar path already stored there are kept.
				if(result != null) {
					mDialogInfo.setTitle(result.getTitle());
					mDialogInfo.setRoomCount(result.getRoomCount());
					mDialogInfo.setHollCount(result.getHollCount());
					mDialogInfo.setArea(result.getArea());					
					mDialogInfo.setPrice(result.getPrice());
					mDialogInfo.setPriceUnit(result.getPriceUnit());	
					mDialogInfo.setRegion(result.getRegion());					
					mDialogInfo.setHouseImg(result.getHouseImg());
					
					setHouseDisplay(mDialogInfo);
				} else {
					mHouseLayout.setVisibility(View.GONE);
				}
			}	
		}.execute();
	}
	
	/**
	 * Example: 3 rooms, 2 halls, area 89, price 120 and unit 万 display as 3室2厅, 89平米 and 120万.
	 */
	private void setHouseDisplay(DialogInfo dialogInfo) {
		mHouseTtile.setText(StringUtils.getFormatContent(dialogInfo.getTitle()));
		mHouseRoomCount.setText(dialogInfo.getRoomCount()+"室"+dialogInfo.getHollCount()+"厅");
		mHouseArea.setText(dialogInfo.getArea()+"平米");
		mHousePrice.setText(dialogInfo.getPrice()+dialogInfo.getPriceUnit());
		mHousePrice.setTextSize(16);
		mHouseRegion.setText(dialogInfo.getRegion());
		
		String imgPath = dialogInfo.getHouseImg();
		if(StringUtils.isEmpty(imgPath)) { //没有图片
			mHouseImage.setVisibility(View.GONE);
		} else {
			// The tag holds the requested path. The callback applies an image only when the tag
			// still matches, so a late load for an older path is dropped.
			mHouseImage.setTag(imgPath);
			Drawable drawable = mApplication.imageLoader.loadDrawable(this, imgPath, getResources().getDrawable(R.drawable.picture_frame), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if(mHouseImage.getTag().equals(imageUrl)) {
						mHouseImage.setImageDrawable(imageDrawable);
					}
				}
		    });
			// The drawable returned now is shown at once, and the callback replaces it when
			// loading finishes.
			mHouseImage.setImageDrawable(drawable);
		}
	}
	
	/***
	 * 设置监听
	 */
	private void setListener() {
		mBackButton.setOnClickListener(this);
		mSwitchButton.setOnClickListener(this);
		mSendTextButton.setOnClickListener(this);
		// The tap handler's prepareAsync triggers this callback. It picks the outgoing or incoming
		// animation using the same sender test as getItemViewType, then starts playback.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				//播放动画
				if(mCurrentPlayMessage.getSenderAppType() == 3 && mCurrentPlayMessage.getSenderId() == mApplication.getCustId()) {
					mCurrentPlayView.setBackgroundResource(R.anim.message_talk_to);
				} else {
					mCurrentPlayView.setBackgroundResource(R.anim.message_talk_from);
				}
				final AnimationDrawable animationDrawable = (AnimationDrawable) mCurrentPlayView.getBackground();
				// Posted so the AnimationDrawable starts only after the new background has been
				// applied to the view.
				mCurrentPlayView.post(new Runnable(){  
					@Override  
					public void run() {  
					   animationDrawable.start(); 
					}  
				});

				player.start();
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				// Returns the player to idle so the next tap can call setDataSource; returning
				// false also makes MediaPlayer call onCompletion, which restores the static
				// bubble.
				player.reset();
				return false;
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				//停止动画
				if(mCurrentPlayMessage.getSenderAppType() == 3 && mCurrentPlayMessage.getSenderId() == mApplication.getCustId()) {
					mCurrentPlayView.setBackgroundResource(R.drawable.message_talk_tip3);
				} else {
					mCurrentPlayView.setBackgroundResource(R.drawable.message_talk_tip3_);
				}
				player.reset();
			}
		});
		
		//按住说话条
		mSendTalkTextButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}			
		});
	}
	

	/**
	 * 设置对话列表
	 */
	private void setAdapter() {
		// A new adapter is built with the dialog id current at that moment. After the first send
		// of a new dialog, the list therefore loads under the dialog id the server returned.
		mAdapter = new ChatAdapter(this, true, mDialogInfo.getDialogId());
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Called right after the try call returns, so both the header and footer indicators are
	 * cleared together.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/***
	 * 向前加载对话信息
	 */
	@Override
	public void onRefresh() {
		Log.d(TAG, "--->list onRefresh");
		// Pull-down asks for older messages, which reach executePrevious.
		mAdapter.tryLoadPreviousPage();
		onLoad();
	}

	/***
	 * 向后加载对话列表
	 */
	@Override
	public void onLoadMore() {
		Log.d(TAG, "--->list onLoadMore");
		// Pull-up asks for newer messages, which reach executeNext.
		mAdapter.tryLoadNextPage();
		onLoad();
	}
	
	/**
	 * 对话消息列表适配器
	 */
	private class ChatAdapter extends BaseXListViewAdapter<com.calvator.fangtoo1.model.Message> {
		
		/**
		 * Newest id loaded so far; the after-request starts from it.
		 */
		private long lastMessageId;			//upper
		/**
		 * Oldest id loaded so far; the before-request starts from it.
		 */
		private long oldestMessageId;		//low
		private long dialogId;
		private long userId;
		
		/**
		 * Taken from the first response, or 0 if the response has none; isOldestAll compares the
		 * loaded size against it.
		 */
		private int totalCount;
		
		/**
		 * View type values that index the two layouts; both must stay below the count of 2 that
		 * getViewTypeCount returns.
		 */
		private int COME_MSG = 0;
		private int TO_MSG = 1;
		/**
		 * The two requests are reused across pages, and only their begin id changes between calls.
		 */
		GetListAfterMessageRequest afterRequest = new GetListAfterMessageRequest();
		GetListBeforeMessageRequest beforeRequest = new GetListBeforeMessageRequest();
		/**
		 * 构造方法
		 * 
		 * @param context
		 * @param topLoadForCount
		 *            是否从顶部加载
		 * @param dialogId
		 */
		public ChatAdapter(BaseActivity context, boolean topLoadForCount,long dialogId) {
			super(context, topLoadForCount);
			this.dialogId = dialogId;
			// The customer id is captured once and is used both in the requests and in the test
			// for outgoing messages.
			this.userId = mApplication.getCustId();
			afterRequest.setUserId(userId);
			afterRequest.setDialogId(dialogId);
			beforeRequest.setUserId(userId);
			beforeRequest.setDialogId(dialogId);
		}

		/**
		 * 加载item内容
		 */
		@Override
		public void initItem(final com.calvator.fangtoo1.model.Message message,
				Map<String, Object> holder, final int position) {
			//消息类型 0:接到的消息 1：发出的消息
			int type = getItemViewType(position);
			//是接收的消息显示对方头像
			if(type == COME_MSG) {
				 // Incoming rows show the counterpart's avatar. A known path loads through the
				 // image cache. A null path with a broker counterpart starts a lookup for this
				 // row. In every other case the placeholder frame is shown.
				 final ImageView userImageView = (ImageView) holder.get("userImageView");//对方头像
				 userImageView.setDrawingCacheEnabled(false);
				 if(!StringUtils.isEmpty(mDialogInfo.getOtherHeaderImagePath())) {
					 userImageView.setTag(mDialogInfo.getOtherHeaderImagePath());
					 Drawable drawable = mContext.mApplication.imageLoader.loadDrawable(MessageAddActivity.this,mDialogInfo.getOtherHeaderImagePath(), getResources().getDrawable(R.drawable.picture_frame), new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							if(userImageView.getTag().equals(imageUrl)) {
								userImageView.setImageDrawable(imageDrawable);
							}
						}
				     });
					 userImageView.setImageDrawable(drawable);
				 } else {
					 // Only a null path starts a lookup, so several rows bound before any lookup
					 // finishes may each start a request until one stores a path.
					 if(m_intent_toAppType == 3 && m_intent_toId > 0 && mDialogInfo.getOtherHeaderImagePath() == null) {
						 new AsyncTask<Void,Void,Broker>() {
								@Override
								protected Broker doInBackground(Void... arg0) {
									// Checked again on the worker thread, because another row's
									// lookup may have filled the path in the meantime.
									if(!StringUtils.isEmpty(mDialogInfo.getOtherHeaderImagePath())) {
										return null;
									}
									GetBrokerRequest request = new GetBrokerRequest();
									request.setCity(mApplication.getCityDomain());
									request.setId(m_intent_toId);
									Broker broker = null;
									try {
										broker = mApplication.client.doGet(request);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return broker;
								}

								@Override
								protected void onPostExecute(Broker broker) {
									if(broker != null) {
										// A broker with a null photo stores null, so a later bind
										// can try again.
										mDialogInfo.setOtherHeaderImagePath(broker.getPhoto());
									}
									if(!StringUtils.isEmpty(mDialogInfo.getOtherHeaderImagePath())) {
										// Tagged with the path so the loader callback ignores
										// results for a row that has been recycled.
										userImageView.setTag(mDialogInfo.getOtherHeaderImagePath());
										Drawable drawable = mContext.mApplication.imageLoader.loadDrawable(MessageAddActivity.this,mDialogInfo.getOtherHeaderImagePath(), getResources().getDrawable(R.drawable.picture_frame), new AsyncImageLoader.ImageCallback() {
											@Override
											public void imageLoaded(Drawable imageDrawable, String imageUrl) {
												if(userImageView.getTag().equals(imageUrl)) {
													userImageView.setImageDrawable(imageDrawable);
												}
											}
										});
									    userImageView.setImageDrawable(drawable);
									} else {
										userImageView.setImageResource(R.drawable.picture_frame);
									}
								}				
							}.execute();
					 } else {
						 userImageView.setImageResource(R.drawable.picture_frame);
					 }
				 }
				 userImageView.setOnClickListener(MessageAddActivity.this);
			}
			//加载聊天时间
			TextView timeTextView = (TextView) holder.get("timeTextView");
			timeTextView.setText(Constants.DATE_TIME_FORMATER.format(new Date(message.getSentTime())));
			timeTextView.setVisibility(View.VISIBLE);
			// The time label is hidden when this message came less than 15 minutes (900000 ms)
			// after the previous row. For example, 10:00 then 10:12 hides the second label, while
			// 10:00 then 10:20 shows it. The first row always shows its label.
			if(this.getCount() > 1 && position > 0) { //如果有两条消息以上
				double curTime =  (double) message.getSentTime();
				double preTime = (double)((com.calvator.fangtoo1.model.Message) getItem(position - 1)).getSentTime();
				if(curTime - preTime < 1000*60*15) {
					timeTextView.setVisibility(View.GONE);
				}
			}
			
			//加载消息内容
			TextView contentTextView = (TextView) holder.get("contentTextView");
			
			// The click listener is cleared because a recycled view may still hold the play
			// handler from a voice row.
			if(message.getType() == 1) {//文本
				contentTextView.setText(message.getBody());
				contentTextView.setOnClickListener(null);
				if(type == COME_MSG) {
					contentTextView.setBackgroundResource(R.drawable.text_message_from_bg);
				} else {
					contentTextView.setBackgroundResource(R.drawable.text_message_to_bg);
				}
			} else if(message.getType() == 2) {//语音
				//设置背景图
				if(type == COME_MSG) {
					// Incoming and outgoing voice rows use mirrored static bubbles, the same pair
					// the completion listener restores.
					contentTextView.setBackgroundResource(R.drawable.message_talk_tip3_);
				} else {
					contentTextView.setBackgroundResource(R.drawable.message_talk_tip3);
				}
				
				// Shows the clip length in seconds followed by a double-prime mark.
				contentTextView.setText(message.getLength() + "″");
				// A download is queued on every bind. The worker skips files that already exist,
				// so rebinding after the first successful download does no network work.
				downloadFile(message.getBody(), ""+message.getMessageId());

				//提供播放功能
				contentTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If a clip is playing it is stopped first. A tap on the same row only
						// restores that row's static image and returns. A tap on another row
						// restores the previous row's image and then loads the new clip.
						if (mPlayer.isPlaying()) {
							mPlayer.reset();
							if(position == mCurrentPlayIndex) {//点击当前停止
								if(type == COME_MSG) {
									v.setBackgroundResource(R.drawable.message_talk_tip3_);
								} else {
									v.setBackgroundResource(R.drawable.message_talk_tip3);
								}
								return;
							} else {
								// The previous row gets the incoming image unless it was the
								// user's own message, meaning sender app type 3 with the user's
								// id.
								if(mCurrentPlayMessage != null && (!mCurrentPlayMessage.getSenderAppType().equals(3) || !mCurrentPlayMessage.getSenderId().equals(userId))) {
									mCurrentPlayView.setBackgroundResource(R.drawable.message_talk_tip3_);
								} else {
									mCurrentPlayView.setBackgroundResource(R.drawable.message_talk_tip3);
								}
							}
						}
						// Recorded before playback begins, so that onPrepared and onCompletion
						// animate this row.
						mCurrentPlayMessage = message;
						mCurrentPlayIndex = position;
						mCurrentPlayView = v;
						String fileName = ""+message.getMessageId();
						String filePath = soundFilePath +fileName;	
						File file = new File(filePath);
						// A clip that has not finished downloading is only logged; the user must
						// tap again once the background download completes.
						if(!file.exists()) {//如果语音文件没下载好
							Log.i(TAG, "语音文件已丢失");
						} else {
							try {
								// Reset first so the player is idle, as setDataSource needs,
								// even while an earlier clip is still preparing.
								mPlayer.reset();
								mPlayer.setDataSource(filePath);
								// Preparation runs asynchronously, and onPrepared starts both the
								// playback and the animation.
								mPlayer.prepareAsync();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}					
						}
					}			
				});
			}
		}

		@Override
		public Map<String, Object> getHolder(View v, int position) {
			// The map keys must match the ones initItem reads. Incoming rows hold the avatar view
			// and outgoing rows hold the progress bar.
			Map<String, Object> root = new HashMap<String, Object>();
			int type = getItemViewType(position);
			//如果是聊天内容是消息需要加载头像
			if(type == COME_MSG) {
				ImageView userImageView = (ImageView) v.findViewById(R.id.iv_user_image);//对方头像
				root.put("userImageView", userImageView);
			} else {
				ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.text_message_loading);
				root.put("progressBar", progressBar);
			}
			TextView timeTextView = (TextView) v.findViewById(R.id.tv_time);
			root.put("timeTextView", timeTextView);
			// 聊天内容
			TextView contentTextView = (TextView) v.findViewById(R.id.tv_content);
			root.put("contentTextView", contentTextView);
			return root;
		}
		
		@Override
		public int getItemViewType(int position) {
			// A message is outgoing only when its sender id equals the current customer id and its
			// sender app type is 3. Any other sender, including the same id under another app
			// type, counts as incoming.
			com.calvator.fangtoo1.model.Message message = (com.calvator.fangtoo1.model.Message) getItem(position);
			long _senderId = message.getSenderId(); //发送方ID
			int _senderAppType = message.getSenderAppType();//发送方应用类型
			
			//自己发送的消息
			if(userId==_senderId && _senderAppType == 3) {
				return TO_MSG;
			} 
			//接收即对方发送的消息
			else {
				return COME_MSG;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getLayoutId(int position) {
			int type = getItemViewType(position);
			if(type == COME_MSG) {
				return R.layout.chat_from_item;
			}else {
				return R.layout.chat_to_item;
			}
		}
		
		/**
		 * 第一次获取
		 */
		@Override
		public List<com.calvator.fangtoo1.model.Message> executeFirst(Client client) throws Exception {
			// The first page comes newest first, so index 0 is the newest message and the last
			// element the oldest. Both bounds are recorded, the newest id is passed to
			// mMessageHandler, and the list is reversed so the oldest shows at the top. Example:
			// ids [50,49,48] give lastMessageId 50 and oldestMessageId 48, displayed as 48, 49,
			// 50.
			GetListMessageRequest lastRequest = new GetListMessageRequest();
			lastRequest.setUserId(userId);
			lastRequest.setDialogId(dialogId);
			try {
				GetListMessageResponse response = client.doGet(lastRequest);
				// A missing total becomes 0, and isOldestAll then treats any loaded size as
				// complete.
				totalCount =response.getTotalCount() !=null ? response.getTotalCount():0;
				List<com.calvator.fangtoo1.model.Message> datas = response.getDatas();
				if(datas != null && datas.size() > 0) {
					int size = datas.size();
					com.calvator.fangtoo1.model.Message oldestMessage = datas.get(size-1);//最早的消息
					oldestMessageId = oldestMessage.getMessageId();
					lastMessageId = datas.get(0).getMessageId();
					Bundle bundle = new Bundle();
					bundle.putLong("lastMessageId", lastMessageId);
					// Passed through the handler so mLastMessageId is written on the main thread,
					// where the receiver reads it.
					Message msg = mMessageHandler.obtainMessage(1,bundle);
					mMessageHandler.sendMessage(msg);
					Collections.reverse(datas);
				}
				// Null or empty data is returned unchanged, and any exception returns null with
				// the bounds untouched.
				return datas;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public List<com.calvator.fangtoo1.model.Message> executeNext(Client client) throws Exception {
			
			// The code treats the last element as the newest and does not reverse the list.
			// Example: begin id 50 returning [51,52] moves lastMessageId to 52.
			afterRequest.setBeginId(lastMessageId);
			List<com.calvator.fangtoo1.model.Message> datas;
			try {
				GetListMessageResponse response = client.doGet(afterRequest);
				datas = response.getDatas();
				if(datas != null && datas.size() > 0) {
					int size = datas.size();
					lastMessageId = datas.get(size-1).getMessageId();
					Bundle bundle = new Bundle();
					bundle.putLong("lastMessageId", lastMessageId);
					Message msg = mMessageHandler.obtainMessage(1,bundle);
					mMessageHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				datas = null;
			}
			return datas;
		}

		@Override
		public List<com.calvator.fangtoo1.model.Message> executePrevious(Client client)
				throws Exception {
			
			// Older messages come newest first and are reversed, so element 0 is then the oldest.
			// Example: begin id 48 returning [47,46] becomes [46,47], and oldestMessageId becomes
			// 46.
			beforeRequest.setBeginId(oldestMessageId);
			List<com.calvator.fangtoo1.model.Message> datas;
			try {
				GetListMessageResponse response = client.doGet(beforeRequest);
				datas = response.getDatas();
				
				if(datas != null && datas.size() > 0) {
					Collections.reverse(datas);
					com.calvator.fangtoo1.model.Message oldestMessage = datas.get(0);
					oldestMessageId = oldestMessage.getMessageId();
				}
			} catch (Exception e) {
				e.printStackTrace();
				datas = null;
			}
			return datas;
		}

		@Override
		public void ScrollTop() {
			mListView.setSelectionAfterHeaderView();
		}

		@Override
		public void ScrollBottom() {
				// Selects the last row; with an empty list this passes -1.
				mListView.setSelection(getCount()-1);
		}

		@Override
		public boolean isOldestAll(Integer size) {
			// True once the loaded count reaches the server total. For example, 20 loaded of 35
			// returns false, and 35 of 35 returns true.
			if(size >= totalCount) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Runs on the main thread. what 1 records the newest loaded id from the bundle, and what 2
	 * rebuilds the adapter; both send methods schedule a 2 two seconds after a success.
	 */
	private Handler mMessageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case 1:
				//最新消息id以obj形式传入
				Bundle bundle = (Bundle) msg.obj;
				if(bundle != null) {
					mLastMessageId = bundle.getLong("lastMessageId");
				}
				break;
			case 2:
				setAdapter();
				break;
			}
		};
	};

	/**
	 * Runs on the three-thread pool. It skips empty arguments and files that already exist,
	 * creates soundFilePath if needed, and saves the HTTP response body under the message id name.
	 */
	private void downloadFile(final String fileUrl, final String fileName) {
		threadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					//防止参数为空
					if(!StringUtils.isEmpty(fileUrl) && !StringUtils.isEmpty(fileName)) {
						//下载语音文件如果不存在
						File file = new File(soundFilePath +fileName);
						if(!file.exists()) {//如果语音文件不存在
									//下载声音文件
									URL url=new URL(fileUrl);
									HttpURLConnection conn=(HttpURLConnection)url.openConnection();
									conn.connect();	
									InputStream is=conn.getInputStream();
									File fileDir = new File(soundFilePath);
									if(!fileDir.exists()) {
										fileDir.mkdirs();
									}
									try {
										StreamUtil.save(file, is);
									} catch (IOException e) {
										// A partial clip is removed, so the next bind downloads it again.
										file.delete();
										throw e;
									}
						}
					} 
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Empty text only shows a prompt. On success, the server's dialog id replaces the local one,
	 * so a new conversation gets its id from its first message; the box is then cleared and a
	 * reload is scheduled two seconds later.
	 */
	private void sendText() {
		final String msgText = mMsgEdit.getText().toString();
		if(msgText.length() > 0) {	
			new AsyncTask<Void,Void,GetSendMessageResponse>() {
				@Override
				protected GetSendMessageResponse doInBackground(Void... params) {
					GetSendTextRequest request = new GetSendTextRequest();
					request.setFrom(mApplication.getCustId());
					request.setTo(m_intent_toId);
					request.setTotype(m_intent_toAppType);
					// 0 for a conversation that has not been created yet; the response supplies
					// the real id.
					request.setDialogid(mDialogInfo.getDialogId());
					request.setText(msgText);
					request.setDialogtype(m_intent_dialogTypeFilter);//dialogtypefilter
					request.setDialogkey(m_intent_typeKey);//dialogtypekey
					request.setMyTitle(m_intent_title);
					request.setMyContent(m_intent_content);
					request.setOtherTitle(m_intent_otherTitle);
					request.setOtherContent(m_intent_otherContent);
					
					GetSendMessageResponse response = null;
					try {
						response = mApplication.client.doRawPost(request);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return response;
				}
				
				protected void onPostExecute(GetSendMessageResponse result) {
					super.onPostExecute(result);
					// Success requires response code 1 and a data object; a null response from a
					// failed request falls into the failure toast.
					if(result !=null && result.getCode() != null && result.getCode().equals(1) && result.getData() != null) {
						mDialogInfo.setDialogId(result.getData().getDialogId());
						mMsgEdit.setText("");
						Toast.makeText(MessageAddActivity.this, "发送成功", Toast.LENGTH_LONG).show();
						mMessageHandler.sendEmptyMessageDelayed(2, 2000);
					} else {
						Toast.makeText(MessageAddActivity.this, "发送失败", Toast.LENGTH_LONG).show();
					}
				}
			}.execute();
		} else {
			Toast.makeText(this, "请输入消息", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Uploads the recorded file together with its length in seconds. On success, the temp file is
	 * moved into soundFilePath under the new message id, so the sender can play the clip without
	 * downloading it.
	 */
	private void sendSound(String filePath,final int seconds) {
		final FileItem file = new FileItem(filePath);
		new AsyncTask<Void,Void,GetSendMessageResponse>() {
			@Override
			protected GetSendMessageResponse doInBackground(Void... params) {
				GetSendAudioRequest request = new GetSendAudioRequest();
				request.setFrom(mApplication.getCustId());
				request.setTo(m_intent_toId);
				request.setTotype(m_intent_toAppType);
				request.setDialogid(mDialogInfo.getDialogId());
				request.setLen(seconds);
				request.setDialogtype(m_intent_dialogTypeFilter);//dialogtypefilter
				request.setDialogkey(m_intent_typeKey);//dialogtypekey
				request.setMyTitle(m_intent_title);
				request.setMyContent(m_intent_content);
				request.setOtherTitle(m_intent_otherTitle);
				request.setOtherContent(m_intent_otherContent);
				
				GetSendMessageResponse response = null;
				try {
					response = mApplication.client.doUploadPost(request,file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}
			
			protected void onPostExecute(GetSendMessageResponse result) {
				super.onPostExecute(result);
				if(result != null && result.getCode() != null && result.getCode().equals(1) && result.getData() != null) {
					mDialogInfo.setDialogId(result.getData().getDialogId());
					File fileDir = new File(soundFilePath);
					if(!fileDir.exists()) {
						fileDir.mkdirs();
					}
					File mp3File = new File(soundFilePath+result.getData().getMessageId());
					// If the rename succeeds, the delete finds nothing at the old path; if the
					// rename fails, the temp file is removed anyway.
					file.getFile().renameTo(mp3File);
					file.getFile().delete();
					Toast.makeText(MessageAddActivity.this, "发送成功", Toast.LENGTH_LONG).show();
					mMessageHandler.sendEmptyMessageDelayed(2, 2000);
				} else {
					Toast.makeText(MessageAddActivity.this, "发送失败", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
		
	}
	
	/**
	 * 注册消息接收器
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordering when the broadcast is sent as an ordered broadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.calvator.fangtoo1.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * 接收消息广播
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.calvator.fangtoo1.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				long _dialogId = intent.getLongExtra("dialogId", 0);
				long _messageId = intent.getLongExtra("messageId", 0);
				// Reloads only for this dialog and only for a message id above the newest one
				// loaded. For example, with a newest id of 50, broadcast id 51 reloads the list,
				// while 50 or any other dialog is ignored. Missing extras read as 0.
				if(_dialogId == mDialogInfo.getDialogId() && _messageId > mLastMessageId) {
					setAdapter();
				}
			}
		}
	}
	
	/*/////////////////////////////////////////////////////////////////////////////录制语音/////////////////////////////////////////////////////////////////////////////////////////*/
	/***
	 * 开始录制声音
	 */
	private void start() {	
		// Creates the temp directory, names the file after the current milliseconds, and
		// configures the recorder in the order MediaRecorder requires: source, output format,
		// encoder, output file, then prepare and start. Volume polling is scheduled after the try
		// block in every case.
		File fileDir = new File(soundTempPath);
		if(!fileDir.exists()) {
			fileDir.mkdirs();
		}
		mTalkFileName = "" + System.currentTimeMillis();
		final File file = new File(soundTempPath+mTalkFileName);
			
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(file.getAbsolutePath());
		try {
			file.createNewFile();
			mRecorder.prepare();
			startTime = System.currentTimeMillis();
			mRecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mMediaHandler.postDelayed(mPollTask, POLL_INTERVAL);		
	}
	
	/***
	 * 结束录制声音
	 */
	private void stop() {
		//停止音量刷新
		mMediaHandler.removeCallbacks(mPollTask);
		
		//停止录音
		if (mRecorder != null) {
		    // stop throws a RuntimeException when no valid audio was captured, for example on a
		    // very short press; it is caught here so release still runs.
		    try {
		        mRecorder.stop();
		    } catch (RuntimeException e) {
		        e.printStackTrace();
		    }
		    mRecorder.release();
		    mRecorder = null;
		}
		//恢复默认设置,声音变化图放第一张
		mTalk_volume.setImageResource(R.drawable.amp1);
	}
	
	/**
	 * Reschedules itself every 300 ms until stop removes it from mMediaHandler.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = getAmplitude();
			//更新图片
			updateDisplay(amp);
			mMediaHandler.postDelayed(mPollTask, POLL_INTERVAL);	
		}
	};
	
	/***
	 * 获取录音源音量
	 * @return 最大振幅除以2700
	 */
	private double getAmplitude() {
	    // getMaxAmplitude gives the peak since the previous call, and dividing by 2700.0 yields
	    // the level passed to updateDisplay. For example, a peak of 13500 gives 5.0, which selects
	    // the third image.
	    if (mRecorder != null)
	        return  (mRecorder.getMaxAmplitude()/2700.0);
	    else
	        return 0;
	}
	
	/***
	 * 更新声音变化
	 * @param signalEMA
	 */
	private void updateDisplay(double signalEMA) {
		// The level is truncated to an int, and pairs of levels share one image: 0 to 1 show amp1,
		// 2 to 3 amp2, and so on up to 10 to 11 for amp6; 12 and above show amp7.
		switch((int)signalEMA) {
			case 0:
			case 1:
				mTalk_volume.setImageResource(R.drawable.amp1);
				break;
			case 2:
			case 3:
				mTalk_volume.setImageResource(R.drawable.amp2);
				break;
			case 4:
			case 5:
				mTalk_volume.setImageResource(R.drawable.amp3);
				break;
			case 6:
			case 7:
				mTalk_volume.setImageResource(R.drawable.amp4);
				break;
			case 8:
			case 9:
				mTalk_volume.setImageResource(R.drawable.amp5);
				break;
			case 10:
			case 11:
				mTalk_volume.setImageResource(R.drawable.amp6);
				break;
			default:mTalk_volume.setImageResource(R.drawable.amp7);
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////click///////////////////////////////////////////////////////////////////////	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			//返回列表界面
			case R.id.message_add_backBtn:
				finish();
				break;
				
			case R.id.message_add_inputFlagImage:
				//当发送语音标志点击替换为文本
				if(mSendTalkFlag){
					mSwitchButton.setBackgroundResource(R.drawable.icon_talk);
					mSendTalkTextButton.setVisibility(View.GONE);
					mMsgEdit.setVisibility(View.VISIBLE);
					mSendTextButton.setVisibility(View.VISIBLE);
					mSendTalkFlag = false;
				} else{
					mSwitchButton.setBackgroundResource(R.drawable.icon_text);
					mSendTalkTextButton.setVisibility(View.VISIBLE);
					mMsgEdit.setVisibility(View.GONE);
					mSendTextButton.setVisibility(View.GONE);
					mSendTalkFlag = true;
					if (getCurrentFocus() != null) {
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						     InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				break;
			//发文本消息
			case R.id.message_add_textSendBtn:
				sendText();
				if (getCurrentFocus() != null) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
					     InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
				
			default:
				break;
		}
	}	
	
	/*/////////////////////////////////////////////////////////////////////////////action/////////////////////////////////////////////////////////////////////////////////////////*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Acts only in voice mode, and reads the window positions of the talk button and the
		// cancel area on every event. A down below and to the right of the button's top-left
		// corner starts recording. An up ends it, discarding the clip inside the cancel area or
		// sending it when it lasted at least one second. Moving above the button reveals the
		// cancel area.
		if(mSendTalkFlag) {
			//按下语音录制按钮时 判断mTalkGestureflag
			int[] location = new int[2];
			mSendTalkTextButton.getLocationInWindow(location);		
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];
			int[] del_location = new int[2];
			mDelTalkLayout.getLocationInWindow(del_location);
			int del_Y = del_location[1];
			int del_x = del_location[0];
			if(event.getAction() == MotionEvent.ACTION_DOWN && mTalkGestureflag == 1) {
				// Only the button's top and left edges are tested, so any press below and to the
				// right of its corner starts recording.
				if(event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {//判断手势按下的位置是否是语言录制按钮的范围内				
					mSendTalkTextButton.setBackgroundResource(R.drawable.btn_touch_confirm_down);
					mChat_popupView.setVisibility(View.VISIBLE);
					mTalk_hint_loading.setVisibility(View.VISIBLE);
					mTalk_hint_rcding.setVisibility(View.GONE);
					mTalk_hint_tooshort.setVisibility(View.GONE);
					// After 300 ms the loading hint gives way to the recording hint, unless a
					// too-short release has already happened.
					mMediaHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!mTalkIsShort) {
								mTalk_hint_loading.setVisibility(View.GONE);
								mTalk_hint_rcding.setVisibility(View.VISIBLE);
							}
						}
					},300);
					mLittleCancelImg .setVisibility(View.VISIBLE);
					mDelTalkLayout.setVisibility(View.GONE);
					start();	
					mTalkGestureflag = 2;				
			   }
		    } 
			else if (event.getAction() == MotionEvent.ACTION_UP && mTalkGestureflag == 2) {//松开手势时执行发送
				mSendTalkTextButton.setBackgroundResource(R.drawable.btn_touch_confirm);
				// 是否取消发语音
				if (event.getY() >= del_Y && event.getY() <= del_Y+ mDelTalkLayout.getHeight() && event.getX() >= del_x && event.getX() <= del_x+ mDelTalkLayout.getWidth()) {
					mChat_popupView.setVisibility(View.GONE);
					mLittleCancelImg .setVisibility(View.VISIBLE);
					mDelTalkLayout.setVisibility(View.GONE);
					stop();
					mTalkGestureflag = 1;
					File file = new File(soundTempPath + mTalkFileName);
					if (file.exists()) {
						file.delete();
					}
				} else {// 还在继续
					mTalk_hint_rcding.setVisibility(View.GONE);
					stop();
					mTalkGestureflag = 1;
					endTime = System.currentTimeMillis();
					// Whole seconds, truncated. For example, 1900 ms gives 1 and is sent, while
					// 900 ms gives 0 and shows the too-short hint for 500 ms.
					mAuspan = (int) ((endTime - startTime) / 1000);
					if (mAuspan < 1) {// 声音太短
						mTalkIsShort = true;
						mTalk_hint_loading.setVisibility(View.GONE);
						mTalk_hint_rcding.setVisibility(View.GONE);
						mTalk_hint_tooshort.setVisibility(View.VISIBLE);
						mMediaHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mTalk_hint_tooshort.setVisibility(View.GONE);
								mChat_popupView.setVisibility(View.GONE);
								mTalkIsShort = false;
							}
						},500);
					} else {// 传到服务器
						String path = soundTempPath + mTalkFileName;
						sendSound(path, mAuspan);
						mChat_popupView.setVisibility(View.GONE);
					}
				}
			}
			//在录音过程中移动手势的动作 跟换成功的图片 还要判断手势上滑的位子
			if (event.getY() < btn_rc_Y) {// 手势按下的位置不在语音录制按钮的范围内
				Animation mLitteAnimation = AnimationUtils.loadAnimation( this, R.anim.cancel_rc);
				Animation mBigAnimation = AnimationUtils.loadAnimation( this, R.anim.cancel_rc2);
				mLittleCancelImg.setVisibility(View.GONE);
				mDelTalkLayout.setVisibility(View.VISIBLE);
				mDelTalkLayout.setBackgroundResource( R.drawable.voice_rcd_cancel_bg);
				// Highlights the cancel area when the finger is inside it, which is the same
				// bounds test used on release.
				if (event.getY() >= del_Y	&& event.getY() <=	
	del_Y + mDelTalkLayout.getHeight()	&& event.getX() >= del_x && event.getX() <= del_x+ mDelTalkLayout.getWidth()) {
					mDelTalkLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
					mBigCancalImg.startAnimation(mLitteAnimation);
					mBigCancalImg.startAnimation(mBigAnimation);
				}
			}else{// 按下的位置在语音录制按钮的范围内
				mLittleCancelImg.setVisibility(View.VISIBLE);
				mDelTalkLayout.setVisibility(View.GONE);
				mDelTalkLayout.setBackgroundResource(0);
			}
		}

		return super.onTouchEvent(event);
	}
	
	@Override
	public void onStop() {
		// Saves mDialogInfo on a background thread so the cache keeps the dialog id and house
		// fields, and onCreate can restore them through getDialogInfo on the next open.
		super.onStop();
		isForeground = false;
		
		new AsyncTask<Void,Void,Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mApplication.dbCache.saveDialogInfo(mDialogInfo);
				return null;
			}
		}.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForeground = false;
		// Releases the player, stops the pool from accepting new downloads while queued ones may
		// still finish, and unregisters the receiver registered in onCreate.
		mPlayer.release();
		threadPool.shutdown();
		unregisterReceiver(mMessageReceiver);
	}
	
	/**
	 * 捕获返回键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		// The back key finishes the activity directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}
}
