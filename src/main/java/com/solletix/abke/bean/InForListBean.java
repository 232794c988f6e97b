/*
 * Holds one message-list entry as String fields; time, read flag, text, misc description and order
 * id can be read back, while id, order type and user phone have setters only.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 消息列表 bean
 */
public class InForListBean implements Serializable {

	private String id;
	private String createTime;
	/**
	 * Kept as a String, so callers compare it with the text "0" rather than a number.
	 */
	private String isRead;		//是否已读  "0" 未读
	private String mess;		//消息内容
	private String miscDesc;
	private String orderId;		//订单Id
	private String orderType;
	private String userPhone;

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsRead() {
		return isRead;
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

	public String getMiscDesc() {
		return miscDesc;
	}
	public void setMiscDesc(String miscDesc) {
		this.miscDesc = miscDesc;
	}

	public String getOrderId() {
		return orderId;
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
