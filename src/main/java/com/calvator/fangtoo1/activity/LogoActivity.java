/*
 * Splash screen that decides where a launch goes: it tries an automatic login with the client id,
 * customer id and token held by the application, and it starts push initialisation. A background
 * task sends the auto-login request. Its onPostExecute either refreshes the city and customer name
 * or wipes the stored session, then posts message 0 or 1 to mHandler. The handler opens
 * HomeActivity after starting a device bind, or opens LoginActivity, and then plays a slide
 * transition and finishes the splash.
 */
package com.calvator.fangtoo1.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.request.GetAutoLoginRequest;
import com.calvator.fangtoo1.request.GetBindLoginRequest;
import com.calvator.fangtoo1.response.GetAutoLoginResponse;
import com.calvator.fangtoo1.response.GetBindLoginResponse;

public class LogoActivity extends BaseActivity {

	/**
	 * When the launching intent's "flag" extra equals this value, the activity closes at once
	 * without trying to log in.
	 */
	public static final int EXIT = 5876867;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		// super.onCreate still runs on this path, since an Activity must call it even when
		// finishing straight away.
		if (intent.getIntExtra("flag", 0) == EXIT) {
			this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		// autoLogin only starts its task; push initialisation follows without waiting for it.
		autoLogin();
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	/**
	 * Messages come from onPostExecute on the main thread, so startActivity and finish run there;
	 * 0 leads to home, 1 to login.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = null;
			switch (msg.what) {
			case 0:
				autoBind();
				intent = new Intent(LogoActivity.this, HomeActivity.class);
				break;
			case 1:
				intent = new Intent(LogoActivity.this, LoginActivity.class);
				break;
			default:
				break;
			}
			LogoActivity.this.startActivity(intent);
			LogoActivity.this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			LogoActivity.this.finish();
		}
	};

	private void autoLogin() {
		new AsyncTask<Void, Void, GetAutoLoginResponse>() {
			protected GetAutoLoginResponse doInBackground(Void... params) {
				String clientid = mApplication.getClientId();
				long custId = mApplication.getCustId();
				String token = mApplication.getToken();
				GetAutoLoginResponse response = null;
				// Unlike LoginActivity there is no polling: a missing client id or token, or a
				// customer id that is not positive, returns null and ends at the login screen.
				if (clientid == null || token == null || custId <= 0) {
					return null;
				}
				GetAutoLoginRequest request = new GetAutoLoginRequest();
				request.setMobileCode(clientid);
				request.setToken(token);
				request.setCustId(custId);
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			protected void onPostExecute(GetAutoLoginResponse result) {
				super.onPostExecute(result);
				// Success needs code exactly 1, a city domain, and a returned customer id matching
				// the stored one; a code of 0, null or any other value clears the session.
				if (result != null && result.getCode() != null
						&& result.getCode().equals(1)) {
					String cityDomainResult = result.getCityDomain();
					Long custIdResult = result.getCustId();
					String custNameResult = result.getCustName();
					if (cityDomainResult != null && custIdResult != null
							&& custIdResult.equals(mApplication.getCustId())) {
						mApplication.dbCache.putValue("city",
								cityDomainResult);
						mApplication.setCityDomain(cityDomainResult);
						mApplication.setCustName(custNameResult);
						mHandler.obtainMessage(0).sendToTarget();
					} else {
						// Removes the session from both dbCache and mApplication and resets custId
						// to 0, so checks such as custId <= 0 treat the user as logged out.
						mApplication.dbCache.deleteValue("custid");
						mApplication.dbCache.deleteValue("custaccount");
						mApplication.dbCache.deleteValue("token");
						mApplication.dbCache.deleteValue("city");
						mApplication.setCustId(0L);
						mApplication.setCustAccount(null);
						mApplication.setToken(null);
						mApplication.setCityDomain(null);
						mHandler.obtainMessage(1).sendToTarget();
					}
				} else {
					// Same reset as above, reached on a null reply, a failed request or a code
					// other than 1.
					mApplication.dbCache.deleteValue("custid");
					mApplication.dbCache.deleteValue("custaccount");
					mApplication.dbCache.deleteValue("token");
					mApplication.dbCache.deleteValue("city");
					mApplication.setCustId(0L);
					mApplication.setCustAccount(null);
					mApplication.setToken(null);
					mApplication.setCityDomain(null);
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}.execute();
	}

	private void autoBind() {
		new AsyncTask<Void, Void, GetBindLoginResponse>() {
			protected GetBindLoginResponse doInBackground(Void... params) {
				GetBindLoginResponse response = null;
				String clientid = mApplication.getClientId();
				long custId = mApplication.getCustId();
				String custAccount = mApplication.getCustAccount();
				// If any of these is missing no request is sent, and the null result shows the
				// connection-failure toast.
				if (clientid == null || custAccount == null || custId <= 0) {
					return null;
				}
				GetBindLoginRequest request = new GetBindLoginRequest();
				request.setClientId(clientid);
				request.setBrokerId(custId);
				request.setBrokerAccount(custAccount);
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			protected void onPostExecute(GetBindLoginResponse result) {
				super.onPostExecute(result);
				if (result == null || result.getCode() == null) {
					Toast.makeText(LogoActivity.this.getApplicationContext(),
							"绑定设备失败连接失败", Toast.LENGTH_LONG).show();
				} else if (result.getCode().equals(0) || result.getData() == null) {
					Toast.makeText(LogoActivity.this.getApplicationContext(),
							"绑定设备失败", Toast.LENGTH_SHORT).show();
				}
			};
		}.execute();
	}
}
