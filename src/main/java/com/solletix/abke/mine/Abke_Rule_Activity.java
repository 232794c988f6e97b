/*
 * Shows the rule text from the settings endpoint. onCreate starts a thread that runs sendrequest,
 * which posts the stored token and phone. It reads abkAmpang from the ABKSetUp object and posts it
 * to the rule view.
 */
package com.solletix.abke.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.SetsBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 规则设置页面
 * 
 */
public class Abke_Rule_Activity extends BaseActivity {
	private ImageButton btn_left;
	private TextView rule;

	private TextView textView1;

	private SetsBean sb;// bean对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the__abke__rule_);
		// 返回
		btn_left = (ImageButton)findViewById(R.id.iv_rule_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rule = (TextView) findViewById(R.id.tv_rule);
		textView1 = (TextView) findViewById(R.id.textView1);

		// 发送请求规则详情
		new Thread(new Runnable() {
			// The network call blocks, so it runs off the main thread.
			public void run() {
				sendrequest();
			}
		}).start();

	}

	/**
	 * 
	 * 获取规则数据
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
			String response = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "responce" + response);
			JSONObject json = new JSONObject(response);
			// Result codes "01" and "03" only show a toast; neither returns, so parsing continues
			// below.
			if(json.optString("result").equals("01")){
				runOnUiThread(new Runnable() {
					
					public void run() {
						Toast.makeText(Abke_Rule_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			if(json.optString("result").equals("03")){
				runOnUiThread(new Runnable() {
					
					public void run() {
						Toast.makeText(Abke_Rule_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			// If ABKSetUp is missing, son is null and the next line throws; the catch prints it
			// and the rule text stays unset.
			JSONObject son = json.optJSONObject("ABKSetUp");
			sb = new SetsBean();
			sb.setAbkampang(son.optString("abkAmpang"));
			sb.setAbkPhone(son.optString("abkPhone"));

			// The text is set through rule.post because this method runs on a background thread;
			// sb is assigned before the post, so the posted runnable reads the filled bean.
			rule.post(new Runnable() {
				public void run() {
					rule.setText(sb.getAbkampang());
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void createDialog() {
		Toast.makeText(this, "000000000000", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(LayoutInflater.from(this).inflate(R.layout.abke_mine_orders_items, null));
		builder.show();
	}
}
