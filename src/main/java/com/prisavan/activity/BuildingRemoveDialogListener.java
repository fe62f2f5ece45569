/*
 * Removes the building at a fixed position from the activity's list when the dialog button is
 * pressed, refreshes the adapter and shows the add button again.
 */
package com.prisavan.activity;

import android.content.DialogInterface;
import android.view.View;

/** 确认移除一个服务小区（保存后生效） */
final class BuildingRemoveDialogListener implements DialogInterface.OnClickListener {
	final VillageShopActivity activity;
	final int position;

	BuildingRemoveDialogListener(VillageShopActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position is fixed when the listener is built, so the list must not have shifted before
		// the click.
		activity.buildings.remove(position);
		activity.buildingAdapter.notifyDataSetChanged();
		activity.addBuildingButton.setVisibility(View.VISIBLE);
		dialog.dismiss();
	}
}
