/*
 * Sends requests to the app's backend and to an SMS service, and turns their JSON replies into
 * results for callers. Most endpoint methods build a JSON object from the caller's map, post it
 * through getPostResult or getCommenPostResult, and read the reply's "result" code, where "00"
 * means success. Replies with object lists are handed to the shared JsonAnalysis singleton for
 * parsing. The SMS path needs getSigParamter to run before getAuthorization, because the two share
 * the timestamp in the time field.
 */
package com.solletix.abke.Utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtil {
	public static final String IP_URL = "http://192.168.1.114:8081/";

	public static final String VIDEOS_URL = "http://spark.bokecc.com/api/videos";

	public static final String VIDEO_URL = "http://spark.bokecc.com/api/video";

	public static final String REG_URL = IP_URL + "ITFUserInfoSave/getUserInfoSave/";

	public static final String SEND_PHONE_CODE_URL = "api.ucpaas.com";

	public static final String LOGIN_URL = IP_URL + "ITFUserLogin/";

	public static final String SUCCESS = "success";

	public static final String GET_COMMENT_URL = IP_URL + "ITFCommentList/";

	public static final String SEND_COMMENT_URL = IP_URL + "ITFComment/";

	public static final String GET_USER_ACCOUNT_URL = IP_URL
			+ "ITFITFUserAccount/";

	public static final String COUNT_URL = IP_URL
			+ "ITFCcvColligateCount/";

	public static final String USER_URL = IP_URL + "ITFGetUserInfo/";

	public static final String ALTER_USER_INFO_URL = IP_URL
			+ "ITFUpdateUserInfo/getUserInfo.html";

	public static final String SEND_TOPIC_URL = IP_URL
			+ "ITFInputTopic/getTopicInfo.html";

	public static final String GET_PRICE_URL = IP_URL + "ITFGetVIPCost/";

	public static final String BUY_VIDEO_URL = IP_URL + "ITFCcvBuy/";

	public static final String RECHARGE_URL = IP_URL + "ITFUserPayment/";

	public static final String GET_TOPIC_URL = IP_URL + "ITFTopicList/";

	public static final String GET_TOPIC_DETAIL_URL = IP_URL
			+ "ITFTopicDetal/";

	public static final String REPORT_URL = IP_URL + "ITFTopicReport/";

	public static final String SEND_TOPIC_COMMENT_URL = IP_URL
			+ "ITFInputReport/";

	public static final String GET_TOPIC_COMMENTS_URL = IP_URL
			+ "ITFTopicReqList/";

	public static final String TOPIC_LIST_URL = IP_URL
			+ "ITFTopicPartake/";

	public static final String TOPIC_COUNT_URL = IP_URL
			+ "ITFCountTopic/";

	public static final String CERTIFY_URL = IP_URL
			+ "ITFUserProve/getUserProve.html";

	private static final String TAG = "MyHttpUtil";

	public static final String ALTER_PASS_URL = IP_URL + "ITFUpdatePass/";

	public static final String GET_RECORD_URL = IP_URL + "ITFConsumeRecord/";

	public static final String COLLECT_CANCEL_URL = IP_URL
			+ "ITFUpdateLike/";

	public static final String GET_CERTIFY_INFO = IP_URL + "ITFVideoList/";

	public static final String CATEGORY_LIST_URL = IP_URL
			+ "ITFVideosSearchCategoryid/";

	public static final String VIDEO_RANK_URL = IP_URL + "ITFCcvRanking/";

	public static final String CATEGORY_URL = IP_URL + "ITFCcvCategory/";

	public static final String VIDEOINFO_URL = IP_URL + "ITFCcvIdSearch/";

	public static final String SEARCH_URL = IP_URL + "ITFCcvSearch/";

	public static final String VIDEO_LIST_URL = IP_URL
			+ "ITFVideoPartake/";

	public static final String GET_TURN_IMAGE = IP_URL + "ITFVideoIndex/";

	public static final String RESET_PASS_URL = IP_URL+"ITFUserPsdReset/";	//重设密码

	public static final int REG_PHONE = 1;

	public static final int REG_EMAIL = 2;

	/**
	 * Reset by initParms to exactly two fixed entries, because initParms clears the map before
	 * filling it.
	 */
	private Map<String, String> parms = new HashMap<String, String>();

	/**
	 * Timestamp written by getSigParamter and read by getAuthorization, so both SMS request parts
	 * carry the same second. It is instance state on a shared singleton, so overlapping SMS calls
	 * can overwrite each other's value.
	 */
	private String time;

	private JsonAnalysis mJsonAnalysis = JsonAnalysis.getInstance();

	private MyHttpUtil() {

	}

	/**
	 * Holder class: the instance is created the first time getInstance touches StaticCls, and JVM
	 * class initialisation ensures it is created only once.
	 */
	private static class StaticCls {
		public static MyHttpUtil instance = new MyHttpUtil();
	}

	public static MyHttpUtil getInstance() {
		return StaticCls.instance;
	}

	private void initParms() {
		parms.clear();
		parms.put("userid", "YOUR_BOKECC_USER_ID");
		parms.put("format", "json");
	}

	/**
	 * Serialises every map entry into one JSON object, URL-encodes its text and appends it to url,
	 * so url must end where the encoded JSON is expected. For example, {"a":1} is appended as
	 * %7B%22a%22%3A1%7D. Nothing is written to the request body. The whole reply is read into
	 * memory and returned as text. HTTP error statuses surface as an IOException from
	 * getInputStream.
	 */
	public String getPostResult(String url, Map<String, Object> parms)
			throws IOException, JSONException {
		Set<String> set = parms.keySet();
		Iterator<String> iterator = set.iterator();
		JSONObject json = new JSONObject();
		while (iterator.hasNext()) {
			String key = iterator.next();
			json.put(key, parms.get(key));
		}
		// only the keys: the values carry passwords and tokens
		Log.i(TAG, "json:" + json.names());
		// the JSON parameters are appended to the URL, not sent as body
		url += URLEncoder.encode(json.toString(), "UTF-8");
		URL mUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"application/json;charset=UTF-8");
		conn.setRequestProperty("Connection", "false");
		// The value is in milliseconds, so a connection attempt may wait up to 100 seconds. No
		// read timeout is set.
		conn.setConnectTimeout(100000);
		conn.setDoOutput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// read returns -1 at end of stream, which ends the loop.
		while ((len = is.read(buffer, 0, 1024)) > 0) {
			body.write(buffer, 0, len);
		}
		is.close();
		// Decoded with the platform default charset, not the UTF-8 declared on the request.
		return body.toString();
	}

	/**
	 * On "00" the returned User carries only its id. Any other code returns null, and a reply
	 * without "result" throws JSONException.
	 */
	public User register(Map<String, Object> params) throws IOException,
			JSONException {
		String res = getPostResult(REG_URL, params);
		JSONObject json = new JSONObject(res);
		Log.i(TAG, "res:" + res);
		if ("00".equals(json.getString("result"))) {
			User user = new User();
			user.setUserId(json.getString("userId"));
			return user;
		} else {
			return null;
		}
	}

	public boolean colligateCount(Map<String, Object> params) throws Exception {
		String res = getPostResult(COUNT_URL, params);
		JSONObject json = new JSONObject(res);
		Log.i(TAG, res);
		if ("00".equals(json.getString("result"))) {
			return true;
		} else {
			return false;
		}

	}

	public boolean sendComment(Map<String, Object> params) throws Exception {
		String res = getPostResult(SEND_COMMENT_URL, params);
		JSONObject json = new JSONObject(res);
		Log.i(TAG, res);
		if ("00".equals(json.getString("result"))) {
			return true;
		} else {
			return false;
		}
	}

	public User passReset(Map<String, Object> params) throws IOException,
			JSONException {
		String res = getPostResult(RESET_PASS_URL, params);
		JSONObject json = new JSONObject(res);
		Log.i(TAG, "res:" + res);
		if ("00".equals(json.getString("result"))) {
			User user = new User();
			user.setUserId(json.getString("userId"));
			return user;
		} else {
			return null;
		}
	}

	/**
	 * Only "00" yields a User, with proveStatus "1" marking it as proved. "02" and "01" throw with
	 * messages for the caller, and any other code returns null. On success, params must contain
	 * "regType", or a NullPointerException follows. It must also be the String "1" or "2" to give
	 * type 4, since equals against a String fails for an Integer.
	 */
	public User login(Map<String, Object> params) throws Exception {
		String res = getPostResult(LOGIN_URL, params);
		JSONObject json = new JSONObject(res);
		Log.i(TAG, res);
		String status = json.getString("result");
		if ("00".equals(status)) {
			User user = new User();
			user.setUserId(json.getString("userId"));
			user.setProved("1".equals(json.getString("proveStatus")));
			if ("01".equals(status)) {
				throw new Exception("用户已经注册");
			}
			if (params.get("regType").equals("1")
					|| params.get("regType").equals("2")) {
				user.setType((byte) 4);
			} else {
				user.setType((byte) 3);
			}
			return user;
		} else if ("02".equals(status)) {
			throw new Exception("用户名或者密码错误");
		} else if ("01".equals(status)) {
			throw new Exception("用户不存在");
		}
		return null;
	}

	/**
	 * Posts to the SMS template endpoint and returns 0 when resp.respCode is "000000", otherwise
	 * 1. The base address can be overridden with the "abke.sms" system property. The caller's
	 * entries are nested under a "templateSMS" key in the body.
	 */
	public int sendPhoneCode(Map<String, Object> parms) throws IOException,
			JSONException {
		StringBuffer url = new StringBuffer();
		url.append(System.getProperty("abke.sms", "https://" + SEND_PHONE_CODE_URL + "/"));
		url.append("2014-06-30/Accounts/");
		url.append("YOUR_UCPAAS_ACCOUNT_SID");
		url.append("/Messages/templateSMS?sig=");
		// Must come before getAuthorization below, because it sets time, which the Authorization
		// header reuses.
		url.append(getSigParamter());

		Set<String> set = parms.keySet();
		Iterator<String> iterator = set.iterator();
		JSONObject json = new JSONObject();
		JSONObject templateSMS = new JSONObject();
		while (iterator.hasNext()) {
			String key = iterator.next();
			templateSMS.put(key, parms.get(key));
		}
		json.put("templateSMS", templateSMS);
		URL mUrl = new URL(new String(url));
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"application/json;charset=UTF-8");
		conn.setConnectTimeout(10000);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Authorization", getAuthorization());
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();
		Log.i(TAG, json.toString());

		OutputStream os = conn.getOutputStream();
		// getBytes uses the platform default charset, although the header declares UTF-8.
		os.write(json.toString().getBytes());
		os.close();
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer, 0, 1024)) > 0) {
			body.write(buffer, 0, len);
		}
		is.close();
		JSONObject res = new JSONObject(body.toString());
		Log.i(TAG, body.toString());
		return res.getJSONObject("resp").getString("respCode")
				.equals("000000") ? 0 : 1;
	}

	/**
	 * Concatenates the account id, the token and a 14-digit yyyyMMddHHmmss timestamp, then
	 * MD5-hashes the result in upper case. It also stores the timestamp in time as a side effect.
	 */
	public String getSigParamter() {
		StringBuffer src = new StringBuffer();
		src.append("YOUR_UCPAAS_ACCOUNT_SID");
		src.append("YOUR_UCPAAS_AUTH_TOKEN");
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// remembered for the Authorization header built afterwards
		time = format.format(Calendar.getInstance().getTime());
		src.append(time);
		return Md5Utils.getMd5Code(new String(src), "UTF-8").toUpperCase();
	}

	/**
	 * Base64 of "accountId:time". If getSigParamter has not run, time is null and StringBuffer
	 * appends the text "null".
	 */
	public String getAuthorization() {
		StringBuffer src = new StringBuffer();
		src.append("YOUR_UCPAAS_ACCOUNT_SID");
		src.append(":");
		src.append(time);
		return Base64Utils.encodeBuffer(src.toString(), "UTF-8");
	}

	/**
	 * The server marks a failed reply by including a "result" key, and the list is returned empty
	 * in that case. Otherwise "total" is written into video as its comment count, and
	 * "commentList" is parsed.
	 */
	public ArrayList<VideoComment> getVideoComments(Map<String, Object> params,
			VideoInfo video) throws Exception {
		String res = getPostResult(GET_COMMENT_URL, params);
		Log.i(TAG, "res:" + res);
		ArrayList<VideoComment> comments = new ArrayList<VideoComment>();
		JSONObject json = new JSONObject(res);
		if (!json.has("result")) {
			video.setVideoCommentNum(json.getInt("total"));
			comments = JsonAnalysis.getInstance().getComments(
					json.getJSONArray("commentList"));
		}
		return comments;
	}

	public void fun() {
	}

	/**
	 * The balance arrives as a string and is parsed. Codes "01" to "03" throw, and any other
	 * non-"00" code returns 0.
	 */
	public double getUserAccount(Map<String, Object> params) throws Exception {
		String res = getPostResult(GET_USER_ACCOUNT_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		String result = json.getString("result");
		if ("00".equals(result)) {
			return Double.parseDouble(json.getString("money"));
		} else if ("01".equals(result)) {
			throw new Exception("用户不存在");
		} else if ("02".equals(result)) {
			throw new Exception("校验码失败");
		} else if ("03".equals(result)) {
			throw new Exception("请求参数错误");
		} else {
			return 0;
		}
	}

	public boolean buyVideo(Map<String, Object> params) throws Exception {
		String res = getPostResult(BUY_VIDEO_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		String result = json.getString("result");
		Log.i(TAG, "result:" + result);
		return "00".equals(result);
	}

	/**
	 * A "result" key means failure and yields an empty list. Success replies carry the topics
	 * under "commentList".
	 */
	public ArrayList<Topic> getTopics(Map<String, Object> params)
			throws Exception {
		String res = getPostResult(GET_TOPIC_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		if (json.has("result")) {
			return new ArrayList<Topic>();
		} else {
			return mJsonAnalysis.getTopics(new JSONObject(res)
					.getJSONArray("commentList"));
		}
	}

	public User getUserInfo(Map<String, Object> params) throws Exception {
		String res = getPostResult(USER_URL, params);
		Log.i(TAG, "res:" + res);
		return mJsonAnalysis.getUserInfo(new JSONObject(res));
	}

	/**
	 * Uses the body-posting variant. The reply is logged but not checked.
	 */
	public void alterUserInfo(Map<String, Object> params) throws Exception {
		String res = getCommenPostResult(ALTER_USER_INFO_URL, params);
		Log.i(TAG, res);
	}

	public boolean sendTopic(Map<String, Object> params) throws Exception {
		String res = getCommenPostResult(SEND_TOPIC_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		String result = json.getString("result");
		return "00".equals(result);
	}

	/**
	 * Same JSON building as getPostResult, but the JSON is written as the request body and url is
	 * used unchanged. No Connection header is set.
	 */
	public String getCommenPostResult(String url, Map<String, Object> parms)
			throws IOException, JSONException {
		Set<String> set = parms.keySet();
		Iterator<String> iterator = set.iterator();
		JSONObject json = new JSONObject();
		while (iterator.hasNext()) {
			String key = iterator.next();
			json.put(key, parms.get(key));
		}
		// only the keys: the values carry passwords and tokens
		Log.i(TAG, "json:" + json.names());
		URL mUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"application/json;charset=UTF-8");
		conn.setConnectTimeout(100000);
		conn.setDoOutput(true);
		conn.connect();
		OutputStream os = conn.getOutputStream();
		// Encoded with the platform default charset.
		os.write(json.toString().getBytes());
		os.close();
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer, 0, 1024)) > 0) {
			body.write(buffer, 0, len);
		}
		is.close();
		return body.toString();
	}

	/**
	 * Throws unless the code is "00", so callers never receive a price from a failed reply.
	 */
	public double getVipPrice(Map<String, Object> params) throws Exception {
		String res = getPostResult(GET_PRICE_URL, params);
		Log.i(TAG, res);
		JSONObject json = new JSONObject(res);
		if (!"00".equals(json.getString("result"))) {
			throw new Exception("获取数据失败");
		}
		return Double.parseDouble(json.getString("money"));
	}

	public boolean recharge(Map<String, Object> params) throws Exception {
		String res = getPostResult(RECHARGE_URL, params);
		Log.i(TAG, res);
		return false;
	}

	/**
	 * A reply containing "result" yields a blank Topic instead of null.
	 */
	public Topic getTopic(Map<String, Object> params) throws Exception {
		String res = getPostResult(GET_TOPIC_DETAIL_URL, params);
		Log.i(TAG, "res:" + res);
		if (new JSONObject(res) == null
				|| new JSONObject(res).has("result")) {
			return new Topic();
		}
		return mJsonAnalysis.getTopicDetail(new JSONObject(res));
	}

	public boolean report(Map<String, Object> params) throws Exception {
		String res = getPostResult(REPORT_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		String result = json.getString("result");
		return "00".equals(result);
	}

	public boolean sendTopicComment(Map<String, Object> params)
			throws Exception {
		String res = getPostResult(SEND_TOPIC_COMMENT_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		return "00".equals(json.getString("result"));
	}

	public ArrayList<Topic> getTopicList(Map<String, Object> params)
			throws Exception {
		String res = getPostResult(TOPIC_LIST_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		if (json.has("result")) {
			return new ArrayList<Topic>();
		} else {
			return mJsonAnalysis.getTopics(new JSONObject(res)
					.getJSONArray("commentList"));
		}
	}

	public boolean topicCount(Map<String, Object> params) throws Exception {
		String res = getPostResult(TOPIC_COUNT_URL, params);
		Log.i(TAG, "res:" + res);
		return "00".equals(new JSONObject(res).getString("result"));
	}

	public boolean certify(Map<String, Object> params) throws Exception {
		String res = getCommenPostResult(CERTIFY_URL, params);
		Log.i(TAG, "res:" + res);
		return true;
	}

	/**
	 * "00" gives true, "01" throws for a wrong original password, and any other code gives false.
	 */
	public boolean resetPass(Map<String, Object> params) throws Exception {
		String res = getPostResult(ALTER_PASS_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		boolean flag = false;
		if ("00".equals(json.getString("result"))) {
			flag = true;
		} else if ("01".equals(json.getString("result"))) {
			throw new Exception("原始密码错误");
		}
		return flag;
	}

	public boolean collectCancel(Map<String, Object> params) throws Exception {
		String res = getPostResult(COLLECT_CANCEL_URL, params);
		Log.i(TAG, "res:" + res);
		JSONObject json = new JSONObject(res);
		return "00".equals(json.getString("result"));
	}

	/**
	 * Parses banner entries from "commentList" unless the reply carries a "result" key, in which
	 * case the list stays empty.
	 */
	public ArrayList<TurnPic> getTurnUrl(Map<String, Object> params)
			throws Exception {
		String res = getPostResult(GET_TURN_IMAGE, params);
		Log.i(TAG, "turnUrl res:" + res);
		JSONObject json = new JSONObject(res);
		ArrayList<TurnPic> turnPics = new ArrayList<TurnPic>();
		if (!json.has("result")) {
			turnPics = mJsonAnalysis.getTurnPic(json
					.getJSONArray("commentList"));
		}
		return turnPics;
	}

	/**
	 * Returns the "mess" field without checking the result code, and throws JSONException if it is
	 * absent.
	 */
	public String getCertifyInfo(Map<String, Object> params) throws Exception {
		String res = getPostResult(GET_CERTIFY_INFO, params);
		Log.i(TAG, "res" + res);
		return new JSONObject(res).getString("mess");
	}
}
