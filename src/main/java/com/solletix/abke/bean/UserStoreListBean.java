/*
 * Holds one saved-user entry as Strings; nickName, logo, center and createTime have getters and
 * are what Abke_coment_Activity shows in each row, while storeId, userName and userPhone can only
 * be set.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 我的常用 (收藏的用户)
 */
public class UserStoreListBean implements Serializable {

	private String storeId;
	private String userName;
	private String nickName;		//昵称
	private String userPhone;		//手机号
	/**
	 * Passed straight to ImageLoader as the address of the row's round avatar.
	 */
	private String logo;		//头像
	private String center;
	private String createTime;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLogo() {
		return logo;
	}

	public String getCenter() {
		return center;
	}

	public String getCreateTime() {
		return createTime;
	}

}
