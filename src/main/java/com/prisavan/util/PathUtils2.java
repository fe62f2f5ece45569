/*
 * Returns the text after the last File.separator, the whole path when there is none, or "" for
 * blank input.
 */
package com.prisavan.util;

import java.io.File;

public class PathUtils2 {
	public static String getFileName(String filePath){
		String res = "";
		if(CommonUtil.isBlank(filePath)){
			return res;
		}
		int index = filePath.lastIndexOf(File.separator);
		res = filePath.substring(index+1);
		return res;
	}
}
