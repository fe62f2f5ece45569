/*
 * Adapts a list of strings from DateSelectDialog2 to a wheel. Each row is inflated from
 * item_birth_year, and its text goes into the tempValue view.
 */
package com.prisavan.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.adapter.WheelTextAdapter;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

class DateWheelAdapter extends WheelTextAdapter {
	 final DateSelectDialog2 dialog;
	 protected DateWheelAdapter(DateSelectDialog2 dialog, Context context, ArrayList<String> list, int currentItem,
			 int maxTextSize, int minTextSize) {
		 super(context, R.layout.item_birth_year, 0, currentItem, maxTextSize, minTextSize);
		 this.dialog = dialog;
		 // The list is held by reference, so later changes the dialog makes to it are what
		 // getItemsCount and getItemText read.
		 items = list;
		 setItemTextResource(R.id.tempValue);
	 }

	 @Override
	 public View getItemView(int index, View cachedView, ViewGroup parent) {
		 return super.getItemView(index, cachedView, parent);
	 }

	 @Override
	 public int getItemsCount() {
		 return items.size();
	 }

	 ArrayList<String> items;
	 @Override
	 protected CharSequence getItemText(int index) {
		 return "" + items.get(index);
	 }
}
