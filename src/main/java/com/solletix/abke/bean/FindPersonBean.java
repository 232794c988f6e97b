/*
 * Holds one person entry from a search result list as Serializable String fields with plain
 * accessors, and toString prints every field under the label FindBean. Because every field is a
 * String, numeric-looking values such as age and juli, and the islike state, arrive and leave as
 * text with no checks.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 搜索出来的list, 用户bean
 */
public class FindPersonBean implements Serializable{
	
	/**
	 * nickName is separate from username, and both are stored and printed independently.
	 */
	private String nickName;
	private String username;			//用户姓名
	private String signatures;		//签名
	private String sex;           	//性别
	private String practitionerscount;//从业

	/**
	 * juli is stored as text, so sorting or comparing results by it needs parsing by the caller.
	 */
	private String juli;			//距离
	/**
	 * islike is a String rather than a boolean, so callers compare its text to decide the state.
	 */
	private String islike;       	//是否收藏了
	private String userphone;     	//业主手机号
	private String age;           	//年龄
	private String logo;          //logo
	
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getSignatures() {
		return signatures;
	}
	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPractitionerscount() {
		return practitionerscount;
	}
	public void setPractitionerscount(String practitionerscount) {
		this.practitionerscount = practitionerscount;
	}
	public String getIslike() {
		return islike;
	}
	public void setIslike(String islike) {
		this.islike = islike;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}


	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	
	
	/**
	 * The printed prefix is FindBean, not the class name, which matters when searching logs for
	 * these entries.
	 */
	@Override
	public String toString() {
		return "FindBean [logo=" + logo + ", username=" + username + ", sex="
				+ sex + ", practitionerscount=" + practitionerscount
				+ ", signatures=" + signatures + ", juli=" + juli + ", islike="
				+ islike + ", userphone=" + userphone + ", age=" + age
				+ ", nickName=" + nickName + "]";
	}
	
	
	
}
