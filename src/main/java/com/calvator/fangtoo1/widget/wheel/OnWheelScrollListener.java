/*
 * Callback pair called when a WheelView's scrolling starts and finishes.
 */
package com.calvator.fangtoo1.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
