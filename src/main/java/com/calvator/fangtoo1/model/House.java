/*
 * Holds one listing's details as wrapper-typed fields with getter and setter pairs, extending
 * Response. Most fields carry an ApiField key equal to their name, but BoardId is bound to the key
 * TargetBoardId. Plain getters return the stored value, including null, while each Boolean getter
 * maps null to false, so those flags read as false until set to true. Several numeric-looking
 * values such as RefPrice, BldgArea and BirthYear are kept as text and are not parsed here.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 标准房源详情
 * 
 */
public class House extends Response {

	@ApiField("HouId")
	private Long HouId;// 房源id
	@ApiField("Title")
	private String Title;// 房源标题
	@ApiField("LastModifyDesc")
	private String LastModifyDesc;// 最近更新时间
	@ApiField("CreatedTime")
	private String CreatedTime;// 创建时间
	/**
	 * The field is named BoardId but its key is TargetBoardId, and its accessors getBoardId and
	 * setBoardId follow the field name. Code that looks up the key and code that calls the
	 * accessors therefore use different names.
	 */
	@ApiField("TargetBoardId")
	private Long BoardId;// 针对的板块
	@ApiField("BuildingId")
	private Long BuildingId;// 楼栋id
	@ApiField("BuildingName")
	private String BuildingName;// 楼栋名称
	/**
	 * The trade and lease counts for the building and for the board are four separate Integer
	 * fields; nothing here checks them against each other or against this listing.
	 */
	@ApiField("BuildingTradeNum")
	private Integer BuildingTradeNum;
	@ApiField("BuildingLeaseNum")
	private Integer BuildingLeaseNum;
	@ApiField("RegionCode")
	private String RegionCode;// 区域编码
	@ApiField("RegionName")
	private String RegionName;// 区域名称
	@ApiField("BoardTradeNum")
	private Integer BoardTradeNum;
	@ApiField("BoardLeaseNum")
	private Integer BoardLeaseNum;
	@ApiField("PicPath")
	private String PicPath;// 图片地址
	@ApiField("Remark")
	private String Remark;// 备注
	/**
	 * RoomCount, HollCount and LooCount are separate Integers, while HouseKind is held as its own
	 * String; setting the counts does not update HouseKind.
	 */
	@ApiField("RoomCount")
	private Integer RoomCount;// 房间数
	@ApiField("HollCount")
	private Integer HollCount;// 厅数目
	@ApiField("LooCount")
	private Integer LooCount;// 厕所数目
	@ApiField("BirthYear")
	private String BirthYear;// 建成年份
	/**
	 * BldgArea is text, so any area arithmetic needs a parse by the caller, which must handle null
	 * and non-numeric content.
	 */
	@ApiField("BldgArea")
	private String BldgArea;// 建筑面积
	@ApiField("HouseKind")
	private String HouseKind;// 居室
	@ApiField("DeckName")
	private String DeckName;// 楼层
	/**
	 * Floor and FloorCount are both Integer with no check that Floor lies within FloorCount;
	 * DeckName is a separate String set independently.
	 */
	@ApiField("Floor")
	private Integer Floor;// 楼层数
	@ApiField("FloorCount")
	private Integer FloorCount;// 总楼层
	@ApiField("DirectName")
	private String DirectName;//朝向
	@ApiField("HouseFixing")
	private String HouseFixing;//装修程度
	/**
	 * PosX and PosY are Long and GisLat and GisLng are Double, stored independently with no
	 * conversion between the two pairs.
	 */
	@ApiField("PosX")
	private Long PosX;
	@ApiField("PosY")
	private Long PosY;
	@ApiField("GisLat")
	private Double GisLat;
	@ApiField("GisLng")
	private Double GisLng;
	/**
	 * The Boolean flags from here on are stored as given, including null; only their getters turn
	 * null into false.
	 */
	@ApiField("IsHot")
	private Boolean IsHot;//标准房源
	@ApiField("IsExpert")
	private Boolean IsExpert;//房源专家
	@ApiField("IsHonor")
	private Boolean IsHonor;//品质房源
	@ApiField("IsUrgentSale")
	private Boolean IsUrgentSale;//急售
	@ApiField("IsRecommend")
	private Boolean IsRecommend;//推荐
	/**
	 * RefPrice and RefRent are Strings while PriceUnit is a Long stored beside them; nothing here
	 * combines or converts them.
	 */
	@ApiField("RefPrice")
	private String RefPrice;//参考价格
	@ApiField("PriceUnit")
	private Long PriceUnit;//价格单位
	@ApiField("RefRent")
	private String RefRent;//参考租金
	@ApiField("IsFreeDuty")
	private Boolean IsFreeDuty;//免首付
	@ApiField("Bail")
	private String Bail;//押金
	@ApiField("PayWay")
	private String PayWay;//付款方式
	/**
	 * LeaseWay is a Long code while PayWay and Bail are Strings; none of them is checked against a
	 * set of allowed values here.
	 */
	@ApiField("LeaseWay")
	private Long LeaseWay;//租赁方式
	@ApiField("Address")
	private String Address;//地址
	@ApiField("IsNew")
	private Boolean IsNew;//新上
	@ApiField("IsSchoold")
	private Boolean IsSchoold;//学区
	@ApiField("SchoolNames")
	private String SchoolNames;//学校名字
	public Long getHouId() {
		return HouId;
	}
	public void setHouId(Long houId) {
		HouId = houId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getLastModifyDesc() {
		return LastModifyDesc;
	}
	public void setLastModifyDesc(String lastModifyDesc) {
		LastModifyDesc = lastModifyDesc;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public Integer getBuildingLeaseNum() {
		return BuildingLeaseNum;
	}
	public void setBuildingLeaseNum(Integer buildingLeaseNum) {
		BuildingLeaseNum = buildingLeaseNum;
	}
	public Integer getBoardLeaseNum() {
		return BoardLeaseNum;
	}
	public void setBoardLeaseNum(Integer boardLeaseNum) {
		BoardLeaseNum = boardLeaseNum;
	}
	public Integer getBuildingTradeNum() {
		return BuildingTradeNum;
	}
	public void setBuildingTradeNum(Integer buildingTradeNum) {
		BuildingTradeNum = buildingTradeNum;
	}
	public Integer getBoardTradeNum() {
		return BoardTradeNum;
	}
	public void setBoardTradeNum(Integer boardTradeNum) {
		BoardTradeNum = boardTradeNum;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public String getRefPrice() {
		return RefPrice;
	}
	public void setRefPrice(String refPrice) {
		RefPrice = refPrice;
	}
	public Integer getHollCount() {
		return HollCount;
	}
	public void setHollCount(Integer hollCount) {
		HollCount = hollCount;
	}
	public Integer getRoomCount() {
		return RoomCount;
	}
	public void setRoomCount(Integer roomCount) {
		RoomCount = roomCount;
	}
	public Integer getLooCount() {
		return LooCount;
	}
	public void setLooCount(Integer looCount) {
		LooCount = looCount;
	}
	public String getBirthYear() {
		return BirthYear;
	}
	public void setBirthYear(String birthYear) {
		BirthYear = birthYear;
	}
	public String getBldgArea() {
		return BldgArea;
	}
	public void setBldgArea(String bldgArea) {
		BldgArea = bldgArea;
	}
	public String getHouseKind() {
		return HouseKind;
	}
	public void setHouseKind(String houseKind) {
		HouseKind = houseKind;
	}
	public String getDeckName() {
		return DeckName;
	}
	public void setDeckName(String deckName) {
		DeckName = deckName;
	}
	public Integer getFloor() {
		return Floor;
	}
	public void setFloor(Integer floor) {
		Floor = floor;
	}
	public Integer getFloorCount() {
		return FloorCount;
	}
	public void setFloorCount(Integer floorCount) {
		FloorCount = floorCount;
	}
	public String getDirectName() {
		return DirectName;
	}
	public void setDirectName(String directName) {
		DirectName = directName;
	}
	public String getHouseFixing() {
		return HouseFixing;
	}
	public void setHouseFixing(String houseFixing) {
		HouseFixing = houseFixing;
	}
	public Long getBuildingId() {
		return BuildingId;
	}
	public void setBuildingId(Long buildingId) {
		BuildingId = buildingId;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public String getRegionCode() {
		return RegionCode;
	}
	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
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
	public String getRefRent() {
		return RefRent;
	}
	public void setRefRent(String refRent) {
		RefRent = refRent;
	}
	public Long getPriceUnit() {
		return PriceUnit;
	}
	public void setPriceUnit(Long priceUnit) {
		PriceUnit = priceUnit;
	}
	public String getPayWay() {
		return PayWay;
	}
	public void setPayWay(String payWay) {
		PayWay = payWay;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
	}
	public Long getLeaseWay() {
		return LeaseWay;
	}
	public void setLeaseWay(Long leaseWay) {
		LeaseWay = leaseWay;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * Returns false when IsHot is null, so a caller cannot tell an absent flag from an explicit
	 * false; setIsHot(null) followed by this getter yields false.
	 */
	public Boolean getIsHot() {
		return IsHot == null?false:IsHot;
	}
	/**
	 * Stores the argument unchanged, so passing null clears the flag back to the false reading the
	 * getter gives.
	 */
	public void setIsHot(Boolean isHot) {
		IsHot = isHot;
	}
	public Boolean getIsExpert() {
		return IsExpert == null?false:IsExpert;
	}
	public void setIsExpert(Boolean isExpert) {
		IsExpert = isExpert;
	}
	public Boolean getIsHonor() {
		return IsHonor == null?false:IsHonor;
	}
	public void setIsHonor(Boolean isHonor) {
		IsHonor = isHonor;
	}
	public Boolean getIsUrgentSale() {
		return IsUrgentSale == null?false:IsUrgentSale;
	}
	public void setIsUrgentSale(Boolean isUrgentSale) {
		IsUrgentSale = isUrgentSale;
	}
	public Boolean getIsRecommend() {
		return IsRecommend == null?false:IsRecommend;
	}
	public void setIsRecommend(Boolean isRecommend) {
		IsRecommend = isRecommend;
	}
	public Boolean getIsFreeDuty() {
		return IsFreeDuty == null?false:IsFreeDuty;
	}
	public void setIsFreeDuty(Boolean isFreeDuty) {
		IsFreeDuty = isFreeDuty;
	}
	public Boolean getIsNew() {
		return IsNew == null?false:IsNew;
	}
	public void setIsNew(Boolean isNew) {
		IsNew = isNew;
	}
	/**
	 * Follows the same null-to-false rule as the other flag getters. With IsSchoold never set the
	 * result is false, while SchoolNames may still hold text, since the two fields are not linked.
	 */
	public Boolean getIsSchoold() {
		return IsSchoold == null?false:IsSchoold;
	}
	public void setIsSchoold(Boolean isSchoold) {
		IsSchoold = isSchoold;
	}
	public String getSchoolNames() {
		return SchoolNames;
	}
	public void setSchoolNames(String schoolNames) {
		SchoolNames = schoolNames;
	}
	/**
	 * Returns the value stored under the TargetBoardId key, or null if it was never set.
	 */
	public Long getBoardId() {
		return BoardId;
	}
	public void setBoardId(Long boardId) {
		BoardId = boardId;
	}
	
}
