/*
 * Shows the home data reply under the user's name, or sends the user to log in when the reply
 * means an expired session.
 */
package com.prisavan.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 首页数据：公司与电话显示在用户名下
 */
final class HomeMessageHandler extends Handler {
	final TabHome tab;

	HomeMessageHandler(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		if (tab.getActivity() == null) {
			return;
		}
		if (msg.what == 0) {
			JSONObject json = (JSONObject) msg.obj;
			StringBuilder info = new StringBuilder();
			for (String key : new String[] { "Company", "Store", "Phone" }) {
				String value = json.optString(key);
				// Empty values and the literal text "null" are skipped.
				if (!"".equals(value) && !"null".equals(value)) {
					// Two spaces separate the values: Company "A" and Phone "1" give "A  1".
					info.append(info.length() > 0 ? "  " : "").append(value);
				}
			}
			tab.userInfoView.setText(info);
		} else if (msg.what == 4) {
			SessionExpiry.toLogin(tab.getActivity());
		}
	}
}
