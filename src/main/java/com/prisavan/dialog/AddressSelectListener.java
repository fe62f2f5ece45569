/*
 * Callback that receives five selected strings in one call.
 */
package com.prisavan.dialog;

public interface AddressSelectListener {
	void onClick(String city1, String city2, String city3,String city4,String city5);
}
