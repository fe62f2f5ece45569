/*
 * Closes the activity's subref popup on click. A null or already hidden popup is left alone, so
 * repeated clicks do nothing further.
 */
package com.prisavan.activity;

import android.view.View;

class PopupDismissClickListener2 implements View.OnClickListener {
   final SecondHouseActivity activity;

   PopupDismissClickListener2(SecondHouseActivity secondhouseactivity) {
      this.activity = secondhouseactivity;
   }

   @Override
   public void onClick(View paramView) {
      if (this.activity.subrefPopup != null && this.activity.subrefPopup.isShowing()) {
         this.activity.subrefPopup.dismiss();
      }
   }
}
