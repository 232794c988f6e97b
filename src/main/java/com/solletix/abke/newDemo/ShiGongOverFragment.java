/*
 * Shows a list of work orders fetched with type "4" and lets the user open an order's details, ask
 * for a deposit back, call the platform, or delete an order. Each server call runs on ThreadPool
 * and posts its reply to the shared handler with a code in msg.what: 17 for the list, 18 after a
 * deposit request, 19 and 20 for the two detail layouts, and 21 after a delete. The handler first
 * screens each reply for the "01" and "03" result codes, then acts by code; 18 and 21 both reload
 * the list through getResult. The rows live in userReleaseBean_list, which only the handler
 * replaces, and MyAdapter_Over draws them.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.UserReleaseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结束的工单
 */
public class ShiGongOverFragment extends Fragment {

	/**
	 * Activity captured in onCreate; the worker runnables also use it to read the token and phone,
	 * so it must be set before getResult runs from onCreateView.
	 */
	private Context context;
	private ListView lv_order;
	private MyAdapter_Over myAdapter;
	/**
	 * Scratch reference that getView reassigns for each row it draws, so it holds whichever row
	 * was drawn last; click handlers read their row's bean from the button tag instead.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * Backing list for the adapter, changed only on the handler's thread by code 17, so the
	 * positions used in onItemClick match the rows on screen.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Last parsed detail for types other than "1"; the image click listeners built in case 19 read
	 * it at tap time.
	 */
	private OrderDetailBean orderDetailBean;
	/**
	 * Last parsed detail for type "1", filled by case 20.
	 */
	private OrderDetailQbBean orderDetailQbBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_shigongover, null, false);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_Over();
		lv_order.setAdapter(myAdapter);
		// Starts the first fetch; the list stays empty until the code-17 reply arrives.
		getResult();

		lv_order.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's type is both sent to the server and used to pick the reply code, and
				// so it decides which dialog layout is shown.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(),
						userReleaseBean_list.get(position).getType());
			}
		});
		return view;
	}

	/**
	 * Posts orderId and type to the detail endpoint off the main thread. type must be non-null: it
	 * is compared with "1" to choose code 20, which shows layout pop_detail2 with curtain rows, or
	 * code 19, which shows pop_detail for any other value such as "2". An empty or null reply
	 * sends no message, and an IOException is only logged, so the tap then shows nothing.
	 */
	public void getOrderDetail(final String orderid, final String type) {

		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				// Preferences are read on the worker thread at send time, so a token saved after
				// the fragment was created is still the one posted.
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", type);
				params.put("orderId", orderid);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result == null || "".equals(result)) {
					} else {
						if (type.equals("1")) {
							Message msg = handler.obtainMessage();
							msg.what = 20;
							msg.obj = result;
							msg.sendToTarget();
						} else {
							Message msg = handler.obtainMessage();
							msg.what = 19;
							msg.obj = result;
							msg.sendToTarget();
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Fetches the order list with type "4" and posts it as code 17. It is called from onCreateView
	 * and again on codes 18 and 21, so each deposit request or delete reloads the whole list.
	 * Unlike the other requests, an IOException here also posts a toast through the handler,
	 * because a toast has to be made on the main thread.
	 */
	public void getResult() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.SHIGONG_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", "4");
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					// An empty reply sends nothing and shows no toast, leaving the current list as
					// it is.
					if (result == null || "".equals(result)) {
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}

				} catch (IOException e) {
					Log.i("TEST", "eeeee-=-=->" + e);
					e.printStackTrace();
					// A network failure shows the same toast as a "01" reply.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		});
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment; worker threads only send it messages, and all view and list changes
	 * happen here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// Every sender puts the raw reply string in obj, including codes 18 and 21, whose
			// bodies are used only for the result check before the reload.
			String result = (String) msg.obj;
			try {
				// The "01" and "03" checks run for every code, so a delete or deposit reply that
				// carries either one shows a toast and skips the reload. A reply that is not JSON
				// has its exception printed and still reaches the switch with the raw string.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 17:

				// A null parse leaves the current list and the adapter untouched.
				if (JsonPara.getSiGongResult(result) == null || "".equals(JsonPara.getSiGongResult(result))) {
					return;
				}
				// Clearing and refilling the same list object the adapter reads means
				// notifyDataSetChanged is enough to redraw it.
				userReleaseBean_list.clear();
				userReleaseBean_list.addAll(JsonPara.getSiGongResult(result));
				myAdapter.notifyDataSetChanged();
				break;

			case 18:
				// Code 18 follows a deposit request; reloading shows the order's changed state.
				getResult();
				break;

			case 19: {
				// The parsed detail is kept in a field so that the image click listeners below can
				// reach it when tapped.
				orderDetailBean = JsonPara.getOrderDetail(result);
				final View view = LayoutInflater.from(context).inflate(R.layout.pop_detail, null);
				LinearLayout ll_person = (LinearLayout) view.findViewById(R.id.ll_person);
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
				tv_person.setText("雇主：  " + orderDetailBean.getUserName());
				TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) view.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_geshu = (TextView) view.findViewById(R.id.tv_geshu);
				TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
				TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
				TextView tv_descrption = (TextView) view.findViewById(R.id.tv_descrption);
				TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
				final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);

				// Images fill the thumbnails in order, and each filled slot enlarges through
				// BigViewUtil on tap. Only array lengths one to four are handled: length 3, for
				// example, fills iv_1 to iv_3 and leaves iv_4 as the layout has it, while any
				// other length leaves all four untouched.
				if (orderDetailBean.getOrderImgs() != null && !"".equals(orderDetailBean.getOrderImgs())) {
					if (orderDetailBean.getOrderImgs().length == 1) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 2) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 3) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});
						iv_3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 4) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[3], iv_4,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
							}
						});
						iv_3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);
							}
						});
						iv_4.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[3], iv_4);
							}
						});
					}
				}
				// Text fields are filled from the same bean after the images; getOrderId and the
				// other getters go straight into setText.
				tv_number.setText(orderDetailBean.getOrderId());
				tv_adress.setText(orderDetailBean.getOrderAddress());
				tv_time.setText(orderDetailBean.getApproachCreate());
				tv_geshu.setText(orderDetailBean.getUserCount());
				tv_money.setText(orderDetailBean.getUserPrcie());
				tv_days.setText(orderDetailBean.getDayCount());
				tv_descrption.setText(orderDetailBean.getDescription());
				tv_total.setText(orderDetailBean.getOrderCountPrice());

				// The dialog is shown before setContentView: show builds the alert's own content,
				// so this view is set afterwards to replace it, centred in the window.
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.show();
				Window win = alertDialog.getWindow();
				win.getAttributes();
				win.setGravity(Gravity.CENTER);
				win.setContentView(view);

				break;
			}

			case 20: {
				// Detail for type "1"; unlike case 19 it has no count, price, days or description
				// fields and lists curtain rows instead.
				orderDetailQbBean = JsonPara.getOrderDetailQbBean(result);
				View view = LayoutInflater.from(context).inflate(R.layout.pop_detail2, null);
				LinearLayout ll_person = (LinearLayout) view.findViewById(R.id.ll_person);
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
				tv_person.setText("雇主：  " + orderDetailQbBean.getUserName());
				TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) view.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
				final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);

				LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
				Log.i("TEST", "--=->11" + orderDetailQbBean.getApproachCreate());
				// getCurtainListBean_list must be non-null, since it is read both for this log and
				// for the loop below.
				Log.i("TEST", "--=->22" + orderDetailQbBean.getCurtainListBean_list().size());
				// One curtain_de row is appended to ll_parent per entry, in list order, and an
				// empty list adds none. For example, an entry with type "120", price "30" and
				// count "2" shows "(120元)", "30元/套" and "2套".
				for (int i = 0; i < orderDetailQbBean.getCurtainListBean_list().size(); i++) {
					View v = LayoutInflater.from(context).inflate(R.layout.curtain_de, null);
					TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
					TextView tv_jy_price = (TextView) v.findViewById(R.id.tv_jy_price);
					TextView tv_y_size = (TextView) v.findViewById(R.id.tv_y_size);
					TextView tv_size = (TextView) v.findViewById(R.id.tv_size);

					tv_name.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainName());
					tv_jy_price.setText("(" + orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainType() + "元"
							+ ")");
					tv_y_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getPrice() + "元/套");
					tv_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCount() + "套");

					ll_parent.addView(v);
				}

				// Same one-to-four image handling as case 19, reading orderDetailQbBean at tap
				// time.
				if (orderDetailQbBean.getOrderImgs() != null && !"".equals(orderDetailQbBean.getOrderImgs())) {
					if (orderDetailQbBean.getOrderImgs().length == 1) {
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1);
							}
						});

					} else if (orderDetailQbBean.getOrderImgs().length == 2) {
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2);
							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 3) {
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2);
							}
						});
						iv_3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3);
							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 4) {
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[3], iv_4,
								abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2);
							}
						});
						iv_3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3);
							}
						});
						iv_4.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[3], iv_4);
							}
						});
					}
				}

				tv_number.setText(orderDetailQbBean.getOrderId());
				tv_adress.setText(orderDetailQbBean.getOrderAddress());
				tv_time.setText(orderDetailQbBean.getApproachCreate());
				tv_total.setText(orderDetailQbBean.getOrderCountPrice());

				// Same show-then-set order as case 19, so the inflated view replaces the alert's
				// own content.
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.show();
				Window win = alertDialog.getWindow();
				win.setGravity(Gravity.CENTER);
				win.setContentView(view);
				break;
			}

			case 21:
				// Code 21 follows a delete; reloading drops the removed order from the list.
				getResult();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Draws userReleaseBean_list one row per order with layout adapter_weifu, choosing the two
	 * buttons' text and actions from getUserRefuse and getAbkStatus. It inflates a new row on
	 * every getView call and does not reuse convertView.
	 */
	class MyAdapter_Over extends BaseAdapter {

		@Override
		public int getCount() {

			// A null list reports zero rows rather than throwing.
			return userReleaseBean_list != null ? userReleaseBean_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the bean; callers read userReleaseBean_list directly by
			// index.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			userReleaseBean = userReleaseBean_list.get(position);
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_weifu, null);
			TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			Button btn_tuikuan = (Button) view.findViewById(R.id.btn_delete);
			Button btn_yufu = (Button) view.findViewById(R.id.btn_yufu);

			tv_order.setText(userReleaseBean.getOrderId());
			tv_time.setText(userReleaseBean.getCreateTime());
			tv_pay.setText(userReleaseBean.getAbkOrderDetal());

			// Both buttons carry this row's bean, so their listeners act on the tapped row rather
			// than on whatever userReleaseBean holds when the tap comes.
			btn_tuikuan.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);

			// The checks run in this order, and getUserRefuse must be non-null. Refuse "6" applies
			// whatever the status is; refuse "4" disables the button; refuse "5" then splits on
			// status "5" (deposit) or "6" (delete). Any other pair, such as refuse "5" with status
			// "3", keeps the layout's own buttons and text.
			if (userReleaseBean.getUserRefuse().equals("6")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("联系平台");
			} else if (userReleaseBean.getUserRefuse().equals("4")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请押金");
				// The grey background together with setEnabled(false) makes this state inert; its
				// branch in the click handler below is empty as well.
				btn_yufu.setBackgroundColor(Color.parseColor("#55000000"));
				btn_yufu.setEnabled(false);
			} else if (userReleaseBean.getAbkStatus().equals("5")
					&& userReleaseBean.getUserRefuse().equals("5")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请押金");
			} else if (userReleaseBean.getAbkStatus().equals("6")
					&& userReleaseBean.getUserRefuse().equals("5")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("删除订单");
			}

			btn_tuikuan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.getTag().equals("1");
				}
			});

			btn_yufu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The branches follow the same order as the labels chosen above, so the action
					// a tap runs matches the text the button shows.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("6")) {
						// ACTION_DIAL opens the dialer with the number filled in and needs no call
						// permission; the number comes from preferences under key "a".
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + UtilsShareprefence.GetABKphone(context, "a")));
						startActivity(intent);
					} else if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("4")) {
					} else if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("5")
							&& ((UserReleaseBean) v.getTag()).getAbkStatus().equals("5")) {
						// A confirm dialog comes first; the request itself is sent only from its
						// positive button.
						getDiaolog(((UserReleaseBean) v.getTag()).getOrderId());
					} else if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("5")
							&& ((UserReleaseBean) v.getTag()).getAbkStatus().equals("6")) {
						// 删除的请求
						getDeletResult(((UserReleaseBean) v.getTag()).getOrderId(),
								((UserReleaseBean) v.getTag()).getType());
					}
				}
			});
			return view;
		}
	}

	/**
	 * Shows a confirm dialog naming orderId. The "取消" button closes it with no action, and "确定"
	 * calls getApplyMoney, whose reply under code 18 reloads the list.
	 */
	public void getDiaolog(final String orderId) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_money, null);
		TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
		tv_order.setText("您申请的订单" + orderId + "的押金，申请成功后，押金将于5个工作日你");

		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						getApplyMoney(orderId);
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * Posts orderId to the deposit endpoint. A non-empty reply becomes code 18, which triggers
	 * getResult only once it passes the 01/03 check; an empty reply or an IOException is only
	 * logged, with no toast.
	 */
	public void getApplyMoney(final String orderId) {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.APPLY_YA_MONEY_URL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderId);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result == null || "".equals(result)) {
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 18;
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
	 * Deletes an order, sending a fixed type of "2" plus the row's own type as orderType. A
	 * non-empty reply becomes code 21 and reloads the list; an empty reply or an IOException
	 * leaves the list as it was.
	 */
	public void getDeletResult(final String orderid, final String orderType) {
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
				params.put("type", "2");
				params.put("orderType", orderType);
				Log.i("TEST", "result-=-=->2222");
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result == null || "".equals(result)) {
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 21;
						msg.obj = result;
						msg.sendToTarget();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
