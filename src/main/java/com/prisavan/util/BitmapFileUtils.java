/*
 * Reads and writes bitmaps as files in the app's private internal storage through the Context's
 * openFileInput and openFileOutput. saveBitmap passes quality 100 to saveBitmapWithQuality, which
 * JPEG-encodes into memory and then writes the whole byte array, so saved files hold JPEG data
 * whatever their name.
 */
package com.prisavan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

	public static Bitmap loadBitmap(Context context, String imageFile) { 
		FileInputStream fis = null; 
		Bitmap image = null; 
		try { 
			// A missing file is caught below, so the caller gets null instead of an exception;
			// running out of memory while decoding also gives null.
			fis = context.openFileInput(imageFile); 
			image = BitmapFactory.decodeStream(fis); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (OutOfMemoryError e) { 
			e.printStackTrace(); 
		}finally{
			// Close failures are ignored so they cannot replace the decoded result.
			if(fis!=null)try {fis.close();} catch (Exception e) {}
		}
		return image; 
	} 

	public static void saveBitmap(Context context, String fileName, Bitmap frame) throws IOException { 
		saveBitmapWithQuality(context, fileName, frame, 100);
	} 

	public static void saveBitmapWithQuality(Context context, String fileName, Bitmap frame, int quality) throws IOException { 
		// Null inputs return quietly, and no file is created or truncated.
		if (frame == null || fileName==null || context==null) { 
			return; 
		} 
		// MODE_PRIVATE replaces any existing file of this name.
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE); 
		ByteArrayOutputStream stream = new ByteArrayOutputStream(); 

		// 以JPEG格式按指定质量压缩
		try {
			frame.compress(Bitmap.CompressFormat.JPEG, quality, stream); 
			fos.write(stream.toByteArray()); 
		} finally {
			fos.close(); 
		}
	} 
}
