/*
 * Holds one points-list entry; only userName and jfCount can be read back, while id, both phone
 * fields and the two timestamps are set-only.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 积分列表
 */
public class UserJFListBean implements Serializable {

	private String id;
	private String userName;
	private String userPhone;
	private String userPhones;
	/**
	 * Text, not a number: sort or add only after parsing, since as strings "100" comes before
	 * "20".
	 */
	private String jfCount;		//积分数
	private String createTime;
	private String lastModTime;

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPhones(String userPhones) {
		this.userPhones = userPhones;
	}

	public String getJfCount() {
		return jfCount;
	}
	public void setJfCount(String jfCount) {
		this.jfCount = jfCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLastModTime(String lastModTime) {
		this.lastModTime = lastModTime;
	}

}
