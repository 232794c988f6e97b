/*
 * Robolectric tests of the find-a-worker screen and a worker's profile. Workers are seeded with
 * coordinates on the inherited server, and the screen's location or geocoder result is simulated.
 * The list is read through its adapter, where position 0 is a header and the last position is the
 * load-more footer. The tests cover ordering and distance text, paging, paging failures,
 * favourites, the skills and comments tabs, calling with share credit, and hiring for a paid
 * order. Private fields and the main message queue are reached by reflection.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListView;

import com.solletix.abke.bean.FindPersonBean;
import com.solletix.abke.find.Abke_Find_Activity;
import com.solletix.abke.mine.Abke_information_Activity;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

public class FindTest extends ScreenCase {

	/**
	 * Creates an account with a display name, then makes it a worker at the given latitude and
	 * longitude. It returns the worker record so tests can add skills or comments.
	 */
	private static JSONObject worker(String phone, String name, double lat, double lng) throws Exception {
		account(phone).put("userName", name);
		return server.makeAbk(phone, lat, lng);
	}

	private static ListView list(Abke_Find_Activity find) {
		return (ListView) find.findViewById(R.id.listView);
	}

	/** The list position (data rows count from 1) of that worker's row, or -1. */
	private static int row(Abke_Find_Activity find, String phone) {
		// Example: with ten data rows the adapter counts 12, the header is at 0 and the footer at
		// 11, so the loop checks positions 1 to 10.
		ListAdapter a = list(find).getAdapter();
		for (int i = 1; i <= a.getCount() - 2; i++) {
			if (phone.equals(((FindPersonBean) a.getItem(i)).getUserphone())) {
				return i;
			}
		}
		return -1;
	}

	private static View view(Abke_Find_Activity find, int position) {
		// Builds a view for that position from the current data instead of finding the one on
		// screen; past the data rows, this is the footer row itself.
		return list(find).getAdapter().getView(position, null, list(find));
	}

	private static Abke_information_Activity openProfile(Abke_Find_Activity find, String phone) throws Exception {
		standBy(find, phone);
		int pos = row(find, phone);
		// performItemClick with the row's view and position runs the list's item listener as a tap
		// would.
		list(find).performItemClick(view(find, pos), pos, pos);
		return open(Abke_information_Activity.class);
	}

	@Test
	public void locationListsNearestWorkersWithDistance() throws Exception {
		// The near worker is 0.0001 degrees of latitude from the simulated spot, about 0.01 km;
		// the far one is 0.009 degrees away, about 1.0 km.
		worker("13960000001", "远的师傅", 30.6090, 114.3050);
		worker("13960000002", "近的师傅", 30.6001, 114.3050);
		signIn("13960000003");
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		// A count above 2 means the first list, with at least one data row, has arrived before the
		// location changes.
		await(() -> list(find).getAdapter().getCount() > 2);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.6000);
		here.setLongitude(114.3050);
		here.setTime(System.currentTimeMillis());
		shadowOf(find.getSystemService(LocationManager.class)).simulateLocation(here);
		await(() -> row(find, "13960000002") == 1);
		assertEquals("近的师傅", text(view(find, 1), R.id.find_name));
		assertEquals("0.01", text(view(find, 1), R.id.find_juli));
		assertEquals("远的师傅", text(view(find, 2), R.id.find_name));
		assertEquals("1.0", text(view(find, 2), R.id.find_juli));
		// The new position is also sent to the server and stored with six decimals.
		assertEquals("30.600000", server.users.get("13960000003").optString("lat"));
	}

	@Test
	public void loadMoreThenBackShowsNoWorkerTwice() throws Exception {
		// Eleven workers share one spot, one more than the first page holds: the count of 12 below
		// is ten rows plus the header and footer.
		for (int i = 0; i < 11; i++) {
			worker("139600001" + (10 + i), "师傅" + i, 25.04, 102.71);
		}
		signIn("13960000121");
		ActivityController<Abke_Find_Activity> screen = Robolectric.buildActivity(Abke_Find_Activity.class).setup();
		Abke_Find_Activity find = screen.get();
		await(() -> list(find).getAdapter().getCount() == 12);
		// Position 11 is the footer after ten data rows; clicking it asks for the next page.
		view(find, 11).performClick(); // 查看更多
		await(() -> list(find).getAdapter().getCount() > 12);
		// Pausing and resuming brings the list back to the first page. HashSet.add returning false
		// on a repeat makes the loop fail if any worker appears twice.
		screen.pause().resume(); // back from a worker's profile
		await(() -> list(find).getAdapter().getCount() == 12);
		Set<String> shown = new HashSet<String>();
		for (int i = 1; i <= 10; i++) {
			assertTrue(shown.add(((FindPersonBean) list(find).getAdapter().getItem(i)).getUserphone()));
		}
	}

	@Test
	public void locationStillArrivesAfterComingBack() throws Exception {
		worker("13960000301", "回来后的师傅", -34.60, -58.38);
		signIn("13960000302");
		ActivityController<Abke_Find_Activity> screen = Robolectric.buildActivity(Abke_Find_Activity.class).setup();
		screen.pause().resume(); // back from a worker's profile
		// Passes only if this worker is still listed after the pause and resume.
		standBy(screen.get(), "13960000301");
	}

	/** Eleven workers side by side, nearest first from the first one: a full first page and one more. */
	private static Abke_Find_Activity besideElevenWorkers(String me) throws Exception {
		for (int i = 0; i <= 10; i++) {
			// Worker i sits 0.001·i degrees further south, about 0.11 km per step. Seen from the
			// first worker's spot, the distances run 0, 0.11, 0.22 km and so on, which the check
			// on row 2 relies on.
			worker("139600004" + (10 + i), "开普敦师傅" + i, -33.90 - i * 0.001, 18.40);
		}
		signIn(me);
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		standBy(find, "13960000410");
		await(() -> text(view(find, 2), R.id.find_juli).equals("0.11")); // the list from here
		return find;
	}

	@Test
	public void loadMoreOfAStaleLoginStopsItsSpinner() throws Exception {
		Abke_Find_Activity find = besideElevenWorkers("13960000431");
		TextView more = (TextView) view(find, 11);
		// Issuing a new token leaves the screen holding an outdated one.
		server.newToken(server.users.get("13960000431")); // logged in elsewhere
		more.performClick();
		// The footer text returning to "查看更多" shows the load-more state was reset after the
		// refused reply.
		await(() -> "查看更多".equals(more.getText().toString()));
		assertEquals("您的账号已在其他地方登陆，请退出重新登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreWithoutNetworkStopsAndAsksForThatPageAgain() throws Exception {
		Abke_Find_Activity find = besideElevenWorkers("13960000432");
		TextView more = (TextView) view(find, 11);
		offline(() -> {
			more.performClick();
			await(() -> "查看更多".equals(more.getText().toString()));
		});
		assertEquals("网络连接异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		more.performClick();
		// Retrying asks for the same second page: the eleventh worker (i = 10) lands at position
		// 11, right after the first ten rows, so no page was skipped.
		await(() -> row(find, "13960000420") == 11);
	}

	@Test
	public void typedAddressIsGeocodedAndListFollows() throws Exception {
		worker("13960000011", "哈尔滨师傅", 45.8038, 126.5350);
		signIn("13960000012");
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		await(() -> list(find).getAdapter().getCount() > 2);
		Address found = new Address(Locale.CHINA);
		found.setLatitude(45.8000);
		found.setLongitude(126.5350);
		found.setAddressLine(0, "哈尔滨市中央大街");
		// The geocoder is reached through the activity's private geocoderSearch field and then
		// that object's geocoder field, and is told which address to return.
		Object search = field(find, "geocoderSearch");
		shadowOf((Geocoder) field(search, "geocoder")).setFromLocation(Arrays.asList(found));
		type(find, R.id.et_find_address, "中央大街");
		click(find, R.id.btn_check);
		// 45.8038 against the geocoded 45.8000 is 0.0038 degrees of latitude, about 0.42 km.
		await(() -> row(find, "13960000011") == 1 && text(view(find, 1), R.id.find_juli).equals("0.42"));
	}

	@Test
	public void emptyAddressIsRefused() throws Exception {
		signIn("13960000021");
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		type(find, R.id.et_find_address, "");
		click(find, R.id.btn_check);
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteAndUnfavouriteChangeTheRow() throws Exception {
		worker("13960000031", "收藏师傅", 22.5431, 114.0579);
		JSONObject me = signIn("13960000032");
		Abke_Find_Activity find = Robolectric.setupActivity(Abke_Find_Activity.class);
		standBy(find, "13960000031");
		// The row is looked up again on each step, so each check reads the list's current data.
		view(find, row(find, "13960000031")).findViewById(R.id.tv_shoucang).performClick();
		await(() -> text(view(find, row(find, "13960000031")), R.id.tv_shoucang).equals("取消收藏"));
		assertEquals("[\"13960000031\"]", me.getJSONArray("likes").toString());
		view(find, row(find, "13960000031")).findViewById(R.id.tv_shoucang).performClick();
		await(() -> text(view(find, row(find, "13960000031")), R.id.tv_shoucang).equals("收藏"));
		assertEquals(0, me.getJSONArray("likes").length());
	}

	@Test
	public void profileShowsSkillsThenCommentsAndStars() throws Exception {
		JSONObject w = worker("13960000041", "王师傅", 39.9042, 116.4074);
		w.put("skills", new JSONArray().put(new JSONObject().put("jnName", "罗马杆").put("jnType", "熟练"))
				.put(new JSONObject().put("jnName", "电动窗帘").put("jnType", "不会")));
		w.put("storeList", new JSONArray().put(new JSONObject().put("star", 3).put("center", "装得很好").put("nickName", "李女士"))
				.put(new JSONObject().put("star", 4).put("center", "准时").put("nickName", "赵先生")));
		signIn("13960000042");
		Abke_information_Activity info = openProfile(Robolectric.setupActivity(Abke_Find_Activity.class), "13960000041");
		ListView lv = (ListView) info.findViewById(R.id.listviewkill);
		await(() -> lv.getAdapter() != null);
		// Of the two seeded skills only one row is listed; the comment tab then shows both
		// comments.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("罗马杆", text(lv.getAdapter().getView(0, null, lv), R.id.curtianname));
		assertEquals("4", text(info.getWindow().getDecorView(), R.id.tv_star));
		assertEquals("王师傅", text(info.getWindow().getDecorView(), R.id.nickname_));
		click(info, R.id.ll_comment);
		await(() -> lv.getAdapter().getCount() == 2);
		assertEquals("装得很好", text(lv.getAdapter().getView(0, null, lv), R.id.center));
		assertEquals("赵先生", text(lv.getAdapter().getView(1, null, lv), R.id.nickname));
	}

	@Test
	public void commentTabTappedWhileSkillsAreOnTheirWayShowsComments() throws Exception {
		JSONObject w = worker("13960000071", "周师傅", 30.2741, 120.1551);
		w.put("skills", new JSONArray().put(new JSONObject().put("jnName", "罗马杆").put("jnType", "熟练")));
		w.put("storeList", new JSONArray().put(new JSONObject().put("star", 5).put("center", "很细心").put("nickName", "孙女士")));
		signIn("13960000072");
		Intent intent = new Intent().putExtra("onatherphone", "13960000071");
		Abke_information_Activity info = Robolectric.buildActivity(Abke_information_Activity.class, intent).setup().get();
		ListView lv = (ListView) info.findViewById(R.id.listviewkill);
		await(() -> lv.getAdapter() != null);
		// Each reply is left queued in tap order, so when await later runs the queue, the skills
		// reply is handled before the comments reply, and the list must end on comments.
		tapAndWaitForReply(info, R.id.ll_skill); // its reply waits on the main looper
		tapAndWaitForReply(info, R.id.ll_comment);
		await(() -> lv.getAdapter().getCount() == 1 && "很细心".equals(text(lv.getAdapter().getView(0, null, lv), R.id.center)));
	}

	/** Taps, then waits (without running the main looper) until the tap's request has posted its reply there. */
	private static void tapAndWaitForReply(Activity a, int id) throws Exception {
		Handler activityHandler = ReflectionHelpers.getField(a, "mHandler");
		int before = postedTo(activityHandler);
		click(a, id);
		// Polls every 10 ms for up to 30 s until one more message for that handler is queued; the
		// looper is not run, so the reply stays queued.
		for (long end = System.currentTimeMillis() + 30000; postedTo(activityHandler) == before; Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/** The main queue's messages for h; the tap's own redraws go to other handlers. */
	private static int postedTo(Handler h) {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		int count = 0;
		// MessageQueue locks itself while enqueuing, so holding the same lock keeps posts from
		// pool threads from changing the mMessages/next chain mid-count.
		synchronized (queue) {
			for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
				if (m.getTarget() == h) count++;
			}
		}
		return count;
	}

	@Test
	public void callWithoutCreditAsksForShareThenOneCallDials() throws Exception {
		worker("13960000051", "李师傅", 23.1291, 113.2644);
		signIn("13960000052");
		Abke_information_Activity info = openProfile(Robolectric.setupActivity(Abke_Find_Activity.class), "13960000051");
		click(info, R.id.ll_phone);
		// Without credit, calling first asks for a share, and the positive button opens the share
		// chooser.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
		await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful share, one call dials the worker's number; the next call shows a new
		// dialog offering membership.
		click(info, R.id.ll_phone);
		await(() -> (next[0] = nextStarted()) != null);
		assertEquals("tel:13960000051", next[0].getData().toString());
		AlertDialog shareDialog = ShadowAlertDialog.getLatestAlertDialog();
		click(info, R.id.ll_phone);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != shareDialog);
		assertEquals("成为会员", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void hiringForAPaidOrderOffersItToTheWorker() throws Exception {
		worker("13960000061", "赵师傅", 29.5630, 106.5516);
		JSONObject me = signIn("13960000062").put("isMember", "1");
		String orderId = server.addOrder(me, "2", new JSONObject().put("description", "装窗帘")).optString("orderId");
		// Billing is set to accept so the direct PAY_URL call pays the order, then set back to
		// refusing for the rest of the test.
		server.billing = (what, p) -> true;
		Map<String, Object> pay = new HashMap<String, Object>();
		pay.put("token", me.optString("token"));
		pay.put("orderId", orderId);
		HttpUtils.getInstance().getHtmlPostResult(HttpUrls.PAY_URL, pay);
		server.billing = (what, p) -> false;
		// These extras carry the order into the find screen, so the profile's employ button offers
		// that order to the worker.
		Intent intent = new Intent().putExtra("findstates", "1").putExtra("orderid", orderId);
		Abke_Find_Activity find = Robolectric.buildActivity(Abke_Find_Activity.class, intent).setup().get();
		Abke_information_Activity info = openProfile(find, "13960000061");
		click(info, R.id.btn_employ);
		await(() -> "offered".equals(server.order(orderId).optString("stage")));
		assertEquals("13960000061", server.order(orderId).optString("abkPhone"));
		boolean told = false;
		for (JSONObject m : server.messages) {
			// told becomes true if any message went to the worker about this order.
			told |= m.optString("phone").equals("13960000061") && m.optString("orderId").equals(orderId);
		}
		assertTrue(told);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tv_dingdan).contains(orderId));
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the object's own class, not its superclasses, and
		// setAccessible allows a private field to be read.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
