/*
 * Mutable holder for a user's profile fields as returned with videos and topics, filled only
 * through its setters.
 */
package com.solletix.abke.Utils;

/**
 * 用户（视频、话题接口返回的用户信息）
 */
public class User {
	private String userId;
	private String nick;
	private String sign;
	private String logoId;
	/**
	 * Kept as a double, so amounts are binary floating point rather than exact decimals.
	 */
	private double money;
	/**
	 * Stored as a byte, so only values from -128 to 127 fit.
	 */
	private byte vip;
	private String vipEndTime;
	private boolean proved;
	/**
	 * Also a byte, with the same -128 to 127 range as vip.
	 */
	private byte type;

	public void setUserId(String userId) { this.userId = userId; }
	public void setNick(String nick) { this.nick = nick; }
	public void setSign(String sign) { this.sign = sign; }
	public void setLogoId(String logoId) { this.logoId = logoId; }
	public void setMoney(double money) { this.money = money; }
	public void setVip(byte vip) { this.vip = vip; }
	public void setVipEndTime(String vipEndTime) { this.vipEndTime = vipEndTime; }
	public void setProved(boolean proved) { this.proved = proved; }
	public void setType(byte type) { this.type = type; }
}
