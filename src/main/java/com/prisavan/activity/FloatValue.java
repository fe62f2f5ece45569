/*
 * A mutable holder for one float, read and written directly.
 */
package com.prisavan.activity;

public class FloatValue {
	public float value;
}
