/*
 * Callback that receives two chosen strings, a pay way and a bail.
 */
package com.prisavan.dialog;

public interface OnRegionSelectedListener {
	public void onClick(String payWay, String bail);
}
