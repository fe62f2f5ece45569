/*
 * Wheel adapter over an array: each element's toString is its display text, and the element itself
 * is its value.
 */
package com.calvator.fangtoo1.widget.wheel;

/**
 * 数组滚轮适配器；项的值就是项本身
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indices return null, which WheelView draws as an empty row.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public Object getItemValue(int index) {
		if (index >= 0 && index < items.length) {
			return items[index];
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	/** 不限长度 */
	@Override
	public int getMaximumLength() {
		return -1;
	}
}
