/*
 * Returns the tapped floor-plan image's Url to the calling screen with RESULT_OK, then closes the
 * chooser.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 选中一张户型图，把它的地址（"Url"）交回图片页 */
class RoomTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseRoomTypeActivity activity;

	RoomTypeItemClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the adapter, which holds Map rows.
		Map item = (Map) parent.getItemAtPosition(position);
		Intent data = new Intent(activity, UploadHousePictureActivity.class);
		// String.valueOf turns a missing Url into the text "null" rather than a null extra.
		data.putExtra("Url", String.valueOf(item.get("Url")));
		// setResult only hands this Intent back to the caller; its target class does not start
		// anything.
		activity.setResult(ChooseRoomTypeActivity.RESULT_OK, data);
		activity.finish();
	}
}
