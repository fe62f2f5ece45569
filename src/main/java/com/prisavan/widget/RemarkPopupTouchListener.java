/*
 * Closes a CustomerRemarkPopup when a touch is lifted outside its pop_layout panel, comparing the
 * event position in the content view with the panel's edges.
 */
package com.prisavan.widget;

import android.view.MotionEvent;
import android.view.View;

import com.calvator.fangtoo1.R;

class RemarkPopupTouchListener implements View.OnTouchListener {

    final CustomerRemarkPopup popup;

    RemarkPopupTouchListener(CustomerRemarkPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View popLayout = popup.contentView.findViewById(R.id.pop_layout);
        int top = popLayout.getTop();
        int bottom = popLayout.getBottom();
        int left =  popLayout.getLeft();
        int right = popLayout.getRight();
        int y = (int) event.getY();
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top || y > bottom || x < left || x > right ) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event, so the rest of the touch sequence keeps reaching
        // this listener up to ACTION_UP.
        return true;
    }
}
