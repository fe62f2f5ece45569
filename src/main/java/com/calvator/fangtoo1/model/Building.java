/*
 * Holds one building record as wrapper-typed fields with getter and setter pairs, extending
 * Response. Each field carries an ApiField key equal to its field name. Every getter returns the
 * stored wrapper unchanged, so any field never set reads as null.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 楼盘信息
 * 
 */
public class Building extends Response {

	// 楼盘ID
	@ApiField("BuildingID")
	private Long BuildingID;
	// 楼盘名称
	@ApiField("BuildingName")
	private String BuildingName;
	// 楼栋总数
	@ApiField("TotleHourse")
	private Integer TotleHourse;
	// 在售楼栋数（可约看楼栋数）
	@ApiField("SellCount")
	private Integer SellCount;
	// 总房源数
	@ApiField("TotalCount")
	private Integer TotalCount;
	// 出售均价
	@ApiField("HangPrice")
	private Double HangPrice;
	// 楼盘地址
	@ApiField("Address")
	private String Address;
	// 交通情况
	@ApiField("Traffic")
	private String Traffic;
	/**
	 * PosX and PosY are Long while GisLat and GisLng are Double; the two pairs are stored
	 * independently and nothing here derives one from the other.
	 */
	@ApiField("PosX")
	private Long PosX;
	@ApiField("PosY")
	private Long PosY;
	@ApiField("GisLat")
	private Double GisLat;
	@ApiField("GisLng")
	private Double GisLng;
	// 楼盘图片
	@ApiField("Photo")
	private String Photo;
	// 出售房源总套数
	@ApiField("HouseTradeAmount")
	private Long HouseTradeAmount;
	// 出租房源总套数
	@ApiField("HouseLeaseAmount")
	private Long HouseLeaseAmount;

	public Long getBuildingID() {
		return BuildingID;
	}

	public void setBuildingID(Long buildingID) {
		BuildingID = buildingID;
	}

	public String getBuildingName() {
		return BuildingName;
	}

	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}

	/**
	 * The getter and setter keep the exact spelling TotleHourse, so bean-style property lookups
	 * must use the name totleHourse.
	 */
	public Integer getTotleHourse() {
		return TotleHourse;
	}

	public void setTotleHourse(Integer totleHourse) {
		TotleHourse = totleHourse;
	}

	public Integer getSellCount() {
		return SellCount;
	}

	public void setSellCount(Integer sellCount) {
		SellCount = sellCount;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTraffic() {
		return Traffic;
	}

	public void setTraffic(String traffic) {
		Traffic = traffic;
	}

	public Long getPosX() {
		return PosX;
	}

	public void setPosX(Long posX) {
		PosX = posX;
	}

	public Long getPosY() {
		return PosY;
	}

	public void setPosY(Long posY) {
		PosY = posY;
	}

	public Double getGisLat() {
		return GisLat;
	}

	public void setGisLat(Double gisLat) {
		GisLat = gisLat;
	}

	public Double getGisLng() {
		return GisLng;
	}

	public void setGisLng(Double gisLng) {
		GisLng = gisLng;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	/**
	 * HouseTradeAmount and HouseLeaseAmount are Long while SellCount, TotalCount and TotleHourse
	 * are Integer, so these two totals can hold values beyond the int range the other counts
	 * allow.
	 */
	public Long getHouseTradeAmount() {
		return HouseTradeAmount;
	}

	public void setHouseTradeAmount(Long houseTradeAmount) {
		HouseTradeAmount = houseTradeAmount;
	}

	public Long getHouseLeaseAmount() {
		return HouseLeaseAmount;
	}

	public void setHouseLeaseAmount(Long houseLeaseAmount) {
		HouseLeaseAmount = houseLeaseAmount;
	}

	/**
	 * HangPrice is a Double with no unit or rounding applied here; the value returned is exactly
	 * the one last set, or null.
	 */
	public Double getHangPrice() {
		return HangPrice;
	}

	public void setHangPrice(Double hangPrice) {
		HangPrice = hangPrice;
	}
}
