/*
 * Handles a row's subscribe-refresh button. It animates and shows the activity's popup centred on
 * the root view and dims the background to half alpha. It then makes the row's HouseId the only
 * entry in selectedOnlineIds and, after showing progress, calls loadTypedList with that id.
 */
package com.prisavan.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class SubRefreshClickListener implements View.OnClickListener {

		SubRefreshClickListener(HouseListAdapter2 adapter, Map lstItem) {
			this.adapter = adapter;
			this.lstItem = lstItem;
		}

		final HouseListAdapter2 adapter;
		final Map lstItem;

		@Override
		public void onClick(View v) {
			String id = lstItem.get("HouseId").toString();
			adapter.handler.activity.subrefLayout.startAnimation(AnimationUtils.loadAnimation(adapter.handler.activity,
					R.anim.activity_translate_in));
			adapter.handler.activity.subrefPopup.showAtLocation(adapter.handler.activity.rootView, Gravity.CENTER, 0, 0);
			adapter.handler.activity.setBackgroundAlpha(0.5f);
			// HouseId must parse as an int, or NumberFormatException is thrown after the popup is
			// already showing. totalCount then holds the house id, not a count.
			adapter.handler.activity.totalCount = Integer.parseInt(id);
			adapter.handler.activity.selectedOnlineIds = new JSONArray();
			adapter.handler.activity.selectedOnlineIds.put(adapter.handler.activity.totalCount);

			adapter.handler.activity.showProgress();
			adapter.handler.activity.loadTypedList(adapter.handler.activity.totalCount);

		}

	}
