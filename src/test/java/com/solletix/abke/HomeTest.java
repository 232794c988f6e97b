/*
 * Robolectric tests of the home screen's poster carousel, unread badge and service button, and of
 * the message list and message screens. Each test signs in its own phone number, so the orders and
 * messages it seeds on the shared server fixture stay apart from other tests. A test seeds data
 * through server calls, builds an activity, and uses await to poll until the screen's asynchronous
 * loads have settled before asserting. Read flags and tokens are changed by editing the server's
 * records directly. A pause/resume cycle or a further request then shows whether the screen picks
 * up the change.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solletix.abke.adapter.PosterAdapter;
import com.solletix.abke.table.HomeActivity;
import com.solletix.abke.viewself.XListView;

public class HomeTest extends ScreenCase {

	/**
	 * Creates an order for this phone's account, passing "2" and an empty JSON object as the other
	 * arguments, and returns the server's order record so tests can attach messages to it and read
	 * its orderId.
	 */
	private static JSONObject order(String phone) throws Exception {
		return server.addOrder(account(phone), "2", new JSONObject());
	}

	@Test
	public void postersTurnAndOpenTheirPage() throws Exception {
		signIn("13900008001");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.linearlayout_pointers);
		// Three pointer dots means three posters were served; the wait is needed because the dots
		// appear only after the poster list arrives.
		await(() -> dots.getChildCount() == 3);
		ViewPager vp = (ViewPager) home.findViewById(R.id.vp_pic);
		// Advancing the main looper's clock by three seconds is expected to fire the carousel's
		// timed step once, leaving the pager on item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, vp.getCurrentItem());
		// Drawable objects from getDrawable are separate instances, so the constant states are
		// compared to check that dot 1 now uses the selected-pointer shape.
		assertSame(home.getResources().getDrawable(R.drawable.shape_poster_pointer_selected).getConstantState(),
				dots.getChildAt(1).getBackground().getConstantState());
		((PosterAdapter) vp.getAdapter()).getCurrentView(1).performClick();
		// Clicking page 1 must open InterActivity with poster index 1's title and URL, so the
		// pager position and the server's poster order have to agree.
		InterActivity inter = open(InterActivity.class);
		JSONObject poster = server.data.getJSONArray("posters").getJSONObject(1);
		assertEquals(poster.getString("imgTitle"), text(inter.getWindow().getDecorView(), R.id.tv_inter_title));
		assertEquals(poster.getString("url"), shadowOf((WebView) inter.findViewById(R.id.wv_inter)).getLastLoadedUrl());
	}

	@Test
	public void badgeCountsUnreadAndHidesAtZero() throws Exception {
		signIn("13900008002");
		JSONObject o = order("13900008002");
		server.message("13900008002", o, "订单已付款");
		server.message("13900008002", o, "安装客已接单");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		View count = home.get().findViewById(R.id.tv_count);
		// Waits for the badge to become visible, then expects it to count both seeded messages.
		await(() -> count.getVisibility() == View.VISIBLE);
		assertEquals("2", text(home.get().getWindow().getDecorView(), R.id.tv_count));
		// Marks only this phone's messages read; other messages keep whatever read flag they
		// already had.
		for (JSONObject m : server.messages) {
			m.put("read", m.getBoolean("read") || m.getString("phone").equals("13900008002"));
		}
		// A pause/resume cycle makes the screen fetch the count again, and with zero unread the
		// badge must be GONE rather than showing 0.
		home.pause().resume();
		await(() -> count.getVisibility() == View.GONE);
	}

	@Test
	public void serviceButtonDialsPlatformPhone() throws Exception {
		click(mainScreen("13900008003"), R.id.main_home);
		HomeActivity home = open(HomeActivity.class);
		click(home, R.id.iv_server);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI is tel: followed by the platform phone from server data; ACTION_DIAL only
		// opens the dialer and places no call.
		assertEquals("tel:" + server.data.getString("abkPhone"), dial.getDataString());
	}

	@Test
	public void messageListOpensAnOrdersMessagesWhichThenCountAsRead() throws Exception {
		signIn("13900008004");
		JSONObject first = order("13900008004"), second = order("13900008004");
		server.message("13900008004", first, "订单已付款");
		server.message("13900008004", second, "订单已付款");
		server.message("13900008004", second, "安装客已接单");
		ActivityController<Abke_Message_List_Activity> list = Robolectric.buildActivity(Abke_Message_List_Activity.class).setup();
		ListView lv = (ListView) list.get().findViewById(R.id.lv_message_list);
		// Three messages across two orders give two rows, one row per order.
		await(() -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(0, null, lv);
		// The second order, created and messaged last, is listed first, and its row counts its two
		// unread messages.
		assertEquals(second.getString("orderId"), text(row, R.id.tv_order));
		assertEquals("2", text(row, R.id.tv_count));
		lv.performItemClick(row, 0, 0);
		ABK_Message_Activity messages = open(ABK_Message_Activity.class);
		XListView mlv = (XListView) messages.findViewById(R.id.listView);
		// The adapter count is two more than the message count here, the same margin the load-more
		// test shows (12 items for 10 messages, 14 for 12).
		await(() -> mlv.getAdapter().getCount() == 4);
		list.pause().resume();
		// Opening the second order's messages marked them read, so after the refresh its row hides
		// ll_1 while the first order's row still shows it.
		await(() -> lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_1).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_1).getVisibility());
	}

	@Test
	public void longPressDeletesOneMessage() throws Exception {
		signIn("13900008005");
		JSONObject o = order("13900008005");
		server.message("13900008005", o, "订单已付款");
		server.message("13900008005", o, "安装客已接单");
		Intent intent = new Intent().putExtra("orderId", o.getString("orderId"));
		ABK_Message_Activity messages = Robolectric.buildActivity(ABK_Message_Activity.class, intent).setup().get();
		XListView lv = (XListView) messages.findViewById(R.id.listView);
		await(() -> lv.getAdapter().getCount() == 4);
		// Position 1 holds the newest message; once it is deleted, the older paid-order message
		// moves up to position 1.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("订单已付款", text(lv.getAdapter().getView(1, null, lv), R.id.tv_infor));
		server.newToken(server.users.get("13900008005")); // logged in elsewhere
		// The same delete now carries a stale token and must end in the re-login toast instead of
		// removing a row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "您的账号已在其他地方登陆，请退出重新登陆".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deleteAfterLoadMoreShowsOnlyTheServersRows() throws Exception {
		signIn("13900008007");
		JSONObject o = order("13900008007");
		// Twelve messages exceed the first page, which loads 12 items, that is ten messages at
		// positions 1 to 10 plus two other rows; load more then brings 14.
		for (int i = 1; i <= 12; i++) {
			server.message("13900008007", o, "消息" + i);
		}
		Intent intent = new Intent().putExtra("orderId", o.getString("orderId"));
		ABK_Message_Activity messages = Robolectric.buildActivity(ABK_Message_Activity.class, intent).setup().get();
		XListView lv = (XListView) messages.findViewById(R.id.listView);
		await(() -> lv.getAdapter().getCount() == 12);
		lv.getAdapter().getView(11, null, lv).performClick(); // 查看更多
		await(() -> lv.getAdapter().getCount() == 14);
		String deleted = text(lv.getAdapter().getView(1, null, lv), R.id.tv_infor);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the delete, the list must reload from the server and show 12 items again, not the
		// 13 that removing one row locally would leave.
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 12);
		Set<String> shown = new HashSet<String>();
		// HashSet.add returns false on a repeat, so any duplicated or stale row among the ten
		// fails the test, as does a row still showing the deleted text.
		for (int i = 1; i <= 10; i++) {
			assertTrue(shown.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_infor)));
		}
		assertFalse(shown.contains(deleted));
	}

	@Test
	public void messageListOfAStaleLoginSaysSo() throws Exception {
		JSONObject u = signIn("13900008006");
		// Replacing the token right after sign-in makes the message list's first request carry a
		// stale token.
		server.newToken(u);
		Robolectric.setupActivity(Abke_Message_List_Activity.class);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的账号已在其他地方登陆，请退出重新登陆", ShadowToast.getTextOfLatestToast());
	}
}
