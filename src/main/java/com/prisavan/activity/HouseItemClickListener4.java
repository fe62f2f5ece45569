/*
 * A plain tap reuses the long-press path: it installs the same menu builder as
 * HouseItemLongClickListener2, then asks the list to show the context menu for the tapped row.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点一行房源打开它的操作菜单 */
class HouseItemClickListener4 implements AdapterView.OnItemClickListener {
	final SecondHouseActivity activity;

	HouseItemClickListener4(SecondHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new HouseItemLongClickListener2(activity).onItemLongClick(parent, view, position, id);
		parent.showContextMenuForChild(view);
	}
}
