/*
 * Mutable holder for one forum topic: ids, time, title, body, picture URLs, like, reply and
 * collect counts, like and collect flags, and the posting user, all set through setters.
 */
package com.solletix.abke.Utils;

/**
 * 话题
 */
public class Topic {
	private String id;
	private String forumId;
	private String time;
	private String topicTitle;
	private String topicContent;
	/**
	 * An array of URLs, so a topic can carry several pictures. The setter stores the given array
	 * reference.
	 */
	private String[] picUrl;
	private int likeCount;
	private int replyCount;
	private int collectNum;
	private boolean like;
	private boolean collect;
	/**
	 * A reference to a User object, so one User may be shared by several topics or comments.
	 */
	private User user;

	public void setId(String id) { this.id = id; }
	public void setForumId(String forumId) { this.forumId = forumId; }
	public void setTime(String time) { this.time = time; }
	public void setTopicTitle(String topicTitle) { this.topicTitle = topicTitle; }
	public void setTopicContent(String topicContent) { this.topicContent = topicContent; }
	public void setPicUrl(String[] picUrl) { this.picUrl = picUrl; }
	public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
	public void setReplyCount(int replyCount) { this.replyCount = replyCount; }
	public void setCollectNum(int collectNum) { this.collectNum = collectNum; }
	public void setLike(boolean like) { this.like = like; }
	public void setCollect(boolean collect) { this.collect = collect; }
	public void setUser(User user) { this.user = user; }
}
