package com.solletix.abke.stub;

import org.json.JSONObject;

/**
 * Stand-in server interfaces of the app's account area: log in (see StubServer).
 */
class AccountApi {
	AccountApi(final StubServer s) {
		s.on("ITFUserLogin", p -> {
			JSONObject u = s.users.get(p.optString("phone"));
			if (u == null || !u.optString("password").equals(p.optString("password"))) {
				return StubServer.result("02");
			}
			s.newToken(u);
			return StubServer.ok().put("abkuerinfo", u);
		});
	}
}
