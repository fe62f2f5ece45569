/*
 * Decodes image files at reduced size and writes bitmaps as JPEG files within a size limit.
 * decodeSampledBitmap first reads only the bounds. It then asks calculateInSampleSize, which
 * rounds computeSampleSize's raw ratio to a power of two or a multiple of eight, and decodes again
 * with that factor. compressToFile lowers JPEG quality in steps of ten until the data fits or
 * quality reaches 10, then replaces the target file. getImageSize reads dimensions without
 * decoding pixels.
 */
package com.prisavan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * 图片工具类
 *  
 */
public class BitmapUtils {

	
	
	static Bitmap placeholder = null;

	/**
	 * 计算采样率：不大于8时取不小于它的2的幂，否则取8的倍数
	 * 
	 * @param options
	 *            原始宽高
	 * @param reqWidth
	 *            最小边长
	 * @param reqHeight
	 *            最大像素数
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

		// The shift loop rounds raw values up to a power of two: 3 becomes 4 and 5 becomes 8. A
		// raw 9 takes the else branch, (9+7)/8*8 = 16. A raw value of 0 or less leaves roundedSize
		// at 1.
		if (inSampleSize <= 8) {
			int roundedSize = 1;
			while (roundedSize < inSampleSize) {
				roundedSize <<= 1;
			}
			inSampleSize = roundedSize;
		} else {
			inSampleSize = (inSampleSize + 7) / 8 * 8;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		Bitmap bitmap = null;
		try {
			// 自动缩放
			BitmapFactory.Options opts = null;
			// 只有有效数字的请求才缩放
			if (width > 0 && height > 0) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this call only fills outWidth and outHeight.
				BitmapFactory.decodeFile(path, opts);
				// The shorter requested side is the minimum side length and width*height is the
				// pixel budget. Example: a 4000x3000 file with request 800x600 gives lowerBound
				// ceil(sqrt(12,000,000/480,000)) = 5 and upperBound min(6, 5) = 5. The raw value 5
				// is then rounded to 8.
				opts.inSampleSize = calculateInSampleSize(opts, Math.min(width,
						height), width * height);
				Log.i("加载图片", "采样率为:" + opts.inSampleSize);
				// 关闭inJustDecodeBounds标识
				opts.inJustDecodeBounds = false;
				/*
				 * 设置使用共享的Bitmap缓存,需要手动设置枚举值inputSharable=true,可供Bitmap.isShare()
				 * 判断是否被分享 设置inPurgeable=true是在Bitmap.isShare()==true的情况下可以回收bitmap内存
				 */
				opts.inInputShareable = true;
				opts.inPurgeable = true;
			}
			// When width or height is not positive, opts stays null and the file is decoded at
			// full size.
			bitmap = BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 按照比例和文件大小缩放图片
	 * @param bitmap
	 * @param outputfile
	 * @param filesizeInKB
	 * @return
	 */
	public static boolean compressToFile(Bitmap bitmap, String outputfile,
			long filesizeInKB) {
		boolean success=true;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，从80开始，把压缩后的数据存放到baos中
		int quality = 80;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		// 循环判断压缩后图片是否大于filesizeInKB,大于继续压缩
		while (baos.toByteArray().length / 1024 > filesizeInKB
				&& quality > 10) {
			// 重置baos即让baos指向第一位置
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			quality = quality - 10;
			// Each pass re-encodes the original bitmap, trying 80, 70 and so on down to 10, and
			// stops at 10 even if the data is still too large. Size is compared in whole KB by
			// integer division, so 102,000 bytes counts as 99 KB against a limit of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		try {
			String path = outputfile;
			File file = new File(path);
			// Any existing file is removed first. Any I/O failure is reported by returning false,
			// not by throwing.
			if (file.exists())
				file.delete();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	
	/**
	 * 图片大小
	 * @param file
	 * @return width, height
	 */
	public static int[] getImageSize(String file) {
		// The result is {width, height}, taken from a bounds-only decode.
		int size[] = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		opts.inJustDecodeBounds = false;
		size[0] = opts.outWidth;
		size[1] = opts.outHeight;
		return size;
	}

	/**
	 * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels.
	 * upperBound is the largest factor that keeps both sides at least minSideLength. -1 disables a
	 * limit, and upperBound then defaults to 128.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		// With no overlap the pixel budget wins. Example: a 1000x1000 file with min side 800 and
		// budget 10,000 gives lower ceil(sqrt(100)) = 10 and upper floor(1000/800) = 1, so 10 is
		// returned.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
