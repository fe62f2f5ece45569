/*
 * Holds one broker record as plain wrapper-typed fields with getter and setter pairs, extending
 * Response. Each field carries an ApiField key identical to its own name. Renaming a field
 * therefore leaves its key untouched, while editing the annotation text changes it.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class Broker extends Response {

	// 经纪人Id
	@ApiField("BrokerId")
	private Long BrokerId;
	// 经纪人姓名
	@ApiField("BrokerName")
	private String BrokerName;
	// 经纪人照片地址
	@ApiField("Photo")
	private String Photo;
	// 电话
	@ApiField("Tel")
	private String Tel;
	/**
	 * Kept as a Boolean wrapper, so getHasCoordinate returns null rather than false when nothing
	 * has set it, and callers unboxing it must handle that case.
	 */
	@ApiField("HasCoordinate")
	private Boolean HasCoordinate;// 是否有坐标
	/**
	 * PosX and PosY are Long values held apart from the Double GisLat and GisLng pair; no method
	 * here converts one pair into the other or checks them against each other.
	 */
	@ApiField("PosX")
	private Long PosX;
	@ApiField("PosY")
	private Long PosY;
	@ApiField("GisLat")
	private Double GisLat;
	@ApiField("GisLng")
	private Double GisLng;
	// 公司名称
	@ApiField("CompanyName")
	private String CompanyName;
	// 经纪人评级
	@ApiField("BrokerScore")
	private Integer BrokerScore;

	public Long getBrokerId() {
		return BrokerId;
	}

	public void setBrokerId(Long brokerId) {
		BrokerId = brokerId;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public Integer getBrokerScore() {
		return BrokerScore;
	}

	public void setBrokerScore(Integer brokerScore) {
		BrokerScore = brokerScore;
	}

	public Boolean getHasCoordinate() {
		return HasCoordinate;
	}

	public void setHasCoordinate(Boolean hasCoordinate) {
		HasCoordinate = hasCoordinate;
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
}
