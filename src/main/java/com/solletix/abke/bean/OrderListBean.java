/*
 * Flattens one row of an order list into sixteen String fields. These cover the order's identity,
 * address, time and image, the curtain's name, price and type, a quoted price with a count, the
 * user's cancellation count and charge, a day span and a description. Unlike most beans here it
 * does not implement Serializable. Its toString prints all sixteen fields in declaration order.
 */
package com.solletix.abke.bean;

/**
 * 订单页面bean封装
 */

public class OrderListBean {
	
	private String username;		//业主电话
	private String orderid;
	private String orderaddre;			//订单地址
	private String approachreate;       // 预约时间
	/**
	 * orderimg is a single String here, whereas OrderDetailQbBean keeps order images as an array.
	 */
	private String orderimg;			//订单图片
	private String usersname;          //用户昵称
	/**
	 * Three price values sit side by side (orderCountPrice, curtainprice and price), and this
	 * class computes none of them from the others.
	 */
	private String orderCountPrice;    //订单总价格
	private String curtainname;        //窗帘名称
	private String curtainprice;//窗帘价格
	private String curtaintype;    //窗帘类型
	private String price;          //客户报价
	/**
	 * count is text, so any arithmetic with it needs parsing first, and a null or non-numeric
	 * value must be handled by the caller.
	 */
	private String count;          //数量
	/**
	 * usercount and userprice travel together, but this class does not check that they agree.
	 */
	private String usercount;      //用户可用取消次数
	private String userprice;      //用户可用取消次数的扣费
	/**
	 * Kept as text, so a caller treating it as a number must parse it and handle a null or
	 * non-numeric value.
	 */
	private String daycount;       //该窗帘的时间跨度
	private String description;  //描述
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderaddre() {
		return orderaddre;
	}
	public void setOrderaddre(String orderaddre) {
		this.orderaddre = orderaddre;
	}
	public String getApproachreate() {
		return approachreate;
	}
	public void setApproachreate(String approachreate) {
		this.approachreate = approachreate;
	}
	public String getOrderimg() {
		return orderimg;
	}
	public void setOrderimg(String orderimg) {
		this.orderimg = orderimg;
	}
	public String getUsersname() {
		return usersname;
	}
	public void setUsersname(String usersname) {
		this.usersname = usersname;
	}
	public String getOrderCountPrice() {
		return orderCountPrice;
	}
	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}
	public String getCurtainname() {
		return curtainname;
	}
	public void setCurtainname(String curtainname) {
		this.curtainname = curtainname;
	}
	public String getCurtainprice() {
		return curtainprice;
	}
	public void setCurtainprice(String curtainprice) {
		this.curtainprice = curtainprice;
	}
	public String getCurtaintype() {
		return curtaintype;
	}
	public void setCurtaintype(String curtaintype) {
		this.curtaintype = curtaintype;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUsercount() {
		return usercount;
	}
	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	public String getUserprice() {
		return userprice;
	}
	public void setUserprice(String userprice) {
		this.userprice = userprice;
	}
	public String getDaycount() {
		return daycount;
	}
	public void setDaycount(String daycount) {
		this.daycount = daycount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Any field left unset prints as null.
	 */
	@Override
	public String toString() {
		return "OrderListBean [username=" + username + ", orderid=" + orderid
				+ ", orderaddre=" + orderaddre + ", approachreate="
				+ approachreate + ", orderimg=" + orderimg + ", usersname="
				+ usersname + ", orderCountPrice=" + orderCountPrice
				+ ", curtainname=" + curtainname + ", curtainprice="
				+ curtainprice + ", curtaintype=" + curtaintype + ", price="
				+ price + ", count=" + count + ", usercount=" + usercount
				+ ", userprice=" + userprice + ", daycount=" + daycount
				+ ", description=" + description + "]";
	}
	
	
}
