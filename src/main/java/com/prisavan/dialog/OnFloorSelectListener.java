package com.prisavan.dialog;

/**
 * Callback that receives selectedFloor and selectedCount when the sure button is tapped.
 */
public abstract interface OnFloorSelectListener {
	public void onClick(String proName, String cityName);
}
