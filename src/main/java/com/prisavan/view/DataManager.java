package com.prisavan.view;

/**
 * Holds the grouped customer list of the customers tab.
 */
public class DataManager {
	private final CustomerGroupData groupData = new CustomerGroupData();

	public CustomerGroupData getGroupData() {
		return groupData;
	}
}
