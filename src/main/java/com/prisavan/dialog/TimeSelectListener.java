/*
 * Callback taking the chosen hour and minute strings, in order.
 */
package com.prisavan.dialog;

public abstract interface TimeSelectListener
{

	public abstract void onClick(String city1, String city2);

}
