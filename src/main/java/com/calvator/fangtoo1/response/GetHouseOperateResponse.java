/*
 * Response reporting two Integer counts, failures and successes. Both are boxed, so either may be
 * null when unset and needs a check before unboxing.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.parser.ApiField;

public class GetHouseOperateResponse extends BaseResponse{
	@ApiField("FailedNum")
	private Integer FailedNum;	//失败个数

	@ApiField("SuccessedNum")
	private Integer SuccessedNum;	//成功个数

	public Integer getFailedNum() {
		return FailedNum;
	}

	public void setFailedNum(Integer failedNum) {
		FailedNum = failedNum;
	}

	public Integer getSuccessedNum() {
		return SuccessedNum;
	}

	public void setSuccessedNum(Integer successedNum) {
		SuccessedNum = successedNum;
	}
}
