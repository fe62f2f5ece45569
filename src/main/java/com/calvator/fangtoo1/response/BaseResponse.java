/*
 * Base for replies that carry a status; Code and Message are object types, so a missing key leaves
 * them null.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 带结果码的响应：Code 1 成功，0 失败；Message 为服务器的提示
 */
public class BaseResponse extends Response {

	@ApiField("Code")
	private Integer Code;

	@ApiField("Message")
	private String Message;

	public Integer getCode() {
		return Code;
	}

	public void setCode(Integer code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
