package com.solletix.abke.Utils;

import android.app.Application;

/**
 * 全局配置参数类
 */
public class MyApplication extends Application{
	
	private String accessToken;
	private int netState;
	private ImageLoader mImageLoader;
	private User user;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created once per process; getImageLoader returns null before onCreate runs.
		mImageLoader = new ImageLoader(this);
	}
	/**
	 * 获取使用令牌
	 * @return 使用令牌
	 */
	public String getToken(){
		return accessToken;
	}
	
	/**
	 * 设置访问令牌
	 * @param accessToken 访问令牌
	 */
	public void setToken(String accessToken){
		this.accessToken = accessToken;
	}
	
	/**
	 * 设置网络状态
	 * @param netState 网络状态
	 */
	public void setNetState(int netState){
		this.netState = netState;
	}

	/**
	 * 获取网络状态
	 * @return 网络状态值
	 */
	public int getNetState(){
		return netState;
	}
	
	/**
	 * 网络是否可用
	 * @return 网络状态不为2时可用
	 */
	public boolean isNetAvailable(){
		// Only NET_DISCONNECTED means unavailable; any other value, including the default 0,
		// counts as available.
		return netState == NetUtil.NET_DISCONNECTED ? false : true;
	}
	
	/**
	 * 获取网络加载图片
	 * @return 图片加载器
	 */
	public ImageLoader getImageLoader(){
		return mImageLoader;
	}
	
	/**
	 * 获取当前用户
	 * @return 用户
	 */
	public User getCurrentUser() {
		// Null until setUser is called.
		return user;
	}
	
	/**
	 * 设置用户
	 * @param user 当前用户
	 */
	public void setUser(User user) {
		this.user = user;
	}
	
}
