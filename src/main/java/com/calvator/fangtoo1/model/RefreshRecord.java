/*
 * Holds one refresh entry's CreateTime as the raw JSON string, not parsed.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class RefreshRecord extends Response {

	@ApiField("CreateTime")
	private String CreateTime;

	public String getCreateTime() {
		return CreateTime;
	}
}
