/*
 * Groups three income totals as Strings together with a list of IncomelistBean entries. Nothing
 * here adds up the list or checks it against the totals.
 */
package com.solletix.abke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务站收益
 */
public class UserIncomeBean implements Serializable {
	/**
	 * Kept as text, so a sum such as noCount plus yesCount has to parse both values first.
	 */
	private String noCount;			//未结算
	private String yesCount;			//已结算
	private String totalCount;		//总收益

	/**
	 * The getter returns this same list reference, so changes made through it affect the bean.
	 */
	private List<IncomelistBean> incomelistBean;

	public List<IncomelistBean> getIncomelistBean() {
		return incomelistBean;
	}

	public void setIncomelistBean(List<IncomelistBean> incomelistBean) {
		this.incomelistBean = incomelistBean;
	}

	public String getNoCount() {
		return noCount;
	}

	public void setNoCount(String noCount) {
		this.noCount = noCount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getYesCount() {
		return yesCount;
	}

	public void setYesCount(String yesCount) {
		this.yesCount = yesCount;
	}
}
