/*
 * Changes one house's state, up, under, delete or refresh, for trade or lease, with the house id
 * and an int type sent as given.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetHouseOperateResponse;

public class GetHouseOperateRequest extends BaseRequest<GetHouseOperateResponse> {

	public GetHouseOperateRequest() {
		// The method name starts as null and is set only by one of the isX methods below; the last
		// one called wins, and the family follows that call.
		super("trade", null, GetHouseOperateResponse.class);
	}

	public void setHouseid(String houseid) {
		put("houseid", houseid);
	}

	public void setType(int type) {
		put("type", type);
	}

	/** 上架或恢复二手房（type 2 从下架，3 从已删除） */
	public void isUp() {
		setApi("trade", "uphouse");
	}

	/** 下架二手房 */
	public void isUnder() {
		setApi("trade", "underhouse");
	}

	/** 删除二手房 */
	public void isDelete() {
		setApi("trade", "deletehouse");
	}

	/** 刷新二手房 */
	public void isRefresh() {
		setApi("trade", "refreshhouse");
	}

	/** 上架或恢复租房（type 2 从下架，3 从已删除） */
	public void isUpLease() {
		setApi("lease", "uphouse");
	}

	/** 下架租房 */
	public void isUnderLease() {
		setApi("lease", "underhouse");
	}

	/** 删除租房 */
	public void isDeleteLease() {
		setApi("lease", "deletehouse");
	}

	/** 刷新租房 */
	public void isRefreshLease() {
		setApi("lease", "refreshhouse");
	}
}
