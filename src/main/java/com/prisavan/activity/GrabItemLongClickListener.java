/*
 * A long press installs this listener as the list's context-menu creator, and the menu it builds
 * holds one item, id 0, labelled with releaseText.
 */
package com.prisavan.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

/**
 * 长按已抢客户（HouseLongClickListener：已抢房源）：不消费长按，列表随即弹出上下文菜单，菜单项 0 为释放
 * （见 onContextItemSelected）
 */
class GrabItemLongClickListener implements AdapterView.OnItemLongClickListener,
		View.OnCreateContextMenuListener {
	final String releaseText;

	GrabItemLongClickListener(HasGrabCustomerActivity activity) {
		this("释放该客户");
	}

	GrabItemLongClickListener(String releaseText) {
		this.releaseText = releaseText;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		parent.setOnCreateContextMenuListener(this);
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The arguments are group 0, item id 0 and order 0, so the selection callback must look
		// for item id 0 to release.
		menu.add(0, 0, 0, releaseText);
	}
}
