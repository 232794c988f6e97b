/*
 * Reports the device's network connectivity through Android's ConnectivityManager: either a
 * three-way code for Wi-Fi, mobile or disconnected, or a simple connected flag.
 */
package com.solletix.abke.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断类
 */
public class NetUtil {

	/**
	 * 网络不是wifi或者gprs
	 */
	public static final int NET_DISCONNECTED = 2;
	/**
	 * 返回网络状态是Wi-Fi
	 */
	public static final int NET_WIFI = 1;
	/**
	 * 返回网络状态GPRS
	 */
	public static final int NET_MOBILE = 0;

	private NetUtil() {

	}

	/**
	 * 获取当前网络状态
	 */
	public static int getNetState(Context context) {
		// The application context is used for the system service lookup, not the passed-in
		// context.
		context = context.getApplicationContext();
		int netState = NET_DISCONNECTED;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断wifi是否连接（没有该网络的设备上为null）
		NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && NetworkInfo.State.CONNECTED == info.getState()) {
			netState = NET_WIFI;
		}
		// 判断gprs是否连接
		info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// This check runs after the Wi-Fi check, so when both are connected the result is
		// NET_MOBILE.
		if (info != null && NetworkInfo.State.CONNECTED == info.getState()) {
			netState = NET_MOBILE;
		}
		return netState;
	}

	/**
	 * 判断网络是否已经连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// Counts a network that is still connecting as connected. No active network gives false.
		return (info != null && info.isConnectedOrConnecting());
	}
}
