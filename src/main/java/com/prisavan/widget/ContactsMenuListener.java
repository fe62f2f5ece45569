/*
 * Callbacks from the contacts popup menu for starring, deleting and remarking a contact.
 */
package com.prisavan.widget;

public interface ContactsMenuListener {
	/**
	 * 加星监听事件
	 */
	void onStar(boolean isStar);
	/**
	 * 删除监听事件
	 */
	void onDelete();
	/**
	 * 备注监听事件
	 */
	void onRemark();
}
