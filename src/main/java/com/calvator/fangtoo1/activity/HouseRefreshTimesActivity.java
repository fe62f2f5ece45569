package com.calvator.fangtoo1.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.model.RefreshRecord;
import com.calvator.fangtoo1.request.GetRefreshRecordsRequest;
import com.calvator.fangtoo1.response.GetRefreshRecordsResponse;

import java.util.ArrayList;
import java.util.List;

public class HouseRefreshTimesActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private TextView titleView;
	private Button backButton;
	private View listEmpty;
	private TextView count;
	
	private String title;
	private int type;
	private String houseId;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_refresh_list);
		initView();
		loadData();
		setListener();
	}
	
	private void loadData() {
		type = getIntent().getIntExtra("type", 1);
		houseId = getIntent().getStringExtra("houseId");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		new AsyncTask<Void, Void, GetRefreshRecordsResponse>(){

			@Override
			protected GetRefreshRecordsResponse doInBackground(Void... params) {
				GetRefreshRecordsRequest request = new GetRefreshRecordsRequest();
				request.setToken(mApplication.getToken());
				request.setCityName(mApplication.getCityDomain());
				request.setCustId(mApplication.getCustId() + "");
				request.setHouseId(houseId);
				if (type == 1) {
					request.setHouseType(0);
				} else {
					request.setHouseType(1);
				}
				GetRefreshRecordsResponse response = null;
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}
			
			@Override
			protected void onPostExecute(GetRefreshRecordsResponse result) {
				super.onPostExecute(result);
				if(result != null && result.getCode() != 0){
					if(result.getRefreshRecords() != null && !result.getRefreshRecords().isEmpty()){
						setData(result.getRefreshRecords());
					}
					else{
						listEmpty.setVisibility(View.VISIBLE);
						Toast.makeText(HouseRefreshTimesActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
					}
					
					
				}
				else{
					Toast.makeText(HouseRefreshTimesActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
					
				}
				
				
			}
		}.execute();
		
		
	}
	
	private void setData(List<RefreshRecord> refreshRoles){
		List<String> data = new ArrayList<String>();
		for(RefreshRecord refreshRole:refreshRoles){
			if(refreshRole.getCreateTime() != null){
				data.add(refreshRole.getCreateTime());
			}
		}
		if(data.isEmpty()){
			listEmpty.setVisibility(View.VISIBLE);
		}
		else{
			ArrayAdapter<String> recordAdapter = new ArrayAdapter<String>(this,  
		            android.R.layout.simple_list_item_1, data);  
			 listView.setAdapter(recordAdapter);  
			 count.setText(""+data.size());
		}
	}
	private void initView() {
		backButton = (Button)findViewById(R.id.house_refresh_list_backBtn);
		listView = (ListView)findViewById(R.id.house_refresh_list_context);
		listEmpty = findViewById(R.id.list_empty);
		titleView = (TextView)findViewById(R.id.house_refresh_list_txt);
		count = (TextView)findViewById(R.id.house_refresh_list_count);
		
	}
	
	private void setListener() {
		
		backButton.setOnClickListener(this);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
    	boolean hasHandle = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		hasHandle = true;
		} else {
			hasHandle = super.onKeyDown(keyCode, msg);
		} 
		return hasHandle;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.house_refresh_list_backBtn:
			finish();
			break;
		
			
		}
		
	}

	
}
