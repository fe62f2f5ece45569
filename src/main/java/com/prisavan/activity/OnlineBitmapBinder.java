/*
 * Lets a SimpleAdapter put Bitmap values straight into ImageView targets; the handler passed in is
 * stored but not read by this binder.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class OnlineBitmapBinder implements SimpleAdapter.ViewBinder {
    final RentalResultHandler handler;

    OnlineBitmapBinder(final RentalResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning true tells SimpleAdapter this view is bound; false leaves every other view and
        // value pairing to SimpleAdapter's default binding.
        if ((view instanceof ImageView) && (data instanceof Bitmap)) {
            ImageView iv = (ImageView) view;
            iv.setImageBitmap((Bitmap) data);
            return true;
        }
        return false;
    }
}
