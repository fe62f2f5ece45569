/*
 * Runs the form for publishing or editing a new-house listing, collecting fields from text inputs,
 * picker dialogs and child screens, then validating them and sending them in a background save.
 * Intent extras decide the mode: a house id starts a background load through findNewHouseValue, an
 * "Edit" type changes the title and the hot/urgent rows, and a village id pre-fills the community.
 * Before each child screen opens, the typed price, area and inside code are written to the
 * "houseeditinfo" preferences. onActivityResult then stores each screen's result into fields and
 * that cache. The save button checks the required fields in a fixed order and hands the parsed
 * values to publishHouse, which starts SaveNewHouseThread with a HouseOnlineHandler2.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.dialog.CityPickerDialog;
import com.prisavan.dialog.DateSelectDialog;
import com.prisavan.dialog.DateSelectDialog2;
import com.prisavan.dialog.FloorSelectDialog;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.EditTextUtil;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens for clicks on most form rows itself, while the option-style rows get their own
 * NewPublishClickListener instances. Form state lives in the String fields below, which dialogs,
 * result callbacks and the save check all read and write.
 */
public class NewPublishActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout layoutPublishBack;
	// 头标题
	private TextView publishTitle;

	// 保存按钮
	View newHouseSave;
	// 小区或者楼盘按钮
	TextView newCommunity;
	// 价格输入框
	EditText newPrice;
	// 户型
	TextView newRoom;
	// 面积
	EditText newArea;
	// 新房类型
	TextView tvnewhousetype;
	// 装修
	TextView newRenovation;
	// 朝向
	TextView newHouseOrientation;
	// 年代
	TextView newBuiltYear;
	// 楼层
	TextView newHouseFloor;
	// 房屋类型
	TextView tvnewhousetypeofhouse;
	// 交房日期选择
	TextView tvothersdate;
	// 个税
	TextView newTax;
	// 楼盘内编号
	EditText newInId;
	// 是否热推
	TextView tvHot;
	// 是否急售
	TextView tvUrgent;
	// 楼盘标题
	TextView newHouseTitle;
	// 编辑楼盘标题
	private RelativeLayout layoutPublishHouseTitle;
	// 编辑楼盘描述
	private RelativeLayout layoutDescription;
	// 编辑上传图片
	private RelativeLayout layoutUploadPicture;
	// 新房交房日期布局
	RelativeLayout rlothersdate;
	// 滚动条
	ScrollView mScrollView;
	
	/**
	 * Progress view shown while an existing house is loading; the code hides it together with
	 * reloadLayout and mScrollView, so only one of the three is visible at a time.
	 */
	View layoutLoading;
	/**
	 * 重新加载界面
	 */
	View reloadLayout;
	/**
	 * 重新加载按钮
	 */
	private Button btn_reload;
	
	// 此房源id
	String houseId;
	// 小区id
	private String villageId;
	// 小区名称
	String villageName;
	// 标记
	String type;
	// 编辑类型
	String editType;
	String editFlag;
	/**
	 * Sent as the "type" extra to every child screen opened here, so each of them receives the
	 * same fixed value from this form.
	 */
	String publishType = "New";
	
	//热推和急售布局
	private RelativeLayout layoutHot,layoutUrgent;
	
	/**
	 * Created once with the activity, so the year and date pickers default to the year current at
	 * creation, not at the moment of the click.
	 */
	Calendar calendar = Calendar.getInstance();
	
	Date date;
	ArrayList firstList;
	ArrayList secondList;
	
	String newhousetypestr;		//新房类型
	String houseType;			//房屋类型
	String decoration;			//装修程度
	String orientation;			//朝向
	String floor;				//楼层
	String computedhouseprice;	//交房日期
	String houseprice;
	String floortotal;			//总楼层
	String totalstr;
	String isHotPromote;
	String isEmergency;
	String housetitle;			//楼盘标题
	String houseDescription;	//房源描述
	String pricestr;
	String roomcount;
	String holl;
	String cook;
	String loo;
	String terrace;
	String areastr;
	String yearstr;
	String ExpiDisplay;
	String viewCount;
	String buildingName;		//小区的名称
	String buildingId;			//小区的id
	
	/**
	 * Parsed with Boolean.parseBoolean at save time, so the listing is always sent with this flag
	 * set to true.
	 */
	String defaultPriceNo ="true";
	String insidecodestr;
	
	String[] has = {"有","无"};
	String[] Yesorno_ture = {"是","否"};
	String[] hasBoolean = {"true","false"};
	
	//装修数据
	String[] newDecoration = {"毛坯","简装","中装","精装","豪装"};
	/**
	 * Paired by index with newDecoration: each label has its code at the same position (five
	 * entries each), so the two arrays must be reordered or extended together.
	 */
	String[] newDecorationNO = {"120","67","122","121","426"};
	//楼盘性质
	String[] houseTypeStr = {"公寓(小区房)","单身公寓","排屋","别墅","农居房","商铺","写字楼","厂房","其他"};
	/**
	 * Paired by index with houseTypeStr; both hold nine entries, and the last label matches the
	 * last code.
	 */
	String[] houseTypeStrNo = {"147","384","146","144","78","399","400","401",	"306"};
	//朝向数据
	String[] newOrientation = {"正东","正南","正西","正北","东南","东西","东北","南北","西南","西北","未知"};
	/**
	 * Paired by index with newOrientation; both hold eleven entries, so inserting into one without
	 * the other shifts every later code.
	 */
	String[] newOrientationNO = {"76","127","77","128","66","129","131","126","130","132","325"};
	String[] newOthersDate = {"期房","现房"};
	/**
	 * Paired by index with newOthersDate; the codes are the text "1" and "2", and the save check
	 * treats a new-house type of 1 as needing a delivery date.
	 */
	String[] newOthersDateNO = {"1","2"};
	
	/**
	 * Comes from the "mainpics" extra at creation and is overwritten by the picture screen's
	 * result, even when that result carries no value.
	 */
	String mainPics="";
	
	/**
	 * Draft cache backed by the "houseeditinfo" file. edit is one shared editor for it, and each
	 * write path in this class commits right away.
	 */
	SharedPreferences editorpreferences = null;
	SharedPreferences.Editor edit = null;
	DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Both arrays stay null until the picture screen returns parseable JSON. When set, they are
	 * sent back to that screen as strings so it reopens with the same images.
	 */
	JSONArray jsontypeimgs = null;					//户型图
	JSONArray jsonhouseimgs = null;					//室内图
	
	//最小值，价格和面积的最大值
	private double minPrice = 0.01;
	/**
	 * minPrice is also the lower bound for area, so both price and area must be at least 0.01.
	 * Price may be at most 100000 and area at most 999999, with the bounds themselves allowed.
	 */
	private int maxPrice = 100000; 
	private int maxArea = 999999;
	
	
	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;
	
	/**
	 * Backed by the "village" preferences file; onCreate only reads newvillagename from it.
	 */
	SharedPreferences preferences = null;
	SharedPreferences.Editor editor = null;
	
	String newVillageName = "";
	
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;
	
	FtApplication ftApp;
	
	/**
	 * Read from the "isrealref" extra and defaults to false when the extra is absent.
	 */
	boolean realRefFlag;
	
	/**
	 * Has to run after setContentView, since every lookup is in the inflated layout. The reload
	 * button is looked up inside reloadLayout, not in the whole window.
	 */
	private void bindViews(){
		publishTitle = (TextView) findViewById(R.id.tv_house_publish_title);
		layoutPublishBack = (LinearLayout)findViewById(R.id.ll_new_publish_back);
		newHouseSave = (View) findViewById(R.id.tv_new_publish_save);
		newCommunity = (TextView) findViewById(R.id.tv_new_community);
		newPrice = (EditText) findViewById(R.id.et_new_price);
		newRoom = (TextView)findViewById(R.id.tv_new_room_type);
		newArea = (EditText) findViewById(R.id.et_new_area);	
		tvnewhousetype = (TextView)findViewById(R.id.tv_newhouse_type);  //新房类型
		newRenovation = (TextView) findViewById(R.id.tv_new_renovation);
		newHouseOrientation = (TextView) findViewById(R.id.tv_new_orientation);
		newBuiltYear = (TextView) findViewById(R.id.tv_new_year);
		newHouseFloor = (TextView) findViewById(R.id.tv_new_floor);
		tvnewhousetypeofhouse = (TextView)findViewById(R.id.tv_new_house_type);
		tvothersdate = (TextView)findViewById(R.id.tv_others_date);
		newTax = (TextView) findViewById(R.id.tv_new_tax);
		newInId = (EditText) findViewById(R.id.et_new_in_id);
		tvHot = (TextView) findViewById(R.id.tv_new_hot);
		tvUrgent = (TextView) findViewById(R.id.tv_new_urgent);
		newHouseTitle = (TextView)findViewById(R.id.new_housetitle_info);
		layoutPublishHouseTitle = (RelativeLayout)findViewById(R.id.rl_new_publishhousetitle);
		layoutDescription = (RelativeLayout)findViewById(R.id.rl_new_description);
		layoutUploadPicture = (RelativeLayout)findViewById(R.id.rl_new_uploadimage);
        rlothersdate = (RelativeLayout)findViewById(R.id.rl_others_date);
		mScrollView = (ScrollView)findViewById(R.id.sv_publish);		
		
		layoutLoading = findViewById(R.id.loading);
		reloadLayout = findViewById(R.id.publish_reload);
		
		btn_reload = (Button)reloadLayout.findViewById(R.id.reloadBtn);		
		
		layoutHot = (RelativeLayout)findViewById(R.id.rl_hot);
		layoutUrgent = (RelativeLayout)findViewById(R.id.rl_urgent);
		
	}
	
	/**
	 * 发布新房接口
	 */
	private void publishHouse(int houseType,String ExpiDisplay,String cityCode,
			double price,boolean defaultPriceNo,boolean isHotPromote,
			boolean isEmergency,int totalStr,int buildingId,int roomcount,
			int holl,int loo,int cook,int terrace,double area,int htypeidstr,int deckidstr,
			int oriidstr,int buildyear,int totalstr,int floor,String title,String remark,String insidecodestr) {
		
		
		// Arguments are passed by position, so callers must keep this exact order. Note that
		// totalStr (the building floor from totalstr) and totalstr (the total floor count) are
		// different values. The handler gets only the summary fields, while the thread gets
		// everything plus the handler to report back through.
		final HouseOnlineHandler2 handler = new HouseOnlineHandler2(this,title,roomcount,holl,area,price,isEmergency, isHotPromote, houseType, floor, totalstr);
		new SaveNewHouseThread(this,houseType,ExpiDisplay,cityCode,price,defaultPriceNo,isHotPromote,isEmergency,
				 totalStr, buildingId, roomcount,holl,loo, cook,terrace,area,
				 htypeidstr, deckidstr,oriidstr,buildyear,totalstr, floor,
				 title, remark,insidecodestr,handler).start();
	}
	
	/**
	 * 查看新房后台访问
	 */
	private void findNewHouseValue(String houseId){
		// The caller has to show the loading view and hide the form and reload views first; this
		// method only starts the fetch thread with a handler bound to this activity.
		HouseEditHandler loadhouseinfo = new HouseEditHandler(this);
		new HouseEditThread(this,houseId,loadhouseinfo).start();
	}
	
	/**
	 * Must run after bindViews, because a missing view would make setOnClickListener fail. Rows
	 * that open screens or custom dialogs go to onClick; option rows each get a separate
	 * NewPublishClickListener.
	 */
	private void bindListeners(){
		layoutPublishBack.setOnClickListener(this);	//返回按钮
		newHouseSave.setOnClickListener(this);		//保存按钮
		newCommunity.setOnClickListener(this);	//小区或楼盘
		newRoom.setOnClickListener(this);			//户型
		tvnewhousetype.setOnClickListener(new NewPublishClickListener(this));		//新房类型
		newRenovation.setOnClickListener(new NewPublishClickListener(this));		//装修标准
		newHouseOrientation.setOnClickListener(new NewPublishClickListener(this));	//朝向
		newBuiltYear.setOnClickListener(this);		// 建筑年代
		newHouseFloor.setOnClickListener(this);		// 楼层
		newTax.setOnClickListener(new NewPublishClickListener(this));				//个税
		tvHot.setOnClickListener(new NewPublishClickListener(this));				//是否热推
		tvUrgent.setOnClickListener(new NewPublishClickListener(this));				//是否急售
		newHouseTitle.setOnClickListener(this);		//楼盘标题
		layoutPublishHouseTitle.setOnClickListener(this);
		layoutDescription.setOnClickListener(this);	// 楼盘描述
		layoutUploadPicture.setOnClickListener(this);
		tvnewhousetypeofhouse.setOnClickListener(new NewPublishClickListener(this));	//房屋类型
		tvothersdate.setOnClickListener(this);			//交房日期
		btn_reload.setOnClickListener(this);		// 重新加载按钮
	}
	
	//清除编辑缓存
	final void clearEditCache()
	{
		// Uses a fresh editor and removes only the keys named here, so other entries in
		// "houseeditinfo" survive. commit writes the change synchronously before the activity
		// finishes.
		SharedPreferences.Editor cacheEditor = editorpreferences.edit();
		cacheEditor.remove("hid");
		cacheEditor.remove("newhousetype");//新房类型
		cacheEditor.remove("newdeliverydate");
		cacheEditor.remove("newhouseno");	//编号
 		cacheEditor.remove("bid");
		cacheEditor.remove("bname");
 		cacheEditor.remove("hprice");  	//价格
		cacheEditor.remove("hroom");		//室
		cacheEditor.remove("hholl");		//厅
		cacheEditor.remove("hloo");		//卫
		cacheEditor.remove("hcook");		//厨房
		cacheEditor.remove("hterrace");	//阳台
		cacheEditor.remove("harea");		//面积
		cacheEditor.remove("htypeid");		//房屋类型
		cacheEditor.remove("hdeckid");		//装修
		cacheEditor.remove("horiid");		//朝向
		cacheEditor.remove("hyear");		//年代
		cacheEditor.remove("hfloor");		//楼层
		cacheEditor.remove("htotal");		//总楼层
		cacheEditor.remove("htax");		//个税
		cacheEditor.remove("hinsidecode");	//楼盘内编号
		cacheEditor.remove("hhot");		//热推
		cacheEditor.remove("hurgent");		//急售
		cacheEditor.remove("htitle");		//标题
		cacheEditor.remove("hdescription");//描述
		cacheEditor.commit();
	}
	
	//加载进度
	private LoadingDialog loadingDialog = null;
	/**
	 * Builds the dialog lazily and sets the publishing message once; repeated calls reuse the
	 * existing dialog until hideLoading drops it.
	 */
	private void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(getResources().getString(R.string.dialog_publish));
		}
		loadingDialog.show();
	}
	
	/**
	 * Nulls the reference after dismissing, so the next showLoading builds a new dialog. Calling
	 * this when nothing is shown does nothing.
	 */
	final void hideLoading()
	{		
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Called before every picker or child screen opens, so none of the three text inputs keeps
	 * focus behind the dialog or the new screen.
	 */
	final void clearInputFocus()
	{
		newPrice.clearFocus();
		newArea.clearFocus();
		newInId.clearFocus();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the startActivityForResult calls in onClick: 1 is the village
		// search, 2 the title, 3 the description and 4 the pictures. Results that are not
		// RESULT_OK are ignored.
		if(resultCode == RESULT_OK && requestCode == 1){
			//楼盘ID
			villageId = data.getStringExtra("villageid");
			//楼盘名称
			villageName = data.getStringExtra("villagename");
			// A null village id leaves the field, the button text and the cache unchanged;
			// otherwise buildingId and buildingName follow the result and are cached under bid and
			// bname.
			if(villageId != null)
			{
				newCommunity.setText(villageName);//如果查询了小区，入按钮显示查询到的标题
				buildingId = villageId;
				buildingName = villageName;
				
				edit.remove("bid");
				edit.remove("bname");
				edit.putString("bid", buildingId);
				edit.putString("bname", buildingName);
				edit.commit();
				
				System.out.println("editorgetid----->" + editorpreferences.getString("bid", ""));
				System.out.println("editorgetname----->" + editorpreferences.getString("bname", ""));
			}
			System.out.println("resultbuildingid----->" + villageId);
			System.out.println("resultbuildingname----->" + villageName);
		
		}else if(resultCode == RESULT_OK && requestCode == 2){
			String title = data.getStringExtra("title");//接收其他页面的传来的楼盘标题
			// Only a non-null title replaces housetitle and the row text. The same value is cached
			// under htitle, so the draft follows what is shown.
			if(title != null)
			{
				housetitle = title;
				newHouseTitle.setText(title);
				
				edit.remove("htitle");
				edit.putString("htitle", title);
				edit.commit();
				
				System.out.println("editorgettitle----->" + editorpreferences.getString("htitle", ""));
			}
			System.out.println("resulttitle----->" + title);
		
		}else if(resultCode == RESULT_OK && requestCode == 3){
			String description = data.getStringExtra("description");
			System.out.println("获取的描述" + description);
			
			// The description is held only in houseDescription and the hdescription cache; no view
			// shows it here. The save check reads this field.
			if(description != null)
			{	
				houseDescription = description;
				
				edit.remove("hdescription");
				edit.putString("hdescription", description);
				edit.commit();
				
				System.out.println("editorgetdescription----->" + editorpreferences.getString("hdescription", ""));
			}
		}else if(resultCode == RESULT_OK && requestCode == 4){
			String houseimgs = data.getStringExtra("houseimgs");
			String typeimgs = data.getStringExtra("typeimgs");			
			mainPics = data.getStringExtra("mainpics");
			System.out.println("发布获取到的主图----->" + mainPics);
			
			// If parsing fails, the stack trace is printed and the previous array is kept, so the
			// old images would still be forwarded on the next upload visit.
			if(houseimgs != null)
			{
				try {
					jsonhouseimgs = new JSONArray(houseimgs);
					System.out.println("editorgethouseimg......" + jsonhouseimgs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(typeimgs != null)
			{
				try {
					jsontypeimgs = new JSONArray(typeimgs);
					System.out.println("editorgettypeimg......" + jsontypeimgs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			System.out.println("resulthouseimgs--------------->" + houseimgs);
			System.out.println("resulttypeimgs--------------->" + typeimgs);
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangtoo_new_house_publish);
		
		new EditTextUtil();
		
		editorpreferences = getSharedPreferences("houseeditinfo",Context.MODE_PRIVATE);
		edit = editorpreferences.edit();
		
		preferences = getSharedPreferences("village", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// Read once at creation; newVillageName is not used again in this class.
		newVillageName = preferences.getString("newvillagename", "");
		
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		
		ftApp = (FtApplication)this.getApplication();
		
		Intent intent= getIntent();
		houseId = intent.getStringExtra("houseid");	//接收房源id
		villageId = intent.getStringExtra("villageid");	//接收小区或楼盘id
		villageName = intent.getStringExtra("villagename");	//接收小区或楼盘名称
		editType = intent.getStringExtra("edittype");	//接收判断字符串
		type = intent.getStringExtra("type");
		
		viewCount = intent.getStringExtra("viewCount");
		
		//主图
		mainPics = intent.getStringExtra("mainpics");
		ExpiDisplay = intent.getStringExtra("ExpiDisplay");
		realRefFlag = intent.getBooleanExtra("isrealref", false);
				
		bindViews();
		bindListeners();
		
		// Applied after bindViews, so the price and area inputs exist when their number input is
		// set up.
		EditTextUtil.setupNumberInput(newPrice);
		EditTextUtil.setupNumberInput(newArea);
		
		//数据加载
		if(houseId !=null){	
			// With a house id present, the form stays hidden until the loaded values arrive.
			// Without an id, the form shows straight away in its default layout state.
			layoutLoading.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			mScrollView.setVisibility(View.GONE);
			findNewHouseValue(houseId);
		}
		
		//按钮通道传过来的值
		if(editType != null && editType.equals("Edit"))
		{
			publishTitle.setText(getResources().getString(R.string.publish_new_house_title_edit));
			// In edit mode, a type of "2" hides both the urgent and the hot row, while any other
			// type, including null, shows them. Outside edit mode their visibility is left
			// untouched.
			if(type != null && type.equals("2"))
			{
				layoutUrgent.setVisibility(View.GONE);
				layoutHot.setVisibility(View.GONE);
			}
			else
			{
				layoutUrgent.setVisibility(View.VISIBLE);
				layoutHot.setVisibility(View.VISIBLE);
			}
		}else
		{
			publishTitle.setText(getResources().getString(R.string.publish_new_house_title_publish));
		}
		
		// A village passed in the intent pre-fills the community, as the search result does in
		// onActivityResult, and is cached right away under bid and bname.
		if(villageId != null)
		{
			newCommunity.setText(villageName);//如果查询了小区，入按钮显示查询到的标题
			
			buildingId = villageId;
			buildingName = villageName;
			
			edit.remove("bid");
			edit.remove("bname");
			edit.putString("bid", buildingId);
			edit.putString("bname", buildingName);
			edit.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_new_publish_back:	//返回
			//清除缓存
			clearEditCache();
			finish();
			break;
		case R.id.tv_new_community:		//小区或楼盘
			clearInputFocus();
			
			// 仅发布时可选择小区
			if (editType != null && editType.equals("Publish")) {
				Intent villageIntent = new Intent(this,SearchVillageActivity.class);
				villageIntent.putExtra("type", publishType);
				startActivityForResult(villageIntent, 1);
			} else {
				// 弹出提示信息
				Toast.makeText(this,getResources().getString(R.string.toast_edit_select_village),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_new_room_type:		//户型
			clearInputFocus();
			
			// Seeded with the current room, hall, kitchen, toilet and balcony values, which may
			// still be null before the first pick. The listener is attached after show.
			CityPickerDialog dialog = new CityPickerDialog(this);
			dialog.setSelectedValues(roomcount, holl, cook, loo, terrace);
			dialog.show();		//显示组件
			dialog.setListener(new RoomTypeListener(this));
			break;
		case R.id.tv_new_year://年代选择器
			clearInputFocus();
			
			int currentyear = 0;  //得到当前年
			currentyear = calendar.get(Calendar.YEAR);
			DateSelectDialog dialog2 = new DateSelectDialog(this);
			// An earlier year pick reopens on that year. Otherwise the dialog starts on the
			// current year; both cases show 1 January.
			if(yearstr != null && !yearstr.equals("")){
				dialog2.setDate(Integer.parseInt(yearstr),1,1);
			}else{
				dialog2.setDate(currentyear,1,1);   //将当前日期显示到组件中,默认显示一月一号
			}
			dialog2.show();
			dialog2.setOnDateSelectListener(new YearPickListener(this));
			break;
		case R.id.tv_new_floor:
			clearInputFocus();
			
			FloorSelectDialog floorDialog = new FloorSelectDialog(this);
			//设置房源发布页面楼层中显示的楼层和全部楼层的值
			floorDialog.setSelection(floor,floortotal);
			floorDialog.show();
			floorDialog.setOnFloorSelectListener(new FloorPickListener(this));
			break;
		case R.id.tv_others_date://日期选择器
			clearInputFocus();
			
			int currentyear1 = 0;  //得到当前年
			currentyear1 = calendar.get(Calendar.YEAR);
			// Unlike the year picker, this always opens on 1 January of the current year, whatever
			// delivery date was picked before.
			DateSelectDialog2 dialog3 = new DateSelectDialog2(this);
			dialog3.setDate(currentyear1,1,1);   //默认显示一月一号
			dialog3.show();
			dialog3.setOnDateSelectListener(new DatePickListener(this));
			break;
		case R.id.rl_new_publishhousetitle:		//发布新房标题
		case R.id.new_housetitle_info:
			clearInputFocus();
			
			// The current title text is passed to the title screen so it opens pre-filled. Price,
			// area and inside code are cached first, because the form is left while that screen is
			// open.
			String str1 = newHouseTitle.getText().toString();	//标题
			pricestr = newPrice.getText().toString();			//新房价格
			areastr = newArea.getText().toString();				//面积
			insidecodestr = newInId.getText().toString();		//楼盘内编号
			
			edit.remove("hprice");
			edit.remove("harea");
			edit.remove("hinsidecode");
			edit.putString("hprice", pricestr);
			edit.putString("harea", areastr);
			edit.putString("hinsidecode", insidecodestr);
			edit.commit();
			
			Intent intentpublishhouse = new Intent(this,HouseTitleActivity.class);
			intentpublishhouse.putExtra("houseid", houseId);	
			intentpublishhouse.putExtra("type", publishType);
			intentpublishhouse.putExtra("housetitle", str1);
			startActivityForResult(intentpublishhouse, 2);	
			break;
		case R.id.rl_new_description:		//发布新房描述
			clearInputFocus();
			
			pricestr = newPrice.getText().toString();			//新房价格
			areastr = newArea.getText().toString();				//面积
			insidecodestr = newInId.getText().toString();		//楼盘内编号
			
			edit.remove("hprice");
			edit.remove("harea");
			edit.remove("hinsidecode");
			edit.putString("hprice", pricestr);
			edit.putString("harea", areastr);
			edit.putString("hinsidecode", insidecodestr);
			edit.commit();
			
			Intent description = new Intent(this,HouseDescriptionActivity.class);
			description.putExtra("houseid", houseId);	//houseId
			description.putExtra("type", publishType);
			// Passes the description held in houseDescription, which may be null before the first
			// edit, so the description screen opens with the last value.
			description.putExtra("houseremark", houseDescription);
			startActivityForResult(description, 3);	
			break;
		case R.id.rl_new_uploadimage://上传图片
			clearInputFocus();
			
			pricestr = newPrice.getText().toString();			//新房价格
			areastr = newArea.getText().toString();				//面积
			insidecodestr = newInId.getText().toString();		//楼盘内编号
			
			edit.remove("hprice");
			edit.remove("harea");
			edit.remove("hinsidecode");
			edit.putString("hprice", pricestr);
			edit.putString("harea", areastr);
			edit.putString("hinsidecode", insidecodestr);
			edit.commit();
			
			Intent uploadpictureintent = new Intent(this,UploadHousePictureActivity.class);
			uploadpictureintent.putExtra("houseid", houseId);
			
			uploadpictureintent.putExtra("type", publishType);
			if(jsonhouseimgs != null){
				uploadpictureintent.putExtra("houseimgs", jsonhouseimgs.toString());//室内图
			}
			if(jsontypeimgs != null){
				uploadpictureintent.putExtra("housetypeimgs", jsontypeimgs.toString());//户型图
			}
			
			// The room counts are forwarded only when all five are set; one missing value means
			// none of them are sent.
			if(roomcount != null && holl != null && cook != null && loo != null && terrace != null){
				
				uploadpictureintent.putExtra("setRoom", roomcount);
				uploadpictureintent.putExtra("setHoll", holl);
				uploadpictureintent.putExtra("setCook", cook);
				uploadpictureintent.putExtra("setLoo", loo);
				uploadpictureintent.putExtra("setTerrace", terrace);
			}

			startActivityForResult(uploadpictureintent, 4);
			break;
		case R.id.tv_new_publish_save://发布新房
			String priceText = newPrice.getText().toString();	//新房价格
			String areaText = newArea.getText().toString();		//面积
			String str3 = newBuiltYear.getText().toString();	//年代
			String str4 = newInId.getText().toString();			//编号
			String str5 = newHouseTitle.getText().toString();	//标题
			int housetypestr;
			// A blank new-house type falls back to 2 for the later delivery-date check, but the
			// first validation below rejects a blank type anyway. A non-empty type must be an
			// integer, or parseInt throws here.
			if(newhousetypestr == null || newhousetypestr.equals(""))
			{
				housetypestr = 2;
			}
			else 	
			{
				housetypestr = Integer.parseInt(newhousetypestr);	//新房类型
			}
			housetitle = str5;				//楼盘标题
			double area = 0;				//总面积
			double pricestr2 = 0;			//单价
			// Empty inputs count as 0, so the range checks need the blank checks before them. For
			// example, a price of "0.005" is not blank, and 0.005 < 0.01 triggers the
			// minimum-price toast.
			if(!areaText.equals("")){
				area = Double.parseDouble(areaText);			//面积
			}
			
			if(!priceText.equals("")){
				pricestr2 = Double.parseDouble(priceText); 	//单价
			}
			 //新房类型
			if(CommonUtil.isBlank(newhousetypestr)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_newhouse_type), Toast.LENGTH_SHORT).show();
			}
			//单价
			else if(CommonUtil.isBlank(priceText)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_price), Toast.LENGTH_SHORT).show();
			}
			// 单价的最小值
			else if (pricestr2 < minPrice) {
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_price_min), Toast.LENGTH_SHORT).show();
				return;
			}
			// 单价的最大值
			else if (pricestr2 > maxPrice) {
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_price_max), Toast.LENGTH_SHORT).show();
				return;
			}
			//楼盘或小区
			else if(CommonUtil.isBlank(buildingId)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_buildingid),Toast.LENGTH_SHORT).show();
			}
			//户型
			else if(CommonUtil.isBlank(roomcount)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_roomcount), Toast.LENGTH_SHORT).show();
			}else if(CommonUtil.isBlank(holl)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_holl), Toast.LENGTH_SHORT).show();
			}else if(CommonUtil.isBlank(loo)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_loo), Toast.LENGTH_SHORT).show();
			}else if(CommonUtil.isBlank(cook)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_cook),Toast.LENGTH_SHORT).show();
			}else if(CommonUtil.isBlank(terrace)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_terrace),Toast.LENGTH_SHORT).show();
			}
			//面积
			else if(CommonUtil.isBlank(areaText)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_area),Toast.LENGTH_SHORT).show();
			}// 面积的最小值
			else if (area < minPrice) {
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_min),Toast.LENGTH_SHORT).show();
				return;
			}else if (area > maxArea) {
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_max),Toast.LENGTH_SHORT).show();
				return;
			}
			//房屋类型
			else if(CommonUtil.isBlank(houseType)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_housetype),Toast.LENGTH_SHORT).show();
			}
			//装修
			else if(CommonUtil.isBlank(decoration)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_deck),Toast.LENGTH_SHORT).show();
			}
			//朝向
			else if(CommonUtil.isBlank(orientation)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_ori),Toast.LENGTH_SHORT).show();
			}
			//建筑年代
			else if(CommonUtil.isBlank(str3)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_year),Toast.LENGTH_SHORT).show();
			}
			//总楼层
			
			else if(CommonUtil.isBlank(floortotal)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_total),Toast.LENGTH_SHORT).show();
			}
			
			//楼层
			else if(CommonUtil.isBlank(floor)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_floor),Toast.LENGTH_SHORT).show();
			}

			//楼盘标题
			else if(CommonUtil.isBlank(housetitle)){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_title),Toast.LENGTH_SHORT).show();
			}else if(CommonUtil.isBlank(houseDescription)){
				//房源描述
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_description),Toast.LENGTH_SHORT).show();
			}else if(housetypestr == 1 && (computedhouseprice == null || computedhouseprice.equals(""))){
				//期房必填交房日期
				Toast.makeText(this, getResources().getString(R.string.toast_publish_null_delidate),Toast.LENGTH_SHORT).show();
			}else {
				double newhouseprice = Double.parseDouble(priceText);
				// houseprice and totalstr are never assigned in this class, so their values come
				// from code elsewhere. A blank totalstr sends floor 0.
				String houseno = houseprice;
				int mNewHouseType = housetypestr;					
				int housefloor = 0;
					
				if(totalstr != null && !totalstr.equals(""))
				{
					housefloor = Integer.parseInt(totalstr);
				}
				
				// Each checked String field is parsed here, so every one must hold an integer (or
				// a decimal for area); one non-numeric value throws before anything is sent.
				int brushRoom = Integer.parseInt(roomcount); 
				int brushHollow = Integer.parseInt(holl);
				int brushLogia = Integer.parseInt(loo);
				int brushKitchen = Integer.parseInt(cook);
				int brushDoorway = Integer.parseInt(terrace);
				
				double dhousearea = Double.parseDouble(areaText);
				int housetype = Integer.parseInt(houseType);
				int deckid = Integer.parseInt(decoration);
				int orientationid = Integer.parseInt(orientation);
				int builtyear = Integer.parseInt(str3);
				int totalfloor = Integer.parseInt(floortotal);
				int showhouseflooe = Integer.parseInt(floor);
				
				// Boolean.parseBoolean gives true only for "true" in any case; a null or unset
				// isHotPromote or isEmergency is sent as false.
				boolean isset_default = Boolean.parseBoolean(defaultPriceNo);
				boolean islift_hprice = Boolean.parseBoolean(isHotPromote);
				boolean isparking = Boolean.parseBoolean(isEmergency);
				
				int mid = Integer.parseInt(buildingId); 
				// The markup-stripped and escaped text is used only to log a length. The raw
				// houseDescription is still what publishHouse sends.
				String houseremarkendcode = Html.fromHtml(houseDescription).toString();
				System.out.println(houseremarkendcode);
				String notMatch = StringEscapeUtils.escapeHtml(houseremarkendcode);
				System.out.println("转码后长度：" + notMatch.length());
				
				//显示加载对话框
				showLoading();
				publishHouse(mNewHouseType,computedhouseprice,houseno,newhouseprice,isset_default, 
	  					     islift_hprice,isparking, housefloor,mid,
	  					     brushRoom, brushHollow, brushLogia, brushKitchen,
	  					     brushDoorway, dhousearea, housetype, deckid,
	  					     orientationid,builtyear,totalfloor, showhouseflooe,
	  					     housetitle,houseDescription,
	  					     str4);
			}
			
			break;
		// Reloads the existing house the same way onCreate does, with no break, so it falls into
		// default, which only breaks.
		case R.id.reloadBtn:
			layoutLoading.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			mScrollView.setVisibility(View.GONE);
			findNewHouseValue(houseId);
		default:
			break;
		}
	}
	
	/**
	 * 按返回退出时清楚缓存
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the whole "houseeditinfo" file, not only the keys clearEditCache
		// removes. It then finishes and returns false, so the default back handling does not run
		// on top.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			edit.clear().commit();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
