/*
 * Holds one income record as String fields; every field has a getter and a setter except userName,
 * which can be set but not read back.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 服务站收益明细
 */
public class IncomelistBean implements Serializable {

	private String orderId;		//订单Id
	private String userName;
	private String nickName;		//昵称
	private String center;
	private String createTime;
	private String deposidType;		//"2" 时可申请结算
	/**
	 * Money fields are text, so any sum or comparison needs parsing first, and a null or
	 * non-numeric value fails at that step rather than here.
	 */
	private String depositMoney;		//金额
	private String incomeMoney;		//收益金额

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDeposidType() {
		return deposidType;
	}
	public void setDeposidType(String deposidType) {
		this.deposidType = deposidType;
	}

	public String getDepositMoney() {
		return depositMoney;
	}
	public void setDepositMoney(String depositMoney) {
		this.depositMoney = depositMoney;
	}

	public String getIncomeMoney() {
		return incomeMoney;
	}
	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

}
