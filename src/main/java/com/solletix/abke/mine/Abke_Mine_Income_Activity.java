/*
 * Shows the signed-in user's income on two switchable lists, daily income and income details,
 * under three summary figures. onCreate builds the views and adapters, then starts two background
 * POSTs to the same income endpoint, with type "1" and type "2". Each non-empty reply is posted to
 * the handler as message 17 or 18, which parses it, refills the matching row list and notifies
 * that list's adapter on the main thread. Daily rows with deposit type "2" show a button that
 * calls getApplyMoney, whose reply arrives as message 19. Taps on the two header layouts switch
 * which list is visible.
 */
package com.solletix.abke.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.IncomelistBean;
import com.solletix.abke.bean.UserIncomeBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_Mine_Income_Activity extends BaseActivity implements OnClickListener {

	private LinearLayout ll_1, ll_2; // 日收益||收益明细
	private ImageButton btn_left; // 返回
	private ListView lv_1,lv_2; // 日收益、、收益明细存放数据的ListView
	private ImageView iv_1, iv_2; // ListView对应的图标
	private TextView all_btn1, all_btn2; // 日收益||收益明细
	private TextView tv_total, tv_yidao, tv_rest; // 累积收益||已到账||余额
	MyAdapter_1 adapter_1;
	MyAdapter_2 adapter_2;
	/**
	 * Backing lists: the parsed top-level beans for each request type, and the row lists the two
	 * adapters read directly at draw time. Only the handler writes them, on the main thread, and
	 * it always clears them before refilling, so a repeated reply replaces rows instead of
	 * appending.
	 */
	private List<UserIncomeBean> userIncomeBean_list = new ArrayList<UserIncomeBean>();
	private List<UserIncomeBean> userIncomeBean_list2 = new ArrayList<UserIncomeBean>();
	private List<IncomelistBean> incomelistBean_list = new ArrayList<IncomelistBean>();
	private List<IncomelistBean> incomelistBean_list2 = new ArrayList<IncomelistBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__mine__income_);
		// initView must run before the requests start, because the handler uses the adapters and
		// text views as soon as a reply arrives.
		initView();
		// 调用网络请求方法，获取数据
		getMoney("1");
		// Both requests run at the same time on the pool, so messages 17 and 18 can arrive in
		// either order; each case touches only its own lists and adapter.
		getMoney("2");
	}

	public void initView() {
		// 存在数据的ListView
		lv_1 = (ListView) findViewById(R.id.lv_1);
		lv_2 = (ListView) findViewById(R.id.lv_2);
		// Adapters are attached while their lists are still empty, so both lists show no rows
		// until the handler fills them and calls notifyDataSetChanged.
		adapter_1 = new MyAdapter_1();
		lv_1.setAdapter(adapter_1);
		adapter_2 = new MyAdapter_2();
		lv_2.setAdapter(adapter_2);
		// 按钮LinearLayout
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);// 日收益
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);// 收益明细
		ll_1.setOnClickListener(this);// LinearLayout点击监听
		ll_2.setOnClickListener(this);

		// 日收益||收益明细
		all_btn1 = (TextView) findViewById(R.id.all_btn1);
		all_btn2 = (TextView) findViewById(R.id.all_btn2);
		// 累积收益||已到账||余额
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_yidao = (TextView) findViewById(R.id.tv_yidao);
		tv_rest = (TextView) findViewById(R.id.tv_rest);
		// ListView对应的图标
		iv_1 = (ImageView) findViewById(R.id.iv_1);// 日收益
		iv_2 = (ImageView) findViewById(R.id.iv_2);// 收益明细

		// 返回
		btn_left = (ImageButton) findViewById(R.id.iv_mine_back_left);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The two cases mirror each other: opaque black versus "#55000000" (black with partial
		// alpha) for the header text, selected versus normal icon, and one ListView VISIBLE with
		// the other GONE. initView sets none of these, so what shows before the first tap is
		// whatever the layout declares.
		switch (v.getId()) {
		case R.id.ll_1:
			// 点击日收益时文字改变颜色
			all_btn1.setTextColor(Color.parseColor("#000000"));
			all_btn2.setTextColor(Color.parseColor("#55000000"));
			// 点击日收益时图标改变
			iv_1.setBackgroundResource(R.drawable.coin_selected);
			iv_2.setBackgroundResource(R.drawable.mingx_normal);

			// 点击显示ListView 
			lv_1.setVisibility(View.VISIBLE);	
			lv_2.setVisibility(View.GONE);

			break;
		case R.id.ll_2:
			// 点击收益明细时文字改变颜色
			all_btn1.setTextColor(Color.parseColor("#55000000"));
			all_btn2.setTextColor(Color.parseColor("#000000"));
			// 点击收益明细时图标改变
			iv_1.setBackgroundResource(R.drawable.coin_normal);
			iv_2.setBackgroundResource(R.drawable.mingx_selected);

			// 点击ListView转换
			lv_1.setVisibility(View.GONE);
			lv_2.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 网络请求
	// 日收益、收益明细
	public void getMoney(final String type) {
		// The work runs on a pool thread. Token and phone are read from shared preferences there
		// and sent with the type. An IOException is only printed, and a null or empty reply posts
		// nothing, so in both cases the lists keep their previous rows and no toast appears.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Mine_Income_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Mine_Income_Activity.this, "phone");
				String url = HttpUrls.MYMONEY_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("type", type);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "personinfor-=-=->" + result);
					if (result != null && !"".equals(result)) {
						// Any type other than "1" is routed as message 18.
						if (type.equals("1")) {
							Message msg = handler.obtainMessage();
							msg.what = 17;// 日收益
							msg.obj = result;
							msg.sendToTarget();
						} else {
							Message msg = handler.obtainMessage();
							msg.what = 18;// 收益明细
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

	// 申请指定订单提成
	public void getApplyMoney(final String orderId) {
		// Posts the orderId to apply for its commission. Any non-empty reply becomes message 19,
		// and the handler shows success only for result "00".
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Mine_Income_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Mine_Income_Activity.this, "phone");
				String url = HttpUrls.APPLY_MONEY_URL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderId);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 19;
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
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views. Any reply code but "00", and a reply that is not a JSON object,
	 * show a toast and return before the switch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// This check runs for all three message types, so a failed apply request shows the
				// same toasts as a failed list load. optString returns "" for a missing "result"
				// key, which counts as failure here.
				if (!jsonObject.optString("result").equals("00") && !jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_Mine_Income_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Mine_Income_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Abke_Mine_Income_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Only a reply whose result is "00" reaches this switch.
			switch (msg.what) {
			case 17:
				// 请求日收益数据成功
				if (JsonPara.getUserIncon(result) == null && !"".equals(JsonPara.getUserIncon(result))){
					break;
				}
				// JsonPara.getUserIncon is called again here and parses the same string anew.
				userIncomeBean_list.clear();
				userIncomeBean_list.addAll(JsonPara.getUserIncon(result));

				// 设置累积收益，已到账，余额的值
				tv_total.setText(userIncomeBean_list.get(0).getTotalCount());
				tv_yidao.setText(userIncomeBean_list.get(0).getYesCount());
				tv_rest.setText(userIncomeBean_list.get(0).getNoCount());
				if (userIncomeBean_list.get(0).getIncomelistBean() == null && !"".equals(userIncomeBean_list.get(0).getIncomelistBean())){
					break;
				}
				incomelistBean_list.clear();
				incomelistBean_list.addAll(userIncomeBean_list.get(0).getIncomelistBean());
				// notifyDataSetChanged makes lv_1 read getCount and getView again from the
				// refilled list.
				adapter_1.notifyDataSetChanged();
				break;
			case 18:
				// 请求收益明细数据成功
				if (JsonPara.getUserIncon(result) == null && !"".equals(JsonPara.getUserIncon(result))){
					break;
				}
				// Same steps as case 17, but without the summary figures; only the first bean's
				// row list feeds adapter_2.
				userIncomeBean_list2.clear();
				userIncomeBean_list2.addAll(JsonPara.getUserIncon(result));
				if (userIncomeBean_list2.get(0).getIncomelistBean() == null && !"".equals(userIncomeBean_list2.get(0).getIncomelistBean())){
					break;
				}
				incomelistBean_list2.clear();
				incomelistBean_list2.addAll(userIncomeBean_list2.get(0).getIncomelistBean());
				adapter_2.notifyDataSetChanged();
				break;
			case 19:
				// 申请订单提成
				Toast.makeText(Abke_Mine_Income_Activity.this, "提交申请成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	// 日收益
	class MyAdapter_1 extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the live list size. The list changes only on the main thread, right before
			// notifyDataSetChanged, so the count and the rows stay in step.
			return incomelistBean_list != null ? incomelistBean_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return incomelistBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// ListView recycles row views, so the button visibility, the listener and every text
			// are set again on each call; otherwise a reused row would keep values from its
			// earlier position.
			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_Mine_Income_Activity.this).inflate(R.layout.activity_incom, null);
			}
			Button btn_jiesuan = (Button)convertView.findViewById(R.id.btn_jiesuan);
			
			// Only deposit type "2" shows the settle button; every other value hides it.
			if (incomelistBean_list.get(position).getDeposidType().equals("2")) {
				btn_jiesuan.setVisibility(View.VISIBLE);
			}else {
				btn_jiesuan.setVisibility(View.GONE);
			}
			
			
			// A new listener is attached on every bind and captures this position; on a tap it
			// reads the order ID from the list at that position at tap time.
			btn_jiesuan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getApplyMoney(incomelistBean_list.get(position).getOrderId());
					
				}
			});
			
			TextView tv_order = (TextView) convertView.findViewById(R.id.tv_order);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			TextView tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			
			tv_order.setText(incomelistBean_list.get(position).getOrderId());
			tv_name.setText(incomelistBean_list.get(position).getNickName());
			// The amount string is parsed as a BigDecimal, rounded half-up to two places, then
			// turned into a double before "元" is appended, so trailing zeros drop: "12.345" shows
			// "12.35元" and "12.0" shows "12.0元". A null or empty amount clears the text.
			if (incomelistBean_list.get(position).getDepositMoney() != null && !"".equals(incomelistBean_list.get(position).getDepositMoney())){
				BigDecimal bg = new BigDecimal(incomelistBean_list.get(position).getDepositMoney());
				tv_money.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
			}else {
				tv_money.setText("");
			}
			tv_pay.setText(incomelistBean_list.get(position).getCenter());

			return convertView;
		}

	}

	// 收益明细
	class MyAdapter_2 extends BaseAdapter {

		@Override
		public int getCount() {
			return incomelistBean_list2 != null ? incomelistBean_list2.size() : 0;
			
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same recycling as MyAdapter_1, with the second row layout and no button; amounts
			// come from getIncomeMoney and are rounded the same way.
			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_Mine_Income_Activity.this).inflate(R.layout.activity_incom2, null);
			}
			TextView tv_order = (TextView) convertView.findViewById(R.id.tv_order);
			TextView tv_person = (TextView) convertView.findViewById(R.id.tv_person);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			tv_order.setText(incomelistBean_list2.get(position).getOrderId());
			tv_person.setText(incomelistBean_list2.get(position).getNickName());
			if (incomelistBean_list2.get(position).getIncomeMoney() != null && !"".equals(incomelistBean_list2.get(position).getIncomeMoney())){
				BigDecimal bg = new BigDecimal(incomelistBean_list2.get(position).getIncomeMoney());
				tv_count.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
			}else {
				tv_count.setText("");
			}
			tv_time.setText(incomelistBean_list2.get(position).getCreateTime());
			
			return convertView;
		}
		
	}	

}
