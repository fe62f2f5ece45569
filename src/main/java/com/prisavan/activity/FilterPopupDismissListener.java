/*
 * When the filter popup closes for any reason, the shade layer behind it is hidden.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.PopupWindow;

/** 下拉框关闭时去掉遮罩 */
class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
	final ChooseRoomTypeActivity activity;

	FilterPopupDismissListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.shadeLayout.setVisibility(View.GONE);
	}
}
