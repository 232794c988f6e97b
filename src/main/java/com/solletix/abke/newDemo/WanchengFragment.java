/*
 * Shows the signed-in user's finished orders in a list that is fetched on a pool thread and handed
 * to the main thread through a Handler keyed by message code. Tapping a row fetches that order's
 * detail and opens a dialog whose layout depends on the order type, with a button that starts the
 * comment screen. The row buttons depend on the order's refusal state: they dial the platform,
 * open an after-sale form, or confirm a deletion, and both the form and the deletion end in a list
 * reload. Pictures for the form come from the gallery or the camera and are kept in piclist and
 * shown in the form's image strip, so refusePass must build a form before any picture can be
 * added.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavio.abke.BigView.BigViewUtil;
import com.solletix.abke.ABK_Comment_Activity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.Base64Utils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.CurtainListBean;
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.UserReleaseBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态--已完成订单
 */
public class WanchengFragment extends Fragment {
	private ListView lv_order;
	private MyAdapter_wancheng myAdapter;
	/**
	 * Scratch reference that getView writes for the row it is binding. After a layout pass it
	 * holds whichever row was bound last, which is why the row buttons carry their own bean as a
	 * tag instead of reading this field.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * Backing data of the adapter, indexed directly by list positions. The list-result message
	 * refills it in place, so the adapter and the item-click listener always read the same list
	 * object.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Set from the host activity in onCreate and used for every inflation, toast, dialog and
	 * preference read, including those made from pool threads.
	 */
	Context context;
	/**
	 * Detail of the last tapped type "1" order, parsed on the UI thread. The image click listeners
	 * read this field when tapped, not when created, so a later parse changes which url they open.
	 */
	private OrderDetailQbBean orderDetailQbBean;
	/**
	 * Detail of the last tapped order of any other type; its image listeners read the field at
	 * click time in the same way.
	 */
	private OrderDetailBean orderDetailBean;
	/**
	 * Add-picture button of the after-sale form that was built most recently; refusePass reassigns
	 * it for each new form.
	 */
	private ImageView acount_image1;
	/**
	 * Image strip of the most recently built after-sale form. showImgs adds thumbnail rows to it
	 * and counts its children for the picture limit, so refusePass must set it before any gallery
	 * or camera result arrives.
	 */
	private LinearLayout pictrue;
	/**
	 * The two request codes let onActivityResult tell a camera capture (1) from a gallery pick
	 * (2).
	 */
	private final int CAMERA_INTENT_REQUEST = 1;
	private final int SYS_INTENT_REQUEST = 2;
	/**
	 * Full-size bitmaps chosen for the current after-sale form, in the order they were added. The
	 * strip shows scaled copies, but refusePassResult encodes and uploads these originals.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached once so that inflations, toasts and dialogs built on other threads or in
		// listeners do not each need getActivity().
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters are not resolved against the
		// container, and the view is returned for the fragment to attach.
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_wancheng, null);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_wancheng();
		lv_order.setAdapter(myAdapter);
		// Starts the first list fetch. The rows appear later, when the what-17 message arrives and
		// the handler notifies the adapter.
		getResult();

		lv_order.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The row's userId is passed as userPhones, which the detail dialog later forwards
				// to the comment screen together with the order id.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(),
						userReleaseBean_list.get(position).getType(),
						userReleaseBean_list.get(position).getUserId());
			}
		});

		return view;
	}

	/**
	 * 
	 * 获取订单详情接口
	 * 
	 */
	public void getOrderDetail(final String orderid, final String type,
			final String userPhones) {
		// Runs the detail request on a pool thread with the stored token and phone plus the
		// order's type and id. Every toast and dialog that follows is posted back with
		// runOnUiThread, because views may only be touched on the UI thread.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", type);
				params.put("orderId", orderid);

				try {
					final String result = HttpUtils.getInstance()
							.getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					// A null or empty body ends the call silently: no toast, no dialog and no
					// handler message.
					if (result != null && !"".equals(result)) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							// Server code "01" shows a network-error toast and "03" a
							// logged-in-elsewhere toast. Any other code counts as success and
							// builds the detail dialog.
							if (jsonObject.optString("result").equals("01")) {
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(context, "网络连接异常，请稍后再试",
												Toast.LENGTH_SHORT).show();
									}
								});
							} else if (jsonObject.optString("result").equals("03")) {
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆",
												Toast.LENGTH_SHORT).show();
									}
								});
							} else {
								// Type "1" orders parse into OrderDetailQbBean and use the
								// pop_detail2 layout with a list of curtain rows. Every other type
								// parses into OrderDetailBean and uses pop_detail with worker
								// count, price, days and description.
								if (type.equals("1")) {

									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {

											// The bean is parsed on the UI thread and stored in
											// the field, which the image click listeners below
											// read when they are tapped.
											orderDetailQbBean = JsonPara
													.getOrderDetailQbBean(result);

											View view2 = LayoutInflater.from(
													context).inflate(
													R.layout.pop_detail2, null);
											Button btn_commmet2 = (Button) view2
													.findViewById(R.id.btn_commmet);
											// Made visible for finished orders and wired to open
											// ABK_Comment_Activity with the order id and, under
											// the userPhones key, the userId from the tapped row.
											btn_commmet2
													.setVisibility(View.VISIBLE);

											btn_commmet2
													.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															Intent intent = new Intent(
																	context,
																	ABK_Comment_Activity.class);
															intent.putExtra(
																	"userPhones",
																	userPhones);
															intent.putExtra(
																	"orderid",
																	orderid);
															startActivity(intent);

														}
													});

											LinearLayout ll_person2 = (LinearLayout) view2
													.findViewById(R.id.ll_person);
											ll_person2
													.setVisibility(View.VISIBLE);
											TextView tv_person2 = (TextView) view2
													.findViewById(R.id.tv_person);
											tv_person2.setText("安帮工：  "
													+ orderDetailQbBean
															.getUsersName());

											TextView tv_number2 = (TextView) view2
													.findViewById(R.id.tv_number);
											TextView tv_adress2 = (TextView) view2
													.findViewById(R.id.tv_adress);
											TextView tv_time2 = (TextView) view2
													.findViewById(R.id.tv_time);
											TextView tv_total2 = (TextView) view2
													.findViewById(R.id.tv_total);
											final ImageView iv_12 = (ImageView) view2
													.findViewById(R.id.iv_1);
											final ImageView iv_22 = (ImageView) view2
													.findViewById(R.id.iv_2);
											final ImageView iv_32 = (ImageView) view2
													.findViewById(R.id.iv_3);
											final ImageView iv_42 = (ImageView) view2
													.findViewById(R.id.iv_4);
											LinearLayout ll_parent = (LinearLayout) view2
													.findViewById(R.id.ll_parent);
											Log.i("TEST",
													"--=->11"
															+ orderDetailQbBean
																	.getApproachCreate());
											Log.i("TEST",
													"--=->22"
															+ orderDetailQbBean
																	.getCurtainListBean_list()
																	.size());

											// Adds one curtain_de row to ll_parent for each
											// curtain entry. For example, an entry with
											// curtainType 300, price 120 and count 2 shows
											// "(300元)", "120元/套" and "2套".
											for (int i = 0; i < orderDetailQbBean
													.getCurtainListBean_list()
													.size(); i++) {
												View curtainView = LayoutInflater
														.from(context)
														.inflate(
																R.layout.curtain_de,
																null);
												TextView tv_name = (TextView) curtainView
														.findViewById(R.id.tv_name);
												TextView tv_jy_price = (TextView) curtainView
														.findViewById(R.id.tv_jy_price);
												TextView tv_y_size = (TextView) curtainView
														.findViewById(R.id.tv_y_size);
												TextView tv_size = (TextView) curtainView
														.findViewById(R.id.tv_size);
												tv_name.setText(orderDetailQbBean
														.getCurtainListBean_list()
														.get(i).getCurtainName());
												tv_jy_price
														.setText("("
																+ orderDetailQbBean
																		.getCurtainListBean_list()
																		.get(i)
																		.getCurtainType()
																+ "元" + ")");
												tv_y_size
														.setText(orderDetailQbBean
																.getCurtainListBean_list()
																.get(i)
																.getPrice()
																+ "元/套");
												tv_size.setText(orderDetailQbBean
														.getCurtainListBean_list()
														.get(i).getCount()
														+ "套");

												ll_parent.addView(curtainView);
											}

											// Fills the image slots according to the array length.
											// A length n from 1 to 4 loads the first n urls into
											// slots 1 to n through the universal image loader with
											// the app's shared options, and makes each slot open
											// its url full size through BigViewUtil. Any other
											// length leaves all four slots untouched.
											if (orderDetailQbBean.getOrderImgs() != null
													&& !""
															.equals(orderDetailQbBean
																	.getOrderImgs())) {

												if (orderDetailQbBean
														.getOrderImgs().length == 1) {
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[0],
																	iv_12,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													iv_12.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// The url index matches the slot, so slot k always
															// opens getOrderImgs()[k-1] of the bean held in the
															// field at tap time.
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[0],
																			iv_12);

														}
													});

												} else if (orderDetailQbBean
														.getOrderImgs().length == 2) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[0],
																	iv_12,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[1],
																	iv_22,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_12.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[0],
																			iv_12);

														}
													});
													iv_22.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[1],
																			iv_22);

														}
													});

												} else if (orderDetailQbBean
														.getOrderImgs().length == 3) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[0],
																	iv_12,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[1],
																	iv_22,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[2],
																	iv_32,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_12.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[0],
																			iv_12);

														}
													});
													iv_22.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[1],
																			iv_22);

														}
													});

													iv_32.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[2],
																			iv_32);

														}
													});

												} else if (orderDetailQbBean
														.getOrderImgs().length == 4) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[0],
																	iv_12,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[1],
																	iv_22,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[2],
																	iv_32,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailQbBean
																			.getOrderImgs()[3],
																	iv_42,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_12.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[0],
																			iv_12);

														}
													});
													iv_22.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[1],
																			iv_22);

														}
													});

													iv_32.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[2],
																			iv_32);

														}
													});
													iv_42.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailQbBean
																					.getOrderImgs()[3],
																			iv_42);

														}
													});

												}

											}

											// The header fields are filled after the images, with
											// the detail values exactly as the server sent them.
											tv_number2.setText(orderDetailQbBean
													.getOrderId());
											tv_adress2
													.setText(orderDetailQbBean
															.getOrderAddress());
											tv_time2
													.setText(orderDetailQbBean
															.getApproachCreate());
											tv_total2
													.setText(orderDetailQbBean
															.getOrderCountPrice());
											// show() runs before setContentView on the window. The
											// alert installs its own content when it is first
											// shown, so setting view2 afterwards replaces the
											// alert's layout instead of being overwritten by it.
											AlertDialog alertDialog2 = new AlertDialog.Builder(
													context).create();

											alertDialog2.show();

											Window win2 = alertDialog2
													.getWindow();

											// Centres the custom content on the screen.
											win2.setGravity(Gravity.CENTER);
											win2.setContentView(view2);

										}
									});

								} else {

									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// Same flow as the type-1 branch, except that the
											// customer name is labelled and worker count, price,
											// days and description are shown instead of curtain
											// rows.
											orderDetailBean = JsonPara
													.getOrderDetail(result);

											View view = LayoutInflater.from(
													context).inflate(
													R.layout.pop_detail, null);

											LinearLayout ll_person = (LinearLayout) view
													.findViewById(R.id.ll_person);
											ll_person
													.setVisibility(View.VISIBLE);
											TextView tv_person = (TextView) view
													.findViewById(R.id.tv_person);

											tv_person.setText("安帮客：  "
													+ orderDetailBean
															.getUsersName());

											Button btn_commmet = (Button) view
													.findViewById(R.id.btn_commmet);
											btn_commmet
													.setVisibility(View.VISIBLE);

											// Identical to the type-1 comment button: it starts
											// the comment screen with the order id and the row's
											// userId.
											btn_commmet
													.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															Intent intent = new Intent(
																	context,
																	ABK_Comment_Activity.class);
															intent.putExtra(
																	"userPhones",
																	userPhones);
															intent.putExtra(
																	"orderid",
																	orderid);
															startActivity(intent);

														}
													});

											TextView tv_number = (TextView) view
													.findViewById(R.id.tv_number);
											TextView tv_adress = (TextView) view
													.findViewById(R.id.tv_adress);
											TextView tv_time = (TextView) view
													.findViewById(R.id.tv_time);
											TextView tv_geshu = (TextView) view
													.findViewById(R.id.tv_geshu);
											TextView tv_money = (TextView) view
													.findViewById(R.id.tv_money);
											TextView tv_days = (TextView) view
													.findViewById(R.id.tv_days);
											TextView tv_descrption = (TextView) view
													.findViewById(R.id.tv_descrption);
											TextView tv_total = (TextView) view
													.findViewById(R.id.tv_total);
											final ImageView iv_1 = (ImageView) view
													.findViewById(R.id.iv_1);
											final ImageView iv_2 = (ImageView) view
													.findViewById(R.id.iv_2);
											final ImageView iv_3 = (ImageView) view
													.findViewById(R.id.iv_3);
											final ImageView iv_4 = (ImageView) view
													.findViewById(R.id.iv_4);

											// Same one-to-four slot rule as the type-1 dialog,
											// reading orderDetailBean for both loading and the
											// click-time lookups.
											if (orderDetailBean.getOrderImgs() != null
													&& !""
															.equals(orderDetailBean
																	.getOrderImgs())) {

												if (orderDetailBean
														.getOrderImgs().length == 1) {
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[0],
																	iv_1,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_1.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															// Reads orderDetailBean at tap time, so it opens the
															// image of the most recently parsed non-type-1
															// detail.
															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[0],
																			iv_1);

														}
													});

												} else if (orderDetailBean
														.getOrderImgs().length == 2) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[0],
																	iv_1,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[1],
																	iv_2,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_1.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[0],
																			iv_1);

														}
													});
													iv_2.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[1],
																			iv_2);

														}
													});

												} else if (orderDetailBean
														.getOrderImgs().length == 3) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[0],
																	iv_1,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[1],
																	iv_2,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[2],
																	iv_3,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_1.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[0],
																			iv_1);

														}
													});
													iv_2.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[1],
																			iv_2);

														}
													});

													iv_3.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[2],
																			iv_3);
														}
													});

												} else if (orderDetailBean
														.getOrderImgs().length == 4) {

													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[0],
																	iv_1,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[1],
																	iv_2,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[2],
																	iv_3,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());
													ImageLoader
															.getInstance()
															.displayImage(
																	orderDetailBean
																			.getOrderImgs()[3],
																	iv_4,
																	abkeApplication
																			.getInstance()
																			.getSimpleOptions());

													iv_1.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[0],
																			iv_1);

														}
													});
													iv_2.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[1],
																			iv_2);

														}
													});

													iv_3.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[2],
																			iv_3);
														}
													});
													iv_4.setOnClickListener(new android.view.View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															BigViewUtil
																	.getBigView(
																			context,
																			orderDetailBean
																					.getOrderImgs()[3],
																			iv_4);
														}
													});

												}

											}

											tv_number.setText(orderDetailBean
													.getOrderId());
											tv_adress
													.setText(orderDetailBean
															.getOrderAddress());
											tv_time.setText(orderDetailBean
													.getApproachCreate());
											tv_geshu.setText(orderDetailBean
													.getUserCount());
											tv_money.setText(orderDetailBean
													.getUserPrcie());
											tv_days.setText(orderDetailBean
													.getDayCount());
											tv_descrption
													.setText(orderDetailBean
															.getDescription());
											tv_total.setText(orderDetailBean
													.getOrderCountPrice());

											// Same show-then-setContentView order as the type-1
											// dialog, so pop_detail replaces the alert's default
											// layout.
											AlertDialog alertDialog = new AlertDialog.Builder(
													context).create();

											alertDialog.show();

											Window win = alertDialog.getWindow();

											win.getAttributes(); // 获取对话框当前的参数值

											win.setGravity(Gravity.CENTER);
											win.setContentView(view);

										}
									});

									// Also posts the raw body as what 20. The handler re-checks it
									// for codes 01 and 03, and since no case handles 20 it ends in
									// the default branch.
									Message msg = handler.obtainMessage();
									msg.what = 20;
									msg.obj = result;

									msg.sendToTarget();

								}

							}

						} catch (JSONException e1) {

							// A body that is not JSON is only printed, and the user sees no toast.
							e1.printStackTrace();
						}

					}
				} catch (Exception e) {
					// Failures of the post itself land here and are only printed.
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * the adapter update and toasts here rely on that being the UI thread. Pool threads report to
	 * it with what codes 17 (list fetched), 18 (after-sale submitted), 19 (order deleted) and 20
	 * (detail shown).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			JSONObject jsonObject;

			try {
				// Every message body is checked for codes 01 and 03 first. Either one shows its
				// toast and returns, so that message causes no refresh or reload.
				jsonObject = new JSONObject(result);
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				// If the body is not JSON, the stack trace is printed and the switch still runs on
				// the raw body.
				e.printStackTrace();
			}
			switch (msg.what) {

			case 17:
				// Replaces the rows only when JsonPara yields a result. The list is cleared and
				// then refilled, so the adapter, which holds the same list, shows the new rows on
				// notifyDataSetChanged.
				if (JsonPara.getWeifuResult(result) != null
						&& !"".equals(JsonPara.getWeifuResult(result))) {
					userReleaseBean_list.clear();
					userReleaseBean_list.addAll(JsonPara.getWeifuResult(result));
					myAdapter.notifyDataSetChanged();
				}

				break;
			case 18:
				// After an after-sale submission (18) or a deletion (19) the list is fetched
				// again, and that fetch comes back here as 17.
				getResult();
				break;

			case 19:
				getResult();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Builds each order row from adapter_weifu and chooses the row's buttons and their actions
	 * from the order's refusal state and after-sale count.
	 */
	class MyAdapter_wancheng extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against an unset list by reporting 0 rows. The field is initialised when the
			// fragment is created.
			return userReleaseBean_list != null ? userReleaseBean_list.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the bean. Code that needs the order reads
			// userReleaseBean_list by position instead.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			userReleaseBean = userReleaseBean_list.get(position);
			View view = LayoutInflater.from(context).inflate(
					R.layout.adapter_weifu, null);
			TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

			TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			Button btn_tuikuan = (Button) view.findViewById(R.id.btn_delete);
			Button btn_yufu = (Button) view.findViewById(R.id.btn_yufu);

			tv_order.setText(userReleaseBean.getOrderId());
			tv_time.setText(userReleaseBean.getCreateTime());

			tv_pay.setText(userReleaseBean.getOrderDetal());

			// Each button carries its row's bean as its tag, because userReleaseBean is
			// overwritten by every later getView and would point at another row by the time of the
			// click.
			btn_tuikuan.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);

			// Chooses the button state from userRefuse: "6" shows contact-platform; "4" with
			// orderCount "2" or "1" shows an after-sale label naming that count; "5" shows delete.
			// Each of these hides btn_delete, and any other value leaves both buttons as the
			// layout defines them.
			if (userReleaseBean.getUserRefuse().equals("6")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("联系平台");
			} else if (userReleaseBean.getUserRefuse().equals("4")
					&& userReleaseBean.getOrderCount().equals("2")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请售后两次");
			} else if (userReleaseBean.getUserRefuse().equals("4")
					&& userReleaseBean.getOrderCount().equals("1")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请售后一次");
			} else if (userReleaseBean.getUserRefuse().equals("5")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("删除订单");
			}

			btn_tuikuan.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!((UserReleaseBean) v.getTag()).getUserRefuse().equals(
							"0")) {

						if (((UserReleaseBean) v.getTag()).getUserRefuse()
								.equals("2")) {

						}
					}

				}
			});

			btn_yufu.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Re-tests the tagged bean with the same conditions used for the label, so the
					// action taken matches the text shown on that row.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals(
							"6")) {
						// Opens the dialer with ACTION_DIAL, so no call is placed until the user
						// confirms. The number is the platform phone stored in preferences under
						// key "a".
						Intent intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:"
										+ UtilsShareprefence
												.GetABKphone(context, "a")));
						startActivity(intent);

					} else if (((UserReleaseBean) v.getTag()).getUserRefuse()
							.equals("4")
							&& ((UserReleaseBean) v.getTag()).getOrderCount()
									.equals("2")) {
						// Both after-sale counts open the same form; the count only changes the
						// button label.
						refusePass(((UserReleaseBean) v.getTag()).getOrderId());

					} else if (((UserReleaseBean) v.getTag()).getUserRefuse()
							.equals("4")
							&& ((UserReleaseBean) v.getTag()).getOrderCount()
									.equals("1")) {
						refusePass(((UserReleaseBean) v.getTag()).getOrderId());
					}

					else if (((UserReleaseBean) v.getTag()).getUserRefuse()
							.equals("5")) {

						// Deletion waits for confirmation. The positive button sends the order id
						// and the bean's type, which becomes orderType in the request.
						AlertDialog alertDialog = new AlertDialog.Builder(
								context)
								.setTitle("温馨提示")
								.setMessage("是否删除此条订单")
								.setNegativeButton("取消", null)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												getDeletResult(
														((UserReleaseBean) v
																.getTag())
																.getOrderId(),
														((UserReleaseBean) v
																.getTag())
																.getType());
											}
										}).create();
						alertDialog.show();
					}
				}
			});

			return view;
		}

	}

	/**
	 * 
	 * 获取订单列表接口
	 * 
	 */
	public void getResult() {
		// Fetches the order list with type "3" on a pool thread and posts the body as what 17. An
		// empty body or an IOException posts nothing, so the rows already shown stay as they are.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.WEIFU_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", "3");
				try {
					String result = HttpUtils.getInstance().getPostResult(url,
							params);
					Log.i("TEST", "result安装进行中-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					Log.i("TEST", "eeeee-=-=->" + e);
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 
	 * 删除订单接口
	 * 
	 */
	public void getDeletResult(final String orderid, final String orderType) {
		// Posts the deletion with type "1" and the order's own type as orderType. A non-empty
		// reply comes back as what 19, which first checks the codes and then reloads the list.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.DELETE_ORDER_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderid);
				params.put("type", "1");
				params.put("orderType", orderType);

				Log.i("TEST", "result-=-=->" + "2222");

				try {
					String result = HttpUtils.getInstance().getPostResult(url,
							params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();

						msg.what = 19;
						msg.obj = result;

						msg.sendToTarget();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Builds the after-sale form for one order: it shows the order id, takes a reason and collects
	 * pictures. It points pictrue and acount_image1 at this form's views, so pictures returned
	 * later from the gallery or camera land in whichever form was built last.
	 */
	public void refusePass(final String orderId) {
		piclist.clear();
		View passView = LayoutInflater.from(context).inflate(
				R.layout.dialog_apply_shouhou, null);
		TextView tv_order = (TextView) passView.findViewById(R.id.tv_order);
		tv_order.setText(orderId);
		final EditText edit_reason = (EditText) passView
				.findViewById(R.id.edit_reason);
		pictrue = (LinearLayout) passView.findViewById(R.id.ll_imgs);
		acount_image1 = (ImageView) passView.findViewById(R.id.acount_image1);
		// The add-picture button opens the bottom chooser for gallery or camera; the result comes
		// back through onActivityResult.
		acount_image1.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showCustomAlertDialog();

			}
		});
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setView(passView)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Opening the dialog clears piclist too, so a confirmed request's
						// bitmaps never go out with the next order's.
						piclist.clear();

					}
				})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// An empty reason shows a toast and sends nothing. A non-empty
								// reason is submitted together with whatever pictures are in
								// piclist at that moment.
								if (edit_reason.getText().toString() != null
										&& !"".equals(edit_reason.getText()
												.toString())) {

									refusePassResult(orderId, edit_reason
											.getText().toString());

								} else {
									Toast.makeText(context, "请输入原因",
											Toast.LENGTH_SHORT).show();
									return;
								}

							}
						}).create();
		alertDialog.show();

	}

	/**
	 * 
	 * 提交售后申请
	 * 
	 */
	public void refusePassResult(final String orderId, final String center) {
		// The upload encodes its own copy, so a dialog opened meanwhile cannot empty it.
		final List<Bitmap> uploads = new ArrayList<Bitmap>(piclist);
		// Sends the token, phone, order id and reason text (as center) from a pool thread. A
		// non-empty reply comes back as what 18, which reloads the list.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {

				String token = UtilsShareprefence.Gettoken(context, "token");

				String phone = UtilsShareprefence.Getphone(context, "phone");

				String url = HttpUrls.APPLY_URL;

				Map<String, Object> parms = new HashMap<String, Object>();

				parms.put("token", token);

				parms.put("userPhone", phone);
				parms.put("orderId", orderId);
				parms.put("center", center);

				// Pictures go under imgs as a JSON array of Base64 strings, one per bitmap in the
				// order they were picked. With no pictures the array is empty and is still sent.
				JSONArray jsonArr = new JSONArray();

				for (int i = 0; i < uploads.size(); i++) {

					jsonArr.put(Base64Utils.encodePic(uploads.get(i)));
				}

				parms.put("imgs", jsonArr);

				try {
					// This post uses getHtmlPostResult instead of getPostResult. Any exception
					// from it is caught below and only printed, so the user gets no message.
					String result = HttpUtils.getInstance().getHtmlPostResult(
							url, parms);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();

						msg.what = 18;
						msg.obj = result;

						msg.sendToTarget();
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});
	}

	/**
	 * Shows a bottom-anchored chooser from R.layout.dialog with cancel, gallery and camera
	 * buttons. The gallery and camera buttons first start their activity and then close the
	 * chooser.
	 */
	private void showCustomAlertDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();

		alertDialog.show();

		Window win = alertDialog.getWindow();

		win.getAttributes(); // 获取对话框当前的参数值

		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The content is set after show(), as in the detail dialogs. The buttons are then found
		// through the window, because they live in that content and not in an inflated view held
		// here.
		win.setContentView(R.layout.dialog);

		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				alertDialog.cancel();

			}
		});

		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		camera_phone
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						systemPhoto();
						alertDialog.cancel();
					}
				});
		Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		camera_camera
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cameraPhoto();
						alertDialog.cancel();
					}
				});
	}

	/**
	 * 调用系统相册
	 */
	private void systemPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		// Any image type can be picked. The result returns to onActivityResult under request code
		// 2.
		startActivityForResult(intent, SYS_INTENT_REQUEST);

	}

	/**
	 * 调用系统拍照
	 */
	private void cameraPhoto() {
		// Without mounted external storage the camera is not started, because the capture is later
		// saved under the app's external files directory.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return;
		}

		// No output file is supplied, so the camera returns only a small bitmap in the "data"
		// extra, which cameraCamera reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(intent, CAMERA_INTENT_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick or capture returns a non-OK result and is ignored.
		if (requestCode == SYS_INTENT_REQUEST
				&& resultCode == getActivity().RESULT_OK && data != null) {
			try {
				// The chosen image is decoded at full size through the content resolver. showImgs
				// then keeps this original and shows a scaled copy.
				Uri uri = data.getData();
				ContentResolver resolver = getActivity().getContentResolver();

				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);

				showImgs(bitmap, false);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_INTENT_REQUEST
				&& resultCode == getActivity().RESULT_OK && data != null) {
			// Camera results are written to a file first and then shown in the form.
			cameraCamera(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adds one picture to the current form: the full bitmap goes into piclist, and a width-capped
	 * copy goes into a new order_pic row in pictrue. Once the strip has four or more child views,
	 * the new picture is refused with a toast and piclist is left unchanged.
	 */
	private void showImgs(Bitmap bitmap, boolean isSysUp) {

		if (pictrue.getChildCount() > 3) {

			Toast.makeText(context, "最多上传四张图片，可点击删除已选择的图片！",
					Toast.LENGTH_SHORT).show();
			return;

		}

		piclist.add(bitmap);

		Bitmap _bitmap = compressionBigBitmap(bitmap, isSysUp);

		View view = LayoutInflater.from(context).inflate(R.layout.order_pic,
				null);

		view.setPadding(10, 0, 0, 0);
		ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
		final ImageView iv_delete = (ImageView) view
				.findViewById(R.id.iv_delete);
		iv_pic.setImageBitmap(_bitmap);
		// The delete icon is tagged with the original bitmap, so a deletion recycles and removes
		// exactly the object held in piclist and then drops the whole row, the icon's parent, from
		// the strip.
		iv_delete.setTag(bitmap);

		iv_delete.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bt = (Bitmap) v.getTag();
				// Checking isRecycled first means recycle is attempted only once for a bitmap.
				if (bt != null && !bt.isRecycled()) {
					bt.recycle();
				}
				piclist.remove(bt);

				Log.i("TEST", "piclist-=->" + piclist.size());

				pictrue.removeView((View) v.getParent());

			}
		});

		pictrue.addView(view);
	}

	/**
	 * Scales a bitmap to 80 px wide with the same aspect ratio, but only when it is wider than 80.
	 * For example, 400×300 gives scale 0.2 and an 80×60 copy, while a 60 px wide bitmap is
	 * returned unchanged as the same object.
	 */
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {
		float scaleValue = 0.0f;

		if (bitmap.getWidth() > 80) {
			scaleValue = 80.0f / bitmap.getWidth();
		}
		// Zero marks the no-scale case, since 80 divided by a width greater than 80 always gives a
		// value between 0 and 1.
		if (scaleValue != 0.0f) {
			System.out.println("缩放比例---->" + scaleValue);
			// 设置缩放比例
			Matrix matrix = new Matrix();
			matrix.postScale(scaleValue, scaleValue);
			// Applies the matrix to the whole source with filtering into a new bitmap, leaving the
			// source unchanged for piclist and the upload.
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			int widthTemp = destBitmap.getWidth();
			int heightTemp = destBitmap.getHeight();
			Log.i("chen.ming", "压缩后的宽高----> width: " + heightTemp + " height:"
					+ widthTemp);
			bitmap = destBitmap;
		}
		return bitmap;
	}

	/**
	 * 保存拍照得到的图片并显示
	 */
	private void cameraCamera(Intent data) {
		// Saves the camera bitmap as a JPEG at quality 100 in myImage under the app's external
		// files directory, named by the current time down to milliseconds, then shows the same
		// in-memory bitmap in the form.
		FileOutputStream fos = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String name = formatter.format(System.currentTimeMillis()) + ".jpg";
		Log.i("chen.ming", "image name:" + name);

		// The thumbnail from the "data" extra is the only image this capture intent returns.
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");

		String path = context.getExternalFilesDir(null).getPath();

		File file = new File(path + "/myImage/");
		// Creates the myImage folder on first use; mkdirs also creates any missing parent folders.
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}

		String picPath = file.getPath() + "/" + name;

		try {
			fos = new FileOutputStream(picPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			BitmapFactory.decodeFile(picPath);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the method returns early and the picture is not added
			// to the form.
			e.printStackTrace();
			return;
		} finally {
			// The finally block flushes and closes the stream on both the success and the failure
			// path; an error while closing is only printed, and the picture is still shown.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Passes true to mark a camera source. The bitmap shown and later uploaded is the
		// in-memory thumbnail, not the file just written.
		showImgs(bitmap, true);
	}

}
