/*
 * Static helpers that build a random numeric code, turn a past date into a years-and-months
 * interval up to now, and parse yyyy-MM-dd text into a Calendar; the methods share no state.
 */
package com.solletix.abke.Utils;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 业务工具类
 */
public class BussinessUtil {
	
	private static final String TAG = "BussinessUtil";
	
	/**
	 * 生成随机验证码
	 * @param count 验证码长度
	 * @return 验证码
	 */
	public static String generateCode(int count){
		StringBuffer sb = new StringBuffer();
		SecureRandom rd = new SecureRandom();
		// A count of zero or less gives an empty string; each digit is 0 to 9, so leading zeros
		// are kept.
		for(int i = 0; i < count; i++)
			sb.append(rd.nextInt(10));
		return new String(sb);
	}
	
	/**
	 * 计算给定时间到当前时间的间隔
	 * @param calendar 起始的日期和时间
	 * @return 时间间隔 例如：11年3月
	 * @throws Exception 给定时间在当前时间之后
	 */
	public static String coputeTime(Calendar calendar) throws Exception{
		Calendar now = Calendar.getInstance();
		if(calendar.after(now))
			throw new Exception("时间不正确");
		int offsetYear = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) - 1;
		int offsetMonthBefer = calendar.getActualMaximum(Calendar.MONTH) - calendar.get(Calendar.MONTH);
		int offsetMonthAfter = (now.get(Calendar.MONTH)) + 1;
		// Months left in the start year, plus whole years between, plus months into the current
		// year, minus one if today's day of month is earlier; e.g. 2012-01-15 to 2014-03-10 gives
		// 12+3+11=26, then 25, so "2年1月"; under one month returns an empty string.
		int month = offsetYear * 12 + offsetMonthAfter + offsetMonthBefer;
		if(now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)){
			month --;
		}
		int year = month / 12;
		month %= 12;
		String res = "";
		if(year > 0)
			res += year + "年";
		if(month > 0)
			res += month + "月";
		return res;
	}
	
	
	/**
	 * 将文本型时间转换为日期时间
	 * @param date eg. 2014-08-05
	 * @return 转换后的日期和时间
	 */
	public static Calendar getDate(String date){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// On a parse failure the returned Calendar keeps the current time.
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

}
