/*
 * Shows the service commitment text, read from the same settings endpoint as the rule page. A
 * background thread posts the stored token and phone and hands any non-empty body to the handler
 * as message 17. The handler checks the result code and, when it is "00", reads serviceCommitment
 * from the ABKSetUp object into the promise view. A null or empty body sends no message, so the
 * view stays as the layout set it.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.SetsBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务承诺
 * 
 */
public class Abke_Service_Promise_Activity extends Activity {
	private ImageButton btn_left;

	SetsBean sb;
	private TextView promise;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__service__promise);
		btn_left = (ImageButton) findViewById(R.id.iv_mine_message);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		promise = (TextView) findViewById(R.id.promise);
		// 获取网络
		new Thread(new Runnable() {
			public void run() {
				sendrequest();
			}
		}).start();

	}

	/**
	 * Created on the main thread, so handleMessage may update promise directly. Any result but "00"
	 * shows a toast and skips the switch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!jsonObject.optString("result").equals("00") && !jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Service_Promise_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if(jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_Service_Promise_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Reached when result is "00", or when the body failed to parse, since that exception
			// is only printed.
			switch (msg.what) {
			// 服务承诺
			case 17:
				try {
					// The body is parsed again here; if it is not valid JSON, this catch prints
					// the error and nothing is shown.
					JSONObject jsonObject = new JSONObject(result);
					JSONObject son = jsonObject.optJSONObject("ABKSetUp");
					sb = new SetsBean();
					sb.setServicecommitment(son.optString("serviceCommitment"));
					promise.setText(sb.getServicecommitment());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 
	 * 发送请求返回结果
	 * 
	 */
	private void sendrequest() {
		String token = UtilsShareprefence.Gettoken(this,
				"token");
		String phone = UtilsShareprefence.Getphone(this,
				"phone");
		String url = HttpUrls.ABK_RULER_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);

		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "personinfor-=-=->" + result);
			// An empty body sends nothing, so the handler never runs and no toast appears.
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
