package com.prisavan.dialog;

/**
 * Callback that takes three strings, named proName, cityName and temp.
 */
public abstract interface OnTripleSelectListener {
	public void onClick(String proName, String cityName, String temp);
}
