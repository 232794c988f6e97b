/*
 * A plain View subclass exposing only the single-Context constructor, with no drawing or state.
 */
package com.solletix.abk.DiDianUtil;

import android.content.Context;
import android.view.View;

/**
 * 滚轮控件（监听接口所用的类型）
 */
public class WheelView extends View {
	public WheelView(Context context) {
		super(context);
	}
}
