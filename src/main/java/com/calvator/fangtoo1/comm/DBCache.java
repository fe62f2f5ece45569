/*
 * Wraps the app's SQLite database as two stores, both defined by DatabaseHelper: a string
 * key/value cache in sys_temp and a per-dialog record table in dialog_info. Each method opens the
 * database through the helper, queries or writes, and closes its cursor. putValue and
 * saveDialogInfo first look for an existing row. They do this because both tables roll back on a
 * duplicate key, so a plain insert of an existing key would not be stored.
 */
package com.calvator.fangtoo1.comm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvator.fangtoo1.model.DialogInfo;

/**
 * 数据库操作类
 */
public class DBCache {
	private DatabaseHelper helper;

	public static final String TAG = "com.calvator.fangtoo.comm.DBCache";

	public DBCache(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * 获取缓存
	 * 
	 * @param key
	 * @return
	 */
	public String getValue(String key) {
		// Returns the first matching value, or null when the key is absent. The key column is
		// unique, so at most one row can match.
		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cur = db.query(DatabaseHelper.SYS_TEMP, new String[] { "value" },
				"key = ?", new String[] { key }, null, null, null);
		if (cur.moveToNext()) {
			String value = cur.getString(0);
			cur.close();
			return value;
		}
		cur.close();
		return null;
	}

	/**
	 * 保存缓存
	 * 
	 * @param key
	 * @param value
	 */
	public void putValue(String key, String value) {
		Cursor cur = helper.getReadableDatabase().query(
				DatabaseHelper.SYS_TEMP, new String[] { "value" }, " key = ? ",
				new String[] { key }, null, null, null);
		// Deleting an existing key before the insert turns this into an overwrite. A null value is
		// stored as NULL, so getValue then returns null just as it does for a missing key.
		if (cur.getCount() > 0) {
			cur.close();// must close.
			helper.getReadableDatabase().delete(DatabaseHelper.SYS_TEMP,
					" key = ? ", new String[] { key });
		}
		cur.close();// must close.

		ContentValues _valuesR = new ContentValues();
		_valuesR.put("key", key);
		_valuesR.put("value", value);
		// "id" is only the column SQLite fills when the values are empty; here the key is always
		// present.
		helper.getWritableDatabase().insert(DatabaseHelper.SYS_TEMP, "id",
				_valuesR);
	}

	/**
	 * 删除缓存
	 * 
	 * @param key
	 */
	public void deleteValue(String key) {
		Cursor cur = helper.getReadableDatabase().query(
				DatabaseHelper.SYS_TEMP, new String[] { "value" }, " key = ? ",
				new String[] { key }, null, null, null);
		// Deleting a key that is not present leaves the table unchanged.
		if (cur.getCount() > 0) {
			cur.close();// must close.
			helper.getReadableDatabase().delete(DatabaseHelper.SYS_TEMP,
					" key = ? ", new String[] { key }); // delete
		}
		cur.close();// must close.
	}

	public void saveDialogInfo(DialogInfo dialogInfo) {
		// A null record or a dialogId of 0 is ignored. An existing dialogId is updated through
		// updateDialogInfo; otherwise all eleven columns are inserted.
		if (dialogInfo != null && dialogInfo.getDialogId() != 0) {
			Cursor cur = helper.getReadableDatabase().query(
					DatabaseHelper.DIALOG_INFO, new String[] { "dialogId" },
					" dialogId = ? ",
					new String[] { dialogInfo.getDialogId() + "" }, null, null,
					null);
			if (cur.getCount() > 0) {
				cur.close();// must close.
				updateDialogInfo(dialogInfo.getDialogId(), dialogInfo);
			} else {
				cur.close();// must close.
				ContentValues _dialogInfo = new ContentValues();
				_dialogInfo.put("dialogId", dialogInfo.getDialogId());
				_dialogInfo.put("otherHeaderImagePath",
						dialogInfo.getOtherHeaderImagePath());
				_dialogInfo.put("dialogType", dialogInfo.getDialogType());
				_dialogInfo.put("title", dialogInfo.getTitle());
				_dialogInfo.put("roomCount", dialogInfo.getRoomCount());
				_dialogInfo.put("hollCount", dialogInfo.getHollCount());
				_dialogInfo.put("area", dialogInfo.getArea());
				_dialogInfo.put("price", dialogInfo.getPrice());
				_dialogInfo.put("priceUnit", dialogInfo.getPriceUnit());
				_dialogInfo.put("region", dialogInfo.getRegion());
				_dialogInfo.put("houseImg", dialogInfo.getHouseImg());

				helper.getWritableDatabase().insert(DatabaseHelper.DIALOG_INFO,
						"dialogId", _dialogInfo);
			}
		}
	}

	public DialogInfo getDialogInfo(long dialogId) {
		DialogInfo dialogInfo = null;
		Cursor cur = helper.getWritableDatabase().query(
				DatabaseHelper.DIALOG_INFO,
				new String[] { "dialogId", "otherHeaderImagePath",
						"dialogType", "title", "roomCount", "hollCount",
						"area", "price", "priceUnit", "region", "houseImg" },
				" dialogId = ? ", new String[] { dialogId + "" }, null, null,
				null);
		// Returns null when no row has this id. Columns are looked up by name, so their order in
		// the query does not matter.
		if (cur.moveToNext()) {
			dialogInfo = new DialogInfo();
			dialogInfo
					.setDialogId(cur.getLong(cur.getColumnIndex("dialogId")));
			dialogInfo.setOtherHeaderImagePath(cur.getString(cur
					.getColumnIndex("otherHeaderImagePath")));
			dialogInfo.setDialogType(cur
					.getInt(cur.getColumnIndex("dialogType")));
			dialogInfo.setTitle(cur.getString(cur.getColumnIndex("title")));
			dialogInfo
					.setRoomCount(cur.getInt(cur.getColumnIndex("roomCount")));
			dialogInfo
					.setHollCount(cur.getInt(cur.getColumnIndex("hollCount")));
			dialogInfo.setArea(cur.getString(cur.getColumnIndex("area")));
			dialogInfo.setPrice(cur.getString(cur.getColumnIndex("price")));
			dialogInfo.setPriceUnit(cur
					.getString(cur.getColumnIndex("priceUnit")));
			dialogInfo.setRegion(cur.getString(cur.getColumnIndex("region")));
			dialogInfo
					.setHouseImg(cur.getString(cur.getColumnIndex("houseImg")));

			cur.close();
		} else {
			cur.close();// must close.
		}
		return dialogInfo;
	}

	public void updateDialogInfo(long dialogId, DialogInfo dialogInfo) {

		String whereClause = "dialogId = ?";

		String[] whereArgs = new String[] { dialogId + "" };

		ContentValues _dialogInfo = new ContentValues();
		// A null header image path keeps the stored one, while every other field, null included,
		// overwrites its column. The dialogId of the row itself is not changed.
		if (dialogInfo.getOtherHeaderImagePath() != null) {
			_dialogInfo.put("otherHeaderImagePath",
					dialogInfo.getOtherHeaderImagePath());
		}
		_dialogInfo.put("dialogType", dialogInfo.getDialogType());
		_dialogInfo.put("title", dialogInfo.getTitle());
		_dialogInfo.put("roomCount", dialogInfo.getRoomCount());
		_dialogInfo.put("hollCount", dialogInfo.getHollCount());
		_dialogInfo.put("area", dialogInfo.getArea());
		_dialogInfo.put("price", dialogInfo.getPrice());
		_dialogInfo.put("priceUnit", dialogInfo.getPriceUnit());
		_dialogInfo.put("region", dialogInfo.getRegion());
		_dialogInfo.put("houseImg", dialogInfo.getHouseImg());

		helper.getWritableDatabase().update(DatabaseHelper.DIALOG_INFO,
				_dialogInfo, whereClause, whereArgs);
	}
}
