/*
 * Static wrappers over HttpUtils: SendPost turns an IOException into "", while SendPostHTML lets
 * it propagate to the caller.
 */
package com.solletix.abke.Utils;

import java.io.IOException;
import java.util.Map;

import com.solletix.abke.newDemo.HttpUtils;

/**
 * HttpUtils 的静态写法；SendPost 失败时返回 ""
 */
public class HTTPUTILS {
	public static String SendPost(String url, Map<String, Object> parms) {
		try {
			return HttpUtils.getInstance().getPostResult(url, parms);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String SendPostHTML(String url, Map<String, Object> parms) throws IOException {
		return HttpUtils.getInstance().getHtmlPostResult(url, parms);
	}
}
