/*
 * Shows the user's points as a list of invitation rewards with a total. onCreate sets up the list,
 * then starts one background POST with the stored token and phone. A non-empty reply reaches the
 * handler as message 17, which parses it with JsonPara.getJF, refills the adapter's list and adds
 * each entry's point count into the total shown in tv_fenshu.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.UserJFListBean;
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

public class Abke_Mine_Integral_Activity extends Activity {
	MyAdapter adapter;
	private TextView tv_fenshu;
	private ImageButton btn_left;//返回
	private ListView lv;//ListView
	private List<UserJFListBean> userJFListBean_list = new ArrayList<UserJFListBean>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__mine__integral_);
		initView();
		// initView must come first because the handler uses adapter and tv_fenshu.
		getResult();
	}
	
	public void initView(){
		//总积分
		tv_fenshu = (TextView) findViewById(R.id.tv_fenshu);
		//返回
		btn_left = (ImageButton)findViewById(R.id.iv_integral_back);
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//用户积分
		lv = (ListView)findViewById(R.id.lv);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
	}
	
	//网络请求
	public void getResult() {
		// Runs on a pool thread. An IOException is only printed, and a null or empty reply posts
		// nothing, so the list and total stay empty.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Mine_Integral_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Mine_Integral_Activity.this, "phone");
				String url = HttpUrls.MY_JIFEN_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=->" + result);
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
		});
	}
	

	/**
	 * Starts at 0; the handler adds each entry's count to it and never resets it, so it holds the
	 * sum over every reply received.
	 */
	int totalJf = 0;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only "01" and "03" stop here. Any other code, a missing key, or a reply that is
				// not JSON (the exception is only printed) falls through to the switch.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(Abke_Mine_Integral_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Mine_Integral_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			switch (msg.what) {
			case 17:
				if (JsonPara.getJF(result) != null && !"".equals(JsonPara.getJF(result))){
					userJFListBean_list.clear();
					userJFListBean_list.addAll(JsonPara.getJF(result));
					adapter.notifyDataSetChanged();
					for (int i = 0; i < userJFListBean_list.size(); i++) {
						// Each getJfCount string is parsed as an int and added; for example,
						// counts "10" and "5" raise the total by 15.
						totalJf = totalJf + Integer.valueOf(userJFListBean_list.get(i).getJfCount());
					}
					tv_fenshu.setText(String.valueOf(totalJf));
				}
				break;
			}
		}
	};
	
	

	

	class MyAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return userJFListBean_list != null ? userJFListBean_list.size() : 0;			
		}

		@Override
		public Object getItem(int position) {
			return userJFListBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_Mine_Integral_Activity.this).inflate(R.layout.adapter_jifen, null);
			}
			TextView tv_jifen = (TextView) convertView.findViewById(R.id.tv_jifen);
			
			// Row text is built from the user name and point count of the entry at this position;
			// the row view is recycled, so the text is set again on every call.
			tv_jifen.setText("您邀请了"+userJFListBean_list.get(position).getUserName()+"加入了安帮客,奖励您"+userJFListBean_list.get(position).getJfCount()+"积分");

			return convertView;
		}

	}

}
