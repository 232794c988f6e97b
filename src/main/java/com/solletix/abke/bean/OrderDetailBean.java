/*
 * Holds the details of one curtain and fabric order as Strings plus an array of image addresses;
 * every field except nickName has both a getter and a setter.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 窗帘布艺订单的详情
 */
public class OrderDetailBean implements Serializable {

	private String orderId;
	private String userName;		//业主电话
	private String usersName;		//用户昵称
	private String nickName;
	private String approachCreate;		//预约时间
	private String orderAddress;		//订单地址
	/**
	 * Total, unit price and count are separate texts; nothing here checks that the total equals
	 * count times unit price, e.g. "3" at "20" with a total of "50" is stored as given.
	 */
	private String orderCountPrice;		//订单总价格
	/**
	 * Besides null, the array may be empty, so loops over getOrderImgs need a null check first;
	 * the setter keeps the caller's array itself, so later changes to it show through.
	 */
	private String[] orderImgs;		//订单图片, 没有图片时为null
	private String userCount;		//数量
	/**
	 * The spelling userPrcie is shared by the field and both accessors, so a rename has to change
	 * all three together.
	 */
	private String userPrcie;		//单价
	private String dayCount;		//时间跨度
	private String description;		//描述

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUsersName() {
		return usersName;
	}
	public void setUsersName(String usersName) {
		this.usersName = usersName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getApproachCreate() {
		return approachCreate;
	}
	public void setApproachCreate(String approachCreate) {
		this.approachCreate = approachCreate;
	}

	public String getOrderAddress() {
		return orderAddress;
	}
	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}

	public String getOrderCountPrice() {
		return orderCountPrice;
	}
	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}

	public String[] getOrderImgs() {
		return orderImgs;
	}
	public void setOrderImgs(String[] orderImgs) {
		this.orderImgs = orderImgs;
	}

	public String getUserCount() {
		return userCount;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	public String getUserPrcie() {
		return userPrcie;
	}
	public void setUserPrcie(String userPrcie) {
		this.userPrcie = userPrcie;
	}

	public String getDayCount() {
		return dayCount;
	}
	public void setDayCount(String dayCount) {
		this.dayCount = dayCount;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
