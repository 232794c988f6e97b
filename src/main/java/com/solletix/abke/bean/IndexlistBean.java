/*
 * Describes one home carousel slide; only the title, image url and click-through url have getters,
 * so those three are all the rest of the app can read, while id, image address, description and
 * modification time are set-only.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 首页轮播图 bean
 */
public class IndexlistBean implements Serializable {

	private String id;
	private String imgAddress;		//图片地址
	private String imgDesc;		//图片描述
	private String imgTitle;		//标题
	private String imgUrl;		//图片url
	private String lastModTime;
	private String url;		//点击跳转的网页地址

	public void setId(String id) {
		this.id = id;
	}

	public void setImgAddress(String imgAddress) {
		this.imgAddress = imgAddress;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	public String getImgTitle() {
		return imgTitle;
	}
	public void setImgTitle(String imgTitle) {
		this.imgTitle = imgTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLastModTime(String lastModTime) {
		this.lastModTime = lastModTime;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
