/*
 * Lets the user collect room pictures and floor-plan pictures for a listing, upload them, and hand
 * the result back to the activity that started this one. Picks start from a popup offering camera,
 * album or a floor-plan choice. onActivityResult sends album and camera paths to
 * uploadLocalImages, which starts one upload per file through uploadFile, while a chosen floor
 * plan is fetched by downloadImage. list1 and list2 hold one map per grid tile and are shared by
 * the adapters, the download callback and the save logic in onClick, which turns entries that
 * carry a ResId into two JSON arrays plus a main-picture path. imageKind and publishType must be
 * non-null before the popup buttons or an upload are used, because equals is called on both.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.b.a.a_2;
import com.b.a.c_2;
import com.b.a.a.a.d;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.helper.AppStateChecker;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.prisavan.view.GrapeGridview;
import com.calvator.fangtoo1.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts two grids: grapeGridview, backed by list1 and adapter1, is uploaded with ResType "0", and
 * gridview1, backed by list2 and adapter2, with ResType "1". It is also the click listener for the
 * back button, the save button and the three popup buttons.
 */
public class UploadHousePictureActivity extends BaseActivity implements View.OnClickListener {

  ScrollView scrollView;
  PopupWindow popupWindow = null;
  GrapeGridview grapeGridview;
  GridView gridview1;
  Map<String, Object> map1;
  Map<String, Object> map2;
  HousePictureAdapter adapter1;
  HousePictureAdapter adapter2;
  /**
   * Raw lists of per-tile maps. Each starts with the shared "add" tile, whose Url is "add" and
   * which has no ResId. Saved pictures carry ResId, IsMain, FileName, Title, Ext and Path, while
   * freshly picked local files first appear as maps holding only LocalPath.
   */
  ArrayList list1;
  ArrayList list2;

  /**
   * Request codes passed to startActivityForResult and matched again in onActivityResult;
   * ROOM_TYPE (0) marks the floor-plan chooser.
   */
  public final static int REQUEST_ALUM = 1;
  public final static int TAKE_PHOTO = 2;
  public final static int ROOM_TYPE = 0;

  /**
   * The values compared against imageKind to decide which grid, list and ResType a pick belongs
   * to.
   */
  public final static String ROOM = "Room";
  public final static String TYPE = "Type";
  
  /**
   * Tells which grid the popup was opened for. onClick and onActivityResult call equals on it, so
   * it must hold ROOM or TYPE before a popup button is tapped.
   */
  String imageKind;

  View parentView; // 本Activity的整个布局

  String publishType;
  String houseId;
  String houseImgsJson;
  String typeImgsJson;

  private final int defaultMode = 1;
  CookieStore cookieStore;
  TokenPrefs tokenPrefs;
  LoadingDialogHelper loadingHelper;
  FtApplication ft;
  /**
   * Set to 1 after a camera shot and to 0 after an album pick or a floor-plan choice.
   */
  private int pickSource = 0;

  Bitmap myBitmap;

  String roomKey = "Room";
  String typeKey = "Type";

  /**
   * The starting layer of the fade in showFadeBitmap. It is static, so every instance shares it,
   * and each onCreate assigns it again.
   */
  private static ColorDrawable transparentDrawable;// 背景透明色Drawable

  private RelativeLayout parent;
  private Button bt1;
  private Button bt2;

  Button bt3;

  LinearLayout alertLayout;

  private String roomString;

  private String hollString;

  private String cookString;

  private String looString;

  private String terraceString;

  private LinearLayout backLayout;

  private View completeLayout;

  /** 数据保存 */
  SharedPreferences houseEditSharedP = null;

  a_2 mImageCache;
  Bitmap cacheBitmap = null;

  JSONArray roomArray;

  JSONArray typeArray;

  /**
   * Room-picture JSON built by the save click and returned as the "houseimgs" extra.
   */
  private JSONArray houseImgArray = new JSONArray();

  /**
   * Floor-plan JSON built by the save click and returned as the "typeimgs" extra.
   */
  private JSONArray typeImgArray = new JSONArray();

  /**
   * openCamera fills filename and photoPath before launching the camera, and the TAKE_PHOTO result
   * joins them as photoPath + "/" + filename to find the new photo.
   */
  String filename = "";
  String photoPath = "";

  /**
   * Reset to zero at the start of each upload batch and printed when the second save pass runs.
   */
  int count = 0; // 操作完成总数

  /**
   * Number of paths in the current upload batch; for example, picking three album images sets it
   * to 3.
   */
  int totalCount = 0;

  private LoadingDialog loadingDialog;

  int picSelectCount = 0;

  int downUploadTotal = 0;

  int online_sum = 0;

  int local_sum = 0;

  // 房源图中是否已有主图
  private boolean bLocalMain2 = false;

  /**
   * Built as Path + "m_" + FileName of the main picture. For example, Path "/img/2/" with FileName
   * "a.jpg" gives "/img/2/m_a.jpg".
   */
  String mainPicFile = "";// 主图url

  /**
   * Only when this is true does the save click rebuild both arrays from scratch, return them and
   * close the page.
   */
  boolean uploadFileFinished = false;

  /** 设置物品的路径 */
  ArrayList<String> clPath; // 本地图片路径集合
  /**
   * The first save pass returns its result at once only when both clPath and wlPath are empty.
   * After any album or camera pick, clPath is non-empty, so that early return is skipped.
   */
  ArrayList<String> wlPath; // 外链图路径集合

  /**
   * Scratch field shared by the upload loop and onActivityResult; it holds the path currently
   * being handled.
   */
  String picturesPath;

  /** 图片上传回调 */
  d uploadListener = new UploadImageListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    parentView = getLayoutInflater().inflate(R.layout.activity_upload_house_imgs,
        null);
    setContentView(parentView);

    scrollView = (ScrollView) findViewById(R.id.scrollview);

    // 设置异步图片加载类及其参数
    String imgCachePath = FileUtils.getAppDirectory(UploadHousePictureActivity.this) + "/cache";
    // The cache folder is the app directory plus "/cache". The instance comes from DiskCacheHolder
    // and is then given two drawable ids and a bitmap config.
    mImageCache = DiskCacheHolder.getCache(getApplicationContext(), imgCachePath);
    mImageCache.a(R.mipmap.house_default);
    mImageCache.b(R.mipmap.image_none);
    mImageCache.a(Bitmap.Config.RGB_565);

    transparentDrawable = new ColorDrawable(getResources().getColor(
        android.R.color.transparent));

    houseEditSharedP = getSharedPreferences("houseeditinfo", Context.MODE_PRIVATE);

    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(parentView);

    cookieStore = new CookieStore();
    tokenPrefs = new TokenPrefs();
    loadingHelper = new LoadingDialogHelper();
    ft = (FtApplication) getApplication();
    Intent intent = this.getIntent();
    // "Second" and "New" pick their own upload endpoint and result target, and any other value,
    // including an empty one, takes the lease branch. A null value would throw at the first equals
    // call.
    publishType = intent.getStringExtra("type");
    // Passed unchanged to every upload task started by uploadFile.
    houseId = intent.getStringExtra("houseid"); // 上传图片需要houseid

    // Only compared against null, "null" and "" here; both strings decide below whether saved
    // pictures are loaded.
    houseImgsJson = intent.getStringExtra("houseimgs");
    typeImgsJson = intent.getStringExtra("housetypeimgs");
    System.out.println("typeimgjson----------->" + houseImgsJson);
    System.out.println("roomimgjson----------->" + typeImgsJson);

    // 户型
    roomString = intent.getStringExtra("setRoom");// 户型--室
    // The five layout counts are forwarded to ChooseRoomTypeActivity only when all five are
    // non-null.
    hollString = intent.getStringExtra("setHoll");// 户型--厅
    cookString = intent.getStringExtra("setCook");// 户型--厨
    looString = intent.getStringExtra("setLoo");// 户型--卫
    terraceString = intent.getStringExtra("setTerrace");// 户型--阳台

    System.out.println("取到的户型----------->" + roomString);
    System.out.println("取到的厅----------->" + hollString);
    System.out.println("取到的厨----------->" + cookString);
    System.out.println("取到的卫----------->" + looString);
    System.out.println("取到的阳台----------->" + terraceString);

    // 初始化
    initView();

    // 设置监听器
    setOnListener();

    // Created before any pick result can arrive, since onActivityResult adds to clPath.
    clPath = new ArrayList<String>();
    wlPath = new ArrayList<String>();
    myBitmap = null;

    list1 = new ArrayList();
    list2 = new ArrayList();

    // 添加一个用于添加图片的item
    Map<String, Object> addItem = new HashMap<String, Object>();
    addItem.put("Pics", addItem);
    // Both lists receive the same placeholder map, so each grid starts with exactly one add tile.
    // list size minus one is therefore the picture count later sent to the album picker.
    addItem.put("Url", "add");
    addItem.put("LocalPath", "");
    list1.add(addItem);
    list2.add(addItem);

    // 如果是编辑且已有图片,则加载已有图片
    if (typeImgsJson == null || typeImgsJson.equals("null")
        || typeImgsJson.equals("")) {
      // typeImgsJson decides here whether adapter1 is attached to the room grid at once. When it
      // has content, loadSavedImages is started instead.
      adapter1 = new HousePictureAdapter(UploadHousePictureActivity.this,
          list1, this);
      grapeGridview.setAdapter(adapter1);
    } else {
      loadSavedImages();
    }

    // 户型
    if (houseImgsJson == null || houseImgsJson.equals("null")
        || houseImgsJson.equals("")) {
      // loadSavedImages starts at most once. The second branch runs it only when houseImgsJson has
      // content and typeImgsJson is empty; when both have content, the first branch has already
      // started it.
      adapter2 = new HousePictureAdapter(UploadHousePictureActivity.this,
          list2, this);
      gridview1.setAdapter(adapter2);
    } else if (typeImgsJson == null || typeImgsJson.equals("null")
        || typeImgsJson.equals("")) {
      loadSavedImages();
    }

    // 点击进入相应页面
    grapeGridview.setOnItemClickListener(new RoomImageItemClickListener(this));
    gridview1.setOnItemClickListener(new TypeImageItemClickListener(this));
  }

  /**
   * Starts a LoadImagesThread with a handler created on the calling thread, so loaded results can
   * be posted back to it. Nothing here waits for the thread.
   */
  private void loadSavedImages() {
    ImageListHandler savedListHandler = new ImageListHandler(this);
    LoadImagesThread savedListThread = new LoadImagesThread(this, savedListHandler);
    savedListThread.start();
  }

  /** 从网络下载图片 */
  private void downloadImage(String ImageURL, ArrayList dList, HousePictureAdapter dAdapter) {// 从网络上根据地址下载图片
    if (ImageURL.indexOf("http://") != -1) {
      String jpgFile = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date())
          + ".jpg";
      String photoDir = FileUtils
          .getAppDirectory(UploadHousePictureActivity.this) + "/typeimg";
      File fdir = new File(photoDir);
      if (!fdir.exists()) {
        fdir.mkdir();
      }

      c_2 vd = new c_2();
      showLoading();
      vd.a(ImageURL, photoDir + "/" + jpgFile, true, true,
          new UploadFileCallback(this, dList, dAdapter));
      System.out.println(photoDir);
      System.out.println(jpgFile);
    }
  }

  /**上传图片**/
  private void uploadFile(String fullFileName, String houseid, String ResType, String myUrl) {

    UploadResultHandler2 uploadResultHandler = new UploadResultHandler2(this,
        ResType, fullFileName);

    HousePictureUploadTask voiceResource = new HousePictureUploadTask(this,
        fullFileName, myUrl, ResType, houseid, uploadResultHandler);
    
    voiceResource.start();
  }

  /**
   * 上传本地图片
   * 
   * @param ResType
   *          "0"为房源图, "1"为户型图
   * @param pList
   *          本地图片路径集合
   */
  void uploadLocalImages(final String ResType, List pList,
      ArrayList jlList, HousePictureAdapter adapter) {
    // One loading dialog covers the whole batch, shown before the first upload.
    showLoading();//加载进度条
    totalCount = pList.size(); // 图片资源总数
    count = 0; // 完成操作总数
    online_sum = 0;
    local_sum = 0;
    for (int j = 0; j < pList.size(); j++) {
      // A null element makes toString throw; the catch turns that into a null path, which the
      // check below reports.
      try {
        picturesPath = pList.get(j).toString();
      } catch (Exception e) {
        e.printStackTrace();
        picturesPath = null;
      }
      
      System.out.println("获取路径----->" + picturesPath);
      
      // Each valid path is added to jlList as a map holding only LocalPath. The save click skips
      // such maps until a ResId is present.
      Map<String, Object> duplicates = new HashMap<String, Object>();
      if (picturesPath != null && !picturesPath.equals("")) {

        duplicates.put("LocalPath", picturesPath);
        jlList.add(duplicates);

        // publishType picks the trade, new or lease post endpoint, in the same three-way split
        // used when returning the result.
        if (publishType.equals("Second")) {
          uploadFile(picturesPath, houseId, ResType,
              "http://api.house-listing.example/api/trade/posthouseimg");
        } else if (publishType.equals("New")) {
          uploadFile(picturesPath, houseId, ResType,
              "http://api.house-listing.example/api/new/posthouseimg");
        } else {
          uploadFile(picturesPath, houseId, ResType,
              "http://api.house-listing.example/api/lease/posthouseimg");
        }
      } else {
        // A null or empty path shows a toast and hides the loading dialog, and the loop carries on
        // with the remaining paths.
        Toast.makeText(UploadHousePictureActivity.this,
            "获取图片路径出错,请重新选择", Toast.LENGTH_SHORT).show();
        hideLoading();
      }
    }
    // Called once after the loop, so the grid redraws with all new LocalPath tiles together.
    adapter.notifyDataSetChanged();
  }

  /***** 各种初始化 *******/
  private void initView() {

    // The popup content comes from item_popupwindows. A background drawable is set together with
    // focus and outside touch so the window can respond to touches outside it.
    popupWindow = new PopupWindow(this);
    View fp = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
    alertLayout = (LinearLayout) fp.findViewById(R.id.ll_popup);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(fp);
    fp.setOnTouchListener(new PopupTouchListener(this));

    parent = (RelativeLayout) fp.findViewById(R.id.parent);

    bt1 = (Button) fp.findViewById(R.id.item_popupwindows_camera);
    bt2 = (Button) fp.findViewById(R.id.item_popupwindows_Photo);
    bt3 = (Button) fp.findViewById(R.id.item_popupwindows_choose);
    // The grids and the back and save views come from the activity layout, not from the popup.
    grapeGridview = (GrapeGridview) findViewById(R.id.noScrollgridview_inroom);
    gridview1 = (GridView) findViewById(R.id.noScrollgridview_roomtype);

    backLayout = (LinearLayout) findViewById(R.id.ll_uploadimgs_back);
    completeLayout = findViewById(R.id.tv_image_save);

  }

  /***** 设置监听器 ********/
  private void setOnListener() {
    // Must run after initView; otherwise these fields are still null.
    backLayout.setOnClickListener(this);
    completeLayout.setOnClickListener(this);
    bt1.setOnClickListener(this);
    bt2.setOnClickListener(this);
    bt3.setOnClickListener(this);
  }

  /*********************** 调用相机和本地相册的方法 *************************************************************/

  public void openCamera() {
    // The save path and file name are stored in fields before launching, because onActivityResult
    // rebuilds the photo path from them rather than from the result intent. mkdir creates only the
    // photo folder, so the app directory must already exist.
    String savePath = "";
    // 拍照后保存图片的文件夹
    savePath = FileUtils.getAppDirectory(UploadHousePictureActivity.this)
        + "/photo";
    // 将图片文件夹的路径传给图片文件夹的File对象
    File fileSavePath = new File(savePath);
    // 若存放图片的文件夹不存在则创建之
    if (!fileSavePath.exists()) {
      fileSavePath.mkdir();
    }
    // 将当前系统时间作为新照片的名字
    filename = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date())
        + ".jpg";
    photoPath = savePath;
    Intent intent = new Intent(
        "android.media.action.IMAGE_CAPTURE");
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath
        + "/" + filename)));// 将照片保存到该uri所指路径
    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
    startActivityForResult(intent, UploadHousePictureActivity.TAKE_PHOTO);
  }

  /************************ 退出提示框 ************************************************************/
  protected void showQuitDialog(int i) {
    // The index i is handed unchanged to the positive-button listener; the negative button uses a
    // listener that only dismisses.
    AlertDialog.Builder builder = new AlertDialog.Builder(
        UploadHousePictureActivity.this);
    builder.setMessage(getResources().getString(
        R.string.dialog_upload_message));
    builder.setTitle(getResources().getString(R.string.warning));
    builder.setPositiveButton(getResources().getText(R.string.dialog_quit),
        new DeleteImageDialogListener(this, i));
    builder.setNegativeButton(
        getResources().getText(R.string.dialog_not_quit),
        new DismissDialogListener5(this));

    builder.create().show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reset after every result, because the camera button sets it to true before launching the
    // camera.
    AppStateChecker.chatting = false;
    if (resultCode == RESULT_OK
        && requestCode == UploadHousePictureActivity.REQUEST_ALUM) {
      pickSource = 0;
      // Every returned path is added to clPath, and then only this batch is uploaded to the list
      // chosen by imageKind.
      ArrayList arraylistpath = (ArrayList) data
          .getParcelableArrayListExtra("getpath");
      if (arraylistpath != null && arraylistpath.size() > 0) {
        clPath.addAll(arraylistpath);
        System.out.println("arraylistpath------------>" + clPath);
        if (imageKind.equals(ROOM)) {
          uploadLocalImages("0",arraylistpath, list1, adapter1);
        } else {
          uploadLocalImages("1",arraylistpath, list2, adapter2);
        }
      }

    } else if (resultCode == RESULT_OK
        && requestCode == UploadHousePictureActivity.TAKE_PHOTO) {
      picturesPath = photoPath + "/" + filename;
      pickSource = 1;
      ArrayList arraylistpath = new ArrayList();
      arraylistpath.add(picturesPath);
      if (arraylistpath != null && arraylistpath.size() > 0) {
        clPath.addAll(arraylistpath);
        System.out.println("arraylistpath------------>" + clPath);
      }

      // Only the new photo is uploaded; earlier paths in clPath were uploaded already.
      if (imageKind.equals(ROOM)) {
        uploadLocalImages("0",arraylistpath, list1, adapter1);
      } else {
        uploadLocalImages("1",arraylistpath, list2, adapter2);
      }
    } else if (resultCode == RESULT_OK
        && requestCode == UploadHousePictureActivity.ROOM_TYPE) {
      pickSource = 0;
      // The chosen floor plan always goes to list2 and adapter2, whatever imageKind holds.
      picturesPath = data.getStringExtra("Url");// 根据地址下载网上图片
      System.out.println("网络路径----------->" + picturesPath);
      downloadImage(picturesPath, list2, adapter2);

    }
  }

  /*********************** 点击的事件 **********************************************************************/
  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.ll_uploadimgs_back:
        finish();
        break;
      case R.id.tv_image_save:
        // Disabled to stop repeated clicks; enabled again at the end when the page stays open.
        completeLayout.setEnabled(false); // 防止用户重复点击
          // 定义一个标识,看是否有设置主图
          boolean bLocalMain = false;

          if (((map1 == null || !map1.isEmpty())
              && list1 != null && !list1.equals("")) // 房源集合不为空
              || (list2 != null && !list2.equals("")) // 户型集合不为空
              ) {

            if (list1 != null && !list1.equals("")) {
              for (Object mainList : list1) {
                if (null != (((Map) mainList).get("IsMain")) && (("" + ((Map) mainList).get("IsMain")).equals("true"))) {
                  bLocalMain2 = true;
                  bLocalMain = true;
                }
              }
            }

            if (list2 != null && !list2.equals("")) {
              if (bLocalMain == false) {
                for (Object mainList : list2) {
                  if (null != (((Map) mainList).get("IsMain")) && (("" + ((Map) mainList).get("IsMain")).equals("true"))) {
                    bLocalMain = true;
                  }
                }
              }
            }

            // 判断集合不为空时
            if (list1 != null && !list1.equals("")) {

              boolean bMain2 = false;// 是否设置了第一张图片设置为主图

              // 将房源编辑后的数据保存到交给房源发布那里
              for (Object myMap : list1) {

                if (bLocalMain == true) {
                  if (((Map) myMap).get("ResId") != null) {
                    String houseImgUrl = "" + ((Map) myMap).get("ResId");
                    String m_bIsMain = "" + ((Map) myMap).get("IsMain");
                    String m_fileName = "" + ((Map) myMap).get("FileName");
                    String m_title = "" + ((Map) myMap).get("Title");
                    String m_ext = "" + ((Map) myMap).get("Ext");
                    String m_path = "" + ((Map) myMap).get("Path");

                    // 构造对象
                    JSONObject object = new JSONObject();
                    try {
                      object.put("ResId", houseImgUrl);
                      object.put("IsMain", m_bIsMain);
                      object.put("FileName", m_fileName);
                      object.put("Title", m_title);
                      object.put("Ext", m_ext);
                      object.put("Path", m_path);
                      if (m_bIsMain.equals("true")) {
                        mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                      }

                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                    houseImgArray.put(object);

                  }

                } else {
                  if (((Map) myMap).get("ResId") != null) {
                    String houseImgUrl = "" + ((Map) myMap).get("ResId");
                    String m_bIsMain = "" + ((Map) myMap).get("IsMain");
                    String m_fileName = "" + ((Map) myMap).get("FileName");
                    String m_title = "" + ((Map) myMap).get("Title");
                    String m_ext = "" + ((Map) myMap).get("Ext");
                    String m_path = "" + ((Map) myMap).get("Path");

                    // 构造对象
                    JSONObject object = new JSONObject();
                    try {

                      object.put("ResId", houseImgUrl);

                      // 默认设置第一张图片为主图
                      if (!bMain2) {
                        object.put("IsMain", "true");
                        ((Map) myMap).put("IsMain", "true");
                        mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                        bMain2 = true;
                        bLocalMain2 = true;
                      } else {
                        object.put("IsMain", m_bIsMain);
                      }

                      object.put("FileName", m_fileName);
                      object.put("Title", m_title);
                      object.put("Ext", m_ext);
                      object.put("Path", m_path);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                    houseImgArray.put(object);

                  }

                }
                System.out.println("房源图片........" + houseImgArray);
              }

            }

            // 户型图
            if (list2 != null && !list2.equals("")) {

              // The first floor-plan entry with a ResId is forced main only when neither flag is
              // set, which means no entry was marked main and no room entry had a ResId to
              // promote.
              boolean bMain = false;

              // 将编辑后的数据保存放到publish对象中
              for (Object listl : list2) {

                if (bLocalMain == false && bLocalMain2 == false) {
                  if (((Map) listl).get("ResId") != null) {
                    String roomImgUrl = "" + ((Map) listl).get("ResId");
                    String m_bIsMain = "" + ((Map) listl).get("IsMain");
                    String m_fileName = "" + ((Map) listl).get("FileName");
                    String m_title = "" + ((Map) listl).get("Title");
                    String m_ext = "" + ((Map) listl).get("Ext");
                    String m_path = "" + ((Map) listl).get("Path");

                    // 构造对象

                    JSONObject object = new JSONObject();
                    try {

                      object.put("ResId", roomImgUrl);
                      // 默认设置第一张图片为主图
                      if (!bMain) {
                        object.put("IsMain", "true");
                        ((Map) listl).put("IsMain", "true");
                        mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                        bMain = true;
                      } else {
                        object.put("IsMain", m_bIsMain);
                      }

                      object.put("FileName", m_fileName);
                      object.put("Title", m_title);
                      object.put("Ext", m_ext);
                      object.put("Path", m_path);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                    typeImgArray.put(object);

                  }

                } else {
                  if (((Map) listl).get("ResId") != null) {
                    String roomImgUrl = "" + ((Map) listl).get("ResId");
                    String m_bIsMain = "" + ((Map) listl).get("IsMain");
                    String m_fileName = "" + ((Map) listl).get("FileName");
                    String m_title = "" + ((Map) listl).get("Title");
                    String m_ext = "" + ((Map) listl).get("Ext");
                    String m_path = "" + ((Map) listl).get("Path");

                    // 构造对象
                    JSONObject object = new JSONObject();
                    try {

                      object.put("ResId", roomImgUrl);
                      object.put("IsMain", m_bIsMain);
                      object.put("FileName", m_fileName);
                      object.put("Title", m_title);
                      object.put("Ext", m_ext);
                      object.put("Path", m_path);
                      if (m_bIsMain.equals("true")) {
                        mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                      }

                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                    typeImgArray.put(object);

                  }
                }
                System.out.println("户型图片........" + typeImgArray);

              }

            } else {

              // Reached only when list2 is null; the toast appears if no room picture was made
              // main.
              if (!bLocalMain2) {

                Toast.makeText(
                    UploadHousePictureActivity.this,
                    getResources().getString(R.string.toast_upload_null),
                    Toast.LENGTH_SHORT).show();
              }
            }

            // setResult hands the intent and its extras to whichever activity started this one,
            // and finish closes the page with that result.
            if ((clPath == null || clPath.isEmpty()) && (wlPath == null || wlPath
                .isEmpty())) {
              if (publishType.equals("Second")) {

                Intent intent = new Intent(UploadHousePictureActivity.this,
                    SecondPublishActivity.class);
                intent.putExtra("houseimgs", houseImgArray.toString());

                intent.putExtra("typeimgs", typeImgArray.toString());
                intent.putExtra("mainpics", mainPicFile);
                setResult(RESULT_OK, intent);
                this.finish();
              } else if (publishType.equals("New")) {

                Intent intent = new Intent(UploadHousePictureActivity.this,
                    NewPublishActivity.class);
                intent.putExtra("houseimgs", houseImgArray.toString());
                intent.putExtra("typeimgs", typeImgArray.toString());
                intent.putExtra("mainpics", mainPicFile);
                setResult(RESULT_OK, intent);
                this.finish();
              } else {

                Intent intent = new Intent(UploadHousePictureActivity.this,
                    RentalPublishActivity.class);
                intent.putExtra("houseimgs", houseImgArray.toString());
                intent.putExtra("typeimgs", typeImgArray.toString());
                intent.putExtra("mainpics", mainPicFile);
                setResult(RESULT_OK, intent);
                this.finish();
              }
            }
          }
          
        if (uploadFileFinished) {
          // The pass above already filled both arrays; this pass builds them again from the start.
          houseImgArray = new JSONArray();
          typeImgArray = new JSONArray();
          hideLoading();
          System.out.println("完成总数--------->" + count);
          Toast.makeText(UploadHousePictureActivity.this,
              "上传完成", Toast.LENGTH_SHORT).show();
          System.out.println(getResources().getText(R.string.dialog_upload_ok));

          // 判断集合不为空时
          if (list1 != null && !list1.equals("")) {

            // Set below when a room picture is main; that makes the type loop below write IsMain
            // "false", so the main picture is taken from the room pictures.
            bLocalMain2 = false;// 设置网络图片主图判断为为本地图片

            // 将房源编辑后的数据保存到交给房源发布那里
            for (Object myMap : list1) {
              for (Object key : ((Map) myMap).keySet()) {
                System.out.println((key + " : " + ((Map) myMap).get(key)));
              }
              // Only maps with a ResId are written, so the add tile and local entries still
              // waiting for a ResId are left out.
              if (((Map) myMap).get("ResId") != null) {
                String houseImgUrl = "" + ((Map) myMap).get("ResId");
                String m_bIsMain = "" + ((Map) myMap).get("IsMain");
                String m_fileName = "" + ((Map) myMap).get("FileName");
                String m_title = "" + ((Map) myMap).get("Title");
                String m_ext = "" + ((Map) myMap).get("Ext");
                String m_path = "" + ((Map) myMap).get("Path");

                // 构造对象
                JSONObject object = new JSONObject();
                try {

                  object.put("ResId", houseImgUrl);
                  object.put("IsMain", m_bIsMain);
                  object.put("FileName", m_fileName);
                  object.put("Title", m_title);
                  object.put("Ext", m_ext);
                  object.put("Path", m_path);
                  // The main room picture also sets the flag that makes every floor-plan entry
                  // below write IsMain "false".
                  if (m_bIsMain.equals("true")) {
                    mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                    bLocalMain2 = true;
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
                houseImgArray.put(object);

              }

              System.out.println("房源图片........" + houseImgArray);
            }

          }

          // 户型图
          if (list2 != null && !list2.equals("")) {

            // 将编辑后的数据保存放到publish对象中
            for (Object listl : list2) {
              for (Object key : ((Map) listl).keySet()) {
                System.out.println((key + " : " + ((Map) listl).get(key)));
              }
              if (((Map) listl).get("ResId") != null) {
                String roomImgUrl = "" + ((Map) listl).get("ResId");
                String m_bIsMain = "" + ((Map) listl).get("IsMain");
                String m_fileName = "" + ((Map) listl).get("FileName");
                String m_title = "" + ((Map) listl).get("Title");
                String m_ext = "" + ((Map) listl).get("Ext");
                String m_path = "" + ((Map) listl).get("Path");

                // 构造对象
                JSONObject object = new JSONObject();
                try {

                  object.put("ResId", roomImgUrl);

                  if (bLocalMain2) {
                    object.put("IsMain", "false");
                  } else {
                    object.put("IsMain", m_bIsMain);
                  }

                  object.put("FileName", m_fileName);
                  object.put("Title", m_title);
                  object.put("Ext", m_ext);
                  object.put("Path", m_path);
                  if (m_bIsMain.equals("true")) {
                    mainPicFile = m_path + "m_" + m_fileName; // 主图路径
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
                typeImgArray.put(object);

              }

              System.out.println("户型图片........" + typeImgArray);
            }

          }
          System.out.println("保存--------------->" + houseImgArray);
          // The result is set per publishType, and the single finish call after the split closes
          // the page in all three cases.
          if (publishType.equals("Second")) {

            Intent intent = new Intent(UploadHousePictureActivity.this,
                SecondPublishActivity.class);
            intent.putExtra("houseimgs", houseImgArray.toString());
            System.out.println("houseimgs111111-------->" + houseImgArray.toString());
            intent.putExtra("typeimgs", typeImgArray.toString());
            intent.putExtra("mainpics", mainPicFile);
            setResult(RESULT_OK, intent);
          } else if (publishType.equals("New")) {

            Intent intent = new Intent(UploadHousePictureActivity.this,
                NewPublishActivity.class);
            intent.putExtra("houseimgs", houseImgArray.toString());
            intent.putExtra("typeimgs", typeImgArray.toString());
            intent.putExtra("mainpics", mainPicFile);
            setResult(RESULT_OK, intent);
          } else {

            Intent intent = new Intent(UploadHousePictureActivity.this,
                RentalPublishActivity.class);
            intent.putExtra("houseimgs", houseImgArray.toString());
            intent.putExtra("typeimgs", typeImgArray.toString());
            intent.putExtra("mainpics", mainPicFile);
            setResult(RESULT_OK, intent);
          }

          UploadHousePictureActivity.this.finish();

        }
        if (!isFinishing()) {
          completeLayout.setEnabled(true);
        }
        break;

      // Tapping the popup's outer layout dismisses the popup and stops its animation.
      case R.id.parent:
        popupWindow.dismiss();
        alertLayout.clearAnimation();
        break;
      case R.id.item_popupwindows_camera:
        // Set before launching the camera and reset in onActivityResult.
        AppStateChecker.chatting = true;
        openCamera();

        // 关闭popupwindows
        popupWindow.dismiss();
        alertLayout.clearAnimation();
        break;
      case R.id.item_popupwindows_Photo:
        if (imageKind.equals(ROOM)) {
          Intent intent = new Intent(UploadHousePictureActivity.this,
              LocalAlbumDetail.class);
          // "size" is the picture count without the add tile. For example, an add tile plus three
          // pictures sends 3, and local entries added by earlier uploads are counted too.
          intent.putExtra("size", list1.size() - 1);
          intent.putExtra("type", imageKind);// 判断调用位置
          startActivityForResult(intent, UploadHousePictureActivity.REQUEST_ALUM);
          popupWindow.dismiss();
          alertLayout.clearAnimation();
        } else {
          Intent intent = new Intent(UploadHousePictureActivity.this,
              LocalAlbumDetail.class);
          intent.putExtra("size", list2.size() - 1);
          intent.putExtra("type", imageKind);
          startActivityForResult(intent, UploadHousePictureActivity.REQUEST_ALUM);
          popupWindow.dismiss();
          alertLayout.clearAnimation();
        }
        break;
      case R.id.item_popupwindows_choose:
        // Choosing a floor plan is offered only for the floor-plan grid; for the room grid, a
        // toast is shown and the popup stays open.
        if (imageKind.equals(TYPE)) {
          Intent intent = new Intent(UploadHousePictureActivity.this,
              ChooseRoomTypeActivity.class);

          if (!(roomString == null || hollString == null || cookString == null
              || looString == null || terraceString == null)) {
            intent.putExtra("setRoom", roomString);
            intent.putExtra("setHoll", hollString);
            intent.putExtra("setCook", cookString);
            intent.putExtra("setLoo", looString);
            intent.putExtra("setTerrace", terraceString);
          }
          startActivityForResult(intent, UploadHousePictureActivity.ROOM_TYPE);
          popupWindow.dismiss();
          alertLayout.clearAnimation();
        } else {
          Toast.makeText(UploadHousePictureActivity.this, "仅户型图可选择", Toast.LENGTH_SHORT).show();
        }

        break;

      default:
        break;
    }

  }

  // Fade in background with a starting value and map background
  final void showFadeBitmap(ImageView v, Bitmap bm) {
    // A two-layer TransitionDrawable fades from transparentDrawable to the bitmap over 500 ms.
    // onCreate must have run first so that the transparent layer exists.
    TransitionDrawable td = new TransitionDrawable(new Drawable[] {
        transparentDrawable, new BitmapDrawable(v.getResources(), bm) });
    v.setImageDrawable(td);
    td.startTransition(500); // Fade duration
  }

  // 显示上传进度框
  private void showLoading() {
    // Creates the dialog lazily and reuses it until hideLoading clears it.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.create(this);
      loadingDialog.setMessage("上传中,请稍后...");
    }
    loadingDialog.show();
  }

  // 关闭进度框
  final void hideLoading() {
    // The field is cleared after dismissing, so the next showLoading builds a fresh dialog; a call
    // with no dialog does nothing.
    if (loadingDialog != null) {
      loadingDialog.dismiss();

      loadingDialog = null;
    }
  }

}
