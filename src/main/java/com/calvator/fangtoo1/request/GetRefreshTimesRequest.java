/*
 * Asks for refresh times using only the inherited parameters.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetRefreshTimesResponse;

public class GetRefreshTimesRequest extends BaseRequest<GetRefreshTimesResponse> {

	public GetRefreshTimesRequest() {
		super("common", "getrefreshtimes", GetRefreshTimesResponse.class);
	}
}
