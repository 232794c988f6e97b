/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resourceId) {
	}

	public UMImage(Context context, String url) {
	}
}
