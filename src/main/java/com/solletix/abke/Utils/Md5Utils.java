/*
 * Returns the MD5 digest of a string's bytes in the given charset as lowercase hex.
 */
package com.solletix.abke.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class Md5Utils {
	public static String getMd5Code(String src, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff reads the byte as unsigned and %02x pads it to two digits, so byte -1
				// becomes "ff", 5 becomes "05", and the 16-byte digest yields 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
