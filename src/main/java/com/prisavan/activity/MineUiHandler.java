/*
 * Receives the broker profile on the UI thread. A non-zero what shows the reload view and lets
 * BrokerApiThread report the failure. A what of 0 fills the text fields, the star badge, the head
 * image, and the board and building labels.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prisavan.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/** 经纪人资料到达后填入“我的”页面；失败时显示重新加载 */
final class MineUiHandler extends Handler {
	final MineActivity activity;

	MineUiHandler(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what != 0) {
			activity.reloadView.setVisibility(View.VISIBLE);
			activity.infoScrollView.setVisibility(View.GONE);
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		JSONObject info = (JSONObject) msg.obj;
		activity.reloadView.setVisibility(View.GONE);
		activity.infoScrollView.setVisibility(View.VISIBLE);
		activity.nameView.setText(info.optString("TrueName"));
		activity.telView.setText(info.optString("Phone"));
		activity.companyView.setText(info.optString("Company"));
		activity.storeNameView.setText(info.optString("StoreName"));
		activity.serviceNameView.setText(info.optString("ServiceName"));
		activity.endDateView.setText(info.optString("EndDate"));
		// A Star count of zero or below, or a missing Star, hides the badge.
		activity.starImage.setVisibility(info.optInt("Star") > 0 ? View.VISIBLE : View.GONE);
		String head = info.optString("HeadImg");
		// A blank HeadImg falls back to the bundled default head asset.
		activity.imageLoader.a(activity.headImage,
				CommonUtil.isBlank(head) ? "assets/icon_cert_default_head.png" : head, activity.headImageTask);
		try {
			activity.boards = BrokerApiThread.toList(info.optJSONArray("Boards"));
			activity.buildings = BrokerApiThread.toList(info.optJSONArray("Buildings"));
		} catch (Exception e) {
			// If parsing fails, the lists keep their earlier values, and the labels below are
			// built from those.
			e.printStackTrace();
		}
		activity.districtLabel.setText(names(activity.boards, "BoardName"));
		activity.servVillageLabel.setText(names(activity.buildings, "BuildingName"));
	}

	/** 同 MineActivity.onActivityResult：名称后各跟一个空格 */
	static String names(ArrayList list, String key) {
		// Each name gets a trailing space: boards A and B give "A B ", and an empty list gives an
		// empty string.
		String name = "";
		for (Object obj : list) {
			name = name + ((HashMap) obj).get(key) + " ";
		}
		return name;
	}
}
