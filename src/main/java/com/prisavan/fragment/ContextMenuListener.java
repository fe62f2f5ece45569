/*
 * Adds a single delete item to the menu of a long-pressed conversation, with its group, id and
 * order all set to 0.
 */
package com.prisavan.fragment;

import android.view.ContextMenu;
import android.view.View;

import com.calvator.fangtoo1.R;

/**
 * 长按会话：删除会话（菜单项0，见 TabHome.onContextItemSelected）
 */
final class ContextMenuListener implements View.OnCreateContextMenuListener {
	final TabHome tab;

	ContextMenuListener(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, R.string.home_delete_chat);
	}
}
