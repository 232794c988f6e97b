/*
 * Shows a short toast with the given text; call it from a thread with a Looper, normally the main
 * thread.
 */
package com.solletix.abke.find;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {
	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
}
