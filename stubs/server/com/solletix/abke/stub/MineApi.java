package com.solletix.abke.stub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's mine area (see StubServer): the own profile (ITFSeachUserMe, ITFGetUserInfo,
 * ITFGetUserInfoUpdate, whose Base64 "logo" is stored and served back), the invite code (ITFRestUserCode), points
 * (the user's "jfList", filled by registration with an invite code), skills (the user's "skills" [{jnName, jnType,
 * curtainName}], which FindApi's profile reads; the catalogue is data.json's "skills", answered for ITFCurtainList
 * type 4 through skills()), favourites (the user's "likes": abk phones, which FindApi fills and empties), income
 * (the user's "incomeList", made when an order is done) and its settlement, comments received (the user's
 * "storeList", made by a rating), VIP plans (data.json's "vipPlans") and buying one, which goes to the billing
 * stand-in (unpaid: "02").
 */
class MineApi {
	private static final String[] PROFILE = { "nickName", "userName", "practitionersDate", "carId", "payId", "birthday",
			"sex", "address", "detailAddress", "signatures", "origin", "logo" };

	MineApi(final StubServer s) {
		s.on("ITFSeachUserMe", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			int integral = 0;
			JSONArray jf = list(u, "jfList");
			for (int i = 0; i < jf.length(); i++) {
				integral += jf.getJSONObject(i).optInt("jfCount");
			}
			JSONObject me = new JSONObject().put("integral", String.valueOf(integral)).put("userPhone", u.optString("phone"));
			for (String k : new String[] { "isAbk", "isMember", "logo", "memberEndCreateTime", "nickName", "restCode",
					"signatures", "userName" }) {
				me.put(k, u.optString(k));
			}
			return StubServer.ok().put("seachUserMe", me);
		});
		s.on("ITFGetUserInfo", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONObject info = new JSONObject().put("userPhone", u.optString("phone"));
			for (String k : PROFILE) {
				info.put(k, u.optString(k));
			}
			return StubServer.ok().put("getUserInfo", info);
		});
		s.on("ITFGetUserInfoUpdate", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			if (p.has("Origin")) {
				p.put("origin", p.get("Origin"));
			}
			for (String k : PROFILE) {
				if (k.equals("logo")) {
					if (!p.optString("logo").isEmpty()) {
						u.put("logo", s.storeImage(p.getString("logo")));
					}
				} else if (p.has(k)) {
					u.put(k, p.optString(k));
				}
			}
			return StubServer.ok();
		});
		s.on("ITFRestUserCode", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			String code;
			do {
				code = String.valueOf(100000 + (int) (Math.random() * 900000));
			} while (code.equals(u.optString("restCode")));
			u.put("restCode", code);
			return StubServer.ok().put("RestCode", code);
		});
		s.on("ITFGetUserJFList", p -> {
			JSONObject u = s.userOf(p);
			return u == null ? StubServer.result("03") : StubServer.ok().put("getUserJFList", list(u, "jfList"));
		});
		s.on("ITFGetUserJnInfo", p -> {
			JSONObject u = s.userOf(p);
			return u == null ? StubServer.result("03") : StubServer.ok().put("getUserJnList", list(u, "skills"));
		});
		s.on("ITFGetUserJnInfoUpdateSave", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONArray sent = p.optJSONArray("userJnInfoSaveList");
			if (sent == null) {
				return StubServer.result("01");
			}
			JSONArray skills = new JSONArray();
			for (int i = 0; i < sent.length(); i++) {
				JSONObject jn = sent.getJSONObject(i);
				skills.put(new JSONObject().put("id", jn.opt("id")).put("jnName", jn.optString("JnName"))
						.put("curtainName", jn.optString("JnName")).put("jnType", jn.optString("JnType")));
			}
			u.put("skills", skills);
			return StubServer.ok();
		});
		s.on("ITFGetUserLikeList", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONArray rows = new JSONArray();
			JSONArray likes = list(u, "likes");
			for (int i = 0; i < likes.length(); i++) {
				JSONObject abk = s.users.get(likes.getString(i));
				if (abk != null) {
					rows.put(new JSONObject().put("userPhone", abk.optString("phone")).put("userName", abk.optString("userName"))
							.put("nickName", abk.optString("nickName")).put("logo", abk.optString("logo"))
							.put("signatures", abk.optString("signatures")).put("age", years(abk.optString("birthday")))
							.put("practitionersCount", years(abk.optString("practitionersDate"))));
				}
			}
			return StubServer.ok().put("getUserLikeList", rows);
		});
		// Type 1 (daily income, with the settle button) and type 2 (details) list the same records; the totals count
		// every record, "已到账" those the platform settled (deposidType "3").
		s.on("ITFGetUserIncome", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			double total = 0, paid = 0;
			JSONArray incomes = list(u, "incomeList");
			for (int i = 0; i < incomes.length(); i++) {
				double money = incomes.getJSONObject(i).optDouble("incomeMoney", 0);
				total += money;
				paid += "3".equals(incomes.getJSONObject(i).optString("deposidType")) ? money : 0;
			}
			return StubServer.ok().put("getUserIncome", new JSONArray().put(new JSONObject().put("totalCount", money(total))
					.put("yesCount", money(paid)).put("noCount", money(total - paid)).put("incomelist", incomes)));
		});
		s.on("ITFApplyUserIncome", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			JSONArray incomes = list(u, "incomeList");
			for (int i = 0; i < incomes.length(); i++) {
				JSONObject income = incomes.getJSONObject(i);
				if (income.optString("orderId").equals(p.optString("orderId")) && "2".equals(income.optString("deposidType"))) {
					income.put("deposidType", "1").put("center", "已申请结算，等待平台处理");
					return StubServer.ok();
				}
			}
			return StubServer.result("01");
		});
		s.on("ITFGetUserStoreList", p -> {
			JSONObject u = s.userOf(p);
			return u == null ? StubServer.result("03") : StubServer.ok().put("getUserStoreList", list(u, "storeList"));
		});
		s.on("ITFABKBillList", p -> s.userOf(p) == null ? StubServer.result("03")
				: StubServer.ok().put("AbkBillList", s.data.getJSONArray("vipPlans")));
		s.on("ITFUserToBillSave", p -> {
			JSONObject u = s.userOf(p);
			if (u == null) {
				return StubServer.result("03");
			}
			if (!s.billing.pay("vip", p)) {
				return StubServer.result("02");
			}
			Calendar end = Calendar.getInstance();
			end.add(Calendar.DAY_OF_YEAR, p.optInt("dayCount"));
			u.put("isMember", "1").put("memberEndCreateTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
			return StubServer.ok();
		});
	}

	/** ITFCurtainList type 4 (the skill catalogue), answered for PublishApi's ITFCurtainList. */
	static JSONObject skills(StubServer s, JSONObject p) throws Exception {
		return StubServer.ok().put("CurtainList", s.data.getJSONArray("skills"));
	}

	private static JSONArray list(JSONObject u, String key) throws Exception {
		if (u.optJSONArray(key) == null) {
			u.put(key, new JSONArray());
		}
		return u.getJSONArray(key);
	}

	/** Whole years since a "yyyy-..." date, or "" without one. */
	private static String years(String date) {
		if (!date.matches("\\d{4}.*")) {
			return "";
		}
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(date.substring(0, 4)));
	}

	private static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}
}
