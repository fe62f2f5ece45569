/*
 * Response returning a customer id, customer name, city domain and token, each tagged under a key
 * equal to its field name.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.parser.ApiField;

public class GetLoginResponse extends BaseResponse{

	/**
	 * Boxed Long, so a missing value stays null rather than 0, and unboxing it unchecked would
	 * throw.
	 */
	@ApiField("CustId")
	private Long CustId;
	
	@ApiField("CustName")
	private String CustName;
	
	@ApiField("CityDomain")
	private String CityDomain;
	
	@ApiField("Token")
	private String Token;

	public Long getCustId() {
		return CustId;
	}

	public void setCustId(Long custId) {
		CustId = custId;
	}

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getCityDomain() {
		return CityDomain;
	}

	public void setCityDomain(String cityDomain) {
		CityDomain = cityDomain;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
