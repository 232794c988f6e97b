/*
 * Shows the user's orders in a list and lets each row open an order detail dialog, request a
 * refund, look for a worker or dial the worker already on the order. Every network action builds a
 * parameter map holding the stored token and phone, passes a Runnable to ThreadPool.threadPool,
 * and hands any non-empty reply string to the shared handler under a message code: 17 for the
 * list, 18 for a refund, 19 and 20 for the two detail layouts. The handler first turns error
 * result codes into toasts, then refreshes the list or builds a detail dialog. The list field is
 * shared by the handler, the item click listener and the adapter, and context must be set in
 * onCreate before any of them runs.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.CurtainListBean;
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.UserReleaseBean;
import com.solletix.abke.find.Abke_Find_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YifuFragment extends Fragment {

	/**
	 * Activity captured in onCreate; every inflation, toast, dialog and preference read uses it,
	 * so no other method works before onCreate has run.
	 */
	private Context context;
	private ListView lv_order;
	private MyAdapter_YiFu myAdapter;
	/**
	 * Overwritten by each getView call with the row being bound, so it holds whichever row was
	 * bound last, not the row a user taps; the button listeners read the bean from the button tag
	 * instead.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * Backing list for the adapter and the item click listener; a list position indexes it
	 * directly, and case 17 replaces its contents in place.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Set by case 19; the image click listeners read this field when tapped, not a copy taken when
	 * the dialog was built.
	 */
	private OrderDetailBean orderDetailBean;
	/**
	 * Set by case 20 and read the same way by that dialog's image listeners.
	 */
	private OrderDetailQbBean orderDetailQbBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Held here because onCreateView and the request runnables need a context.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the view is returned unattached for the fragment to place.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_yifu,
				null);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_YiFu();
		// The adapter is attached before getResult runs, so the notifyDataSetChanged from the list
		// reply always finds it.
		lv_order.setAdapter(myAdapter);

		// Loads the list each time the view is created; until the reply arrives the list stays as
		// it was, empty on first creation.
		getResult();

		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's type picks the detail layout: "1" leads to message 20, anything else
				// to 19.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(),
						userReleaseBean_list.get(position).getType());
			}
		});
		return view;
	}

	/**
	 * Fetches one order's detail; the reply is shown by the handler, not returned, and an empty or
	 * null reply shows nothing at all.
	 */
	public void getOrderDetail(final String orderid, final String type) {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				// Same token and phone pair that every request here sends.
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", type);
				params.put("orderId", orderid);

				try {
					String result = HttpUtils.getInstance().getPostResult(url,
							params);
					Log.i("TEST", "result-=-=->" + result);
					// Nothing is posted for a null or empty reply, so the tap has no visible
					// effect.
					if (result != null && !"".equals(result)) {

						// Type "1" is routed to case 20, which inflates pop_detail2 with curtain
						// rows; every other type goes to case 19 and pop_detail.
						if (type.equals("1")) {
							Message msg = handler.obtainMessage();
							msg.what = 20;
							msg.obj = result;
							msg.sendToTarget();
						}else {
							Message msg = handler.obtainMessage();
							msg.what = 19;
							msg.obj = result;
							msg.sendToTarget();
						}
						
					}
				} catch (IOException e) {
					// A failed request is only printed; the user sees no message.
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Receives every reply posted by the request methods; msg.obj is always the raw reply string,
	 * and msg.what tells which request it answers.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// Kept as a string so the case branches can hand it to their own JsonPara parser.
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);

				// Result codes "01" and "03" end handling here with a toast, whatever the message
				// code, and so does any code but "00" on a refund (18). If the reply is not valid
				// JSON, the exception is only printed, and the raw string still reaches the switch.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (!jsonObject.optString("result").equals("00") && msg.what == 18) {
					Toast.makeText(context, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reached only when the error checks above did not return, including when the reply
			// failed to parse as JSON.
			switch (msg.what) {
			case 17:
				// The list is replaced only when the parsed result is non-null and not empty, so
				// an empty reply leaves the old rows on screen; the parser is called up to three
				// times on the same string.
				if (JsonPara.getWeifuResult(result) != null
						&& !"".equals(JsonPara.getWeifuResult(result))) {
					// Clearing and refilling keeps the same list instance that the adapter and
					// item click listener hold.
					userReleaseBean_list.clear();
					userReleaseBean_list.addAll(JsonPara.getWeifuResult(result));
					myAdapter.notifyDataSetChanged();
				}

				break;

			case 18:
				Toast.makeText(context, "申请退款成功", Toast.LENGTH_SHORT).show();
				// Reloads the list after a successful refund so the row shows the order's new
				// state.
				getResult();
				break;

			case 19:
				// Parsed fresh for each reply and stored in the field read later by the image
				// listeners.
				orderDetailBean = JsonPara.getOrderDetail(result);
				View view = LayoutInflater.from(context).inflate(
						R.layout.pop_detail, null);

				LinearLayout ll_person = (LinearLayout) view
						.findViewById(R.id.ll_person);
				// The person block is made visible here for the detail dialog.
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) view
						.findViewById(R.id.tv_person);
				tv_person.setText("安帮客：  " + orderDetailBean.getUsersName());
				TextView tv_number = (TextView) view
						.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) view
						.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_geshu = (TextView) view.findViewById(R.id.tv_geshu);
				TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
				TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
				TextView tv_descrption = (TextView) view
						.findViewById(R.id.tv_descrption);
				TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
				final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);

				if (orderDetailBean.getOrderImgs() != null
						&& !"".equals(orderDetailBean.getOrderImgs())) {
					// Each branch fills the image slots in order from the URL array and gives
					// every filled slot a listener that opens a big view of the same URL; an array
					// whose length is not one to four fills no slot.
					if (orderDetailBean.getOrderImgs().length == 1) { // 图片为一张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 2) { // 图片为2张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});

						iv_2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});

					} else if (orderDetailBean.getOrderImgs().length == 3) { // 图片为3张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});

						iv_2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});

						iv_3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[2], iv_3);
							}
						});

					} else if (orderDetailBean.getOrderImgs().length == 4) { // 图片为4张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[3], iv_4,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});

						iv_2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});

						iv_3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[2], iv_3);
							}
						});

						iv_4.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[3], iv_4);
							}
						});

					}
				}

				// Text fields are filled after the images; values are shown as parsed, with no
				// formatting.
				tv_number.setText(orderDetailBean.getOrderId());
				tv_adress.setText(orderDetailBean.getOrderAddress());
				tv_time.setText(orderDetailBean.getApproachCreate());
				tv_geshu.setText(orderDetailBean.getUserCount());
				tv_money.setText(orderDetailBean.getUserPrcie());
				tv_days.setText(orderDetailBean.getDayCount());
				tv_descrption.setText(orderDetailBean.getDescription());
				tv_total.setText(orderDetailBean.getOrderCountPrice());

				// The dialog is created with no content of its own.
				final AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				// show() comes before setContentView: showing an AlertDialog installs its own
				// layout in the window, which would replace content set earlier.
				alertDialog.show();
				Window win = alertDialog.getWindow();
				win.getAttributes();
				// Centres the dialog on screen before its content is set.
				win.setGravity(Gravity.CENTER);
				win.setContentView(view);
				break;

			case 20:
				// The second parser handles type "1" orders, whose detail includes a curtain list.
				orderDetailQbBean = JsonPara.getOrderDetailQbBean(result);
				View view2 = LayoutInflater.from(context).inflate(
						R.layout.pop_detail2, null);

				LinearLayout ll_person2 = (LinearLayout) view2
						.findViewById(R.id.ll_person);
				ll_person2.setVisibility(View.VISIBLE);
				TextView tv_person2 = (TextView) view2
						.findViewById(R.id.tv_person);
				tv_person2.setText("安帮客：  " + orderDetailQbBean.getUsersName());
				TextView tv_number2 = (TextView) view2
						.findViewById(R.id.tv_number);
				TextView tv_adress2 = (TextView) view2
						.findViewById(R.id.tv_adress);
				TextView tv_time2 = (TextView) view2.findViewById(R.id.tv_time);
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
				Log.i("TEST", "--=->11"+orderDetailQbBean.getApproachCreate());
				Log.i("TEST", "--=->22"+orderDetailQbBean.getCurtainListBean_list().size());
				// One curtain_de row is inflated per curtain bean and appended to ll_parent in
				// list order; an empty list adds no rows.
				for (int i = 0; i < orderDetailQbBean.getCurtainListBean_list()
						.size(); i++) {
					View curtainView = LayoutInflater.from(context).inflate(
							R.layout.curtain_de, null);
					TextView tv_name = (TextView) curtainView
							.findViewById(R.id.tv_name);
					TextView tv_jy_price = (TextView) curtainView
							.findViewById(R.id.tv_jy_price);
					TextView tv_y_size = (TextView) curtainView
							.findViewById(R.id.tv_y_size);
					TextView tv_size = (TextView) curtainView
							.findViewById(R.id.tv_size);
					tv_name.setText(orderDetailQbBean.getCurtainListBean_list()
							.get(i).getCurtainName());
					// Shows the curtain type value in brackets with the yuan sign, e.g. a type of
					// 50 reads "(50元)".
					tv_jy_price.setText("("
							+ orderDetailQbBean.getCurtainListBean_list()
									.get(i).getCurtainType() + "元" + ")");
					// Price per set, e.g. 120 gives "120元/套"; the count line below reads like
					// "3套".
					tv_y_size
							.setText(orderDetailQbBean
									.getCurtainListBean_list().get(i)
									.getPrice() + "元/套");
					tv_size.setText(orderDetailQbBean.getCurtainListBean_list()
							.get(i).getCount() + "套");
					ll_parent.addView(curtainView);
				}

				// Same slot-filling rule as case 19, using this dialog's four image views.
				if (orderDetailQbBean.getOrderImgs() != null
						&& !"".equals(orderDetailQbBean.getOrderImgs())) {
					if (orderDetailQbBean.getOrderImgs().length == 1) { // 图片为一张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_12,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_12.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_12);
							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 2) { // 图片为2张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_12,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_22,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_12.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_12);
							}
						});

						iv_22.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_22);
							}
						});

					} else if (orderDetailQbBean.getOrderImgs().length == 3) { // 图片为3张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_12,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_22,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[2], iv_32,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_12.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_12);
							}
						});

						iv_22.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_22);
							}
						});

						iv_32.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[2],
										iv_32);
							}
						});

					} else if (orderDetailQbBean.getOrderImgs().length == 4) { // 图片为4张的情况
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_12,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_22,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[2], iv_32,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[3], iv_42,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_12.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_12);
							}
						});

						iv_22.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_22);
							}
						});

						iv_32.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[2],
										iv_32);
							}
						});

						iv_42.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[3],
										iv_42);
							}
						});

					}
				}

				// Only number, address, time and total are shown here; the per-item figures come
				// from the curtain rows.
				tv_number2.setText(orderDetailQbBean.getOrderId());
				tv_adress2.setText(orderDetailQbBean.getOrderAddress());
				tv_time2.setText(orderDetailQbBean.getApproachCreate());
				tv_total2.setText(orderDetailQbBean.getOrderCountPrice());

				// Shown before its content is set, as in case 19.
				final AlertDialog alertDialog2 = new AlertDialog.Builder(context)
						.create();
				alertDialog2.show();
				Window win2 = alertDialog2.getWindow();
				win2.setGravity(Gravity.CENTER);
				win2.setContentView(view2);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Requests the order list with type "1"; a non-empty reply is posted as message 17, which
	 * replaces the list rows.
	 */
	public void getResult() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.WEIFU_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", "1");

				try {
					String result = HttpUtils.getInstance().getPostResult(url,
							params);
					Log.i("TEST", "result-=-=->" + result);
					// An empty or null reply posts nothing, leaving the current rows unchanged.
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					// The exception is logged and printed; the list is left as it was.
					Log.i("TEST", "eeeee-=-=->" + e);
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Sends a refund request for one order with the user's reason text; a non-empty reply goes to
	 * case 18, which needs result "00" to toast success and reload the list.
	 */
	public void getTuiKuanResult(final String orderId, final String centerText) {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.REFUSE_ORDER_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderId);
				// Type "0" and a null images entry are sent with every refund request here.
				params.put("type", "0");
				params.put("centerText", centerText);
				params.put("images", null);

				try {
					// Uses getHtmlPostResult rather than getPostResult, and catches any Exception,
					// so every failure is only printed.
					String result = HttpUtils.getInstance().getHtmlPostResult(
							url, params);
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
	 * Asks for a refund reason and only sends the request when the reason is non-empty.
	 */
	public void getdialog(final String orderid) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_tuikuan, null);
		final EditText editText = (EditText) view.findViewById(R.id.edit);
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setView(view)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty reason shows a toast; the dialog still closes because
						// AlertDialog buttons dismiss it on click, so the user must tap refund
						// again.
						if (editText.getText().toString() != null
								&& !"".equals(editText.getText().toString())) {
							getTuiKuanResult(orderid, editText.getText()
									.toString());
						} else {
							Toast.makeText(context, "请输入原因",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).create();

		alertDialog.show();
	}

	/**
	 * Registers the contact with the server first and only opens the dialler when the reply's
	 * result is "00"; any other result, or a reply that does not parse, shows nothing.
	 */
	public void getCall(final String orderId, final String phones) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.EMPLOY_CANG_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("orderId", orderId);
				parms.put("type", "1");
				// phones is both sent to the server and used as the number to dial.
				parms.put("userPhones", phones);

				try {
					String result = HttpUtils.getInstance().getPostResult(url,
							parms);
					Log.i("TEST", "result-=-=->" + result);

					// A reply that cannot be parsed throws here and ends in the catch below.
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optString("result").equals("00")) {
						// startActivity is moved onto the UI thread through the activity.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// ACTION_DIAL opens the dialler with the number filled in; no call
								// is placed until the user confirms.
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones));
								startActivity(intent);
							}
						});
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Binds each order in the shared list to an adapter_weifu row with a refund button and a find
	 * or contact button.
	 */
	class MyAdapter_YiFu extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return userReleaseBean_list != null ? userReleaseBean_list.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return userReleaseBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, matching how the item click listener indexes the
			// list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Stored in the shared field only for the lines that follow in this call.
			userReleaseBean = userReleaseBean_list.get(position);
			// A new row is inflated on every call; convertView is not reused.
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

			// Each button carries its own row's bean, so click handlers act on the tapped row
			// regardless of later getView calls.
			btn_tuikuan.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);

			// State "7" hides refund and turns the other button into contact; "8" shows refund and
			// find; any other state keeps the layout's default texts.
			if (userReleaseBean.getUserRefuse().equals("7")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("联系他");
			} else if (userReleaseBean.getUserRefuse().equals("8")) {
				btn_tuikuan.setText("申请退款");
				btn_yufu.setText("立刻找人");
			}

			// 申请退款
			btn_tuikuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only state "8" opens the refund reason dialog.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals(
							"8")) {
						getdialog(((UserReleaseBean) v.getTag()).getOrderId());
					} else if (((UserReleaseBean) v.getTag()).getUserRefuse()
							.equals("7")) {
					}
				}
			});

			// 立刻找人 和 联系他
			btn_yufu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// For state "8" the button looks for a worker; for "7" it dials the worker
					// already on the order.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals(
							"8")) {
						// No worker assigned yet: open the find screen at once with findstates "1"
						// and the order id.
						if (((UserReleaseBean) v.getTag()).getUserId() == null
								|| "".equals(((UserReleaseBean) v.getTag())
										.getUserId())) {
							Intent intent = new Intent(context,
									Abke_Find_Activity.class);
							intent.putExtra("findstates", "1");
							intent.putExtra("orderid", ((UserReleaseBean) v
									.getTag()).getOrderId());
							startActivity(intent);
						} else {
							// A worker is already set, so the user must confirm before the same
							// find screen opens with the same extras.
							AlertDialog dialog = new AlertDialog.Builder(
									context)
									.setTitle("温馨提示")
									.setMessage("是否重新找人")
									.setNegativeButton("取消", null)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															context,
															Abke_Find_Activity.class);
													intent.putExtra(
															"orderid",
															((UserReleaseBean) v
																	.getTag())
																	.getOrderId());
													intent.putExtra(
															"findstates", "1");
													startActivity(intent);
												}
											}).create();
							dialog.show();
						}

					} else if (((UserReleaseBean) v.getTag()).getUserRefuse()
							.equals("7")) {
						// The row's userId is passed as the phone number to register and dial.
						getCall((((UserReleaseBean) v.getTag()).getOrderId()), ((UserReleaseBean) v.getTag()).getUserId());
					}
				}
			});

			return view;
		}

	}
}
