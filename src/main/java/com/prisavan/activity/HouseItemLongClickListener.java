/*
 * A long press registers this listener on listViewRefreshable as the context-menu creator, and
 * each time the menu is built it reads the pressed row and adds items chosen by currentType. The
 * item ids run from 0 to 10 and none is repeated across the three modes. The selection handler can
 * therefore tell the mode and the action from the id alone.
 */
package com.prisavan.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.calvator.fangtoo1.R;

import java.util.Map;

/**
 * 长按一行弹出操作菜单；菜单项 id 由 RentalActivity.onContextItemSelected 处理。
 */
class HouseItemLongClickListener implements AdapterView.OnItemLongClickListener,
		View.OnCreateContextMenuListener {
	final RentalActivity activity;

	HouseItemLongClickListener(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.listViewRefreshable.setOnCreateContextMenuListener(this);
		// false：交给列表弹出上下文菜单
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// This cast holds for menus opened from an AdapterView row, and its position is used to
		// fetch the same row the list shows.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Map row = (Map) activity.listViewRefreshable.getItemAtPosition(info.position);
		if (row == null) {
			return;
		}
		// currentType is compared with == against the three type fields; if it matches none of
		// them, the menu gets no items.
		if (activity.currentType == activity.typeAll) {
			// Only a Boolean true gives the cancel item (id 10); a missing key or any other value
			// gives the plain refresh item (id 0).
			if (Boolean.TRUE.equals(row.get("IsRealRef"))) {
				menu.add(0, 10, 0, activity.getResources().getString(R.string.menu_cancel_subref));
			} else {
				menu.add(0, 0, 0, activity.getResources().getString(R.string.menu_subref));
			}
			menu.add(0, 1, 0, activity.getResources().getString(R.string.menu_edit));
			menu.add(0, 2, 0, activity.getResources().getString(R.string.menu_delete));
			menu.add(0, 3, 0, activity.getResources().getString(R.string.menu_ref_record));
			menu.add(0, 4, 0, activity.getResources().getString(R.string.menu_offline));
		} else if (activity.currentType == activity.typeSecond) {
			// The second mode reuses the edit, delete and record labels under new ids 5 to 7, so
			// its choices do not collide with the first mode's ids 1 to 3.
			menu.add(0, 5, 0, activity.getResources().getString(R.string.menu_edit));
			menu.add(0, 6, 0, activity.getResources().getString(R.string.menu_delete));
			menu.add(0, 7, 0, activity.getResources().getString(R.string.menu_ref_record));
		} else if (activity.currentType == activity.typeThird) {
			menu.add(0, 8, 0, activity.getResources().getString(R.string.menu_recovery));
			menu.add(0, 9, 0, activity.getResources().getString(R.string.menu_ref_record));
		}
	}
}
