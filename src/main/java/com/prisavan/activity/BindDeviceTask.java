/*
 * Background step of the splash screen: fetches a token for this device, saves it with its expiry,
 * then tells the handler whether saved credentials exist.
 */
package com.prisavan.activity;

import android.os.AsyncTask;

import com.prisavan.api.ApiClient;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.TokenPrefs;

/**
 * 用本机设备号取Token，之后通知LogoHandler：0 有保存的账号，自动登录；1 去登录页
 */
final class BindDeviceTask extends AsyncTask<Void, Void, Void> {
	final LogoActivity activity;

	BindDeviceTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient client = new ApiClient();
			String token = client.fetchToken("android_jjr", ApiClient.encodeCid(activity));
			if (!CommonUtil.isBlank(token)) {
				TokenPrefs.saveToken(token, client.expireAt, activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Sends 0 when both account and password are non-blank, otherwise 1.
		if (CommonUtil.isAllNotBlank(activity.account, activity.password)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
