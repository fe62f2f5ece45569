/*
 * Login screen: it checks that an account and a password were typed, then a background task waits
 * for the push client id, encrypts the password with triple DES and sends a login request. A
 * successful reply is written both to dbCache and to the shared application object. A device-bind
 * request is then fired, and the home screen replaces this one. Failures show a dialog, while a
 * client id that never arrives goes through task cancellation to offLineHandle instead. The
 * register button only opens RegistActivity.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.request.GetBindLoginRequest;
import com.calvator.fangtoo1.request.GetLoginRequest;
import com.calvator.fangtoo1.response.GetBindLoginResponse;
import com.calvator.fangtoo1.response.GetLoginResponse;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.util.UiUtil;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = LoginActivity.class.getName();
	private Button mLoginBtn;
	private Button mRegistBtn;
	private EditText mUsernameEdit;
	private EditText mPasswordEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		setListener();
	}

	private void initView() {
		this.mLoginBtn = (Button) findViewById(R.id.login_submitBtn);
		this.mRegistBtn = (Button) findViewById(R.id.login_registBtn);
		this.mUsernameEdit = (EditText) findViewById(R.id.login_usernameEdit);
		this.mPasswordEdit = (EditText) findViewById(R.id.login_secretEdit);
		// The network check only warns: the buttons stay enabled and a login attempt still goes
		// ahead.
		if (!UiUtil.detect(LoginActivity.this)) {
			Toast.makeText(getApplicationContext(), "网络连接异常!",
					Toast.LENGTH_LONG).show();
		}
	}

	private void setListener() {
		this.mLoginBtn.setOnClickListener(this);
		this.mRegistBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submitBtn:
			// 登录实现
			String username = mUsernameEdit.getText().toString();
			String password = mPasswordEdit.getText().toString();
			// Each empty field gets its own dialog and returns before login, so at most one dialog
			// appears per tap and no request is sent.
			if (StringUtils.isEmpty(username)) {
				new AlertDialog.Builder(this)
						.setTitle("请输入账号")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				return;
			}
			if (StringUtils.isEmpty(password)) {
				new AlertDialog.Builder(this)
						.setTitle("请输入密码")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				return;
			}
			login(username, password);
			break;
		case R.id.login_registBtn:
			Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The loading indicator is hidden again on both exit paths, onPostExecute and onCancelled.
	 */
	private void login(final String account, final String pwd) {
		showloading(true);
		new AsyncTask<Void, Void, GetLoginResponse>() {
			protected GetLoginResponse doInBackground(Void... params) {
				String clientId = mApplication.getClientId();
				int timeoutCount = 0;
				// The client id may not be known yet, so it is polled up to 30 times with 200 ms
				// sleeps, about 6 seconds in all, before giving up.
				while (clientId == null && timeoutCount < 30) {
					timeoutCount++;
					clientId = mApplication.getClientId();
					try {
						TimeUnit.MILLISECONDS.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				String encryptPwd = null;
				GetLoginResponse response = null;
				if (clientId == null) {
					// The dialog is shown from onCancelled, on the UI thread.
					cancel(false);
					return null;
				}
				try {
					// DESedeKeySpec needs at least 24 key bytes; a shorter key or any cipher error
					// lands in the catch and returns null, which onPostExecute reports as a server
					// failure.
					byte[] keyBarray = mApplication.getEncryptKeyBarray();
					SecureRandom sr = new SecureRandom();
					DESedeKeySpec dks = new DESedeKeySpec(keyBarray);
					SecretKeyFactory keyFactory = SecretKeyFactory
							.getInstance("DESede");
					SecretKey securekey = keyFactory.generateSecret(dks);
					Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
					c.init(Cipher.ENCRYPT_MODE, securekey, sr);
					// PKCS5 pads to 8-byte blocks: a 6-byte password becomes 8 bytes and 12 Base64
					// characters, an 8-byte one becomes 16 bytes and 24 characters; NO_WRAP keeps
					// the result on one line.
					byte[] pwdByte = c.doFinal(pwd.getBytes("utf-8"));
					encryptPwd = Base64.encodeToString(pwdByte, Base64.NO_WRAP);
				} catch (Exception e1) {
					e1.printStackTrace();
					return null;
				}
				GetLoginRequest request = new GetLoginRequest();
				request.setAccount(account);
				request.setPassWord(encryptPwd);
				request.setMobileCode(clientId);
				// A thrown request leaves response null, which onPostExecute treats the same as no
				// reply.
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			protected void onPostExecute(GetLoginResponse result) {
				// Only code 0 is an explicit failure; a null or any other code falls through to
				// the success branch, which still requires custId, city domain and token to be
				// present.
				if (result == null) {
					failureHandle("服务器响应结果失败");
				} else if (result.getCode() != null && result.getCode() == 0) {
					if (result.getMessage() != null) {
						failureHandle(result.getMessage());
					} else {
						failureHandle("服务器响应结果失败");
					}
				} else {
					Long CustId = result.getCustId();
					String CityDomain = result.getCityDomain();
					String token = result.getToken();
					if (CustId == null || CityDomain == null || token == null) {
						failureHandle("服务器连接失败");
					} else {
						// Each value is written both to dbCache and to mApplication; the stored
						// account is the one typed, not one taken from the reply.
						mApplication.dbCache.putValue("custid",
								CustId + "");
						mApplication.setCustId(CustId);
						mApplication.setCustName(result.getCustName());
						mApplication.dbCache.putValue("custaccount",
								account);
						mApplication.setCustAccount(account);
						mApplication.dbCache.putValue("token", token);
						mApplication.setToken(token);
						mApplication.dbCache.putValue("city", CityDomain);
						mApplication.setCityDomain(CityDomain);
						successHandle();
					}
				}
				showloading(false);
				super.onPostExecute(result);
			};

			// Reached after cancel(false) when no client id arrived; the isFinishing check skips
			// offLineHandle on a screen already closing.
			protected void onCancelled() {
				showloading(false);
				if (!isFinishing()) LoginActivity.this.offLineHandle();
			}
		}.execute();
	}

	private void failureHandle(String tip) {
		// The user left the screen while the request ran: no dialog can show on it.
		if (isFinishing()) return;
		new AlertDialog.Builder(this).setTitle(tip)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * bind only starts its task, so its result may arrive after this activity has finished; its
	 * toasts use the application context, which outlives the activity.
	 */
	private void successHandle() {
		bind();
		Intent intent = new Intent(this, HomeActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	private void bind() {
		new AsyncTask<Void, Void, GetBindLoginResponse>() {
			protected GetBindLoginResponse doInBackground(Void... params) {
				GetBindLoginResponse response = null;
				GetBindLoginRequest request = new GetBindLoginRequest();
				// Reads the ids that onPostExecute has just stored, so bind must run after those
				// setters.
				request.setClientId(mApplication.getClientId());
				request.setBrokerId(mApplication.getCustId());
				request.setBrokerAccount(mApplication.getCustAccount());
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			protected void onPostExecute(GetBindLoginResponse result) {
				super.onPostExecute(result);
				// A null reply or null code is a connection failure, code 0 or missing data is a
				// bind failure, and any other reply passes silently.
				if (result == null || result.getCode() == null) {
					Toast.makeText(LoginActivity.this.getApplicationContext(),
							"绑定设备失败连接失败", Toast.LENGTH_LONG).show();
				} else if (result.getCode().equals(0) || result.getData() == null) {
					Toast.makeText(LoginActivity.this.getApplicationContext(),
							"绑定设备失败", Toast.LENGTH_SHORT).show();
				}
			};
		}.execute();
	}

	/**
	 * Back finishes the activity and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}
}
