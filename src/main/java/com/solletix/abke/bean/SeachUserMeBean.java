/*
 * Holds the current user's profile values as Strings with plain accessors: membership end time and
 * flags, signature, names, phone, logo, integral and restCode. There is no toString override, so
 * logging an instance shows only the default Object form.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 我的界面d的用户信息
 */
public class SeachUserMeBean implements Serializable{
	/**
	 * The end time is stored as given text with no format enforced here, so comparing it to a date
	 * requires the caller to parse it.
	 */
	private String memberEndCreateTime;			//收费到期时间
	/**
	 * isMember and isAbk are Strings rather than booleans, so each flag is read by comparing its
	 * text.
	 */
	private String isMember;			//是否是易客
	private String signatures;
	private String userName;
	private String restCode;
	private String isAbk;
	private String logo;
	/**
	 * integral is text, so any arithmetic on it needs parsing first.
	 */
	private String integral;
	private String nickName;			//用户昵称
	private String userPhone;
	

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIsAbk() {
		return isAbk;
	}

	public void setIsAbk(String isAbk) {
		this.isAbk = isAbk;
	}

	public String getIsMember() {
		return isMember;
	}

	public void setIsMember(String isMember) {
		this.isMember = isMember;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMemberEndCreateTime() {
		return memberEndCreateTime;
	}

	public void setMemberEndCreateTime(String memberEndCreateTime) {
		this.memberEndCreateTime = memberEndCreateTime;
	}


	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRestCode() {
		return restCode;
	}

	public void setRestCode(String restCode) {
		this.restCode = restCode;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
