/*
 * Receives WeChat callbacks through the Umeng social library's base activity.
 */
package com.solsavio.abke.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
