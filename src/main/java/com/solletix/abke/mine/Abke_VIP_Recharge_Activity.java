/*
 * Lists membership packages and buys one when tapped. onCreate wires the list and calls
 * getVipList; getVipList and buyVip each build token and userPhone parameters inside a runnable
 * given to ThreadPool.threadPool and call send, which posts to the server and passes any non-empty
 * reply to handler as what 17 or 18. handler first checks the reply's result code, then either
 * refills abkBillListBean_list and refreshes the adapter, or reports the purchase and closes the
 * screen on success.
 */
package com.solletix.abke.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.AbkBillListBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员充值：会员套餐列表，点击套餐购买
 */
public class Abke_VIP_Recharge_Activity extends BaseActivity {
	private ImageButton btn_left;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Shared by the adapter and the click listener; only handler changes it, on the main thread,
	 * so the list view never reads it mid-update.
	 */
	private List<AbkBillListBean> abkBillListBean_list = new ArrayList<AbkBillListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_vip_recharge_);
		btn_left = (ImageButton) findViewById(R.id.iv_vip_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.lv_vip);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter draws, so the tapped row and the
				// package bought are the same entry.
				buyVip(abkBillListBean_list.get(position));
			}
		});
		// The list starts empty and fills only when reply 17 arrives.
		getVipList();
	}

	// 会员套餐
	public void getVipList() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", UtilsShareprefence.Gettoken(Abke_VIP_Recharge_Activity.this, "token"));
				parms.put("userPhone", UtilsShareprefence.Getphone(Abke_VIP_Recharge_Activity.this, "phone"));
				// 17 selects the branch in handler that rebuilds the package list.
				send(HttpUrls.CVIP_ORDER_URL, parms, 17);
			}
		});
	}

	// 购买会员
	public void buyVip(final AbkBillListBean bean) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", UtilsShareprefence.Gettoken(Abke_VIP_Recharge_Activity.this, "token"));
				parms.put("userPhone", UtilsShareprefence.Getphone(Abke_VIP_Recharge_Activity.this, "phone"));
				// The package's own day count and price are sent back unchanged, so the purchase
				// request matches exactly what the row showed.
				parms.put("dayCount", bean.getDayCount());
				parms.put("moneyCount", bean.getMoneyCount());
				// 18 selects the purchase branch in handler.
				send(HttpUrls.BE_VIP_URL, parms, 18);
			}
		});
	}

	/**
	 * Runs on the caller's thread; an IOException is only printed and a null or empty reply sends
	 * no message, so in both cases the screen silently stays as it was.
	 */
	private void send(String url, Map<String, Object> parms, int what) {
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "会员-=-=->" + result);
			if (result != null && !"".equals(result)) {
				// obtainMessage ties the message to handler, so sendToTarget delivers it to
				// handleMessage on the thread that created handler.
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built during activity construction on the main thread, so it is bound to the main looper and
	 * its branches may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// Stays empty if the reply is not JSON; then neither error branch matches, case 17
			// still hands the text to JsonPara.getVipList, and case 18 reports the payment as not
			// completed.
			String code = "";
			try {
				code = new JSONObject(result).optString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 01 and 03 end handling for both requests, so a failed list load leaves the previous
			// list on screen.
			if (code.equals("01")) {
				Toast.makeText(Abke_VIP_Recharge_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			} else if (code.equals("03")) {
				Toast.makeText(Abke_VIP_Recharge_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
				return;
			}
			switch (msg.what) {
			case 17:
				abkBillListBean_list.clear();
				abkBillListBean_list.addAll(JsonPara.getVipList(result));
				adapter.notifyDataSetChanged();
				break;
			case 18:
				// Only "00" counts as success; any other code, such as "02", shows the
				// not-completed toast and keeps the screen open for another try.
				if (!code.equals("00")) {
					Toast.makeText(Abke_VIP_Recharge_Activity.this, "支付未完成，会员未开通", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Abke_VIP_Recharge_Activity.this, "开通会员成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
		}
	};

	/**
	 * Reads abkBillListBean_list directly, so it must be notified after every change to that list,
	 * on the main thread.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return abkBillListBean_list.size();
		}

		@Override
		public Object getItem(int position) {
			return abkBillListBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given; both texts are reset for every
			// position, so a reused row never shows an old package.
			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_VIP_Recharge_Activity.this).inflate(R.layout.vip_items, null);
			}
			TextView tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			// E.g. a package with dayCount "30" and moneyCount "98" shows "30天会员" and "98元".
			tv_day.setText(abkBillListBean_list.get(position).getDayCount() + "天会员");
			tv_money.setText(abkBillListBean_list.get(position).getMoneyCount() + "元");
			return convertView;
		}
	}
}
