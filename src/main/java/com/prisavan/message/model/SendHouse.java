/*
 * Holds one house of the broker's list, with getters only and no constructor or setters. A
 * LeaseList page carries a list of these.
 */
package com.prisavan.message.model;

/**
 * A house of the broker's own list (sale or rental) that can be sent in a chat.
 */
public class SendHouse {
    private long Id;
    private String BuildingName;
    /**
     * Pics is one string; nothing here splits it into separate pictures.
     */
    private String Pics;
    private int RoomCount;
    private int HollCount;
    /**
     * There is no price unit field, unlike House, which adds PriceUnit alongside RefPrice.
     */
    private double RefPrice;
    private double BldgArea;
    private int Floor;
    private int FloorCount;

    public long getId() {
        return Id;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getPics() {
        return Pics;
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
