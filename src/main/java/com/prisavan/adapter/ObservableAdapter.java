/*
 * Declares what a list adapter must expose: observer registration, item and empty views, and the
 * item count.
 */
package com.prisavan.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ObservableAdapter {
	void unregisterObserver(DataSetObserver observer);
	void registerObserver(DataSetObserver observer);
	View getView(int position, View convertView, ViewGroup parent);
	View getEmptyView(View convertView, ViewGroup parent);
	int getCount();
}
