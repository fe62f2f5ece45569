/*
 * Runs the screen for publishing a new second-hand house listing or editing an existing one. Form
 * values are held mostly as string fields, filled from input views, picker dialogs and the results
 * of the village, title, description and image activities started from onClick. Before leaving for
 * any of those activities, the partly filled form is written to the "houseeditinfo"
 * SharedPreferences store. When a house id arrives in the intent, HouseDetailLoader fetches the
 * listing and hands it to SecondPublishHandler. Saving checks the fields in a fixed order, parses
 * them to numbers, shows a loading dialog and starts a HouseSaveThread that reports to a
 * SecondPublishResultHandler.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.prisavan.dialog.FloorSelectDialog;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.EditTextUtil;
import com.prisavan.util.LoadingDialogHelper;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 二手房发布(修改)
 * 
 */
public class SecondPublishActivity extends BaseActivity implements
    View.OnClickListener {
    
    /**
     * Back row; a click removes the cached edit keys and finishes the screen.
     */
    private LinearLayout backLayout;
    
    /**
     * Header text, set in onCreate to the edit or the publish title depending on editType.
     */
    private TextView titleView;
    
    /**
     * Save button; a click runs the validation chain in onClick and, if every check passes,
     * publishes.
     */
    View saveView;
    
    /**
     * hotLayout and urgentLayout are hidden only in edit mode when the intent's type is "2"; in
     * every other case they are shown.
     */
    private RelativeLayout publishTitleLayout, descriptionLayout,
        uploadImageLayout, hotLayout, urgentLayout;
    
    /**
     * Display-only views for chosen values; at save time only yearView and titleInfoView are read
     * back, while the other choices come from the string fields.
     */
    TextView communityView, orientationView, houseTypeView, renovationView,
        taxView, yearView, floorView, urgentView, hotView, titleInfoView,
        roomTypeView;
    
    /**
     * priceInput and areaInput are limited to numeric entry through EditTextUtil.setupNumberInput
     * in onCreate; the text of all three is cached to preferences before any sub-activity is
     * opened.
     */
    EditText priceInput, areaInput, insideCodeInput;
    
    ScrollView scrollView;
    
    /**
     * Form state kept as text; roomNum, hallNum, kitchenNum, toiletNum, terraceNum, houseType,
     * deck, direction, floor, totalFloors and buildingId go through Integer.parseInt at save, so
     * each must hold plain integer text by then; editType "Publish" allows choosing a village and
     * "Edit" switches the header text.
     */
    String houseId, buildingId, buildingName, villageName, type,
        editType, priceText, areaText, publishCustId, houseKind,
        spareValue, expiDisplay, viewCount,
        insideCode, hot, urgent, roomNum, hallNum, kitchenNum, toiletNum,
        terraceNum, houseTitle, description, direction, houseType, deck,
        birthYear, floor, totalFloors;
    
    /**
     * Starts as the "villageid" extra and is replaced by the village picker's result; its value is
     * copied into buildingId, which is the id sent on save.
     */
    private String villageId;
    
    ArrayList houseImageList, typeImageList;
    
    /**
     * Label and code arrays come in pairs of equal length (5 renovation, 9 house type, 11
     * orientation, 2 for each yes/no set), so an index chosen in a label array selects the
     * matching entry in its code array, e.g. renovationOptions[3] goes with renovationCodes[3].
     */
    String[] hasOptions = {"有", "无"}, yesNoOptions = {"是", "否"},
        booleanValues = {"true", "false"}, renovationOptions = {"毛坯", "简装",
            "中装", "精装", "豪装"},
        renovationCodes = {"120", "67", "122", "121", "426"},
        houseTypeOptions = {"公寓(小区房)", "单身公寓", "排屋", "别墅", "农居房", "商铺",
            "写字楼", "厂房", "其他"},
        houseTypeCodes = {"147", "384", "146", "144", "78", "399", "400", "401",
            "306"},
        orientationOptions = {"正东", "正南", "正西", "正北", "东南", "东西", "东北",
            "南北", "西南", "西北", "未知"}, orientationCodes = {"76", "127",
            "77", "128", "66", "129", "131", "126", "130", "132", "325"};
    
    /**
     * Sent as the "type" extra to the village, title, description and image activities.
     */
    String typeValue = "Second";
    
    /**
     * Gives the current year that the year dialog opens on when birthYear is empty.
     */
    Calendar calendar = Calendar.getInstance();
    
    /**
     * Parsed with Boolean.parseBoolean at save; "true" gives true, and any other text or null
     * gives false.
     */
    String freeDutyDefault = "true";
    
    FtApplication app;
    
    /**
     * "houseeditinfo" store for the partly filled form; clearHouseEdits removes its known keys,
     * while the back key clears the whole store.
     */
    SharedPreferences houseEditPrefs = null;
    
    SharedPreferences.Editor houseEditor = null;
    
    Bitmap previewBitmap = null;
    
    /**
     * houseImgs and typeImgs are replaced from the image activity's JSON result and sent back to
     * it as strings when it is opened again.
     */
    JSONArray typeImgs = null, houseImgs = null, spareImgsK = null,
        spareImgsL = null;
    
    /**
     * Lower bound for both price and area: 0.01 passes, while 0 or 0.005 is rejected with a toast.
     */
    private double minPrice = 0.01;
    
    /**
     * Upper bounds checked with a strict greater-than, so a price of exactly 100000 or an area of
     * exactly 999999 is accepted, and 100000.5 is not.
     */
    private int maxPrice = 100000, maxArea = 999999;
    
    /**
     * Request codes used by onActivityResult to tell which sub-activity is returning.
     */
    private final int requestVillage = 1, requestTitle = 2,
        requestDescription = 3, requestImages = 4;
    
    /**
     * Main picture data; set from the intent, then overwritten by every successful return from the
     * image activity, even when that result has no "mainpics" extra.
     */
    String mainPics = "";
    
    /**
     * Progress view shown while HouseDetailLoader runs; the form's scroll view is hidden
     * meanwhile.
     */
    View loading;
    
    /**
     * Retry view whose reloadBtn starts the house detail load again.
     */
    View publish_reload;
    
    private Button reloadBtn;
    
    CookieStore cookieStore;
    
    LoadingDialogHelper loadingHelper;
    
    /**
     * "village" preference store; only the "villagename" entry is read, into savedVillageName, in
     * onCreate.
     */
    SharedPreferences villagePrefs = null;
    
    SharedPreferences.Editor villageEditor = null;
    
    String savedVillageName = "";
    
    /**
     * Prefill values from the intent, applied only when the screen is opened with a publishcustid.
     */
    private String roomCount, priceExtra, areaExtra;
    
    /**
     * Read from the "isrealref" extra and false when that extra is missing.
     */
    boolean realRef;
    
    /**
     *     设置界面显示 
     */
    private void initViews() {
        // Must run after setContentView so that the lookups find these views; bindListeners and
        // the visibility changes in onCreate depend on the fields set here.
        titleView = (TextView) findViewById(R.id.tv_house_publish_title);
        backLayout = (LinearLayout) findViewById(R.id.ll_publish_back);
        saveView = findViewById(R.id.tv_publish_save);
        communityView = (TextView) findViewById(R.id.tv_community);
        priceInput = (EditText) findViewById(R.id.et_price);
        roomTypeView = (TextView) findViewById(R.id.tv_room_type);
        areaInput = (EditText) findViewById(R.id.et_area);
        houseTypeView = (TextView) findViewById(R.id.tv_house_type);
        renovationView = (TextView) findViewById(R.id.tv_renovation);
        orientationView = (TextView) findViewById(R.id.tv_orientation);
        yearView = (TextView) findViewById(R.id.tv_year);
        floorView = (TextView) findViewById(R.id.tv_floor);
        taxView = (TextView) findViewById(R.id.tv_tax);
        insideCodeInput = (EditText) findViewById(R.id.et_in_id);
        hotView = (TextView) findViewById(R.id.tv_hot);
        urgentView = (TextView) findViewById(R.id.tv_urgent);
        titleInfoView = (TextView) findViewById(R.id.housetitle_info);
        publishTitleLayout = (RelativeLayout) findViewById(R.id.rl_publishhousetitle);
        descriptionLayout = (RelativeLayout) findViewById(R.id.rl_description);
        uploadImageLayout = (RelativeLayout) findViewById(R.id.rl_uploadimage);
        scrollView = (ScrollView) findViewById(R.id.sv_publish);
        loading = findViewById(R.id.loading);
        publish_reload = findViewById(R.id.publish_reload);
        // reloadBtn is looked up inside publish_reload rather than in the whole layout.
        reloadBtn = (Button) publish_reload.findViewById(R.id.reloadBtn);
        hotLayout = (RelativeLayout) findViewById(R.id.rl_hot);
        urgentLayout = (RelativeLayout) findViewById(R.id.rl_urgent);
    }
    
    private void publishHouse(double price, boolean freeDuty2, boolean urgent2,
        boolean hot2, int kind, int buildingId2, int roomNum, int hallNum,
        int toiletNum, int kitchenNum, int terraceNum, double area,
        int houseType, int deck, int direction, int year, int totalFloor,
        int floor, String houseTitle, String description, String insideCode) {
        // The result handler gets only a subset of the listing (title, rooms, halls, area, price,
        // hot, urgent, floor and total floors), while the save thread gets every value plus this
        // handler.
        SecondPublishResultHandler handler = new SecondPublishResultHandler(
            this, houseTitle, roomNum, hallNum, area, price, hot2, urgent2,
            floor, totalFloor);
        // start() runs the network save on its own thread, so publishHouse returns at once and the
        // loading dialog shown by the caller stays up until something dismisses it.
        new HouseSaveThread(this, price, freeDuty2, urgent2, hot2, kind,
            buildingId2, roomNum, hallNum, toiletNum, kitchenNum, terraceNum,
            area, houseType, deck, direction, year, totalFloor, floor,
            houseTitle, description, insideCode, handler).start();
    }
    
    private void importBroker(int custId) {
        // Starts a BrokerImportThread for the given customer id, with PublishFinishHandler2 as its
        // result handler.
        PublishFinishHandler2 finishHandler = new PublishFinishHandler2(this);
        new BrokerImportThread(this, custId, finishHandler).start();
    }
    
    private void loadHouse(String houseId2) {
        // Callers show the loading view and hide both the form and the retry view before calling
        // this, so the user sees progress until the handler reacts.
        SecondPublishHandler handler = new SecondPublishHandler(this);
        new HouseDetailLoader(this, houseId2, handler).start();
    }
    
    /**
     *     设置监听 
     */
    private void bindListeners() {
        // Six of these views (house type, renovation, orientation, tax, hot, urgent) each get
        // their own AttributeClickListener; every other view sends its clicks to onClick.
        backLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        communityView.setOnClickListener(this);
        roomTypeView.setOnClickListener(this);
        houseTypeView.setOnClickListener(new AttributeClickListener(this));
        renovationView.setOnClickListener(new AttributeClickListener(this));
        orientationView.setOnClickListener(new AttributeClickListener(this));
        yearView.setOnClickListener(this);
        floorView.setOnClickListener(this);
        taxView.setOnClickListener(new AttributeClickListener(this));
        hotView.setOnClickListener(new AttributeClickListener(this));
        urgentView.setOnClickListener(new AttributeClickListener(this));
        titleInfoView.setOnClickListener(this);
        publishTitleLayout.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        uploadImageLayout.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }
    
    final void clearHouseEdits() {
        // Removes 24 named keys and commits once; other keys in the store stay, unlike the
        // back-key path in onKeyDown, which clears the whole store.
        houseEditor.remove("hid");
        houseEditor.remove("bid");
        houseEditor.remove("bname");
        houseEditor.remove("hprice");
        houseEditor.remove("hroom");
        houseEditor.remove("hholl");
        houseEditor.remove("hloo");
        houseEditor.remove("hcook");
        houseEditor.remove("hterrace");
        houseEditor.remove("harea");
        houseEditor.remove("htypeid");
        houseEditor.remove("hdeckid");
        houseEditor.remove("horiid");
        houseEditor.remove("hyear");
        houseEditor.remove("hfloor");
        houseEditor.remove("htotal");
        houseEditor.remove("htax");
        houseEditor.remove("hinsidecode");
        houseEditor.remove("hhot");
        houseEditor.remove("hurgent");
        houseEditor.remove("htitle");
        houseEditor.remove("hdescription");
        houseEditor.remove("hhouseimg");
        houseEditor.remove("htypeimg");
        houseEditor.commit();
    }
    
    private LoadingDialog loadingDialog = null;
    
    /**
     *     在进行页面操作时显示
     */
    private void showLoading() {
        // The dialog is created lazily and then reused while it is non-null; hideLoading drops it,
        // so the next call builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage(getResources().getString(
                R.string.dialog_publish));
        }
        loadingDialog.show();
    }
    
    final void hideLoading() {
        // Safe to call twice: the null check skips the dismiss when no dialog exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    /**
     *     取出编辑框焦点 
     */
    final void clearFocus() {
        // Called before every dialog or sub-activity so that no input field keeps focus when
        // control leaves the form.
        priceInput.clearFocus();
        areaInput.clearFocus();
        insideCodeInput.clearFocus();
    }
    
    /**
     *     从其他Activity获取返回信息  
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        System.out.println("触发发布页面onActivityResule");
        System.out.println("resultok--------->" + resultCode);
        System.out.println("requestcode------->" + requestCode);
        
        // Each branch requires RESULT_OK, so cancelled returns change nothing; villageId is
        // overwritten even when the extra is missing, but buildingId and the cache change only
        // when it is non-null.
        if (resultCode == RESULT_OK && requestCode == requestVillage) {// 选择小区后回传信息
            System.out.println("触发发布页面onActivityResule小区");
            villageId = data.getStringExtra("villageid");
            villageName = data.getStringExtra("villagename");
            if (villageId != null) {
                communityView.setText(villageName);
                buildingId = villageId;
                buildingName = villageName;
                // 缓存小区名称和id
                houseEditor.remove("bid");
                houseEditor.remove("bname");
                houseEditor.putString("bid", buildingId);
                houseEditor.putString("bname", buildingName);
                houseEditor.commit();
                System.out.println("editorgetid----->"
                    + houseEditPrefs.getString("bid", ""));
                System.out.println("editorgetname----->"
                    + houseEditPrefs.getString("bname", ""));
            }
            System.out.println("resultbuildingid----->" + villageId);
            System.out.println("resultbuildingname----->" + villageName);
        } else if (resultCode == RESULT_OK && requestCode == requestTitle) {// 选择标题后回传信息
            System.out.println("触发发布页面onActivityResule标题");
            String houseTitle = data.getStringExtra("title");
            if (houseTitle != null) {
                this.houseTitle = houseTitle;
                titleInfoView.setText(houseTitle);
                // 缓存标题信息
                houseEditor.remove("htitle");
                houseEditor.putString("htitle", houseTitle);
                houseEditor.commit();
                System.out.println("editorgettitle----->"
                    + houseEditPrefs.getString("htitle", ""));
            }
            System.out.println("resulttitle----->" + houseTitle);
        } else if (resultCode == RESULT_OK && requestCode == requestDescription) {// 编辑描述后回传信息
            System.out.println("触发发布页面onActivityResule描述");
            String descriptionHouse = data.getStringExtra("description");
            if (descriptionHouse != null) {
                this.description = descriptionHouse;
                // 缓存描述信息
                houseEditor.remove("hdescription");
                houseEditor.putString("hdescription", descriptionHouse);
                houseEditor.commit();
                System.out.println("editorgetdescription----->"
                    + houseEditPrefs.getString("hdescription", ""));
            }
        } else if (resultCode == RESULT_OK && requestCode == requestImages) {// 图片上传页面返回信息
            System.out.println("触发发布页面onActivityResule图片");
            String houseImg = data.getStringExtra("houseimgs");
            String typeImg = data.getStringExtra("typeimgs");
            mainPics = data.getStringExtra("mainpics");
            System.out.println("发布获取到的主图----->" + mainPics);
            System.out.println("室内图----->" + (houseImg == null ? null : houseImg.length()));
            // 缓存图片数据
            if (houseImg != null) {
                try {
                    this.houseImgs = new JSONArray(houseImg);
                    System.out.println("editorgethouseimg......" + houseImgs);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            if (typeImg != null) {
                try {
                    this.typeImgs = new JSONArray(typeImg);
                    System.out.println("editorgettypeimg......" + typeImgs);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            System.out.println("resulthouseimgs--------------->" + houseImg);
            System.out.println("resulttypeimgs--------------->" + typeImg);
        }
    }
    
    /**
     *     对应前端界面中需要点击的选项
     *    	1、选择小区输入框
     *    	2、点击保存
     *    	3、点击填写小区
     *    	4、对户型的选择
     *    	5、对建筑时间的选择
     *    	6、对楼层选择文本框
     *    	7、编辑标题
     *    	8、添加图片
     */
    @Override
    public void onClick(View v) {
        // Every branch that leaves for a dialog or activity first clears focus, and the branches
        // that open activities also cache price, area and inside code.
        switch (v.getId()) {
            case R.id.tv_community:// 填写小区
                clearFocus();
                // The village can be chosen only when editType is exactly "Publish"; a null or
                // "Edit" editType shows a toast instead.
                if (editType != null && editType.equals("Publish")) {// 发布则选择小区，编辑不能修改小区
                    Intent siv_publish = new Intent(SecondPublishActivity.this,
                        SearchVillageActivity.class);
                    siv_publish.putExtra("type", typeValue);
                    startActivityForResult(siv_publish, requestVillage);
                } else {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_edit_select_village),
                        Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_publish_back:// 返回键
                // 清除缓存编辑的信息
                clearHouseEdits();
                finish();
                break;
            case R.id.tv_room_type:// 选择房子户型
                clearFocus();
                // The dialog opens preset to the current five counts, and its listener is attached
                // after show().
                CityPickerDialog roomNumDialog = new CityPickerDialog(
                    SecondPublishActivity.this);
                roomNumDialog.setSelectedValues(roomNum, hallNum, kitchenNum,
                    toiletNum, terraceNum);
                roomNumDialog.show();
                roomNumDialog
                    .setListener(new RoomSelectListener(SecondPublishActivity.this));
                break;
            case R.id.tv_year:// 选择房子年份
                clearFocus();
                // An empty or null birthYear opens the dialog on the current year; a non-empty one
                // must be integer text because it goes through Integer.parseInt.
                int year = calendar.get(Calendar.YEAR);
                DateSelectDialog yearDialog = new DateSelectDialog(
                    SecondPublishActivity.this);
                if (birthYear != null && !birthYear.equals("")) {
                    yearDialog.setDate(Integer.parseInt(birthYear), 1, 1);
                } else {
                    yearDialog.setDate(year, 1, 1);
                }
                yearDialog.show();
                yearDialog
                    .setOnDateSelectListener(new YearSelectListener2(
                        SecondPublishActivity.this));
                break;
            case R.id.tv_floor:// 选择楼层
                clearFocus();
                FloorSelectDialog floorDialog = new FloorSelectDialog(
                    SecondPublishActivity.this);
                // The dialog opens preset to the current floor and total floors.
                floorDialog.setSelection(floor, totalFloors);
                floorDialog.show();
                floorDialog
                    .setOnFloorSelectListener(new FloorSelectListener2(
                        SecondPublishActivity.this));
                break;
            case R.id.rl_publishhousetitle:// 编辑标题
            {
                // Price, area and inside code are copied from the inputs into fields and cached
                // under the same keys that clearHouseEdits removes, then the title activity opens
                // with the visible title text.
                clearFocus();
                String title = titleInfoView.getText().toString();
                priceText = priceInput.getText().toString();
                areaText = areaInput.getText().toString();
                insideCode = insideCodeInput.getText().toString();
                // 缓存标题信息
                houseEditor.remove("hprice");
                houseEditor.remove("harea");
                houseEditor.remove("hinsidecode");
                houseEditor.putString("hprice", priceText);
                houseEditor.putString("harea", areaText);
                houseEditor.putString("hinsidecode", insideCode);
                houseEditor.commit();
                Intent titleIntent = new Intent(SecondPublishActivity.this,
                    HouseTitleActivity.class);
                titleIntent.putExtra("houseid", houseId);
                titleIntent.putExtra("type", typeValue);
                titleIntent.putExtra("housetitle", title);
                startActivityForResult(titleIntent, requestTitle);
            }
                break;
            // Same steps as the title row above, so tapping either the row or its text opens the
            // title editor.
            case R.id.housetitle_info:
            // 标题描述框
            {
                clearFocus();
                String title = titleInfoView.getText().toString();
                priceText = priceInput.getText().toString();
                areaText = areaInput.getText().toString();
                insideCode = insideCodeInput.getText().toString();
                // 缓存标题信息
                houseEditor.remove("hprice");
                houseEditor.remove("harea");
                houseEditor.remove("hinsidecode");
                houseEditor.putString("hprice", priceText);
                houseEditor.putString("harea", areaText);
                houseEditor.putString("hinsidecode", insideCode);
                houseEditor.commit();
                Intent titleIntent = new Intent(SecondPublishActivity.this,
                    HouseTitleActivity.class);
                titleIntent.putExtra("houseid", houseId);
                titleIntent.putExtra("type", typeValue);
                titleIntent.putExtra("housetitle", title);
                startActivityForResult(titleIntent, requestTitle);
            }
                break;
            // The description activity receives the description field under "houseremark", not any
            // view text.
            case R.id.rl_description:// 编辑描述
            {
                clearFocus();
                priceText = priceInput.getText().toString();
                areaText = areaInput.getText().toString();
                insideCode = insideCodeInput.getText().toString();
                // 缓存描述信息
                houseEditor.remove("hprice");
                houseEditor.remove("harea");
                houseEditor.remove("hinsidecode");
                houseEditor.putString("hprice", priceText);
                houseEditor.putString("harea", areaText);
                houseEditor.putString("hinsidecode", insideCode);
                houseEditor.commit();
                Intent descriptionIntent = new Intent(
                    SecondPublishActivity.this, HouseDescriptionActivity.class);
                descriptionIntent.putExtra("houseid", houseId);
                descriptionIntent.putExtra("type", typeValue);
                descriptionIntent.putExtra("houseremark", description);
                startActivityForResult(descriptionIntent, requestDescription);
            }
                break;
            // Image lists are sent only when they are non-null, and the room counts are sent only
            // when all five are set, so a partly chosen layout sends no count extras at all.
            case R.id.rl_uploadimage:// 添加图片
            {
                clearFocus();
                priceText = priceInput.getText().toString();
                areaText = areaInput.getText().toString();
                insideCode = insideCodeInput.getText().toString();
                // 缓存编辑的信息
                houseEditor.remove("hprice");
                houseEditor.remove("harea");
                houseEditor.remove("hinsidecode");
                houseEditor.putString("hprice", priceText);
                houseEditor.putString("harea", areaText);
                houseEditor.putString("hinsidecode", insideCode);
                houseEditor.commit();
                Intent uploadimgIntent = new Intent(
                    SecondPublishActivity.this,
                    UploadHousePictureActivity.class);
                uploadimgIntent.putExtra("houseid", houseId);
                uploadimgIntent.putExtra("type", typeValue);
                if (houseImgs != null) {
                    uploadimgIntent
                        .putExtra("houseimgs", houseImgs.toString());
                }
                if (typeImgs != null) {
                    uploadimgIntent.putExtra("housetypeimgs",
                        typeImgs.toString());
                }
                if (roomNum != null && hallNum != null && kitchenNum != null
                    && toiletNum != null && terraceNum != null) {
                    uploadimgIntent.putExtra("setRoom", roomNum);
                    uploadimgIntent.putExtra("setHoll", hallNum);
                    uploadimgIntent.putExtra("setCook", kitchenNum);
                    uploadimgIntent.putExtra("setLoo", toiletNum);
                    uploadimgIntent.putExtra("setTerrace", terraceNum);
                }
                startActivityForResult(uploadimgIntent, requestImages);
            }
                break;
            // Checks run in a fixed order and the first one that fails shows its toast and breaks
            // out of the switch, so nothing is sent; price, area, year and title come from views,
            // while the other fields come from the string fields.
            case R.id.tv_publish_save:// 保存发布信息(或编辑后保存)
                String price1 = priceInput.getText().toString();
                String area1 = areaInput.getText().toString();
                String year1 = yearView.getText().toString();
                String insideCode1 = insideCodeInput.getText().toString();
                String title1 = titleInfoView.getText().toString();
                this.houseTitle = title1;
                double price = 0d;
                double area = 0d;
                
                // Parsing happens only for non-empty text; the blank checks below then decide
                // whether the value is used.
                if (!area1.equals("")) {
                    area = Double.parseDouble(area1);
                }
                
                if (!price1.equals("")) {
                    price = Double.parseDouble(price1);
                }
                
                // An empty price is reported before any range check, so "" shows the missing-price
                // toast and not the minimum-price toast.
                if (CommonUtil.isBlank(price1)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_price),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                // With price 0.009 this check fails because 0.009 < 0.01, and the minimum-price
                // toast appears.
                if (price < minPrice) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_price_min),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (price > maxPrice) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_price_max),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // buildingId comes from the village picker or the intent's villageid, so a new
                // listing with no village chosen stops here.
                if (CommonUtil.isBlank(buildingId)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_buildingid),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                // The five counts are checked one by one, so the toast names the first missing one
                // in the order rooms, halls, toilets, kitchens, terraces.
                if (CommonUtil.isBlank(roomNum)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_roomcount),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(hallNum)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_holl),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(toiletNum)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_loo),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(kitchenNum)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_cook),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(terraceNum)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_terrace),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(area1)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_area),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                // Area is checked against the same 0.01 lower bound as price, so an area of 0.001
                // is rejected.
                if (area < minPrice) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_min),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (area > maxArea) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_max),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // House type, decoration and orientation are the code strings held in fields, not
                // the text shown in their views.
                if (CommonUtil.isBlank(houseType)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_housetype),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(deck)) {
                    Toast.makeText(
                        this,
                        getResources()
                            .getString(R.string.toast_publish_null_deck),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(direction)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_ori),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                // The year comes from the year view's text, which must be integer text for the
                // parse further down.
                if (CommonUtil.isBlank(year1)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_year),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                // Total floors is checked before floor, so when both are missing only the
                // total-floor toast is shown.
                if (CommonUtil.isBlank(totalFloors)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_total),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(floor)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_floor),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // The title is taken from the visible text, so a title that was loaded or returned
                // by the title activity both count.
                if (CommonUtil.isBlank(title1)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_title),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                if (CommonUtil.isBlank(description)) {
                    Toast.makeText(
                        this,
                        getResources().getString(
                            R.string.toast_publish_null_description),
                        Toast.LENGTH_SHORT).show();
                    break;
                }
                double pricePost = 0d;
                if (!price1.equals("")) {
                    pricePost = Double.parseDouble(price1);
                }
                pricePost = Double.parseDouble(price1);
                // A null or empty houseKind gives kind 0; the broker path in onCreate sets it to
                // "", which also gives 0.
                int kind = (houseKind != null && !houseKind.equals("") ? Integer
                    .parseInt(houseKind) : 0);
                // These parses all run after the blank checks, so each field is non-blank here but
                // must still be plain integer text.
                int roomNumPost = Integer.parseInt(roomNum);
                int hallNumPost = Integer.parseInt(hallNum);
                int toiletNumPost = Integer.parseInt(toiletNum);
                int kitchenNumPost = Integer.parseInt(kitchenNum);
                int terraceNumPost = Integer.parseInt(terraceNum);
                double areaPost = Double.parseDouble(area1);
                int houseTypePost = Integer.parseInt(houseType);
                int deckPost = Integer.parseInt(deck);
                int directionPost = Integer.parseInt(direction);
                int yearPost = Integer.parseInt(year1);
                int totalFoPost = Integer.parseInt(totalFloors);
                int floorPost = Integer.parseInt(floor);
                // parseBoolean gives true only for "true" in any letter case, so a null hot or
                // urgent is sent as false.
                boolean freeDutyPost = Boolean.parseBoolean(freeDutyDefault);
                boolean urgentPost = Boolean.parseBoolean(urgent);
                boolean hotPost = Boolean.parseBoolean(hot);
                int buildingId2 = Integer.parseInt(buildingId);
                // 字条过滤
                String descStringTemp = Html.fromHtml(description).toString();
                System.out.println(descStringTemp);
                String descStringEscaped = StringEscapeUtils.escapeHtml(descStringTemp);
                System.out.println(descStringEscaped);
                System.out.println("转码后长度：" + descStringEscaped.length());
                
                // The dialog is shown before the save thread starts, so it is already visible when
                // the background work begins.
                showLoading();
                
                publishHouse(pricePost, freeDutyPost, urgentPost, hotPost,
                    kind, buildingId2, roomNumPost, hallNumPost, toiletNumPost,
                    kitchenNumPost, terraceNumPost, areaPost, houseTypePost,
                    deckPost, directionPost, yearPost, totalFoPost, floorPost,
                    title1, description, insideCode1);
                
                break;
            // Puts the screen back in the loading state, then repeats the same detail load that
            // onCreate starts.
            case R.id.reloadBtn:
                loading.setVisibility(View.VISIBLE);
                publish_reload.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                loadHouse(houseId);
            default:
                break;
        }
    }
    
    /**
     * 获取在列表中点击的数据并传入到编辑界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews; preferences are opened before any click can
        // write to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangtoo_house_publish);
        new EditTextUtil();
        houseEditPrefs = getSharedPreferences("houseeditinfo",
            Context.MODE_PRIVATE);
        houseEditor = houseEditPrefs.edit();
        villagePrefs = getSharedPreferences("village", Context.MODE_PRIVATE);
        villageEditor = villagePrefs.edit();
        savedVillageName = villagePrefs.getString("villagename", "");
        
        cookieStore = new CookieStore();
        loadingHelper = new LoadingDialogHelper();
        app = (FtApplication) getApplication();
        
        // Every extra read here may be null; the branches below check only publishcustid, houseid,
        // edittype and type.
        Intent intent = getIntent();
        publishCustId = intent.getStringExtra("publishcustid");
        System.out.println("publishCustId------------>" + publishCustId);
        houseId = intent.getStringExtra("houseid");
        
        villageId = intent.getStringExtra("villageid");
        villageName = intent.getStringExtra("villagename");
        editType = intent.getStringExtra("edittype");
        type = intent.getStringExtra("type");
        roomCount = intent.getStringExtra("roomcount");
        expiDisplay = intent.getStringExtra("ExpiDisplay");
        viewCount = intent.getStringExtra("viewCount");
        mainPics = intent.getStringExtra("mainpics");
        realRef = intent.getBooleanExtra("isrealref", false);
        System.out.println("是否预约----->" + realRef);
        System.out.println("列表页获取到的主图----->" + mainPics);
        
        areaExtra = intent.getStringExtra("area");
        priceExtra = intent.getStringExtra("price");
        
        // initViews must run before bindListeners and before any view is touched below.
        initViews();
        bindListeners();
        
        EditTextUtil.setupNumberInput(priceInput);
        EditTextUtil.setupNumberInput(areaInput);
        
        // 如果是从经纪人主页跳转进来
        if (publishCustId != null && !publishCustId.equals("")) {
            roomNum = roomCount;
            hallNum = "0";
            toiletNum = "0";
            kitchenNum = "0";
            terraceNum = "0";
            roomTypeView
                .setText(roomNum + "室" + hallNum + "厅" + kitchenNum + "厨"
                    + toiletNum + "卫" + terraceNum + "阳台");
            communityView.setText(villageName);
            buildingId = villageId;
            buildingName = villageName;
            
            areaInput.setText(areaExtra);
            priceInput.setText(priceExtra);
            houseKind = "";
        }
        
        // 编辑信息,获取本地信息设置界面显示
        if (houseId != null) {
            loading.setVisibility(View.VISIBLE);
            publish_reload.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadHouse(houseId);
        }
        // 根据是否发布变换显示内容
        if (editType != null && editType.equals("Edit")) {
            titleView.setText(this.getResources().getString(
                R.string.publish_second_house_title_edit));
            if (type != null && type.equals("2")) {
                urgentLayout.setVisibility(View.GONE);
                hotLayout.setVisibility(View.GONE);
            } else {
                urgentLayout.setVisibility(View.VISIBLE);
                hotLayout.setVisibility(View.VISIBLE);
            }
        } else {
            titleView.setText(this.getResources().getString(
                R.string.publish_second_house_title_publish));
            urgentLayout.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     *     点击返回键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // The back key clears every key in the edit store, not just the 24 that clearHouseEdits
        // removes, then finishes and returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 清空保存的到目前为止已经填的信息
            houseEditor.clear().commit();
            finish();
            b = false;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
