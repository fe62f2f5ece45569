/*
 * Callback given a WheelView together with an old and a new int value.
 */
package com.calvator.fangtoo1.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
