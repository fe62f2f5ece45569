/*
 * Auto-login reply that adds city domain, customer id and name; Code and Message come from
 * BaseResponse through the parser's superclass walk.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.parser.ApiField;

public class GetAutoLoginResponse extends BaseResponse {

	@ApiField("CityDomain")
	private String CityDomain;

	@ApiField("CustId")
	private Long CustId;

	@ApiField("CustName")
	private String CustName;

	public String getCityDomain() {
		return CityDomain;
	}

	public Long getCustId() {
		return CustId;
	}

	public String getCustName() {
		return CustName;
	}
}
