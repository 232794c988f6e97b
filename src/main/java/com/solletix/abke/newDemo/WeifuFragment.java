/*
 * Lists the signed-in user's unpaid orders and lets the user pay for one, delete one or open its
 * details. Every request goes through the static post, which runs it on the cached pool and gives
 * a non-empty reply to handler with a code for the request: 17 list, 18 pay, 19 delete, 20 and 21
 * detail. The handler first screens the reply's result field, then refills userReleaseBean_list
 * and the adapter or shows a detail dialog. A successful payment and a delete both reload the list
 * through getResult.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.solletix.abke.bean.CurtainListBean;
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
 * 订单状态--未付款订单：付款、删除、详情
 */
public class WeifuFragment extends Fragment {
	/**
	 * Set from getActivity in onCreate, which runs before onCreateView; every inflation, toast and
	 * dialog here uses it.
	 */
	private Context context;
	private ListView lv_order;
	private MyAdapter_WeiFu myAdapter;
	/**
	 * Written only in the handler's case 17, and read by the adapter and the item click listener.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Overwritten on each pay tap, so if two payments are in flight, a failing reply marks
	 * whichever order was tapped last.
	 */
	private String payOrderId; // 正在付款的订单
	private String unpaidOrderId; // 付款未成功的订单

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_weifu, null);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_WeiFu();
		lv_order.setAdapter(myAdapter);
		getResult();
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This plain ListView has no header rows, so position indexes userReleaseBean_list
				// directly; the order's type picks the detail request.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(), userReleaseBean_list.get(position).getType());
			}
		});
		return view;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * replies from post's pool threads are handled on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// This is a non-empty String, because post sends nothing for a null or empty reply.
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Result codes are checked before the switch. "01" and "03" end handling for every
				// request with a toast. Any other code than "00" ends handling only for a payment
				// (what 18); for other requests such a reply still reaches the switch, as does a
				// reply that is not JSON.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				} else if (!jsonObject.optString("result").equals("00") && msg.what == 18) {
					// 支付未完成，订单仍为未付款
					Toast.makeText(context, "付款未成功，订单仍为未付款", Toast.LENGTH_SHORT).show();
					// Example: tapping pay on order A sets payOrderId to A; a failing reply copies
					// it here, and the redraw below labels A's button "未付款，重新付款".
					unpaidOrderId = payOrderId;
					myAdapter.notifyDataSetChanged();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 17:
				// Clearing first makes each list reply replace the rows instead of appending to
				// them.
				userReleaseBean_list.clear();
				userReleaseBean_list.addAll(JsonPara.getWeifuResult(result));
				myAdapter.notifyDataSetChanged();
				break;
			case 18:
				Toast.makeText(context, "付款成功", Toast.LENGTH_SHORT).show();
				// The list is requested again, not edited locally, so it shows the server's
				// current unpaid orders.
				getResult();
				break;
			case 19:
				getResult();
				break;
			case 20:
				// getOrderDetail sends 20 for type "1" and 21 otherwise, so the what code carries
				// the order type into showDetail.
				showDetail(context, result, "1", false);
				break;
			case 21:
				showDetail(context, result, "2", false);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 订单详情：type "1" 为全包订单（pop_detail2，带窗帘列表），其余为工人订单（pop_detail）；showPerson 时显示安帮客
	 */
	static void showDetail(final Context context, String result, String type, boolean showPerson) {
		View view;
		String[] imgs;
		if (type.equals("1")) {
			OrderDetailQbBean bean = JsonPara.getOrderDetailQbBean(result);
			view = LayoutInflater.from(context).inflate(R.layout.pop_detail2, null);
			LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
			// One curtain_de row is added per curtain; an empty curtain list adds no rows.
			for (CurtainListBean curtain : bean.getCurtainListBean_list()) {
				View curtainView = LayoutInflater.from(context).inflate(R.layout.curtain_de, null);
				((TextView) curtainView.findViewById(R.id.tv_name)).setText(curtain.getCurtainName());
				((TextView) curtainView.findViewById(R.id.tv_jy_price)).setText("(" + curtain.getCurtainType() + "元" + ")");
				((TextView) curtainView.findViewById(R.id.tv_y_size)).setText(curtain.getPrice() + "元/套");
				((TextView) curtainView.findViewById(R.id.tv_size)).setText(curtain.getCount() + "套");
				ll_parent.addView(curtainView);
			}
			((TextView) view.findViewById(R.id.tv_person)).setText("安帮客：  " + bean.getUsersName());
			((TextView) view.findViewById(R.id.tv_number)).setText(bean.getOrderId());
			((TextView) view.findViewById(R.id.tv_adress)).setText(bean.getOrderAddress());
			((TextView) view.findViewById(R.id.tv_time)).setText(bean.getApproachCreate());
			((TextView) view.findViewById(R.id.tv_total)).setText(bean.getOrderCountPrice());
			imgs = bean.getOrderImgs();
		} else {
			OrderDetailBean bean = JsonPara.getOrderDetail(result);
			view = LayoutInflater.from(context).inflate(R.layout.pop_detail, null);
			((TextView) view.findViewById(R.id.tv_person)).setText("安帮客：  " + bean.getUsersName());
			((TextView) view.findViewById(R.id.tv_number)).setText(bean.getOrderId());
			((TextView) view.findViewById(R.id.tv_adress)).setText(bean.getOrderAddress());
			((TextView) view.findViewById(R.id.tv_time)).setText(bean.getApproachCreate());
			((TextView) view.findViewById(R.id.tv_geshu)).setText(bean.getUserCount());
			((TextView) view.findViewById(R.id.tv_money)).setText(bean.getUserPrcie());
			((TextView) view.findViewById(R.id.tv_days)).setText(bean.getDayCount());
			((TextView) view.findViewById(R.id.tv_descrption)).setText(bean.getDescription());
			((TextView) view.findViewById(R.id.tv_total)).setText(bean.getOrderCountPrice());
			imgs = bean.getOrderImgs();
		}
		// This only ever shows ll_person; with showPerson false, the layout's own visibility
		// stands.
		if (showPerson) {
			view.findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
		}
		// The loop stops at the shorter of imgs and ids, and a null imgs shows nothing. Example:
		// six urls fill iv_1 to iv_4 and the last two are ignored.
		int[] ids = { R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4 };
		for (int i = 0; imgs != null && i < imgs.length && i < ids.length; i++) {
			final ImageView iv = (ImageView) view.findViewById(ids[i]);
			// Per-iteration finals give each click listener its own url and view.
			final String url = imgs[i];
			ImageLoader.getInstance().displayImage(url, iv, abkeApplication.getInstance().getSimpleOptions());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BigViewUtil.getBigView(context, url, iv);
				}
			});
		}
		// show() comes before setContentView because AlertDialog builds its own layout when first
		// shown, which would replace content set earlier.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.getWindow().setContentView(view);
	}

	/**
	 * 获取未付款订单列表
	 */
	public void getResult() {
		// A null orderId makes params leave that key out; the reply goes to case 17.
		Map<String, Object> params = params(context, null);
		params.put("type", "0");
		post(handler, HttpUrls.WEIFU_RRL, params, 17, false);
	}

	public void getOrderDetail(String orderid, String type) {
		Map<String, Object> params = params(context, orderid);
		params.put("type", type);
		post(handler, HttpUrls.ORDER_DETAIL_RRL, params, type.equals("1") ? 20 : 21, false);
	}

	/**
	 * 付款（".html" 地址）
	 */
	public void getPay(UserReleaseBean bean) {
		// The order is recorded before the request starts, so the handler knows which order a
		// failing pay reply belongs to.
		payOrderId = bean.getOrderId();
		Map<String, Object> params = params(context, bean.getOrderId());
		params.put("money", bean.getCountPrice());
		// html true sends the map through getHtmlPostResult; a reply result other than "00" then
		// marks the order as unpaid.
		post(handler, HttpUrls.PAY_URL, params, 18, true);
	}

	public void getDeletResult(String orderid, String orderType) {
		Map<String, Object> params = params(context, orderid);
		// type is always "1" here, while orderType carries the row's own type; the reply (what 19)
		// only triggers a reload.
		params.put("type", "1");
		params.put("orderType", orderType);
		post(handler, HttpUrls.DELETE_ORDER_RRL, params, 19, false);
	}

	/** 登录用户的 token、电话与订单号（订单号为 null 时不带） */
	static Map<String, Object> params(Context context, String orderId) {
		// Each call gets a fresh map, so callers can add keys without affecting other requests.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", UtilsShareprefence.Gettoken(context, "token"));
		params.put("userPhone", UtilsShareprefence.Getphone(context, "phone"));
		if (orderId != null) {
			params.put("orderId", orderId);
		}
		return params;
	}

	/** 后台请求，结果以 what 交给 handler */
	static void post(final Handler handler, final String url, final Map<String, Object> params, final int what,
			final boolean html) {
		// The cached pool runs requests concurrently, so replies can reach the handler in a
		// different order from the calls.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				try {
					String result = html ? HttpUtils.getInstance().getHtmlPostResult(url, params)
							: HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					// A null or empty reply, like an IOException, sends no message, so the screen
					// shows nothing for that request.
					if (result != null && !"".equals(result)) {
						// obtainMessage ties the message to handler, so sendToTarget queues it on
						// the handler's thread, not on this pool thread.
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	class MyAdapter_WeiFu extends BaseAdapter {

		@Override
		public int getCount() {
			return userReleaseBean_list.size();
		}

		@Override
		public Object getItem(int position) {
			return userReleaseBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserReleaseBean userReleaseBean = userReleaseBean_list.get(position);
			// A new row is inflated on every call and convertView is ignored, so each row's text,
			// tags and listeners are built fresh for its bean.
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_weifu, null);
			((TextView) view.findViewById(R.id.tv_order)).setText(userReleaseBean.getOrderId());
			((TextView) view.findViewById(R.id.tv_time)).setText(userReleaseBean.getCreateTime());
			((TextView) view.findViewById(R.id.tv_pay)).setText(userReleaseBean.getOrderDetal());
			Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
			Button btn_yufu = (Button) view.findViewById(R.id.btn_yufu);
			// Each button carries its row's bean, so its listener acts on the bean the row was
			// built for.
			btn_delete.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);
			// Only the row matching unpaidOrderId changes its text; because rows are never reused,
			// every other row keeps the layout's default text.
			if (userReleaseBean.getOrderId().equals(unpaidOrderId)) {
				btn_yufu.setText("未付款，重新付款");
			}

			// 删除订单
			btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Deletion runs only from the positive button; the negative button has no
					// listener and just closes the dialog.
					new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("是否删除此条订单")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getDeletResult(((UserReleaseBean) v.getTag()).getOrderId(),
											((UserReleaseBean) v.getTag()).getType());
								}
							}).create().show();
				}
			});

			// 立即付款
			btn_yufu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getPay((UserReleaseBean) v.getTag());
				}
			});
			return view;
		}
	}
}
