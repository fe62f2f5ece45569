/*
 * Handles the template-content reply. what 4 clears the login and opens LoginActivity. Any other
 * non-zero value shows a network error. what 0 returns the reply's "Content" to the calling page
 * and finishes.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import org.json.JSONObject;

/** 模板正文取回后交回描述页（"content"）并关闭 */
class DescriptionFetchHandler extends Handler {
	final HouseDescriptionTemplateActivity activity;

	DescriptionFetchHandler(HouseDescriptionTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden first so no branch below leaves the progress indicator showing.
		activity.hideProgress();
		// For code 4 the stored login is cleared before the login screen starts. This page stays
		// open behind it.
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what != 0) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// setResult then finish hands the "content" extra back to the activity that started this
		// one for a result. A missing Content gives an empty string through optString.
		Intent data = new Intent(activity, HouseDescriptionActivity.class);
		data.putExtra("content", ((JSONObject) msg.obj).optString("Content"));
		activity.setResult(HouseDescriptionTemplateActivity.RESULT_OK, data);
		activity.finish();
	}
}
