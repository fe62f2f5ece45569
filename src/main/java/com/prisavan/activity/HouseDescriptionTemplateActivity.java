/*
 * Shows a paged, pull-to-refresh list of description templates for one listing kind and fetches a
 * single template's details. The "type" extra picks one of three list endpoints and one of three
 * detail endpoints. Each fetch method builds a handler tied to this activity, passes it to a
 * fetcher object and calls start on that fetcher. resetList and the progress methods manage which
 * of the loading, empty, reload and list views is visible.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/**
 * 房源描述模板
 * @see HouseDescriptionActivity
 */
public class HouseDescriptionTemplateActivity extends BaseActivity implements View.OnClickListener{
	
	FtApplication app=null;
	PullToRefreshListView listView;
	private LinearLayout backLayout;
	ListView innerListView;
	SimpleAdapter adapter;
	View loadingView;//加载中
	View emptyView;//空显示
	View reloadView;//刷新
	private Button reloadButton;//重新加载按钮
	
	/**
	 * Not assigned anywhere in this class.
	 */
	int currentState;
	String templateType;//Second|New|Rental
	
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	/**
	 * Page 1 of size 20 is the starting request, and resetList restores both values.
	 */
	int pageNumber=1;
	int pageSize=20;
	/**
	 * Cleared by resetList; the adapter is notified so the list redraws empty.
	 */
	ArrayList templates = new ArrayList();
	
	//获取模板
	String tradeTemplatesUrl = "http://api.listings.example/api/trade/gettemplates";
	String newTemplatesUrl = "http://api.listings.example/api/new/gettemplates";
	String leaseTemplatesUrl = "http://api.listings.example/api/lease/gettemplates";
	
	//获取模板详情
	String tradeTemplateUrl = "http://api.listings.example/api/trade/gettemplate";
	String newTemplateUrl = "http://api.listings.example/api/new/gettemplate";
	String leaseTemplateUrl = "http://api.listings.example/api/lease/gettemplate";
	
	boolean refreshing = false;

	/**
	 * Created lazily by showProgress and set to null by hideProgress, so the next show builds a
	 * fresh dialog.
	 */
	private LoadingDialog progressDialog=null;
	
	private void bindViews(){
		listView = (PullToRefreshListView) findViewById(R.id.lv_description);
		// Mode.BOTH allows pulling from either end of the list.
		listView.setMode(Mode.BOTH);
		backLayout = (LinearLayout) findViewById(R.id.ll_description_back);
		// The plain ListView inside the pull-to-refresh wrapper; resetList toggles its visibility
		// and onCreate gives it the item click listener.
		innerListView = listView.getRefreshableView();
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.list_empty);
		reloadView = findViewById(R.id.list_reload);
		reloadButton = (Button) reloadView.findViewById(R.id.reloadBtn);
	}
	
	/**
	 * 获取模板详情
	 */
	final void fetchTemplateDetail(int id){
		TemplateDetailHandler detailHandler = new TemplateDetailHandler(this);
		MessageSender sender = new MessageSender(this, detailHandler, id);
		sender.start();
	}
	
	/**
	 * 加载房源模板内容
	 * @param url
	 * @param pageNumber
	 */
	final void fetchTemplatePage(
			String url,
			int pageNumber
	){
		DescriptionFetchHandler pageFetchHandler = new DescriptionFetchHandler(this);
		DescriptionFetcher fetcher = new DescriptionFetcher(
			HouseDescriptionTemplateActivity.this,
			url, 
			pageNumber, 
			pageFetchHandler
		);
		fetcher.start();
	}
	
	/**
	 * 加载模板列表
	 * @param url
	 * @param pageNumber
	 * @param pageSize
	 */
	final void fetchTemplateList(String url,int pageNumber,int pageSize){
		TemplateListHandler listHandler = new TemplateListHandler(this);
		TemplateListFetcher fetcher = new TemplateListFetcher(
			HouseDescriptionTemplateActivity.this,
			url, 
			pageNumber, 
			pageSize, 
			listHandler
		);
		fetcher.start();
	}
	
	private void bindListeners(){
		backLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		listView.setOnRefreshListener(new TemplateRefreshListener(this));
	}
	
	/**
	 * Shows only the loading view, empties the data and goes back to page 1 so the next fetch
	 * starts fresh.
	 */
	final void resetList(){
		loadingView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.GONE);
		innerListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		templates.clear();
		// adapter may still be null if no page has loaded yet.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		pageNumber = 1;
		pageSize=20;
	}
	
	final void showProgress(){
		if(progressDialog==null){
			progressDialog = LoadingDialog.create(this);
			progressDialog.setMessage("操作中,请稍后...");
		}
		progressDialog.show();
	}
	/**
	 * Safe to call when no dialog is showing, because of the null check.
	 */
	final void hideProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The empty view and the reload button both reset and reload page 1 for the current type.
		case R.id.list_empty:
			resetList();
			if(templateType.equals("Second")){
				fetchTemplateList(tradeTemplatesUrl,pageNumber,pageSize);
			}else if(templateType.equals("New")){
				fetchTemplateList(newTemplatesUrl,pageNumber,pageSize);
			}else if(templateType.equals("Rental")){
				fetchTemplateList(leaseTemplatesUrl,pageNumber,pageSize);
			}
			break;
		case R.id.ll_description_back:
			this.finish();
			break;
		case R.id.reloadBtn:
			resetList();
			if(templateType.equals("Second")){
				fetchTemplateList(tradeTemplatesUrl,pageNumber,pageSize);
			}else if(templateType.equals("New")){
				fetchTemplateList(newTemplatesUrl,pageNumber,pageSize);
			}else if(templateType.equals("Rental")){
				fetchTemplateList(leaseTemplatesUrl,pageNumber,pageSize);
			}
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_description_template);
		
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		
		app= (FtApplication)this.getApplication();
		//获得标记，以便返回
		Intent intent = getIntent();
		// Must be non-null, because onCreate and onClick call equals on it; an unknown value
		// starts no fetch.
		templateType = intent.getStringExtra("type");
		
		bindViews();
		bindListeners();
		
		//获得模板列表
		if(templateType.equals("Second")){
			fetchTemplateList(tradeTemplatesUrl,pageNumber,pageSize);
		}else if(templateType.equals("New")){
			fetchTemplateList(newTemplatesUrl,pageNumber,pageSize);
		}else if(templateType.equals("Rental")){
			fetchTemplateList(leaseTemplatesUrl,pageNumber,pageSize);
		}
		
		// Items can be clicked while the first fetch is still running.
		innerListView.setOnItemClickListener(new TemplateItemClickListener(this));
	}
	
	//重写返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first back press, ignoring key repeats, and still returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
