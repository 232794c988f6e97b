/*
 * Constructor takes a Context and stores nothing, so an instance carries no state.
 */
package com.solletix.abke.Utils;

import android.content.Context;

/**
 * MyApplication 持有的图片加载器（视频模块，未接入界面）
 */
public class ImageLoader {
	public ImageLoader(Context context) {
	}
}
