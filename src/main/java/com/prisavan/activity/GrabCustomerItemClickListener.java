/*
 * Any tap in the grabbable-customer list asks to grab one customer of the current filterType. The
 * tapped row's position is not used.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点可抢客户列表的一项：抢当前类别的一个客户 */
final class GrabCustomerItemClickListener implements AdapterView.OnItemClickListener {
	final GrabCustomerActivity activity;

	GrabCustomerItemClickListener(GrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// filterType goes out as the message's what, which EmptyMessageHandler reads as the
		// category.
		activity.handler.sendEmptyMessage(activity.filterType);
	}
}
