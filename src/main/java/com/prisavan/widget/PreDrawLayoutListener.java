/*
 * One-shot pre-draw hook: once the view has a size, it computes the MatrixImageView's base matrix
 * and then unregisters itself so later frames skip it.
 */
package com.prisavan.widget;

import android.view.ViewTreeObserver;

/**
* 绘制前调用,此时可获取getWidth()值
*
*/
class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final MatrixImageView view;

    PreDrawLayoutListener(MatrixImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.computeBaseMatrix();
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the current frame draw.
        return true;
    }
}
