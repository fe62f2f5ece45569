package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.c_2;
import com.cache.disk.ImageLoadCallback;

/**
 * Shows each loaded row image of the new-house list with NewHouseActivity's fade.
 */
class HouseImageLoadCallback extends ImageLoadCallback {
    final NewHouseActivity activity;

    HouseImageLoadCallback(NewHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, String imageUri, Bitmap loadedImage, c_2 options, b from) {
        activity.fadeInImage((ImageView) view, loadedImage);
    }
}
