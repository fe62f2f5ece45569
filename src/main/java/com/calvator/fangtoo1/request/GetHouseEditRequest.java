/*
 * Loads a house for editing by its id; it goes to trade by default, and isLease sends the same
 * method to lease.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetHouseEditResponse;

public class GetHouseEditRequest extends BaseRequest<GetHouseEditResponse> {

	public GetHouseEditRequest() {
		super("trade", "gethouseedit", GetHouseEditResponse.class);
	}

	public void setHouseid(String houseid) {
		put("houseid", houseid);
	}

	/** 租房 */
	public void isLease() {
		setApi("lease", "gethouseedit");
	}
}
