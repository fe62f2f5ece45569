/*
 * Response holding a list of Message objects, tagged with ApiField under "Datas", plus an Integer
 * TotalCount. The count is kept independently of the list, so it need not equal Datas.size().
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.Message;
import com.calvator.fangtoo1.parser.ApiField;

import java.util.List;

public class GetListMessageResponse extends BaseResponse{
	@ApiField("Datas")
	private List<Message> Datas;

	@ApiField("TotalCount")
	private Integer TotalCount;

	public List<Message> getDatas() {
		return Datas;
	}

	public void setDatas(List<Message> datas) {
		Datas = datas;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}
}
