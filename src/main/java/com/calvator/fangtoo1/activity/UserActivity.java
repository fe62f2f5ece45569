/*
 * Shows the user settings screen. On creation it reads the auto-refresh flag from the server in a
 * background task and sets the toggle to it. Only then does it listen to the toggle, so each later
 * change is sent back through setAutoRefresh. The back button and the hardware back key both open
 * HomeActivity and finish this screen. Logout asks for confirmation, then starts a background
 * unbind request, removes the stored login keys from dbCache, clears the matching fields on
 * mApplication and opens LoginActivity. Server calls go through mApplication.client.doGet, and the
 * two settings calls treat a null response or a null or zero code as failure.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.request.GetAutoRefreshRequest;
import com.calvator.fangtoo1.request.GetBindLogoutRequest;
import com.calvator.fangtoo1.request.SetAutoRefreshRequest;
import com.calvator.fangtoo1.response.BaseResponse;
import com.calvator.fangtoo1.response.GetAutoRefreshResponse;

/**
 * 个人信息页面
 */
public class UserActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button backButton;
	private Button logoutButton;
	private ToggleButton checkButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		initView();
		// The toggle's listener is attached only once getData has set the server state, so that
		// setting does not fire onCheckedChanged and send the value straight back.
		getData();
		setListener();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		new AsyncTask<Void, Void, GetAutoRefreshResponse>() {

			@Override
			protected GetAutoRefreshResponse doInBackground(Void... params) {
		// Runs off the main thread. The city, customer id (turned into a string) and token are
		// read from mApplication when the task runs.
		GetAutoRefreshRequest request = new GetAutoRefreshRequest();
		request.setCityName(mApplication.getCityDomain());
		request.setCustId(mApplication.getCustId() + "");
		request.setToken(mApplication.getToken());

		try {
			// Any exception is printed and becomes a null result, which onPostExecute reports with
			// the failure toast.
			return mApplication.client
					.doGet(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
			}

			@Override
			protected void onPostExecute(GetAutoRefreshResponse response) {
			// A null response, a null or zero code, or a missing open flag all count as failure,
			// and the toggle keeps the state the layout gave it.
			if (response == null || response.getCode() == null
					|| response.getCode() == 0 || response.getOpen() == null) {
				Toast.makeText(UserActivity.this, "获取自动刷新状态失败",
						Toast.LENGTH_LONG).show();
			} else {
				// Only open == 1 checks the toggle; 0 or any other value leaves it unchecked.
				checkButton.setChecked(response.getOpen() == 1 ? true : false);
			}
			checkButton.setOnCheckedChangeListener(UserActivity.this);
			}
		}.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backButton = (Button) this.findViewById(R.id.user_backBtn);
		logoutButton = (Button) this.findViewById(R.id.user_logoutBtn);
		checkButton = (ToggleButton) this
				.findViewById(R.id.user_autoRefresh_check);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_backBtn:
			// Same effect as the hardware back key in onKeyDown: open HomeActivity and close this
			// screen.
			Intent intent = new Intent(this, HomeActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		case R.id.user_logoutBtn:
			new AlertDialog.Builder(this)
					.setTitle("确定注销吗?")
					.setPositiveButton("注销",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 清理缓存
									logout(mApplication.getCustId());
									// logout has already taken custId as a final parameter, so its
									// background request keeps the old id even though
									// setCustId(0L) below resets it. The stored keys and then the
									// in-memory fields are cleared before LoginActivity opens.
									mApplication.dbCache.deleteValue("custid");
									mApplication.dbCache
											.deleteValue("custaccount");
									mApplication.dbCache.deleteValue("token");
									mApplication.dbCache.deleteValue("city");

									mApplication.setCustId(0L);
									mApplication.setCustAccount(null);
									mApplication.setToken(null);
									mApplication.setCityDomain(null);

									Intent intent = new Intent(
											UserActivity.this,
											LoginActivity.class);
									UserActivity.this.startActivity(intent);
									UserActivity.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		default:
			break;
		}
	}

	private void logout(final long custId) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 失败时最多重试30次
				for (int i = 0; i < 30; i++) {
					// The request is rebuilt on each attempt. A doGet exception is printed and the
					// loop continues at once, so up to 30 back-to-back tries are made. The first
					// call that returns ends the loop, whatever its response says.
					try {
						GetBindLogoutRequest bindLogoutRequest = new GetBindLogoutRequest();
						bindLogoutRequest.setBrokerId(custId);
						bindLogoutRequest.setClientId(mApplication
								.getClientId());
						try {
							mApplication.client.doGet(bindLogoutRequest);
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
						return null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.execute();

	}

	/**
	 * 切换开关时，自动异步提交
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setAutoRefresh(isChecked);
	}

	/**
	 * 向服务器设置自动刷新状态
	 */
	private void setAutoRefresh(final boolean isChecked) {
		new AsyncTask<Void, Void, BaseResponse>() {

			@Override
			protected BaseResponse doInBackground(Void... params) {
				SetAutoRefreshRequest request = new SetAutoRefreshRequest();
				request.setCityName(mApplication.getCityDomain());
				request.setCustId(mApplication.getCustId() + "");
				request.setToken(mApplication.getToken());
				// A checked toggle sends 1 and an unchecked one sends 0.
				request.setOpen(isChecked ? 1 : 0);
				BaseResponse response = null;
				try {
					response = mApplication.client.doGet(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(BaseResponse result) {
				// Same failure rule as getData. On failure only a toast is shown, and the toggle
				// keeps the state the user chose.
				if (result == null || result.getCode() == null
						|| result.getCode() == 0) {
					Toast.makeText(getApplicationContext(), "设置智能刷新操作失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * 设置控件监听
	 */
	private void setListener() {
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * 物理回退键监听处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean f = true;
		// Returning true consumes the back key after opening HomeActivity; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, HomeActivity.class);
			this.startActivity(intent);
			this.finish();
			return f;
		}

		return super.onKeyDown(keyCode, msg);
	}
}
