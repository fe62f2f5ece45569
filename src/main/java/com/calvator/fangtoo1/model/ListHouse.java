/*
 * Carries one house listing as a Response, with each field tagged by the ApiField key it
 * corresponds to. Every accessor reads or writes its own field directly, except getTraHouId and
 * getIsUrgentSale, which fall back to a second field when their own is null, so two keys can feed
 * one getter. Every field is a String or a wrapper type, so anything never filled stays null and
 * must be checked before unboxing. Instances share no state and the accessors need no call order.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class ListHouse extends Response {

    /**
     * Read by getLeaseHouId and also by getTraHouId whenever TraHouId is null, so a change here
     * can alter what either getter returns.
     */
    @ApiField("LeaseHouId")
    private String LeaseHouId;

    @ApiField("TraHouId")
    private String TraHouId;

    @ApiField("BuildingId")
    private String BuildingId;

    /**
     * The key is "Code" while the field and its accessors are named houseCode, so searching for
     * the key name won't find the getter; a rename must leave the annotation value as it is.
     */
    @ApiField("Code")
    private String houseCode;

    /**
     * The value = form here means the same as the bare string used on the other fields.
     */
    @ApiField(value = "HouseKind")
    private Integer HouseKind;

    @ApiField("BuildingName")
    private String BuildingName;

    @ApiField("InsideCode")
    private String InsideCode;
    // 导语
    @ApiField("HouseCommend")
    private String HouseCommend;

    @ApiField("CreateTime")
    private String CreateTime;

    @ApiField("LastModifyTime")
    private String LastModifyTime;

    // 楼层总层数
    @ApiField("FloorCount")
    private String FloorCount;
    // 楼层位置
    @ApiField("Floor")
    private String Floor;
    /**
     * HollCount, RoomCount, Cookroom, LooCount, Terrace and BldgArea, like FloorCount and Floor
     * above, are kept as String, so any arithmetic needs parsing that copes with null or
     * non-numeric text.
     */
    @ApiField("HollCount")
    private String HollCount;
    @ApiField("RoomCount")
    private String RoomCount;
    @ApiField("Cookroom")
    private String Cookroom;
    @ApiField("LooCount")
    private String LooCount;
    @ApiField("Terrace")
    private String Terrace;
    @ApiField("BldgArea")
    private String BldgArea;
    // 参考价String类型
    @ApiField("RefPrice")
    private String RefPrice;
    // 参考价生成时间
    @ApiField("RefTime")
    private String RefTime;
    // 参考价为0的次数
    @ApiField("CountRefZero")
    private String CountRefZero;

    /**
     * Unlike RefPrice, which is text, SinglePrice is a Float; it is the one field here without the
     * private modifier, so classes in this package can reach it directly as well as through
     * getSinglePrice.
     */
    @ApiField("SinglePrice")
    Float SinglePrice;

    // 户型图片数
    @ApiField("HouseTypePicCount")
    private Integer HouseTypePicCount;
    @ApiField("BirthYear")
    private String BirthYear;
    @ApiField("Deck")
    private Integer Deck;
    @ApiField("Direct")
    private Integer Direct;
    /**
     * IsFreeDuty and IsAgencyFee are Boolean objects: a condition such as if
     * (house.getIsFreeDuty()) throws NullPointerException when the value was never set, while
     * Boolean.TRUE.equals(...) simply gives false for null.
     */
    @ApiField("IsFreeDuty")
    private Boolean IsFreeDuty;
    @ApiField("IsAgencyFee")
    private Boolean IsAgencyFee;
    @ApiField("LeaseWay")
    private Integer LeaseWay;
    @ApiField("LeasePayWay")
    private Integer LeasePayWay;
    @ApiField("Bail")
    private Integer Bail;

    @ApiField("ViewCount")
    private Integer ViewCount;
    // 精品
    @ApiField("Quality")
    private Boolean Quality;// "Quality": true,
    // 急
    @ApiField("IsUrgently")
    private Boolean IsUrgently;// "IsUrgently": true,
    // 新
    @ApiField("IsNew")
    private Boolean IsNew;// "IsNew": true,
    // 热
    @ApiField("IsHot")
    private Boolean IsHot;// "IsHot": true,
    @ApiField("IsHonor")
    private Boolean IsHonor;
    @ApiField("EndTime")
    private String EndTime;
    /**
     * Consulted first by getIsUrgentSale; that getter returns IsUrgently only while this is null.
     */
    @ApiField("IsUrgentSale")
    private Boolean IsUrgentSale;
    @ApiField("Pics")
    private String Pics;// 房源缩略图简短信息
    @ApiField("Selection")
    private Boolean Selection;// 是否选中

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    /**
     * Selection is tagged like the listing data, so a value from the reply and one set through
     * setSelection land in the same field.
     */
    public Boolean getSelection() {
        return Selection;
    }

    public void setSelection(Boolean selection) {
        Selection = selection;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getInsideCode() {
        return InsideCode;
    }

    public void setInsideCode(String insideCode) {
        InsideCode = insideCode;
    }

    public String getHouseCommend() {
        return HouseCommend;
    }

    public void setHouseCommend(String houseCommend) {
        HouseCommend = houseCommend;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(String buildingId) {
        BuildingId = buildingId;
    }

    public String getFloorCount() {
        return FloorCount;
    }

    public void setFloorCount(String floorCount) {
        FloorCount = floorCount;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getHollCount() {
        return HollCount;
    }

    public void setHollCount(String hollCount) {
        HollCount = hollCount;
    }

    public String getRoomCount() {
        return RoomCount;
    }

    public void setRoomCount(String roomCount) {
        RoomCount = roomCount;
    }

    public String getCookroom() {
        return Cookroom;
    }

    public void setCookroom(String cookroom) {
        Cookroom = cookroom;
    }

    public String getLooCount() {
        return LooCount;
    }

    public void setLooCount(String looCount) {
        LooCount = looCount;
    }

    public String getTerrace() {
        return Terrace;
    }

    public void setTerrace(String terrace) {
        Terrace = terrace;
    }

    public String getBldgArea() {
        return BldgArea;
    }

    public void setBldgArea(String bldgArea) {
        BldgArea = bldgArea;
    }

    public String getRefPrice() {
        return RefPrice;
    }

    public void setRefPrice(String refPrice) {
        RefPrice = refPrice;
    }

    public String getRefTime() {
        return RefTime;
    }

    public void setRefTime(String refTime) {
        RefTime = refTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Returns TraHouId, or LeaseHouId when TraHouId is null: with TraHouId null and LeaseHouId
     * "A1" the result is "A1"; with both set, TraHouId wins; with both null, the result is null.
     */
    public String getTraHouId() {
        return TraHouId == null ? LeaseHouId : TraHouId;
    }

    /**
     * Setting null here makes getTraHouId report LeaseHouId again rather than null.
     */
    public void setTraHouId(String traHouId) {
        TraHouId = traHouId;
    }

    /**
     * Returns the raw field with no fallback, so it can be null while getTraHouId is not, and can
     * differ from it when both ids are set.
     */
    public String getLeaseHouId() {
        return LeaseHouId;
    }

    public void setLeaseHouId(String leaseHouId) {
        LeaseHouId = leaseHouId;
    }

    public Boolean getQuality() {
        return Quality;
    }

    public void setQuality(Boolean quality) {
        Quality = quality;
    }

    public Boolean getIsHot() {
        return IsHot;
    }

    public void setIsHot(Boolean isHot) {
        IsHot = isHot;
    }

    public Boolean getIsHonor() {
        return IsHonor;
    }

    public void setIsHonor(Boolean isHonor) {
        IsHonor = isHonor;
    }

    /**
     * Returns IsUrgentSale when non-null, otherwise IsUrgently, so an explicit false wins:
     * IsUrgentSale false with IsUrgently true gives false, IsUrgentSale null with IsUrgently true
     * gives true, and both null gives null.
     */
    public Boolean getIsUrgentSale() {
        return IsUrgentSale == null ? IsUrgently : IsUrgentSale;
    }

    public void setIsUrgentSale(Boolean isUrgentSale) {
        IsUrgentSale = isUrgentSale;
    }

    /**
     * Raw IsUrgently with no fallback; it can disagree with getIsUrgentSale whenever IsUrgentSale
     * is set.
     */
    public Boolean getIsUrgently() {
        return IsUrgently;
    }

    public void setIsUrgently(Boolean isUrgently) {
        IsUrgently = isUrgently;
    }

    public Integer getViewCount() {
        return ViewCount;
    }

    public void setViewCount(Integer viewCount) {
        ViewCount = viewCount;
    }

    public Boolean getIsNew() {
        return IsNew;
    }

    public void setIsNew(Boolean isNew) {
        IsNew = isNew;
    }

    public String getPics() {
        return Pics;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    public String getCountRefZero() {
        return CountRefZero;
    }

    public void setCountRefZero(String countRefZero) {
        CountRefZero = countRefZero;
    }

    public Integer getHouseTypePicCount() {
        return HouseTypePicCount;
    }

    public void setHouseTypePicCount(Integer houseTypePicCount) {
        HouseTypePicCount = houseTypePicCount;
    }

    public String getBirthYear() {
        return BirthYear;
    }

    public void setBirthYear(String birthYear) {
        BirthYear = birthYear;
    }

    public Integer getHouseKind() {
        return HouseKind;
    }

    public void setHouseKind(Integer houseKind) {
        HouseKind = houseKind;
    }

    public Integer getDeck() {
        return Deck;
    }

    public void setDeck(Integer deck) {
        Deck = deck;
    }

    public Integer getDirect() {
        return Direct;
    }

    public void setDirect(Integer direct) {
        Direct = direct;
    }

    public Boolean getIsFreeDuty() {
        return IsFreeDuty;
    }

    /**
     * The parameter shares the field's name, so this. is needed; a bare IsFreeDuty = IsFreeDuty
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setIsFreeDuty(Boolean IsFreeDuty) {
        this.IsFreeDuty = IsFreeDuty;
    }

    public Boolean getIsAgencyFee() {
        return IsAgencyFee;
    }

    public void setIsAgencyFee(Boolean IsAgencyFee) {
        this.IsAgencyFee = IsAgencyFee;
    }

    public Integer getLeaseWay() {
        return LeaseWay;
    }

    public void setLeaseWay(Integer leaseWay) {
        LeaseWay = leaseWay;
    }

    public Integer getLeasePayWay() {
        return LeasePayWay;
    }

    public void setLeasePayWay(Integer leasePayWay) {
        LeasePayWay = leasePayWay;
    }

    public Integer getBail() {
        return Bail;
    }

    public void setBail(Integer bail) {
        Bail = bail;
    }

    public Float getSinglePrice() {
        return SinglePrice;
    }

    public void setSinglePrice(Float singlePrice) {
        SinglePrice = singlePrice;
    }

}
