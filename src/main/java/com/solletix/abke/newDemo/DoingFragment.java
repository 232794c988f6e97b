/*
 * Shows in-progress orders and lets the user accept or reject work awaiting acceptance. Each
 * request is built with WeifuFragment.params and sent with WeifuFragment.post, tagged with a code
 * from 17 to 21 that matches a case in handler. 17 refills the list; 18 and 19 toast the outcome
 * and reload through getResult; 20 and 21 show order details through WeifuFragment.showDetail. The
 * adapter builds a fresh row per position and offers the accept and reject buttons only when
 * userRefuse is "0".
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.bean.UserReleaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态--进行中订单：安帮客申请验收后（userRefuse "0"）可通过或不通过
 */
public class DoingFragment extends Fragment {
	private Context context;
	private ListView lv_order;
	private MyAdapter_Doing myAdapter;
	/**
	 * Read by the adapter and replaced only in handler's case 17, on the main thread.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept from onCreate so views, toasts and dialogs can be built later without calling
		// getActivity again.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so any layout parameters from container are not applied to the
		// root view.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_doing, null);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_Doing();
		lv_order.setAdapter(myAdapter);
		// Called every time the view is created, so returning to this fragment reloads the list.
		getResult();
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's type is passed on so getOrderDetail can choose reply code 20 or 21.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(), userReleaseBean_list.get(position).getType());
			}
		});
		return view;
	}

	/**
	 * Built with the fragment on the main thread, so its branches may touch views and show
	 * dialogs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			String result = (String) msg.obj;
			// A reply that is not JSON skips both error checks and still reaches the switch.
			try {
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
				// clear, addAll and notifyDataSetChanged run together on the main thread, so the
				// adapter's count always matches its list.
				userReleaseBean_list.clear();
				userReleaseBean_list.addAll(JsonPara.getWeifuResult(result));
				myAdapter.notifyDataSetChanged();
				break;
			case 18:
				Toast.makeText(context, "验收通过", Toast.LENGTH_SHORT).show();
				// Reloads so the rows reflect the server's state after acceptance.
				getResult();
				break;
			case 19:
				Toast.makeText(context, "已提交验收不通过", Toast.LENGTH_SHORT).show();
				getResult();
				break;
			case 20:
				// Replies for type "1" are shown with "1" and all others with "2", matching the
				// code getOrderDetail chose.
				WeifuFragment.showDetail(context, result, "1", true);
				break;
			case 21:
				WeifuFragment.showDetail(context, result, "2", true);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 获取进行中订单列表
	 */
	public void getResult() {
		// The list request carries no order id and a fixed type of "2".
		Map<String, Object> params = WeifuFragment.params(context, null);
		params.put("type", "2");
		WeifuFragment.post(handler, HttpUrls.WEIFU_RRL, params, 17, false);
	}

	public void getOrderDetail(String orderid, String type) {
		Map<String, Object> params = WeifuFragment.params(context, orderid);
		params.put("type", type);
		// type must not be null; e.g. "1" uses code 20, while "2" or any other value uses 21.
		WeifuFragment.post(handler, HttpUrls.ORDER_DETAIL_RRL, params, type.equals("1") ? 20 : 21, false);
	}

	/**
	 * 验收通过
	 */
	public void getPass(String orderId) {
		// Sends only the base parameters for the order; code 18 shows the accepted toast and
		// reloads.
		WeifuFragment.post(handler, HttpUrls.PASS_URL, WeifuFragment.params(context, orderId), 18, false);
	}

	/**
	 * 验收不通过（".html" 地址），附原因
	 */
	public void getNotPass(String orderId, String centerText) {
		Map<String, Object> params = WeifuFragment.params(context, orderId);
		params.put("centerText", centerText);
		// Unlike the other requests here, this one passes true as the last argument to
		// WeifuFragment.post.
		WeifuFragment.post(handler, HttpUrls.NOT_PASS_URL, params, 19, true);
	}

	/**
	 * 不通过的原因；原因为空时提示
	 */
	public void getdialog(final String orderid) {
		// Inflated fresh for each dialog, so text typed in an earlier attempt does not carry over.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuikuan, null);
		final EditText editText = (EditText) view.findViewById(R.id.edit);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes on 确定 either way; with empty text only a toast appears
						// and nothing is sent, so the user must open it again, while text of only
						// spaces counts as non-empty and is sent.
						if (!"".equals(editText.getText().toString())) {
							getNotPass(orderid, editText.getText().toString());
						} else {
							Toast.makeText(context, "请输入原因", Toast.LENGTH_SHORT).show();
						}
					}
				}).create();
		alertDialog.show();
	}

	class MyAdapter_Doing extends BaseAdapter {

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
			// getUserRefuse must not be null for any row, since its value is compared below.
			UserReleaseBean userReleaseBean = userReleaseBean_list.get(position);
			// A new row is inflated on every call and convertView is ignored, so visibility,
			// enabled state and listeners set below never carry over between rows.
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_weifu, null);
			((TextView) view.findViewById(R.id.tv_order)).setText(userReleaseBean.getOrderId());
			((TextView) view.findViewById(R.id.tv_time)).setText(userReleaseBean.getCreateTime());
			((TextView) view.findViewById(R.id.tv_pay)).setText(userReleaseBean.getOrderDetal());
			Button btn_notpass = (Button) view.findViewById(R.id.btn_delete);
			Button btn_pass = (Button) view.findViewById(R.id.btn_yufu);
			// The tags carry the bean so each click listener finds its row's order id from the
			// view alone.
			btn_notpass.setTag(userReleaseBean);
			btn_pass.setTag(userReleaseBean);

			// "0" 待验收：通过 / 不通过；"1" 施工中；"2" 售后中
			if (userReleaseBean.getUserRefuse().equals("0")) {
				btn_notpass.setText("不通过");
				btn_pass.setText("通过");
			} else {
				// For any userRefuse other than "0": e.g. "2" hides 不通过 and shows a disabled 售后中,
				// while "1" or any other value shows 施工中.
				btn_notpass.setVisibility(View.GONE);
				btn_pass.setText(userReleaseBean.getUserRefuse().equals("2") ? "售后中" : "施工中");
				// Disabled so the accept listener set below cannot fire for rows not awaiting
				// acceptance.
				btn_pass.setEnabled(false);
			}

			btn_notpass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the reason dialog; the rejection is sent only after the user enters
					// text.
					getdialog(((UserReleaseBean) v.getTag()).getOrderId());
				}
			});
			btn_pass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getPass(((UserReleaseBean) v.getTag()).getOrderId());
				}
			});
			return view;
		}
	}
}
