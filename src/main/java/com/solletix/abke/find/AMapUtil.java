/*
 * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the default time zone, e.g. 0 gives
 * 1970-01-01 00:00:00 under UTC.
 */
package com.solletix.abke.find;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位相关的工具
 */
public class AMapUtil {
	/**
	 * 毫秒转为时间文字
	 */
	public static String convertToTime(long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(time));
	}
}
