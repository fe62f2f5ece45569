/*
 * Applies one template-page reply to HouseDescriptionTemplateActivity and stops the refresh state
 * first. Code 4 forces a new login. Code 1 shows the empty view only when nothing is loaded. Other
 * failures show the reload view on an empty list and a toast otherwise. Code 0 appends the page,
 * stores the page count and advances pageNumber.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/** 把一页模板接到列表后面；1 无模板，4 登录过期，其他为失败 */
class TemplateListHandler extends Handler {
	final HouseDescriptionTemplateActivity activity;

	TemplateListHandler(HouseDescriptionTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clearing refreshing lets TemplateRefreshListener start the next pull-up load.
		activity.refreshing = false;
		activity.listView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what == 1 && activity.templates.isEmpty()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		// Code 1 with rows already shown leaves the list as it is.
		if (msg.what == 1) {
			return;
		}
		if (msg.what != 0) {
			if (activity.templates.isEmpty()) {
				activity.reloadView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		ArrayList page = msg.getData().getParcelableArrayList("templates");
		// TemplateRefreshListener compares pageNumber against this page count to decide whether
		// more pages remain.
		activity.currentState = msg.getData().getInt("pagecount");
		activity.templates.addAll(page);
		// Advanced only on success, so after a failure the same page is requested again on the
		// next pull-up.
		activity.pageNumber++;
		// The adapter wraps the templates list itself, so later pages need only addAll followed by
		// notifyDataSetChanged.
		if (activity.adapter == null) {
			activity.adapter = new SimpleAdapter(activity, activity.templates,
					R.layout.item_description_template, new String[] { "Title", "Content" },
					new int[] { R.id.tv_template_title, R.id.tv_template_content });
			activity.innerListView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.emptyView.setVisibility(activity.templates.isEmpty() ? View.VISIBLE : View.GONE);
		activity.innerListView.setVisibility(View.VISIBLE);
	}
}
