/*
 * Lists one page of houses, sending pi as given. Each isX call picks trade or lease and the up,
 * under or delete list, so the last one called decides; isUp puts back the constructor's default.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetHouseListResponse;

public class GetHouseListRequest extends BaseRequest<GetHouseListResponse> {

	public GetHouseListRequest() {
		super("trade", "getuplist", GetHouseListResponse.class);
	}

	public void setPi(int pi) {
		put("pi", pi);
	}

	/** 在架的二手房 */
	public void isUp() {
		setApi("trade", "getuplist");
	}

	/** 下架的二手房 */
	public void isUnder() {
		setApi("trade", "getunderlist");
	}

	/** 已删除的二手房 */
	public void isDelete() {
		setApi("trade", "getdeletelist");
	}

	/** 在架的租房 */
	public void isUpLease() {
		setApi("lease", "getuplist");
	}

	/** 下架的租房 */
	public void isUnderLease() {
		setApi("lease", "getunderlist");
	}

	/** 已删除的租房 */
	public void isDeleteLease() {
		setApi("lease", "getdeletelist");
	}
}
