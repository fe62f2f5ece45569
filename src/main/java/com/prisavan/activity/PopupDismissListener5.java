/*
 * Restores full window opacity when a popup is dismissed, undoing the 0.5 alpha that
 * SingleRefreshClickListener sets when it shows the subref popup.
 */
package com.prisavan.activity;

import android.widget.PopupWindow;

class PopupDismissListener5 implements PopupWindow.OnDismissListener {
   final SecondHouseActivity activity;

   PopupDismissListener5(SecondHouseActivity secondhouseactivity) {
      this.activity = secondhouseactivity;
   }

   @Override
   public void onDismiss() {
      this.activity.setWindowAlpha(1.0F);
   }
}
