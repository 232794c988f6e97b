/*
 * Shows the signed-in user's list of collected people and lets them open or remove an entry.
 * onCreate starts a thread that runs sendrequest, which posts the stored token and phone and turns
 * the getUserLikeList array into FindPersonBean rows. On the UI thread it then installs a new
 * adapter and tap and long-press listeners over that list. Removing an entry posts a delete
 * request on the thread pool and sends the reply to the handler as message 17. When the reply's
 * result is "00", the handler starts a new thread that reruns sendrequest, so the whole list is
 * fetched and rebuilt again.
 */
package com.solletix.abke.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.solletix.abke.bean.FindPersonBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 */
public class Abke_My_Collect_Activity extends BaseActivity {
	private ImageButton btn_left;
	private ListView lv;
	private Button collex;
	private String ordersid;
	private FindPersonBean find;

	/**
	 * Loading runs on a separate thread because sendrequest blocks on the network call, which
	 * Android does not allow on the main thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__my__collect_);
		btn_left = (ImageButton)findViewById(R.id.iv_collect_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.listviewcollect);
		// 显示数据

		new Thread(new Runnable() {
			public void run() {
				sendrequest();
			}
		}).start();

	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * show toasts and touch views. Any result but "00" shows a toast and stops before the switch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!jsonObject.optString("result").equals("00") && !jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_My_Collect_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if(jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_My_Collect_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Reached when result is "00", or when the body was not valid JSON, since that
			// exception is only printed.
			switch (msg.what) {
			// 取消收藏
			case 17:
				
				// The reload needs its own thread for the same reason as in onCreate; it replaces
				// the adapter and both listeners with ones built over the new list.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						sendrequest();
					}
				}).start();
				break;

			// Message 18, sent by sendrequest for a non-"00" list reply, ends here because its
			// toast was already shown above.
			default:
				break;
			}
		};
	};

	/**
	 * 
	 * 获取数据
	 * 
	 */
	private void sendrequest() {

		// Credentials are read from shared preferences on each call, so a reload always uses the
		// current token and phone.
		String token = UtilsShareprefence.Gettoken(this,
				"token");
		String phone = UtilsShareprefence.Getphone(this,
				"phone");
		String url = HttpUrls.MY_SHOUCANG_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);

		try {
			String response = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "=========收藏" + response);
			JSONObject json = new JSONObject(response);
			// getString throws when "result" is absent, which ends the method before the list is
			// replaced. Any result but "00" goes to the handler, which shows its toast.
			if (!json.getString("result").equals("00")) {
				handler.obtainMessage(18, response).sendToTarget();
				return;
			}
			// If getUserLikeList is missing, optJSONArray returns null and array.length() throws;
			// the outer catch then shows the network toast and the old list stays on screen.
			JSONArray array = json.optJSONArray("getUserLikeList");
			// A fresh list is built on every call. The adapter and both listeners set with it
			// read this list, so positions refer to the rows they belong to.
			final List<FindPersonBean> list = new ArrayList<FindPersonBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject son = array.optJSONObject(i);
				// The find field is overwritten for every row, so after the loop it holds the last
				// row, or its earlier value when the array is empty.
				find = new FindPersonBean();
				find.setAge(son.optString("age"));
				find.setLogo(son.optString("logo"));
				find.setNickName(son.optString("nickName"));
				find.setPractitionerscount(son.optString("practitionersCount"));
				find.setSignatures(son.optString("signatures"));
				find.setUsername(son.optString("userName"));
				find.setUserphone(son.optString("userPhone"));
				list.add(find);
			}
			// Views may only be touched on the main thread, and this method runs on a background
			// thread.
			runOnUiThread(new Runnable() {
				public void run() {
					lv.setAdapter(new Myadapter(list, Abke_My_Collect_Activity.this));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Opens the detail screen for the tapped row with its phone, its
							// username and an empty orderId.
							Intent intent = new Intent();
							intent.setClass(Abke_My_Collect_Activity.this,
									Abke_information_Activity.class);
							intent.putExtra("onatherphone",
									list.get(position).getUserphone());
							intent.putExtra("username", list.get(position)
									.getUsername());
							intent.putExtra("orderId", "");
							startActivity(intent);

						}
					});

					lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, final int position, long id) {
							// The negative button has no listener, so it only closes the dialog.
							AlertDialog alertDialog = new AlertDialog.Builder(Abke_My_Collect_Activity.this).setTitle("温馨提示").setMessage("是否取消收藏他").setNegativeButton("取消", null)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											// 发送请求取消收藏
											ThreadPool.threadBackgroundPool(new Runnable() {
												
												@Override
												public void run() {
													String token = UtilsShareprefence.Gettoken(Abke_My_Collect_Activity.this,
															"token");
													String phone = UtilsShareprefence.Getphone(Abke_My_Collect_Activity.this,
															"phone");
													String urls = HttpUrls.DELETE_SHOU_CANG_RRL;
													Map<String, Object> parms = new HashMap<String, Object>();
													parms.put("token", token);
													parms.put("userPhone", phone);
													// position is captured as final and indexes the same
													// list the adapter shows, so the removed entry is
													// the one that was long-pressed.
													parms.put("userPhones", list.get(position).getUserphone());
													try {
														String result = HttpUtils.getInstance().getPostResult(urls, parms);
														Log.i("TEST", "收藏返回-=->" + result);
														// Only a non-empty body triggers message 17 and the
														// reload. On failure the list stays as it is and
														// a toast says so.
														if (result != null && !"".equals(result)) {
															Message msg = handler.obtainMessage();
															msg.what = 17;
															msg.obj = result;
															msg.sendToTarget();

														}
													} catch (Exception e) {
														e.printStackTrace();
														runOnUiThread(new Runnable() {
															public void run() {
																Toast.makeText(Abke_My_Collect_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
															}
														});
													}

												}
											});
											
										}
									}).create();
							alertDialog.show();
							// Returning true consumes the long press, so a normal item click does
							// not fire after it.
							return true;
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Abke_My_Collect_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Wraps the list built in sendrequest; getItemId returns the position because the rows carry
	 * no other id.
	 */
	class Myadapter extends BaseAdapter {

		List<FindPersonBean> mList;
		Context mContext;

		public Myadapter(List<FindPersonBean> mList, Context mContext) {
			super();
			this.mList = mList;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused as it is, so every field is set again below, whatever
			// the earlier row held.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.collection_items, null);
			}

			ImageView imgView = (ImageView) convertView
					.findViewById(R.id.col_imgs);
			TextView name = (TextView) convertView.findViewById(R.id.col_name);
			TextView age = (TextView) convertView.findViewById(R.id.col_age);
			TextView workYears = (TextView) convertView
					.findViewById(R.id.col_workyears);
			TextView signatures = (TextView) convertView
					.findViewById(R.id.col_signatures);
			FindPersonBean find = mList.get(position);
			// The logo is loaded through ImageLoader with the application's round display options.
			ImageLoader.getInstance().displayImage(find.getLogo(), imgView,
					abkeApplication.getInstance().getRoundOptions());
			name.setText(find.getUsername());
			age.setText(find.getAge());
			// A null or empty count shows as "0"; for example "" displays "0" and "5" displays
			// "5".
			if (find.getPractitionerscount() != null
					&& !"".equals(find.getPractitionerscount())) {
				workYears.setText(find.getPractitionerscount());
			} else {
				workYears.setText("0");
			}
			signatures.setText(find.getSignatures());
			return convertView;
		}

	}

}
