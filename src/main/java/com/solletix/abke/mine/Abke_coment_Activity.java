/*
 * Loads and shows the current user's comment list. onCreate sets up the list and calls getResult,
 * which posts token and userPhone from a runnable given to ThreadPool.threadPool and passes a
 * non-empty reply to handler as what 17. handler checks the result code, then replaces
 * userStoreListBean_list with the entries from JsonPara.getMyComment and refreshes MyAdapter,
 * which shows each entry's nickname, time, text and round avatar.
 */
package com.solletix.abke.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.UserStoreListBean;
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
 * 我的评价：别人给我的评论
 */
public class Abke_coment_Activity extends BaseActivity {
	private ImageButton btn_left;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Holds UserStoreListBean entries as JsonPara.getMyComment returns them; only handler changes
	 * it, on the main thread.
	 */
	private List<UserStoreListBean> userStoreListBean_list = new ArrayList<UserStoreListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_coment_);
		btn_left = (ImageButton) findViewById(R.id.iv_coment_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.lv_coment);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		// Runs once per onCreate, so the request is sent again whenever the activity is recreated,
		// for example after rotation.
		getResult();
	}

	public void getResult() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_coment_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_coment_Activity.this, "phone");
				String url = HttpUrls.MY_COMMET_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				try {
					// An IOException is only printed and a null or empty reply sends nothing, so
					// the list just stays empty with no message.
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "我的评价-=-=->" + result);
					if (result != null && !"".equals(result)) {
						// 17 selects the list branch in handler.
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
	 * Built during activity construction on the main thread, so it runs on the main looper and may
	 * update the list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// A reply that is not JSON is printed and falls through to the switch, where
			// JsonPara.getMyComment receives the same text.
			try {
				JSONObject jsonObject = new JSONObject(result);
				// 01 and 03 stop handling, so the previous list stays shown.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(Abke_coment_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_coment_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 17:
				// clear, addAll and notifyDataSetChanged run together on the main thread, so the
				// adapter's count always matches its list.
				userStoreListBean_list.clear();
				userStoreListBean_list.addAll(JsonPara.getMyComment(result));
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userStoreListBean_list.size();
		}

		@Override
		public Object getItem(int position) {
			return userStoreListBean_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given; every text and the avatar are set for
			// each position, so reused rows don't keep old values.
			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_coment_Activity.this).inflate(R.layout.mine_coment_items, null);
			}
			TextView nickname = (TextView) convertView.findViewById(R.id.nickname);
			TextView createtime = (TextView) convertView.findViewById(R.id.createtime);
			TextView center = (TextView) convertView.findViewById(R.id.center);
			ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
			UserStoreListBean bean = userStoreListBean_list.get(position);
			// Uses the shared round options from abkeApplication, cached in memory and on disk,
			// which exist only after the application's onCreate has run.
			ImageLoader.getInstance().displayImage(bean.getLogo(), logo, abkeApplication.getInstance().getRoundOptions());
			nickname.setText(bean.getNickName());
			createtime.setText(bean.getCreateTime());
			center.setText(bean.getCenter());
			return convertView;
		}
	}
}
