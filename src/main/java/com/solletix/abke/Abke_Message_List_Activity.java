/*
 * Order-message list: it fetches the user's order list on every resume, on a ThreadPool worker.
 * The raw response goes to the handler with what = 17. The handler first checks the JSON "result"
 * code for "01" or "03", then parses the list into the shared bean list behind the adapter.
 * Tapping a row opens the message screen for that row's orderId.
 */
package com.solletix.abke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.adapter.InforListAdapter;
import com.solletix.abke.bean.InForListBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表：每个订单一行，点击查看该订单的消息
 */
public class Abke_Message_List_Activity extends BaseActivity {
	private ImageButton iv_back;
	private ListView lv;
	private InforListAdapter inforListAdapter;
	/**
	 * The same list instance is handed to the adapter, so it must be mutated in place rather than
	 * reassigned.
	 */
	private List<InForListBean> inForListBean_list = new ArrayList<InForListBean>();

	/**
	 * A response with result "01" or "03" shows a toast and leaves the list unchanged. If the text
	 * is not valid JSON, the exception is only logged and control falls through to the switch, so
	 * JsonPara still receives the raw string.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(Abke_Message_List_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Message_List_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 17 is the only what value sendrequest posts.
			switch (msg.what) {
			case 17:
				// Clear then addAll keeps the adapter's list reference valid, so
				// notifyDataSetChanged is enough to redraw.
				inForListBean_list.clear();
				inForListBean_list.addAll(JsonPara.getInForList(result));
				inforListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__message__list_);
		iv_back = (ImageButton) findViewById(R.id.iv_message_list_back);
		lv = (ListView) findViewById(R.id.lv_message_list);
		inforListAdapter = new InforListAdapter(inForListBean_list, this);
		lv.setAdapter(inforListAdapter);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Abke_Message_List_Activity.this, ABK_Message_Activity.class);
				// The position indexes inForListBean_list directly, which matches because the
				// adapter shows this exact list.
				intent.putExtra("orderId", inForListBean_list.get(position).getOrderId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 看过某个订单的消息后回来，未读数随之刷新
		sendrequest();
	}

	private void sendrequest() {
		// Each onResume starts a new request. Nothing cancels or merges earlier ones, so replies
		// are applied in whatever order they arrive.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Message_List_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Message_List_Activity.this, "phone");
				String url = HttpUrls.MESSAGE_ORDER__URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("userPhone", phone);
				parms.put("token", token);
				parms.put("type", "1");
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "messlist-=-=>" + result);
					// A null or empty reply posts nothing, so the screen keeps its previous list.
					if (result == null || "".equals(result)) {
						return;
					}
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					msg.sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
