/*
 * Auto-advances a ViewPager of posters every DELAY ms and highlights the matching dot. The
 * constructor registers the page listener and queues the first tick. Each tick reschedules the
 * next one, forming a single chain. setThreadStop ends it by setting the flag, clearing queued
 * ticks and removing the listener.
 */
package com.solletix.abke.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.solletix.abke.R;

/**
 * 海报轮播：每隔几秒翻到下一张海报，并切换小圆点
 */
public class PosterControl {
	/**
	 * Interval in milliseconds between automatic page turns.
	 */
	private static final int DELAY = 3000;

	private Context context;
	private ViewPager vp_pic;
	private ImageView[] pointers;
	private boolean isStop = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no adapter or no pages it returns without rescheduling, so the chain ends
			// there.
			if (isStop || vp_pic.getAdapter() == null || vp_pic.getAdapter().getCount() == 0) {
				return;
			}
			// Wraps around: with 3 pages, index 2 moves to 0.
			vp_pic.setCurrentItem((vp_pic.getCurrentItem() + 1) % vp_pic.getAdapter().getCount());
			handler.sendEmptyMessageDelayed(0, DELAY);
		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Fires for automatic and manual page changes alike. The dot whose index equals the
			// page gets the selected shape and every other dot the unselected one.
			for (int i = 0; i < pointers.length; i++) {
				pointers[i].setBackgroundDrawable(context.getResources().getDrawable(
						i == position ? R.drawable.shape_poster_pointer_selected : R.drawable.shape_poster_pointer_unselect));
			}
		}
	};

	public PosterControl(Context context, ViewPager vp_pic, ImageView[] pointers) {
		this.context = context;
		this.vp_pic = vp_pic;
		this.pointers = pointers;
		vp_pic.addOnPageChangeListener(pageChangeListener);
		// Starts the only tick chain. Calling this constructor twice on the same pager would run
		// two chains.
		handler.sendEmptyMessageDelayed(0, DELAY);
	}

	/**
	 * 停止轮播
	 */
	public void setThreadStop() {
		isStop = true;
		// Removing the queued what-0 messages stops a pending tick at once rather than waiting for
		// it to see isStop.
		handler.removeMessages(0);
		vp_pic.removeOnPageChangeListener(pageChangeListener);
	}
}
