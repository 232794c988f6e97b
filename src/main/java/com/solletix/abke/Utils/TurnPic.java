/*
 * Plain holder pairing a picture URL with a second URI string, with a getter and setter for each.
 */
package com.solletix.abke.Utils;

public class TurnPic {

	private String picUrl;

	private String uri;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
