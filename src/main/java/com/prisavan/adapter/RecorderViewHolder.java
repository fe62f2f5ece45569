/*
 * Caches the title and content views of one RecorderAdapter row, keeping a reference to that
 * adapter.
 */
package com.prisavan.adapter;

import android.view.View;
import android.widget.TextView;

/*
 * RecorderAdapter 列表项视图持有者。
 */
class RecorderViewHolder {
	
	final RecorderAdapter adapter;
	
	RecorderViewHolder(RecorderAdapter adapter){
		this.adapter=adapter;
	}
	
	TextView titleView;
	View contentView;
}
