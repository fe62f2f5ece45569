/*
 * Response giving two pairs of Integer counts, each pairing a maximum with a used amount:
 * MaxUpCount with UpCount, and MaxRefCount with RefCount. Nothing here checks that a used count
 * stays at or below its maximum. All four are boxed and stay null until set, so check them before
 * doing arithmetic.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.parser.ApiField;

public class GetRefreshTimesResponse extends BaseResponse {
	
	@ApiField("MaxUpCount")
	private Integer MaxUpCount;//可刷新（置顶）次数

	@ApiField("UpCount")
	private Integer UpCount;//已刷新次数

	@ApiField("MaxRefCount")
	private Integer MaxRefCount;//可扩散次数

	@ApiField("RefCount")
	private Integer RefCount;//已扩散次数

	public Integer getMaxUpCount() {
		return MaxUpCount;
	}

	public void setMaxUpCount(Integer maxUpCount) {
		MaxUpCount = maxUpCount;
	}

	public Integer getUpCount() {
		return UpCount;
	}

	public void setUpCount(Integer upCount) {
		UpCount = upCount;
	}
	
	public Integer getMaxRefCount() {
		return MaxRefCount;
	}

	public void setMaxRefCount(Integer maxRefCount) {
		MaxRefCount = maxRefCount;
	}

	public Integer getRefCount() {
		return RefCount;
	}

	public void setRefCount(Integer refCount) {
		RefCount = refCount;
	}

}
