/*
 * Submits a complaint or suggestion. The submit button rejects empty text on the main thread, then
 * starts a worker thread that runs sendrequest. sendrequest posts the stored token and phone with
 * the trimmed text and reads the result code from the JSON reply. It reports through toasts posted
 * with runOnUiThread and closes the screen on success.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投诉与建议
 *
 */
public class Abke_ComplaintOrAdvice_Activity extends Activity {
	private ImageButton btn_left;
	private Button  comit;
	private EditText advice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__complaint_or_advice_);
		btn_left = (ImageButton) findViewById(R.id.iv_advice_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		comit =(Button)findViewById(R.id.advice_comit);
		advice =(EditText)findViewById(R.id.adavice);
		comit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check uses the untrimmed text, so text made only of spaces passes here and
				// is sent trimmed to empty.
				if (advice.getText().toString()==null||"".equals(advice.getText().toString())) {
					Toast.makeText(Abke_ComplaintOrAdvice_Activity.this, "请填写建议", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						sendrequest();
					}
				}).start();
			}
		});
	}
	private void sendrequest() {
		String token =UtilsShareprefence.Gettoken(Abke_ComplaintOrAdvice_Activity.this, "token");
		String phone =UtilsShareprefence.Getphone(Abke_ComplaintOrAdvice_Activity.this, "phone");
		String adv =advice.getText().toString().trim();
		String url =HttpUrls.TOUSU_URL;
		Map<String,Object> parms = new HashMap<>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("complatintText", adv);
		String response;
		try {
			response = HttpUtils.getInstance().getPostResult(url,parms);
			Log.i("TEST", "===========" + response);
			System.out.println(response);
			// getString throws if result is missing, and the catch below turns that into the
			// network toast.
			JSONObject jsonObject =new JSONObject(response);
			String result =jsonObject.getString("result");
			// 00 shows the success toast and closes the screen, and 01 and 03 show their own
			// toasts; any other code leaves the screen unchanged.
			if(result.equals("00")){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Abke_ComplaintOrAdvice_Activity.this, "提交成功",
								Toast.LENGTH_SHORT).show();
					}
				});
				// finish runs on the worker thread right after the toast is queued, not after the
				// toast appears.
				finish();
			}else if(result.equals("01")){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Abke_ComplaintOrAdvice_Activity.this, "网络连接异常，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				});

			}else if(result.equals("03")){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Abke_ComplaintOrAdvice_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Abke_ComplaintOrAdvice_Activity.this, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
