/*
 * Holds one order message; id, time and message text have getters and setters, while the read
 * flag, order id, order type and user phone can only be set. Unlike InForListBean, isRead cannot
 * be read back here.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 订单的消息 bean
 */
public class MessOrderDetailBean implements Serializable {

	private String id;
	private String createTime;
	private String isRead;		//是否已读
	private String mess;		//消息内容
	private String orderId;		//订单Id
	private String orderType;
	private String userPhone;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getMess() {
		return mess;
	}
	public void setMess(String mess) {
		this.mess = mess;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
