/*
 * Lists the refresh records of one house; houseId is a string and houseType an int, both sent as
 * given.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetRefreshRecordsResponse;

public class GetRefreshRecordsRequest extends BaseRequest<GetRefreshRecordsResponse> {

	public GetRefreshRecordsRequest() {
		super("common", "getrefreshrecords", GetRefreshRecordsResponse.class);
	}

	public void setHouseId(String houseId) {
		put("houseId", houseId);
	}

	public void setHouseType(int houseType) {
		put("houseType", houseType);
	}
}
