/*
 * Login screen. It prefills the account and password from the "login" preferences, checks the
 * input, and runs the login on a LoginThread that reports to a LoginHandler. onClick checks
 * connectivity and disables the login button against repeat taps, turning it back on at each early
 * exit. It then shows a LoadingDialog before starting the thread. dismissLoadingDialog and
 * saveLoginInfo are left package-visible, unlike the other helpers. saveLoginInfo stores the user
 * fields in "chat_message" and connects MessageDispatcher only when a client id is stored.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.EditTextUtil;
import com.prisavan.util.NetworkUtil;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText accountInput;                                     // 账号输入框

	private EditText passwordInput;                                   // 密码输入框

	Button loginButton;                                  // 登录按钮

	private Button registerButton;

	private TextView forgetPasswordView;                            // 忘记密码

	String pendingAccount;                                           // 本次输入账号

	String pendingPassword;                                         // 本次输入密码

	private String account = "";                                     // 已保存的账号

	private String password = "";                                   // 已保存的密码

	CookieStore cookieStore;

	TokenPrefs tokenPrefs;

	private int maxRetries = 3;
	private int failCount = 0;

	FtApplication app;

	// 加载对话框

	private LoadingDialog loadingDialog = null;

	/**
	 * 初始化布局
	 */
	private void initViews() {
		loginButton = (Button) this.findViewById(R.id.btn_login);
		registerButton = (Button)findViewById(R.id.btn_register);
		accountInput = (EditText) findViewById(R.id.et_uname);
		passwordInput = (EditText) findViewById(R.id.et_password);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
		// A missing connection only shows a warning; the screen still loads.
		boolean isConnected = NetworkUtil.isConnected(this);
		if(!isConnected) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 新线程登录并监听返回数据
	 */
	private void startLogin(String username, String pwd) {

		// The handler is built before the thread so the thread can report the login result to it.
		LoginHandler handler = new LoginHandler(this, username, pwd);

		Thread thread = new LoginThread(this, username, pwd, handler);
		thread.start();
	}


	/**
	 * 保存登录信息
	 *
	 * @param cityDomain 域名
	 * @param userName   用户名
	 * @param userId     ID
	 * @param userType   类型
	 */

	final void saveLoginInfo(String cityDomain, String userName, long userId, int userType) {

		SharedPreferences sharedPreferences = getSharedPreferences("chat_message", Context.MODE_PRIVATE);
		// Missing preferences fall back to false and an empty string.
		boolean notBind = sharedPreferences.getBoolean("is_need_bind", false);
		String clientId = sharedPreferences.getString("client_id", "");

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("user_name", userName);

		editor.putString("city_domain", cityDomain);

		editor.putLong("user_id", userId);

		editor.putInt("user_type", userType);

		// commit writes synchronously, so the user fields are saved before the connect below reads
		// anything.
		editor.commit();

		// A missing or empty client id skips the message connection; the user fields are saved
		// anyway.
		if (clientId != null && !"".equals(clientId)) {

			MessageDispatcher.connect(this, cityDomain, clientId, Build.VERSION.RELEASE, userName, userId, userType, CookieStore.getCookie(this), notBind);

		}

	}

	/**
	 * Returns true only if the connectivity service exists, an active network is present, it
	 * reports connected, and its state is CONNECTED; any other case gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null) {

			NetworkInfo networkInfo = manager.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {

				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
	}

	/**
	 * 显示等待窗口
	 */
	private void showLoadingDialog() {
		// The dialog is created once and reused until dismissed. Dismissing clears the field, so
		// the next show builds a new one.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(LoginActivity.this);
			loadingDialog.setMessage(getResources().getString(R.string.dialog_login));
		}
		loadingDialog.show();
	}

	/**
	 * 隐藏等待窗口
	 */
	final void dismissLoadingDialog() {

		if (loadingDialog != null) {

			loadingDialog.dismiss();

			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login: {
				boolean isConnected = isNetworkAvailable(this);
				if (isConnected) {
					// Each validation failure below turns the button back on before returning, so
					// it never stays disabled after an early exit.
					loginButton.setEnabled(false);// 关闭登录按钮防止多次点击
					String uname = accountInput.getText().toString();
					String password = passwordInput.getText().toString();
					// Blank fields stop the login with a toast and no network call.
					if (CommonUtil.isBlank(uname)) {
						loginButton.setEnabled(true);
						Toast.makeText(LoginActivity.this, getResources().getString(R.string.dialog_no_account), Toast.LENGTH_SHORT).show();
						return;
					}
					if (CommonUtil.isBlank(password)) {
						loginButton.setEnabled(true);
						Toast.makeText(LoginActivity.this, getResources().getString(R.string.dialog_no_pwd), Toast.LENGTH_SHORT).show();
						return;
					}
					showLoadingDialog();
					startLogin(uname, password);
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_no_network), Toast.LENGTH_LONG).show();
					loginButton.setEnabled(true);
					return;
				}
				break;
			}
			case R.id.tv_forget_password:
				Intent forgetIntent = new Intent(LoginActivity.this, FindPwdPhoneActivity.class);
				startActivity(forgetIntent);
				break;
			case R.id.btn_register:
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		cookieStore = new CookieStore();
		EditTextUtil editTextUtil = new EditTextUtil();// 输入框配置
		tokenPrefs = new TokenPrefs();

		// 初始化布局
		initViews();
		// 绑定事件
		bindListeners();

		// Prefills from the saved "login" preferences; a blank value leaves the field empty.
		SharedPreferences sPLogin = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		account = sPLogin.getString("account", "");
		if (!CommonUtil.isBlank(account)) {
			// 有账号则显示账号
			accountInput.setText(account);
			// Puts the cursor after the prefilled account.
			accountInput.setSelection(account.length());
		} else {
			accountInput.setText("");
		}
		password = sPLogin.getString("pwd", "");
		if (!CommonUtil.isBlank(password)) {
			passwordInput.setText(password);
		} else {
			passwordInput.setText("");
		}
		// Configured after the saved password is filled in.
		editTextUtil.setupEditText(passwordInput);

	}

	/**
	 * 监听返回键--退出当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听到返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen and consumes the key event.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		S = false;
		super.onResume();
	}
}
