package com.solletix.abke.stub;

import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's publishing area: an all-inclusive order (ITFQBOrderInfoSave) and a worker
 * order (ITFJGOrderInfoSave) are stored as sent, unpaid, for the employer; paying (ITFPay) goes to the billing
 * stand-in, which answers unpaid ("02").
 */
class PublishApi {
	PublishApi(final StubServer s) {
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
