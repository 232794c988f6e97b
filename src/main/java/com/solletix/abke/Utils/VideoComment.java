/*
 * Holds one video comment: its text, its time string and the User who wrote it.
 */
package com.solletix.abke.Utils;

/**
 * 视频评论
 */
public class VideoComment {
	private String commentContent;
	private String commentTime;
	private User user;

	public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
	public void setCommentTime(String commentTime) { this.commentTime = commentTime; }
	public void setUser(User user) { this.user = user; }
}
