/*
 * Pairs two Integer values read from the JSON keys "Key" and "Value"; either is null when its key
 * is missing.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class KeyValuePair extends Response {

	@ApiField("Key")
	private Integer Key;

	@ApiField("Value")
	private Integer Value;

	public Integer getKey() {
		return Key;
	}

	public Integer getValue() {
		return Value;
	}
}
