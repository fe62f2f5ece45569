package com.prisavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items of a WheelView: each item is the given layout with its text in the item text view.
 * The item at currentItem starts at the large text size, every other at the small one.
 */
public abstract class WheelTextAdapter {
	protected final Context context;
	private final int itemResource;
	private int itemTextResource;
	private final int currentItem;
	private final int maxTextSize, minTextSize;
	private final ArrayList<View> itemViews = new ArrayList<View>();

	protected WheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentItem, int maxTextSize, int minTextSize) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.currentItem = currentItem;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The text views of every item made so far. */
	public ArrayList<View> getItemViews() {
		return itemViews;
	}

	public View getItemView(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		if (cachedView == null) {
			itemViews.add(text);
			text.setTextSize(index == currentItem ? maxTextSize : minTextSize);
		}
		text.setText(getItemText(index));
		return view;
	}
}
