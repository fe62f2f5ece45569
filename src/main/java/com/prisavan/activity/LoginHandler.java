/*
 * Receives LoginThread's result on the UI thread. On success it stores the account and password on
 * the activity and in the login preferences, and records city, customer id and type. It then opens
 * MainActivity with the photo and name and closes the login page. Code -1 shows a network error,
 * and other codes show the server's Msg.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import org.json.JSONObject;

/**
 * 登录结果：成功时保存账号、登录信息并进入主页面；失败时提示服务器返回的信息
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;
	final String account;
	final String password;

	LoginHandler(LoginActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog and button are reset first, so every outcome leaves the form usable again.
		activity.dismissLoadingDialog();
		activity.loginButton.setEnabled(true);
		if (msg.what == 0) {
			activity.pendingAccount = account;
			activity.pendingPassword = password;
			JSONObject json = (JSONObject) msg.obj;
			SharedPreferences.Editor editor = activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
			editor.putString("account", account);
			editor.putString("pwd", password);
			// commit writes synchronously, so the saved account is on disk before the page
			// finishes.
			editor.commit();
			activity.saveLoginInfo(json.optString("City"), account, json.optLong("CustId"), json.optInt("CustType"));
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("avatar", json.optString("Photo"));
			intent.putExtra("uname", json.optString("CustName"));
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == -1) {
			Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, ((JSONObject) msg.obj).optString("Msg", activity.getString(R.string.login_failed)),
					Toast.LENGTH_SHORT).show();
		}
	}
}
