/*
 * Takes on the after-message parameters and changes only the method name once constructed.
 */
package com.calvator.fangtoo1.request;

public class GetListBeforeMessageRequest extends GetListAfterMessageRequest {

	public GetListBeforeMessageRequest() {
		setApi("msg", "getlistbeforemessage");
	}
}
