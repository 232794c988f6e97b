package com.solletix.abke.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's own server (HttpUrls) and the SMS gateway: a small in-memory program on the JDK's
 * HttpServer. "/ITFName/{json}" takes its parameters URL-encoded in the path, "/ITFName/x.html" as a JSON body;
 * every reply is JSON with "result". The platform's own content comes from data.json beside this file; users,
 * orders, messages and the rest are made by the app's requests. Each area of the app adds its interfaces in a
 * class of its own (AccountApi, HomeApi, MineApi, PublishApi, FindApi, OrderApi).
 */
public class StubServer {
	/** One interface of the server: parameters in, reply out. */
	public interface Api {
		JSONObject handle(JSONObject p) throws Exception;
	}

	/** Payments (PAY_URL, BE_VIP_URL, the deposit release): the stand-in answers unpaid. */
	public interface Billing {
		boolean pay(String what, JSONObject p);
	}

	private static StubServer instance;

	private final HttpServer http;
	private final Map<String, Api> apis = new LinkedHashMap<String, Api>();
	public final JSONObject data;
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	public final List<JSONObject> smsOutbox = new ArrayList<JSONObject>();
	private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	public Billing billing = new Billing() {
		@Override
		public boolean pay(String what, JSONObject p) {
			return false;
		}
	};
	private int nextId = 1;

	/** The one server of this JVM, started on a free localhost port and named in the "abke.server" setting. */
	public static synchronized StubServer get() {
		if (instance == null) {
			try {
				instance = new StubServer(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("abke.server", instance.url());
			System.setProperty("abke.sms", instance.url());
		}
		return instance;
	}

	public StubServer(int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		new AccountApi(this);
		new HomeApi(this);
		new MineApi(this);
		new PublishApi(this);
		new FindApi(this);
		new OrderApi(this);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void on(String itf, Api api) {
		apis.put(itf, api);
	}

	public synchronized String nextId() {
		return String.valueOf(nextId++);
	}

	// ---- replies ----

	public static JSONObject result(String code) {
		try {
			return new JSONObject().put("result", code);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONObject ok() {
		return result("00");
	}

	// ---- users ----

	/** Adds a user (password as the app sends it: MD5, lower-case hex); the platform side and tests use it. */
	public synchronized JSONObject addUser(String phone, String md5Password) throws JSONException {
		JSONObject u = new JSONObject();
		u.put("id", nextId());
		u.put("phone", phone);
		u.put("password", md5Password);
		u.put("isAbk", "0");
		u.put("isMember", "0");
		u.put("memberEndCreateTime", "");
		u.put("nickName", "");
		u.put("userName", "");
		u.put("logo", "");
		u.put("restCode", String.valueOf(100000 + Math.abs(phone.hashCode() % 900000)));
		u.put("token", "");
		users.put(phone, u);
		return u;
	}

	/** The user whose current token the request carries, or null (the reply is then "03"). */
	public synchronized JSONObject userOf(JSONObject p) {
		String token = p.optString("token");
		if (token.isEmpty()) {
			return null;
		}
		for (JSONObject u : users.values()) {
			if (token.equals(u.optString("token"))) {
				return u;
			}
		}
		return null;
	}

	public synchronized String newToken(JSONObject user) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		user.put("token", token);
		return token;
	}

	/** The platform makes a user an abk (installer) at a location; no screen offers it. */
	public synchronized JSONObject makeAbk(String phone, double lat, double lng) throws JSONException {
		JSONObject u = users.get(phone);
		u.put("isAbk", "1");
		u.put("lat", String.valueOf(lat));
		u.put("lng", String.valueOf(lng));
		return u;
	}

	// ---- orders: "type" 1 all-inclusive, 2 worker order; "userPhone" the employer, "abkPhone" the hired abk;
	// "stage" unpaid, open, offered, working, checking, done, serviceAsked, service, dispute or refundAsked
	// (OrderApi's userRow and abkRow turn it into the list fields) ----

	/** What publishing an order sends and the order keeps; its state is the stand-in's own. */
	private static final String[] ORDER_FIELDS = { "orderAddress", "approachCreate", "orderCountPrice", "description",
			"userCount", "dayCount", "userPrcie", "curtainList" };

	public synchronized JSONObject addOrder(JSONObject employer, String type, JSONObject p) throws JSONException {
		JSONObject o = new JSONObject(p, ORDER_FIELDS);
		o.put("orderId", nextId());
		o.put("type", type);
		o.put("userPhone", employer.optString("phone"));
		o.put("abkPhone", "");
		o.put("stage", "unpaid");
		o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		orders.add(o);
		return o;
	}

	public synchronized JSONObject order(String orderId) {
		for (JSONObject o : orders) {
			if (o.optString("orderId").equals(orderId)) {
				return o;
			}
		}
		return null;
	}

	/** Leaves a message about an order for one party; "read" turns true when they open that order's messages. */
	public synchronized void message(String toPhone, JSONObject order, String text) throws JSONException {
		messages.add(new JSONObject().put("id", nextId()).put("phone", toPhone).put("orderId", order.optString("orderId"))
				.put("content", text).put("read", false)
				.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
	}

	// ---- stored images, served back by URL ----

	public synchronized String storeImage(String base64) {
		return storeImage(Base64.getMimeDecoder().decode(base64), "jpg");
	}

	public synchronized String storeImage(byte[] bytes, String ext) {
		String name = "img/" + nextId() + "." + ext;
		images.put(name, bytes);
		return url() + name;
	}

	// ---- transport ----

	private void serve(HttpExchange ex) throws IOException {
		String reply;
		try {
			String raw = ex.getRequestURI().getRawPath().substring(1);
			byte[] image = images.get(raw);
			if (image != null) {
				send(ex, raw.endsWith(".png") ? "image/png" : "image/jpeg", image);
				return;
			}
			String body = read(ex.getRequestBody());
			if (raw.contains("/Messages/templateSMS")) {
				reply = sms(new JSONObject(body).getJSONObject("templateSMS")).toString();
			} else {
				int slash = raw.indexOf('/');
				String itf = slash < 0 ? raw : raw.substring(0, slash);
				String rest = slash < 0 ? "" : raw.substring(slash + 1);
				JSONObject p;
				if (rest.endsWith(".html")) {
					p = body.isEmpty() ? new JSONObject() : new JSONObject(body);
				} else {
					String json = URLDecoder.decode(rest, "UTF-8");
					p = json.isEmpty() ? new JSONObject() : new JSONObject(json);
				}
				Api api = apis.get(itf);
				if (api == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				JSONObject r;
				synchronized (this) {
					r = api.handle(p);
				}
				reply = r.toString();
				System.out.println("stub " + itf + " " + p + " -> " + (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = result("01").toString();
		}
		send(ex, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	// ---- SMS gateway ----

	private synchronized JSONObject sms(JSONObject message) throws JSONException {
		String to = message.optString("to");
		boolean good = to.matches("\\d{11}");
		smsOutbox.add(message);
		System.out.println("sms to " + to + ": " + message.optString("param"));
		return new JSONObject().put("resp", new JSONObject().put("respCode", good ? "000000" : "105147"));
	}

	/** The first field of the last message sent to that phone (the code), or null. */
	public synchronized String lastSmsCode(String phone) {
		for (int i = smsOutbox.size() - 1; i >= 0; i--) {
			if (phone.equals(smsOutbox.get(i).optString("to"))) {
				return smsOutbox.get(i).optString("param").split(",")[0];
			}
		}
		return null;
	}

	static JSONArray array(List<JSONObject> list) {
		JSONArray a = new JSONArray();
		for (JSONObject o : list) {
			a.put(o);
		}
		return a;
	}
}
