package com.solletix.abke.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's home area (see StubServer): the posters of data.json's "posters"
 * (ITFVideoList, each with a small solid placeholder image made and served at start), and a user's messages
 * (left by the order steps through StubServer.message): one row per order (ITFMessList), an order's messages
 * (ITFGetMessOrderIDList, which marks them read) and deleting one (ITFMessDelete).
 */
class HomeApi {
	private final List<JSONObject> posters = new ArrayList<JSONObject>();

	HomeApi(final StubServer s) throws IOException, JSONException {
		JSONArray data = s.data.optJSONArray("posters");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject d = data.getJSONObject(i);
			String img = s.storeImage(png(Color.decode(d.optString("color", "#888888"))), "png");
			posters.add(new JSONObject().put("id", d.optString("id")).put("imgTitle", d.optString("imgTitle"))
					.put("imgDesc", d.optString("imgDesc")).put("url", d.optString("url")).put("imgUrl", img)
					.put("imgAddress", img).put("lastModTime", "2016-03-01 10:00"));
		}
		s.on("ITFVideoList", p -> StubServer.ok().put("indexlist", StubServer.array(page(posters, p))));
		s.on("ITFMessList", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
			int unread = 0;
			for (JSONObject m : mine(s, u, null)) {
				JSONObject row = rows.get(m.optString("orderId"));
				if (row == null) {
					row = row(s, m).put("miscDesc", "0");
					rows.put(m.optString("orderId"), row);
				}
				if (!m.optBoolean("read")) {
					unread++;
					row.put("isRead", "0").put("miscDesc", String.valueOf(row.getInt("miscDesc") + 1));
				}
			}
			return StubServer.ok().put("MessCount", String.valueOf(unread))
					.put("MessList", StubServer.array(page(new ArrayList<JSONObject>(rows.values()), p)));
		});
		s.on("ITFGetMessOrderIDList", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			List<JSONObject> list = mine(s, u, p.optString("orderId"));
			JSONArray rows = new JSONArray();
			for (JSONObject m : page(list, p)) {
				rows.put(row(s, m));
			}
			for (JSONObject m : list) {
				m.put("read", true);
			}
			return StubServer.ok().put("GetMessOrderIDList", rows);
		});
		s.on("ITFMessDelete", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			for (JSONObject m : mine(s, u, null)) {
				if (m.optString("id").equals(p.optString("messId"))) {
					s.messages.remove(m);
					return StubServer.ok();
				}
			}
			return StubServer.result("01");
		});
	}

	/** The user's messages, newest first; only one order's if orderId is given. */
	private static List<JSONObject> mine(StubServer s, JSONObject u, String orderId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : s.messages) {
			if (m.optString("phone").equals(u.optString("phone")) && (orderId == null || orderId.equals(m.optString("orderId")))) {
				list.add(0, m);
			}
		}
		return list;
	}

	private static JSONObject row(StubServer s, JSONObject m) throws JSONException {
		JSONObject o = s.order(m.optString("orderId"));
		return new JSONObject().put("id", m.optString("id")).put("createTime", m.optString("createTime"))
				.put("isRead", m.optBoolean("read") ? "1" : "0").put("mess", m.optString("content"))
				.put("orderId", m.optString("orderId")).put("orderType", o == null ? "" : o.optString("type"))
				.put("userPhone", m.optString("phone"));
	}

	/** One page (page counts from 0) of numPerPage rows; all of them when numPerPage is not given. */
	private static List<JSONObject> page(List<JSONObject> list, JSONObject p) {
		int n = p.optInt("numPerPage", 0);
		if (n <= 0) {
			return list;
		}
		int from = Math.min(list.size(), p.optInt("page", 0) * n);
		return list.subList(from, Math.min(list.size(), from + n));
	}

	private static byte[] png(Color color) throws IOException {
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
