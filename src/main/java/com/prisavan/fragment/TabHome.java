package com.prisavan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cache.disk.ImageLoader2;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.ConnectionState2;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.adapter.UnreadMsgAdapter;
import com.prisavan.message.database.MessageDao;
import com.prisavan.statusbar.DisplayHelper;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.TokenPrefs;
import com.prisavan.widget.CircleImageView;
import com.calvator.fangtoo1.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.HashMap;
import java.util.List;

public class TabHome extends ListFragment implements View.OnClickListener {

    private String tag = TabHome.class.getName();
    FtApplication app;
    DisplayHelper displayHelper;
   protected PtrFrameLayout refreshLayout;
    TextView userInfoView;
    private CircleImageView avatarView;
    private TextView nameView;
    TextView reconnectView;
    private LinearLayout topLayout;
    TextView grabCustomerNumView;
    TextView grabHouseNumView;
    public static ImageLoader2 imageLoader;
    ListView messageList;
    CookieStore cookieStore;
    TokenPrefs tokenPrefs;
    private View emptyView;
    long lastId = -1;
    boolean loading = false;
    boolean emptyShown = true;
    private LinearLayout grabCustomerLayout;
    private LinearLayout grabHouseLayout;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("Home.....onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Home.....onCreate");
    }
   private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
    private BroadcastReceiver eventReceiver = new ConnectionReceiver(this);
  final  void loadHomeData() {
        System.out.println("加载首页数据");
        HomeMessageHandler handler = new HomeMessageHandler(this);
        HomeDataThread t = new HomeDataThread(this,handler);
        t.start();
    	
    }
  

  final void updateConnectionStatus(ConnectionState2 state) {
    if(state==ConnectionState2.Reconnecting){
        reconnectView.setText( getResources().getString(R.string.chat_reconnect));
        reconnectView.setVisibility(View.VISIBLE);
    }else if(state==ConnectionState2.Disconnected){
        reconnectView.setText(  getResources().getString(R.string.chat_disconnect));
        reconnectView.setVisibility(View.VISIBLE);
    }else{
        reconnectView.setVisibility(View.GONE);
    }
}

    

  final   void loadGrabCounts() {
        CountHandler handler = new CountHandler(this);
        CountFetchThread t = new CountFetchThread(this,handler);
        t.start();
    }

  final  void loadUnreadMessages() {

        Long userId = getActivity().getSharedPreferences("chat_message",
                getActivity().MODE_PRIVATE).getLong("user_id", 0);
        MessageDao dao = new MessageDao(getActivity());
        List summaryList = dao.listSummaries(String
                .valueOf(userId));
        if (summaryList != null && summaryList.size() > 0) {
            messageList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            UnreadMsgAdapter adapter = new UnreadMsgAdapter(getActivity(),
                    summaryList);
            setListAdapter(adapter);
        } else {
            showEmptyState();
        }

    }

    private void showEmptyState() {
        emptyShown = true;
        messageList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

  
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getActivity().getIntent();

        String cachePath = FileUtils.getAppDirectory(getActivity()) + "/cache";
        imageLoader = DiskCacheHolder.getCache(getActivity()
                .getApplicationContext(), cachePath);
        imageLoader.setLoadingImage(R.mipmap.house_default);
        imageLoader.setEmptyImage(R.mipmap.image_none);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);

        String avatar = intent.getStringExtra("avatar");
        String userName = intent.getStringExtra("uname");

        if (avatar != null && !"".equals(avatar)) {
            imageLoader.displayImage(avatarView, "http://imgs.service.example"
                    + avatar);
        } else {
            avatarView.setImageResource(R.drawable.brand_default_head);
        }
        nameView.setText(userName);
        topLayout.setOnClickListener(new OpenMineListener(this));

        grabCustomerLayout.setOnClickListener(new GrabCustomerListener(this));

        grabHouseLayout.setOnClickListener(new GrabHouseListener(this));

        messageList.setOnItemClickListener(new ChatItemClickListener(this));

        messageList.setOnScrollListener(new ListScrollListener2(this));

        messageList.setOnCreateContextMenuListener(new ContextMenuListener(this));
        System.out.println("Home.....onActivityCreated");
        
        RefreshHandler handler = new RefreshHandler(this);
        
        refreshLayout.setPtrHandler(new PullRefreshHandler2(this,handler));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        app = (FtApplication) getActivity().getApplication();
        cookieStore = new CookieStore();
        tokenPrefs = new TokenPrefs();
        System.out.println("Home.....onCreateView");
        displayHelper = new DisplayHelper();
        int densityDpi = displayHelper.getDensityDpi(getActivity());

        View view = inflater.inflate(R.layout.tab_home, container, false);
        emptyView = view.findViewById(R.id.chat_empty);
        messageList = (ListView) view.findViewById(android.R.id.list);
        grabCustomerLayout = (LinearLayout) view
                .findViewById(R.id.ll_grabcustomer);
        grabHouseLayout = (LinearLayout) view.findViewById(R.id.ll_grabhouse);
        grabCustomerNumView = (TextView) view
                .findViewById(R.id.tv_grab_customer_num);
        grabHouseNumView = (TextView) view
                .findViewById(R.id.tv_grab_house_num);
        userInfoView = (TextView) view.findViewById(R.id.tv_user_info);

        if (densityDpi > 240) {
            userInfoView
                    .setMaxWidth(getResources().getDimensionPixelSize(
                            R.dimen.tabhome_uinfo_maxwidth));
        } else if (densityDpi <= 240) {
            userInfoView
                    .setMaxWidth(getResources().getDimensionPixelSize(
                            R.dimen.tabhome_uinfo_maxwidth240));
        }

        avatarView = (CircleImageView) view.findViewById(R.id.riv_userhead);
        nameView = (TextView) view.findViewById(R.id.tv_user_name);
        reconnectView=(TextView)view.findViewById(R.id.tv_recon);
        reconnectView.setOnClickListener(this);
        topLayout = (LinearLayout) view.findViewById(R.id.home_top);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.material_style_ptr_frame);
        
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.setDurationToClose(100);
        refreshLayout.setPinContent(true);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(1500);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.autoRefresh(false);
        refreshLayout.postDelayed(new AutoRefreshRunnable(this), 100);
        
        loadHomeData();  
        loadGrabCounts();
        
        return view;
    }

    @Override
  public void onDestroy() {
      super.onDestroy();
      System.out.println("Home.....onDestroy");
  }


  @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("Home.....onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("Home.....onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(refreshReceiver);
        getActivity().unregisterReceiver(eventReceiver);
        System.out.println("Home.....onPause");
    }

    @Override
    public void onResume() {
    	 super.onResume();
    	 loadUnreadMessages();
    	 IntentFilter filter = new IntentFilter("com.prisavan.message.Action.MESSAGE_REFRESH");
    	 getActivity().registerReceiver(refreshReceiver, filter);
    	 IntentFilter filter2 = new IntentFilter("com.prisavan.message.Action.MESSAGE_EVENT");
    	 getActivity().registerReceiver(eventReceiver, filter2);
    	 updateConnectionStatus(MessageDispatcher.getConnectionState());
    	 System.out.println("Home.....onResume");
       }
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("Home.....onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("Home.....onStop");
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_recon:
			if (reconnectView.getText().equals(  getActivity().getResources().getString(R.string.chat_disconnect))) {
		        MessageDispatcher.disconnect();
		        MessageDispatcher.reconnect(getActivity().getApplicationContext());
		        reconnectView.setText(  getActivity().getResources().getString(R.string.chat_reconnect));
		    }
			break;
		default:
			break;
		
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case 0: {
	            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
	                    .getMenuInfo();
	            int position = menuInfo.position;
	            @SuppressWarnings("rawtypes")
				HashMap map = (HashMap) messageList.getItemAtPosition(position);
	            String uid = (String) map.get("outerid");
	            Long userId = getActivity().getSharedPreferences("chat_message",
	                    getActivity().MODE_PRIVATE).getLong("user_id", 0);
	            MessageDao dao = new MessageDao(getActivity());
	            if (dao.deleteConversation(String.valueOf(userId), uid)) {
	               MessageDispatcher.markMessagesRead(uid);
	               MessageDispatcher.removeUnread(uid);
	               loadUnreadMessages();
	            }
	        }
	        break;
	    }
	    return super.onContextItemSelected(item);
	}
}
