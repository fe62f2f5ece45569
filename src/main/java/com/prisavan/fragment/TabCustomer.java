package com.prisavan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.activity.CustomerRemarkActivity;
import com.prisavan.adapter.CustomerListAdapter;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.database.MessageDao;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.message.net.PostJsonRunnable;
import com.prisavan.message.request.PostRequestTask;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.prisavan.widget.ContactsMenuPopup;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.calvator.fangtoo1.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabCustomer extends ListFragment {
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
   private ContactsMenuPopup starPopup;
   @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("Customer.....onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Customer.....onCreate");
    }
    Gson gson = new Gson();
    JsonParser jsonParser = new JsonParser();
    PtrFrameLayout refreshLayout;
    ExpandableListView listView;
    List<Map<String, String>> customerRows = new ArrayList<Map<String, String>>();
    Bitmap bitmap = null;
    CustomerListAdapter listAdapter;
    Date lastSyncDate = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    FtApplication app;
    boolean hasMore = true;
    Map olderCustomers = new HashMap();
    Map todayCustomers = new HashMap();

    TextView grabCustomerNumView;
    private RelativeLayout grabCustomerLayout;
    Long userId;
    Map recentContacts;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
        System.out.println("Customer.....onCreateView");
        userId = getActivity().getSharedPreferences("chat_message",
                getActivity().MODE_PRIVATE).getLong("user_id", 0);
		View view = inflater.inflate(R.layout.tab_customer, container, false);
		grabCustomerNumView=(TextView)view. findViewById(R.id.tv_grab_customer_num);
		grabCustomerLayout=(RelativeLayout)view. findViewById(R.id.rl_grab_customer);
		grabCustomerLayout.setOnClickListener(new GrabCustomerClickListener(this));
        refreshLayout = (PtrFrameLayout) view
                .findViewById(R.id.material_style_ptr_frame);
        listView = (ExpandableListView) view.findViewById(android.R.id.list);
        listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        setupPullToRefresh();

        IntentFilter filter = new IntentFilter("com.prisavan.message.Action.CUSTOMER_EVENT");
        getActivity().registerReceiver(customerEventReceiver, filter);
        return view;
    }

    private void setupPullToRefresh() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1,
                -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0,
                PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setDurationToClose(100);
        refreshLayout.setPinContent(true);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.autoRefresh(false);

        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
    }

  private BroadcastReceiver customerEventReceiver = new CustomerReceiver(this);

  private LoadingDialog progressDialog;
	private void showLoadingDialog(PostRequestTask postRequestTask) {
	    if (progressDialog == null) {
	        progressDialog = LoadingDialog.create(getActivity());
	        progressDialog.setMessage("正在处理,请稍后...");
	    }
	    progressDialog.setCancelable(false);
	    progressDialog.setOnCancelListener(new CancelRequestListener(this,postRequestTask));
	    progressDialog.show();
	}
	private Handler handler = new CustomerMessageHandler(this);
	int pageIndex =1;
	final void starCustomer(AttentionCustom item){
	    	 SharedPreferences prefs = getActivity().getSharedPreferences(
		                "chat_message", getActivity().MODE_PRIVATE);
		        String domain = prefs.getString("city_domain", "");
		        String uid = item.getCid();
		        HashMap params = new HashMap();
		        if (item.getCustId() > 0) {
		            uid = String.valueOf(item.getCustId());
		            params.put("CustId", item.getCustId());
		        }
		        params.put("Cid", item.getCid());
		        params.put("City", domain);

		        String cookie = MessageDispatcher.getCookie();
		        PostRequestTask task = new PostRequestTask(handler,
		                "http://api.service.example/api/msg/attertionstar", params, cookie,
		                1, uid, getActivity(), true,
		                com.prisavan.message.model.BaseResult.class);
		        task.execute((Void)null);
		        showLoadingDialog(task);
	}

	final  void showStarPopup(AttentionCustom item, int groupPosition,	int childPosition) {
		starPopup = new ContactsMenuPopup(getActivity(), item.isStar(),
		        new AttentionActionCallback(this,item,  groupPosition, childPosition));
		starPopup.showAtLocation(grabCustomerLayout, Gravity.CENTER, 0, 0);
		
	}
	
	final  void reloadCustomerList(){

    	loadRecentContacts();
       
        MessageDao dao = new MessageDao(getActivity());
        List<AttentionCustom> list = dao.listAttentionCustoms(String
                .valueOf(userId));

        if (list.size() > 0) {

            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            String todayStr = timeFormat.format(new Date());
            for (AttentionCustom item : list) {
                String custId = item.getCid();
                if (item.getCustId() > 0) {
                    custId = String.valueOf(item.getCustId());
                }
                if (item.getName() == null || "".equals(item.getName())) {
                    item.setName("用户" + custId);
                }
                if (recentContacts != null
                        && recentContacts.containsKey(custId)) {
                    todayCustomers.put(custId, item);
                    continue;
                }
                Date date = null;
                try {
                    date = timeFormat.parse(item.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (date == null) {
                    date = new Date();
                }

                String dateStr = timeFormat.format(date);
                if (dateStr.equals(todayStr)) {
                    todayCustomers.put(custId, item);
                } else {
                    olderCustomers.put(custId, item);
                }
            }
        }
        String todayTitle = todayCustomers.size() > 0 ? "最近" : null;
        listAdapter = new CustomerListAdapter(getActivity(),
                olderCustomers, todayCustomers, todayTitle);
        listView.setAdapter(listAdapter);

        for (int i = 0, count = listAdapter.getGroupCount(); i < count; i++) {
            listView.expandGroup(i);
        }
    
    }
	final void openRemarkActivity(AttentionCustom item, int groupPosition,	int childPosition) {
        Intent intent = new Intent(getActivity(),
                CustomerRemarkActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("mark_name", item.getLabel());
        bundle.putString("mark_content", item.getRemark());
        bundle.putString("mark_tel", item.getPhone());
        bundle.putLong("cust_id", item.getCustId());
        bundle.putString("cid", item.getCid());
        bundle.putInt("group", groupPosition);
        bundle.putInt("child", childPosition);
        intent.putExtras(bundle);
        startActivity(intent);
    }
	private void loadRecentContacts() {
	    todayCustomers.clear();
	    olderCustomers.clear();
	    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date todayDate = new Date();
	    // contacts of the last 72 hours
	    Long ms = todayDate.getTime() - 1000L * 60 * 60 * 72;
	    String timeStr = fmt.format(new Date(ms));

	    Long userId = getActivity().getSharedPreferences("chat_message", getActivity().MODE_PRIVATE).getLong("user_id", 0);
	    MessageDao dao = new MessageDao(getActivity());
	    recentContacts = dao.getSummaryMap(String.valueOf(userId), timeStr);
	    if (recentContacts == null) {
	        recentContacts = new HashMap();
	    }

	    Log.d("TabCustomer", "最近联系的用户数:" + recentContacts.size());
	}
	final void attentionForBroker(AttentionCustom item, int groupPosition,
	        int childPosition) {
	    SharedPreferences prefs = getActivity().getSharedPreferences(
	            "chat_message", getActivity().MODE_PRIVATE);
	    String domain = prefs.getString("city_domain", "");
	    String uid = item.getCid();
	    HashMap params = new HashMap();
	    params.put("Type", 1);
	    if (item.getCustId() > 0) {
	        uid = String.valueOf(item.getCustId());
	        params.put("CustId", item.getCustId());
	    }
	    params.put("Cid", item.getCid());
	    params.put("City", domain);

	    String cookie = MessageDispatcher.getCookie();
	    Bundle bundle = new Bundle();
	    bundle.putInt("group", groupPosition);
	    bundle.putInt("child", childPosition);
	    bundle.putString("uid", uid);
	    PostRequestTask task = new PostRequestTask(handler,
	            "http://api.service.example/api/msg/attentionforbroker", params, cookie,
	            3, bundle, getActivity(), true,
	            com.prisavan.message.model.BaseResult.class);
	    task.execute((Void)null);
	    showLoadingDialog(task);
	}
	final void syncCustomers() {
	    Log.d("TabCustomer", "同步用户,pageindex:" + pageIndex);

	    if (pageIndex == 1) {
	        MessageDao dao = new MessageDao(getActivity());
	        dao.markCustomsNotUpdated(String.valueOf(userId));
	        olderCustomers.clear();
	    }
	    SharedPreferences prefs = getActivity().getSharedPreferences(
	            "chat_message", getActivity().MODE_PRIVATE);
	    String domain = prefs.getString("city_domain", "");
	    HashMap params = new HashMap();
	    params.put("Pi", pageIndex);
	    params.put("Ps", 50);
	    params.put("City", domain);
	    String cookie = MessageDispatcher.getCookie();
	    PostJsonRunnable task = new PostJsonRunnable(handler, "http://api.service.example"
	            + "/api/msg/getattentioncustoms", params, cookie, 0, "", getActivity(),
	            true, com.prisavan.message.model.AttentionCustomList.class);
	    new Thread(task).start();
	}
	final  void startBackgroundRefresh(){

            HeaderMessageHandler handler = new HeaderMessageHandler(this);
            CustomerLoadThread t = new CustomerLoadThread(this,handler);
            t.start();
    
    }


	final void dismissProgressDialog(){
		 if (progressDialog != null) {
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (FtApplication) getActivity().getApplication();
        reloadCustomerList();
        syncCustomers();
        startBackgroundRefresh();
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
	       reloadCustomerList();
	    }
	}
	
	 @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Customer.....onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(customerEventReceiver);
        dismissProgressDialog();
        System.out.println("Customer.....onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("Customer.....onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("Customer.....onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Customer.....onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("Customer.....onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("Customer.....onStop");
    }

   
	
}
