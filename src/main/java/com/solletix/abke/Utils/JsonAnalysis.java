/*
 * Builds VideoComment, User, Topic and TurnPic objects from org.json server data, one method per
 * response shape. A single instance is created lazily through the holder class the first time
 * getInstance is called. getTopics hands each non-empty element to getTopic; the other methods
 * stand alone. Several text fields are passed through Base64Utils.decodeBuffer with UTF-8 before
 * being stored. Required keys are read with getString or getInt, so an absent key ends the call
 * with a JSONException.
 */
package com.solletix.abke.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json信息解析类
 */
public class JsonAnalysis {
	
	private static final String TAG = "JsonAnalysis";

	/**
	 * 实现单例模式
	 */
	private static class StaticCls{
		/**
		 * Initialized only when getInstance first touches StaticCls, so class initialization
		 * creates exactly one instance.
		 */
		public static JsonAnalysis instance = new JsonAnalysis();
	}
	
    private JsonAnalysis(){};
    
    /**
     * 实现单例模式
     * @return JsonAnalysis实例
     */
    public static JsonAnalysis getInstance(){
    	return StaticCls.instance;
    }
    
    /**
     * json 格式评论信息 封装成评论对象
     * @param jsonArr 评论信息数组
     * @return 评论对象集合
     */
    public ArrayList<VideoComment> getComments(JSONArray jsonArr) throws JSONException{
    	ArrayList<VideoComment> comments = new ArrayList<VideoComment>();
    	// An empty array yields an empty list; a failing element aborts the whole call, so no
    	// partial list is returned.
    	for(int i = 0; i < jsonArr.length(); i++){
    		VideoComment comment = new VideoComment();
    		JSONObject json = jsonArr.getJSONObject(i);
    		User user = new User();
    		comment.setCommentContent(Base64Utils.decodeBuffer(json.getString("content"), "UTF-8"));
    		comment.setCommentTime(json.getString("hapTime"));
    		user.setNick(Base64Utils.decodeBuffer(json.getString("niceName"), "UTF-8"));
    		user.setLogoId(json.getString("headImageUrl"));
    		comment.setUser(user);
    		comments.add(comment);
    	}
    	return comments;
    }
    
    /**
     * 获取用户信息
     * @param json JSONObject 对象
     * @return 用户对象
     * @throws JSONException 参数错误异常
     * @throws Exception 服务器返回失败
     */
    public User getUserInfo(JSONObject json) throws Exception{
    	User user = new User();
    	// Only result "00" counts as success; any other code throws before any user field is read.
    	if("00".equals(json.getString("result"))){
			user.setLogoId(json.getString("image"));
			user.setProved("1".equals(json.getString("proveStatus")));
			// money and vip must be numeric text; a vip value outside the byte range -128..127
			// raises NumberFormatException.
			user.setMoney(Double.parseDouble(json.getString("money")));
			user.setSign(Base64Utils.decodeBuffer(json.getString("signature"), "UTF-8"));
			user.setNick(Base64Utils.decodeBuffer(json.getString("nickName"), "UTF-8"));
			user.setVip(Byte.parseByte(json.getString("vip")));
			user.setVipEndTime(json.getString("vipEndTime"));
			user.setUserId(json.getString("userId"));
		}else{
			throw new Exception("获取用户信息失败");
		}
    	return user;
    }
    
    /**
     * 根据json对象 获取话题对象
     * @param json json对象
     * @return 话题对象
     * @throws Exception 解析话题时发生异常
     */
    public Topic getTopic(JSONObject json) throws Exception{
    	Topic topic;
		// A null or empty object returns a blank Topic instead of null, so callers need no null
		// check.
		if(json != null && json.length() != 0){
			topic = new Topic();
			
			if(json.has("createtime")) topic.setTime(json.getString("createtime"));
			if(json.has("forumId")) topic.setForumId(json.getString("forumId"));
			
			// The literal text "null" maps to 0; any other non-numeric value throws
			// NumberFormatException.
			String str = json.getString("piclikenum");
			topic.setLikeCount("null".equals(str) ? 0 : Integer.parseInt(str) );
			
			str = json.getString("piccommentnum");
			topic.setReplyCount("null".equals(str) ? 0 : Integer.parseInt(str) );
			
			topic.setTopicContent(Base64Utils.decodeBuffer(json.getString("topicContent"), "UTF-8"));
			// A comma list such as "a.jpg,b.jpg" becomes a two-element array.
			if( json.has("topicImage") ) topic.setPicUrl(json.getString("topicImage").split(","));
			if( json.has("isLike") ) topic.setLike("1".equals(json.getString("isLike")));
			if( json.has("isStore") ) topic.setCollect("1".equals(json.getString("isStore")));
			topic.setTopicTitle(Base64Utils.decodeBuffer(json.getString("topicName"), "UTF-8"));
			
			topic.setId(json.getString("id"));
			User user = new User();
			topic.setUser(user);
			
			if(json.has("logo")) user.setLogoId(json.getString("logo"));
			if(json.has("userNake")) user.setNick(Base64Utils.decodeBuffer(json.getString("userNake"), "UTF-8"));
			
		}else{
			topic = new Topic();
		}
		
		return topic;
    }
    
    /**
     * 根据json数组获取话题信息
     * @param jsonArr json数组对象
     * @return 话题集合
     * @throws Exception 获取话题时发生异常
     */
    public ArrayList<Topic> getTopics(JSONArray jsonArr) throws Exception{
    	ArrayList<Topic> topics = new ArrayList<Topic>();
    	for(int i = 0; i < jsonArr.length(); i++){
    		// Empty objects are skipped, so the result can be shorter than the array.
    		if(jsonArr.getJSONObject(i).length() > 0)
    			topics.add(getTopic(jsonArr.getJSONObject(i)));
    	}
    	return topics;
    }
    
    /**
     * 获取话题的详情
     * @param json json对象
     * @return 话题详情
     * @throws Exception 获取话题详情发生异常
     */
    public Topic getTopicDetail(JSONObject json) throws Exception{
    	Topic topic = new Topic();
		// Unlike getTopic, counts here are read as ints, and isLike, isStore and createTime
		// (capital T) are required keys.
		topic.setCollectNum(json.getInt("ccvLikeNum"));
		topic.setLikeCount(json.getInt("ccvLikeNum"));
		topic.setReplyCount(json.getInt("ccvCommentNum"));
		// Numeric ids become text by concatenation, e.g. forumId 7 becomes "7".
		topic.setForumId(json.getInt("forumId") + "");
		topic.setId(json.getInt("topId") + "");
		topic.setTopicTitle(Base64Utils.decodeBuffer(json.getString("topicName"), "UTF-8"));
		topic.setTopicContent(Base64Utils.decodeBuffer(json.getString("topicContent"), "UTF-8"));
		if(json.has("topicImage")) topic.setPicUrl(json.getString("topicImage").split(","));
		topic.setLike("1".equals(json.getString("isLike")));
		topic.setCollect("1".equals(json.getString("isStore")));
		topic.setTime(json.getString("createTime"));
		
		User user = new User();
		topic.setUser(user);
		if(json.has("logo")) user.setLogoId(json.getString("logo"));
		user.setNick(Base64Utils.decodeBuffer(json.getString("nick"), "UTF-8"));
		return topic;
    }
    
    /**
     * 根据json数组获取热点区域
     * @param jsonArr json数组对象
     * @return 滚动图片集合
     * @throws Exception 获取图片过程中发生异常
     */
    public ArrayList<TurnPic> getTurnPic(JSONArray jsonArr) throws Exception{
    	ArrayList<TurnPic> turnPics = new ArrayList<TurnPic>();
		// Each element must have photoUrl and photoRess; the array order is kept in the list.
		for(int i = 0; i < jsonArr.length(); i++){
			TurnPic turnPic = new TurnPic();
			JSONObject json = jsonArr.getJSONObject(i);
			turnPic.setPicUrl(json.getString("photoUrl"));
			turnPic.setUri(json.getString("photoRess"));
			turnPics.add(turnPic);
		}
    	return turnPics;
    }
}
