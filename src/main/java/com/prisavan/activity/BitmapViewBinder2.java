/*
 * Puts Bitmap row values straight into their ImageView targets when a SimpleAdapter binds a row.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class BitmapViewBinder2 implements SimpleAdapter.ViewBinder {

    final HouseListHandler helper;

    BitmapViewBinder2(HouseListHandler helper) {
        this.helper = helper;
    }

    public boolean setViewValue(View view, Object data, String text) {
        // Any pairing other than ImageView plus Bitmap returns false, so SimpleAdapter falls back
        // to its standard text or image binding.
        if (!(view instanceof ImageView) || !(data instanceof Bitmap)) {
            return false;
        }
        ((ImageView) view).setImageBitmap((Bitmap) data);
        return true;
    }

}
