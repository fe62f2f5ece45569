/*
 * Callback that receives the index of the item the user selected.
 */
package com.prisavan.message.adapter;

public interface PositionListener {
	void onItemSelected(int index);
}
