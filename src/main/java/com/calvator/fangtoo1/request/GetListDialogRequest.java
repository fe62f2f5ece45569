/*
 * First page of a user's dialogs for a filterState; GetListBeforeDialogRequest fetches later pages
 * into the same response type.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetListDialogResponse;

public class GetListDialogRequest extends BaseRequest<GetListDialogResponse> {

	public GetListDialogRequest() {
		super("msg", "getlistdialog", GetListDialogResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setFilterState(int filterState) {
		put("filterState", filterState);
	}
}
