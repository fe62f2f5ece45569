/*
 * A new menu builder replaces the old one on every press, so each menu matches the row just
 * pressed. HouseItemClickListener4 calls this method directly for plain taps.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 长按一行房源：按它是否已预约刷新建菜单，菜单由列表弹出 */
class HouseItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final SecondHouseActivity activity;

	HouseItemLongClickListener2(SecondHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row that is not a Map, or has no Boolean true under IsRealRef, gives false.
		boolean subRef = item instanceof Map
				&& Boolean.TRUE.equals(((Map) item).get("IsRealRef"));
		activity.listView.setOnCreateContextMenuListener(new HouseContextMenuListener2(this, subRef));
		return false;
	}
}
