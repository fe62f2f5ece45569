/*
 * Pages a user's dialogs from begin, filtered by filterState, into the same response type as the
 * first-page dialog list.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetListDialogResponse;

public class GetListBeforeDialogRequest extends BaseRequest<GetListDialogResponse> {

	public GetListBeforeDialogRequest() {
		super("msg", "getlistbeforedialog", GetListDialogResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setFilterState(int filterState) {
		put("filterState", filterState);
	}

	public void setBegin(long begin) {
		put("begin", begin);
	}
}
