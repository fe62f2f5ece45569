/*
 * Response holding a list of ListHouse entries plus four String values. Unlike the BaseResponse
 * subclasses in this package, it extends Response.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.model.ListHouse;
import com.calvator.fangtoo1.parser.ApiField;
import com.calvator.fangtoo1.parser.ApiListField;

import java.util.List;

public class GetHouseListResponse extends Response {

	/**
	 * Tagged "Data" but stored and exposed as HouseList.
	 */
	@ApiListField("Data")
	private List<ListHouse> HouseList;//返回值名称
	
	/**
	 * The total is tagged "Total" and kept as a String, so a caller needing a number must parse it
	 * and handle null or non-numeric text itself.
	 */
	@ApiField("Total")
	private String TotalCount; // 返回值名称
	
	@ApiField("ImageService")
	private String ImageService; // 返回值名称

	@ApiField("ExistsDay")
	private String ExistsDay; // 返回值名称
	
	@ApiField("UpdateDay")
	private String UpdateDay; // 返回值名称

	public List<ListHouse> getHouseList() {
		return HouseList;
	}

	public void setHouseList(List<ListHouse> houseList) {
		HouseList = houseList;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	public String getImageService() {
		return ImageService;
	}

	public void setImageService(String imageService) {
		ImageService = imageService;
	}

	public String getExistsDay() {
		return ExistsDay;
	}

	public void setExistsDay(String existsDay) {
		ExistsDay = existsDay;
	}

	public String getUpdateDay() {
		return UpdateDay;
	}

	public void setUpdateDay(String updateDay) {
		UpdateDay = updateDay;
	}

}
