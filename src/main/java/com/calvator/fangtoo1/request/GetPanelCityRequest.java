/*
 * Asks the common family for the panel city list; it adds no parameters of its own.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetPanelCityResponse;

public class GetPanelCityRequest extends BaseRequest<GetPanelCityResponse> {

	public GetPanelCityRequest() {
		super("common", "getpanelcity", GetPanelCityResponse.class);
	}
}
