/*
 * A plain mutable holder for one stored dialog: its id and type, the other party's header image
 * path, and the house details shown with it. Every getter returns its field as stored, with no
 * checks or defaults.
 */
package com.calvator.fangtoo1.model;

/**
 * 对话的本地信息（表dialog_info的一行）
 */
public class DialogInfo {
	/**
	 * dialogId and dialogType are primitives, so they read 0 until set.
	 */
	private long dialogId;
	private String otherHeaderImagePath;
	private int dialogType;
	private String title;
	/**
	 * roomCount and hollCount are Integer, so null can stand apart from 0.
	 */
	private Integer roomCount;
	private Integer hollCount;
	private String area;
	/**
	 * price and priceUnit are kept as separate strings, with no numeric form.
	 */
	private String price;
	private String priceUnit;
	private String region;
	private String houseImg;

	public long getDialogId() {
		return dialogId;
	}

	public void setDialogId(long dialogId) {
		this.dialogId = dialogId;
	}

	public String getOtherHeaderImagePath() {
		return otherHeaderImagePath;
	}

	public void setOtherHeaderImagePath(String otherHeaderImagePath) {
		this.otherHeaderImagePath = otherHeaderImagePath;
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(Integer roomCount) {
		this.roomCount = roomCount;
	}

	public Integer getHollCount() {
		return hollCount;
	}

	public void setHollCount(Integer hollCount) {
		this.hollCount = hollCount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getHouseImg() {
		return houseImg;
	}

	public void setHouseImg(String houseImg) {
		this.houseImg = houseImg;
	}
}
