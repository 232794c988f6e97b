/*
 * Carries one membership package, its day count and price as text, which
 * Abke_VIP_Recharge_Activity lists and sends back when buying.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 会员的天数和金额
 */
public class AbkBillListBean implements Serializable {

	private String dayCount;		//天数
	private String moneyCount;		//金额

	public void setDayCount(String dayCount) {
		this.dayCount = dayCount;
	}

	public void setMoneyCount(String moneyCount) {
		this.moneyCount = moneyCount;
	}

	public String getDayCount() {
		return dayCount;
	}

	public String getMoneyCount() {
		return moneyCount;
	}

}
