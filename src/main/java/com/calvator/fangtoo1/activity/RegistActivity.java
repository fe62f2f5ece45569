/*
 * Runs the registration screen. loadData fetches the city list off the main thread, keeps it on
 * the application object and fills the spinner, whose selection sets mRegionCode. Each text field
 * shows its tip when it gains focus; when it loses focus, one of the four check flags is set by
 * length rules. The register button reads all fields and re-runs the check for the field that
 * still has focus. Only when every value and the region code are non-empty, all flags are true and
 * both passwords match does regist send the request and show the server's answer.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.model.PanelCity;
import com.calvator.fangtoo1.request.GetPanelCityRequest;
import com.calvator.fangtoo1.request.GetRegistRequest;
import com.calvator.fangtoo1.response.BaseResponse;
import com.calvator.fangtoo1.response.GetPanelCityResponse;
import com.calvator.fangtoo1.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener
{
	// 是否已验证成功
	boolean mUsernameCheck, mTruenameCheck, mPhoneCheck, mPwdCheck = false;
	//城市代码
	private String mRegionCode;

	private Button mBackBtn, mRegistBtn;
	/**
	 * mPwdConfirmText has no flag of its own; it is compared with mPwdText on focus loss and again
	 * on the register click.
	 */
	private EditText mUsernameText, mTruenameText, mPhoneText, mPwdText, mPwdConfirmText;
	private Spinner mCitySpinner;
	/**
	 * A tip is shown while its field has focus and hidden only when the field passes its check on
	 * losing focus, so a failing field keeps its tip visible.
	 */
	private LinearLayout mUsernameTip, mTruenameTip, mPhoneTip, mPwdTip, mConfirmPwdTip;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);

		// initView must run before setListener, which registers on the views it finds. loadData
		// only starts a background task, so the spinner can still be empty when listeners are
		// attached.
		initView();
		loadData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	void initView()
	{
		mBackBtn = (Button) this.findViewById(R.id.regist_backBtn);
		mRegistBtn = (Button) this.findViewById(R.id.regist_btn);
		mUsernameText = (EditText) this.findViewById(R.id.regist_usernameEdit);
		mTruenameText = (EditText) this.findViewById(R.id.regist_truenameEdit);
		mPhoneText = (EditText) this.findViewById(R.id.regist_phoneEdit);
		mPwdText = (EditText) this.findViewById(R.id.regist_secretEdit);
		mPwdConfirmText = (EditText) this.findViewById(R.id.regist_secretConfirmEdit);
		mCitySpinner = (Spinner) this.findViewById(R.id.regist_cityEdit);
		mUsernameTip = (LinearLayout) this.findViewById(R.id.regist_usernameTip);
		mTruenameTip = (LinearLayout) this.findViewById(R.id.regist_truenameTip);
		mPhoneTip = (LinearLayout) this.findViewById(R.id.regist_phoneTip);
		mPwdTip = (LinearLayout) this.findViewById(R.id.regist_secretTip);
		mConfirmPwdTip = (LinearLayout) this.findViewById(R.id.regist_secretConfirmTip);
	}

	/**
	 * 初始化数据(城市列表)
	 */
	private void loadData()
	{
		new AsyncTask<Void, Void, List<PanelCity>>()
		{

			@Override
			protected List<PanelCity> doInBackground(Void... params)
			{
				// list stays null when the request throws, and onPostExecute reads that as a
				// connection failure.
				List<PanelCity> list = null;
				GetPanelCityRequest request = new GetPanelCityRequest();
				try
				{
					GetPanelCityResponse response = mApplication.client.doGet(request);
					list = response.getCities();
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return list;
			}

			@Override
			protected void onPostExecute(List<PanelCity> result)
			{
				super.onPostExecute(result);
				if(result!=null)
				{
					// The cities are stored on the application object, and setData reads them back
					// from there rather than from result.
					mApplication.setCities(result);
					setData();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "连接服务器异常", Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}
	
	/**
	 * 设置城市列表数据
	 */
	private void setData()
	{
		// Each city becomes a map with keys "name" and "code"; the spinner listener reads the same
		// "code" key to get the selected region.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (PanelCity city : mApplication.getCities()) 
		{
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("name", city.getCityName());
        	map.put("code", city.getRegionCode());
        	data.add(map);
		}
        
        // Both keys are bound to views in the row layout window_more_item: name to
        // filterResult_more_name and code to filterResult_more_code.
        SimpleAdapter regionAdapter = new SimpleAdapter(
				this, 
				data,
				R.layout.window_more_item, 
				new String[] { "name", "code" } , 
				new int[] { R.id.filterResult_more_name, R.id.filterResult_more_code }
				);
        mCitySpinner.setAdapter(regionAdapter);
	}
	

	/**
	 * 设置各控件的监听器
	 */
	void setListener()
	{
		mBackBtn.setOnClickListener(this);
		mRegistBtn.setOnClickListener(this);
		mUsernameText.setOnFocusChangeListener(this);
		mTruenameText.setOnFocusChangeListener(this);
		mPhoneText.setOnFocusChangeListener(this);
		mPwdText.setOnFocusChangeListener(this);
		mPwdConfirmText.setOnFocusChangeListener(this);
		mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) 
			{
				// The item is one of the maps built in setData, so its "code" entry is the
				// selected city's region code. Until a row is selected, mRegionCode stays null; it
				// is passed to StringUtils.areNotEmpty with the text values before any request.
				Map<String,Object> map = (Map<String,Object>)((Adapter)adapterView.getAdapter()).getItem(position);
				if(map!=null)
				{
					mRegionCode = (String)map.get("code");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> view) 
			{
				
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.regist_backBtn:
				this.finish();
				break;
			case R.id.regist_btn:
				// 获取输入框的值
				String name = mUsernameText.getText().toString();
				String tname = mTruenameText.getText().toString();
				String tphone = mPhoneText.getText().toString();
				String pwd = mPwdText.getText().toString();
				String repwd = mPwdConfirmText.getText().toString();
				// 信息填写完整,验证填写格式是否正确
				if (StringUtils.areNotEmpty(name, tname, tphone, pwd, repwd, mRegionCode))
				{
					// A flag is set when its field loses focus. The field that still has focus is
					// checked here, so its flag holds its current value.
					View focused = getWindow().getDecorView().findFocus();
					// A focused view other than the four checked fields, such as the register
					// button itself, matches no flag-setting case in onFocusChange and changes no
					// flag.
					if (focused != null) onFocusChange(focused, false);
					if (mUsernameCheck && mTruenameCheck && mPhoneCheck && mPwdCheck)
					{
						// The confirm field has no flag, so the match is checked here. Example:
						// with valid formats, pwd "abc123" and repwd "abc124" show the mismatch
						// toast and send nothing.
						if (pwd.equals(repwd))
						{
							// regist reads mRegionCode itself inside its background task instead
							// of taking it as an argument.
							regist(name, tname, tphone, pwd);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "重复密码不一致!", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "信息填写格式有误!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "信息填写不完整!", Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		EditText et;
		switch (view.getId())
		{
			case R.id.regist_usernameEdit:
				et = (EditText) view;
				String name = et.getText().toString();
				if (hasFocus)
				{
					mUsernameTip.setVisibility(View.VISIBLE);
				}
				else
				{
					// Lengths 4 to 15 pass: "abc" (3) fails and so does a 16-character name. On
					// failure the tip shown on focus stays visible.
					if (StringUtils.isEmpty(name)||StringUtils.length(name)<=3||StringUtils.length(name)>=16)
					{
						// 设为false
						mUsernameCheck = false;
					}
					else
					{
						mUsernameTip.setVisibility(View.GONE);
						// 验证成功设为true
						mUsernameCheck = true;
					}
				}
				break;
			case R.id.regist_truenameEdit:
				et = (EditText) view;
				String tname = et.getText().toString();
				if (hasFocus)
				{
					mTruenameTip.setVisibility(View.VISIBLE);
				}
				else
				{
					// The real name is measured with StringUtils.chineseLength, and the result
					// must be 4 to 19.
					if (StringUtils.isEmpty(tname)||StringUtils.chineseLength(tname)<=3||StringUtils.chineseLength(tname)>=20)
					{
						mTruenameCheck = false;
					}
					else
					{
						mTruenameTip.setVisibility(View.GONE);
						mTruenameCheck = true;
					}

				}
				break;
			case R.id.regist_phoneEdit:
				et = (EditText) view;
				String tphone = et.getText().toString();
				if (hasFocus)
				{
					mPhoneTip.setVisibility(View.VISIBLE);
				}
				else
				{
					// Only a length of exactly 11 passes; the characters themselves are not
					// checked here.
					if (StringUtils.isEmpty(tphone)||StringUtils.length(tphone)!=11)
					{
						mPhoneCheck = false;
					}
					else
					{
						mPhoneTip.setVisibility(View.GONE);
						mPhoneCheck = true;
					}
				}
				break;
			case R.id.regist_secretEdit:
				et = (EditText) view;
				String pwd = et.getText().toString();
				if (hasFocus)
				{
					mPwdTip.setVisibility(View.VISIBLE);
				}
				else
				{
					// Passwords of 6 to 20 characters pass: "12345" (5) fails and so does a
					// 21-character one.
					if (StringUtils.isEmpty(pwd)||StringUtils.length(pwd)<=5||StringUtils.length(pwd)>=21)
					{
						mPwdCheck = false;
					}
					else
					{
						mPwdTip.setVisibility(View.GONE);
						mPwdCheck = true;
					}
				}
				break;
			case R.id.regist_secretConfirmEdit:
				// The confirm field only toggles its tip. Whether it matches is decided again in
				// onClick, so this tip alone does not block registration.
				if (!hasFocus)
				{
					et = (EditText) view;
					String repwd = et.getText().toString();
					if (repwd.equals(mPwdText.getText().toString()))
					{
						mConfirmPwdTip.setVisibility(View.GONE);
					}
					else
					{
						mConfirmPwdTip.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}

	/**
	 * 注册
	 */
	protected void regist(final String name, final String tname, final String phone, final String pwd)
	{
		// The loading indicator is turned off in onPostExecute on every path, whether the request
		// succeeds or fails.
		showloading(true);
		new AsyncTask<Void, Void, BaseResponse>()
		{

			@Override
			protected BaseResponse doInBackground(Void... params)
			{
				BaseResponse baseResponse = null;
				GetRegistRequest request = new GetRegistRequest();
				request.setAccount(name);
				request.setCustName(tname);
				request.setTel(phone);
				request.setPassword(pwd);
				// mRegionCode is read when the task runs, which is the click-time value unless the
				// spinner selection changes in between.
				request.setCityCode(mRegionCode);		
				try
				{
					baseResponse = mApplication.client.doGet(request);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return baseResponse;
			}

			@Override
			protected void onPostExecute(BaseResponse result)
			{

				showloading(false);
				// A null result means the request threw. A null code is handled the same way, as a
				// failed connection.
				if(result!=null && result.getCode()!=null)
				{
					// The user left the screen while the request ran: no dialog can show on it.
					if (isFinishing()) return;
					// Code 1 is success, and its dialog button closes this screen. Any other code
					// shows the server's message and keeps the form open for another try.
					if(result.getCode() == 1)
					{
						new AlertDialog.Builder(RegistActivity.this).setTitle("注册成功!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								RegistActivity.this.finish();
							}
						}).show();
					}
					else
					{
						new AlertDialog.Builder(RegistActivity.this).setTitle(result.getMessage())
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).show();
					}
					
				}
				else
				{
					Toast.makeText(getApplicationContext(), "连接服务器失败!", Toast.LENGTH_SHORT).show();
					// Both password fields are cleared after a connection failure, so they must be
					// typed again before the next attempt.
					mPwdText.setText("");
					mPwdConfirmText.setText("");
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean result;
		// Back closes the screen directly and reports the key as handled; other keys go to the
		// default handling.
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
