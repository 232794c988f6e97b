/*
 * Holds one order record as Strings: ids, phone, description, count and price, status, timestamps,
 * refusal reasons, review text and star rating, and a type. The accessors are plain and there is
 * no toString override, so nothing is validated or derived.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 用户选择结束后
 */
public class UserReleaseBean implements Serializable{
	//用户Id
	private String userId;
	//优客手机号
	private String userPhone;
	//优客描述
	private String orderDetal;
	//订单数量
	private String orderCount;
	//总价
	private String countPrice;
	//优客的订单状态      0 已发布;  1正在进行 2业主评价
	private String orderStauts;
	
	//订单Id
	private String orderId;
	
	//创建时间
	private String createTime;
	
	//优客拒绝和结束时间
	private String endCreateTime;
	
	/**
	 * userRefuse and abkRefuse are separate reasons, and nothing here enforces which of them is
	 * set, so either, both or neither may be present.
	 */
	private String userRefuse;		   //优客拒绝理由
	private String abkRefuse;          //业主取消理由
	
	private String abkOrderDetal;		//服务站评论
	/**
	 * The star rating is text, so a numeric score needs parsing, and null means none was set.
	 */
	private String abkStatus;			//服务站评价星级
	
	/**
	 * abkOrderDeatil and abkOrderDetal are distinct fields with near-identical names, so check
	 * which accessor you call.
	 */
	private String abkOrderDeatil;      //优客订单评价
	
	/**
	 * type is a free String, and no allowed values are enforced here.
	 */
	private String type;
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAbkOrderDetal() {
		return abkOrderDetal;
	}
	public void setAbkOrderDetal(String abkOrderDetal) {
		this.abkOrderDetal = abkOrderDetal;
	}
	public String getAbkStatus() {
		return abkStatus;
	}
	public void setAbkStatus(String abkStatus) {
		this.abkStatus = abkStatus;
	}
	public String getEndCreateTime() {
		return endCreateTime;
	}
	public void setEndCreateTime(String endCreateTime) {
		this.endCreateTime = endCreateTime;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getUserRefuse() {
		return userRefuse;
	}
	public void setUserRefuse(String userRefuse) {
		this.userRefuse = userRefuse;
	}
	public String getAbkOrderDeatil() {
		return abkOrderDeatil;
	}
	public void setAbkOrderDeatil(String abkOrderDeatil) {
		this.abkOrderDeatil = abkOrderDeatil;
	}
	public String getAbkRefuse() {
		return abkRefuse;
	}
	public void setAbkRefuse(String abkRefuse) {
		this.abkRefuse = abkRefuse;
	}
	public String getCountPrice() {
		return countPrice;
	}
	public void setCountPrice(String countPrice) {
		this.countPrice = countPrice;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOrderDetal() {
		return orderDetal;
	}
	public void setOrderDetal(String orderDetal) {
		this.orderDetal = orderDetal;
	}

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderStauts() {
		return orderStauts;
	}
	/**
	 * Any String is accepted here, and the status codes listed on the field are not checked, so an
	 * unexpected value is stored as given.
	 */
	public void setOrderStauts(String orderStauts) {
		this.orderStauts = orderStauts;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
