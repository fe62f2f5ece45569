/*
 * Asks for the auto-refresh setting, sending only the parameters set through the inherited
 * setters.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetAutoRefreshResponse;

public class GetAutoRefreshRequest extends BaseRequest<GetAutoRefreshResponse> {

	public GetAutoRefreshRequest() {
		super("common", "getautorefresh", GetAutoRefreshResponse.class);
	}
}
