/*
 * Persists a single cookie string in a private SharedPreferences file named "cookie" and reads it
 * back. getCookie returns an empty string when nothing has been saved.
 */
package com.prisavan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 保存Cookies
 *  
 */
public class CookieStore {

	public static void saveCookie(String cookie, Context context) {
		SharedPreferences preferences = context.getSharedPreferences("cookie",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("fangtoocookie", cookie);
		// commit writes synchronously, so a following getCookie sees the new value.
		editor.commit();
	}

	public static String getCookie(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("cookie",
				context.MODE_PRIVATE);
		String o = preferences.getString("fangtoocookie", "");
		return o;
	}

}
