/*
 * Creates and versions the app's SQLite database file. A fresh install gets the sys_temp key/value
 * table and the dialog_info table. Any version change drops every listed table and recreates only
 * those two, so all cached data is lost on upgrade. DBCache reads and writes these tables through
 * this helper.
 */
package com.calvator.fangtoo1.comm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库Helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "com.calvator.fangtoo.comm.DatabaseHelper";

    // 数据库版本信息
    public static final int V = 6;
    public static final String DB_NAME = "kplus_fangtoo_seller";
    public static final String HISTORY_TABLE_NAME = "keyword_history";
    public static final String FAVORITE_TABLE_NAME = "favorite";
    public static final String STA_TABLE_NAME = "statistics";
    public static final String SUBJECT_TABLE_NAME = "subject_history";
    public static final String SUBJECT_GROUP_TABLE_NAME = "subject_group_history";
    public static final String MESSAGE_TABLE_NAME = "message_history";
    public static final String USER_NAME = "user";
    public static final String SYS_TEMP = "sys_temp";
    public static final String DIALOG_INFO = "dialog_info";

    public DatabaseHelper(Context context) {
        // Raising V makes SQLiteOpenHelper call onUpgrade the next time a database from an older
        // version is opened.
        super(context, DB_NAME, null, V);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "";

        // 缓存表
        sql = "CREATE TABLE sys_temp(id    INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT ( 1 ),[key] TEXT    UNIQUE ON CONFLICT ROLLBACK,value TEXT);";
        // key is unique with ON CONFLICT ROLLBACK, so inserting a duplicate key fails; this is why
        // DBCache.putValue deletes the old row first.
        db.execSQL(sql);

        // 对话表
        sql = "CREATE TABLE dialog_info(dialogId             INTEGER PRIMARY KEY ASC ON CONFLICT ROLLBACK NOT NULL,otherHeaderImagePath TEXT,dialogType           INTEGER NOT NULL,title                TEXT,roomCount            INTEGER,hollCount            INTEGER,area                 TEXT,price                TEXT,priceUnit            TEXT,region               TEXT,houseImg             TEXT);";
        // dialogId is the primary key with the same rollback rule, so DBCache.saveDialogInfo
        // updates instead of inserting when the id already exists.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets these drops run whichever tables the old version had. Tables such as
        // statistics and keyword_history are removed and are not recreated by onCreate.
        String sql = "DROP TABLE IF EXISTS 'statistics'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'keyword_history'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'favorite'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'subject_history'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'subject_group_history'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'message_history'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'sys_temp'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'dialog_info'";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS 'user'";
        db.execSQL(sql);
        // Rebuilds only the two tables that onCreate defines.
        onCreate(db);
    }
}
