package com.prisavan.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Creates the root directory (external storage if mounted, else the app cache)
 * and its image subdirectory.
 */
public class StorageDirectories {
	
	private static String imageDirName = "img";
	
	private File rootDir;
	
	private File imageDir;

	private String cityDirSuffix =".city";
	
	/**
	 * Falls back to the internal cache when external storage is not mounted. mkdir creates only
	 * one level, and its result is unchecked.
	 */
	public StorageDirectories(Context context) {
		
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			rootDir=context.getCacheDir();
		}
		else{
			rootDir=new File(Environment.getExternalStorageDirectory(),"citystar");
		}
		if(!rootDir.exists()){
			rootDir.mkdir();
		}
		imageDir=new File(rootDir,imageDirName);
		if(!imageDir.exists()){
			imageDir.mkdir();
		}
	}
}
