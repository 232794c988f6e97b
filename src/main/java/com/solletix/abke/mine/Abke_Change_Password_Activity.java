/*
 * Resets the account password using an SMS verification code. Tapping the_code runs sendCode,
 * which starts a countdown on mHandler and, on a worker thread, generates a six-character code,
 * stores it in code and sends it to the typed number. Tapping comit validates the fields on the
 * main thread, including that the typed code equals code. sendrequest then runs on a worker
 * thread, checks that both passwords match and posts the phone with the MD5 of the new password.
 * The field second is shared by sendCode and mHandler and blocks repeat sends while a countdown
 * runs.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.BussinessUtil;
import com.solletix.abke.Utils.HTTPUTILS;
import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.MyHttpUtil;
import com.solletix.abke.Utils.ParamsUtil;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 *
 */
public class Abke_Change_Password_Activity extends Activity {
	private ImageButton btn_left;
	private EditText phone;
	private EditText edit_conde;
	private EditText newpass;
	private EditText aginpass;
	private Button comit;
	private TextView the_code;
	/**
	 * Holds the last generated verification code; the sendCode worker thread writes it and the
	 * submit check reads it.
	 */
	private String code ="a";
	/**
	 * Drives the resend countdown on the main thread. FIRST_SEND_CODE sets the disabled background
	 * and falls through to MSG_SEND_CODE. That case shows the seconds left, decrements second and
	 * posts itself again after 1000 ms. At zero it restores the label and background, resets
	 * second to MAX_SECOND and re-enables clicks. Example: starting from 50, the label counts 50
	 * down to 1 over about 50 s and then resets.
	 */
	private Handler mHandler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FIRST_SEND_CODE:
				the_code.setBackgroundResource(R.drawable.bg_code_disabled);
			case MSG_SEND_CODE:
				if (second > 0) {
					the_code.setText(second + "秒后重发");
					second--;
					mHandler.sendEmptyMessageDelayed(MSG_SEND_CODE, 1000);
				} else {
					the_code.setText("获取验证码");
					the_code.setBackgroundResource(R.drawable.bg_code_abled);
					second = MAX_SECOND;
					the_code.setClickable(true);
				}
				break;
			// Shows msg.obj as a toast, so any sender must attach a non-null object.
			case ERROR:
				Toast.makeText(Abke_Change_Password_Activity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	private static final int FIRST_SEND_CODE = 0x04;
	private static final int ERROR = 0x05;
	private static final int MSG_SEND_CODE = 0x02;
	/**
	 * MAX_SECOND is a compile-time constant, so this initializer reads 50 even though the constant
	 * is declared below it.
	 */
	private int second = MAX_SECOND;
	private static final int MAX_SECOND = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__change__password_);
		btn_left = (ImageButton) findViewById(R.id.iv_pass_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		edit_conde =(EditText)findViewById(R.id.edit_conde);
		phone =(EditText)findViewById(R.id.setting_phone);
		newpass =(EditText)findViewById(R.id.setting_newpassword);
		aginpass =(EditText)findViewById(R.id.setting_aginpassword);
		comit =(Button)findViewById(R.id.setting_comit);
		the_code =(TextView)findViewById(R.id.the_code);
		
		comit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in this order and only the first failing one shows a toast. The
				// worker thread starts only when every field is filled and the typed code matches
				// code.
				if (phone.getText().toString()==null||"".equals(phone.getText().toString())) {
					Toast.makeText(Abke_Change_Password_Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					
				}else if(edit_conde.getText().toString()==null||"".equals(edit_conde.getText().toString())){
					Toast.makeText(Abke_Change_Password_Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				}else if(newpass.getText().toString()==null||"".equals(newpass.getText().toString())){
					Toast.makeText(Abke_Change_Password_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else if(aginpass.getText().toString()==null||"".equals(aginpass.getText().toString())){
					Toast.makeText(Abke_Change_Password_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else if(!code.equals(edit_conde.getText().toString())){
					Toast.makeText(Abke_Change_Password_Activity.this, "验证码错误，请重新获取", Toast.LENGTH_SHORT).show();
				}else{
					new Thread(new Runnable() {
						
					@Override
					public void run() {
						sendrequest();
					}
				}).start();
					
				}
			}
		});
		
		the_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendCode();
			}
		});
	}
/**
 * Runs on the worker thread, so every toast goes through runOnUiThread. The phone sent is the
 * typed one, trimmed.
 */
private void sendrequest() {
		String thephone =phone.getText().toString().trim();
		String token =UtilsShareprefence.Gettoken(Abke_Change_Password_Activity.this, "token");
		String the_phone =UtilsShareprefence.Getphone(Abke_Change_Password_Activity.this, "phone");
		String urls =HttpUrls.FIND_PASS_URL;
		String newpassword = newpass.getText().toString().trim();
		String againpassword = aginpass.getText().toString().trim();
		// Both passwords are compared after trimming; a mismatch stops before any request is made.
		if(!newpassword.equals(againpassword)){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(Abke_Change_Password_Activity.this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		Map<String,Object> parms = new HashMap<>();
        parms.put("token", token);
        parms.put("phone", thephone);
		parms.put("type", "2");
		// Only the MD5 digest of the new password is sent, and type is fixed at 2.
		parms.put("newpassword", Md5Utils.getMd5Code(newpassword, "UTF-8"));
		try {
			String response =HTTPUTILS.SendPost(urls, parms);
			JSONObject json =new JSONObject(response);
			Log.i("TEST", "===========" + response);
			String result =json.getString("result");
			// 00 closes the screen, while 01 and 03 show toasts; any other code does nothing. A
			// JSONException is only printed.
			if("00".equals(result)){
				finish();
			}else if("01".equals(result)){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(Abke_Change_Password_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
						
					}
				});
				
			}else if("03".equals(result)){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(Abke_Change_Password_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	private void sendCode() {
		// second equals MAX_SECOND only when no countdown is running, so taps during a countdown
		// are ignored.
		if (second == MAX_SECOND) {
			the_code.setClickable(false);
			mHandler.sendEmptyMessage(FIRST_SEND_CODE);
			new Thread() {
				public void run() {
					super.run();
					try {
						String phone = Abke_Change_Password_Activity.this.phone.getText().toString().trim();
						int res = -1;
						// res stays -1 unless a send happens, so an invalid number also reaches
						// the later failure toast.
						if (ParamsUtil.isPhoneNumberValid(phone)) {
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("appId", "YOUR_APP_ID");
							params.put("to", phone);
							params.put("templateId", "11233");
							// Stored before the send, so the submit check compares the typed code
							// against this value.
							code = BussinessUtil.generateCode(6);
							params.put("param", code + ",30");
							res = MyHttpUtil.getInstance().sendPhoneCode(
									params);
							Log.i("TEST", "11111111" + res);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(Abke_Change_Password_Activity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
								}
							});
							Log.i("TEST", "222222222" + res);
						}
						// The countdown keeps running whatever the outcome; only a res of 0 skips
						// the failure toast. Exceptions are logged under the tag error.
						if (res == 0) {
							Log.i("TEST", "333333333" + res);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(Abke_Change_Password_Activity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
								}
							});
							Log.i("TEST", "444444444" + res);
						}
					} catch (Exception e) {
						Log.i("error", e.toString());
					}
				};
			}.start();
		}
	}
}
