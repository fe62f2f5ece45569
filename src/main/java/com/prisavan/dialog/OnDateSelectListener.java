package com.prisavan.dialog;

/**
 * Callback that receives the chosen year, month and day as strings.
 */
public abstract interface OnDateSelectListener {
	public void onClick(String strYear, String strMonth,String strDay);
}
