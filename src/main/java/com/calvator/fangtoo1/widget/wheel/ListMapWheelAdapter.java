/*
 * Adapts a list of maps to WheelAdapter: each entry's "name" is its label and its "code" is its
 * value, and any index outside the list yields null.
 */
package com.calvator.fangtoo1.widget.wheel;

import java.util.List;
import java.util.Map;

public class ListMapWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1;
	private List<Map<String, Object>> items;
	private int length;

	public ListMapWheelAdapter(List<Map<String, Object>> items, int length) {
		this.items = items;
		this.length = length;
	}

	public ListMapWheelAdapter(List<Map<String, Object>> items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.size()) {
			// The cast throws ClassCastException when a "name" entry is not a String, and a
			// missing key gives null.
			return (String) items.get(index).get("name");
		}
		return null;
	}

	@Override
	public Object getItemValue(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index).get("code");
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
