/*
 * Turns double taps and confirmed single taps into zoom changes and tap callbacks on a
 * PhotoAttacher, which supplies the scale levels, the display rectangle and the listeners. With no
 * attacher set, every handler returns false.
 */
package com.prisavan.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片浏览器手势监听类
 */

public class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {
    private PhotoAttacher attacher;

    public PhotoViewGestureListener(PhotoAttacher attacher){
        setAttacher(attacher);
    }
    public void setAttacher(PhotoAttacher attacher){
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean res = false;
        if (attacher != null) {
            res = true;
            // An ArrayIndexOutOfBoundsException from the attacher is swallowed; the scale is left
            // as it was and true is still returned.
            try {
                // For example, with min 1, medium 1.75 and max 3: a scale of 1 goes to 1.75, 1.75
                // goes to 3, and 3 or more goes back to 1, each zooming around the tap point.
                float scale = attacher.getScale();
                float x = e.getX();
                float y = e.getY();

                // 在最小、中间、最大缩放级别之间循环切换
                if (scale < attacher.getMediumScale()) {
                    attacher.setScale(attacher.getMediumScale(), x, y, true);
                } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e1){
            }
        }
        return res;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean res = false;
        if (attacher != null){
            ImageView imageView = attacher.getImageView();
            if (null != attacher.getOnPhotoTapListener()){
                RectF displayRect = attacher.getDisplayRect();
                if (null != displayRect){
                    final float x = e.getX();
                    final float y = e.getY();
                    // Taps outside the drawn image are not reported as photo taps. Inside it,
                    // coordinates become fractions: with left 100 and width 400, x 300 gives 0.5.
                    if (displayRect.contains(x, y)) {
                        float xPercentage = (x - displayRect.left) / displayRect.width();
                        float yPercentage = (y - displayRect.top) / displayRect.height();
                        attacher.getOnPhotoTapListener().onPhotoTap(imageView, xPercentage, yPercentage);
                        res = true;
                    }
                }
            }
            // When no photo tap was delivered, this falls back to the view listener with raw view
            // coordinates, and the method still returns false.
            if (!res && attacher.getOnViewTapListener() != null){
                attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }
        return res;
    }
}
