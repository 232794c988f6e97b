/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** WeChat's callback screen; nothing calls back here, so it closes at once. */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
