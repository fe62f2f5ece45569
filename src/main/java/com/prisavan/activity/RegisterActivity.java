/*
 * Registration screen that checks a name, phone, SMS code, password and chosen city, then hands
 * the work to background threads paired with handlers. The code button checks the phone format and
 * starts GetSmsCodeThread. The city label opens a popup, dims the window and starts CityListThread
 * to fill the popup's list. The register button runs its checks in a fixed order and, if all pass,
 * starts ValidSmsCodeThread to verify the code. submitForm then posts the registration using the
 * field values captured by the last register tap, and goToLogin switches to the login screen.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CheckInput;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.InputChecker;
import com.calvator.fangtoo1.R;

/**
 * Handles clicks for all six tappable views itself, dispatching on the view id in onClick.
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener{

	private Button loginButton;
	private LinearLayout backLayout;
	private Button registerButton;
	private TextView agreementView;
	TextView validCodeView;
	
	
	private EditText trueNameEdit;
	private EditText phoneEdit;
	private EditText validCodeEdit;
	private EditText passwordEdit;

	/**
	 * Filled in the register branch of onClick and read again by submitForm, so they hold the
	 * values from the most recent register tap.
	 */
	String userName;
	String phone;
	String validCode;
	String password;

	String cityName;
	CityListAdapter cityAdapter;

	com.prisavan.util.CookieStore cookieStore;
	com.prisavan.util.TokenPrefs tokenPrefs;

	com.prisavan.util.LoadingDialogHelper loadingHelper;
	private InputChecker inputChecker;
	
	FtApplication app;
	
	TextView chooseCityView;
	
	/**
	 * Built in initViews, which must run before onCreate attaches the popup's dismiss listener.
	 */
	PopupWindow cityPopup=null;
	PopupWindow choolPopup = null;
	
	LinearLayout cityLayout;
	
	ListView cityList;
	
	/**
	 * Must be non-blank for registration to proceed; the register check reads this field, not the
	 * city label's text.
	 */
	String city;//选择城市
	private View rootView;
	
	/**
	 * One transparent background, applied when the popup is configured and again each time it is
	 * shown.
	 */
	ColorDrawable popupBackground=new ColorDrawable(Color.TRANSPARENT);
	boolean popupShowing=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The inflated root is kept because the city popup is anchored to it in showAtLocation.
		 rootView = getLayoutInflater().inflate(R.layout.activity_register, null);
	     setContentView(rootView);
		
	    inputChecker = new InputChecker();
		cookieStore = new com.prisavan.util.CookieStore();
		tokenPrefs = new com.prisavan.util.TokenPrefs();
		loadingHelper = new com.prisavan.util.LoadingDialogHelper();
		app=(FtApplication) this.getApplication();
		getLayoutInflater();
		new com.prisavan.util.EditTextUtil();
		// initViews runs before setListeners because the listeners need the views found first, and
		// the lines below need passwordEdit, cityList and cityPopup to be non-null.
		initViews();
		setListeners();

		com.prisavan.util.EditTextUtil.setupEditText(passwordEdit);
		cityList.setOnItemClickListener(new RegisterDomainItemClickListener(this));
		cityPopup.setOnDismissListener(new RegisterPopupDismissListener(this));
	}
	
	/** 初始化组件 **/
	void initViews() {

		//初始化城市弹出列表
		cityPopup=new PopupWindow(this);
		// The popup's content is inflated apart from the activity layout, so its container and
		// list are looked up on this view, not through the activity's findViewById.
		View view=getLayoutInflater().inflate(R.layout.popwindow_city, null);
		cityLayout=(LinearLayout)view.findViewById(R.id.ll_lvpop); //城市列表控件
		cityList=(ListView)view.findViewById(R.id.lv_city);
		cityPopup.setWidth(LayoutParams.MATCH_PARENT);
		cityPopup.setHeight(LayoutParams.WRAP_CONTENT);
			
	
		// A focusable popup receives key and touch input while it is shown.
		cityPopup.setFocusable(true);
		cityPopup.setBackgroundDrawable(popupBackground);
		cityPopup.setOutsideTouchable(false);
		cityPopup.setContentView(view);
		
	
		// These lookups succeed only because setContentView ran in onCreate before initViews.
		backLayout = (LinearLayout) findViewById(R.id.ll_regi_back);
		registerButton = (Button) findViewById(R.id.regi_btn_register);
		loginButton = (Button) findViewById(R.id.regi_btn_to_login);
		trueNameEdit = (EditText) findViewById(R.id.regi_et_truename);
		phoneEdit = (EditText) findViewById(R.id.regi_et_phone);
		validCodeEdit = (EditText)findViewById(R.id.regi_et_validate);
		passwordEdit = (EditText) findViewById(R.id.regi_et_pwd);
		agreementView = (TextView) findViewById(R.id.regi_tv_serviceagreement);
		validCodeView = (TextView)findViewById(R.id.tv_getvilcode);
		chooseCityView = (TextView)findViewById(R.id.regi_tv_choosecity);
	
	
	}
	

	/** 设置组件监听 **/
	void setListeners() {

		backLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		validCodeView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		chooseCityView.setOnClickListener(this);
	
	}
	
	@Override
	public void onClick(View paramView) {
		
		switch (paramView.getId()) {
		case R.id.ll_regi_back:
			finish();
			break;
			
		case R.id.tv_getvilcode:
			// The phone is read at tap time, so the code is requested for whatever the field holds
			// now, not what it held at the last register tap.
			String sphone  = phoneEdit.getText().toString();
			Boolean test = CheckInput.isMobileNumber(sphone);
			
			Log.i("验证信息 ",""+test);
			if(test)
			{
				Log.i("验证信息 ","成功");
			// Any exception while starting the request is printed and swallowed, with no message
			// to the user.
			try {
				requestValidCode(sphone);
				} catch (Exception paramView1) {
					paramView1.printStackTrace();
				}
			}else
			{
				Log.i("验证信息 ","失败");
				Toast.makeText(RegisterActivity.this, "手机号码有误", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.regi_tv_choosecity:
			// The slide-in animation runs on the popup's content container as the popup appears.
			cityLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
			
			//显示选择城市的弹出列表
			cityPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
			
			
			cityPopup.setBackgroundDrawable(popupBackground);
			
			 // Alpha 0.4 dims the whole activity window behind the popup; the change takes effect
			 // only through setAttributes.
			 WindowManager.LayoutParams params = getWindow().getAttributes();      //设置窗口透明度
				params.alpha = 0.4f;
				getWindow().setAttributes(params); 
			cityPopup.update();									// 更新popupwindow的状态
			
			// The list is fetched after the popup is visible, so the popup appears before its data
			// arrives, and each tap starts a fresh fetch.
			loadCityList();//加载城市列表
			
			break;
			
		case R.id.regi_btn_register:
			 // Checks run top to bottom, and each failure shows a toast and breaks, so only the
			 // first problem is reported; for example, the name "张" (length 1) stops at the
			 // minimum-length check.
			 userName = trueNameEdit.getText().toString();
			 phone = phoneEdit.getText().toString();
			 validCode = validCodeEdit.getText().toString();
			 password = passwordEdit.getText().toString();
			
			// 姓名验证
			 
			if (userName.equals("")) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_none_name),
						Toast.LENGTH_SHORT).show();
				break;
			} 
			
			// Names of 2 to 6 characters pass the two length checks; a 7-character name fails the
			// maximum check.
			if (!userName.equals("") && userName.length() < 2) {
				Toast.makeText(
						RegisterActivity.this,
						getResources().getString(
								R.string.toast_register_name_min),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (!userName.equals("") && userName.length() > 6) {
				Toast.makeText(
						RegisterActivity.this,
						getResources().getString(
								R.string.toast_register_name_max),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 姓名是否汉字验证
			
			if (!userName.equals("") && !inputChecker.isChinese(userName)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources().getString(
								R.string.toast_register_name_chiinese),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 手机号验证
			if (CommonUtil.isBlank(phone)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_none_tel),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 验证码验证
			if (CommonUtil.isBlank(validCode)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources().getString(
								R.string.toast_register_none_vali),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 密码验证
			if (CommonUtil.isBlank(password)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_none_pwd),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 密码位数验证
			if (password.length() < 6) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_pwd_min),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (password.length() > 20) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_pwd_max),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 密码是否汉字验证
			if (inputChecker.isChinese(password)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources().getString(
								R.string.toast_register_chinese_pwd),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 城市选择验证
			if (CommonUtil.isBlank(city)) {
				Toast.makeText(
						RegisterActivity.this,
						getResources()
								.getString(R.string.toast_register_none_city),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 最后验证
			doRegister(validCode,phone);
			
			break;
		case R.id.regi_tv_serviceagreement:
			// 服务协议
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			this.startActivity(intent);
			break;
		// Going to login only finishes this screen, the same as the back layout does.
		case R.id.regi_btn_to_login:
			finish();
			break;

		}
	}
	
		
	/**
	 * 获取验证码
	 * */
	
	private void requestValidCode(String phone) {
		// Each call builds a new handler and thread, so repeated taps start overlapping requests.
		final GetCodeHandler codeHandler = new GetCodeHandler(this);
		GetSmsCodeThread getSmsCodeThread = new GetSmsCodeThread(this,
				phone, codeHandler);
		getSmsCodeThread.start();
	}

	/** 校验验证码 **/
	private void doRegister(String validCode,String phone)
	{
		// Verification runs on its own thread; the registration itself is posted later through
		// submitForm.
		final ValidCodeHandler validCodeHandler = new ValidCodeHandler(this);
		ValidSmsCodeThread validSmsCodeThread = new ValidSmsCodeThread(this, validCode, phone, validCodeHandler);
		validSmsCodeThread.start();
	}


	/**
	 * 1.跳转登录页；2.提交表单。
	 *
	 * */
	final void goToLogin() {
		// Finishing after starting login keeps this screen off the back stack.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}



	final void submitForm() {
		// Passes the captured fields in submitRegistration's order: phone, code, password, name,
		// city.
		submitRegistration(phone, validCode, password, userName, city);
	}
	
	/** 提交注册 **/
	private void submitRegistration(String phone, String validCode,
			String password, String trueName, String city) {

		final RegisterHandler registerHandler = new RegisterHandler(this);
		RegisterThread registerThread = new RegisterThread(this, phone,
				validCode, password, trueName, city, registerHandler);
		registerThread.start();
	}

	/** 加载城市列表 **/
	private void loadCityList() {
		final CityListHandler handler = new CityListHandler(this);
		CityListThread thread = new CityListThread(this, handler);
		thread.start();
	}

	/** 监听返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is consumed by finishing the activity and returning true; every other key falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
