/*
 * Holds one user profile as thirty String fields, each with a getter; code, iscode, isonline, lat,
 * lng, nocount, totalcount and yescount have no setters, so nothing in this class assigns them and
 * they stay null unless set some other way. Serializable lets a whole profile be put in an Intent
 * or Bundle.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
	/**
	 * Fixed so a serialized profile stays readable after compatible edits; without it Java
	 * computes the value from the class shape, and adding any member would change it and make
	 * older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String phone;
	private String address;
	private String brithday;
	private String carid;
	private String code;
	private String createTime;
	private String detailaddress;
	private String id;
	private String isABK;
	private String iscode;
	private String ismember;
	private String isonline;
	/**
	 * lat and lng are text with getters only; any distance or map use must parse them first and
	 * handle the null they hold when never assigned.
	 */
	private String lat;
	private String lng;
	private String memberEndcreatetime;
	private String logo;
	private String nickname;
	private String nocount;
	private String origin;
	private String payid;
	private String sex;
	private String signatures;
	/**
	 * The token travels with the profile here, but the screens shown read the token through
	 * UtilsShareprefence, not from this bean.
	 */
	private String token;
	private String totalcount;
	private String username;
	private String yescount;
	private String practitionersdate;
	/**
	 * age, starCount and the count fields are numeric-looking Strings, so sorting them as text
	 * puts "10" before "9"; parse before comparing.
	 */
	private String age;
	private String juli;
	private String starCount;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBrithday() {
		return brithday;
	}

	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCode() {
		return code;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDetailaddress() {
		return detailaddress;
	}

	public void setDetailaddress(String detailaddress) {
		this.detailaddress = detailaddress;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsABK() {
		return isABK;
	}

	public void setIsABK(String isABK) {
		this.isABK = isABK;
	}

	public String getIscode() {
		return iscode;
	}

	public String getIsmember() {
		return ismember;
	}

	public void setIsmember(String ismember) {
		this.ismember = ismember;
	}

	public String getIsonline() {
		return isonline;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getMemberEndcreatetime() {
		return memberEndcreatetime;
	}

	public void setMemberEndcreatetime(String memberEndcreatetime) {
		this.memberEndcreatetime = memberEndcreatetime;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNocount() {
		return nocount;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getYescount() {
		return yescount;
	}

	public String getPractitionersdate() {
		return practitionersdate;
	}

	public void setPractitionersdate(String practitionersdate) {
		this.practitionersdate = practitionersdate;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getStarCount() {
		return starCount;
	}

	public void setStarCount(String starCount) {
		this.starCount = starCount;
	}

}
