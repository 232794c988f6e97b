/*
 * Checks phone strings: eleven digits, a leading 1, then 3–9; null fails.
 */
package com.solletix.abke.Utils;

/**
 * 参数校验
 */
public class ParamsUtil {
	/** 11 位大陆手机号 */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
