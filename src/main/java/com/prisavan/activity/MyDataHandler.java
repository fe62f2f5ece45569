/*
 * On the UI thread, copies each returned certificate URL into the activity field for its type,
 * then loads all four image views. The loading and content views switch over whether or not the
 * request succeeded.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/** 证件图片地址到达后显示四种证件（类型 "0".."3"），未上传的显示默认图片 */
final class MyDataHandler extends Handler {
	final MyDataActivity activity;

	MyDataHandler(MyDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
		} else {
			JSONArray items = ((JSONObject) msg.obj).optJSONArray("Items");
			// A missing Items array skips the loop. Unknown types are ignored, and a later item of
			// the same type overwrites an earlier one.
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				String type = item.optString("Type");
				String url = item.optString("Url");
				if ("0".equals(type)) {
					activity.zyImageUrl = url;
				} else if ("1".equals(type)) {
					activity.idImageUrl = url;
				} else if ("2".equals(type)) {
					activity.mpImageUrl = url;
				} else if ("3".equals(type)) {
					activity.zy2ImageUrl = url;
				}
			}
		}
		// This runs after failures too, so each view shows the URL kept from before or its
		// default.
		show(activity.zyImageView, activity.zyImageUrl, activity.headImageCallback);
		show(activity.idImageView, activity.idImageUrl, activity.idImageCallback);
		show(activity.mpImageView, activity.mpImageUrl, activity.cardImageCallback);
		show(activity.zy2ImageView, activity.zy2ImageUrl, activity.certImageCallback);
	}

	private void show(android.widget.ImageView view, String url, CertImageCallback callback) {
		activity.imageLoader.a(view, url == null || url.length() == 0 ? callback.defaultImage : url, callback);
	}
}
