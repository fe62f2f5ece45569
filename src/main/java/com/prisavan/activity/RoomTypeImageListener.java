/*
 * Passes each loaded Bitmap for a room-type view to ChooseRoomTypeActivity.setImageWithFade; the
 * overload that receives current and total counts does nothing.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

class RoomTypeImageListener extends d {
    final ChooseRoomTypeActivity activity;

    RoomTypeImageListener(ChooseRoomTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, String imageUri,
                                  Bitmap loadedImage, c_2 options, b from) {
        // The view is cast to ImageView, so this listener only suits image views.
        activity.setImageWithFade((ImageView) view, loadedImage);
    }

    @Override
    public void a(View view, String imageUri,
                                         c_2 options, long current, long total) {
    }
}
