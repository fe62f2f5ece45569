/*
 * Fetches one house's details by city and id from the trade family; isLease sends the same call to
 * lease instead.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetHouseResponse;

public class GetHouseRequest extends BaseRequest<GetHouseResponse> {

	public GetHouseRequest() {
		super("trade", "gethouse", GetHouseResponse.class);
	}

	public void setCity(String city) {
		put("city", city);
	}

	public void setId(long id) {
		put("id", id);
	}

	/** 租房 */
	public void isLease() {
		setApi("lease", "gethouse");
	}
}
