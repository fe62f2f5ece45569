package com.prisavan.message.model;

import java.util.List;

/**
 * Houses sent in a House message; type 1 is sale, 2 is rental.
 */
public class HouseList {
    private int Type;
    private List<House> Houses;

    public HouseList() {
    }

    public HouseList(int type, List<House> houses) {
        Type = type;
        Houses = houses;
    }

    public int getType() {
        return Type;
    }

    public List<House> getHouses() {
        return Houses;
    }
}
