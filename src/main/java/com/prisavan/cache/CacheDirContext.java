/*
 * Wraps a Context so that databases opened through it live under the given cache directory instead
 * of the default database location.
 */
package com.prisavan.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class CacheDirContext extends ContextWrapper {
	private String cacheDir;
	public CacheDirContext(Context base, String cacheDir) {
		super(base);
		this.cacheDir = cacheDir;
	}

	@Override
	public File getDatabasePath(String name) {
		// Builds the path as the cache directory plus the database name and creates any missing
		// parent directories, so opening the database never fails on a missing folder.
		File f = new File(cacheDir + File.separator + name);
		if(!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		return f;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		// The mode argument is ignored; the file is opened or created at the redirected path.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		// Same redirection, passing the error handler through to SQLite.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
	}
}
