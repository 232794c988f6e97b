package com.solletix.abke.stub;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's account area: log in, register (an invite code gives the inviter a
 * points record in the user's "jfList"), find password, log out, the platform's texts (ITFABKSetUp), complaints
 * (kept in the user's "complaints") and share records ("shareCredit", "isShare") (see StubServer).
 */
class AccountApi {
	AccountApi(final StubServer s) {
		s.on("ITFUserLogin", p -> {
			JSONObject u = s.users.get(p.optString("phone"));
			if (u == null || !u.optString("password").equals(p.optString("password"))) {
				return StubServer.result("02");
			}
			s.newToken(u);
			return StubServer.ok().put("abkuerinfo",
					new JSONObject(u, new String[] { "phone", "token", "isAbk", "isMember", "memberEndCreateTime" }));
		});
		s.on("ITFUserInfoSave", p -> {
			String phone = p.optString("phone");
			if (!phone.matches("\\d{11}") || p.optString("password").isEmpty()) {
				return StubServer.result("01");
			}
			if (s.users.containsKey(phone)) {
				return StubServer.result("02");
			}
			s.addUser(phone, p.optString("password"));
			// the Mine page shows the invite code behind a 3-character prefix
			String typed = p.optString("restCode");
			String code = typed.length() > 3 ? typed.substring(3) : typed;
			for (JSONObject inviter : s.users.values()) {
				if (!typed.isEmpty() && (typed.equals(inviter.optString("restCode")) || code.equals(inviter.optString("restCode")))
						&& !phone.equals(inviter.optString("phone"))) {
					String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					JSONArray jf = inviter.optJSONArray("jfList");
					if (jf == null) {
						inviter.put("jfList", jf = new JSONArray());
					}
					jf.put(new JSONObject().put("id", s.nextId()).put("jfCount", "10").put("userName", phone)
							.put("userPhone", inviter.optString("phone")).put("userPhones", phone)
							.put("createTime", now).put("lastModTime", now));
					break;
				}
			}
			return StubServer.ok();
		});
		s.on("ITFUserInfoUpdatePassWord", p -> {
			JSONObject u = s.users.get(p.optString("phone"));
			if (u == null || p.optString("newpassword").isEmpty()) {
				return StubServer.result("01");
			}
			u.put("password", p.optString("newpassword"));
			return StubServer.ok();
		});
		s.on("ITFUserInfoLogout", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			u.put("token", "");
			return StubServer.ok();
		});
		s.on("ITFABKSetUp", p -> {
			if (s.userOf(p) == null) {
				return StubServer.result("03");
			}
			JSONObject setUp = new JSONObject(s.data.getJSONObject("setUp").toString());
			return StubServer.ok().put("ABKSetUp", setUp.put("abkPhone", s.data.optString("abkPhone")));
		});
		s.on("ITFABKComplaint", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			if (p.optString("complatintText").isEmpty()) {
				return StubServer.result("01");
			}
			JSONArray list = u.optJSONArray("complaints");
			if (list == null) {
				u.put("complaints", list = new JSONArray());
			}
			list.put(p.optString("complatintText"));
			return StubServer.ok();
		});
		s.on("ITFShareSave", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			u.put("shareCredit", u.optInt("shareCredit") + 1);
			u.put("isShare", "1");
			return StubServer.ok();
		});
	}
}
