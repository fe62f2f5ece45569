/*
 * Receives the result of an automatic login on the main thread. What 0 carries the reply JSON: the
 * push channel and login info are stored, and the main screen opens with avatar and name. Any
 * other what shows a toast, a network error for -1 or the reply's Msg otherwise, and opens the
 * login screen. The splash activity finishes in both cases.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;
import com.prisavan.util.CookieStore;

import org.json.JSONObject;

/**
 * 自动登录结果：成功进入主页面，失败提示后打开登录页
 */
final class AutoLoginHandler extends Handler {
	final LogoActivity activity;
	final String account;
	final String password;

	AutoLoginHandler(LogoActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject json = (JSONObject) msg.obj;
			activity.pushChannel = CookieStore.getCookie(activity);
			activity.saveLoginInfo(json.optString("City"), account, json.optLong("CustId"), json.optInt("CustType"));
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("avatar", json.optString("Photo"));
			intent.putExtra("uname", json.optString("CustName"));
			activity.startActivity(intent);
		} else {
			// Codes other than 0 and -1 expect obj to be the reply JSONObject; a missing Msg falls
			// back to the generic login-failed text.
			String text = msg.what == -1 ? activity.getString(R.string.toast_network_error)
					: ((JSONObject) msg.obj).optString("Msg", activity.getString(R.string.login_failed));
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
		activity.finish();
	}
}
