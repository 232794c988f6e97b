/*
 * Holds process-wide state: onCreate stores this object as the static instance, starts the shared
 * ImageLoader and builds two reusable display option sets, and screens then set and read a string
 * map and a NowJnBean list through getInstance(). getInstance returns null until onCreate has run.
 */
package com.solletix.abke.application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solletix.abke.bean.NowJnBean;

/**
 * 应用：初始化图片加载，保存所选窗帘与技能列表
 */
public class abkeApplication extends Application {
	private static abkeApplication instance;
	private DisplayImageOptions simpleOptions;
	private DisplayImageOptions roundOptions;
	/**
	 * Starts as an empty map, so getcurtainmap is not null before setcurtainmap runs; jnlist below
	 * starts null instead, and both setters keep the caller's object itself rather than a copy.
	 */
	private Map<String, String> curtainmap = new HashMap<String, String>();
	private List<NowJnBean> jnlist;

	public static abkeApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any displayImage call, such as the avatar rows in Abke_coment_Activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency, halving memory for
		// plain images.
		simpleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		roundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(360)).build();
	}

	public DisplayImageOptions getSimpleOptions() {
		return simpleOptions;
	}

	public DisplayImageOptions getRoundOptions() {
		return roundOptions;
	}

	public void setcurtainmap(Map<String, String> map) {
		curtainmap = map;
	}

	public Map<String, String> getcurtainmap() {
		return curtainmap;
	}

	public void setJNlist(List<NowJnBean> list) {
		jnlist = list;
	}

	public List<NowJnBean> getJNlist() {
		return jnlist;
	}
}
