package com.solletix.abk.DiDianUtil;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel scrolling has just
 * started The onScrollingFinished() method is called after the wheel scrolling
 * has just finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose scrolling started
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose scrolling finished
	 */
	void onScrollingFinished(WheelView wheel);
}
