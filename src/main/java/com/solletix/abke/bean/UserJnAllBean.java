/*
 * Holds one entry of the full skill list with id, time, jnName and status; all four have setters
 * only, so no value can be read back through this class.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 所有技能
 */
public class UserJnAllBean implements Serializable {

	private String id;
	private String createTime;
	private String jnName;		//技能名称
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setJnName(String jnName) {
		this.jnName = jnName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
