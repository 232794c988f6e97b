/*
 * Holds settings values in one mutable bean: a logo number, QR image locations, a web URL and
 * share title, several long text blocks, a company name and a phone number. The bean does not
 * implement Serializable. toString lists the fields from logo through abkampang in declaration
 * order.
 */
package com.solletix.abke.bean;

/**
 * 设置bean
 */
public class SetsBean {

	/**
	 * logo is an int, unlike the String image fields in the other beans, so an unset bean reports
	 * 0.
	 */
	private int logo;
	/**
	 * qrimgurl and qrimgaddress are separate Strings, and neither is derived from the other.
	 */
	private String qrimgurl;			//客服二维码地址
	private String qrimgaddress;
	/**
	 * weburl and wxtitle are stored as raw text with no validation here.
	 */
	private String weburl;
	private String wxtitle;
	private String abktext;	   //官方服务器二维码说明
	private String abkcompanyname;     //公司名字
	/**
	 * These text blocks are stored and returned exactly as given, and they are null when never
	 * set.
	 */
	private String userInformation;   //用户规约
	private String servicecommitment; //服务承诺
	private String servicestandard;   //服务标准
	private String abkampang;		  //关于我们
	/**
	 * abkPhone is a String, so leading zeros and symbols survive exactly as given.
	 */
	private String abkPhone;

	public String getAbkPhone() {
		return abkPhone;
	}
	public void setAbkPhone(String abkPhone) {
		this.abkPhone = abkPhone;
	}
	public int getLogo() {
		return logo;
	}
	public void setLogo(int logo) {
		this.logo = logo;
	}
	public String getQrimgurl() {
		return qrimgurl;
	}
	public void setQrimgurl(String qrimgurl) {
		this.qrimgurl = qrimgurl;
	}
	public String getQrimgaddress() {
		return qrimgaddress;
	}
	public void setQrimgaddress(String qrimgaddress) {
		this.qrimgaddress = qrimgaddress;
	}

	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getWxtitle() {
		return wxtitle;
	}
	public void setWxtitle(String wxtitle) {
		this.wxtitle = wxtitle;
	}



	public String getAbktext() {
		return abktext;
	}
	public void setAbktext(String abktext) {
		this.abktext = abktext;
	}
	public String getAbkcompanyname() {
		return abkcompanyname;
	}
	public void setAbkcompanyname(String abkcompanyname) {
		this.abkcompanyname = abkcompanyname;
	}
	public String getUserInformation() {
		return userInformation;
	}
	public void setUserInformation(String userInformation) {
		this.userInformation = userInformation;
	}
	public String getServicecommitment() {
		return servicecommitment;
	}
	public void setServicecommitment(String servicecommitment) {
		this.servicecommitment = servicecommitment;
	}
	public String getServicestandard() {
		return servicestandard;
	}
	public void setServicestandard(String servicestandard) {
		this.servicestandard = servicestandard;
	}
	public String getAbkampang() {
		return abkampang;
	}
	public void setAbkampang(String abkampang) {
		this.abkampang = abkampang;
	}



	/**
	 * The order printed is logo, qrimgurl, qrimgaddress, weburl, wxtitle, abktext, abkcompanyname,
	 * userInformation, servicecommitment, servicestandard, abkampang.
	 */
	@Override
	public String toString() {
		return "SetsBean [logo=" + logo + ", qrimgurl=" + qrimgurl
				+ ", qrimgaddress=" + qrimgaddress + ", weburl=" + weburl
				+ ", wxtitle=" + wxtitle + ", abktext=" + abktext
				+ ", abkcompanyname=" + abkcompanyname + ", userInformation="
				+ userInformation + ", servicecommitment=" + servicecommitment
				+ ", servicestandard=" + servicestandard + ", abkampang="
				+ abkampang + "]";
	}
	
	
}
