/*
 * Shows the user notice text fetched from the server. onCreate starts a plain Thread that calls
 * sendrequest, which posts token and userPhone and passes a non-empty reply to handler as what 17;
 * handler checks the result code, then puts the userInformation field of the reply's ABKSetUp
 * object into the text view.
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
 * 用户须知
 * 
 */
public class User_Hava_ToKnow_Activity extends Activity {
	private ImageButton btn_left;

	/**
	 * Only carries the notice text from the parsed reply to the view.
	 */
	SetsBean sb;
	private TextView toknow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user__hava__to_know_);
		btn_left = (ImageButton) findViewById(R.id.iv_toknow_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		toknow = (TextView) findViewById(R.id.tv_toknow);
		// 获取网络
		new Thread(new Runnable() {
			public void run() {
				// Network work runs off the main thread here; the reply comes back through
				// handler.
				sendrequest();
			}
		}).start();

	}

	/**
	 * Built during activity construction on the main thread, so it runs on the main looper and may
	 * set the text view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Stricter than the other screens: any code other than "00" or "03", e.g. "02",
				// ends with the network error, and "03" ends with the login-elsewhere notice.
				if (!jsonObject.optString("result").equals("00") && !jsonObject.optString("result").equals("03")) {
					Toast.makeText(User_Hava_ToKnow_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if(jsonObject.optString("result").equals("03")){
					Toast.makeText(User_Hava_ToKnow_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			// 用户须知
			case 17:
				try {
					// The reply is parsed a second time here; only userInformation inside ABKSetUp
					// is used and other fields are ignored.
					JSONObject jsonObject = new JSONObject(result);
					JSONObject son = jsonObject.optJSONObject("ABKSetUp");
					sb = new SetsBean();
					sb.setUserInformation(son.optString("userInformation"));
					toknow.setText(sb.getUserInformation());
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
		// Runs on the worker thread; an IOException is only printed and an empty reply sends no
		// message, so the text view stays as the layout set it.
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
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				// 17 is the only case handler acts on.
				msg.what = 17;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
