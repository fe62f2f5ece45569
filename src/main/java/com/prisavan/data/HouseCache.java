package com.prisavan.data;

/**
 * Held by the house lists (NewHouseActivity, RentalActivity); they only create it.
 */
public class HouseCache {

	public HouseCache() {
	}
}
