/*
 * Lets a registered customer submit review images, one for each of five slots tapped on screen. A
 * tap records the slot in type, and getImage offers the gallery or the camera. onActivityResult
 * decodes the chosen image, and switchUpload compresses it to JPEG and picks the request method
 * and file name for the slot. uploadData then sends it with the customer id and token from the
 * application object. A successful upload marks the slot in dbCache, so initView shows it as
 * submitted on later visits.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.request.UploadPhotoRequest;
import com.calvator.fangtoo1.response.BaseResponse;
import com.calvator.fangtoo1.util.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * 注册审核界面
 */
public class RegistReviewActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
	 * gallery pick from a camera shot.
	 */
	public static final int GET_IMAGE_RESULT = 1;
	public static final int CAMERA_RESULT = 2;

	/**
	 * Holds 1 to 5 after a slot is tapped and 0 before any tap; with 0, switchUpload matches no
	 * case and sends nothing.
	 */
	private int type; // 上传的图片种类

	private Button backBtn, conBtn;
	private RelativeLayout layout1, layout2, layout3, layout4, layout5;
	private TextView textView1, textView2, textView3, textView4, textView5;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_review);

		if (savedInstanceState != null)
		{
			// Restores the slot chosen before the activity was recreated while the picker or
			// camera was open, so the returning image still goes to that slot.
			type = savedInstanceState.getInt("type");
		}

		initView();
		setListener();
	}

	/**
	 * 保存Instance中的数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	/**
	 * 上传数据
	 */
	private void uploadData(final String methodName, final String fileName, final byte[] content)
	{
		// The slot is copied now, so tapping another slot while the request runs does not change
		// which label is marked when it returns.
		final int slot = type;
		new AsyncTask<Void, Void, BaseResponse>()
		{

			@Override
			protected BaseResponse doInBackground(Void... params)
			{
				UploadPhotoRequest request = new UploadPhotoRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setCustId("" + mApplication.getCustId());
				request.setToken(mApplication.getToken());
				request.setMethodName(methodName);
				// The sent file name is the base name plus a suffix that FileItem.getFileSuffix
				// derives from the bytes. The file part itself is built with the bare base name.
				request.setFileName(fileName + "." + FileItem.getFileSuffix(content));
				BaseResponse result = null;
				try
				{
					HashMap<String, FileItem> fileParams = new HashMap<String, FileItem>();
					// The multipart field name is "File"; doMixPost sends it together with the
					// request fields set above.
					fileParams.put("File", new FileItem(fileName, content));
					result = mApplication.client.doMixPost(request, fileParams);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(BaseResponse result)
			{
				super.onPostExecute(result);
				// A null result (the request threw) or a code other than 1 (the server did not take
				// the image) leaves the slot unmarked, so it can be uploaded again.
				if (result == null || !Integer.valueOf(1).equals(result.getCode()))
				{
					Toast.makeText(getApplicationContext(), "上传图片失败，请重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				markUploaded(slot);
				Toast.makeText(getApplicationContext(), "上传图片已提交审核，审核通过后才能登录客户端，请注意！", Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/**
	 * 初始化控件
	 */
	void initView()
	{
		backBtn = (Button) this.findViewById(R.id.regist_review_backBtn);
		conBtn = (Button) this.findViewById(R.id.regist_review_btn);
		layout1 = (RelativeLayout) this.findViewById(R.id.regist_review_layout1);
		layout2 = (RelativeLayout) this.findViewById(R.id.regist_review_layout2);
		layout3 = (RelativeLayout) this.findViewById(R.id.regist_review_layout3);
		layout4 = (RelativeLayout) this.findViewById(R.id.regist_review_layout4);
		layout5 = (RelativeLayout) this.findViewById(R.id.regist_review_layout5);
		textView1 = (TextView) this.findViewById(R.id.regist_review_layout1_text);
		textView2 = (TextView) this.findViewById(R.id.regist_review_layout2_text);
		textView3 = (TextView) this.findViewById(R.id.regist_review_layout3_text);
		textView4 = (TextView) this.findViewById(R.id.regist_review_layout4_text);
		textView5 = (TextView) this.findViewById(R.id.regist_review_layout5_text);

		// The cache key "<custId>_reviewN" marks slot N as already submitted. It is written in
		// markUploaded once an upload returns a response.
		if (mApplication.dbCache.getValue(mApplication.getCustId() + "_review1") != null)
		{
			textView1.setText("图片已上传审核");
		}
		if (mApplication.dbCache.getValue(mApplication.getCustId() + "_review2") != null)
		{
			textView2.setText("图片已上传审核");
		}
		if (mApplication.dbCache.getValue(mApplication.getCustId() + "_review3") != null)
		{
			textView3.setText("图片已上传审核");
		}
		if (mApplication.dbCache.getValue(mApplication.getCustId() + "_review4") != null)
		{
			textView4.setText("图片已上传审核");
		}
		if (mApplication.dbCache.getValue(mApplication.getCustId() + "_review5") != null)
		{
			textView5.setText("图片已上传审核");
		}
	}

	/**
	 * 设置监听器
	 */
	void setListener()
	{
		backBtn.setOnClickListener(this);
		conBtn.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		switch (view.getId())
		{
			case R.id.regist_review_backBtn:
				// The back button and the confirm button both open LoginActivity and close this
				// screen; neither sends anything.
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			// Each layout sets its slot number before getImage. That number later selects the
			// method and file name in switchUpload and the label in markUploaded.
			case R.id.regist_review_layout1:
				type = 1;
				getImage();
				break;
			case R.id.regist_review_layout2:
				type = 2;
				getImage();
				break;
			case R.id.regist_review_layout3:
				type = 3;
				getImage();
				break;
			case R.id.regist_review_layout4:
				type = 4;
				getImage();
				break;
			case R.id.regist_review_layout5:
				type = 5;
				getImage();
				break;
			case R.id.regist_review_btn:
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}

	/**
	 * 选择图片
	 */
	private void getImage()
	{
		final CharSequence[] descItems = {"相册", "拍照"};
		new AlertDialog.Builder(this).setTitle("选择图片来源").setItems(descItems, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int index)
			{
				// Item 0 is the gallery; any other index takes the camera path.
				if (index == 0)
				{
					Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
					imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
					imageIntent.setType("image/*");
					RegistReviewActivity.this.startActivityForResult(Intent.createChooser(imageIntent, "选择图片"),
							GET_IMAGE_RESULT);
				}
				else
				{
					try
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to a fixed file name, so onActivityResult can rebuild
						// the same path without storing it. Each new shot reuses that file.
						String mPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
								+ getPhotoFileName();
						File mPhotoFile = new File(mPhotoPath);
						if (!mPhotoFile.exists())
						{
							// The file is created empty before the camera starts. If creating it
							// or starting the camera throws, the error is only printed and no
							// result arrives.
							mPhotoFile.createNewFile();
						}
						Uri mPhotoOnSDCardUri = Uri.fromFile(mPhotoFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOnSDCardUri);
						RegistReviewActivity.this.startActivityForResult(intent, CAMERA_RESULT);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK, such as a cancelled pick, is ignored and nothing
		// is uploaded.
		if (resultCode == RESULT_OK) // 选择图片成功
		{
			Bitmap bitmap = null;
			switch (requestCode)
			{
				case GET_IMAGE_RESULT:
					ContentResolver resolver = getContentResolver();
					Uri originalUri = data.getData();
					try
					{
						// A file that cannot be opened or read is caught below and only printed,
						// so nothing is uploaded.
						bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
						if (bitmap != null)
						{
							switchUpload(bitmap);
							// switchUpload has already copied the compressed data into its own
							// byte array, so the bitmap can be recycled right after it returns.
							bitmap.recycle();
						}
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					break;
				case CAMERA_RESULT:
					String mPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
							+ getPhotoFileName();
					// decodeFile returns null when the file cannot be decoded, and then nothing is
					// uploaded.
					bitmap = BitmapFactory.decodeFile(mPhotoPath);
					if (bitmap != null)
					{
						switchUpload(bitmap);
						bitmap.recycle();
					}
					break;
			}
		}
	}

	/**
	 * 根据类型上传图片
	 */
	private void switchUpload(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass uses JPEG quality 80. An image that comes out at 500999 bytes or less is
		// sent as is, without further passes.
		int options = 80;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The loop keeps compressing until the size divided by 1000 (integer division) is at most
		// 500, so up to 500999 bytes pass. Quality steps down by 10 each pass: 80, 70, 60 and so
		// on down to 0, where it stops and the image is sent at whatever size it has.
		while (baos.toByteArray().length / 1000 > 500 && options > 0) // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
		{
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		byte[] content = baos.toByteArray();
		// The slot is marked submitted and its label updated by markUploaded once the upload
		// returns a response.
		switch (type)
		{
			// Each slot N uses UploadPhotoRequest.methodNameN and its own base file name.
			case 1:
				this.uploadData(UploadPhotoRequest.methodName1, "CustPhoto", content);
				break;
			case 2:
				this.uploadData(UploadPhotoRequest.methodName2, "CustCard", content);
				break;
			case 3:
				this.uploadData(UploadPhotoRequest.methodName3, "CustCert", content);
				break;
			case 4:
				this.uploadData(UploadPhotoRequest.methodName4, "custOccCert_1", content);
				break;
			case 5:
				this.uploadData(UploadPhotoRequest.methodName5, "custOccCert_2", content);
				break;
		}
	}

	/**
	 * 标记图片已上传
	 */
	private void markUploaded(int slot)
	{
		// slot must be 1 to 5. For example, slot 3 sets textView3's label and stores "1" under
		// "<custId>_review3", the key initView looks up on the next visit.
		TextView[] views = {textView1, textView2, textView3, textView4, textView5};
		views[slot - 1].setText("图片已上传审核");
		mApplication.dbCache.putValue(mApplication.getCustId() + "_review" + slot, "1");
	}

	/**
	 * 获取拍照后保存的文件名
	 */
	private String getPhotoFileName()
	{
		// The name is constant, and the camera path relies on this to find the shot again in
		// onActivityResult.
		String fileName = "fangtoo_tmp.jpg";
		return fileName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean result;
		// The hardware back key only closes this screen; unlike the on-screen back button, it does
		// not open LoginActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, msg);
		}
		return result;
	}
}
