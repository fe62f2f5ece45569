/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding, building the
 * key from raw bytes on every call. The two methods mirror each other, so decrypt(k, encrypt(k,
 * x)) returns x. Errors propagate as checked exceptions.
 */
package com.prisavan.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesEdeCipher
{
	/**
	 * 3DES加密,无错误处理
	 * @param keybyte      密钥，长度为24字节 
	 * @param src          待加密源数据 
	 * @return byte[]      加密结果
	 * */
	public static byte[] encrypt(byte[] keybyte, byte[] src) throws InvalidKeyException,
																	NoSuchAlgorithmException, 
																	InvalidKeySpecException,
																	BadPaddingException,
																	IllegalBlockSizeException,
																	NoSuchPaddingException
	{
        // DESedeKeySpec uses the first 24 bytes of keybyte and throws InvalidKeyException when
        // fewer are given.
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
		// 1 is Cipher.ENCRYPT_MODE.
		cipher.init(1, key);
        // PKCS5 padding always adds 1 to 8 bytes, so the output is the next multiple of 8 above
        // the input length; 16 bytes in gives 24 out.
        return cipher.doFinal(src);
	}
	
	/**
	 * 3DES解密,无错误处理
	 * @param keybyte      密钥，长度为24字节 
	 * @param src          待解密数据
	 * @return byte[]      解密结果
	 * */
	public static byte[] decrypt(byte[] keybyte, byte[] src) throws InvalidKeyException,
																	NoSuchAlgorithmException, 
																	InvalidKeySpecException,
																	BadPaddingException,
																	IllegalBlockSizeException,
																	NoSuchPaddingException
	{
        DESedeKeySpec dks = new DESedeKeySpec(keybyte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
		// 2 is Cipher.DECRYPT_MODE. Input whose length is not a multiple of 8 raises
		// IllegalBlockSizeException, and bad padding raises BadPaddingException.
		cipher.init(2,key);
		return cipher.doFinal(src);
	}
	
}
