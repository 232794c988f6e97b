/*
 * Main menu: four buttons share one click listener that starts the matching section screen. The
 * order button picks between two screens by the stored "isAbk" flag. On creation it fetches
 * settings on a ThreadPool worker, and only a "00" reply is passed to the handler, which saves the
 * platform phone to shared preferences.
 */
package com.solletix.abke;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.find.Abke_Find_Activity;
import com.solletix.abke.mine.Abke_Mine_Normal_Activity;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.PublishActivity;
import com.solletix.abke.newDemo.ShiGongActivity;
import com.solletix.abke.newDemo.ThreadPool;
import com.solletix.abke.table.HomeActivity;

/**
 * 主界面：首页、找人、订单、我的四个入口
 */
public class The_Abke_MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_home).setOnClickListener(onClickListener);
		findViewById(R.id.main_find).setOnClickListener(onClickListener);
		findViewById(R.id.main_order).setOnClickListener(onClickListener);
		findViewById(R.id.main_mine).setOnClickListener(onClickListener);
		// Runs once per onCreate, so the stored platform phone is refreshed each time this screen
		// is created.
		getABKRuler();
	}

	/** 获取平台电话，存起来供客服、联系平台拨打 */
	private void getABKRuler() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", UtilsShareprefence.Gettoken(The_Abke_MainActivity.this, "token"));
				parms.put("userPhone", UtilsShareprefence.Getphone(The_Abke_MainActivity.this, "phone"));
				try {
					String result = HttpUtils.getInstance().getPostResult(HttpUrls.ABK_RULER_URL, parms);
					// Only a non-null reply whose result is "00" is forwarded, as what 17. Other
					// codes and exceptions are dropped, leaving the previously stored phone in
					// place.
					if (result != null && "00".equals(new JSONObject(result).optString("result"))) {
						handler.obtainMessage(17, result).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Ignores msg.what and parses the whole reply with JsonPara, relying on getABKRuler having
	 * already checked the result code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			UtilsShareprefence.WriteABKphone(The_Abke_MainActivity.this, JsonPara.getSetsBean((String) msg.obj).getAbkPhone());
		}
	};

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Class<?> section;
			switch (v.getId()) {
			case R.id.main_home:
				section = HomeActivity.class;
				break;
			case R.id.main_find:
				section = Abke_Find_Activity.class;
				break;
			case R.id.main_order:
				// A stored value of "1" opens ShiGongActivity; any other value, including a
				// missing one, opens PublishActivity.
				section = "1".equals(UtilsShareprefence.Getisabk(The_Abke_MainActivity.this, "isAbk"))
						? ShiGongActivity.class : PublishActivity.class;
				break;
			// Covers main_mine as well as any other view that might be given this listener.
			default:
				section = Abke_Mine_Normal_Activity.class;
				break;
			}
			startActivity(new Intent(The_Abke_MainActivity.this, section));
		}
	};
}
