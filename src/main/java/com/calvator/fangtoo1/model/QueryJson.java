/*
 * Holds the criteria for a house search as plain primitive and String fields with no ApiField
 * tags. Most criteria sit as a Has flag beside one or more values, such as HasPrice with PriceLow
 * and PriceHigh, or HasSurround with IsWgs, Lat, Lng and Radius. The setters never touch one
 * another, so a caller must set both flag and value.
 */
package com.calvator.fangtoo1.model;

public class QueryJson {
    private int RoomCount;
    private float AreaHigh;
    private float AreaLow;
    private boolean HasRoomCount;
    private boolean HasRoomArea;
    private boolean HasPrice;
    private float PriceHigh;
    private float PriceLow;
    private boolean HasRegion;
    private String RegionCode;
    private boolean HasBuilding;
    private long BuildingId;
    private boolean HasBoard;
    private long BoardId;
    private boolean HasHouseKind;
    private long HouseKindId;
    private boolean HasBroker;
    private long BrokerId;
    private boolean HasKeyWord;
    private String KeyWord;
    private boolean HasExpert;
    private boolean IsExpert;
    private boolean HasSurround;
    private boolean IsWgs;
    private double Lat;
    private double Lng;
    private double Radius;

    /**
     * A new instance has every flag false, every number 0, and KeyWord and RegionCode null; for
     * example getRadius() returns 0.0 and getHasKeyWord() false until set.
     */
    public QueryJson() {
    }

    /**
     * Boolean accessors use the get prefix, getHasKeyWord rather than isHasKeyWord, and so do all
     * the other boolean getters here.
     */
    public boolean getHasKeyWord() {
        return HasKeyWord;
    }

    /**
     * The parameter shadows the field, so this. is required; every setter in this class follows
     * the same pattern.
     */
    public void setHasKeyWord(boolean HasKeyWord) {
        this.HasKeyWord = HasKeyWord;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    public boolean getHasSurround() {
        return HasSurround;
    }

    public void setHasSurround(boolean HasSurround) {
        this.HasSurround = HasSurround;
    }

    public boolean getIsWgs() {
        return IsWgs;
    }

    public void setIsWgs(boolean IsWgs) {
        this.IsWgs = IsWgs;
    }

    public double getLat() {
        return Lat;
    }

    /**
     * Lat, Lng and Radius are doubles with no range check, so a latitude above 90 or a negative
     * radius is stored as given.
     */
    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public double getRadius() {
        return Radius;
    }

    public void setRadius(double Radius) {
        this.Radius = Radius;
    }

    public boolean getHasRoomCount() {
        return HasRoomCount;
    }

    public void setHasRoomCount(boolean HasRoomCount) {
        this.HasRoomCount = HasRoomCount;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    /**
     * Setting RoomCount leaves HasRoomCount as it was, so a value of 3 with the flag still false
     * is possible; the same holds for every flag and its values.
     */
    public void setRoomCount(int RoomCount) {
        this.RoomCount = RoomCount;
    }

    public boolean getHasRoomArea() {
        return HasRoomArea;
    }

    public void setHasRoomArea(boolean HasRoomArea) {
        this.HasRoomArea = HasRoomArea;
    }

    public float getAreaLow() {
        return AreaLow;
    }

    public void setAreaLow(float AreaLow) {
        this.AreaLow = AreaLow;
    }

    public float getAreaHigh() {
        return AreaHigh;
    }

    public void setAreaHigh(float AreaHigh) {
        this.AreaHigh = AreaHigh;
    }

    public boolean getHasPrice() {
        return HasPrice;
    }

    public void setHasPrice(boolean HasPrice) {
        this.HasPrice = HasPrice;
    }

    public float getPriceLow() {
        return PriceLow;
    }

    /**
     * Takes a primitive float, so passing a null Float, such as an unset
     * QueryParameter.getPriceLow(), unboxes and throws NullPointerException; the same applies to
     * setPriceHigh, setAreaLow and setAreaHigh.
     */
    public void setPriceLow(float PriceLow) {
        this.PriceLow = PriceLow;
    }

    public float getPriceHigh() {
        return PriceHigh;
    }

    public void setPriceHigh(float PriceHigh) {
        this.PriceHigh = PriceHigh;
    }

    public boolean getHasRegion() {
        return HasRegion;
    }

    public void setHasRegion(boolean HasRegion) {
        this.HasRegion = HasRegion;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }

    public boolean getHasBuilding() {
        return HasBuilding;
    }

    public void setHasBuilding(boolean HasBuilding) {
        this.HasBuilding = HasBuilding;
    }

    public long getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(long BuildingId) {
        this.BuildingId = BuildingId;
    }

    public boolean getHasBoard() {
        return HasBoard;
    }

    public void setHasBoard(boolean HasBoard) {
        this.HasBoard = HasBoard;
    }

    public long getBoardId() {
        return BoardId;
    }

    public void setBoardId(long BoardId) {
        this.BoardId = BoardId;
    }

    public boolean getHasHouseKind() {
        return HasHouseKind;
    }

    public void setHasHouseKind(boolean HasHouseKind) {
        this.HasHouseKind = HasHouseKind;
    }

    public long getHouseKindId() {
        return HouseKindId;
    }

    /**
     * HouseKindId is a long while ListHouse keeps HouseKind as an Integer, so comparing them needs
     * a null check on the ListHouse side.
     */
    public void setHouseKindId(long HouseKindId) {
        this.HouseKindId = HouseKindId;
    }

    public boolean getHasBroker() {
        return HasBroker;
    }

    public void setHasBroker(boolean HasBroker) {
        this.HasBroker = HasBroker;
    }

    public long getBrokerId() {
        return BrokerId;
    }

    public void setBrokerId(long BrokerId) {
        this.BrokerId = BrokerId;
    }

    public boolean getHasExpert() {
        return HasExpert;
    }

    public void setHasExpert(boolean HasExpert) {
        this.HasExpert = HasExpert;
    }

    public boolean getIsExpert() {
        return IsExpert;
    }

    public void setIsExpert(boolean IsExpert) {
        this.IsExpert = IsExpert;
    }
}
