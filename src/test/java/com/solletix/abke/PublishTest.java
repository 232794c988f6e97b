/*
 * Publishes both kinds of order through their screens and checks what reaches the server. A
 * curtain order goes from Abke_All_Activity's two lists through Abke_All_inclusives_Activity and
 * is stored with type "1". A worker order from Abke_Acount_Activity is stored with type "2".
 * lastOrder reads the newest order on the server and asserts that it belongs to the signed-in
 * phone and is still unpaid. The file also checks refusals of missing input, and that the curtain
 * list keeps each item's check when rows are reused.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PublishTest extends ScreenCase {

	/** Ticks the first curtain of one of Abke_All_Activity's lists, through its adapter's row. */
	private static void choose(Abke_All_Activity all, int listId) throws Exception {
		final ListView list = (ListView) all.findViewById(listId);
		// Binds row 0 with no view to reuse and taps its checkbox, which marks that curtain in the
		// adapter.
		await(() -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.cb_on).performClick();
	}

	private static JSONObject lastOrder(String phone) {
		// The newest order is the last one in the server's list, as long as nothing else adds an
		// order in between.
		JSONObject o = server.orders.get(server.orders.size() - 1);
		assertEquals(phone, o.optString("userPhone"));
		assertEquals("unpaid", o.optString("stage"));
		return o;
	}

	@Test
	public void allInclusiveOrderIsPublishedAndClosesTheCurtainList() throws Exception {
		signIn("13905000001");
		final Abke_All_Activity all = Robolectric.setupActivity(Abke_All_Activity.class);
		// One curtain from each list, so the order carries two curtains.
		choose(all, R.id.listview1);
		choose(all, R.id.listview2);
		click(all, R.id.all_next);
		final Abke_All_inclusives_Activity qb = open(Abke_All_inclusives_Activity.class);
		LinearLayout rows = (LinearLayout) qb.findViewById(R.id.ll_curtains);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Rows are matched by name, and only 布艺窗帘 gets count 2; the others keep 1.
			if ("布艺窗帘".equals(text(row, R.id.tv_name))) {
				((TextView) row.findViewById(R.id.et_count)).setText("2");
			}
		}
		type(qb, R.id.qb_address, "滨江路8号");
		type(qb, R.id.qb_time, "2016-05-20 09:00");
		// The screen computes the total before submitting, and the same value must be stored as
		// orderCountPrice.
		assertEquals("140", text(qb.getWindow().getDecorView(), R.id.qb_total));
		click(qb, R.id.qb_submit);
		// Submitting closes both the all-inclusive screen and the curtain list behind it.
		await(() -> qb.isFinishing() && all.isFinishing());
		JSONObject o = lastOrder("13905000001");
		assertEquals("1", o.optString("type"));
		assertEquals("140", o.optString("orderCountPrice"));
		JSONArray curtains = o.getJSONArray("curtainList");
		assertEquals(2, curtains.length());
		for (int i = 0; i < curtains.length(); i++) {
			JSONObject c = curtains.getJSONObject(i);
			// Each stored curtain carries its own count.
			assertEquals("布艺窗帘".equals(c.optString("curtainName")) ? "2" : "1", c.optString("count"));
		}
	}

	@Test
	public void aReusedRowShowsItsOwnCurtainsChoice() throws Exception {
		signIn("13905000005");
		Abke_All_Activity all = Robolectric.setupActivity(Abke_All_Activity.class);
		ListView list = (ListView) all.findViewById(R.id.listview1);
		await(() -> list.getAdapter().getCount() > 1);
		// The row is made once and then passed back as the view to reuse, as a scrolling list
		// does.
		View row = list.getAdapter().getView(0, null, list);
		CheckBox box = (CheckBox) row.findViewById(R.id.cb_on);
		box.performClick();
		list.getAdapter().getView(1, row, list); // scrolled: the row shows the second curtain
		// The checked state follows the item, not the view: bound to the second curtain the box is
		// clear, and bound back to the first it is checked again.
		assertFalse(box.isChecked());
		list.getAdapter().getView(0, row, list); // and back
		assertTrue(box.isChecked());
	}

	@Test
	public void nothingChosenIsRefused() throws Exception {
		signIn("13905000002");
		Abke_All_Activity all = Robolectric.setupActivity(Abke_All_Activity.class);
		click(all, R.id.all_next);
		// With no curtain ticked, next shows a toast and starts no screen.
		assertEquals("请选择要安装的窗帘", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void workerOrderIsPublishedWithItsCountsAndTotal() throws Exception {
		signIn("13905000003");
		final Abke_Acount_Activity jg = Robolectric.setupActivity(Abke_Acount_Activity.class);
		type(jg, R.id.jg_address, "江南大道100号");
		type(jg, R.id.jg_time, "2016-05-21 08:00");
		type(jg, R.id.jg_count, "2");
		type(jg, R.id.jg_days, "3");
		type(jg, R.id.jg_price, "150");
		type(jg, R.id.jg_description, "安装客厅窗帘轨道");
		click(jg, R.id.jg_submit);
		await(jg::isFinishing);
		JSONObject o = lastOrder("13905000003");
		assertEquals("2", o.optString("type"));
		assertEquals("2", o.optString("userCount"));
		assertEquals("3", o.optString("dayCount"));
		assertEquals("150", o.optString("userPrcie"));
		// The screen works out the total: 2 workers × 3 days × 150 = 900.
		assertEquals("900", o.optString("orderCountPrice"));
	}

	@Test
	public void emptyFieldIsRefused() throws Exception {
		signIn("13905000004");
		Abke_Acount_Activity jg = Robolectric.setupActivity(Abke_Acount_Activity.class);
		type(jg, R.id.jg_address, "江南大道100号");
		click(jg, R.id.jg_submit);
		// Only the address is filled, and the refusal names the time field.
		assertEquals("请输入上门时间", ShadowToast.getTextOfLatestToast());
		assertFalse(jg.isFinishing());
	}
}
