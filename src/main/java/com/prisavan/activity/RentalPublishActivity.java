/*
 * Runs the form for publishing or editing a rental listing. onCreate reads the launch intent,
 * binds views and listeners, prefills room and village data when a publishing customer id is
 * given, and starts a detail load when a house id is given. Clicks either open picker dialogs,
 * each given a listener object built with this activity, or launch sub-screens under request codes
 * 1 to 5; onActivityResult folds those results into fields, views and the "houseeditinfo" draft
 * preferences. The save click checks the fields in a fixed order and stops at the first failure
 * with a toast. If all checks pass, it parses the strings to numbers and hands them to
 * publishHouse, which starts a save worker. The draft preferences are shared by the whole flow and
 * are wiped when the user leaves through the back row or the back key.
 */
package com.prisavan.activity;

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
import com.prisavan.dialog.FloorSelectDialog;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.dialog.PayWaySelectDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.EditTextUtil;
import com.prisavan.util.LoadingDialogHelper;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener for the views routed to the onClick switch; the remaining views
 * are handled by separate RentalFieldClickListener instances.
 */
public class RentalPublishActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Snapshot of insideCodeEdit, taken before a sub-screen opens and stored under "hinsidecode".
   */
  String insideCode;
  /**
   * newFlag and orientationFlag are read with Boolean.parseBoolean at save, so null or any text
   * other than "true" (case ignored) gives false.
   */
  String newFlag;
  String orientationFlag;
  String houseTitle;
  String houseDescription;
  /**
   * Raw fixings result text; onActivityResult searches it by substring for each known fixing id.
   */
  String fixingsJsonText;
  String viewCount;
  ArrayList houseTypeImages;
  ArrayList houseImages;
  String expiDisplay;
  FtApplication application;
  TextView titleInfoView;
  private TextView titleView;
  private LinearLayout backLayout;
  View saveView;
  TextView communityView;
  EditText priceEdit;
  private String price;
  ScrollView scrollView;
  View loadingView;
  View reloadView;
  private Button reloadButton;
  /**
   * When non-empty, onCreate prefills rooms, village, area and price from the launch extras.
   */
  String publishCustId;
  String draftId;
  /**
   * The label and id arrays below are laid out as index-aligned pairs of equal length, so
   * labels[i] goes with ids[i]; for example rentModeLabels[1] pairs with rentModeIds[1], "111".
   */
  String[] haveOrNotLabels = { "有", "无" };
  String[] yesNoLabels = { "是", "否" };
  String[] booleanStrings = { "true", "false" };
  String[] rentModeLabels = { "整租", "合租" };
  String[] rentModeIds = { "98", "111" };
  /**
   * priceUnitLabels pairs with priceTypeIds by index; priceTypeIds[0], "353", matches the default
   * of priceTypeId below.
   */
  String[] priceUnitLabels = { "元/月", "元/㎡.天" };
  String[] priceTypeIds = { "353", "352" };
  String[] renovationLabels = { "毛坯", "简装", "中装", "精装", "豪装" };
  String[] renovationIds = { "120", "67", "122", "121", "426" };

  String[] houseTypeLabels = { "公寓(小区房)", "单身公寓", "排屋", "别墅", "农居房", "商铺", "写字楼", "厂房", "其他" };

  String[] houseTypeIds = { "147", "384", "146", "144", "78", "399", "400", "401", "306" };

  String[] orientationLabels = { "正东", "正南", "正西", "正北", "东南", "东西", "东北", "南北", "西南", "西北", "未知" };

  String[] orientationIds = { "76", "127", "77", "128", "66", "129", "131", "126", "130", "132", "325" };

  /**
   * Sent as the "type" extra to every sub-screen this activity opens.
   */
  String rentalType = "Rental";
  /**
   * Created once when the activity object is built; the year picker falls back to this calendar's
   * year.
   */
  Calendar calendar = Calendar.getInstance();
  /**
   * Default price type; save also falls back to 353 when this is null, empty or the literal text
   * "null".
   */
  String priceTypeId = "353";
  /**
   * Parsed with Boolean.parseBoolean at save, so isUp is sent as true unless this string changes.
   */
  String upFlag = "true";
  /**
   * Draft store "houseeditinfo" and its single shared editor, both opened in onCreate; every write
   * except those in clearDraftPrefs goes through this one editor.
   */
  SharedPreferences houseEditPrefs = null;
  SharedPreferences.Editor houseEditPrefsEditor = null;
  /**
   * Image arrays from the upload screen; they stay null until a valid JSON result arrives, and are
   * sent back as extras when that screen reopens.
   */
  JSONArray houseTypeImageArray = null;
  JSONArray houseImageArray = null;
  /**
   * Bounds used by save: price must lie in [0.01, 5000000] and area in [0.01, 999999]; a value
   * equal to a bound passes.
   */
  private double minPrice = 0.01D;
  private int maxRentPrice = 5000000;
  private int maxDeposit = 999999;
  /**
   * Request codes; the literals 1 to 5 are written directly in startActivityForResult and
   * onActivityResult, so changing a constant here alone alters nothing.
   */
  private final int requestVillage = 1;
  private final int requestTitle = 2;
  private final int requestDescription = 3;
  private final int requestImages = 4;
  private final int requestFixings = 5;
  /**
   * Rebuilt on each fixings result as one {"fixing": label} map per matched id, then joined into
   * fixingsView's text.
   */
  ArrayList<Map<String, String>> fixingList = new ArrayList();
  /**
   * Parsed form of the last fixings result; a parse failure keeps the previous array.
   */
  JSONArray fixingsJson = new JSONArray();
  /**
   * Only "rentalvillagename" is read from this store, into rentalVillageName during onCreate.
   */
  SharedPreferences villagePrefs = null;
  SharedPreferences.Editor villagePrefsEditor = null;
  String rentalVillageName = "";
  /**
   * Created lazily by showLoadingDialog and reset to null by dismissLoadingDialog.
   */
  private LoadingDialog loadingDialog = null;
  /**
   * Main picture URL, first taken from the launch intent and then replaced by each image-screen
   * result, even when that result has none.
   */
  String mainPicUrl = "";
  /**
   * Scratch map reassigned for each matched fixing, so every list entry is a distinct map.
   */
  Map<String, String> fixingItem;
  LoadingDialogHelper loadingHelper;
  CookieStore cookieStore;
  boolean isRealRef;
  String pageType;
  String extraId;
  String buildingId;
  String buildingName;
  /**
   * Selection ids and room counts are kept as strings; save parses them with Integer.parseInt, so
   * each must hold integer text once it is non-blank.
   */
  String rentModeId;
  String payTypeId;
  String depositTypeId;
  /**
   * priceText and areaText are snapshots of the two inputs, written to the draft before a
   * sub-screen opens; save reads the inputs themselves.
   */
  String priceText;
  String roomCountText;
  String hallCountText;
  String cookCountText;
  String looCountText;
  String terraceCountText;
  String areaText;
  String houseTypeIdText;
  String deckText;
  String orientationText;
  String yearText;
  String floorText;
  String totalFloorText;
  /**
   * roomCount, area and price are launch extras used only by the publishing-customer prefill in
   * onCreate.
   */
  private String roomCount;
  private String area;
  String houseId;
  private String villageId;
  String villageName;
  /**
   * "Publish" allows choosing a village; "Edit" switches the title and decides whether the hot and
   * urgent rows are shown.
   */
  String editType;
  TextView roomTypeView;
  EditText areaEdit;
  TextView houseTypeView;
  TextView renovationView;
  TextView orientationView;
  TextView yearView;
  TextView floorView;
  TextView fixingsView;
  TextView rentTypeView;
  TextView priceLabelView;
  TextView payTypeView;
  TextView taxView;
  EditText insideCodeEdit;
  TextView hotView;
  TextView urgentView;
  private RelativeLayout titleLayout;
  private RelativeLayout descriptionLayout;
  private RelativeLayout uploadImageLayout;
  private RelativeLayout hotLayout;
  private RelativeLayout urgentLayout;

  /**
   * Looks up every view field. It must run before bindClickListeners and before any prefill, since
   * both dereference these views. The reload button is searched inside reloadView rather than the
   * whole layout.
   */
  private void bindViews()
  {
    this.titleView = ((TextView)findViewById(R.id.tv_house_publish_title));

    this.backLayout = ((LinearLayout)findViewById(R.id.ll_rental_publish_back));

    this.saveView = findViewById(R.id.tv_rental_new_publish_save);

    this.communityView = ((TextView)findViewById(R.id.tv_rental_community));

    this.priceEdit = ((EditText)findViewById(R.id.et_rental_price));

    this.roomTypeView = ((TextView)findViewById(R.id.tv_rental_room_type));

    this.areaEdit = ((EditText)findViewById(R.id.et_rental_area));

    this.houseTypeView = ((TextView)findViewById(R.id.tv_rentalhouse_type));

    this.renovationView = ((TextView)findViewById(R.id.tv_rental_renovation));

    this.orientationView = ((TextView)findViewById(R.id.tv_rental_orientation));

    this.yearView = ((TextView)findViewById(R.id.tv_rental_year));

    this.floorView = ((TextView)findViewById(R.id.tv_rental_floor));

    this.fixingsView = ((TextView)findViewById(R.id.tv_rental_fixings));

    this.rentTypeView = ((TextView)findViewById(R.id.tv_rental_house_type));
    this.priceLabelView = ((TextView)findViewById(R.id.price_label));
    this.payTypeView = ((TextView)findViewById(R.id.tv_pay_type));
    this.taxView = ((TextView)findViewById(R.id.tv_rental_tax));
    this.insideCodeEdit = ((EditText)findViewById(R.id.et_rental_in_id));
    this.hotView = ((TextView)findViewById(R.id.tv_rental_hot));
    this.urgentView = ((TextView)findViewById(R.id.tv_rental_urgent));

    this.titleInfoView = ((TextView)findViewById(R.id.rental_housetitle_info));

    this.titleLayout = ((RelativeLayout)findViewById(R.id.rl_rental_publishhousetitle));
    this.descriptionLayout = ((RelativeLayout)findViewById(R.id.rl_rental_description));
    this.uploadImageLayout = ((RelativeLayout)findViewById(R.id.rl_rental_uploadimage));
    this.scrollView = ((ScrollView)findViewById(R.id.sv_publish));
    this.loadingView = findViewById(R.id.loading);
    this.reloadView = findViewById(R.id.publish_reload);
    this.reloadButton = ((Button)this.reloadView.findViewById(R.id.reloadBtn));
    this.hotLayout = ((RelativeLayout)findViewById(R.id.rl_hot));
    this.urgentLayout = ((RelativeLayout)findViewById(R.id.rl_urgent));
  }

  /**
   * Builds the result handler first, from a subset of the values (title, rooms, halls, area,
   * price, flags, price type and floors), then passes it as the last argument of the save worker
   * and starts that worker. The loading dialog shown by the caller is not dismissed here.
   */
  private void publishHouse(double price, int priceType, int rentType, int payTypeId, int depositTypeId, boolean isUp, boolean isNew, boolean isOrientation, int extraId, int buildingId, int rooms, int halls, int looCount, int cookCount, 
    int terraceCount, double area, int houseTypeId, int decoration, int oriId, int year, int totalFloor, int floor, String houseTitle, String remark, String code)
  {
    PublishResultHandler rs = new PublishResultHandler(this, houseTitle, rooms, halls, area, price, isOrientation, isNew, priceType, floor, totalFloor);

    LeaseSaveThread sd = new LeaseSaveThread(this, price, priceType, rentType, payTypeId, depositTypeId, isUp, isNew, isOrientation, extraId, buildingId, rooms, halls, looCount, cookCount, terraceCount, area, houseTypeId, decoration, oriId, year, totalFloor, floor, houseTitle, remark, code, rs);

    sd.start();
  }

  /**
   * Starts an import worker for the given customer id, paired with a PublishFinishHandler bound to
   * this activity.
   */
  private void loadHouseData(int custId)
  {
    PublishFinishHandler drafHandler = new PublishFinishHandler(this);
    PublishImportThread dit = new PublishImportThread(this, custId, drafHandler);

    dit.start();
  }

  /**
   * Starts RentalEditLoader for the house id with a RentalDetailHandler; both callers first show
   * loadingView and hide the form and reloadView.
   */
  private void loadHouseDetail(String id)
  {
    RentalDetailHandler handler = new RentalDetailHandler(this);
    RentalEditLoader loader = new RentalEditLoader(this, id, handler);
    loader.start();
  }

  /**
   * Views handled by the switch in onClick get this activity; every other view gets its own new
   * RentalFieldClickListener built with this activity.
   */
  private void bindClickListeners()
  {
    this.backLayout.setOnClickListener(this);
    this.saveView.setOnClickListener(this);
    this.communityView.setOnClickListener(this);
    this.roomTypeView.setOnClickListener(this);
    this.houseTypeView.setOnClickListener(new RentalFieldClickListener(this));
    this.renovationView.setOnClickListener(new RentalFieldClickListener(this));
    this.orientationView.setOnClickListener(new RentalFieldClickListener(this));
    this.yearView.setOnClickListener(this);
    this.floorView.setOnClickListener(this);
    this.fixingsView.setOnClickListener(this);

    this.rentTypeView.setOnClickListener(new RentalFieldClickListener(this));
    this.priceLabelView.setOnClickListener(new RentalFieldClickListener(this));
    this.payTypeView.setOnClickListener(this);
    this.taxView.setOnClickListener(new RentalFieldClickListener(this));
    this.hotView.setOnClickListener(new RentalFieldClickListener(this));
    this.urgentView.setOnClickListener(new RentalFieldClickListener(this));
    this.titleLayout.setOnClickListener(this);
    this.descriptionLayout.setOnClickListener(this);
    this.uploadImageLayout.setOnClickListener(this);
    this.reloadButton.setOnClickListener(this);
  }

  /**
   * Removes the listed draft keys from "houseeditinfo" through a fresh editor and commits. Keys
   * not listed here survive, unlike the back-key path in onKeyDown, which clears the whole store.
   */
  final void clearDraftPrefs()
  {
    SharedPreferences.Editor draftInfoPrefsEditor = this.houseEditPrefs.edit();
    draftInfoPrefsEditor.remove("hid");
    draftInfoPrefsEditor.remove("bid");
    draftInfoPrefsEditor.remove("bname");
    draftInfoPrefsEditor.remove("hprice");
    draftInfoPrefsEditor.remove("hroom");
    draftInfoPrefsEditor.remove("hholl");
    draftInfoPrefsEditor.remove("hloo");
    draftInfoPrefsEditor.remove("hcook");
    draftInfoPrefsEditor.remove("hterrace");
    draftInfoPrefsEditor.remove("harea");
    draftInfoPrefsEditor.remove("htypeid");
    draftInfoPrefsEditor.remove("hdeckid");
    draftInfoPrefsEditor.remove("horiid");
    draftInfoPrefsEditor.remove("hyear");
    draftInfoPrefsEditor.remove("hfloor");
    draftInfoPrefsEditor.remove("htotal");
    draftInfoPrefsEditor.remove("htax");
    draftInfoPrefsEditor.remove("hinsidecode");
    draftInfoPrefsEditor.remove("hhot");
    draftInfoPrefsEditor.remove("hurgent");
    draftInfoPrefsEditor.remove("htitle");
    draftInfoPrefsEditor.remove("hdescription");
    draftInfoPrefsEditor.remove("hfixings");
    draftInfoPrefsEditor.commit();
  }

  /**
   * Reuses a dialog that is still held, otherwise creates one with the publish message;
   * dismissLoadingDialog is the counterpart.
   */
  private void showLoadingDialog()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = LoadingDialog.create(this);
      this.loadingDialog.setMessage(getResources().getString(R.string.dialog_publish));
    }
    this.loadingDialog.show();
  }

  /**
   * Dismisses and drops the dialog so the next showLoadingDialog builds a new one; with no dialog
   * held it does nothing.
   */
  final void dismissLoadingDialog() {
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }

  /**
   * Clears focus from the three text inputs before a dialog or another screen opens.
   */
  final void clearInputFocus() {
    this.priceEdit.clearFocus();
    this.areaEdit.clearFocus();
    this.insideCodeEdit.clearFocus();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Copies the chosen village into buildingId and buildingName, which save checks and parses. A
    // null id leaves the previous building in place, though the log lines still print.
    if ((resultCode == -1) && (requestCode == 1))
    {
      this.villageId = intent.getStringExtra("villageid");
      this.villageName = intent.getStringExtra("villagename");
      if (this.villageId != null) {
        this.communityView.setText(this.villageName);
        this.buildingId = this.villageId;
        this.buildingName = this.villageName;
        this.houseEditPrefsEditor.remove("bid");
        this.houseEditPrefsEditor.remove("bname");
        this.houseEditPrefsEditor.putString("bid", this.buildingId);
        this.houseEditPrefsEditor.putString("bname", this.buildingName);
        this.houseEditPrefsEditor.commit();

        // Reads back the committed draft values and prints them to standard output.
        String savedBuildingId = this.houseEditPrefs.getString("bid", ""); System.out.println(new StringBuilder("editorgetid----->").append(savedBuildingId).toString());
        String savedBuildingName = this.houseEditPrefs.getString("bname", ""); System.out.println(new StringBuilder("editorgetname----->").append(savedBuildingName).toString());
      }
      String resultVillageId = this.villageId; System.out.println(new StringBuilder("resultbuildingid----->").append(resultVillageId).toString());
      String resultVillageName = this.villageName; System.out.println(new StringBuilder("resultbuildingname----->").append(resultVillageName).toString());
    } else if ((resultCode == -1) && (requestCode == 2))
    {
      // The title is held in both houseTitle and titleInfoView; save takes it from the view.
      String title = intent.getStringExtra("title");
      if (title != null) {
        this.houseTitle = title;
        this.titleInfoView.setText(title);
        this.houseEditPrefsEditor.remove("htitle");
        this.houseEditPrefsEditor.putString("htitle", title);
        this.houseEditPrefsEditor.commit();

        String savedTitle = this.houseEditPrefs.getString("htitle", ""); System.out.println(new StringBuilder("editorgettitle----->").append(savedTitle).toString());
      }
      String resultTitle = title; System.out.println(new StringBuilder("resulttitle----->").append(resultTitle).toString());
    } else if ((resultCode == -1) && (requestCode == 3))
    {
      // The description has no view here; it is kept only in houseDescription and the draft, and
      // save requires it to be non-blank.
      String remark = intent.getStringExtra("description");
      if (remark != null) {
        this.houseDescription = remark;
        this.houseEditPrefsEditor.remove("hdescription");
        this.houseEditPrefsEditor.putString("hdescription", remark);
        this.houseEditPrefsEditor.commit();

        String savedDescription = this.houseEditPrefs.getString("hdescription", ""); System.out.println(new StringBuilder("editorgetdescription----->").append(savedDescription).toString());
      }
    } else if ((resultCode == -1) && (requestCode == 4)) {
      // The result carries type images under "typeimgs", while the extra sent to the upload screen
      // uses "housetypeimgs".
      String houseimgs = intent.getStringExtra("houseimgs");
      String typeimgs = intent.getStringExtra("typeimgs");
      // mainPicUrl is overwritten even when the extra is missing, which leaves it null.
      this.mainPicUrl = intent.getStringExtra("mainpics"); System.out.println(new StringBuilder("发布获取到的主图----->").append(this.mainPicUrl).toString());
      // Each array is replaced only when its extra is present and parses; on a JSONException the
      // old array stays and the stack trace is printed.
      if (houseimgs != null) {
        try {
          this.houseImageArray = new JSONArray(houseimgs); System.out.println(new StringBuilder("editorgethouseimg......").append(this.houseImageArray).toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (typeimgs != null) {
        try {
          this.houseTypeImageArray = new JSONArray(typeimgs); System.out.println(new StringBuilder("editorgettypeimg......").append(this.houseTypeImageArray).toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      String resultHouseImgs = houseimgs; System.out.println(new StringBuilder("resulthouseimgs--------------->").append(resultHouseImgs).toString());
      String resultTypeImgs = typeimgs; System.out.println(new StringBuilder("resulttypeimgs--------------->").append(resultTypeImgs).toString());
    } else if ((resultCode == -1) && (requestCode == 5)) {
      // A null fixings extra only clears fixingsView's text; fixingList and fixingsJson keep their
      // old contents.
      this.fixingsJsonText = intent.getStringExtra("fixings");

      String fixingsText = this.fixingsJsonText; if (fixingsText != null) {

          // If parsing fails, the old fixingsJson stays, yet the label list below is still rebuilt
          // from the raw text.
          try {
            this.fixingsJson = new JSONArray(fixingsText);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // Cleared so labels from an earlier result don't linger. The checks below add labels in
          // this fixed id order, not in the order the ids appear in the result.
          this.fixingList.clear();

          // Map each selected fixing id to its display label
          if (this.fixingsJsonText.indexOf("309") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "厨房");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("310") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "床");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("311") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "家具");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("312") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "有线电视");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("313") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "宽带网");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("314") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "电话");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("315") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "热水器");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("316") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "电视机");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("317") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "空调");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("318") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "洗衣机");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("319") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "冰箱");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("320") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "煤气");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("321") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "暖气");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("322") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "汽车库");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("333") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "独立卫生间");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("334") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "公用卫生间");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("335") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "独立厨房");
            this.fixingList.add(this.fixingItem);
          }
          if (this.fixingsJsonText.indexOf("336") != -1) {
            this.fixingItem = new HashMap();
            this.fixingItem.put("fixing", "阳台");
            this.fixingList.add(this.fixingItem);
          }
          // Prints the matched label count and the parsed array.
          int fixingCount = this.fixingList.size(); System.out.println(new StringBuilder("reloadarrayListAdd.size...........").append(fixingCount).toString());
          JSONArray fixingsArray = this.fixingsJson; System.out.println(new StringBuilder("reloadjsonarray..............").append(fixingsArray).toString());
          // Example: a result text of ["310","317"] yields the labels 床 and 空调, and the view shows
          // "床 空调 " with a trailing space.
          String str = "";
          Iterator iterator = this.fixingList.iterator();
          while (iterator.hasNext())
          {
            Map map = (Map)iterator.next();
            str = str + (String)map.get("fixing") + " ";
          }
          this.fixingsView.setText(str);
      }else{
      this.fixingsView.setText("");
      }
    }
  }

  @Override
  public void onClick(View v)
  {
    Intent intent;

    switch (v.getId())
    {
    case R.id.tv_rental_new_publish_save:
      // Title comes from titleInfoView and is stored back into houseTitle before any check runs.
      String price = this.priceEdit.getText().toString();
      String area = this.areaEdit.getText().toString();
      // The year is read from yearView's text, not from yearText, and it must parse as an integer
      // later.
      String year = this.yearView.getText().toString();
      String houseCode = this.insideCodeEdit.getText().toString();
      String houseTitle = this.titleInfoView.getText().toString();
      this.houseTitle = houseTitle;
      // area_z and d stay 0.0 when their text is empty; the blank checks below reject those cases.
      double area_z = 0.0D;
      if (!area.equals("")) {
        area_z = Double.parseDouble(area);
      }
      double d = 0.0D;
      if (!price.equals(""))
        d = Double.parseDouble(price);
      // Checks run in this order and stop at the first failure with a toast: price present, price
      // at least 0.01, price at most 5000000, village, the five room counts, area present, house
      // type, area range, renovation, orientation, year, total floor, floor, title, description.
      // For example, price "0.005" passes the blank check but fails 0.005 < 0.01.
      if (CommonUtil.isBlank(price))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_price), Toast.LENGTH_SHORT).show();
        return;
      }
      if (d < this.minPrice)
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_price_min), Toast.LENGTH_SHORT).show();
        return;
      }
      if (d > this.maxRentPrice)
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_rentalprice_max), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.buildingId))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_buildingid), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.roomCountText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_roomcount), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.hallCountText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_holl), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.looCountText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_loo), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.cookCountText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_cook), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.terraceCountText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_terrace), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(area))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_area), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.houseTypeIdText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_housetype), Toast.LENGTH_SHORT).show();
        return;
      }
      // Area uses minPrice and maxDeposit as its bounds: "0" is rejected, "120.5" passes and
      // "1000000" is rejected.
      if (area_z < this.minPrice)
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_min), Toast.LENGTH_SHORT).show();
        return;
      }
      if (area_z > this.maxDeposit)
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_max), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.deckText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_deck), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.orientationText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_ori), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(year))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_year), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.totalFloorText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_total), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.floorText))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_floor), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(houseTitle))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_title), Toast.LENGTH_SHORT).show();
        return;
      }
      if (CommonUtil.isBlank(this.houseDescription))
      {
        Toast.makeText(this, getResources().getString(R.string.toast_publish_null_description), Toast.LENGTH_SHORT).show();
        return;
      }

      // Price is parsed again here, and this is the value that is sent.
      double priceValue = Double.parseDouble(price);

      // Fallbacks when a selection is absent: price type 353, rent mode 98, and 0 for payment
      // type, deposit type and extra id. The locals payTypeId and depositTypeId shadow fields of
      // the same name, so the this. prefix reads the fields.
      int temPriceTypeId = 353;
      // priceTypeId also falls back to the default when it holds the literal text "null".
      if ((this.priceTypeId != null) && (!this.priceTypeId.equals("null")) && (!this.priceTypeId.equals(""))) {
        temPriceTypeId = Integer.parseInt(this.priceTypeId);
        System.out.println(new StringBuilder("转换后价格ID-------->").append(temPriceTypeId).toString());
      }
      int rentflag = 98;

      if ((this.rentModeId != null) && (!this.rentModeId.equals(""))) {
        rentflag = Integer.parseInt(this.rentModeId);
        System.out.println(new StringBuilder("出租方式id2 ").append(this.rentModeId).toString());
        System.out.println(new StringBuilder("出租方式id_z转 ").append(rentflag).toString());
      }
      int payTypeId = 0;
      if ((this.payTypeId != null) && (!this.payTypeId.equals(""))) {
        payTypeId = Integer.parseInt(this.payTypeId);
      }
      int depositTypeId = 0;
      if ((this.depositTypeId != null) && (!this.depositTypeId.equals(""))) {
        depositTypeId = Integer.parseInt(this.depositTypeId);
      }
      int rents = 0;
      if ((this.extraId != null) && (!this.extraId.equals(""))) {
        rents = Integer.parseInt(this.extraId);
      }
      // These parses expect every checked string to hold integer text; the checks above only look
      // for missing values.
      int rooms = Integer.parseInt(this.roomCountText);
      int Holl = Integer.parseInt(this.hallCountText);
      int loos = Integer.parseInt(this.looCountText);
      int cooks = Integer.parseInt(this.cookCountText);
      int terrace = Integer.parseInt(this.terraceCountText);
      double areahouse = Double.parseDouble(area);
      int houseTypeId_z = Integer.parseInt(this.houseTypeIdText);
      int deck_z = Integer.parseInt(this.deckText);
      int oriId = Integer.parseInt(this.orientationText);
      int dieads = Integer.parseInt(year);
      int totalFloor = Integer.parseInt(this.totalFloorText);
      int floor = Integer.parseInt(this.floorText);
      // Boolean.parseBoolean turns null or any text other than "true" (case ignored) into false.
      boolean isUpHouse = Boolean.parseBoolean(this.upFlag);
      boolean IsOrNewHouse = Boolean.parseBoolean(this.newFlag);
      boolean isOrientation = Boolean.parseBoolean(this.orientationFlag);
      // buildingId is the village id, chosen in the village picker or given at launch.
      int buildingId_z = Integer.parseInt(this.buildingId);

      // The description is converted from HTML to plain text and escaped only so that it and its
      // escaped length can be printed; publishHouse receives houseDescription as stored.
      String sourceStr = Html.fromHtml(this.houseDescription).toString();
      System.out.println(sourceStr);
      String escapeHtml = StringEscapeUtils.escapeHtml(sourceStr);
      System.out.println(escapeHtml);
      System.out.println(new StringBuilder("转码后长度：").append(escapeHtml.length()).toString());
      // Shown before the worker starts; dismissLoadingDialog is its counterpart.
      showLoadingDialog();

      publishHouse(priceValue, temPriceTypeId, rentflag, payTypeId, depositTypeId, isUpHouse, IsOrNewHouse, isOrientation, rents, buildingId_z, rooms, Holl, loos, cooks, terrace, areahouse, houseTypeId_z, deck_z, oriId, dieads, totalFloor, floor, houseTitle, this.houseDescription, houseCode);
      break;
    // Choosing a village is allowed only when editType is "Publish"; a null or any other editType
    // shows a toast instead.
    case R.id.tv_rental_community:
      clearInputFocus();
      if ((this.editType != null) && (this.editType.equals("Publish"))) {
        intent = new Intent(this, SearchVillageActivity.class);
        intent.putExtra("type", this.rentalType);
        startActivityForResult(intent, 1); } else {
        Toast.makeText(this, getResources().getString(R.string.toast_edit_select_village), Toast.LENGTH_SHORT).show();
      }
      break;
    case R.id.tv_rental_room_type:
      clearInputFocus();

      // Opens the room-count picker seeded with the current five counts; its listener is attached
      // after show().
      CityPickerDialog cityDialog = new CityPickerDialog(this);
      cityDialog.setSelectedValues(this.roomCountText, this.hallCountText, this.cookCountText, this.looCountText, this.terraceCountText);
      cityDialog.show();
      cityDialog.setListener(new RoomCountListener(this));

      break;
    case R.id.tv_rental_year:
      clearInputFocus();
      // Calendar field 1 is Calendar.YEAR. The picker starts at yearText when it is set, otherwise
      // at this calendar's year, and always on month 1, day 1.
      int currentYear = this.calendar.get(1);
      DateSelectDialog dateDialog = new DateSelectDialog(this);
      if ((this.yearText != null) && (!this.yearText.equals(""))) {
        dateDialog.setDate(Integer.parseInt(this.yearText), 1, 1);
      }
      else {
        dateDialog.setDate(currentYear, 1, 1);
      }
      dateDialog.show();
      dateDialog.setOnDateSelectListener(new YearSelectListener(this));
      break;
    case R.id.tv_rental_floor:
      clearInputFocus();
      // Seeded with the current floor and total-floor texts.
      FloorSelectDialog floorDialog = new FloorSelectDialog(this);
      floorDialog.setSelection(this.floorText, this.totalFloorText);
      floorDialog.show();
      floorDialog.setOnFloorSelectListener(new FloorSelectListener(this));
      break;
    case R.id.tv_rental_fixings:
      clearInputFocus();
      this.priceText = this.priceEdit.getText().toString();
      this.areaText = this.areaEdit.getText().toString();
      this.insideCode = this.insideCodeEdit.getText().toString();
      this.houseEditPrefsEditor.remove("hprice");
      this.houseEditPrefsEditor.remove("harea");
      this.houseEditPrefsEditor.remove("hinsidecode");
      this.houseEditPrefsEditor.putString("hprice", this.priceText);
      this.houseEditPrefsEditor.putString("harea", this.areaText);
      this.houseEditPrefsEditor.putString("hinsidecode", this.insideCode);
      this.houseEditPrefsEditor.commit();
      // The fixings screen opens without the current selections; its result returns under request
      // code 5.
      intent = new Intent(this, ChooseFixingsActivity.class);
      startActivityForResult(intent, 5);
      break;
    case R.id.tv_pay_type:
      clearInputFocus();
      // Seeded with the current pay and deposit type ids; the choice is handled by a
      // PayWayListener built with this activity.
      PayWaySelectDialog paywayDialog = new PayWaySelectDialog(this);
      paywayDialog.setSelection(this.payTypeId, this.depositTypeId);
      paywayDialog.show();
      paywayDialog.setOnRegionSelectedListener(new PayWayListener(this));
      break;
    case R.id.rl_rental_publishhousetitle:
      clearInputFocus();
      // The current title text is passed in so the title screen starts from it; the result returns
      // under request code 2.
      String str1 = this.titleInfoView.getText().toString();
      this.priceText = this.priceEdit.getText().toString();
      this.areaText = this.areaEdit.getText().toString();
      this.insideCode = this.insideCodeEdit.getText().toString();
      this.houseEditPrefsEditor.remove("hprice");
      this.houseEditPrefsEditor.remove("harea");
      this.houseEditPrefsEditor.remove("hinsidecode");
      this.houseEditPrefsEditor.putString("hprice", this.priceText);
      this.houseEditPrefsEditor.putString("harea", this.areaText);
      this.houseEditPrefsEditor.putString("hinsidecode", this.insideCode);
      this.houseEditPrefsEditor.commit();
      Intent intent5 = new Intent(this, HouseTitleActivity.class);
      intent5.putExtra("houseid", this.houseId);
      intent5.putExtra("type", this.rentalType);
      intent5.putExtra("housetitle", str1);
      startActivityForResult(intent5, 2);
      break;
    case R.id.rental_housetitle_info:
      clearInputFocus();
      // Same steps as the title-row case above, started from the title text view.
      String titleText = this.titleInfoView.getText().toString();
      this.priceText = this.priceEdit.getText().toString();
      this.areaText = this.areaEdit.getText().toString();
      this.insideCode = this.insideCodeEdit.getText().toString();
      this.houseEditPrefsEditor.remove("hprice");
      this.houseEditPrefsEditor.remove("harea");
      this.houseEditPrefsEditor.remove("hinsidecode");
      this.houseEditPrefsEditor.putString("hprice", this.priceText);
      this.houseEditPrefsEditor.putString("harea", this.areaText);
      this.houseEditPrefsEditor.putString("hinsidecode", this.insideCode);
      this.houseEditPrefsEditor.commit();
      Intent titleIntent = new Intent(this, HouseTitleActivity.class);
      titleIntent.putExtra("houseid", this.houseId);
      titleIntent.putExtra("type", this.rentalType);
      titleIntent.putExtra("housetitle", titleText);
      startActivityForResult(titleIntent, 2);
      break;
    case R.id.rl_rental_description:
      clearInputFocus();
      this.priceText = this.priceEdit.getText().toString();
      this.areaText = this.areaEdit.getText().toString();
      this.insideCode = this.insideCodeEdit.getText().toString();
      this.houseEditPrefsEditor.remove("hprice");
      this.houseEditPrefsEditor.remove("harea");
      this.houseEditPrefsEditor.remove("hinsidecode");
      this.houseEditPrefsEditor.putString("hprice", this.priceText);
      this.houseEditPrefsEditor.putString("harea", this.areaText);
      this.houseEditPrefsEditor.putString("hinsidecode", this.insideCode);
      this.houseEditPrefsEditor.commit();
      Intent descriptionIntent = new Intent(this, HouseDescriptionActivity.class);
      descriptionIntent.putExtra("houseid", this.houseId);
      descriptionIntent.putExtra("type", this.rentalType);
      // The current description is sent as "houseremark"; the result returns under request code 3.
      descriptionIntent.putExtra("houseremark", this.houseDescription);
      startActivityForResult(descriptionIntent, 3);
      break;
    case R.id.rl_rental_uploadimage:
      clearInputFocus();
      this.priceText = this.priceEdit.getText().toString();
      this.areaText = this.areaEdit.getText().toString();
      this.insideCode = this.insideCodeEdit.getText().toString();
      this.houseEditPrefsEditor.remove("hprice");
      this.houseEditPrefsEditor.remove("harea");
      this.houseEditPrefsEditor.remove("hinsidecode");
      this.houseEditPrefsEditor.putString("hprice", this.priceText);
      this.houseEditPrefsEditor.putString("harea", this.areaText);
      this.houseEditPrefsEditor.putString("hinsidecode", this.insideCode);
      this.houseEditPrefsEditor.commit();
      Intent intent7 = new Intent(this, UploadHousePictureActivity.class);
      intent7.putExtra("houseid", this.houseId);
      intent7.putExtra("type", this.rentalType);
      // Each image array is sent only when it is non-null.
      if (this.houseImageArray != null) {
        intent7.putExtra("houseimgs", this.houseImageArray.toString());
      }
      if (this.houseTypeImageArray != null) {
        intent7.putExtra("housetypeimgs", this.houseTypeImageArray.toString());
      }
      // Room counts are sent only when all five are non-null; otherwise none are sent.
      if ((this.roomCountText != null) && (this.hallCountText != null) && (this.cookCountText != null) && (this.looCountText != null) && (this.terraceCountText != null))
      {
        intent7.putExtra("setRoom", this.roomCountText);
        intent7.putExtra("setHoll", this.hallCountText);
        intent7.putExtra("setCook", this.cookCountText);
        intent7.putExtra("setLoo", this.looCountText);
        intent7.putExtra("setTerrace", this.terraceCountText);
      }

      startActivityForResult(intent7, 4);
      break;
    case R.id.reloadBtn:
      // Returns to the loading state and repeats the detail load for the same houseId.
      this.loadingView.setVisibility(View.VISIBLE);
      this.reloadView.setVisibility(View.GONE);
      this.scrollView.setVisibility(View.GONE);
      loadHouseDetail(this.houseId);
      break;
    case R.id.ll_rental_publish_back:
      // Leaving through the back row removes the draft keys listed in clearDraftPrefs before
      // finishing.
      clearDraftPrefs();
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Order matters: the draft store is opened before any handler can write to it, and bindViews
    // runs before listeners, input setup and prefill touch the views.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_fangtoo_rental_house_publish);

    EditTextUtil etUtil = new EditTextUtil();

    // Mode 0 is Context.MODE_PRIVATE.
    this.houseEditPrefs = getSharedPreferences("houseeditinfo", 0);
    this.houseEditPrefsEditor = this.houseEditPrefs.edit();

    this.villagePrefs = getSharedPreferences("village", 0);
    this.villagePrefsEditor = this.villagePrefs.edit();

    this.rentalVillageName = this.villagePrefs.getString("rentalvillagename", "");

    this.cookieStore = new CookieStore();
    this.loadingHelper = new LoadingDialogHelper();
    this.application = ((FtApplication)getApplication());

    // Reads all launch extras; a missing string extra leaves its field null.
    Intent intent = getIntent();
    this.publishCustId = intent.getStringExtra("publishcustid");
    System.out.println(new StringBuilder("publishCustId------------>").append(this.publishCustId).toString());
    this.houseId = intent.getStringExtra("houseid");
    this.villageId = intent.getStringExtra("villageid");
    this.villageName = intent.getStringExtra("villagename");
    this.editType = intent.getStringExtra("edittype");
    this.pageType = intent.getStringExtra("type");

    this.roomCount = intent.getStringExtra("roomcount");
    this.viewCount = intent.getStringExtra("viewCount");
    this.mainPicUrl = intent.getStringExtra("mainpics");
    this.expiDisplay = intent.getStringExtra("ExpiDisplay");
    this.isRealRef = intent.getBooleanExtra("isrealref", false);

    this.area = intent.getStringExtra("area");
    this.price = intent.getStringExtra("price");

    bindViews();

    bindClickListeners();

    EditTextUtil.setupNumberInput(this.priceEdit);
    EditTextUtil.setupNumberInput(this.areaEdit);

    // With a publishing customer id, the form is prefilled from the extras: rooms from "roomcount"
    // and the other four counts set to 0, so roomcount "2" shows "2室0厅0厨0卫0阳台". The launch village
    // becomes the building, so the village check in save passes.
    if ((this.publishCustId != null) && (!this.publishCustId.equals("")))
    {
      this.roomCountText = this.roomCount;
      this.hallCountText = "0";
      this.looCountText = "0";
      this.cookCountText = "0";
      this.terraceCountText = "0";

      this.roomTypeView.setText(this.roomCountText + "室" + this.hallCountText + "厅" + this.cookCountText + "厨" + this.looCountText + "卫" + this.terraceCountText + "阳台");
      this.communityView.setText(this.villageName);
      this.buildingId = this.villageId;
      this.buildingName = this.villageName;

      this.areaEdit.setText(this.area); this.priceEdit.setText(this.price);

      // An empty extraId becomes 0 at save.
      this.extraId = "";
    }

    // A house id marks an existing listing: the form is hidden and loadingView is shown while
    // loadHouseDetail runs.
    if (this.houseId != null)
    {
      this.loadingView.setVisibility(View.VISIBLE);
      this.reloadView.setVisibility(View.GONE);
      this.scrollView.setVisibility(View.GONE);
      loadHouseDetail(this.houseId);
    }

    // Edit mode shows the edit title, and pageType "2" hides the hot and urgent rows while any
    // other value shows them. Any editType other than "Edit" gets the publish title.
    if ((this.editType != null) && (this.editType.equals("Edit")))
    {
      this.titleView.setText(getResources().getString(R.string.publish_rental_house_title_edit));
      if ((this.pageType != null) && (this.pageType.equals("2")))
      {
        this.urgentLayout.setVisibility(View.GONE);
        this.hotLayout.setVisibility(View.GONE);
      } else {
        this.urgentLayout.setVisibility(View.VISIBLE);
        this.hotLayout.setVisibility(View.VISIBLE);
      }
    } else {
      this.titleView.setText(getResources().getString(R.string.publish_rental_house_title_publish));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean bool = false;

    if (keyCode == 4) {
      this.houseEditPrefsEditor.clear().commit();
      finish();
    }
    else
    {
      bool = super.onKeyDown(keyCode, event);
    }
    return bool;
  }
}
