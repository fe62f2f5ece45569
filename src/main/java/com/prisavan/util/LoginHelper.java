/*
 * Logs in again with the account and password stored in the "login" preferences, or opens
 * LoginActivity when either is blank, and also sends logout requests. Both paths build a JSON body
 * and pass it to a LoginRequestThread with a LoginResultHandler, using action 0 for login and 1
 * for logout. A single login dialog stays up during login until dismissLoginDialog nulls it, so
 * the next login creates a new one for its own context.
 */
package com.prisavan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.prisavan.activity.LoginActivity;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.calvator.fangtoo1.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登入助手
 *  
 */
public class LoginHelper {

	static FtApplication app;

	private static LoadingDialog loginDialog = null;

	/**
	 * 访问网络，自动登入
	 */
	public static void autoLogin(Context context) {
		// The application context must be an FtApplication, or the cast throws.
		app = (FtApplication) context.getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("login",
				context.MODE_PRIVATE);
		String account = preferences.getString("account", "");
		String pwd = preferences.getString("pwd", "");

		JSONObject json = new JSONObject();
		// If either stored value is blank, the user is sent to LoginActivity instead of making a
		// request.
		if (CommonUtil.isAllNotBlank(new String[] { account, pwd })) {
			try {
				json.put("Name", account);
				json.put("Password", pwd);
				json.put("CustType", 2);
			} catch (JSONException e) {
				// A put failure is only logged; the request still goes out with the fields already
				// set.
				e.printStackTrace();
			}
			Log.d("重新登陆", "开始重新登陆");
			// The dialog is shown before the thread starts, so it is visible for the whole
			// request.
			showLoginDialog(context);
			postRequest(context, json, "http://api.house.example/api/common/login",
					0);
		} else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}

	}

	/**
	 * 在后台线程发送登录/注销请求
	 */
	private static void postRequest(final Context context, JSONObject json,
			String url, int action) {

		LoginResultHandler handler = new LoginResultHandler(context, action);
		LoginRequestThread requestThread = new LoginRequestThread(context, url,
				action, json, handler);
		// Returns at once; the outcome goes to the handler, not to the caller.
		requestThread.start();
	}

	/**
	 * 注销
	 */
	public static void logout(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("City", "hangzhou");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logout shows no dialog.
		postRequest(context, json, "http://api.house.example/api/common/logout",
				1);
	}

	/**
	 * 显示登陆对话框,不立即关闭，防止用户做过多操作
	 */
	private static void showLoginDialog(Context context) {
		// The cached dialog keeps the context it was created with until dismissLoginDialog clears
		// it.
		if (loginDialog == null) {
			loginDialog = LoadingDialog.create(context);
			loginDialog.setMessage(context.getResources().getString(
					R.string.dialog_login));
		}
		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}

	static void dismissLoginDialog(Context context) {
		if (loginDialog != null) {
			// The dialog is dismissed only if it is showing and the activity is still alive. The
			// reference is dropped in every case, so a dialog tied to a finished activity is not
			// reused.
			if (loginDialog.isShowing() && context != null
					&& !((Activity) context).isFinishing()) {
				loginDialog.dismiss();
			}

			loginDialog = null;
		}
	}
}
