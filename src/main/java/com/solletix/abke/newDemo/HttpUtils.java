/*
 * Sends POST requests through MyHttpUtil's two calls via one shared instance. Any JSONException is
 * rethrown as an IOException with the original as its cause, so callers handle a single checked
 * exception.
 */
package com.solletix.abke.newDemo;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

import com.solletix.abke.Utils.MyHttpUtil;

/**
 * MyHttpUtil 的请求方式：接口地址以 "/" 结尾时参数拼在地址后，".html" 地址以 JSON 作为请求体
 */
public class HttpUtils {
	private static final HttpUtils instance = new HttpUtils();

	public static HttpUtils getInstance() {
		return instance;
	}

	public String getPostResult(String url, Map<String, Object> parms) throws IOException {
		try {
			return MyHttpUtil.getInstance().getPostResult(url, parms);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * WeifuFragment.post picks this method when its html flag is true.
	 */
	public String getHtmlPostResult(String url, Map<String, Object> parms) throws IOException {
		try {
			return MyHttpUtil.getInstance().getCommenPostResult(url, parms);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
