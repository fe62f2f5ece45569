/*
 * Closes NewHouseActivity's refresh-times popup on a tap. If there is no popup, or it is already
 * closed, the tap does nothing.
 */
package com.prisavan.activity;

import android.view.View;

class PopupContentClickListener implements View.OnClickListener {
   final NewHouseActivity activity;

   PopupContentClickListener(NewHouseActivity newhouseactivity) {
      this.activity = newhouseactivity;
   }

   @Override
   public void onClick(View view) {
      if (this.activity.subrefPopup != null && this.activity.subrefPopup.isShowing()) {
         this.activity.subrefPopup.dismiss();
      }
   }
}
