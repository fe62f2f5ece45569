/*
 * Holds a place's name, address, coordinates and administrative region parts. The constructor sets
 * the name, address and coordinates. The region parts stay null until the package-private
 * setRegion fills them, as the map helper does after each search.
 */
package com.prisavan.baidumap;

/**
 * 地点：名称、地址、行政区划和经纬度。
 */
public class GeoLocation implements Cloneable {

	private String name;
	private String address;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private double latitude;
	private double longitude;

	public GeoLocation(String name, String address, double latitude, double longitude) {
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * A shallow field copy is enough here because every field is either a String or a double.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw here; the catch only
			// satisfies the checked exception.
			throw new AssertionError(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	void setRegion(String province, String city, String district, String street, String streetNumber) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
	}
}
