/*
 * Registration screen. One button requests an SMS code for the typed phone on a new thread; the
 * locally generated code is remembered only if the send call returns 0. The submit button
 * validates the fields in order, including a match against that remembered code. It then posts
 * phone, MD5 password and invite code on another thread, and results are reported by posting
 * toasts back to the UI thread.
 */
package com.solletix.abke;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.BussinessUtil;
import com.solletix.abke.Utils.HTTPUTILS;
import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.MyHttpUtil;
import com.solletix.abke.Utils.ParamsUtil;
import com.solletix.abke.newDemo.HttpUrls;

/**
 * 注册：手机号、短信验证码、两次密码、邀请码（选填）
 */
public class Abke_Regiter_Activity extends BaseActivity {
	private EditText phone;
	private EditText edit_conde;
	private EditText password;
	private EditText aginpassword;
	private EditText invite;
	private TextView the_code;
	/**
	 * Holds the last code whose send returned 0. It stays null until then, and it is what the
	 * typed code is compared against on submit.
	 */
	private String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_regiter);
		phone = (EditText) findViewById(R.id.regist_phone);
		edit_conde = (EditText) findViewById(R.id.regist_code);
		password = (EditText) findViewById(R.id.regist_password);
		aginpassword = (EditText) findViewById(R.id.regist_aginpassword);
		invite = (EditText) findViewById(R.id.regist_invite);
		the_code = (TextView) findViewById(R.id.regist_send_code);
		findViewById(R.id.regist_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		the_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String thephone = phone.getText().toString().trim();
				if (!ParamsUtil.isPhoneNumberValid(thephone)) {
					Toast.makeText(Abke_Regiter_Activity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled while a send is in flight to block repeat taps. The runOnUiThread block
				// below re-enables it whether or not the send worked.
				the_code.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("appId", "YOUR_APP_ID");
							params.put("to", thephone);
							params.put("templateId", "11233");
							// The code is generated on the device and only embedded in params; the
							// send call's return value decides whether it is kept.
							String newcode = BussinessUtil.generateCode(6);
							params.put("param", newcode + ",30");
							if (MyHttpUtil.getInstance().sendPhoneCode(params) == 0) {
								code = newcode;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// UI work must happen on the main thread, so the re-enable and the toast
						// are posted rather than run on this worker.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								the_code.setClickable(true);
								Toast.makeText(Abke_Regiter_Activity.this, code == null ? "请检查手机号码是否正确" : "验证码已发送",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}).start();
			}
		});
		findViewById(R.id.regist_comit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failure is shown: empty phone, phone
				// format, empty code, wrong code, empty password, mismatched repeat.
				String thephone = phone.getText().toString().trim();
				String pass = password.getText().toString().trim();
				if ("".equals(thephone)) {
					Toast.makeText(Abke_Regiter_Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (!ParamsUtil.isPhoneNumberValid(thephone)) {
					Toast.makeText(Abke_Regiter_Activity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
				} else if ("".equals(edit_conde.getText().toString().trim())) {
					Toast.makeText(Abke_Regiter_Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (!edit_conde.getText().toString().trim().equals(code)) {
					Toast.makeText(Abke_Regiter_Activity.this, "验证码错误，请重新获取", Toast.LENGTH_SHORT).show();
				} else if ("".equals(pass)) {
					Toast.makeText(Abke_Regiter_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (!pass.equals(aginpassword.getText().toString().trim())) {
					Toast.makeText(Abke_Regiter_Activity.this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					final Map<String, Object> parms = new HashMap<String, Object>();
					parms.put("phone", thephone);
					// The password leaves the device only as its lowercase MD5 hex. The invite
					// field may be sent as "".
					parms.put("password", Md5Utils.getMd5Code(pass, "UTF-8"));
					parms.put("restCode", invite.getText().toString().trim());
					new Thread(new Runnable() {
						@Override
						public void run() {
							register(parms);
						}
					}).start();
				}
			}
		});
	}

	/**
	 * Runs on the worker thread. "00" shows success and finishes, and "02" reports the phone as
	 * taken. Any other code, or an exception from the request or JSON parsing, shows the network
	 * toast.
	 */
	private void register(Map<String, Object> parms) {
		try {
			String result = new JSONObject(HTTPUTILS.SendPostHTML(HttpUrls.ZHUCE_URL, parms)).optString("result");
			if ("00".equals(result)) {
				show("注册成功");
				finish();
			} else if ("02".equals(result)) {
				show("该手机号已注册");
			} else {
				show("网络连接异常，请稍后再试");
			}
		} catch (Exception e) {
			e.printStackTrace();
			show("网络连接异常，请稍后再试");
		}
	}

	/**
	 * Lets register, which runs off the UI thread, show toasts by posting them to the main thread.
	 */
	private void show(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Abke_Regiter_Activity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
