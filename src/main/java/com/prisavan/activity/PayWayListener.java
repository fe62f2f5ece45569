/*
 * Stores both ids on the form and writes them into the pay type text with the deposit first: pay 3
 * and deposit 2 read 押2付3.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnRegionSelectedListener;

/**
 * 付款方式：付几个月、押几个月，显示为 "押1付3"。
 */
class PayWayListener implements OnRegionSelectedListener {
	final RentalPublishActivity activity;

	PayWayListener(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String payWay, String bail) {
		activity.payTypeId = payWay;
		activity.depositTypeId = bail;
		activity.payTypeView.setText("押" + bail + "付" + payWay);
	}
}
