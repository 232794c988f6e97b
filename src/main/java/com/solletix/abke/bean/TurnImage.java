/*
 * Describes one image entry with an id, a creation time, two image location strings and three
 * Integer fields. It has plain accessors and a toString that prints all seven fields.
 */
package com.solletix.abke.bean;

/**
 * 轮播图 bean
 */
public class TurnImage {

	/**
	 * The Integer fields are null until set, so unboxing an unset one into an int throws
	 * NullPointerException.
	 */
	private Integer id;
	/**
	 * cratetime is kept as the text it was given, with no parsing here.
	 */
	private String cratetime;
	private String imgurl;			//图片地址
	private String imgaddress;		//图片地址
	/**
	 * imgdesc, imgtitle and url are typed Integer, so each holds a number rather than text despite
	 * their names.
	 */
	private Integer imgdesc;
	private Integer imgtitle;
	private Integer url;
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCratetime() {
		return cratetime;
	}
	public void setCratetime(String cratetime) {
		this.cratetime = cratetime;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getImgaddress() {
		return imgaddress;
	}
	public void setImgaddress(String imgaddress) {
		this.imgaddress = imgaddress;
	}
	public Integer getImgdesc() {
		return imgdesc;
	}
	public void setImgdesc(Integer imgdesc) {
		this.imgdesc = imgdesc;
	}
	public Integer getImgtitle() {
		return imgtitle;
	}
	public void setImgtitle(Integer imgtitle) {
		this.imgtitle = imgtitle;
	}
	public Integer getUrl() {
		return url;
	}
	public void setUrl(Integer url) {
		this.url = url;
	}
	@Override
	public String toString() {
		return "TurnImage [id=" + id + ", cratetime=" + cratetime + ", imgurl="
				+ imgurl + ", imgaddress=" + imgaddress + ", imgdesc="
				+ imgdesc + ", imgtitle=" + imgtitle + ", url=" + url + "]";
	}
	
	
}
