/*
 * Computes the raw 16-byte MD5 digest of a string's UTF-8 bytes, not a hex string.
 */
package com.calvator.fangtoo1.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {

	private Md5Util() {
	}

	/** 字符串（UTF-8）的16字节MD5摘要 */
	public static byte[] getMD5Str(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return digest.digest(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these cases are rethrown
			// unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
