package com.solletix.abke.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's publishing area: the curtain catalogue (ITFCurtainList types 1-3 from
 * data.json's "curtains"; type 4 is the skill catalogue, MineApi.skills), an all-inclusive order (ITFQBOrderInfoSave) and a worker
 * order (ITFJGOrderInfoSave) are stored as sent, unpaid, for the employer; paying (ITFPay) goes to the billing
 * stand-in, which answers unpaid ("02").
 */
class PublishApi {
	PublishApi(final StubServer s) {
		s.on("ITFCurtainList", p -> {
			if (s.userOf(p) == null) {
				return StubServer.result("03");
			}
			if ("4".equals(p.optString("type"))) {
				return MineApi.skills(s, p);
			}
			JSONArray all = s.data.getJSONArray("curtains");
			JSONArray list = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("type").equals(p.optString("type"))) {
					list.put(all.getJSONObject(i));
				}
			}
			return StubServer.ok().put("CurtainList", list);
		});
		s.on("ITFQBOrderInfoSave", p -> save(s, "1", p));
		s.on("ITFJGOrderInfoSave", p -> save(s, "2", p));
		s.on("ITFPay", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject o = s.order(p.optString("orderId"));
			if (o == null || !"unpaid".equals(o.optString("stage")) || !o.optString("userPhone").equals(u.optString("phone"))) {
				return StubServer.result("01");
			}
			if (!s.billing.pay("order", p)) {
				return StubServer.result("02");
			}
			o.put("stage", "open");
			return StubServer.ok();
		});
	}

	private static JSONObject save(StubServer s, String type, JSONObject p) throws Exception {
		JSONObject u = s.userOf(p);
		if (u == null) {
			return StubServer.result("03");
		}
		return StubServer.ok().put("orderId", s.addOrder(u, type, p).optString("orderId"));
	}
}
