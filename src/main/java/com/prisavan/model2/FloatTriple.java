/*
 * Mutable holder of three floats, x, y and z, each with its own getter and setter; all start at
 * zero.
 */
package com.prisavan.model2;

public class FloatTriple {

	private float x;

	private float y;

	private float z;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}
}
