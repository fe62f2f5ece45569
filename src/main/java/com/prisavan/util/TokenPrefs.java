/*
 * Keeps the API token and its expiry time in the private "token" preferences under "fangtootoken"
 * and "time". A missing token reads as "" and a missing time as 0, which LoginRequestThread treats
 * as expired.
 */
package com.prisavan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenPrefs {

	public static String getToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences("token",0);
        return settings.getString("fangtootoken", "");
	}

	public static void saveToken(String token,String time, Context context) {
		SharedPreferences settings = context.getSharedPreferences("token", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("fangtootoken", token);
		// The time must be a decimal long string. Otherwise parseLong throws before anything is
		// committed, and neither value is stored.
		editor.putLong("time", Long.parseLong(time));
		editor.commit();
	}
	public static long getTokenTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences("token", 0);
		return settings.getLong("time", 0);
	}
}
