package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.Constants;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.comm.AsyncImageLoader;
import com.calvator.fangtoo1.model.BrokerCust;
import com.calvator.fangtoo1.model.KeyValuePair;
import com.calvator.fangtoo1.request.GetDialogTypeCountRequest;
import com.calvator.fangtoo1.request.GetRefreshTimesRequest;
import com.calvator.fangtoo1.request.GetRegRequest;
import com.calvator.fangtoo1.response.GetDialogTypeCountResponse;
import com.calvator.fangtoo1.response.GetRefreshTimesResponse;
import com.calvator.fangtoo1.response.GetRegResponse;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.widget.HomeContentAdapter;

import java.io.IOException;

public class HomeActivity extends BaseActivity {
	
	public static volatile boolean isForeground = false;
	
	private ProgressBar mLoading;
	private GridView mGridview;
	private RelativeLayout mUserInfoLayout;
	private TextView mBrokerNameText, mBrokerPhoneText, mBrokerCompText,mPublishCountText,mRefreshCountText;
	private ImageView mBrokerImg, mCrownImage, mDiamondImage, mHeartImage;
	private BrokerCust mBroker;
	
	public static void startThis(BaseActivity c, Bundle b, boolean isInclude) {
        startThisOn(c, b, isInclude);
        Intent intent = new Intent(c, HomeActivity.class);
        c.startActivity(intent);
    }
	
	private HomeReceiver mHomeReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home);
		initView();
		setAdapter(mApplication.GetUnReadNum());
		loadData();
		
		setListener();
		registerMessageReceiver();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		isForeground = true;
	}
     
	private void initView() {
		mLoading = (ProgressBar)findViewById(R.id.home_info_loading);
		mUserInfoLayout = (RelativeLayout)findViewById(R.id.brokerDetail_infoLayout);
		mBrokerImg = (ImageView)findViewById(R.id.brokerDetail_img);
		mBrokerNameText = (TextView)findViewById(R.id.brokerDetail_nameTxt);
		mBrokerPhoneText = (TextView)findViewById(R.id.brokerDetail_phoneTxt);
		mBrokerCompText = (TextView)findViewById(R.id.brokerDetail_compTxt);
		mCrownImage = (ImageView)findViewById(R.id.brokerDetail_levelcrownimg);
		mDiamondImage = (ImageView)findViewById(R.id.brokerDetail_leveldiamondimg);
		mHeartImage = (ImageView)findViewById(R.id.brokerDetail_levelheartimg);
		mPublishCountText = (TextView)findViewById(R.id.home_btn_count_up);
		mRefreshCountText = (TextView)findViewById(R.id.home_btn_count_refresh);
		
		mGridview = (GridView)findViewById(R.id.home_contentGridview);
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadMessageNum();
		loadBrokerStat();
	}
	
	private void setAdapter(int unReadNum) {
		mGridview.setAdapter(new HomeContentAdapter(this, new Constants.HomeIcon[] {Constants.HomeIcon.secondhand, Constants.HomeIcon.renting, Constants.HomeIcon.message, Constants.HomeIcon.my},unReadNum));
	}
	
	private void loadData() {
		new AsyncTask<Void, Void, GetRegResponse>(){

			@Override
			protected GetRegResponse doInBackground(Void... params) {
				GetRegRequest request = new GetRegRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setToken(mApplication.getToken());
				request.setCustId(""+mApplication.getCustId());
				GetRegResponse response = null;
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return response;
			}

			@Override
			protected void onPostExecute(GetRegResponse result) {
				mLoading.setVisibility(View.GONE);
				if(result != null && result.getBroker() != null) {
					if(result.getCode().equals(0)) {
						Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
						toLogin();
					} else {
						mBroker = result.getBroker();
						if(StringUtils.isEmpty(mBroker.getPhoto()) 
								&& StringUtils.isEmpty(mBroker.getPicCredit())
								&& StringUtils.isEmpty(mBroker.getPicCamecard())
								&& StringUtils.isEmpty(mBroker.getPicCert())
								&& StringUtils.isEmpty(mBroker.getPicCert2())) {
							Intent intent = new Intent(HomeActivity.this, RegistReviewActivity.class);
							startActivity(intent);
							finish();
						} else {
							setData(result.getImageService());
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "获取用户资料失败", Toast.LENGTH_LONG).show();
					toLogin();
				}
			}
		}.execute();
	}
	
	private void toLogin() {
		Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
	private void loadBrokerStat()
	{
		new AsyncTask<Void, Void, GetRefreshTimesResponse>(){

			@Override
			protected GetRefreshTimesResponse doInBackground(Void... param) {
				GetRefreshTimesRequest request = new GetRefreshTimesRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setToken(mApplication.getToken());
				request.setCustId(""+mApplication.getCustId());
				GetRefreshTimesResponse response = null;
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return response;
			}
			
			@Override
			protected void onPostExecute(GetRefreshTimesResponse result) {
				if(result != null && result.getCode() != null && result.getCode() != 0){
					mPublishCountText.setText("剩余发布量："+(result.getMaxUpCount()-result.getUpCount()));
					mRefreshCountText.setText("当日剩余刷新量："+(result.getMaxRefCount()-result.getRefCount()));
				}
				else {
					Toast.makeText(getApplicationContext(), "获取用户数据失败", Toast.LENGTH_LONG).show();
					
				}
				
				
			}
		}.execute();
		
		
	}
	
	private void loadMessageNum(){
		new AsyncTask<Void, Void, Integer>(){
			
			@Override
			protected Integer doInBackground(Void... params) {
				GetDialogTypeCountRequest request = new GetDialogTypeCountRequest();
				request.setUserId(mApplication.getCustId());
				try {
					GetDialogTypeCountResponse response = mApplication.client.doGet(request);
					if(response != null && response.getData() != null) {
						for (KeyValuePair d : response.getData()) {
							if(d.getKey() != null && d.getKey().equals(1) && d.getValue() != null) {
								return d.getValue();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return 0;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				if(mApplication.GetUnReadNum()!=result){
					mApplication.SetUnReadNum(result);
					setAdapter(result);
				}
			}
			
		}.execute();
		
	}
	
	private void setData(String imgServices) {
		
		mBrokerNameText.setText(mBroker.getCustName());
		mBrokerPhoneText.setText("电话："+mBroker.getTel());
		mBrokerCompText.setText("地址："+mBroker.getCompanyName());
		//加载经纪人头像
		String imgUrl = imgServices + mBroker.getPhoto();
		mBrokerImg.setTag(imgUrl);
		
		Drawable image = mApplication.imageLoader.loadDrawable(this, imgUrl, getResources().getDrawable(R.drawable.picture_frame), 
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						if(mBrokerImg.getTag().equals(imageUrl))
							mBrokerImg.setImageDrawable(imageDrawable);
					}
		});
		mBrokerImg.setImageDrawable(image);
		
		//设置等级图片
		int level = Constants.getBrokerLevel(mBroker.getScore());
		Bitmap oriBitmap, tarBitmap;
		if(level <= 5) {
			mHeartImage.setVisibility(View.VISIBLE);
			oriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_heart);
			tarBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, oriBitmap.getWidth()*level/5, oriBitmap.getHeight());
    		mHeartImage.setImageBitmap(tarBitmap);
		} else if(level <= 10) {
			mDiamondImage.setVisibility(View.VISIBLE);
			oriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_diamond);
			tarBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, oriBitmap.getWidth()*(level-5)/5, oriBitmap.getHeight());
    		mDiamondImage.setImageBitmap(tarBitmap);
		} else {
			mCrownImage.setVisibility(View.VISIBLE);
			oriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_crown);
			tarBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, oriBitmap.getWidth()*(level-10)/5, oriBitmap.getHeight());
    		mCrownImage.setImageBitmap(tarBitmap);
		}
	}

	void setListener() {
		mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, UserInfoActivity.class);
				intent.putExtra("broker", mBroker);
				startActivity(intent);
			}
		});
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle;
				Intent intent;
				int index = (int)id;

				switch(index)
				{
				case 1:
					intent = new Intent(HomeActivity.this, HouseListActivity.class);
					bundle = new Bundle();
					bundle.putInt("type", 1);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(HomeActivity.this, HouseListActivity.class);
					bundle = new Bundle();
					bundle.putInt("type", 2);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(HomeActivity.this, DialogListActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(HomeActivity.this, UserActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
			
		});
	}
	public class HomeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.calvator.fangtoo1.HOME_RECEIVED_ACTION".equals(intent.getAction())) {
				loadMessageNum();
			}
		}
    	
    }
	
	public void registerMessageReceiver() {  //监听首页消息广播
        mHomeReceiver = new HomeReceiver();  
        IntentFilter filter = new IntentFilter();  
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);  
        filter.addAction("com.calvator.fangtoo1.HOME_RECEIVED_ACTION");  
        registerReceiver(mHomeReceiver, filter);  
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
		unregisterReceiver(mHomeReceiver);
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
    	boolean hasHandle = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("提示")
    		.setMessage("确定要退出应用？")
    		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_CANCELED);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
    		})
    		.setNegativeButton("取消", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
    		}).create();
    		dialog.show();
    		hasHandle = true;
		}
    	return hasHandle;
	}

}
