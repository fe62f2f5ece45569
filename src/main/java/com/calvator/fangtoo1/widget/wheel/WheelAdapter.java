/*
 * Contract supplying a wheel's labels, per-index values, item count and maximum length.
 */
package com.calvator.fangtoo1.widget.wheel;

public interface WheelAdapter {
    public String getItem(int index);

    public Object getItemValue(int index);

    public int getItemsCount();

    public int getMaximumLength();
}
