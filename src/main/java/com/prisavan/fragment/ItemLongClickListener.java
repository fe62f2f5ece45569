/*
 * Opens the star menu for the customer under a long press, passing its group and child so the menu
 * knows which row it acts on.
 */
package com.prisavan.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.prisavan.message.model.AttentionCustom;

/**
 * A long press on a customer: the menu to remark, star or unfollow him.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TabCustomer tab;

	ItemLongClickListener(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The flat list position also counts group rows, so it is first mapped to a packed
		// group/child position.
		long packed = tab.listView.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			// Returning false leaves a long press on a group header unhandled.
			return false;
		}
		int group = ExpandableListView.getPackedPositionGroup(packed);
		int child = ExpandableListView.getPackedPositionChild(packed);
		tab.showStarPopup((AttentionCustom) tab.listAdapter.getChild(group, child), group, child);
		return true;
	}
}
