/*
 * Splash screen. It shows the launcher logo, reads the saved account and password, initializes the
 * push SDK and, 200 ms later, posts the ClientIdFetcher runnable on a LogoHandler. It closes at
 * once if started with a particular "flag" value or if AppStateChecker.bringAppToFront returns
 * true. startAutoLogin runs a BindDeviceTask. performLogin starts a LoginThread2 that reports to
 * an AutoLoginHandler. saveLoginInfo stores the user in "chat_message" and connects
 * MessageDispatcher with pushChannel when a client id exists.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.b.a.a_2;
import com.b.a.a.c_2;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.helper.AppStateChecker;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.TokenPrefs;
import com.igexin.sdk.PushManager;
import com.calvator.fangtoo1.R;

public class LogoActivity extends BaseActivity {

	FtApplication app;

	/**
	 * 倒计时
	 */

	int countdown = 3;


	int retryCount = 0;


	int launchFlag = 0;


	SharedPreferences cookiePrefs = null;
	//  修改cookie值，修改数据存储到SharedPreferences中。
	SharedPreferences.Editor cookieEditor = null;


	CookieStore cookieStore;

	TokenPrefs tokenPrefs;


	/**
	 * Posted once from onCreate with a 200 ms delay.
	 */
	Runnable delayedLaunch = new ClientIdFetcher(this);


	String account;

	Handler handler = new LogoHandler(this);


	String password;


	String pushChannel;
	private a_2 imageLoader;
	private c_2 displayOptions;

	final void startAutoLogin() {

		new BindDeviceTask(this).execute();

	}

	final void performLogin(String account, String pwd) {

		// The handler gets the same account and password as the thread.
		final AutoLoginHandler handler = new AutoLoginHandler(this, account, pwd);

		LoginThread2 thread = new LoginThread2(this, account, pwd, handler);

		thread.start();

	}


	final void saveLoginInfo(String cityId, String account, long id, int level) {
		SharedPreferences sPMessage = getSharedPreferences("chat_message",
				Context.MODE_PRIVATE);
		boolean isNeedBind = sPMessage.getBoolean("is_need_bind", false);
		String clientId = sPMessage.getString("client_id", "");
		SharedPreferences.Editor editor = sPMessage.edit();
		editor.putString("user_name", account);
		editor.putString("city_domain", cityId);
		editor.putLong("user_id", id);
		editor.putInt("user_type", level);
		editor.commit();
		// A missing or empty client id skips the connection; the user fields are still committed
		// first.
		if (clientId != null && !"".equals(clientId)) {
			MessageDispatcher.connect(this, cityId, clientId,
					Build.VERSION.RELEASE, account, id, level,
					pushChannel, isNeedBind);
		}
	}
	private boolean shouldShowGuide(Context context, String ver)
	{
		// Returns false for a null context or a null or empty ver. Otherwise it returns true
		// unless "guide_activity" equals "false" in any case; a missing value reads as "", so the
		// result is true.
		if ((context == null) || (ver == null) || ("".equalsIgnoreCase(ver)))
			return false;
		return !context.getSharedPreferences("my_pref", 1).getString("guide_activity", "").equalsIgnoreCase("false");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 带有该标记启动时直接关闭
		Intent intent = this.getIntent();
		// An activity must still call super.onCreate, or the platform throws, so it is called even
		// on this early exit.
		if(intent.getIntExtra("flag", 0) == 5876867){
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		displayOptions = new c_2();
		displayOptions.b(null);
		displayOptions.a((Drawable) null);
		String dir = FileUtils.getAppDirectory(this) + "/cache";
		imageLoader = DiskCacheHolder.getCache(getApplicationContext(), dir);
		imageLoader.a(Bitmap.Config.RGB_565);

		// requestWindowFeature must run before content is set, so the window setup comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		// When this returns true the screen closes without loading the logo, preferences or push
		// setup.
		if (AppStateChecker.bringAppToFront(this)) {
			finish();
		} else {
			ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
			imageLoader.a(imageView, "assets/logo_launcher.png",displayOptions);
			SharedPreferences sPLogin = getSharedPreferences("login",
					Context.MODE_PRIVATE);

			cookiePrefs = getSharedPreferences("cookie", Context.MODE_PRIVATE);
			cookieEditor = cookiePrefs.edit();

			cookieStore = new CookieStore();
			tokenPrefs = new TokenPrefs();

			account = sPLogin.getString("account", "");
			password = sPLogin.getString("pwd", "");
			PushManager.getInstance().initialize(getApplicationContext());
			// Later steps start from the delayed runnable, not from onCreate itself.
			handler.postDelayed(delayedLaunch, 200);
		}
	}


	@Override
	protected void onResume() {
		S = false;
		super.onResume();
	}

}
