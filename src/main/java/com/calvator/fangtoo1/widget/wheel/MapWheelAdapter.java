/*
 * Adapts one map to WheelAdapter, using its keys as labels and their mapped objects as values.
 */
package com.calvator.fangtoo1.widget.wheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1;
	private Map<String, Object> items;
	private List<String> keys = new ArrayList<String>();
	private int length;

	public MapWheelAdapter(Map<String, Object> items, int length) {
		this.items = items;
		this.length = length;
		// Keys are copied once, in the map's iteration order, so later key changes in the map do
		// not alter labels or count.
		keys.addAll(items.keySet());
	}

	public MapWheelAdapter(Map<String, Object> items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < keys.size()) {
			return keys.get(index);
		}
		return null;
	}

	@Override
	public Object getItemValue(int index) {
		if (index >= 0 && index < keys.size()) {
			// The value is looked up by label on each call, so it reflects the map's current
			// contents.
			return items.get(getItem(index));
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return keys.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
