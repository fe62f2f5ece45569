package com.prisavan.photoview;

import android.view.View;

/**
 * Told where a tap fell on the displayed photo, as fractions of its width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
