/*
 * Asks the msg family for one user's dialog counts by type, keyed by the "userId" parameter.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetDialogTypeCountResponse;

public class GetDialogTypeCountRequest extends BaseRequest<GetDialogTypeCountResponse> {

	public GetDialogTypeCountRequest() {
		super("msg", "getdialogtypecount", GetDialogTypeCountResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}
}
