/*
 * Holds one curtain category record as plain mutable state, with a getter and setter for each
 * field and a toString that renders all nine fields for logging. Implementing Serializable lets an
 * instance go through Java serialization, and every field here is either a primitive or a String.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 *分类模块 bean
 */
public class CurtainBean implements Serializable {

	/**
	 * id and type are primitive ints, so a bean that was never filled reports 0 for them rather
	 * than null, unlike the String fields.
	 */
	private int id;             //唯一id
	private String createtime;
	private int type;         //类别
	private String curtainname;//名称
	/**
	 * The price is kept as text, so any arithmetic on it needs the caller to parse it first and
	 * handle a null or non-numeric value.
	 */
	private String curtainprice;   //单价
	private String center;         //描述
	private String jntype;		    //介绍类型
	private String logo;         //图片
	private String nicknames;     //昵称
	
	public String getNicknames() {
		return nicknames;
	}
	public void setNicknames(String nicknames) {
		this.nicknames = nicknames;
	}
	public String getJntype() {
		return jntype;
	}
	public void setJntype(String jntype) {
		this.jntype = jntype;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	/**
	 * Concatenation prints null for any unset String field instead of throwing, so a partly filled
	 * bean can still be logged.
	 */
	@Override
	public String toString() {
		return "CurtainBean [id=" + id + ", createtime=" + createtime
				+ ", type=" + type + ", curtainname=" + curtainname
				+ ", curtainprice=" + curtainprice + ", center=" + center
				+ ", jntype=" + jntype + ", logo=" + logo + ", nicknames="
				+ nicknames + "]";
	}

}
