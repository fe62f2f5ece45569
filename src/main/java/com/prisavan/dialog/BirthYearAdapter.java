/*
 * Exposes a list as wheel items: the count is the list's size and each item's text is its element
 * as a string, shown in the tempValue view of the item_birth_year layout.
 */
package com.prisavan.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.adapter.WheelTextAdapter;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

class BirthYearAdapter extends WheelTextAdapter
{

	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent)
	{
		View view = super.getItemView(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount()
	{
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index)
	{
		return "" + items.get(index);
	}

	ArrayList<String> items;
	final PayWaySelectDialog dialog;

	protected BirthYearAdapter(PayWaySelectDialog dialog, Context context,
			ArrayList items, int currentItem, int selectedTextSize,
			int normalTextSize)
	{
		super(context, R.layout.item_birth_year, 0, currentItem,
				selectedTextSize, normalTextSize);
		this.dialog = dialog;
		// Keeps the caller's list object itself, so later changes to that list change what the
		// wheel counts and shows.
		this.items = items;
		setItemTextResource(R.id.tempValue);
	}
}
