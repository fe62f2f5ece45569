/*
 * Lets the user edit one existing sale or rental house listing and send the changes back to the
 * server. On creation it reads type, state and house id from the launching intent, binds the
 * views, routes every click to this activity, then fetches the house and its dictionary lists in
 * the background; setData fills the form only when that response arrives. Each row click opens
 * either a text dialog (setValue), which validates the input and updates only the shown text, or
 * one of three wheel popups, whose confirm button updates both the shown text and the house
 * object. The single-column popup is shared by six rows, so moreItemType, set when a row is
 * clicked, tells the confirm handler which field to write. Saving copies the text views and chosen
 * values into the house object and posts it in a second background request.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.model.Dictionary;
import com.calvator.fangtoo1.model.ListHouse;
import com.calvator.fangtoo1.request.GetHouseEditRequest;
import com.calvator.fangtoo1.request.SaveHouseEditRequest;
import com.calvator.fangtoo1.response.BaseResponse;
import com.calvator.fangtoo1.response.GetHouseEditResponse;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.widget.wheel.ArrayWheelAdapter;
import com.calvator.fangtoo1.widget.wheel.ListMapWheelAdapter;
import com.calvator.fangtoo1.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description：房源编辑
 */
public class HouseEditActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the intent with 1 as the default. Any value other than 1 takes the rental branches
	 * in setData, but requests are marked as lease only when it is exactly 2.
	 */
	private int type;//1代表二手房、2代表租房
	/**
	 * Defaults to 1 when the intent lacks it; only 2 hides the hot and urgent rows, checked once
	 * in initView.
	 */
	private int houseState;//房源状态，2时隐藏热门和急售
	/**
	 * Sent as the house id in both the load request and the save request.
	 */
	private String houseId;//房源编号
	
	private Button backButton;//返回上一层
	private Button confirmButton;//确认
	/**
	 * housekindView and housekindSplit are made visible by setData only when the loaded house has
	 * a house kind.
	 */
	private View titleView, priceView, roomcountView, housekindView, housekindSplit;//标题，价格，房间布局，房型布局, 房型分割线
	/**
	 * Relabelled by setData for sales; rentals keep the label from the layout.
	 */
	private TextView priceTextTxt;//价格提示字符串
	private View deckView, directView, birthyearView, insidecodeView, areaView;//朝向,年代,内部编号,面积布局
	private View floorView, floorcountView;//楼层，总层数布局
	/**
	 * setData makes dutyView visible for sales and the other three rows visible for rentals,
	 * together with their matching divider lines.
	 */
	private RelativeLayout dutyView, leaseWayView, leasePayWayView, agencyFeeView;//定价，租赁方式，租赁付款方式,是否有中介费布局
	private View hotCheckView, urgentCheckView;//热门多选,急售多选
	
	private ImageView dutyLine, leaseWayLine, leasePayWayLine, agencyFeeLine;//定价，租赁方式，租赁付款方式,是否有中介费布局分割线
	
	/**
	 * Both buttons belong to the room-layout popup and send their clicks to onClick.
	 */
	private TextView wheelCancelBtn, wheelConfirmBtn;//弹出框取消，确定按钮
	private TextView wheelLeasePayWayCancelBtn, wheelLeasePayWayConfirmBtn;//弹出框付几押几的取消，确定按钮
	private TextView wheelMoreCancelBtn, wheelMoreConfirmBtn;//多组合弹出框取消，确定按钮
	/**
	 * Built lazily on the first click of the room-layout row and reused afterwards.
	 */
	private PopupWindow wheelWindow;//显示多组数字的弹出框
	/**
	 * Built lazily on the first click of the pay-and-deposit row and reused afterwards.
	 */
	private PopupWindow wheelWindowLeasePayWay;//显示多组数字的弹出框
	/**
	 * Built lazily and shared by the house kind, deck, direct, duty, lease way and agency fee
	 * rows; its adapter is replaced each time it opens.
	 */
	private PopupWindow wheelWindowMore;//显示单组数字的弹出框
	/**
	 * wheelnum1 to wheelnum5 live in wheelWindow, wheelnum6 and wheelnum7 in
	 * wheelWindowLeasePayWay, and wheelMoreItem in wheelWindowMore. Each stays null until its
	 * popup is first built.
	 */
	private WheelView wheelnum1, wheelnum2, wheelnum3, wheelnum4, wheelnum5, wheelnum6, wheelnum7, wheelMoreItem;//滚轮控件
	
	private TextView titleTextView, priceTextView, roomcountTextView, housekindTextView, deckTextView, directTextView;//标题，价格，房间布局，房型布局,朝向布局
	private TextView birthyearTextView, insidecodeTextView, areaTextView, floorTextView, floorcountTextView;//年代,内部编号,面积楼层，总层数布局
	private TextView dutyTextView, leaseWayTextView, leasePayWayTextView, agencyFeeTextView;//定价，租赁方式，租赁付款方式,是否有中介费布局
	private ToggleButton hotCheckButton, urgentCheckButton;//热门多选,急售多选
	/**
	 * Values 0 to 5 map to house kind, deck, direct, duty, lease way and agency fee. It is set on
	 * the row click and read when the shared popup is confirmed.
	 */
	private int moreItemType;//弹出窗口下项目类型
	 /********************筛选查询结果封装数据********************/
	private Integer leaseWay;//出租方式
	/**
	 * setData starts it at 0 when the house has no value, so the text reads "付0押0" and save writes
	 * 0 back.
	 */
	private Integer leasePayWay;//出租付款方式 --- 付
	/**
	 * Set to 0 by setData when the loaded house has none, the same way as leasePayWay.
	 */
	private Integer bail;//出租付款方式  --- 押
	
	/**
	 * Each field from here to floorcount is filled from its text view in save before being copied
	 * into the house.
	 */
	private String price;//价格
	private String title;//标题
	/**
	 * Set from the room wheels on confirm; the values are strings from "0" to "9".
	 */
	private String roomcount;//室
	private String hollcount;//厅
	private String loocount;//卫
	private String cookcount;//厨
	private String terracecount;//阳台
	
	/**
	 * housekind, deck and direct receive dictionary ids from the shared wheel's confirm handler.
	 */
	private Integer housekind; //房屋类型，根据查询结果显示房屋类型的筛选条件
	private Integer deck;//楼梯，根据查询结果显示楼梯的筛选条件
	private Integer direct;//方向，根据查询结果显示方向的筛选条件
	private String birthyear;//年代
	private String insidecode;//内部编号
	private String area;//面积
	private String floor;//楼层
	private String floorcount;//总层数
	/**
	 * Stays null until the user picks a value in the wheel, so save leaves the house's own flag
	 * untouched unless a choice was made.
	 */
	private Boolean agencyFee;//是否有中介费
	/**
	 * Null until chosen in the wheel; save writes it only when non-null.
	 */
	private Boolean duty;//是否为平定价
	
	/**********************************************************/
	private List<Dictionary> LeaseWays;	//出租方式集合
	/**
	 * Filled from the load response. setData matches house ids against these lists to find display
	 * titles, and the initWheelMore methods build wheel entries from them.
	 */
	private List<Dictionary> directs;//方向的集合
	private List<Dictionary> decks;//楼梯的集合
	private List<Dictionary> houseKinds;//房屋类型集合
	
	/**
	 * Set only when loadHouse succeeds. The wheel confirm handlers and save write the user's
	 * changes into it before it is sent.
	 */
	private ListHouse house;
	/**
	 * Assigned on the background thread inside loadHouse.
	 */
	private GetHouseEditResponse response;
	
	/**
	 * Captured once, when the activity is created; its year is the upper bound for the
	 * construction year in setValue.
	 */
	private Calendar calendar = Calendar.getInstance();//获得当前日期
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: initView reads houseState, so getData runs first. setListener needs
		// the bound views. loadHouse goes last because the form is filled only after its response
		// arrives.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_edit);
		getData();
		initView();
		setListener();
		loadHouse();
	}

	private void getData(){
		// Sale is assumed when the caller gives no type.
		type = getIntent().getIntExtra("type", 1);
		houseState = getIntent().getIntExtra("houseState", 1);
		houseId = getIntent().getStringExtra("houseId");
	}
	
	/**
	 * Copies the loaded house into the views. It chooses rental rows or the sale duty row by type,
	 * then fills the fields both share.
	 */
	private void setData(){
		// Any type other than 1 is treated as a rental here.
		if(type != 1){ //租房：显示出租方式、付押、中介费
			//出租方式
			leaseWayView.setVisibility(View.VISIBLE);
			leaseWayLine.setVisibility(View.VISIBLE);
			// Linear search by dictionary id; when no id matches, the text view keeps its layout
			// text.
			for(Dictionary dic : LeaseWays){
				if(dic.getDicId().intValue() == house.getLeaseWay().intValue()){
					leaseWayTextView.setText(dic.getDicTitle());
					break;
				}
			}
			//租赁付款方式
			leasePayWayView.setVisibility(View.VISIBLE);
			leasePayWayLine.setVisibility(View.VISIBLE);
			// Null values become 0, so the shown text and the later save both carry a number.
			if(house.getLeasePayWay() == null) leasePayWay = 0;
			else leasePayWay = house.getLeasePayWay();
			if(house.getBail() == null) bail = 0;
			else bail = house.getBail();
			// For example, leasePayWay 3 and bail 1 show as "付3押1".
			leasePayWayTextView.setText("付" + leasePayWay + "押" + bail);
			//中介费
			agencyFeeView.setVisibility(View.VISIBLE);
			agencyFeeLine.setVisibility(View.VISIBLE);
			// The flag comes straight from the house object, with no dictionary lookup.
			if(house.getIsAgencyFee()){
				agencyFeeTextView.setText("有中介费");
			}else{
				agencyFeeTextView.setText("无中介费");
			}
		}else{
			//提示语句改为售价
			priceTextTxt.setText("售价(万)"); 
			//定价
			dutyView.setVisibility(View.VISIBLE);
			// Sales show the duty row, rentals the three lease rows; the two sets are never shown
			// together by this method.
			dutyLine.setVisibility(View.VISIBLE);
			if(house.getIsFreeDuty()){
				dutyTextView.setText("有");
			}else{
				dutyTextView.setText("无");
			}
		}
		//标题
		titleTextView.setText(house.getHouseCommend());
		//价格
		priceTextView.setText(house.getRefPrice());
		
		//房间
		roomcountTextView.setText(house.getRoomCount() + "室" + house.getHollCount() + "厅" + house.getLooCount() + "卫"
				+ house.getCookroom() + "厨" + house.getTerrace() + "阳台");
		
		
		// Deck and direct are matched by id in the same way as lease way.
		for(Dictionary dic : decks){//楼梯
			if(dic.getDicId().intValue() == house.getDeck().intValue()){
				deckTextView.setText(dic.getDicTitle());
				break;
			}
		}
		
		for(Dictionary dic : directs){
			if(dic.getDicId().intValue() == house.getDirect().intValue()){//朝向
				directTextView.setText(dic.getDicTitle());
				break;
			}
		}
		// The house kind row appears only when the house carries a kind; otherwise its layout
		// visibility is kept.
		if(house.getHouseKind() != null){//房屋类型
			housekindView.setVisibility(View.VISIBLE);
			housekindSplit.setVisibility(View.VISIBLE);
			for(Dictionary dic : houseKinds){
				if(dic.getDicId().intValue() == house.getHouseKind().intValue()){
					housekindTextView.setText(dic.getDicTitle());
					break;
				}
			}
		}
		// The text fields are shown as the server sent them; setValue checks ranges only when the
		// user edits them.
		birthyearTextView.setText(house.getBirthYear());//年代
		insidecodeTextView.setText(house.getInsideCode());//内部编号
		areaTextView.setText(house.getBldgArea());//面积
		
		floorTextView.setText(house.getFloor());//楼层
		floorcountTextView.setText(house.getFloorCount());//楼层总数
		
		// Toggle state is read back in save, so no listener is needed on these buttons.
		hotCheckButton.setChecked(house.getIsHot());//热门
		urgentCheckButton.setChecked(house.getIsUrgentSale());//急售
	}
	/**
	 * Binds every view used later. It hides the hot and urgent rows when houseState is 2, which
	 * happens before any data loads.
	 */
	private void initView(){
		backButton = (Button)findViewById(R.id.house_edit_backBtn);//返回上一层
		confirmButton = (Button)findViewById(R.id.house_edit_confirm);//确认
		
		dutyView = (RelativeLayout)findViewById(R.id.house_edit_duty_layout);//定价
		dutyTextView = (TextView)findViewById(R.id.house_edit_duty);
		dutyLine = (ImageView)findViewById(R.id.house_edit_dutyLine);
		
		leaseWayView = (RelativeLayout)findViewById(R.id.house_edit_leaseWay_layout);//租赁方式
		leaseWayTextView = (TextView)findViewById(R.id.house_edit_leaseWay);
		leaseWayLine = (ImageView)findViewById(R.id.house_edit_leaseWayLine);
		
		leasePayWayView = (RelativeLayout)findViewById(R.id.house_edit_leasePayWay_layout);//租赁付款方式
		leasePayWayTextView = (TextView)findViewById(R.id.house_edit_leasePayWay);
		leasePayWayLine = (ImageView)findViewById(R.id.house_edit_leasePayWayLine);
		
		agencyFeeView = (RelativeLayout)findViewById(R.id.house_edit_agencyFee_layout);//是否有中介费
		agencyFeeTextView = (TextView)findViewById(R.id.house_edit_agencyFee);
		agencyFeeLine = (ImageView)findViewById(R.id.house_edit_agencyFeeLine);
		
		titleView = findViewById(R.id.house_edit_title_layout);//标题
		priceView = findViewById(R.id.house_edit_price_layout);//价格
		roomcountView = findViewById(R.id.house_edit_roomcount_layout);//房间
		
		housekindView = findViewById(R.id.house_edit_housekind_layout);//房屋类型
		housekindSplit = findViewById(R.id.house_edit_housekind_split);
	
		deckView = findViewById(R.id.house_edit_deck_layout);//楼梯
		directView = findViewById(R.id.house_edit_direct_layout);//朝向
		birthyearView = findViewById(R.id.house_edit_birthyear_layout);//建筑年代
		insidecodeView = findViewById(R.id.house_edit_insidecode_layout);//内部编号
		areaView = findViewById(R.id.house_edit_area_layout); //建筑面积
		floorView = findViewById(R.id.house_edit_floor_layout); //楼层
		floorcountView = findViewById(R.id.house_edit_floorcount_layout); //总层数
		
		hotCheckView = findViewById(R.id.house_edit_hot_check_layout);//热门多选
		urgentCheckView = findViewById(R.id.house_edit_urgent_check_layout);//急售多选
		
		priceTextTxt = (TextView)findViewById(R.id.house_edit_price_txt);//价格提示字符串
		titleTextView = (TextView)findViewById(R.id.house_edit_title);//标题
		priceTextView = (TextView)findViewById(R.id.house_edit_price);//价格
		roomcountTextView = (TextView)findViewById(R.id.house_edit_roomcount);//房间布局
		housekindTextView = (TextView)findViewById(R.id.house_edit_housekind);//房型布局
		deckTextView = (TextView)findViewById(R.id.house_edit_deck);//楼梯布局
		directTextView = (TextView)findViewById(R.id.house_edit_direct);//朝向布局
		birthyearTextView = (TextView)findViewById(R.id.house_edit_birthyear);//年代布局
		insidecodeTextView = (TextView)findViewById(R.id.house_edit_insidecode);//内部编号布局
		areaTextView = (TextView)findViewById(R.id.house_edit_area);//面积布局
		floorTextView = (TextView)findViewById(R.id.house_edit_floor);//楼层布局
		floorcountTextView = (TextView)findViewById(R.id.house_edit_floorcount);//总楼层布局
		hotCheckButton = (ToggleButton)findViewById(R.id.house_edit_hot_check);//热门
		urgentCheckButton = (ToggleButton)findViewById(R.id.house_edit_urgent_check);//急售

		// Only the state 2 hides these rows; every other value leaves them as laid out.
		if(houseState == 2){//隐藏 热门 和 急售
			hotCheckView.setVisibility(View.GONE);
			urgentCheckView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 监听控制
	 */
	private void setListener(){
		// All rows report to this activity; the popup buttons are registered later, when each
		// popup is built.
		backButton.setOnClickListener(this);//返回
		confirmButton.setOnClickListener(this);//确定
		
		titleView.setOnClickListener(this);//标题
		priceView.setOnClickListener(this);//价格
		roomcountView.setOnClickListener(this);//房间布局
		housekindView.setOnClickListener(this);//房型布局，moreItemType=0
		deckView.setOnClickListener(this);//楼梯布局，moreItemType=1
		directView.setOnClickListener(this);//朝向布局，moreItemType=2
		birthyearView.setOnClickListener(this);//建筑年代
		insidecodeView.setOnClickListener(this);//内部编号
		areaView.setOnClickListener(this);//面积
		floorView.setOnClickListener(this);//楼层
		floorcountView.setOnClickListener(this);//总层数
		
		dutyView.setOnClickListener(this); //定价，moreItemType=3
		leaseWayView.setOnClickListener(this); //出租方式，moreItemType=4
		leasePayWayView.setOnClickListener(this);//租赁付款方式
		agencyFeeView.setOnClickListener(this);//是否有中介费，moreItemType=5
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// One handler serves the form rows and all popup buttons, told apart by view id.
		switch(v.getId()){
		case R.id.house_edit_backBtn://返回上一层
			finish();
			break;
		case R.id.house_edit_confirm://确认
			// save runs only after the user accepts this dialog; cancel just closes it.
			new AlertDialog.Builder(this).setTitle("确认保存修改吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					save();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			break;
		case R.id.house_edit_title_layout://标题
			// The arguments are the dialog title, the starting text, the input type and the
			// maximum length counted by length(). The starting text comes from the house object,
			// which save updates, not from the text view.
			setValue("请输入房源标题！", house.getHouseCommend(), InputType.TYPE_CLASS_TEXT, 60, titleTextView);
			break;
		case R.id.house_edit_price_layout://价格
			// The decimal flag alone is passed here; setValue adds the number class and uses the
			// flag to pick the price and area checks.
			setValue("请输入价格！", house.getRefPrice(), InputType.TYPE_NUMBER_FLAG_DECIMAL, 10, priceTextView);
			break;
		case R.id.house_edit_roomcount_layout://房间布局，弹出wheelWindow的多层数字滚轮
			// Built once. initWheelRoomcount runs only at that time, so the wheels keep the last
			// selection when reopened.
			if(wheelWindow == null){
				initWheelWindow();
			}
			// Shown from the bottom, centred, over the main layout.
			wheelWindow.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.house_edit_housekind_layout://房型布局，弹出单层数字滚轮
			// moreItemType must be set before the popup shows, because the confirm click reads it.
			moreItemType = 0;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			// The adapter is rebuilt on every open and the wheel returns to the first entry, not
			// to the current value.
			initWheelMoreHousekind();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;		
		case R.id.house_edit_deck_layout://楼梯布局，弹出单层数字滚轮
			moreItemType = 1;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			initWheelMoreDeck();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.house_edit_direct_layout://朝向布局，弹出单层数字滚轮
			moreItemType = 2;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			initWheelMoreDirect();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.house_edit_duty_layout://定价，弹出单层数字滚轮
			moreItemType = 3;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			initWheelMoreDuty();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;	
		case R.id.house_edit_leaseWay_layout://出租方式，弹出单层数字滚轮
			moreItemType = 4;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			initWheelMoreLeaseWay();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Uses its own two-wheel popup, so moreItemType is not changed here.
		case R.id.house_edit_leasePayWay_layout://出租付款方式，弹出多层数字滚轮
			if(wheelWindowLeasePayWay == null){
				initWheelWindowLeasePayWay();
			}
			wheelWindowLeasePayWay.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;	
		case R.id.house_edit_agencyFee_layout://是否有中介费，弹出单层数字滚轮
			moreItemType = 5;
			if(wheelWindowMore == null){
				initWheelWindowMore();
			}
			initWheelMoreAgencyFee();
			wheelWindowMore.showAtLocation((View) findViewById(R.id.house_edit_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;	
		case R.id.house_edit_birthyear_layout://建筑年代
			// Four characters at most; the year range is checked in setValue.
			setValue("请输入建筑年代！", house.getBirthYear(), InputType.TYPE_CLASS_NUMBER, 4, birthyearTextView);
			break;	
		case R.id.house_edit_insidecode_layout://内部编号
			// A null inside code becomes an empty string before it is placed in the dialog.
			setValue("请输入内部编号！", house.getInsideCode() == null ? "" : house.getInsideCode(), InputType.TYPE_CLASS_TEXT, 20, insidecodeTextView);
			break;	
		case R.id.house_edit_area_layout://面积
			setValue("请输入建筑面积！", house.getBldgArea(), InputType.TYPE_NUMBER_FLAG_DECIMAL, 6, areaTextView);
			break;	
		case R.id.house_edit_floor_layout://楼层
			// Two digits at most, so floors go up to 99; the check against the total number of
			// floors is made in setValue.
			setValue("请输入房源所在楼层！", house.getFloor(), InputType.TYPE_CLASS_NUMBER, 2, floorTextView);
			break;
		case R.id.house_edit_floorcount_layout://总层数
			setValue("请输入总楼层！", house.getFloorCount(), InputType.TYPE_CLASS_NUMBER, 2, floorcountTextView);
			break;
		// Cancel closes the popup and leaves the current values as they are.
		case R.id.filterResult_wheel_cancel://弹出窗口显示多层数字滚轮，取消
			wheelWindow.dismiss();
			break;
		case R.id.filterResult_wheel_confirm://弹出窗口显示多层数字滚轮，确认
			wheelWindow.dismiss();
			// Each wheel's adapter returns the string at the selected index, a value from "0" to
			// "9".
			roomcount = wheelnum1.getAdapter().getItem(wheelnum1.getCurrentItem());
			hollcount = wheelnum2.getAdapter().getItem(wheelnum2.getCurrentItem());
			loocount = wheelnum3.getAdapter().getItem(wheelnum3.getCurrentItem());
			cookcount = wheelnum4.getAdapter().getItem(wheelnum4.getCurrentItem());
			terracecount = wheelnum5.getAdapter().getItem(wheelnum5.getCurrentItem());
			
			// The house is updated at once, so save needs no further step for rooms.
			house.setRoomCount(roomcount);
			house.setHollCount(hollcount);
			house.setLooCount(loocount);
			house.setCookroom(cookcount);
			house.setTerrace(terracecount);
			
			// For example, picks 3, 2, 1, 1, 2 show as "3室2厅1卫1厨2阳台".
			roomcountTextView.setText(roomcount + "室" + hollcount + "厅" + loocount + "卫" + cookcount + "厨" + terracecount + "阳台");
			break;
		case R.id.filterResult_wheelView_lease_payway_cancel://弹出窗口显示多层数字滚轮，取消
			wheelWindowLeasePayWay.dismiss();
			break;
		case R.id.filterResult_wheelView_lease_payway_confirm://弹出窗口显示多层数字滚轮，确认
			wheelWindowLeasePayWay.dismiss();
			// The selected strings "0" to "12" are turned into Integers for the house.
			leasePayWay = Integer.valueOf(wheelnum6.getAdapter().getItem(wheelnum6.getCurrentItem()));
			bail = Integer.valueOf(wheelnum7.getAdapter().getItem(wheelnum7.getCurrentItem()));
			
			leasePayWayTextView.setText("付" + leasePayWay + "押" + bail);
			
			house.setLeasePayWay(leasePayWay);
			house.setBail(bail);
			break;
		case R.id.filterResult_more_wheel_cancel://弹出窗口显示单层数字滚轮，取消
			wheelWindowMore.dismiss();
			break;
		case R.id.filterResult_more_wheel_confirm://弹出窗口显示单层数字滚轮，确认
			wheelWindowMore.dismiss();
			// The label and value of the selected entry come from the adapter built by the
			// matching initWheelMore method.
			String name = wheelMoreItem.getAdapter().getItem(wheelMoreItem.getCurrentItem());
			Object code = wheelMoreItem.getAdapter().getItemValue(wheelMoreItem.getCurrentItem());//获得类型
			// The casts follow the builders: dictionary rows store Integer ids, while the duty and
			// agency fee rows store Booleans.
			switch(moreItemType){
			case 0:
				housekindTextView.setText(name);
				housekind = (Integer)code;
				house.setHouseKind(housekind);
				break;
			case 1:
				deckTextView.setText(name);
				deck = (Integer)code;
				house.setDeck(deck);
				break;
			case 2:
				directTextView.setText(name);
				direct = (Integer)code;
				house.setDirect(direct);
				break;
			case 3:
				dutyTextView.setText(name);
				duty = (Boolean)code;
				house.setIsFreeDuty(duty);
				break;
			case 4:
				leaseWayTextView.setText(name);
				leaseWay = (Integer)code;
				house.setLeaseWay(leaseWay);
				break;
			case 5:
				agencyFeeTextView.setText(name);
				agencyFee = (Boolean)code;
				house.setIsAgencyFee(agencyFee);
				break;
			}
			break;
		default:break;
		}
	}
	
	/**
	 * 设置内容
	 */
	private void setValue(String diaTitle, String defaultValue, final int inputType, final int len, final TextView view){
		final EditText valueText = new EditText(this);
		valueText.setFocusable(true);
		// A decimal flag alone gives no input class; the number class goes with it.
		valueText.setInputType(inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL ? InputType.TYPE_CLASS_NUMBER | inputType : inputType);
		valueText.setText(defaultValue);
		
		new AlertDialog.Builder(this).setTitle(diaTitle)
				.setView(valueText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String value = valueText.getText().toString();
						// An empty entry is refused before any other check runs.
						if(StringUtils.isEmpty(value)){
							Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_LONG).show();
						}else if(length(value) > len){
							Toast.makeText(getApplicationContext(), "长度超过" + len + "个字符限制，一个中文两个字符", Toast.LENGTH_LONG).show();
						}else if(inputType != InputType.TYPE_NUMBER_FLAG_DECIMAL && inputType != InputType.TYPE_CLASS_NUMBER){
							view.setText(value);
						}else if(!StringUtils.isNumeric(value)){
							Toast.makeText(getApplicationContext(), "内容必须为数字", Toast.LENGTH_LONG).show();
						}else{
							// The price range depends on type: sales and most rentals allow 0.01
							// to 100000 inclusive.
							if (view.getId()==R.id.house_edit_price) {// 对价格输入值进行判断
								double price = Double.parseDouble(value);
								// For example, a sale price of 0 or 100001 is refused, while
								// 100000 is accepted.
								if (type==1) {
									if (price>=0.01 && price<=100000.0) {
										view.setText(value);
									}else {
										Toast.makeText(getApplicationContext(), "二手房价格必须在0.01和100000之间", Toast.LENGTH_LONG).show();
									}
								}else {
									// For a rental the price range depends on house kind.
									// A null house kind uses the default range. Kinds 399, 400
									// and 401 allow up to 5000000; all other kinds allow up to
									// 100000.
									Integer housekind =house.getHouseKind();
									if (housekind != null && (housekind==399 || housekind==400 || housekind==401)) {
										if (price>=0.01 && price<=5000000) {
											view.setText(value);
										}else {
											Toast.makeText(getApplicationContext(), "租房价格必须在0.01和5000000之间", Toast.LENGTH_LONG).show();
										}
									}else {
										if (price>=0.01 && price<=100000.0) {
											view.setText(value);
										}else {
											Toast.makeText(getApplicationContext(), "租房价格必须在0.01和100000之间", Toast.LENGTH_LONG).show();
										}
									}
								}
							}else if(view.getId()==R.id.house_edit_birthyear){
								// Accepts 1900 up to the current calendar year, inclusive.
								if (Integer.parseInt(value)>=1900 && Integer.parseInt(value)<=calendar.get(Calendar.YEAR)) {
									view.setText(value);
								}else {
									Toast.makeText(getApplicationContext(), "建筑年代必须在1900和"+calendar.get(Calendar.YEAR)+"之间", Toast.LENGTH_LONG).show();
								}
							}else if(view.getId() == R.id.house_edit_floor){
								// The total is read from the text view, so a total edited but not
								// yet saved applies. A total of 0 means no limit: with a total of
								// 10, 12 is refused and 10 accepted.
								int floorcount = Integer.parseInt(floorcountTextView.getText().toString());
								if(floorcount!=0 && Integer.parseInt(value)>floorcount){
									Toast.makeText(getApplicationContext(), "房源所在楼层数不能大于总楼层数", Toast.LENGTH_LONG).show();
								}else{
									view.setText(value);
								}
							}else if(view.getId() == R.id.house_edit_floorcount){
								// This mirrors the floor check: with floor 5, a total of 4 is
								// refused, and a floor of 0 lets any total through.
								int floor = Integer.parseInt(floorTextView.getText().toString());
								if(floor!=0 && Integer.parseInt(value)<floor){
									Toast.makeText(getApplicationContext(), "总楼层数应大于房源所在楼层数", Toast.LENGTH_LONG).show();
								}else{
									view.setText(value);
								}
							}else {
								// Other numeric fields, such as area, are accepted once they are
								// numeric.
								view.setText(value);
							}
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * 获取字符串的长度函数
	 * @param value
	 * @return
	 */
	private int length(String value){
		//定义计数变量
		int valueLength = 0;
		//用正则表达式判断是否为中文字符
		String chinese = "[\u0391-\uffe5]";
		for(int i=0; i<value.length(); i++){
			final String temp = value.substring(i, i+1);
			if(temp.matches(chinese)){
				valueLength += 2;
			}else{
				valueLength += 1;
			}
		}
		// An empty string gives 0.
		return valueLength;
	}
	
	/**
	 * 获取房源信息，包含了房源信息和下拉选项
	 */
	private void loadHouse(){
		// The loading indicator stays on until onPostExecute.
		showloading(true);
		new AsyncTask<Void, Void, GetHouseEditResponse>(){

			@Override
			protected GetHouseEditResponse doInBackground(Void... params) {
				// The request carries the city, customer id, token and house id from the
				// application object.
				final GetHouseEditRequest request = new GetHouseEditRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setCustId(mApplication.getCustId()+"");
				request.setToken(mApplication.getToken());
				request.setHouseid(houseId);
				// Marked as lease only when type is exactly 2.
				if(type == 2) request.isLease();
				GetHouseEditResponse result;
				try{
					// Any exception is caught and turned into a null result, which onPostExecute
					// handles as a failure.
					response = mApplication.client.doGet(request);
					result = response;
				}catch(final Exception e){
					e.printStackTrace();
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(final GetHouseEditResponse result) {
				showloading(false);
				// A missing response or code closes the screen, since there is nothing to edit.
				if(result == null || result.getCode() == null){
					Toast.makeText(getApplicationContext(), "服务器响应结果失败", Toast.LENGTH_LONG).show();
					finish(); // 当前页销毁自己
					return;
				}
				
				// Code 0 carries a server message; it is shown and the screen closes.
				if(result.getCode() == 0){
					Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
					finish(); // 销毁自己
				}else{
					// Sales read one trade house, while rentals take the first entry of the lease
					// list.
					if(type == 1) house = result.getTradeHouse();
					else house = (ListHouse) result.getLeaseHouseList().get(0);
					decks = result.getDeck();
					directs = result.getDirect();
					houseKinds = result.getHouseKinds();
					LeaseWays = result.getLeaseWays();
					// Without these, setData could not fill the form, so the screen closes
					// instead.
					if(house==null || decks==null || directs==null || houseKinds==null){
						Toast.makeText(getApplicationContext(), "服务器响应结果失败", Toast.LENGTH_LONG).show();
						finish(); // 销毁自己
					}else{
						// setData runs only here, after every required piece of data has arrived.
						setData();
					}
					
				}
			}
			
		}.execute();
	}
	
	/**
	 * 保存修改后的信息
	 */
	private void save(){
		// Copies every text view into the house, whether or not the user edited it.
		title = titleTextView.getText().toString();
		house.setHouseCommend(title);
		
		price = priceTextView.getText().toString();
		house.setRefPrice(price);
		birthyear = birthyearTextView.getText().toString();
		house.setBirthYear(birthyear);
		insidecode = insidecodeTextView.getText().toString();
		house.setInsideCode(insidecode);
		area = areaTextView.getText().toString();
		house.setBldgArea(area);
		floor = floorTextView.getText().toString();
		house.setFloor(floor);
		floorcount = floorcountTextView.getText().toString();
		house.setFloorCount(floorcount);
		// These are written only when chosen in a wheel; the wheel confirm also writes them, so
		// this repeats that step.
		if(duty!=null) house.setIsFreeDuty(duty);
		if(leaseWay!=null) house.setLeaseWay(leaseWay);
		if(agencyFee!=null) house.setIsAgencyFee(agencyFee);
		
		if(leasePayWay!=null) house.setLeasePayWay(leasePayWay);
		if(bail!=null) house.setBail(bail);
		
		//设置热门
		house.setIsHot(hotCheckButton.isChecked());
		//设置急售
		house.setIsUrgentSale(urgentCheckButton.isChecked());
		
		// For a sale the price is entered in 万, as the label set in setData shows, so the unit
		// price is multiplied by 10000 before dividing by area: price 150 and area 100 give 15000.
		// If either text cannot be parsed or the area is 0, the unit price loaded with the house
		// is kept.
		if(type==1){
			//设置单价
			try{
				float areaValue = Float.valueOf(area);
				if(areaValue != 0){
					Float singlePrice = Float.valueOf(price) * 10000/areaValue;
					house.setSinglePrice(singlePrice);
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		
		// The loading indicator is cleared in onPostExecute whatever the outcome.
		showloading(true);
		new AsyncTask<Void, Void, BaseResponse>(){

			@Override
			protected BaseResponse doInBackground(Void... params) {
				// Same credentials as the load request, plus the full edited house object.
				final SaveHouseEditRequest request = new SaveHouseEditRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setCustId(mApplication.getCustId()+"");
				request.setToken(mApplication.getToken());
				request.setHouseid(houseId);
				request.setHouse(house);
				if(type == 2) request.isLease();
				BaseResponse response;
				try{
					// Exceptions become a null response, reported as a failure below.
					response = mApplication.client.doGet(request);
				}catch(final Exception e){
					e.printStackTrace();
					response = null;
				}
				return response;
			}

			@Override
			protected void onPostExecute(final BaseResponse result) {
				showloading(false);
				// On failure the screen stays open, so the user can try again.
				if( (result == null) || (result.getCode() == null)  ){
					Toast.makeText(getApplicationContext(), "服务器响应结果失败!", Toast.LENGTH_SHORT).show();
				}else{
					// Code 0 and any code other than 1 show the server message; only code 1 counts
					// as success.
					if( result.getCode() == 0 ){
						Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
					}else if(result.getCode() == 1){
						// The user left the screen while the request ran: no dialog can show on it.
						if (isFinishing()) return;
						new AlertDialog.Builder(HouseEditActivity.this).setTitle("更新成功!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Closing the dialog also closes the edit screen.
								finish();
							}
						}).show();
					}else{
						Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				// Calls the default AsyncTask handling after the result has been processed.
				super.onPostExecute(result);
			}
			
		}.execute();
	}
	
	
	/**
	 * 初始化弹出窗口
	 */
	private void initWheelWindow(){
		// Inflates the room-layout popup at full size, with focus and outside touches enabled.
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(R.layout.window_wheel_layout, null);
		wheelWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wheelWindow.setFocusable(true);
		wheelWindow.setOutsideTouchable(true);
		wheelWindow.setAnimationStyle(R.style.popupAnimation);
		wheelnum1 = (WheelView)layout.findViewById(R.id.filterResult_num1);
		// Each wheel shows five rows and stops at its ends instead of wrapping around.
		wheelnum1.setVisibleItems(5);
		wheelnum1.setCyclic(false);
		wheelnum2 = (WheelView)layout.findViewById(R.id.filterResult_num2);
		wheelnum2.setVisibleItems(5);
		wheelnum2.setCyclic(false);
		wheelnum3 = (WheelView)layout.findViewById(R.id.filterResult_num3);
		wheelnum3.setVisibleItems(5);
		wheelnum3.setCyclic(false);
		wheelnum4 = (WheelView)layout.findViewById(R.id.filterResult_num4);
		wheelnum4.setVisibleItems(5);
		wheelnum4.setCyclic(false);
		wheelnum5 = (WheelView)layout.findViewById(R.id.filterResult_num5);
		wheelnum5.setVisibleItems(5);
		wheelnum5.setCyclic(false);
		// The popup buttons are routed to onClick, which handles them by id.
		wheelCancelBtn = (TextView)layout.findViewById(R.id.filterResult_wheel_cancel);
		wheelCancelBtn.setOnClickListener(this);
		wheelConfirmBtn = (TextView)layout.findViewById(R.id.filterResult_wheel_confirm);
		wheelConfirmBtn.setOnClickListener(this);
		
		// Fills the wheels once, when the popup is built.
		initWheelRoomcount();
	}
	
	/**
	 * 多组滚轮显示的['室', '厅', '卫', '厨', '阳台']
	 */
	private void initWheelRoomcount(){
		// One adapter with values "0" to "9" is shared by all five wheels.
		String[] prices = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(prices);
		wheelnum1.setAdapter(wheelAdapter);
		wheelnum2.setAdapter(wheelAdapter);
		wheelnum3.setAdapter(wheelAdapter);
		wheelnum4.setAdapter(wheelAdapter);
		wheelnum5.setAdapter(wheelAdapter);
		// Every wheel starts at "0"; this happens only when the popup is first built.
		wheelnum1.setCurrentItem(0, true);
		wheelnum2.setCurrentItem(0, true);
		wheelnum3.setCurrentItem(0, true);
		wheelnum4.setCurrentItem(0, true);
		wheelnum5.setCurrentItem(0, true);
	}
	
	/**
	 * 初始化弹出窗口,出租付款方式，多组
	 */
	private void initWheelWindowLeasePayWay(){
		// Inflates the pay-and-deposit popup in the same way as the room-layout popup.
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(R.layout.window_wheel_lease_payway_layout, null);
		wheelWindowLeasePayWay = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wheelWindowLeasePayWay.setFocusable(true);
		wheelWindowLeasePayWay.setOutsideTouchable(true);
		wheelWindowLeasePayWay.setAnimationStyle(R.style.popupAnimation);
		wheelnum6 = (WheelView)layout.findViewById(R.id.filterResult_num6);
		wheelnum6.setVisibleItems(5);
		wheelnum6.setCyclic(false);
		wheelnum7 = (WheelView)layout.findViewById(R.id.filterResult_num7);
		wheelnum7.setVisibleItems(5);
		wheelnum7.setCyclic(false);
		// These buttons also report to onClick, by id.
		wheelLeasePayWayCancelBtn = (TextView)layout.findViewById(R.id.filterResult_wheelView_lease_payway_cancel);
		wheelLeasePayWayCancelBtn.setOnClickListener(this);
		wheelLeasePayWayConfirmBtn = (TextView)layout.findViewById(R.id.filterResult_wheelView_lease_payway_confirm);
		wheelLeasePayWayConfirmBtn.setOnClickListener(this);
		
		initWheelLeasePayWay();
	}
	
	/**
	 * 出租付款方式，多组滚轮显示的['0', '1', '2', '3', '4',...'12']
	 */
	private void initWheelLeasePayWay(){
		// Both wheels share one adapter with values "0" to "12".
		String[] prices = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
		ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(prices);
		wheelnum6.setAdapter(wheelAdapter);
		wheelnum7.setAdapter(wheelAdapter);
		// Both start at "0", only when the popup is built.
		wheelnum6.setCurrentItem(0, true);
		wheelnum7.setCurrentItem(0, true);		
	}
	
	/**
	 * 初始化弹出窗口，单组
	 */
	private void initWheelWindowMore(){
		// The wheel gets no adapter here; each row's click calls the matching initWheelMore method
		// before showing the popup.
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(R.layout.window_wheel_more_layout, null);
		wheelWindowMore = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wheelWindowMore.setFocusable(true);
		wheelWindowMore.setOutsideTouchable(true);
		wheelWindowMore.setAnimationStyle(R.style.popupAnimation);
		wheelMoreItem = (WheelView)layout.findViewById(R.id.filterResult_more_num);
		wheelMoreItem.setVisibleItems(5);
		wheelMoreItem.setCyclic(false);
		wheelMoreCancelBtn = (TextView)layout.findViewById(R.id.filterResult_more_wheel_cancel);
		wheelMoreCancelBtn.setOnClickListener(this);
		wheelMoreConfirmBtn = (TextView)layout.findViewById(R.id.filterResult_more_wheel_confirm);
		wheelMoreConfirmBtn.setOnClickListener(this);
	}
	
	/**
	 * 房型类型
	 */
	private void initWheelMoreHousekind(){
		// One entry per dictionary item holds its title under "name" and its id under "code"; a
		// null list gives an empty wheel.
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if(houseKinds != null){
			for(Dictionary dic : houseKinds){
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", dic.getDicTitle());
				map.put("code", dic.getDicId());
				data.add(map);
			}
		}
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		// Always starts at the first entry.
		wheelMoreItem.setCurrentItem(0);
	}
	
	/**
	 * 楼梯
	 */
	private void initWheelMoreDeck(){
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if(decks != null){
			for(Dictionary dic : decks){
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", dic.getDicTitle());
				map.put("code", dic.getDicId());
				data.add(map);
			}
		}
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		wheelMoreItem.setCurrentItem(0);
	}
	
	/**
	 * 方向
	 */
	private void initWheelMoreDirect(){
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if(directs != null){
			for(Dictionary dic : directs){
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", dic.getDicTitle());
				map.put("code", dic.getDicId());
				data.add(map);
			}
		}
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		wheelMoreItem.setCurrentItem(0);
	}
	
	/**
	 * 定价
	 */
	private void initWheelMoreDuty(){
		// Two fixed entries, "无" (false) first and "有" (true) second, so the default selection is
		// "无".
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("name", "无");
		map.put("code", false);
		final Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "有");
		map2.put("code", true);
		data.add(map);
		data.add(map2);
		
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		wheelMoreItem.setCurrentItem(0);
	}
	
	/**
	 * 出租方式
	 */
	private void initWheelMoreLeaseWay(){
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if(LeaseWays != null){
			for(Dictionary dic : LeaseWays){
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", dic.getDicTitle());
				map.put("code", dic.getDicId());
				data.add(map);
			}
		}
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		wheelMoreItem.setCurrentItem(0);
	}
	
	/**
	 * 是否有中介费
	 */
	private void initWheelMoreAgencyFee(){
		// Fixed entries, "有中介费" (true) first and "无中介费" (false) second.
		final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("name", "有中介费");
		map.put("code", true);
		final Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "无中介费");
		map2.put("code", false);
		data.add(map);
		data.add(map2);
		
		wheelMoreItem.setAdapter(new ListMapWheelAdapter(data));
		wheelMoreItem.setCurrentItem(0);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back closes the room-layout wheel or the shared wheel when one is showing; otherwise it
		// finishes the activity.
		boolean  flag = true;
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			if(wheelWindow != null && wheelWindow.isShowing()){
				wheelWindow.dismiss();
			}else if(wheelWindowMore != null && wheelWindowMore.isShowing()){
				wheelWindowMore.dismiss();
			}else{
				finish(); 
			}
		}else{
			 // Other keys get the default handling and its result.
			 flag = super.onKeyDown(keyCode, msg);
		}
		 return flag;
	}
}
