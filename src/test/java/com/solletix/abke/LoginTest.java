/*
 * Robolectric tests of the login screen and of the main screen's tab routing. The tests drive the
 * login form with typed text and clicks, then check the app's shared preferences and the server's
 * user records. Each test uses its own phone number. The first test also scans every captured log
 * line to confirm that neither the MD5 of the password nor the issued token was written to the
 * log.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.UtilsShareprefence;

public class LoginTest extends ScreenCase {

	@Test
	public void goodLoginOpensMainScreenAndKeepsToken() throws Exception {
		account("13900000001");
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		type(login, R.id.et_phone_number, "13900000001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		open(The_Abke_MainActivity.class);
		// The token the app stores in preferences must match the one the server holds for this
		// user after the login.
		String token = UtilsShareprefence.Gettoken(RuntimeEnvironment.getApplication(), "token");
		assertEquals(server.users.get("13900000001").optString("token"), token);
		assertEquals("1", UtilsShareprefence.GetloginState(login, "login"));
		// Md5Utils gives the hash the app sends for the password; the loop fails with the
		// offending message if any log line contains that hash or the token.
		String sent = Md5Utils.getMd5Code("123456", "UTF-8");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(sent) || item.msg.contains(token));
		}
	}

	@Test
	public void loginWithoutNetworkSaysSoAndCanBeTriedAgain() throws Exception {
		account("13900000005");
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		type(login, R.id.et_phone_number, "13900000005");
		type(login, R.id.et_password, "123456");
		// The click and the wait both run inside offline, so the request fails; afterwards the
		// button must be enabled again so the user can retry.
		offline(() -> {
			click(login, R.id.btn_login);
			await(() -> "网络连接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		account("13900000002");
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		type(login, R.id.et_phone_number, "13900000002");
		type(login, R.id.et_password, "654321");
		click(login, R.id.btn_login);
		// Waiting for any toast and then checking its exact text makes a wrong message fail
		// clearly instead of timing out; the login screen must stay open.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void storedLoginLogsInByItself() throws Exception {
		account("13900000003");
		signIn("13900000003");
		// The server already holds a token from signIn. The stored password and login state "1"
		// then let the login screen log in without input and reach the main screen with a newly
		// issued token.
		String oldToken = server.users.get("13900000003").optString("token");
		UtilsShareprefence.WriteMypass(RuntimeEnvironment.getApplication(), "123456");
		UtilsShareprefence.WriteloginState(RuntimeEnvironment.getApplication(), "1");
		Robolectric.setupActivity(Abke_Login_Activity.class);
		open(The_Abke_MainActivity.class);
		assertFalse(oldToken.equals(UtilsShareprefence.Gettoken(RuntimeEnvironment.getApplication(), "token")));
	}

	@Test
	public void mainScreenStartsEachSection() throws Exception {
		signIn("13900000004");
		The_Abke_MainActivity main = Robolectric.setupActivity(The_Abke_MainActivity.class);
		// Each pair holds a view id name, resolved at run time with getIdentifier, and the class
		// that clicking it must start.
		String[][] entries = { { "main_home", "com.solletix.abke.table.HomeActivity" },
				{ "main_find", "com.solletix.abke.find.Abke_Find_Activity" },
				{ "main_order", "com.solletix.abke.newDemo.PublishActivity" },
				{ "main_mine", "com.solletix.abke.mine.Abke_Mine_Normal_Activity" } };
		for (String[] entry : entries) {
			click(main, main.getResources().getIdentifier(entry[0], "id", main.getPackageName()));
			assertEquals(entry[1], nextStarted().getComponent().getClassName());
		}
		// Once isabk is "1" in preferences, the order tab starts ShiGongActivity instead of
		// PublishActivity.
		UtilsShareprefence.Writeisabk(main, "1");
		click(main, R.id.main_order);
		assertEquals("com.solletix.abke.newDemo.ShiGongActivity", nextStarted().getComponent().getClassName());
	}
}
