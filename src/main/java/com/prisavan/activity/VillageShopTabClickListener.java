/*
 * Sets listType to "buildings" before asking the activity to confirm removal of the tapped
 * position, so the request refers to the village list.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点服务小区列表的一项：确认后移除 */
final class VillageShopTabClickListener implements AdapterView.OnItemClickListener {
	final VillageShopActivity activity;

	VillageShopTabClickListener(VillageShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.listType = "buildings";
		activity.showRemoveDialog(position);
	}
}
