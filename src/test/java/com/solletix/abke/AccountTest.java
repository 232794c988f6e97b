/*
 * Robolectric tests of the account screens: registering with an invite code, resetting a forgotten
 * password by SMS code, the settings pages, logging out, sharing, complaints and two back buttons.
 * Each test seeds the inherited server object, drives activities by typing into and clicking view
 * ids, and checks toasts, started activities or the stored account data. Results that arrive after
 * a request are polled with await instead of asserted at once.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.mine.Abke_About_Us_Activity;
import com.solletix.abke.mine.Abke_Change_Password_Activity;
import com.solletix.abke.mine.Abke_Check_Update_Activity;
import com.solletix.abke.mine.Abke_ComplaintOrAdvice_Activity;
import com.solletix.abke.mine.Abke_Rule_Activity;
import com.solletix.abke.mine.Abke_Setting_Activity;
import com.solletix.abke.mine.Abke_Service_Promise_Activity;
import com.solletix.abke.mine.Abke_Service_Standard_Activity;
import com.solletix.abke.mine.User_Hava_ToKnow_Activity;

import android.app.Activity;
import android.content.Intent;

public class AccountTest extends ScreenCase {

	/**
	 * Polls until the newest toast has exactly this text, so a toast raised by a later reply still
	 * passes.
	 */
	private static void toast(String expected) throws Exception {
		await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills in the login form and expects the login button to lead to The_Abke_MainActivity.
	 */
	private static void logIn(String phone, String password) throws Exception {
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		type(login, R.id.et_phone_number, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		open(The_Abke_MainActivity.class);
	}

	@Test
	public void registerWithInviteCodeThenLogIn() throws Exception {
		// The inviter's record is kept so the entry added to its jfList can be checked after
		// registration.
		JSONObject inviter = account("13910000001");
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		click(login, R.id.to_regist);
		Abke_Regiter_Activity reg = open(Abke_Regiter_Activity.class);
		type(reg, R.id.regist_phone, "13910000002");
		click(reg, R.id.regist_send_code);
		toast("验证码已发送");
		// The code is read back from the server's last SMS to that phone, so the test never needs
		// to know it beforehand.
		type(reg, R.id.regist_code, server.lastSmsCode("13910000002"));
		type(reg, R.id.regist_password, "abc123");
		type(reg, R.id.regist_aginpassword, "abc123");
		// The invite code is the fixed prefix followed by the inviter's restCode.
		type(reg, R.id.regist_invite, "wz4" + inviter.getString("restCode"));
		click(reg, R.id.regist_comit);
		toast("注册成功");
		assertEquals("13910000002", inviter.getJSONArray("jfList").getJSONObject(0).getString("userPhones"));
		logIn("13910000002", "abc123");
	}

	@Test
	public void forgotPasswordWithTheSmsCode() throws Exception {
		account("13910000003");
		Abke_Login_Activity login = Robolectric.setupActivity(Abke_Login_Activity.class);
		click(login, R.id.f_forget);
		Abke_Change_Password_Activity find = open(Abke_Change_Password_Activity.class);
		type(find, R.id.setting_phone, "13910000003");
		click(find, R.id.the_code);
		// Waits until a code has been issued, since the next step needs it to choose a wrong one.
		await(() -> server.lastSmsCode("13910000003") != null);
		type(find, R.id.setting_newpassword, "newpass");
		type(find, R.id.setting_aginpassword, "newpass");
		// This picks a code that always differs from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(find, R.id.edit_conde, "000000".equals(server.lastSmsCode("13910000003")) ? "111111" : "000000");
		click(find, R.id.setting_comit);
		toast("验证码错误，请重新获取");
		type(find, R.id.edit_conde, server.lastSmsCode("13910000003"));
		click(find, R.id.setting_comit);
		// The stored password is compared as an MD5 string, so the reset is confirmed against the
		// hash of "newpass".
		String md5 = Md5Utils.getMd5Code("newpass", "UTF-8");
		await(() -> md5.equals(server.users.get("13910000003").optString("password")));
		logIn("13910000003", "newpass");
	}

	@Test
	public void settingsOpenEachPageWithItsText() throws Exception {
		signIn("13910000004");
		JSONObject setUp = server.data.getJSONObject("setUp");
		Abke_Setting_Activity settings = Robolectric.setupActivity(Abke_Setting_Activity.class);
		// Each page() call taps a settings row and waits for the opened screen to show the
		// matching setUp text.
		page(settings, R.id.ll_setting_aboutUs, Abke_About_Us_Activity.class, R.id.tv_contexst, setUp.getString("abkText"));
		page(settings, R.id.ll_promise, Abke_Service_Promise_Activity.class, R.id.promise, setUp.getString("serviceCommitment"));
		page(settings, R.id.ll_service, Abke_Service_Standard_Activity.class, R.id.hava_s, setUp.getString("serviceStandard"));
		page(settings, R.id.ll_hava_toknow, User_Hava_ToKnow_Activity.class, R.id.tv_toknow, setUp.getString("userInformation"));
		// The rule page is launched directly: a null activity skips the tap, so the row id 0 is
		// never used.
		page(null, 0, Abke_Rule_Activity.class, R.id.tv_rule, setUp.getString("abkAmpang"));
		// These three rows are checked only by which activity they start, paired by index with
		// screens.
		int[] rows = { R.id.ll_change_password, R.id.ll_setting_advice, R.id.ll_check_update };
		Class<?>[] screens = { Abke_Change_Password_Activity.class, Abke_ComplaintOrAdvice_Activity.class, Abke_Check_Update_Activity.class };
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	private static void page(Activity settings, int row, Class<? extends Activity> type, int id, String expected) throws Exception {
		if (settings != null) {
			click(settings, row);
		}
		Activity a = settings != null ? open(type) : Robolectric.setupActivity(type);
		// This polls because the page text arrives from a request after the screen is created.
		await(() -> expected.equals(text(a.getWindow().getDecorView(), id)));
	}

	@Test
	public void logOutReturnsToLoginWithoutAutoLogin() throws Exception {
		JSONObject u = signIn("13910000006");
		// Auto-login is turned on so the test can show that logging out clears it.
		UtilsShareprefence.WriteloginState(RuntimeEnvironment.getApplication(), "1");
		Abke_Setting_Activity settings = Robolectric.setupActivity(Abke_Setting_Activity.class);
		// While offline, the logout request fails with the network toast and the button must stay
		// enabled.
		offline(() -> {
			click(settings, R.id.btn_zhuxiao);
			toast("网络连接异常，请稍后再试");
		});
		assertTrue(settings.findViewById(R.id.btn_zhuxiao).isEnabled());
		click(settings, R.id.btn_zhuxiao);
		open(Abke_Login_Activity.class);
		// After a successful logout, both the saved login state and the account's token are empty.
		assertEquals("", UtilsShareprefence.GetloginState(settings, "login"));
		assertEquals("", u.getString("token"));
	}

	@Test
	public void shareShowsItsResult() throws Exception {
		signIn("13910000007");
		Abke_Setting_Activity settings = Robolectric.setupActivity(Abke_Setting_Activity.class);
		click(settings, R.id.ll_share);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		// The toast is read without waiting, so it must already be shown when the click returns.
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void complaintIsCheckedAndStored() throws Exception {
		JSONObject u = signIn("13910000005");
		Abke_ComplaintOrAdvice_Activity advice = Robolectric.setupActivity(Abke_ComplaintOrAdvice_Activity.class);
		click(advice, R.id.advice_comit);
		// An empty complaint is refused at once, before anything reaches the server.
		assertEquals("请填写建议", ShadowToast.getTextOfLatestToast());
		type(advice, R.id.adavice, "师傅很准时");
		click(advice, R.id.advice_comit);
		toast("提交成功");
		// The submitted text ends up as the first entry of the account's complaints array.
		assertEquals("师傅很准时", u.getJSONArray("complaints").getString(0));
	}

	@Test
	public void checkUpdateAndInstallAddressOpenAndGoBack() throws Exception {
		Abke_Check_Update_Activity update = Robolectric.setupActivity(Abke_Check_Update_Activity.class);
		// The back icon finishes the update screen; onBackPressed does the same for the address
		// screen.
		click(update, R.id.iv_mine_normal_message);
		assertTrue(update.isFinishing());
		Abke_Install_addr_Activity addr = Robolectric.setupActivity(Abke_Install_addr_Activity.class);
		addr.onBackPressed();
		assertTrue(addr.isFinishing());
	}
}
