// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix reported by LocationClient.
package com.baidu.location;

/**
 * Values come only from this constructor; the SDK's BDLocation also offers setters for them.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;

	public BDLocation(int locType, double latitude, double longitude, float radius, float direction) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}
}
