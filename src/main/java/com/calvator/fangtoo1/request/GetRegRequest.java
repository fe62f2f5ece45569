/*
 * Calls the getcustinfo method; it adds no parameters of its own.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetRegResponse;

public class GetRegRequest extends BaseRequest<GetRegResponse> {

	public GetRegRequest() {
		super("common", "getcustinfo", GetRegResponse.class);
	}
}
