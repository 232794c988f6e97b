/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

/** The share panel: Android's share chooser with the first platform's content; completion is reported as 200. */
public class UMSocialService {
	private final List<BaseShareContent> contents = new ArrayList<BaseShareContent>();

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.add(content);
	}

	public void openShare(Activity activity, SnsPostListener listener) {
		listener.onStart();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, contents.isEmpty() ? "" : contents.get(0).text());
		activity.startActivity(Intent.createChooser(send, "分享到"));
		listener.onComplete(getConfig().getPlatforms()[0], 200, new SocializeEntity());
	}
}
