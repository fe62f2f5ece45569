/*
 * Process-wide SQLite helper for the message database, opened through a CacheDirContext built on
 * the app directory. onCreate builds three tables at the current schema: chat messages,
 * per-conversation summaries with unread counters, and followed customers. onUpgrade brings older
 * databases forward one column at a time. Callers reach it only through getInstance, which creates
 * it once and then returns the same helper.
 */
package com.prisavan.message.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prisavan.cache.CacheDirContext;
import com.prisavan.util.FileUtils;

public class MessageDbHelper extends SQLiteOpenHelper {
	private static MessageDbHelper instance = null;

	private MessageDbHelper(Context context) {
		// Schema version 4 must equal the highest step handled in onUpgrade. Raising it without a
		// matching step leaves old databases unchanged.
		super(new CacheDirContext(context, FileUtils.getAppDirectory(context)), "fangtoo_message", null, 4);
	}

	public static MessageDbHelper getInstance(Context context) {
		// Created on the first call; later calls return the same helper and ignore their context
		// argument.
		if (instance == null) {
			instance = new MessageDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 建立聊天消息表
		String str = "CREATE TABLE message_chat(_id " +
				" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT ( 1 ), " +
				"sid INTEGER INTEGER default (0)," +
				"lsid INTEGER default (0)," +
				"userid VARCHAR, " +
				"time DATETIME, " +
				"fileurl VARCHAR, " +
				"filepath VARCHAR, " +
				"msg VARCHAR, " +
				"outerid VARCHAR, " +
				"outertype INTEGER, " +
				"outername VARCHAR, " +
				"msgtype INTEGER," +
				"inout INTEGER," +
				"isdone INTEGER," +
				"avatar VARCHAR)";
		db.execSQL(str);
		Log.d("MessageDbHelper", "创建聊天消息表");

		String str2 = "CREATE TABLE message_summary(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT ( 1 )," +
				"sid INTEGER INTEGER default (0)," +
				"lsid INTEGER default (0)," +
				"userid VARCHAR," +
				"msg VARCHAR," +
				"time DATETIME," +
				"outerid VARCHAR," +
				"outertype INTEGER," +
				"outername VARCHAR," +
				"msgtype INTEGER," +
				"inout INTEGER," +
				"avatar VARCHAR," +
				"unreadlocal INTEGER DEFAULT ( 0 )," +
				"unreadremote INTEGER DEFAULT ( 0 )," +
				"alllocal INTEGER DEFAULT ( 0 ))";
		db.execSQL(str2);
		Log.d("MessageDbHelper", "创建消息概况表");

		String str5 = "CREATE TABLE attention_custom(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT (1)," +
				"aid INTEGER," +
				"userid VARCHAR," +
				"custid INTEGER," +
				"cid VARCHAR," +
				"name VARCHAR," +
				"avatar VARCHAR," +
				"label VARCHAR," +
				"remark VARCHAR," +
				"tel VARCHAR," +
				"isstar INTEGER," +
				"createtime DATETIME," +
				"isupdate INTEGER)";
		db.execSQL(str5);
		Log.d("MessageDbHelper", "创建关注用户表");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps are cumulative and run in order, so a version 1 database gets sid, avatar and
		// lsid, while a version 3 database only gets lsid. Only message_chat is altered.
		if (oldVersion < 2) {
			String str = "ALTER TABLE " + "message_chat" + " ADD sid INTEGER default (0)";
			db.execSQL(str);
		}

		/**
		 * 用户增加头像字段
		 */
		if (oldVersion < 3) {
			String str = "ALTER TABLE message_chat ADD avatar VARCHAR";
			db.execSQL(str);
		}

		/**
		 * 增加本地序列值
		 */
		if (oldVersion < 4) {
			String str = "ALTER TABLE message_chat ADD lsid INTEGER default (0)";
			db.execSQL(str);
		}

	}
}
