/*
 * Logs a user in with phone and password. The password is MD5-hashed and POSTed from a background
 * thread, and the reply, or an empty string on failure, reaches the handler as what 17. The
 * handler re-enables the button, turns result codes "01", "02" and "03" into toasts, and otherwise
 * reads "abkuerinfo" into a UserBean. It then saves the user, password and login state "1" to
 * preferences and opens the main screen. If the saved state is already "1", onCreate fills in the
 * saved password and logs in by itself.
 */
package com.solletix.abke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.UserBean;
import com.solletix.abke.mine.Abke_Change_Password_Activity;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_Login_Activity extends BaseActivity {

	EditText et_phone_number;
	EditText et_password;
	Button btnLogin;
	TextView to_regist;
	private TextView forget;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private UserBean user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the__abke__login_);
		initUI();
		setlistener();

		forget = (TextView) findViewById(R.id.f_forget);

		// The last saved phone number is prefilled.
		et_phone_number.setText(UtilsShareprefence.Getphone(Abke_Login_Activity.this, "phone"));
		// 忘记密码的点击事件
		forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Abke_Login_Activity.this, Abke_Change_Password_Activity.class);
				startActivity(intent);
			}
		});

		// 注册的点击事件
		to_regist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Abke_Login_Activity.this,
						Abke_Regiter_Activity.class);
				startActivity(intent);
			}
		});

		// Automatic login happens only when the saved state is "1", which the handler writes after
		// a successful login.
		if (UtilsShareprefence.GetloginState(Abke_Login_Activity.this, "a").equals("1")) {
			et_password.setText(UtilsShareprefence.GetMypass(Abke_Login_Activity.this, "a"));
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// trim() never returns null, so only the two emptiness checks decide whether
					// the request is sent.
					if (et_phone_number.getText().toString().trim() != null
							&& et_password.getText().toString().trim() != null
							&&!"".equals(et_phone_number.getText().toString().trim())
							&&!"".equals(et_password.getText().toString().trim())) {
						// Views change on the UI thread only
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The button is disabled so a tap cannot start a second login; the
								// handler turns it back on.
								btnLogin.setEnabled(false);
							}
						});
						SendPostRequest();
					}else{
						// Toasts need the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(Abke_Login_Activity.this, "请输入账号或密码", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Runs off the UI thread. A null or empty reply and an IOException both post an empty string
	 * as what 17; the handler then fails to parse "" and shows the network-error toast while
	 * re-enabling the button.
	 */
	private void SendPostRequest() {

		String url = HttpUrls.LOGIN_URL;
		String phone = et_phone_number.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("phone", phone);
		// The trimmed password is hashed as UTF-8 bytes before sending.
		parms.put("password", Md5Utils.getMd5Code(password,"UTF-8"));
		try {
			String str = HttpUtils.getInstance().getPostResult(url, parms);
			// The response carries the session token, so it is not logged
			Log.i("TEST", "login-=->" + (str != null ? "received" : "null"));
			if (str != null && !"".equals(str)) {
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = str;
				msg.sendToTarget();
			} else {
				// the handler turns the button back on and shows the failure, as for a "01" reply
				handler.obtainMessage(17, "").sendToTarget();
			}
		} catch (IOException e) {

			e.printStackTrace();
			handler.obtainMessage(17, "").sendToTarget();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The button is enabled first, so every early return below still leaves it usable.
			btnLogin.setEnabled(true);
			String str = (String) msg.obj;
			JSONObject json;
			try {
				json = new JSONObject(str);
				// Any other code falls through to reading the user, including a missing "result",
				// which optString returns as "".
				if (json.optString("result").equals("01")) {
					Toast.makeText(Abke_Login_Activity.this, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (json.optString("result").equals("03")) {
					Toast.makeText(Abke_Login_Activity.this,
							"您的账号已在其他地方登陆，请退出重新登陆",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (json.optString("result").equals("02")) {
					Toast.makeText(Abke_Login_Activity.this, "账号或密码错误，请重新输入！",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Abke_Login_Activity.this, "网络连接异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				return;
			}
			switch (msg.what) {
			case 17:
				try {
					// If "abkuerinfo" is missing or not an object, a JSONException is thrown and
					// the network-error toast is shown.
					JSONObject son = new JSONObject(str).getJSONObject("abkuerinfo");
					user = new UserBean();
					user.setPhone(son.optString("phone"));
					user.setToken(son.optString("token"));
					user.setIsABK(son.optString("isAbk"));
					user.setIsmember(son.optString("isMember"));
					user.setMemberEndcreatetime(son.optString("memberEndCreateTime"));
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Abke_Login_Activity.this, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				}
			
				UtilsShareprefence.WriteUser(Abke_Login_Activity.this, user);
				// The password is saved as typed, untrimmed and unhashed; together with state "1"
				// it is what auto-login refills on the next start.
				UtilsShareprefence.WriteMypass(Abke_Login_Activity.this, et_password.getText().toString());
				UtilsShareprefence.WriteloginState(Abke_Login_Activity.this, "1");
				Intent intent = new Intent(Abke_Login_Activity.this,
						The_Abke_MainActivity.class);
				startActivity(intent);
				// The login screen is finished so that back from the main screen does not return
				// to it.
				finish();

				break;

			default:
				break;
			}
		};
	};

	private void initUI() {
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_password = (EditText) findViewById(R.id.et_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		to_regist = (TextView) findViewById(R.id.to_regist);

	}

	private void setlistener() {
		et_password.setOnClickListener(onClickListener);
		et_phone_number.setOnClickListener(onClickListener);
		btnLogin.setOnClickListener(onClickListener);
		// to_regist's listener is replaced later in onCreate by the one that opens registration,
		// since a view keeps only its last click listener. Only btn_login is handled here; the
		// other ids fall through to default.
		to_regist.setOnClickListener(onClickListener);

	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				// The button is disabled before the thread starts, and the handler's first step
				// re-enables it.
				btnLogin.setEnabled(false);
				Log.i("TEST", "btnLogin-=-=>");
				new Thread(new Runnable() {
					@Override
					public void run() {
						SendPostRequest();
					}
				}).start();

				break;
			
			default:
				break;
			}
		}
	};

}
