/*
 * Screen for an all-inclusive curtain order. One row with a count field is built per entry of the
 * application's curtain map of name to unit price. Editing any count recomputes the total, the sum
 * of price × count. Submission requires address, time and every count to be filled. The order,
 * with a per-curtain JSON list, is then posted from a ThreadPool worker. On a "00" result the
 * handler broadcasts ACTION_NAME and finishes.
 */
package com.solletix.abke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.ThreadPool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全包订单：所选窗帘的数量、安装地址、上门时间，提交后关闭窗帘选择页
 */
public class Abke_All_inclusives_Activity extends Activity {
	private EditText et_address, et_time;
	private TextView tv_total;
	private Map<String, String> map;
	/**
	 * Insertion-ordered, so validation, the total and curtainList all follow the order in which
	 * rows were added to the screen.
	 */
	private Map<String, EditText> counts = new LinkedHashMap<String, EditText>();
	private String ACTION_NAME = "qwer";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__all_inclusives_);
		findViewById(R.id.qb_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_address = (EditText) findViewById(R.id.qb_address);
		et_time = (EditText) findViewById(R.id.qb_time);
		tv_total = (TextView) findViewById(R.id.qb_total);
		LinearLayout ll_curtains = (LinearLayout) findViewById(R.id.ll_curtains);
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				tv_total.setText(total());
			}
		};
		// Each key is a curtain name and each value its unit price as a string. subtotal later
		// parses that value with new BigDecimal, so it must be numeric.
		map = abkeApplication.getInstance().getcurtainmap();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			View row = LayoutInflater.from(this).inflate(R.layout.adapter_curtain_count, null);
			((TextView) row.findViewById(R.id.tv_name)).setText(entry.getKey());
			((TextView) row.findViewById(R.id.tv_price)).setText(entry.getValue() + "元/套  ");
			EditText et_count = (EditText) row.findViewById(R.id.et_count);
			et_count.addTextChangedListener(watcher);
			// Keys come from the map's own keys, so there is exactly one count field per curtain.
			counts.put(entry.getKey(), et_count);
			ll_curtains.addView(row);
		}
		// Sets the starting total before any edit. With all counts empty, or no curtains at all,
		// it shows "0".
		tv_total.setText(total());
		findViewById(R.id.qb_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(et_address.getText().toString().trim())) {
					Toast.makeText(Abke_All_inclusives_Activity.this, "请输入安装地址", Toast.LENGTH_SHORT).show();
					return;
				}
				if ("".equals(et_time.getText().toString().trim())) {
					Toast.makeText(Abke_All_inclusives_Activity.this, "请输入上门时间", Toast.LENGTH_SHORT).show();
					return;
				}
				// Every count must be non-empty, and the first empty one stops submission. A count
				// of "0" passes.
				for (EditText et_count : counts.values()) {
					if ("".equals(et_count.getText().toString().trim())) {
						Toast.makeText(Abke_All_inclusives_Activity.this, "请输入窗帘数量", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				ThreadPool.threadPool(new Runnable() {
					@Override
					public void run() {
						sendrequest();
					}
				});
			}
		});
	}

	/** 合计：各窗帘单价 × 数量之和 */
	private String total() {
		// Example: prices "120" and "85.5" with counts "2" and empty give 240 + 0, displayed as
		// "240".
		BigDecimal sum = BigDecimal.ZERO;
		for (Map.Entry<String, EditText> entry : counts.entrySet()) {
			sum = sum.add(subtotal(entry.getKey(), entry.getValue().getText().toString().trim()));
		}
		return sum.stripTrailingZeros().toPlainString();
	}

	private BigDecimal subtotal(String name, String count) {
		// An empty count contributes zero instead of making BigDecimal throw.
		return "".equals(count) ? BigDecimal.ZERO : new BigDecimal(map.get(name)).multiply(new BigDecimal(count));
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if ("00".equals(result)) {
				Toast.makeText(Abke_All_inclusives_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
				// Sent only on success and before finish, so listeners learn of the order while
				// this activity is still finishing.
				sendBroadcast(new Intent(ACTION_NAME));
				finish();
			} else if ("03".equals(result)) {
				Toast.makeText(Abke_All_inclusives_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Abke_All_inclusives_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	};

	private void sendrequest() {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", UtilsShareprefence.Gettoken(this, "token"));
		parms.put("userPhone", UtilsShareprefence.Getphone(this, "phone"));
		parms.put("orderAddress", et_address.getText().toString().trim());
		parms.put("approachCreate", et_time.getText().toString().trim());
		parms.put("orderCountPrice", total());
		// Obtained outside the try, so the handler always receives a message; on any exception obj
		// stays null and the network toast is shown.
		Message msg = handler.obtainMessage();
		try {
			// Built inside the try, so a JSONException from put takes the same failure path as the
			// HTTP call.
			JSONArray curtainList = new JSONArray();
			for (Map.Entry<String, EditText> entry : counts.entrySet()) {
				String count = entry.getValue().getText().toString().trim();
				JSONObject curtain = new JSONObject();
				curtain.put("curtainName", entry.getKey());
				// curtainType carries this curtain's subtotal. For example, price 120 with count
				// "2" sends "240", while price and count are sent as their raw strings.
				curtain.put("curtainType", subtotal(entry.getKey(), count).stripTrailingZeros().toPlainString());
				curtain.put("price", map.get(entry.getKey()));
				curtain.put("count", count);
				curtainList.put(curtain);
			}
			parms.put("curtainList", curtainList);
			String str = HttpUtils.getInstance().getHtmlPostResult(HttpUrls.QB_ORDER__URL, parms);
			Log.i("TEST", "qb-=-=>" + str);
			msg.obj = new JSONObject(str).optString("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
