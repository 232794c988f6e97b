/*
 * Robolectric tests of the profile area. They cover the plain profile page and the abk page with
 * their navigation rows, the invite code, profile editing, invited registration and points,
 * skills, favourites, income and settlement, received comments, VIP purchase, and the call to the
 * platform. Each test seeds a user on the server, often by putting fields straight onto the JSON
 * record that signIn or account returns, so later server responses carry those values. Screens
 * load asynchronously, so assertions wait with await. Started activities are checked with
 * nextStarted or open, and the helpers list, row, opens and pick keep each step short.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solletix.abke.find.Abke_Find_Activity;
import com.solletix.abke.mine.Abke_Becomeabke_Activity;
import com.solletix.abke.mine.Abke_Infor_Activity;
import com.solletix.abke.mine.Abke_Mine_Activity;
import com.solletix.abke.mine.Abke_Mine_Income_Activity;
import com.solletix.abke.mine.Abke_Mine_Integral_Activity;
import com.solletix.abke.mine.Abke_Mine_Normal_Activity;
import com.solletix.abke.mine.Abke_Mine_Skill_Activity;
import com.solletix.abke.mine.Abke_My_Collect_Activity;
import com.solletix.abke.mine.Abke_Skill_Choose_Activity;
import com.solletix.abke.mine.Abke_VIP_Recharge_Activity;
import com.solletix.abke.mine.Abke_coment_Activity;
import com.solletix.abke.mine.Abke_mine_information_Activity;

public class MineTest extends ScreenCase {

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/**
	 * Passes no recycled view, so the row is built fresh from the adapter's current data rather
	 * than taken from what is on screen.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * Resolves the view id from its resource name, clicks it, and expects the next started intent
	 * to name com.solletix.abke. plus type, for example mine.Abke_Infor_Activity.
	 */
	private static void opens(Activity a, String id, String type) {
		click(a, a.getResources().getIdentifier(id, "id", a.getPackageName()));
		assertEquals("com.solletix.abke." + type, nextStarted().getComponent().getClassName());
	}

	@Test
	public void mineShowsProfileAndAbkLandsOnAbkPage() throws Exception {
		// Fields put on the returned record show up in the profile once it loads: the nickname in
		// nickname and the membership end date in tv_time_dao.
		signIn("13700000001").put("nickName", "小王").put("isMember", "1").put("memberEndCreateTime", "2030-01-01");
		Abke_Mine_Normal_Activity mine = Robolectric.setupActivity(Abke_Mine_Normal_Activity.class);
		await(() -> "小王".equals(text(mine.getWindow().getDecorView(), R.id.nickname)));
		assertEquals("2030-01-01", text(mine.getWindow().getDecorView(), R.id.tv_time_dao));
		opens(mine, "ll_mine_normal_information", "mine.Abke_Infor_Activity");
		opens(mine, "ll_mine_collect", "mine.Abke_My_Collect_Activity");
		opens(mine, "ll_mine_normal_tovip", "mine.Abke_VIP_Recharge_Activity");
		opens(mine, "ll_mine_normal_toabke", "mine.Abke_Becomeabke_Activity");
		opens(mine, "iv_mine_normal_message", "Abke_Message_List_Activity");

		// A second user is made an abk at the given coordinates. Opening the plain profile page
		// for that user must lead to Abke_Mine_Activity, which shows ll_formal.
		account("13700000002").put("nickName", "王师傅");
		server.makeAbk("13700000002", 31.2, 121.5);
		signIn("13700000002");
		Robolectric.setupActivity(Abke_Mine_Normal_Activity.class);
		Abke_Mine_Activity abk = open(Abke_Mine_Activity.class);
		await(() -> "王师傅".equals(text(abk.getWindow().getDecorView(), R.id.mine_nick)));
		assertEquals(View.VISIBLE, abk.findViewById(R.id.ll_formal).getVisibility());
		opens(abk, "ll_mine_income", "mine.Abke_Mine_Income_Activity");
		opens(abk, "ll_mine_skill", "mine.Abke_Mine_Skill_Activity");
		opens(abk, "ll_mine_coment", "mine.Abke_coment_Activity");
		opens(abk, "ll_mine_integral", "mine.Abke_Mine_Integral_Activity");
		opens(abk, "ll_mine_rule", "mine.Abke_Rule_Activity");
		opens(abk, "iv_mine_setting", "mine.Abke_Setting_Activity");
	}

	@Test
	public void inviteCodeRefreshesAndIsCopied() throws Exception {
		JSONObject u = signIn("13700000003");
		server.makeAbk("13700000003", 31.2, 121.5);
		String old = u.optString("restCode");
		Abke_Mine_Activity abk = Robolectric.setupActivity(Abke_Mine_Activity.class);
		// The shown code is restCode with the prefix wz4; for a restCode of 123 the view would
		// read wz4123.
		await(() -> ("wz4" + old).equals(text(abk.getWindow().getDecorView(), R.id.code)));
		click(abk, R.id.tofreshcode);
		// A refresh must change restCode on the server record and show the new value at the end of
		// the code text.
		await(() -> !old.equals(u.optString("restCode")) && text(abk.getWindow().getDecorView(), R.id.code).endsWith(u.optString("restCode")));
		click(abk, R.id.tv_copy);
		ClipboardManager clipboard = (ClipboardManager) abk.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip must hold the whole displayed code, prefix included.
		assertEquals(text(abk.getWindow().getDecorView(), R.id.code), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editedProfileShowsOnInfor() throws Exception {
		signIn("13700000004").put("nickName", "老张");
		Abke_Infor_Activity infor = Robolectric.setupActivity(Abke_Infor_Activity.class);
		await(() -> "老张".equals(text(infor.getWindow().getDecorView(), R.id.nickname)));
		click(infor, R.id.infor_edit);
		Abke_mine_information_Activity edit = open(Abke_mine_information_Activity.class);
		assertEquals("老张", text(edit.getWindow().getDecorView(), R.id.edit_nicheng));
		type(edit, R.id.edit_nicheng, "张师傅");
		pick(edit, R.id.the_provinces, R.id.list_province, "云南省");
		// The day is picked from the list with id list_month.
		pick(edit, R.id.the_day, R.id.list_month, "31");
		click(edit, R.id.btn_sava);
		Abke_Infor_Activity shown = open(Abke_Infor_Activity.class);
		await(() -> "张师傅".equals(text(shown.getWindow().getDecorView(), R.id.nickname)));
		assertEquals("云南省", text(shown.getWindow().getDecorView(), R.id.infor_jiguan));
		// The expected birth date shows month and day without zero padding.
		assertEquals("1990-1-31", text(shown.getWindow().getDecorView(), R.id.infor_birth));
	}

	/** Opens one of the profile editor's pickers and picks that value in it. */
	private static void pick(Activity edit, int button, int list, String value) {
		click(edit, button);
		// The picker list lives in the latest popup window, not in the activity's views, so it is
		// looked up there.
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
		int i = 0;
		// Linear search by equality with each adapter item; if nothing matches, i ends at the
		// count and the assertion fails naming the value.
		while (i < lv.getAdapter().getCount() && !value.equals(lv.getAdapter().getItem(i))) {
			i++;
		}
		assertTrue(value + " is offered", i < lv.getAdapter().getCount());
		// Clicks the found row with both its position and its id set to the index.
		lv.performItemClick(row(lv, i), i, i);
	}

	@Test
	public void invitedRegistrationShowsInPointsListAndTotal() throws Exception {
		// The inviter's restCode is typed as the invite code when the new phone registers.
		String code = account("13700000005").optString("restCode");
		Abke_Regiter_Activity reg = Robolectric.setupActivity(Abke_Regiter_Activity.class);
		type(reg, R.id.regist_phone, "13700000006");
		click(reg, R.id.regist_send_code);
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The SMS code is read back from the server's record of the last code sent to the new
		// phone.
		type(reg, R.id.regist_code, server.lastSmsCode("13700000006"));
		type(reg, R.id.regist_password, "123456");
		type(reg, R.id.regist_aginpassword, "123456");
		type(reg, R.id.regist_invite, code);
		click(reg, R.id.regist_comit);
		await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the invited registration, the inviter's points page must show one row naming the
		// new phone and a total of 10.
		signIn("13700000005");
		Abke_Mine_Integral_Activity points = Robolectric.setupActivity(Abke_Mine_Integral_Activity.class);
		await(() -> list(points, R.id.lv).getAdapter().getCount() == 1);
		assertEquals("10", text(points.getWindow().getDecorView(), R.id.tv_fenshu));
		assertTrue(text(row(list(points, R.id.lv), 0), R.id.tv_jifen).contains("13700000006"));
	}

	@Test
	public void chosenSkillComesBackOnSkillPage() throws Exception {
		signIn("13700000007");
		server.makeAbk("13700000007", 31.2, 121.5);
		Abke_Mine_Skill_Activity skills = Robolectric.setupActivity(Abke_Mine_Skill_Activity.class);
		click(skills, R.id.edit_skill);
		Abke_Skill_Choose_Activity choose = open(Abke_Skill_Choose_Activity.class);
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.ll_parent);
		// Four skill rows are expected. The loop keeps the row named 电动窗帘安装, and if none matches,
		// electric stays null and the click below throws.
		await(() -> rows.getChildCount() == 4);
		View electric = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if ("电动窗帘安装".equals(text(rows.getChildAt(i), R.id.skill_name))) {
				electric = rows.getChildAt(i);
			}
		}
		electric.findViewById(R.id.tv_skill).performClick();
		// The choice made in the dialog through tv_shulian is what the skill page later shows as
		// 熟练 in tv_tool.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_shulian).performClick();
		click(choose, R.id.the_skill_submit);
		await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful submit finishes the chooser, and a new skill page then lists the single
		// chosen skill.
		assertTrue(choose.isFinishing());
		Abke_Mine_Skill_Activity back = Robolectric.setupActivity(Abke_Mine_Skill_Activity.class);
		// The adapter can be null until the skill list arrives, so it is checked before its count.
		await(() -> list(back, R.id.lv).getAdapter() != null && list(back, R.id.lv).getAdapter().getCount() == 1);
		View skill = row(list(back, R.id.lv), 0);
		assertEquals("电动窗帘安装", text(skill, R.id.tv_name));
		assertEquals("熟练", text(skill, R.id.tv_tool));
	}

	@Test
	public void unchangedSkillsAreNotSubmitted() throws Exception {
		signIn("13700000008");
		Abke_Skill_Choose_Activity choose = Robolectric.setupActivity(Abke_Skill_Choose_Activity.class);
		click(choose, R.id.the_skill_submit);
		// Submitting with no change is refused with a toast.
		await(() -> "技能未做任何更改，请更改后再提交".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void favouriteOpensWorkerAndLongPressRemovesIt() throws Exception {
		account("13700000009").put("userName", "李师傅");
		server.makeAbk("13700000009", 26.0745, 119.2965);
		JSONObject u = signIn("13700000010");
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		// standBy is called for the worker before the found list is read, and the favourite button
		// on row 1 is clicked.
		standBy(find, "13700000009");
		ListView found = (ListView) find.findViewById(R.id.listView);
		row(found, 1).findViewById(R.id.tv_shoucang).performClick();
		// The favourite lands in the user's likes array on the server, which may not exist before
		// the first favourite, so the array is checked before its length.
		await(() -> u.optJSONArray("likes") != null && u.getJSONArray("likes").length() == 1);
		Abke_My_Collect_Activity collect = Robolectric.setupActivity(Abke_My_Collect_Activity.class);
		ListView lv = list(collect, R.id.listviewcollect);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("李师傅", text(row(lv, 0), R.id.col_name));
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent worker = nextStarted();
		assertEquals("com.solletix.abke.mine.Abke_information_Activity", worker.getComponent().getClassName());
		// The worker page receives the worker's phone in the extra onatherphone.
		assertEquals("13700000009", worker.getStringExtra("onatherphone"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the removal must empty both the server's likes and the list.
		await(() -> u.getJSONArray("likes").length() == 0 && lv.getAdapter().getCount() == 0);
	}

	@Test
	public void incomeShowsAndSettlementRequestChangesItsRow() throws Exception {
		// the record an order done leaves for its abk (OrderApi)
		signIn("13700000011").put("incomeList", new JSONArray().put(new JSONObject().put("orderId", "9001")
				.put("nickName", "赵先生").put("center", "订单9001完成").put("createTime", "2016-05-01 10:00")
				.put("deposidType", "2").put("depositMoney", "200").put("incomeMoney", "200")));
		Abke_Mine_Income_Activity income = Robolectric.setupActivity(Abke_Mine_Income_Activity.class);
		// The total is shown with two decimals (200.00), while the per-row count is shown as
		// 200.0元.
		await(() -> "200.00".equals(text(income.getWindow().getDecorView(), R.id.tv_total))
				&& list(income, R.id.lv_2).getAdapter().getCount() > 0);
		View daily = row(list(income, R.id.lv_1), 0);
		assertEquals("9001", text(daily, R.id.tv_order));
		assertEquals("200.0元", text(row(list(income, R.id.lv_2), 0), R.id.tv_count));
		// Requests settlement from the daily row. A fresh income screen must then hide that row's
		// button and show the pending text.
		daily.findViewById(R.id.btn_jiesuan).performClick();
		await(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
		Abke_Mine_Income_Activity again = Robolectric.setupActivity(Abke_Mine_Income_Activity.class);
		await(() -> list(again, R.id.lv_1).getAdapter().getCount() == 1);
		View applied = row(list(again, R.id.lv_1), 0);
		assertEquals(View.GONE, applied.findViewById(R.id.btn_jiesuan).getVisibility());
		assertEquals("已申请结算，等待平台处理", text(applied, R.id.tv_pay));
	}

	@Test
	public void receivedCommentsAreListed() throws Exception {
		// the record a rating leaves for the rated abk (OrderApi)
		signIn("13700000012").put("storeList", new JSONArray().put(new JSONObject().put("storeId", "1").put("orderId", "9002")
				.put("center", "安装很仔细").put("createTime", "2016-05-02 09:00").put("nickName", "钱女士").put("logo", "")));
		Abke_coment_Activity comments = Robolectric.setupActivity(Abke_coment_Activity.class);
		// One stored comment gives one row, showing the commenter's nickname and the comment text.
		await(() -> list(comments, R.id.lv_coment).getAdapter().getCount() == 1);
		View comment = row(list(comments, R.id.lv_coment), 0);
		assertEquals("钱女士", text(comment, R.id.nickname));
		assertEquals("安装很仔细", text(comment, R.id.center));
	}

	@Test
	public void vipPurchaseIsRefusedAsUnpaid() throws Exception {
		JSONObject u = signIn("13700000013");
		Abke_VIP_Recharge_Activity vip = Robolectric.setupActivity(Abke_VIP_Recharge_Activity.class);
		ListView plans = list(vip, R.id.lv_vip);
		// Three plans are offered. Picking the first starts a payment that does not complete, so
		// isMember stays "0" and the screen stays open.
		await(() -> plans.getAdapter().getCount() == 3);
		assertEquals("30天会员", text(row(plans, 0), R.id.tv_day));
		plans.performItemClick(row(plans, 0), 0, 0);
		await(() -> "支付未完成，会员未开通".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", u.optString("isMember"));
		assertFalse(vip.isFinishing());
	}

	@Test
	public void becomeAbkDialsThePlatform() throws Exception {
		// Reaches the become-abk page through the main screen's mine tab and the profile row. The
		// call button must then start a dial intent for the platform phone in server data.
		click(mainScreen("13700000014"), R.id.main_mine);
		click(open(Abke_Mine_Normal_Activity.class), R.id.ll_mine_normal_toabke);
		Abke_Becomeabke_Activity become = open(Abke_Becomeabke_Activity.class);
		click(become, R.id.btn_call_platform);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + server.data.optString("abkPhone"), dial.getDataString());
	}
}
