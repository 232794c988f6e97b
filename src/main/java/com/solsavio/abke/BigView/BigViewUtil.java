/*
 * Shows an image full screen in a dialog: the thumbnail's current drawable appears at once, then
 * ImageLoader loads the url into the same view, and a tap dismisses the dialog.
 */
package com.solsavio.abke.BigView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.application.abkeApplication;

/**
 * 查看大图：整屏显示订单图片，点击关闭
 */
public class BigViewUtil {

	public static void getBigView(Context context, String url, ImageView imageView) {
		// The fullscreen theme with no title bar lets the MATCH_PARENT image cover the display.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView bigImage = new ImageView(context);
		bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bigImage.setImageDrawable(imageView.getDrawable());
		ImageLoader.getInstance().displayImage(url, bigImage, abkeApplication.getInstance().getSimpleOptions());
		bigImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(bigImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}
}
