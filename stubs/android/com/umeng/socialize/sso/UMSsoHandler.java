/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public int requestCode() {
		return -1;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
