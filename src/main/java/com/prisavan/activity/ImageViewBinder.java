/*
 * Binds Bitmap values into ImageViews for SimpleAdapter and returns false for any other view or
 * value, so the adapter falls back to its default binding.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageViewBinder
    implements android.widget.SimpleAdapter.ViewBinder
{

    @Override
    public boolean setViewValue(View view, Object obj, String s)
    {
        boolean flag = false;
        if((view instanceof ImageView) && (obj instanceof Bitmap))
        {
            ((ImageView)view).setImageBitmap((Bitmap)obj);
            flag = true;
        }
        return flag;
    }

    final HouseListHandler handler;

    ImageViewBinder(HouseListHandler houselisthandler)
    {
        super();
        handler = houselisthandler;
    }
}
