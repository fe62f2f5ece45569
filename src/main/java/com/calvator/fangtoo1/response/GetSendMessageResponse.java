/*
 * Response carrying one SendMessageResult under the key "Data", held and returned by reference
 * without copying.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.SendMessageResult;
import com.calvator.fangtoo1.parser.ApiField;

public class GetSendMessageResponse extends BaseResponse{
	@ApiField("Data")
	private SendMessageResult Data;

	public SendMessageResult getData() {
		return Data;
	}

	public void setData(SendMessageResult data) {
		Data = data;
	}
}
