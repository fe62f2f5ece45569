/*
 * Closes RentalActivity's popup on a click, and does nothing if the popup was never created or is
 * already closed.
 */
package com.prisavan.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final RentalActivity activity;

	PopupDismissClickListener(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.subrefPopup != null && activity.subrefPopup.isShowing()) {
			activity.subrefPopup.dismiss();
		}
	}
}
