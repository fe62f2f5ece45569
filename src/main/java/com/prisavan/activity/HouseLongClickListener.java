/*
 * Gives GrabItemLongClickListener the label for its single release menu item.
 */
package com.prisavan.activity;

/** 长按已抢房源：菜单项 0 为释放 */
final class HouseLongClickListener extends GrabItemLongClickListener {
	HouseLongClickListener(HasGrabHouseActivity activity) {
		super("释放该房源");
	}
}
