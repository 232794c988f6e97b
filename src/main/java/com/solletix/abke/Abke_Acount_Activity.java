/*
 * Screen for placing a labour order: six text fields are read, and a live total is kept as workers
 * × days × unit price. Submission first checks that every field is non-empty. It then posts the
 * fields plus the computed total from a ThreadPool worker. The server's "result" code comes back
 * to the UI thread through the handler, which either closes the screen or shows a toast.
 */
package com.solletix.abke;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.ThreadPool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计工订单：地址、上门时间、工人数量、天数、工价、描述，合计 = 人数 × 天数 × 工价
 */
public class Abke_Acount_Activity extends Activity {
	private EditText et_address, et_time, et_count, et_days, et_price, et_description;
	private TextView tv_total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__acount_);
		findViewById(R.id.jg_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_address = (EditText) findViewById(R.id.jg_address);
		et_time = (EditText) findViewById(R.id.jg_time);
		et_count = (EditText) findViewById(R.id.jg_count);
		et_days = (EditText) findViewById(R.id.jg_days);
		et_price = (EditText) findViewById(R.id.jg_price);
		et_description = (EditText) findViewById(R.id.jg_description);
		tv_total = (TextView) findViewById(R.id.jg_total);
		// One watcher is shared by the count, days and price fields, so editing any of them
		// recomputes the total. Address, time and description do not affect it.
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				tv_total.setText(total());
			}
		};
		et_count.addTextChangedListener(watcher);
		et_days.addTextChangedListener(watcher);
		et_price.addTextChangedListener(watcher);
		findViewById(R.id.jg_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = null;
				// The checks run in field order and report only the first empty field. For
				// example, if both time and count are empty, only the time prompt is shown.
				if ("".equals(text(et_address))) {
					message = "请输入施工地址";
				} else if ("".equals(text(et_time))) {
					message = "请输入上门时间";
				} else if ("".equals(text(et_count))) {
					message = "请输入工人数量";
				} else if ("".equals(text(et_days))) {
					message = "请输入工作天数";
				} else if ("".equals(text(et_price))) {
					message = "请输入工价";
				} else if ("".equals(text(et_description))) {
					message = "请输入工作描述";
				}
				if (message != null) {
					Toast.makeText(Abke_Acount_Activity.this, message, Toast.LENGTH_SHORT).show();
					return;
				}
				// The request runs off the UI thread. Its outcome returns only through the
				// handler, never directly to this listener.
				ThreadPool.threadPool(new Runnable() {
					@Override
					public void run() {
						sendrequest();
					}
				});
			}
		});
	}

	/**
	 * Trimmed text, so a field holding only spaces counts as empty in every check.
	 */
	private static String text(EditText et) {
		return et.getText().toString().trim();
	}

	/**
	 * Example: count "2", days "3", price "150.50" gives 6 × 150.50 = 903.00, which
	 * stripTrailingZeros and toPlainString turn into "903". An empty or non-numeric field makes
	 * new BigDecimal throw, and the total shows "".
	 */
	private String total() {
		try {
			return new BigDecimal(text(et_count)).multiply(new BigDecimal(text(et_days)))
					.multiply(new BigDecimal(text(et_price))).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there. "00" toasts and
	 * finishes, "03" shows the login toast, and anything else, including a null obj, shows the
	 * network toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if ("00".equals(result)) {
				Toast.makeText(Abke_Acount_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if ("03".equals(result)) {
				Toast.makeText(Abke_Acount_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Abke_Acount_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	};

	private void sendrequest() {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", UtilsShareprefence.Gettoken(this, "token"));
		parms.put("userPhone", UtilsShareprefence.Getphone(this, "phone"));
		parms.put("orderAddress", text(et_address));
		parms.put("approachCreate", text(et_time));
		parms.put("userCount", text(et_count));
		parms.put("dayCount", text(et_days));
		parms.put("userPrcie", text(et_price));
		parms.put("description", text(et_description));
		// The total is recomputed from the field texts at send time rather than read from
		// tv_total.
		parms.put("orderCountPrice", total());
		// The message is obtained before the try and sent after it. A network or JSON failure
		// therefore still reaches the handler, with obj left null, which falls into the generic
		// error toast.
		Message msg = handler.obtainMessage();
		try {
			String str = HttpUtils.getInstance().getHtmlPostResult(HttpUrls.TEC_ORDER__URL, parms);
			Log.i("TEST", "jg-=-=>" + str);
			msg.obj = new JSONObject(str).optString("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
