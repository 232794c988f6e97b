/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.media;

/** What one platform shares: text, title, image and link. */
public class BaseShareContent {
	private String shareContent = "";
	private String title = "";
	private String targetUrl = "";

	public void setShareContent(String text) {
		shareContent = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareMedia(UMImage image) {
	}

	public void setShareImage(UMImage image) {
	}

	/** The text handed to Android's share chooser. */
	public String text() {
		return (title.isEmpty() ? "" : title + "\n") + shareContent + (targetUrl.isEmpty() ? "" : "\n" + targetUrl);
	}
}
