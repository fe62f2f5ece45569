/*
 * Turns touches on a MatrixImageView into drags and pinch zooms by editing its image matrix, and
 * tells the view's MovingListener when the image owns the gesture. onTouch runs a small state
 * machine: the first finger starts a drag, a second finger switches to pinching, and lifting the
 * fingers snaps the image back inside its limits. Each drag step is clamped so the image edges
 * stay on screen. When the image already sits at an edge and the swipe is mainly horizontal,
 * onMoveEnd is called so that a parent pager can take over. Every event is also passed to the
 * view's GestureDetector.
 */
package com.prisavan.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
* 触屏事件监听器
*
*/
public class MatrixTouchListener implements View.OnTouchListener {

    /**
     * Point that the next drag step is measured from; it is set on ACTION_DOWN and after each
     * applied step.
     */
    private PointF lastPoint;
    private float lastDistance;
    /**
     * 0 before any touch, 1 while dragging, 2 while pinching, and 3 when prepareScaleType finds
     * ScaleType.CENTER, in which case moves only release the pager.
     */
    private int touchMode;

    final MatrixImageView view;
    /**
     * Set by resetEdgeFlags on ACTION_DOWN. canScrollLeft is false when the image's right edge is
     * already inside the view, and canScrollRight is false when its left edge is.
     * pageSwitchPending stays true until the image actually pans.
     */
    boolean canScrollLeft, canScrollRight, pageSwitchPending;
    /** 双击放大时的缩放倍数 */
    float doubleTapScale;
    /** 捏合时允许缩放的最大倍数 */
    float maxScale;

    private Matrix workMatrix;

    public MatrixTouchListener(MatrixImageView view) {
        this.view = view;
        maxScale = 6;
        doubleTapScale = 2;
        touchMode = 0;
        workMatrix = new Matrix();
        pageSwitchPending = false;
        lastPoint = new PointF();
    }

    private float clampDy(float[] matrixValues, float dy) {
        float height = view.getHeight();

        // An image shorter than the view is not moved vertically; otherwise dy is cut so the top
        // edge stays at or above the view top and the bottom edge at or below the view bottom.
        if (view.displayHeight * matrixValues[Matrix.MSCALE_Y] < height) {
            dy = 0;
        } else if (matrixValues[Matrix.MTRANS_Y] + dy > 0) {
            dy = -matrixValues[Matrix.MTRANS_Y];
        } else if (matrixValues[Matrix.MTRANS_Y] + dy < -(view.displayHeight
                * matrixValues[Matrix.MSCALE_Y] - height)) {
            dy = -(view.displayHeight * matrixValues[Matrix.MSCALE_Y] - height)
                    - matrixValues[Matrix.MTRANS_Y];
        }
        return dy;
    }

    private float clampDx(float[] matrixValues, float dx, float dy) {
        float width = view.getWidth();
        // A leftward swipe cannot pan when the right edge is already in view. If the swipe is
        // mostly horizontal (|dx| * 0.4 > |dy|; for example dx -30 with dy 10 gives 12 > 10) and
        // the image has not moved yet, the pager is released.
        if (!canScrollLeft && dx < 0) {
            if (Math.abs(dx) * 0.4f > Math.abs(dy) && pageSwitchPending) {
                notifyMoveEnd();
            }
            dx = 0;
        } else if (!canScrollRight && dx > 0) {
            if (Math.abs(dx) * 0.4f > Math.abs(dy) && pageSwitchPending) {
                notifyMoveEnd();
            }
            dx = 0;
        } else {
            // Once a pan is allowed, both flags open and pageSwitchPending is cleared, so for the
            // rest of this gesture the edges are handled by the clamp below and the pager is not
            // released from here.
            canScrollLeft = true;
            canScrollRight = true;
            if (pageSwitchPending) {
                pageSwitchPending = false;
            }

            // Example: an image with displayWidth 1000 at scale 2 is 2000 wide in a 1080 view, so
            // the translation may go down to -920; starting from -900, a dx of -50 becomes -20.
            if (view.displayWidth * matrixValues[Matrix.MSCALE_X] < width) {
                dx = 0;
            } else if (matrixValues[Matrix.MTRANS_X] + dx > 0) {
                dx = -matrixValues[Matrix.MTRANS_X];
            } else if (matrixValues[Matrix.MTRANS_X] + dx < -(view.displayWidth
                    * matrixValues[Matrix.MSCALE_X] - width)) {
                dx = -(view.displayWidth * matrixValues[Matrix.MSCALE_X] - width)
                        - matrixValues[Matrix.MTRANS_X];
            }
        }
        return dx;
    }

    private PointF getScaleCenter(float expectedScale, float[] matrixValues) {
        PointF center;
        // Zooming in, or shrinking below minScale (undone on release), pivots on the view centre.
        if ((matrixValues[Matrix.MSCALE_X] * expectedScale < view.minScale)
                || expectedScale >= 1) {
            center = new PointF(view.getWidth() / 2, view.getHeight() / 2);
        } else {
            boolean validIndicator;
            float xMiddle = view.getWidth() / 2;

            float xMiddle1 = view.getWidth() / 2;
            float xMiddle2;
            // When shrinking, the pivot moves to the left view edge if the scaled distance from
            // the image's left edge to the centre falls under half the width. It moves to the
            // right view edge if the scaled right edge falls short of the view width, and this
            // check wins when both hold.
            validIndicator = (xMiddle1 - matrixValues[Matrix.MTRANS_X])
                    * expectedScale < view.getWidth() / 2;
            if (validIndicator) {
                xMiddle2 = 0;
            } else {
                xMiddle2 = xMiddle;
            }
            validIndicator = (view.displayWidth * matrixValues[Matrix.MSCALE_X]
                    + matrixValues[Matrix.MTRANS_X]) * expectedScale < view
                    .getWidth();
            if (validIndicator) {
                xMiddle2 = view.getWidth();
            }
            center = new PointF(xMiddle2, view.getHeight() / 2);
        }
        return center;
    }

    private float limitScale(float expectedScale, float[] matrixValues) {
        // maxScale caps the absolute matrix scale, not a multiple of minScale: at scale 4 a
        // requested step of 2 becomes 6 / 4 = 1.5.
        if (matrixValues[Matrix.MSCALE_X] * expectedScale > maxScale) {
            expectedScale = maxScale / matrixValues[Matrix.MSCALE_X];
        }
        return expectedScale;
    }

    private void notifyMoveStart() {
        if (view.movingListener != null) {
            view.movingListener.onMoveStart();
        }
    }

    private void notifyMoveEnd() {
        if (view.movingListener != null) {
            view.movingListener.onMoveEnd();
        }
    }

    private void onPinchZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }

        float newDistance = spacing(event);
        // A spacing of 10 pixels or less is ignored, and lastDistance keeps its old value.
        if (newDistance > 10f) {
            // Steps are relative: fingers moving from 200 to 220 pixels apart scale the current
            // matrix by 1.1.
            float scale = newDistance / lastDistance;
            lastDistance = newDistance;

            workMatrix.set(view.getImageMatrix());
            float[] matrixValues = new float[9];
            workMatrix.getValues(matrixValues);

            scale = limitScale(scale, matrixValues);

            PointF center = getScaleCenter(scale, matrixValues);
            workMatrix.postScale(scale, scale, center.x, center.y);

            view.setImageMatrix(workMatrix);
        }
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void resetEdgeFlags() {
        canScrollLeft = true;
        canScrollRight = true;
        pageSwitchPending = true;
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        if( values[Matrix.MTRANS_X] >= 0 ) {
            canScrollRight = false;
        }
        float width = view.displayWidth * values[Matrix.MSCALE_X];
        if( values[Matrix.MTRANS_X] + width  <= view.getWidth() ) {
            canScrollLeft = false;
        }
    }

    private boolean isZoomed() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // This is an exact float comparison, so any scale that differs from the fitted one counts
        // as zoomed.
        return values[Matrix.MSCALE_X] != view.minScale;
    }

    private void restoreAfterTouch() {
        float[] values = new float[9];
        // On release, an image smaller than the fit is reset to the base matrix. Otherwise an
        // image shorter than the view is recentred vertically; for example, a height of 1200 in a
        // 1920 view gets an offset of 360.
        if (isBelowMinScale()) {
            workMatrix.set(view.baseMatrix);
            view.setImageMatrix(workMatrix);
        } else {
            view.getImageMatrix().getValues(values);
            float height = view.displayHeight * values[Matrix.MSCALE_Y];
            if (height < view.getHeight()) {
                float middleY = (view.getHeight() - height) / 2;
                if (middleY != values[Matrix.MTRANS_Y]) {
                    workMatrix.set(view.getImageMatrix());
                    workMatrix.postTranslate(0, middleY
                            - values[Matrix.MTRANS_Y]);
                    view.setImageMatrix(workMatrix);
                }
            }
        }
    }

    private boolean isBelowMinScale() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] < view.minScale;
    }

    private void prepareScaleType() {
        // MATRIX mode is needed for setImageMatrix to take effect; a CENTER image keeps its mode,
        // and drag and pinch are disabled for this touch.
        if (view.getScaleType() != ImageView.ScaleType.CENTER) {
            view.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            touchMode = 3;
        }
    }

    public void resetZoom() {
        float targetScale;

        // Alternates between the fit and doubleTapScale times the fit, both built from baseMatrix
        // around the view centre.
        if (isZoomed()) {
            targetScale = 1;
        } else {
            targetScale = doubleTapScale;
        }

        workMatrix.set(view.baseMatrix);
        workMatrix.postScale(targetScale, targetScale, view.getWidth() / 2, view.getHeight() / 2);
        view.setImageMatrix(workMatrix);
    }

    public void onDrag(MotionEvent event) {
        // A fitted image is not panned; releasing the pager lets the swipe change the page.
        if (isZoomed()) {
            float dx = event.getX() - lastPoint.x;
            float dy = event.getY() - lastPoint.y;
            // 移动距离超过10时才处理,防止触屏事件过于敏感
            if (Math.sqrt(dx * dx + dy * dy) > 10) {
                // The reference point moves only when a step is applied, so small moves add up
                // until they pass 10 pixels.
                lastPoint.set(event.getX(), event.getY());

                workMatrix.set(view.getImageMatrix());

                float[] matrixValues = new float[9];
                workMatrix.getValues(matrixValues);

                // dy is clamped first so that the horizontal-dominance test in clampDx sees the
                // vertical movement that will actually be applied.
                dy = clampDy(matrixValues, dy);
                dx = clampDx(matrixValues, dx, dy);

                workMatrix.postTranslate(dx, dy);
                view.setImageMatrix(workMatrix);
            }
        } else {
            notifyMoveEnd();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                lastPoint.set(event.getX(), event.getY());
                // prepareScaleType runs after touchMode is set to 1 so that it can override it
                // with 3; notifyMoveStart locks the pager before any move.
                prepareScaleType();
                notifyMoveStart();
                resetEdgeFlags();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // In mode 3 the second finger is consumed here and never reaches the gesture
                // detector.
                if (touchMode != 3) {
                    touchMode = 2;
                    lastDistance = spacing(event);
                    break;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2) {
                    onPinchZoom(event);
                } else if (touchMode == 1) {
                    onDrag(event);
                } else {
                    notifyMoveEnd();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restoreAfterTouch();
                notifyMoveEnd();
                break;
        }

        return view.gestureDetector.onTouchEvent(event);
    }

}
