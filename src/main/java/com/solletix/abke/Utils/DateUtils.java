package com.solletix.abke.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static Boolean isAfterToday(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted and parsed again, which drops the time, so the comparison is by day:
		// only dates after today return true.
		String endtime = df.format(new Date());
		
		Date bt = null,et = null;
		try {
			bt = df.parse(time);
			et = df.parse(endtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// a time that does not parse is not after now
		return ( bt != null && bt.after(et) ) ? true : false;
	}
	
	public static Boolean isAfterNow(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// The same check, but to the minute.
		String endtime = df.format(new Date());
		
		Date bt = null,et = null;
		try {
			bt = df.parse(time);
			et = df.parse(endtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// a time that does not parse is not after now
		return ( bt != null && bt.after(et) ) ? true : false;
	}
}
