/*
 * Message kinds with fixed integer codes from 1 to 11.
 */
package com.prisavan.message;

public enum MessageType {
	Text(1), Face(2), Image(3), Voice(4), //
	House(5), Sell(6), Rent(7), ReqBuy(8), ReqRent(9), //
	Description(10), //
	Location(11);

	private int value;

	private MessageType(int val) {
		this.value = val;
	}

	public static MessageType fromValue(int val) {
		// Each code is mapped explicitly, so a new constant also needs a case here; any unknown
		// code returns null.
		switch (val) {
		case 1:
			return Text;
		case 2:
			return Face;
		case 3:
			return Image;
		case 4:
			return Voice;
		case 5:
			return House;
		case 6:
			return Sell;
		case 7:
			return Rent;
		case 8:
			return ReqBuy;
		case 9:
			return ReqRent;
		case 10:
			return Description;
		case 11:
			return Location;
		default:
			return null;
		}
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the numeric code, e.g. Image prints "3", so name() must be used to get the
		// constant's name.
		return String.valueOf(this.value);
	}
}
