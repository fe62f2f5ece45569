package com.prisavan.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * One name, two callers: NewHouseActivity's schedule popup (on dismiss) and MyDataActivity's photo
 * popup (a touch on its content outside the buttons closes it).
 */
class PopupDismissListener implements PopupWindow.OnDismissListener, View.OnTouchListener {
   final NewHouseActivity activity;
   final MyDataActivity dataActivity;

   PopupDismissListener(NewHouseActivity newhouseactivity) {
      this.activity = newhouseactivity;
      this.dataActivity = null;
   }

   PopupDismissListener(MyDataActivity mydataactivity) {
      this.activity = null;
      this.dataActivity = mydataactivity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if (this.dataActivity.popupWindow != null && this.dataActivity.popupWindow.isShowing()) {
         this.dataActivity.popupWindow.dismiss();
      }
      return false;
   }

   @Override
   public void onDismiss() {
      // Brings the window back to full opacity after it was dimmed to 0.5 when the popup opened.
      this.activity.setWindowAlpha(1.0F);
   }
}
