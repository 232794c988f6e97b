/*
 * Base64 helpers: text is encoded from bytes in a chosen charset and decoded back into one, and a
 * Bitmap is encoded as JPEG bytes. Charset errors become unchecked IllegalStateExceptions.
 */
package com.solletix.abke.Utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import android.graphics.Bitmap;
import android.util.Base64;

/**
 * Base64 编解码；图片以 JPEG 编码后上传，没有图片时为 ""
 */
public class Base64Utils {
	public static String encodeBuffer(String src, String charset) {
		try {
			// NO_WRAP keeps the output on one line with no inserted line breaks.
			return Base64.encodeToString(src.getBytes(charset), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decodeBuffer(String src, String charset) {
		try {
			// DEFAULT decoding also accepts input that contains line breaks.
			return new String(Base64.decode(src, Base64.DEFAULT), charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encodePic(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 80. Any alpha channel in the bitmap is lost in this format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
