/*
 * Sets listType to "boards" before asking the activity to confirm removal of the tapped position,
 * so the request refers to the board list.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点服务板块列表的一项：确认后移除 */
final class VillageShopItemClickListener implements AdapterView.OnItemClickListener {
	final VillageShopActivity activity;

	VillageShopItemClickListener(VillageShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.listType = "boards";
		activity.showRemoveDialog(position);
	}
}
