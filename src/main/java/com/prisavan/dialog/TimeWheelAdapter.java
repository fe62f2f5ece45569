/*
 * Serves TimeSelectDialog's hour and minute lists to a WheelView. The count is the list size and
 * each item's text is its string, and the item_birth_year layout and tempValue id are handed to
 * WheelTextAdapter. The list is kept by reference, so the dialog's later clear and refill change
 * what this adapter serves.
 */
package com.prisavan.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.adapter.WheelTextAdapter;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

class TimeWheelAdapter extends WheelTextAdapter 
{
	protected TimeWheelAdapter(TimeSelectDialog dialog1, Context context, ArrayList items, int selectedItem, int selectedTextSize, int textSize)
	{
		super(context, R.layout.item_birth_year, 0, selectedItem, selectedTextSize, textSize);
		dialog = dialog1;
		this.items = items;
		
		setItemTextResource(R.id.tempValue);
	}
	
	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent)
	{			
		return super.getItemView(index, cachedView, parent);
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

	final TimeSelectDialog dialog;
	ArrayList<String> items;
}
