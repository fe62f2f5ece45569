/*
 * Holds one house of a House message. The ten-argument constructor sets every field and the
 * getters read them back; there are no setters, so a House keeps its values once built. The
 * no-argument constructor leaves strings null and numbers zero.
 */
package com.prisavan.message.model;

/**
 * One house inside a House message. SendHouseActivity builds it from a SendHouse; the building
 * name travels as HouseCommend and the first picture as Pic.
 */
public class House {
    private long Id;
    private String HouseCommend;
    private String Pic;
    private int RoomCount;
    private int HollCount;
    /**
     * RefPrice is a bare number, and its unit is the separate PriceUnit string. SendHouse has no
     * such field, so the unit has to come from elsewhere when converting.
     */
    private double RefPrice;
    private String PriceUnit;
    private double BldgArea;
    private int Floor;
    private int FloorCount;

    public House() {
    }

    /**
     * Arguments are stored as given, with no checks. A null buildingName or pics stays null, and
     * the getters then return null.
     */
    public House(long id, String buildingName, String pics, int roomCount, int hollCount, double refPrice,
            String priceUnit, double bldgArea, int floor, int floorCount) {
        Id = id;
        HouseCommend = buildingName;
        Pic = pics;
        RoomCount = roomCount;
        HollCount = hollCount;
        RefPrice = refPrice;
        PriceUnit = priceUnit;
        BldgArea = bldgArea;
        Floor = floor;
        FloorCount = floorCount;
    }

    public long getId() {
        return Id;
    }

    public String getHouseCommend() {
        return HouseCommend;
    }

    public String getPic() {
        return Pic;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public int getHollCount() {
        return HollCount;
    }

    public double getRefPrice() {
        return RefPrice;
    }

    public String getPriceUnit() {
        return PriceUnit;
    }

    public double getBldgArea() {
        return BldgArea;
    }

    public int getFloor() {
        return Floor;
    }

    public int getFloorCount() {
        return FloorCount;
    }
}
