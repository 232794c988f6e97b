/*
 * Collects a star rating and comment text for one order and posts them to the comment endpoint.
 * onCreate reads userPhones and orderid from the launching intent, wires the back and submit
 * buttons, and keeps starCount in step with the rating bar. Commit sends the request from a
 * ThreadPool worker and hands the reply to handler with what 17. The handler runs on the main
 * thread, parses the reply, shows a toast for each error code, and otherwise reports success and
 * closes the screen.
 */
package com.solletix.abke;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面
 */
public class ABK_Comment_Activity extends Activity {
	private String userPhones;
	
	RatingBar ratbar;
	EditText edit_comment;
	TextView tv_commit,tv_count;
	/**
	 * Holds the whole-star part of the current rating as a one-character string, sent as the
	 * starCount parameter.
	 */
	private String starCount; // 星级数
	LinearLayout ll_back;
	/**
	 * Order being commented on, taken from the intent extra "orderid" and sent as orderId.
	 */
	String orderid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		userPhones = getIntent().getStringExtra("userPhones");
		orderid = getIntent().getStringExtra("orderid");
		Log.i("TEST", "-=-=-=-=-="+userPhones);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		ratbar = (RatingBar) findViewById(R.id.ratbar);
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		// Only the first character of the float text is kept, so a rating of 3.0 gives "3" and 2.5
		// gives "2"; this relies on the rating being below 10.
		starCount = String.valueOf(ratbar.getRating()).substring(0,1);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ABK_Comment_Activity.this.finish();
			}
		});
		tv_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commit();
			}
		});
		

		/**
		 * ratBar 评星数的监听事件
		 */
		ratbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The same one-character cut is used for the label and for starCount, so what is
				// shown matches what is sent.
				tv_count.setText(String.valueOf(rating).subSequence(0, 1));
				starCount = (String) String.valueOf(rating).subSequence(0, 1);
			}
		});

	}

	/**
	 * 点击发送按钮
	 */
	public void Commit()
	{
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// Token and phone come from the stored preferences on each submit, not from the
				// intent.
				String token = UtilsShareprefence.Gettoken(ABK_Comment_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(ABK_Comment_Activity.this, "phone");
				String url = HttpUrls.COMMENT_ORDER_URL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("center", edit_comment.getText().toString());
				params.put("starCount", starCount);
				params.put("userPhones", userPhones);
				params.put("orderId", orderid);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, params);

					Log.i("TEST", "result-=-=->" + result);
					// A null or empty reply is not JSON: the handler shows it as a failure.
					if (result == null || "".equals(result)) {
						result = "";
					}
					// obtainMessage binds the message to handler, so sendToTarget delivers it on
					// the main thread where toasts and finish are allowed.
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					msg.sendToTarget();

				} catch (IOException e) {
					Log.i("TEST", "eeeee-=-=->" + e);
					e.printStackTrace();
					// The empty string fails JSON parsing in the handler, so an I/O error ends in
					// the same network-error toast as a blank reply.
					handler.obtainMessage(17, "").sendToTarget();
				}
			}
		});
	}
	/**
	 * Created as a field with no Looper argument, so it is bound to the thread that builds the
	 * activity and handles every reply there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// Codes "01", "02" and "03" show their own toast and return, as does a reply that
				// fails to parse, so only other replies reach the success branch.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(ABK_Comment_Activity.this,"网络连接异常，请稍后再试",Toast.LENGTH_SHORT).show();
					return;
				}else if (jsonObject.optString("result").equals("02")) {
					Toast.makeText(ABK_Comment_Activity.this,"您已经评论过此订单",Toast.LENGTH_SHORT).show();
					return;
				}else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(ABK_Comment_Activity.this,"您的账号已在其他地方登陆，请退出重新登陆",Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				Toast.makeText(ABK_Comment_Activity.this,"网络连接异常，请稍后再试",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// What 17 is the only code Commit sends, so any parsed reply other than "01", "02" or
			// "03" shows success and closes the screen.
			switch (msg.what) {
			case 17:
				Toast.makeText(ABK_Comment_Activity.this,"提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};
}
