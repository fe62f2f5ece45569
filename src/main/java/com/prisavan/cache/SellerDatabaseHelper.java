/*
 * Manages the local SQLite database that holds a key-value table and a table of dialog details.
 */
package com.prisavan.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SellerDatabaseHelper extends SQLiteOpenHelper {

	/*当修改db版本请同步修改onUpgrade*/
	private final static int version = 6;
	
	public SellerDatabaseHelper(Context context) {
		super(context, "kplus_fangtoo_seller", null, version);
	}

	/**
	 * Creates sys_temp, a key-value store whose key column is bracketed because KEY is an SQL
	 * keyword and whose uniqueness conflicts roll back, and dialog_info, keyed by dialogId.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sys_temp"
				+"(id    INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT ( 1 ),"
				+"[key] TEXT    UNIQUE ON CONFLICT ROLLBACK,"
				+"value TEXT"
				+");");
		
		db.execSQL("CREATE TABLE dialog_info"
				+"(dialogId             INTEGER PRIMARY KEY ASC ON CONFLICT ROLLBACK NOT NULL,"
				+"otherHeaderImagePath TEXT,"
				+"dialogType           INTEGER NOT NULL,"
				+"title                TEXT,"
				+"roomCount            INTEGER,"
				+"hollCount            INTEGER,"
				+"area                 TEXT,"
				+"price                TEXT," 
				+"priceUnit            TEXT," 
				+"region               TEXT," 
				+"houseImg             TEXT);" 
				);
	}
	
	/**
	 * Ignores both version numbers: it drops every listed table and recreates the current schema,
	 * so all stored rows are lost on any upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS 'statistics'");
		db.execSQL("DROP TABLE IF EXISTS 'keyword_history'");
		db.execSQL("DROP TABLE IF EXISTS 'favorite'");
		db.execSQL("DROP TABLE IF EXISTS 'subject_history'");
		db.execSQL("DROP TABLE IF EXISTS 'subject_group_history'");
		db.execSQL("DROP TABLE IF EXISTS 'message_history'");
		db.execSQL("DROP TABLE IF EXISTS 'sys_temp'");
		db.execSQL("DROP TABLE IF EXISTS 'dialog_info'");
		db.execSQL("DROP TABLE IF EXISTS 'user'");
		
		onCreate(db);
	}

}
