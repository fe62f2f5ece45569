/*
 * Binds one customer and its list positions to the customer menu, and forwards the star, delete
 * and remark actions to the customer tab with them.
 */
package com.prisavan.fragment;

import com.prisavan.message.model.AttentionCustom;
import com.prisavan.widget.ContactsMenuListener;

/**
 * The customer menu's actions on one customer.
 */
final class AttentionActionCallback implements ContactsMenuListener {
	final TabCustomer tab;
	final AttentionCustom item;
	final int groupPosition;
	final int childPosition;

	AttentionActionCallback(TabCustomer tab, AttentionCustom item, int groupPosition, int childPosition) {
		this.tab = tab;
		this.item = item;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onStar(boolean isStar) {
		// The star action is forwarded only when the requested state differs from the current one,
		// so picking the same state again does nothing.
		if (isStar != item.isStar()) {
			tab.starCustomer(item);
		}
	}

	@Override
	public void onDelete() {
		tab.attentionForBroker(item, groupPosition, childPosition);
	}

	@Override
	public void onRemark() {
		tab.openRemarkActivity(item, groupPosition, childPosition);
	}
}
