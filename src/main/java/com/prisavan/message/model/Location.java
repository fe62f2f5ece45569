/*
 * Holds a named place: name and address strings plus longitude and latitude as doubles, set by the
 * constructor and read through getters.
 */
package com.prisavan.message.model;

/**
 * A place sent in a Location message (Baidu coordinates).
 */
public class Location {
    private String Name;
    private String Addr;
    private double Lng;
    private double Lat;

    public Location() {
    }

    /**
     * Longitude comes before latitude here; swapping them misplaces the point without any error.
     */
    public Location(String name, String addr, double lng, double lat) {
        Name = name;
        Addr = addr;
        Lng = lng;
        Lat = lat;
    }

    public String getName() {
        return Name;
    }

    public String getAddr() {
        return Addr;
    }

    public double getLng() {
        return Lng;
    }

    public double getLat() {
        return Lat;
    }
}
