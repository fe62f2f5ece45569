/*
 * Dismisses a PictureMenuPopup when a touch is lifted above the top of its pop_layout panel, and
 * consumes every touch on the content view by returning true.
 */
package com.prisavan.widget;

import android.view.MotionEvent;
import android.view.View;

import com.calvator.fangtoo1.R;

class PictureMenuTouchListener implements View.OnTouchListener {

    final PictureMenuPopup menu;

    PictureMenuTouchListener(PictureMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = menu.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                menu.dismiss();
            }
        }
        return true;
    }
}
