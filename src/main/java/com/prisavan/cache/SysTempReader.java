/*
 * Reads one value by key from the sys_temp table through SellerDatabaseHelper.
 */
package com.prisavan.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SysTempReader {

	private SellerDatabaseHelper helper;
	
	public SysTempReader(Context context){
		helper = new SellerDatabaseHelper(context);
	}
	
	/**
	 * Returns the first matching value, or null when no row matches; the cursor is closed on both
	 * paths. Because the key column is unique, at most one row can match. Opening via
	 * getWritableDatabase creates or upgrades the database first if needed.
	 */
	public String readTempValue(String key){
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = database.query("sys_temp",
				new String[]{"value"},
				"key = ?", new String[]{key}, null, null, null);
		String result = null;
		if (cursor.moveToNext()){
			result = cursor.getString(0);
			cursor.close();
		}
		else{
			cursor.close();
		}
		return result;
	}
}
