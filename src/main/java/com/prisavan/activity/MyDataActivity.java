/*
 * Lets the user capture or pick one of four certificate images, prepare it, and upload it on a
 * background thread. Tapping an upload button stores a type code from "0" to "3" in uploadType and
 * slides up a camera/gallery popup. onActivityResult then sends type "0" through the system crop
 * step, while other types are downsampled and recompressed into the compressphoto directory. The
 * resulting path goes to an upload thread. uploadType, photoDir and photoFileName link each launch
 * to its result, so they are saved and restored across recreation. onCreate also starts a
 * background load and shows a loading view meanwhile.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.c_2;
import com.b.a.a_2;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.imageshow.ImagePagerActivity;
import com.prisavan.message.helper.AppStateChecker;
import com.prisavan.util.BitmapUtils;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.PathUtils;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDataActivity extends BaseActivity implements View.OnClickListener
{
    PopupWindow popupWindow = null;
    private LinearLayout popupLayout;// 菜单布局
    private Button popupCameraButton;// 拍照按钮
    private Button popupPhotoButton;// 相册按钮
    private LinearLayout backLayout;// 返回按钮
    Button zyUploadButton;// 执业证上传
    Button idUploadButton;// 身份证上传
    Button mpUploadButton;// 名片上传
    Button zy2UploadButton;// 执业证上传2
    ImageView zyImageView;
    ImageView idImageView;
    ImageView mpImageView;
    ImageView zy2ImageView;
    ImageView headExampleView;
    ImageView idExampleView;
    ImageView cardExampleView;
    ImageView certExampleView;
    TextView zyUploadCertLabel;//职业证
    TextView idUploadCertLabel;//身份证
    // 名片
    TextView zyUploadCertView;
    TextView zy2UploadCertView;
    /**
     * Request code for the gallery pick; the camera uses 2 and the crop uses 3, and
     * onActivityResult tells the three results apart only by these values.
     */
    private final int pickRequestCode = 1;
    private String zyType = "0";
    private String idType = "1";
    private String mpType = "2";
    private String zy2Type = "3";
    /**
     * Set by onClick when an upload button opens the popup, then read by takePhoto and
     * onActivityResult; "0" selects the fixed file name and the crop path, other codes skip
     * cropping.
     */
    private String uploadType;
    private View rootView;

    View loadingView;
    ScrollView scrollView;
    Bitmap bitmapOne = null;
    Bitmap bitmapTwo = null;
    Bitmap bitmapThree = null;
    Bitmap bitmapFour = null;
    /**
     * Where takePhoto told the camera to write its file; saved in onSaveInstanceState so the
     * result callback can still find the file if the activity was recreated while the camera was
     * open.
     */
    String photoFileName = "";
    String photoDir = "";
    String compressDir = "";
    String compressFileName = "";

    /**
     * Path waiting to be uploaded, set by the result branches and cleared as soon as the upload
     * thread is started.
     */
    String imagePath;

    /**
     * Preview targets read by onClick; a blank value makes previewImage return without opening
     * anything.
     */
    String zyImageUrl;
    String idImageUrl;
    String mpImageUrl;
    String zy2ImageUrl;

    private LoadingDialog progressDialog = null;
    c_2 displayOptions = null;
    a_2 imageLoader = null;
    /**
     * Static, so it is shared by all instances and replaced on each onCreate; it is the starting
     * layer of every showTransition fade.
     */
    private static ColorDrawable transparentDrawable = null;

    CookieStore cookieStore;
    TokenPrefs tokenPrefs;
    FtApplication app;

    // 各证件的默认图片
    CertImageCallback cardImageCallback = new CertImageCallback(this, "assets/icon_cert_default_card.png");
    CertImageCallback certImageCallback = new CertImageCallback(this, "assets/icon_cert_default_cert.png");
    CertImageCallback headImageCallback = new CertImageCallback(this, "assets/icon_cert_default_head.png");
    CertImageCallback idImageCallback = new CertImageCallback(this, "assets/icon_cert_default_id.png");

    /**
     * Launches the system crop action on the given image with a 106:130 aspect and writes a JPEG
     * to photoDir/myphoto.jpg instead of returning bitmap data; the result arrives with request
     * code 3, and that branch reads the same file.
     */
    private void startCrop(Uri orinigalUri, int outputX, int outputY)
    {
        // Recomputed here because the gallery path reaches this method without takePhoto having
        // set photoDir.
        photoDir = FileUtils.getAppDirectory(this) + "/photo";
        File photoDirFile = new File(photoDir);
        if (!photoDirFile.exists())
        {
            // mkdir creates only the last directory level, so the app directory must already
            // exist.
            photoDirFile.mkdir();
        }
        // Set before handing control to another activity; onActivityResult puts it back to false
        // on every result.
        AppStateChecker.chatting = true;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orinigalUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 106);
        intent.putExtra("aspectY", 130);
        // With return-data false the cropped image is only available through the output file named
        // on the next line.
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.parse("file://" + photoDir + "/myphoto.jpg"));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    // 渐变展示图片
    void showTransition(ImageView view, Bitmap bitmap)
    {
        // 使用渐变效果
        TransitionDrawable td = new TransitionDrawable(new Drawable[]
        {
            transparentDrawable, new BitmapDrawable(view.getResources(), bitmap)
        });

        // 设置ImageView
        view.setImageDrawable(td);
        // Fades from the transparent layer to the bitmap over 500 ms; transparentDrawable is set
        // in onCreate, so this must not run before onCreate.
        td.startTransition(500);
    }

    /**
     * Wraps the single URL in a one-element array and opens the pager at index 0.
     */
    private void previewImage(String imageUri)
    {
        if (CommonUtil.isBlank(imageUri)) return;
        String[] imageUrls =
        { imageUri };

        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        this.startActivity(intent);
    }

    // 上传图片
    private void uploadImage(String path, String type)
    {
        // The handler is created on the caller's thread and given to the upload thread together
        // with the path and the type code.
        UploadResultHandler handler = new UploadResultHandler(this);
        CertificateUploadThread thread = new CertificateUploadThread(this, path, type, handler);
        thread.start();
    }

    /**
     * Besides building the popup, this looks up every view of the activity layout, so it must run
     * after setContentView and before bindClickListeners, which uses these fields.
     */
    private void initPopup()
    {
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_picture_photo_tool, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background is set so that the focusable popup can be dismissed by touches
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        view.setOnTouchListener(new PopupDismissListener(this));
        popupCameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        popupPhotoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        // From here the lookups use the activity layout rather than the popup view.
        backLayout = (LinearLayout) findViewById(R.id.ll_mydata_back);
        zyUploadButton = (Button) findViewById(R.id.ibtn_zyupload);
        idUploadButton = (Button) findViewById(R.id.ibtn_idupload);
        mpUploadButton = (Button) findViewById(R.id.ibtn_mpupload);
        zy2UploadButton = (Button) findViewById(R.id.ibtn_zy2upload);
        zyImageView = (ImageView) findViewById(R.id.iv_zyzp);
        idImageView = (ImageView) findViewById(R.id.iv_idzp);
        mpImageView = (ImageView) findViewById(R.id.iv_mpzp);
        zy2ImageView = (ImageView) findViewById(R.id.iv_zyzp2);
        headExampleView = (ImageView) findViewById(R.id.iv_head_example);
        idExampleView = (ImageView) findViewById(R.id.iv_id_example);
        cardExampleView = (ImageView) findViewById(R.id.iv_card_example);
        certExampleView = (ImageView) findViewById(R.id.iv_cert_example);
        zyUploadCertLabel = (TextView) findViewById(R.id.tv_zyupload_cert);
        idUploadCertLabel = (TextView) findViewById(R.id.tv_idupload_cert);
        zyUploadCertView = (TextView) findViewById(R.id.tv_mpupload_cert);
        zy2UploadCertView = (TextView) findViewById(R.id.tv_zy2upload_cert);
        loadingView = (View) findViewById(R.id.mydata_loading);
        scrollView = (ScrollView) findViewById(R.id.sv_mydata);
    }

    /**
     * Sends each button and image tap to onClick, which branches on the view id.
     */
    private void bindClickListeners()
    {
        backLayout.setOnClickListener(this);
        zyUploadButton.setOnClickListener(this);
        idUploadButton.setOnClickListener(this);
        mpUploadButton.setOnClickListener(this);
        zy2UploadButton.setOnClickListener(this);
        popupCameraButton.setOnClickListener(this);
        popupPhotoButton.setOnClickListener(this);

        zyImageView.setOnClickListener(this);
        idImageView.setOnClickListener(this);
        mpImageView.setOnClickListener(this);
        zy2ImageView.setOnClickListener(this);
    }

    /**
     * Runs the certificate load on its own thread with a MyDataHandler; onCreate calls it last,
     * after the loading view is shown.
     */
    final void loadData()
    {
        MyDataHandler handler = new MyDataHandler(this);
        CertificateLoadThread thread = new CertificateLoadThread(this, handler);
        thread.start();
    }

    /**
     * Creates the dialog lazily; because hideProgress nulls the field, each upload after a
     * dismissal gets a new dialog.
     */
    private void showProgress()
    {
        if (progressDialog == null)
        {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage("上传中,请稍后...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists.
     */
    final void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Type "0" always writes myphoto.jpg, the same name the crop output uses; other types get a
     * 15-digit yyMMddHHmmssSSS timestamp name, so two photos taken in the same millisecond would
     * share a file.
     */
    public void takePhoto()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
        if (uploadType.equals("0"))
        {
            photoFileName = "myphoto" + ".jpg";
        }
        else
        {
            photoFileName = dateFormat.format(new Date()) + ".jpg";
        }

        photoDir = FileUtils.getAppDirectory(this) + "/photo";
        File photoDirFile = new File(photoDir);
        if (!photoDirFile.exists())
        {
            photoDirFile.mkdir();
        }
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file and the result intent does not carry it,
        // so onActivityResult rebuilds the path from photoDir and photoFileName.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir + "/" + photoFileName)));
        imageCaptureIntent.putExtra("android.intent.extra.videoQuality", 1);
        startActivityForResult(imageCaptureIntent, 2);
    }

    @Override
    public void onClick(View v)
    {
        // Upload buttons record the type and show the popup anchored to the bottom of rootView;
        // the popup buttons then launch the camera or gallery and dismiss it.
        switch (v.getId())
        {
            case R.id.ll_mydata_back:
                MyDataActivity.this.finish();
                break;
            case R.id.ibtn_zyupload:
                // Each upload button sets its own code before the popup opens; the popup's camera
                // and gallery actions read this value later.
                uploadType = "0";
                popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ibtn_idupload:
                uploadType = "1";
                popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ibtn_mpupload:
                uploadType = "2";
                popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ibtn_zy2upload:
                uploadType = "3";
                popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_zyzp:
                previewImage(zyImageUrl);
                System.out.println("路径---------->" + zyImageUrl);
                break;
            case R.id.iv_idzp:
                previewImage(idImageUrl);
                break;
            case R.id.iv_zyzp2:
                previewImage(zy2ImageUrl);
                break;
            case R.id.iv_mpzp:
                previewImage(mpImageUrl);
                System.out.println("路径---------->" + mpImageUrl);
                break;
            // Dismisses the popup and stops its slide-in animation.
            case R.id.parent:
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                AppStateChecker.chatting = true;
                // takePhoto reads the uploadType chosen when the popup was opened.
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                AppStateChecker.chatting = true;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 发出一个动作为Intent.ACTION_PICK,数据类型为xxx的intent
                startActivityForResult(intent, pickRequestCode);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before checking the result, so cancelled picks and captures also clear the flag.
        AppStateChecker.chatting = false;
        // 相册回调
        if (resultCode == RESULT_OK && requestCode == pickRequestCode)
        {
            // 获取图片路径
            Uri uri = data.getData();
            if (uri != null)
            {
                // Decoded within 1024×768 bounds; in the non-crop branch a null result means the
                // file could not be decoded and only a toast is shown.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(PathUtils.getPath(this, uri), 1024, 768);
                if (uploadType.equals("0"))
                {
                    // Type "0" is uploaded later, when the crop returns with request code 3.
                    startCrop(uri, 106, 130);
                }
                else if (bitmap != null)
                {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
                    compressDir = FileUtils.getAppDirectory(this) + "/compressphoto";
                    // A timestamped name keeps successive compressed files from overwriting each
                    // other.
                    compressFileName = dateFormat.format(new Date()) + ".jpg";
                    File photoDirFile = new File(compressDir);
                    if (!photoDirFile.exists())
                    {
                        photoDirFile.mkdir();
                    }
                    String compressPhotoPath = compressDir + "/" + compressFileName;
                    // If compression fails, imagePath keeps its earlier value, which is null after
                    // any previous upload, so nothing is uploaded for this pick.
                    boolean isCompress = BitmapUtils.compressToFile(bitmap, compressPhotoPath, 1024);
                    // Frees the pixel memory once the compressed copy has been written.
                    if (!bitmap.isRecycled())
                    {
                        bitmap.recycle();
                        System.gc();
                    }
                    if (isCompress)
                    {
                        imagePath = compressPhotoPath;
                    }
                    System.out.println(getResources().getText(R.string.upload_img_path) + imagePath);
                    System.out.println("压缩后路径:" + compressPhotoPath);
                }
                else
                {
                    Toast.makeText(this, "图片格式有问题,请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 2)
        {
            if (uploadType.equals("0"))
            {
                // If the camera produced no file, nothing is cropped and nothing is uploaded.
                File cameraFile = new File(photoDir + "/" + photoFileName);
                if (cameraFile.exists())
                {
                    Uri orinigalUri = Uri.fromFile(cameraFile);
                    startCrop(orinigalUri, 106, 130);
                }
            }
            else
            {
                // Set to the raw camera file first, so if compression below fails, the
                // uncompressed original is uploaded instead.
                imagePath = photoDir + "/" + photoFileName;
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 1024, 768);
                if (bitmap == null)
                {
                    // Cleared and returned early so the upload block at the end does not run.
                    imagePath = null;
                    Toast.makeText(this, "图片格式有问题,请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
                compressDir = FileUtils.getAppDirectory(this) + "/compressphoto";
                compressFileName = dateFormat.format(new Date()) + ".jpg";
                File photoDirFile = new File(compressDir);
                if (!photoDirFile.exists())
                {
                    photoDirFile.mkdir();
                }
                String compressPhotoPath = compressDir + "/" + compressFileName;
                boolean isCompress = BitmapUtils.compressToFile(bitmap, compressPhotoPath, 1024);
                if (!bitmap.isRecycled())
                {
                    bitmap.recycle();
                    System.gc();
                }
                if (isCompress)
                {
                    imagePath = compressPhotoPath;
                }
                System.out.println(getResources().getText(R.string.upload_img_path) + imagePath);
                System.out.println("压缩后路径:" + compressPhotoPath);
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 3)
        {
            // The crop always writes this fixed name in photoDir, which startCrop set for both the
            // camera and the gallery route.
            imagePath = photoDir + "/" + "myphoto.jpg";
        }
        // The upload uses uploadType as it was when the popup was opened. The path is cleared once
        // sent, so a later cancelled or unfinished pick does not upload it again.
        if (!TextUtils.isEmpty(imagePath) && imagePath != null && imagePath.length() > 0)
        {
            // The progress dialog opens before the thread starts; hideProgress is the matching
            // call.
            showProgress();
            uploadImage(imagePath, uploadType);
            imagePath = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These three values are what the camera result depends on; other fields are rebuilt in
        // onCreate.
        outState.putString("uploadType", uploadType);
        outState.putString("photoDir", photoDir);
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Restored before anything else so that a pending camera result can locate its file
            // after recreation.
            uploadType = savedInstanceState.getString("uploadType");
            photoDir = savedInstanceState.getString("photoDir");
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        // Kept in a field because onClick uses it as the popup's anchor.
        rootView = getLayoutInflater().inflate(R.layout.activity_mydata, null);
        setContentView(rootView);
        displayOptions = new c_2();
        displayOptions.b(null);
        displayOptions.a((Drawable) null);
        String cacheDir = FileUtils.getAppDirectory(this) + "/cache";
        // Image loader backed by the app's /cache directory.
        imageLoader = DiskCacheHolder.getCache(getApplicationContext(), cacheDir);
        imageLoader.a(Bitmap.Config.RGB_565);
        // 创建一个透明Drawable
        transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        cookieStore = new CookieStore();
        tokenPrefs = new TokenPrefs();
        app = ((FtApplication) getApplication());
        // Order matters: setContentView above, then view lookups in initPopup, then listener
        // binding.
        initPopup();
        bindClickListeners();

        // The content stays hidden while loadData runs.
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        loadData();
    }
}
