package com.solletix.abke.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's find area (see StubServer): abk users near a point (ITFSeachUserInfoList),
 * favourites (ITFUserLikeGJSave / ITFUserLikeGJDelete: the caller's "likes", an array of phones), the caller's
 * position (ITFUserUpdateLatAndLng), an abk's profile (ITFABKUserInfo: type 1 skills from the abk's "skills"
 * [{jnName, jnType}], type 2 comments from their "storeList", starCount = rounded mean of its "star"), calling or
 * hiring (ITFIsUserToPhone: a member, or one share credit "shareCredit" (AccountApi's ITFShareSave) per call or
 * hire; a hire with an orderId offers that open order to the abk) and contact records (ITFUserPhoneToUserPhoneSave:
 * the caller's "contacts").
 */
class FindApi {
	FindApi(final StubServer s) {
		s.on("ITFSeachUserInfoList", p -> {
			final JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : s.users.values()) {
				if ("1".equals(u.optString("isAbk")) && u != me) {
					rows.add(new JSONObject().put("userPhone", u.optString("phone")).put("userName", u.optString("userName"))
							.put("nickName", u.optString("nickName")).put("logo", u.optString("logo"))
							.put("signatures", u.optString("signatures")).put("age", years(u.optString("birthday")))
							.put("practitionersCount", years(u.optString("practitionersDate")))
							.put("juli", distance(p, u)).put("isLike", liked(me, u.optString("phone")) ? "2" : "1"));
				}
			}
			rows.sort((a, b) -> Double.compare(metres(a.optString("juli")), metres(b.optString("juli"))));
			int size = p.optInt("numberPage", 10);
			int from = Math.min(rows.size(), p.optInt("page") * size);
			return StubServer.ok().put("seachlist", StubServer.array(rows.subList(from, Math.min(rows.size(), from + size))));
		});
		s.on("ITFUserLikeGJSave", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			if (!liked(me, p.optString("userPhones"))) {
				likes(me).put(p.optString("userPhones"));
			}
			return StubServer.ok();
		});
		s.on("ITFUserLikeGJDelete", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			JSONArray likes = likes(me);
			for (int i = likes.length() - 1; i >= 0; i--) {
				if (likes.optString(i).equals(p.optString("userPhones"))) {
					likes.remove(i);
				}
			}
			return StubServer.ok();
		});
		s.on("ITFUserUpdateLatAndLng", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			if (p.has("lat") && p.has("lng")) {
				me.put("lat", p.optString("lat")).put("lng", p.optString("lng"));
			}
			return StubServer.ok();
		});
		s.on("ITFABKUserInfo", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			JSONObject abk = s.users.get(p.optString("userPhones"));
			if (abk == null) {
				return StubServer.result("01");
			}
			JSONArray stores = abk.optJSONArray("storeList");
			stores = stores == null ? new JSONArray() : stores;
			JSONObject info = new JSONObject().put("nickName", abk.optString("nickName")).put("signatures", abk.optString("signatures"))
					.put("logo", abk.optString("logo")).put("age", years(abk.optString("birthday")))
					.put("practitionersCount", years(abk.optString("practitionersDate"))).put("juli", distance(me, abk));
			if ("2".equals(p.optString("type"))) {
				JSONArray comments = new JSONArray();
				for (int i = 0; i < stores.length(); i++) {
					JSONObject c = stores.getJSONObject(i);
					comments.put(new JSONObject().put("center", c.optString("center")).put("nickName", c.optString("nickName"))
							.put("logo", c.optString("logo")).put("createTime", c.optString("createTime")));
				}
				info.put("userPLList", comments);
			} else {
				double sum = 0;
				for (int i = 0; i < stores.length(); i++) {
					sum += stores.getJSONObject(i).optDouble("star", 0);
				}
				info.put("starCount", stores.length() == 0 ? "0" : String.valueOf(Math.round(sum / stores.length())));
				JSONArray skills = abk.optJSONArray("skills");
				info.put("userJNList", skills == null ? new JSONArray() : skills);
			}
			return StubServer.ok().put("ABKUserInfo", info);
		});
		s.on("ITFIsUserToPhone", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			JSONObject abk = s.users.get(p.optString("userPhones"));
			boolean hire = "2".equals(p.optString("type"));
			JSONObject order = hire && !p.optString("orderId").isEmpty() ? s.order(p.optString("orderId")) : null;
			if (abk == null || !"1".equals(abk.optString("isAbk")) || hire && !p.optString("orderId").isEmpty()
					&& (order == null || !"open".equals(order.optString("stage")) || !order.optString("userPhone").equals(me.optString("phone")))) {
				return StubServer.result("01").put("isShare", "");
			}
			boolean member = "1".equals(me.optString("isMember"));
			if (!member && me.optInt("shareCredit") < 1) {
				return StubServer.result("01").put("isShare", "1".equals(me.optString("isShare")) ? "1" : "0");
			}
			// a hire without an order only asks whether hiring is allowed; the credit goes with the hire itself
			if (!member && (!hire || order != null)) {
				me.put("shareCredit", me.optInt("shareCredit") - 1);
			}
			if (order != null) {
				order.put("stage", "offered").put("abkPhone", abk.optString("phone"));
				s.message(abk.optString("phone"), order, "您有新的订单：" + order.optString("orderId") + "，请及时处理");
			}
			return StubServer.ok();
		});
		s.on("ITFUserPhoneToUserPhoneSave", p -> {
			JSONObject me = s.userOf(p);
			if (me == null) {
				return StubServer.result("03");
			}
			JSONArray contacts = me.optJSONArray("contacts");
			if (contacts == null) {
				me.put("contacts", contacts = new JSONArray());
			}
			contacts.put(p.optString("userPhones"));
			return StubServer.ok();
		});
	}

	private static JSONArray likes(JSONObject u) throws Exception {
		JSONArray likes = u.optJSONArray("likes");
		if (likes == null) {
			u.put("likes", likes = new JSONArray());
		}
		return likes;
	}

	private static boolean liked(JSONObject u, String phone) throws Exception {
		JSONArray likes = likes(u);
		for (int i = 0; i < likes.length(); i++) {
			if (likes.optString(i).equals(phone)) {
				return true;
			}
		}
		return false;
	}

	/** Whole years since a "yyyy-M-d" date, "" without one. */
	static String years(String date) {
		if (date.isEmpty()) {
			return "";
		}
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(date.split("-")[0]));
	}

	/** Metres between a point (lat/lng) and a user's stored position, rounded; "" when either is missing. */
	static String distance(JSONObject from, JSONObject u) {
		if (from.optString("lat").isEmpty() || from.optString("lng").isEmpty() || u.optString("lat").isEmpty() || u.optString("lng").isEmpty()) {
			return "";
		}
		double lat1 = Math.toRadians(from.optDouble("lat")), lat2 = Math.toRadians(u.optDouble("lat"));
		double dLat = lat2 - lat1, dLng = Math.toRadians(u.optDouble("lng") - from.optDouble("lng"));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
	}

	private static double metres(String juli) {
		return juli.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(juli);
	}
}
