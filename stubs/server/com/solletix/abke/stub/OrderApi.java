package com.solletix.abke.stub;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's order area (see StubServer): the employer's lists (ITFUserReleaseList,
 * types 0-3) and the abk's (ITFGetUserOrderDQConstruction, types 1-4) with the row fields derived from the order's
 * stage (userRow, abkRow), the order detail, and every step that moves an order on (accept, refuse,
 * acceptance request, pass, not pass, after-sales, refund, deposit, delete, rating). Each step leaves a message for
 * the other party.
 */
class OrderApi {
	private final StubServer s;

	OrderApi(final StubServer s) {
		this.s = s;
		s.on("ITFUserReleaseList", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONArray rows = new JSONArray();
			for (JSONObject o : s.orders) {
				if (o.optString("userPhone").equals(u.optString("phone")) && !o.optBoolean("hiddenUser")) {
					JSONObject row = userRow(o);
					if (row.optString("listType").equals(p.optString("type"))) {
						rows.put(row);
					}
				}
			}
			return StubServer.ok().put("UserReleaseList", rows);
		});
		s.on("ITFGetUserOrderDQConstruction", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONArray rows = new JSONArray();
			for (JSONObject o : s.orders) {
				if (o.optString("abkPhone").equals(u.optString("phone")) && !o.optBoolean("hiddenAbk")) {
					JSONObject row = abkRow(o);
					if (row != null && row.optString("listType").equals(p.optString("type"))) {
						rows.put(row);
					}
				}
			}
			return StubServer.ok().put("getUserOrderDQCONSTRUCtion", rows);
		});
		s.on("ITFGetOrderInfo", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			if (o == null || !(isEmployer(u, o) || isAbk(u, o))) {
				return StubServer.result("01");
			}
			JSONObject d = new JSONObject();
			for (String key : new String[] { "orderId", "orderAddress", "approachCreate", "orderCountPrice",
					"dayCount", "description", "userCount", "userPrcie" }) {
				d.put(key, o.optString(key));
			}
			JSONObject employer = s.users.get(o.optString("userPhone"));
			d.put("userName", name(employer));
			d.put("nickName", employer == null ? "" : employer.optString("nickName"));
			d.put("usersName", name(s.users.get(o.optString("abkPhone"))));
			d.put("orderImgs", images(o));
			if ("1".equals(o.optString("type"))) {
				Object curtains = o.opt("curtainList");
				d.put("curtainList", curtains instanceof String ? new JSONArray((String) curtains)
						: curtains instanceof JSONArray ? curtains : new JSONArray());
				return StubServer.ok().put("getOrderInfo", d);
			}
			return StubServer.ok().put("getOrderJob", d);
		});
		s.on("ITFOrderAcceptUpdate", p -> abkStep(p, "offered", "working", "安帮客已接单"));
		s.on("ITFABKRefuseUserUpdate", p -> {
			JSONObject o = s.order(p.optString("orderId"));
			JSONObject r = abkStep(p, "offered", "open", "安帮客拒绝了订单：" + p.optString("refuseCenter"));
			if ("00".equals(r.optString("result"))) {
				o.put("abkRefuse", p.optString("refuseCenter"));
			}
			return r;
		});
		s.on("ITFOrderUserToApplySave", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			if (o == null || !isAbk(u, o)) {
				return StubServer.result("01");
			}
			String stage = o.optString("stage");
			if ("2".equals(p.optString("type")) && "serviceAsked".equals(stage)) {
				return move(o, "service", o.optString("userPhone"), "安帮客已接受售后服务");
			}
			if ("1".equals(p.optString("type")) && ("working".equals(stage) || "service".equals(stage))) {
				storeImages(o, p.optJSONArray("imgs"));
				return "working".equals(stage) ? move(o, "checking", o.optString("userPhone"), "安帮客申请验收")
						: move(o, "done", o.optString("userPhone"), "安帮客已完成售后服务");
			}
			return StubServer.result("01");
		});
		s.on("ITFOrderStatusUpdate", p -> {
			JSONObject r = employerStep(p, "checking", "done", "雇主验收通过");
			if ("00".equals(r.optString("result"))) {
				JSONObject o = s.order(p.optString("orderId"));
				o.put("orderCount", 2);
				income(o);
			}
			return r;
		});
		s.on("ITFOrderUserToRefuseSave", p -> employerStep(p, "checking", "working",
				"雇主验收未通过：" + p.optString("centerText")));
		s.on("ITFOrderStatusService", p -> {
			JSONObject u = s.userOf(p);
			JSONObject o = s.order(p.optString("orderId"));
			if (u != null && o != null && isEmployer(u, o) && o.optInt("orderCount") <= 0) {
				return StubServer.result("01");
			}
			JSONObject r = employerStep(p, "done", "serviceAsked", "雇主申请售后：" + p.optString("center"));
			if ("00".equals(r.optString("result"))) {
				o.put("orderCount", o.optInt("orderCount") - 1);
				storeImages(o, p.optJSONArray("imgs"));
			}
			return r;
		});
		s.on("ITFOrderSatusRefuseSave", p -> {
			if ("0".equals(p.optString("type"))) {
				return employerStep(p, "open", "refundAsked", "雇主申请退款：" + p.optString("centerText"));
			}
			if ("4".equals(p.optString("type"))) {
				return abkStep(p, "serviceAsked", "dispute", "安帮客拒绝售后：" + p.optString("centerText"));
			}
			return StubServer.result("01");
		});
		s.on("ITFABKDepositUpdate", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			if (o == null || !isAbk(u, o) || !"done".equals(o.optString("stage")) || !o.optString("deposit").isEmpty()) {
				return StubServer.result("01");
			}
			boolean paid = s.billing.pay("deposit", p);
			o.put("deposit", paid ? "released" : "asked");
			s.message(o.optString("userPhone"), o, "安帮客申请退还押金");
			return StubServer.result(paid ? "00" : "02");
		});
		s.on("ITFUserToOrderInfoDelete", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			String stage = o == null ? "" : o.optString("stage");
			if ("1".equals(p.optString("type")) && isEmployer(u, o) && ("done".equals(stage) || "unpaid".equals(stage))) {
				o.put("hiddenUser", true);
			} else if ("2".equals(p.optString("type")) && isAbk(u, o) && "done".equals(stage)) {
				o.put("hiddenAbk", true);
			} else {
				return StubServer.result("01");
			}
			return StubServer.ok();
		});
		s.on("ITFUserStoreSave", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			JSONObject abk = s.users.get(p.optString("userPhones"));
			if (o == null || abk == null || !isEmployer(u, o) || !isAbk(abk, o)) {
				return StubServer.result("01");
			}
			if (o.optBoolean("rated")) {
				return StubServer.result("02");
			}
			o.put("rated", true);
			if (abk.optJSONArray("storeList") == null) {
				abk.put("storeList", new JSONArray());
			}
			abk.getJSONArray("storeList").put(new JSONObject().put("storeId", s.nextId()).put("orderId", o.optString("orderId"))
					.put("center", p.optString("center")).put("star", p.optInt("starCount")).put("createTime", now())
					.put("logo", u.optString("logo")).put("nickName", u.optString("nickName"))
					.put("userName", name(u)).put("userPhone", u.optString("phone")));
			s.message(abk.optString("phone"), o, "雇主评价了订单");
			return StubServer.ok();
		});
	}

	// ---- one order, two views ----

	private JSONObject userRow(JSONObject o) throws Exception {
		JSONObject row = row(o);
		String stage = o.optString("stage");
		int count = o.optInt("orderCount");
		String[] v = "unpaid".equals(stage) ? new String[] { "0", "" }
				: "open".equals(stage) ? new String[] { "1", "8" }
				: "offered".equals(stage) ? new String[] { "1", "7" }
				: "working".equals(stage) ? new String[] { "2", "1" }
				: "checking".equals(stage) ? new String[] { "2", "0" }
				: "serviceAsked".equals(stage) || "service".equals(stage) ? new String[] { "2", "2" }
				: "done".equals(stage) ? new String[] { "3", count > 0 ? "4" : "5" }
				: new String[] { "3", "6" };
		return row.put("listType", v[0]).put("userRefuse", v[1]);
	}

	/** The abk's row, or null while the order is not with them. */
	private JSONObject abkRow(JSONObject o) throws Exception {
		JSONObject row = row(o);
		String stage = o.optString("stage");
		String deposit = o.optString("deposit");
		String[] v = "offered".equals(stage) ? new String[] { "1", "2".equals(o.optString("type")) ? "7" : "8", "" }
				: "working".equals(stage) ? new String[] { "2", "1", "" }
				: "checking".equals(stage) ? new String[] { "2", "0", "" }
				: "serviceAsked".equals(stage) ? new String[] { "3", "2", "2" }
				: "service".equals(stage) ? new String[] { "3", "2", "3" }
				: "done".equals(stage) ? ("asked".equals(deposit) ? new String[] { "4", "4", "" }
						: new String[] { "4", "5", "released".equals(deposit) ? "6" : "5" })
				: "dispute".equals(stage) || "refundAsked".equals(stage) ? new String[] { "4", "6", "" }
				: null;
		return v == null ? null : row.put("listType", v[0]).put("userRefuse", v[1]).put("abkStatus", v[2]);
	}

	private static JSONObject row(JSONObject o) throws Exception {
		String detail = ("1".equals(o.optString("type")) ? "全包订单" : "工人订单") + "  地址：" + o.optString("orderAddress")
				+ "  总价：" + o.optString("orderCountPrice") + "元";
		return new JSONObject().put("orderId", o.optString("orderId")).put("type", o.optString("type"))
				.put("createTime", o.optString("createTime")).put("countPrice", o.optString("orderCountPrice"))
				.put("orderDetal", detail).put("abkOrderDetal", detail).put("abkOrderDeatil", detail)
				.put("orderStauts", o.optString("stage")).put("userId", o.optString("abkPhone"))
				.put("userPhone", o.optString("userPhone")).put("abkRefuse", o.optString("abkRefuse"))
				.put("orderCount", o.has("orderCount") ? String.valueOf(o.optInt("orderCount")) : "")
				.put("abkStatus", "").put("endCreateTime", "");
	}

	// ---- steps ----

	private JSONObject employerStep(JSONObject p, String from, String to, String text) throws Exception {
		JSONObject u = s.userOf(p);
		if (u == null) {
			return StubServer.result("03");
		}
		JSONObject o = s.order(p.optString("orderId"));
		if (o == null || !isEmployer(u, o) || !from.equals(o.optString("stage"))) {
			return StubServer.result("01");
		}
		return move(o, to, o.optString("abkPhone"), text);
	}

	private JSONObject abkStep(JSONObject p, String from, String to, String text) throws Exception {
		JSONObject u = s.userOf(p);
		if (u == null) {
			return StubServer.result("03");
		}
		JSONObject o = s.order(p.optString("orderId"));
		if (o == null || !isAbk(u, o) || !from.equals(o.optString("stage"))) {
			return StubServer.result("01");
		}
		return move(o, to, o.optString("userPhone"), text);
	}

	private JSONObject move(JSONObject o, String to, String other, String text) throws Exception {
		o.put("stage", to);
		if (!other.isEmpty()) {
			s.message(other, o, "订单" + o.optString("orderId") + "：" + text);
		}
		return StubServer.ok();
	}

	/** The abk's income record when an order is done (the fields JsonPara.getUserIncon reads). */
	private void income(JSONObject o) throws Exception {
		JSONObject abk = s.users.get(o.optString("abkPhone"));
		JSONObject employer = s.users.get(o.optString("userPhone"));
		String money = o.optString("orderCountPrice").matches("\\d+(\\.\\d+)?") ? o.optString("orderCountPrice") : "0";
		if (abk.optJSONArray("incomeList") == null) {
			abk.put("incomeList", new JSONArray());
		}
		abk.getJSONArray("incomeList").put(new JSONObject().put("orderId", o.optString("orderId"))
				.put("userName", name(employer)).put("nickName", employer == null ? "" : employer.optString("nickName"))
				.put("center", "订单" + o.optString("orderId") + "完成").put("createTime", now())
				.put("deposidType", "2").put("depositMoney", money).put("incomeMoney", money));
	}

	private void storeImages(JSONObject o, JSONArray imgs) throws Exception {
		if (imgs == null) {
			return;
		}
		JSONArray stored = o.optJSONArray("photos") == null ? new JSONArray() : o.getJSONArray("photos");
		for (int i = 0; i < imgs.length(); i++) {
			stored.put(s.storeImage(imgs.getString(i)));
		}
		o.put("photos", stored);
	}

	/** The order's own images (as sent) and the stored photos, the newest four (the dialogs show one to four). */
	private static String images(JSONObject o) {
		JSONArray all = new JSONArray();
		for (String url : o.optString("orderImgs").split(",")) {
			if (!url.isEmpty()) {
				all.put(url);
			}
		}
		JSONArray photos = o.optJSONArray("photos");
		for (int i = 0; photos != null && i < photos.length(); i++) {
			all.put(photos.optString(i));
		}
		StringBuilder b = new StringBuilder();
		for (int i = Math.max(0, all.length() - 4); i < all.length(); i++) {
			b.append(b.length() == 0 ? "" : ",").append(all.optString(i));
		}
		return b.toString();
	}

	private static boolean isEmployer(JSONObject u, JSONObject o) {
		return o != null && o.optString("userPhone").equals(u.optString("phone"));
	}

	private static boolean isAbk(JSONObject u, JSONObject o) {
		return o != null && !o.optString("abkPhone").isEmpty() && o.optString("abkPhone").equals(u.optString("phone"));
	}

	private static String name(JSONObject u) {
		if (u == null) {
			return "";
		}
		return !u.optString("nickName").isEmpty() ? u.optString("nickName")
				: !u.optString("userName").isEmpty() ? u.optString("userName") : u.optString("phone");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
