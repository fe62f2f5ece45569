/*
 * Binds floor-plan grid cells: image views load their Url through the activity's imageLoader, and
 * other views are left to SimpleAdapter.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/** 户型图格子：按 Url 载入图片 */
class RoomTypeViewBinder implements SimpleAdapter.ViewBinder {
	final ChooseRoomTypeActivity activity;

	RoomTypeViewBinder(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView) {
			// textRepresentation is the bound value as text, here the image Url. Returning true
			// tells SimpleAdapter the view is handled.
			activity.imageLoader.display((ImageView) view, textRepresentation, activity.imageCallback);
			return true;
		}
		// Returning false lets SimpleAdapter bind non-image views itself.
		return false;
	}
}
