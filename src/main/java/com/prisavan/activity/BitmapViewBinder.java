/*
 * Lets a SimpleAdapter show Bitmap values in ImageView slots of a row.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class BitmapViewBinder implements SimpleAdapter.ViewBinder {

    final HouseListHandler helper;

    BitmapViewBinder(HouseListHandler helper) {
        this.helper = helper;
    }

    public boolean setViewValue(View view, Object data, String text) {
        // Returning false hands any other view or value back to SimpleAdapter's own binding for
        // that slot.
        if (!(view instanceof ImageView) || !(data instanceof Bitmap)) {
            return false;
        }
        ((ImageView) view).setImageBitmap((Bitmap) data);
        return true;
    }
}
