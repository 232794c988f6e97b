/*
 * Runs orders through their stages on both sides, the employer's PublishActivity and the abk's
 * ShiGongActivity, against the shared StubServer. Helpers bring an order to the wanted stage by
 * sending the app's own requests through HttpUtils. Each request takes its token and phone from
 * whatever signIn last stored, so every step must sign in as the right user before params() is
 * read. The tests then tap buttons in list rows and dialogs and assert the server order's "stage"
 * and other fields, or the latest toast. Replies arrive on real threads, so every check that
 * depends on one goes through await.
 */
package com.solletix.abke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.PublishActivity;
import com.solletix.abke.newDemo.ShiGongActivity;
import com.solletix.abke.stub.StubServer;

/** The order lifecycle through the user's PublishActivity and the abk's ShiGongActivity. */
public class OrderTest extends ScreenCase {

	@Test
	public void unpaidOrderPayIsRefusedAndDeleteHidesIt() throws Exception {
		// Each test uses its own phones, so this employer's list holds just the one order that
		// row() expects.
		String id = publish("13670070001");
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		View row = row(orders, 1, id);
		row.findViewById(R.id.btn_yufu).performClick();
		// The server's billing is left as it is here, so the pay request does not go through and
		// the order keeps stage "unpaid".
		await(() -> "付款未成功，订单仍为未付款".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("unpaid", server.order(id).optString("stage"));
		// The row is bound again because row() builds a new view on each call, and the view held
		// above does not show later data.
		assertEquals("未付款，重新付款", ((Button) row(orders, 1, id).findViewById(R.id.btn_yufu)).getText().toString());

		row(orders, 1, id).findViewById(R.id.btn_delete).performClick();
		positive();
		// Deleting only hides the order from the employer: the list empties, while the server
		// keeps the order with hiddenUser set.
		await(() -> list(orders).getAdapter().getCount() == 0);
		assertTrue(server.order(id).optBoolean("hiddenUser"));
	}

	@Test
	public void abkAcceptsAppliesWithPhotoAndUserPasses() throws Exception {
		// paidOrder leaves the order at "offered" with this abk named on it.
		String id = paidOrder("13670070011", "13670070012");
		signIn("13670070012");
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		row(work, 1, id).findViewById(R.id.btn_yufu).performClick(); // 施工
		positive();
		await(() -> "working".equals(server.order(id).optString("stage")));

		// From here the order is under the yifu tab, where applyWithPhoto moves it from "working"
		// to "checking".
		click(work, R.id.main_tab_yifu);
		applyWithPhoto(work, 1, id);

		signIn("13670070011"); // 进行中: the detail shows the order and its photo opens large, then pass
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		click(orders, R.id.main_tab_doing);
		row(orders, 1, id);
		list(orders).performItemClick(null, 0, 0);
		// The detail loads asynchronously, and the latest dialog can still be one from the abk's
		// screen, so the wait also checks for a view that only the detail has.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_number) != null);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals(id, text(detail.getWindow().getDecorView(), R.id.tv_number));
		assertEquals("南京西路1号", text(detail.getWindow().getDecorView(), R.id.tv_adress));
		detail.findViewById(R.id.iv_1).performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		// Tapping the photo opens a second dialog, and tapping its content view closes it again.
		assertTrue(big != detail && big.isShowing());
		((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(big.isShowing());

		row(orders, 1, id).findViewById(R.id.btn_yufu).performClick(); // 通过
		await(() -> "done".equals(server.order(id).optString("stage")));
		assertEquals(2, server.order(id).optInt("orderCount"));
		assertEquals(id, server.users.get("13670070012").getJSONArray("incomeList").getJSONObject(0).optString("orderId"));
		assertEquals(2, messages("13670070011", id));
		assertEquals(1, messages("13670070012", id));
	}

	@Test
	public void eachApplicationCarriesOnlyItsOwnPhoto() throws Exception {
		// Both orders share employer and abk, so the abk's list holds two rows and the second
		// application follows the first on the same screen.
		String first = paidOrder("13670070051", "13670070052"), second = paidOrder("13670070051", "13670070052");
		signIn("13670070052");
		Map<String, Object> p = params();
		// Both orders are accepted by request rather than through the screen. The same map is
		// reused with only orderId swapped, since the token and phone stay the abk's.
		for (String id : new String[] { first, second }) {
			p.put("orderId", id);
			HttpUtils.getInstance().getPostResult(HttpUrls.RECEIVE_ORDER_URL, p);
		}
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		click(work, R.id.main_tab_yifu);
		applyWithPhoto(work, 2, first);
		applyWithPhoto(work, 2, second);
		// Two photos were picked on the screen, one per application, and the second order holds
		// exactly one.
		assertEquals(1, server.order(second).getJSONArray("photos").length());
	}

	@Test
	public void acceptThatNeverReachesTheServerSaysSo() throws Exception {
		String id = paidOrder("13670070061", "13670070062");
		signIn("13670070062");
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		// The row is bound before going offline, because the list itself is loaded from the server
		// when the activity starts.
		View accept = row(work, 1, id).findViewById(R.id.btn_yufu); // 施工
		offline(() -> {
			accept.performClick();
			positive();
			// Inside offline every request meets a connection that is closed at once, so the
			// accept never reaches the server and the order stays "offered".
			await(() -> "网络连接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals("offered", server.order(id).optString("stage"));
	}

	@Test
	public void detailArrivingAfterLeavingShowsNoDialog() throws Exception {
		String id = paidOrder("13670070071", "13670070072");
		signIn("13670070072");
		Map<String, Object> p = params();
		p.put("orderId", id);
		// Accepted by request, so the order is "working" and is listed under the yifu tab.
		HttpUtils.getInstance().getPostResult(HttpUrls.RECEIVE_ORDER_URL, p);
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		click(work, R.id.main_tab_yifu);
		row(work, 1, id);
		// The latest dialog is kept so that any dialog shown later can be told apart by identity.
		Dialog before = ShadowDialog.getLatestDialog();
		list(work).performItemClick(null, 0, 0); // 施工中's detail is asked for, then the user goes back
		click(work, R.id.ll_back);
		// await runs the main looper until two seconds pass, which gives a late detail reply time
		// to arrive and be handled after ll_back.
		long end = System.currentTimeMillis() + 2000;
		await(() -> System.currentTimeMillis() > end);
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void doneOrderDetailAfterALoginElsewhereSaysSo() throws Exception {
		// doneOrder ends signed in as the employer, and the list loads with that stored token.
		String id = doneOrder("13670070081", "13670070082");
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		click(orders, R.id.main_tab_wancheng);
		row(orders, 1, id);
		// The token turns stale only after the list is shown, so only the detail request meets it.
		server.newToken(server.users.get("13670070081")); // a login elsewhere: the app's token now gets "03"
		Dialog before = ShadowDialog.getLatestDialog();
		list(orders).performItemClick(null, 0, 0);
		long end = System.currentTimeMillis() + 2000;
		// The same two-second looper run as in detailArrivingAfterLeavingShowsNoDialog: the toast
		// is expected and no detail dialog.
		await(() -> System.currentTimeMillis() > end);
		assertEquals("您的账号已在其他地方登陆，请退出重新登陆", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void afterSalesIsAcceptedAndConfirmedThenDepositAsked() throws Exception {
		String id = doneOrder("13670070021", "13670070022");
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		click(orders, R.id.main_tab_wancheng);
		View row = row(orders, 1, id);
		assertEquals("申请售后两次", ((Button) row.findViewById(R.id.btn_yufu)).getText().toString());
		row.findViewById(R.id.btn_yufu).performClick();
		type(ShadowAlertDialog.getLatestAlertDialog(), R.id.edit_reason, "窗帘掉了");
		positive();
		// With a reason the request goes through and the order moves to "serviceAsked", which puts
		// it under the abk's doing tab.
		await(() -> "serviceAsked".equals(server.order(id).optString("stage")));

		signIn("13670070022");
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		click(work, R.id.main_tab_doing); // 服务中: 接受维护, then 确认完成
		row(work, 1, id).findViewById(R.id.btn_yufu).performClick();
		// Accepting the service takes one tap with no dialog. The row is then bound again until
		// its button reads 确认完成, because the list reloads from the server.
		await(() -> "service".equals(server.order(id).optString("stage")));
		await(() -> "确认完成".equals(((Button) row(work, 1, id).findViewById(R.id.btn_yufu)).getText().toString()));
		row(work, 1, id).findViewById(R.id.btn_yufu).performClick();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the service uses a photo dialog like the application. orderCount reads 2
		// right after a pass in abkAcceptsAppliesWithPhotoAndUserPasses and is expected to be 1
		// here.
		addPhoto(work, done);
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "done".equals(server.order(id).optString("stage")));
		assertEquals(1, server.order(id).optInt("orderCount"));

		click(work, R.id.main_tab_wancheng); // 已完成: 申请押金, which the billing stand-in leaves unpaid
		row(work, 1, id).findViewById(R.id.btn_yufu).performClick();
		positive();
		// The deposit is only asked for, since billing is left as it is, and the row's button is
		// disabled once the list shows the request.
		await(() -> "asked".equals(server.order(id).optString("deposit")));
		await(() -> !row(work, 1, id).findViewById(R.id.btn_yufu).isEnabled());
	}

	@Test
	public void refusalsNeedAReason() throws Exception {
		// With no abk named the order stays "open" under the employer's yifu tab, where its button
		// starts the find screen.
		String id = paidOrder("13670070031", null);
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		click(orders, R.id.main_tab_yifu);
		row(orders, 1, id).findViewById(R.id.btn_yufu).performClick(); // 立刻找人
		Intent find = nextStarted();
		assertEquals("com.solletix.abke.find.Abke_Find_Activity", find.getComponent().getClassName());
		assertEquals(id, find.getStringExtra("orderid"));
		// The refund dialog is confirmed with its reason field left empty.
		row(orders, 1, id).findViewById(R.id.btn_delete).performClick(); // 申请退款 with no reason
		positive();
		// No await is needed: positive() idles the main looper, and the refusal is a toast with no
		// request, so the stage stays "open".
		assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
		assertEquals("open", server.order(id).optString("stage"));

		// hire writes "offered" and the abk straight into the server's order, so the abk's screen
		// lists it.
		hire(id, "13670070032");
		signIn("13670070032");
		ShiGongActivity work = Robolectric.setupActivity(ShiGongActivity.class);
		row(work, 1, id).findViewById(R.id.btn_delete).performClick(); // 拒绝 with no reason, then with one
		positive();
		assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
		row(work, 1, id).findViewById(R.id.btn_delete).performClick();
		type(ShadowAlertDialog.getLatestAlertDialog(), R.id.edit, "时间不合适");
		positive();
		// A refusal with a reason hands the order back to "open" and stores the reason under
		// abkRefuse.
		await(() -> "open".equals(server.order(id).optString("stage")));
		assertEquals("时间不合适", server.order(id).optString("abkRefuse"));
	}

	@Test
	public void ratingWorksOnceOnly() throws Exception {
		String id = doneOrder("13670070041", "13670070042");
		PublishActivity orders = Robolectric.setupActivity(PublishActivity.class);
		click(orders, R.id.main_tab_wancheng);
		row(orders, 1, id);
		list(orders).performItemClick(null, 0, 0);
		// The wait checks for the comment button, so an older dialog that is still the latest is
		// not taken for the detail.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_commmet) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_commmet).performClick();
		ABK_Comment_Activity comment = open(ABK_Comment_Activity.class);
		type(comment, R.id.edit_comment, "装得很好");
		click(comment, R.id.tv_commit);
		await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject stored = server.users.get("13670070042").getJSONArray("storeList").getJSONObject(0);
		assertEquals("装得很好", stored.optString("center"));
		// No star was changed on the screen, and the stored star is 5.
		assertEquals(5, stored.optInt("star"));

		// The screen is opened again for the same order, with the extras it reads (userPhones and
		// orderid), to try a second comment.
		Intent again = new Intent(RuntimeEnvironment.getApplication(), ABK_Comment_Activity.class)
				.putExtra("userPhones", "13670070042").putExtra("orderid", id);
		comment = Robolectric.buildActivity(ABK_Comment_Activity.class, again).setup().get();
		click(comment, R.id.tv_commit);
		await(() -> "您已经评论过此订单".equals(ShadowToast.getTextOfLatestToast()));
		server.newToken(server.users.get("13670070041")); // logged in elsewhere
		// With the token now stale, the same tap gets the login-elsewhere toast and the screen
		// stays open.
		click(comment, R.id.tv_commit);
		await(() -> "您的账号已在其他地方登陆，请退出重新登陆".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(comment.isFinishing());
	}

	// ---- orders made through the app's transport; the hire (a worker's profile) set on the stand-in ----

	private static String publish(String employer) throws Exception {
		// Signs in first, so params() below carries this employer's token and phone.
		signIn(employer);
		Map<String, Object> p = params();
		p.put("orderAddress", "南京西路1号");
		p.put("approachCreate", "2024-05-01 09:00");
		p.put("userCount", "2");
		p.put("dayCount", "3");
		p.put("userPrcie", "200");
		p.put("description", "安装窗帘");
		// orderCountPrice matches userCount × dayCount × userPrcie: 2 × 3 × 200 = 1200.
		p.put("orderCountPrice", "1200");
		// The server answers with JSON that carries the new order's id.
		return new JSONObject(HttpUtils.getInstance().getHtmlPostResult(HttpUrls.TEC_ORDER__URL, p)).getString("orderId");
	}

	/** Published and paid (billing set to paid by this test code only), and offered to the abk if one is named. */
	private static String paidOrder(String employer, String abk) throws Exception {
		String id = publish(employer);
		// Billing is swapped for one that approves everything only around the pay request. The
		// finally block puts the previous billing back even if the request throws, so other orders
		// stay unpaid.
		StubServer.Billing unpaid = server.billing;
		server.billing = (what, p) -> true;
		try {
			Map<String, Object> p = params();
			p.put("orderId", id);
			HttpUtils.getInstance().getHtmlPostResult(HttpUrls.PAY_URL, p);
		} finally {
			server.billing = unpaid;
		}
		// A paid order moves to "open".
		assertEquals("open", server.order(id).optString("stage"));
		if (abk != null) {
			hire(id, abk);
		}
		return id;
	}

	private static void hire(String id, String abk) throws Exception {
		account(abk);
		server.makeAbk(abk, 31.23, 121.47);
		// The order is offered by writing straight into the server's order, which skips the find
		// screen's flow.
		server.order(id).put("stage", "offered").put("abkPhone", abk);
	}

	/** Accepted, applied for and passed through the same requests the screens send; signed in as the employer. */
	private static String doneOrder(String employer, String abk) throws Exception {
		String id = paidOrder(employer, abk);
		// Both requests below carry the abk's token, and type "1" is added to the same map for the
		// YANSHOU request.
		signIn(abk);
		Map<String, Object> p = params();
		p.put("orderId", id);
		HttpUtils.getInstance().getPostResult(HttpUrls.RECEIVE_ORDER_URL, p);
		p.put("type", "1");
		HttpUtils.getInstance().getHtmlPostResult(HttpUrls.YANSHOU_URL, p);
		// The pass needs the employer's token, so the map is built again after switching users.
		// Callers then open the employer's screens.
		signIn(employer);
		p = params();
		p.put("orderId", id);
		HttpUtils.getInstance().getPostResult(HttpUrls.PASS_URL, p);
		assertEquals("done", server.order(id).optString("stage"));
		return id;
	}

	/**
	 * Counts the server's messages for that phone about that order.
	 */
	private static int messages(String phone, String orderId) {
		int n = 0;
		for (JSONObject m : server.messages) {
			n += phone.equals(m.optString("phone")) && orderId.equals(m.optString("orderId")) ? 1 : 0;
		}
		return n;
	}

	private static Map<String, Object> params() {
		Map<String, Object> p = new HashMap<String, Object>();
		// The values come from what signIn last stored, so the map must be built after the sign-in
		// it should carry.
		p.put("token", UtilsShareprefence.Gettoken(RuntimeEnvironment.getApplication(), "token"));
		p.put("userPhone", UtilsShareprefence.Getphone(RuntimeEnvironment.getApplication(), "phone"));
		return p;
	}

	// ---- screens ----

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_order);
	}

	/** Waits until the shown list has that many rows, and binds the order's row. */
	private static View row(Activity activity, int count, String orderId) throws Exception {
		// Waits for an exact count, not a minimum, so a list that is still loading or holds extra
		// orders keeps waiting until the 30 s timeout.
		await(() -> list(activity) != null && list(activity).getAdapter().getCount() == count);
		for (int i = 0; i < count; i++) {
			// Each row is bound fresh with no view to reuse, so the view returned shows the
			// adapter's data at this moment.
			View row = list(activity).getAdapter().getView(i, null, list(activity));
			// The order is found by the id shown in tv_order, not by its position.
			if (orderId.equals(text(row, R.id.tv_order))) {
				return row;
			}
		}
		throw new AssertionError(orderId + " is not listed");
	}

	/** 施工中's 申请验收 for the order, with one photo from the gallery, confirmed. */
	private static void applyWithPhoto(ShiGongActivity work, int count, String id) throws Exception {
		row(work, count, id).findViewById(R.id.btn_yufu).performClick();
		// Right after the click, the application's dialog is the latest alert dialog.
		AlertDialog apply = ShadowAlertDialog.getLatestAlertDialog();
		addPhoto(work, apply);
		apply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The application has been accepted once the server marks the order "checking".
		await(() -> "checking".equals(server.order(id).optString("stage")));
	}

	/** Adds one gallery photo to a photo dialog; a photo wider than 80 px shows as an 80 px wide thumbnail. */
	private static void addPhoto(Activity activity, AlertDialog dialog) throws Exception {
		// The first image slot opens a chooser dialog, and its camera_phone choice starts a
		// gallery pick.
		dialog.findViewById(R.id.acount_image1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		pickPhoto(activity);
		ViewGroup imgs = (ViewGroup) dialog.findViewById(R.id.ll_imgs);
		await(() -> imgs.getChildCount() == 1);
		ImageView thumbnail = (ImageView) imgs.getChildAt(0).findViewById(R.id.iv_pic);
		// pickPhoto serves a 160 px wide image, so this checks that it is scaled down to 80.
		assertEquals(80, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
	}

	/** Taps the latest dialog's 确定 (AlertDialog hands the tap on through the main looper). */
	private static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without idling, the dialog's listener would not yet have run when the caller checks its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The dialog counterpart of ScreenCase.type, which looks the view up in an activity.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((android.widget.TextView) dialog.findViewById(id)).setText(text);
	}

	/** Answers the gallery pick the screen started with a small PNG the content resolver serves. */
	private static void pickPhoto(Activity activity) throws Exception {
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A blank 160 × 120 image, encoded as PNG in memory.
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves the PNG's bytes for this uri, and the result below hands
		// that uri to the screen.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}
}
