/*
 * Shows three lists of curtains fetched from one server endpoint with type "1", "2" and "3", and
 * lets the user tick curtains into a shared name-to-price map before moving to the next screen. A
 * pool thread runs the three requests one after another, and each posts its reply to the handler
 * with what 17, 18 or 19. On the main thread the handler refills list1, list2 or list3 and
 * refreshes the matching adapter, while the three tab buttons choose which ListView is visible.
 * Check boxes in all three adapters write to the single map field, so ticks survive tab switches.
 * A broadcast with action "qwer" closes the screen; its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.solletix.abke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.CurtainBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_All_Activity extends FragmentActivity implements
		OnClickListener {

	private ImageButton btnleft;
	private Button next,all_btn1,all_btn2,all_btn3;
	/**
	 * Backing lists for the three adapters; the handler clears and refills them in place, so each
	 * adapter keeps reading the same list object.
	 */
	private List<CurtainBean> list1 = new ArrayList<CurtainBean>();
	private List<CurtainBean> list2 = new ArrayList<CurtainBean>();
	private List<CurtainBean> list3 = new ArrayList<CurtainBean>();
	private	ListView listview1,listview2,listview3;
     private 	Myadapter1 myadapter1;
     private 	Myadapter2 myadapter2;
     private 	Myadapter3 myadapter3;
     /**
      * Selected curtains, keyed by curtain name with the price as value, shared by all three tabs;
      * two rows with the same name share one entry, so unticking either removes it.
      */
     public Map<String,String> map =new HashMap<String, String>();
     /**
      * Used both as the filter action and in the onReceive check, so the two always agree.
      */
     private String ACTION_NAME = "qwer";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__all_);
       btnleft = (ImageButton) findViewById(R.id.back_lefts);
       btnleft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The map is emptied before it is stored, so the application object is left
				// holding no selection when the user backs out.
				map.clear();
				abkeApplication.getInstance().setcurtainmap(map);
				finish();
			}
		});
		// Paired with unregisterReceiver in onDestroy; while this activity exists, even behind
		// another screen, a matching broadcast finishes it.
		registerBoradcastReceiver();   //注册广播
		
		
		next = (Button) findViewById(R.id.all_next);
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no curtain ticked, navigation is blocked and only a toast is shown.
				if (map.size() == 0) {
					Toast.makeText(Abke_All_Activity.this, "请选择要安装的窗帘", Toast.LENGTH_SHORT)
							.show();
				}else {
					// The selection reaches the next screen through the application object; the
					// intent carries no extras.
					abkeApplication.getInstance().setcurtainmap(map);
						Log.i("TEST", "map-=-->"+map.size());
					Intent intent = new Intent();
					intent.setClass(Abke_All_Activity.this, Abke_All_inclusives_Activity.class);
					startActivity(intent);
					 
				}
			}
		});
		
		
		all_btn1 = (Button) findViewById(R.id.all_btn1);
		all_btn2 = (Button) findViewById(R.id.all_btn2);
		all_btn3 = (Button) findViewById(R.id.all_btn3);
		all_btn1.setOnClickListener(this);
		all_btn2.setOnClickListener(this);
		all_btn3.setOnClickListener(this);

		// The three requests run in order on one pool thread, so list 2 is fetched only after
		// request 1 has returned or failed. Queuing them before the adapters exist is fine,
		// because the handler runs on the main thread and cannot handle a reply until onCreate has
		// returned.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				sendrequest1();
				sendrequest2();
				sendrequest3();
			}
		});
		
		listview1 = (ListView) findViewById(R.id.listview1);
		listview2 = (ListView) findViewById(R.id.listview2);
		listview3 = (ListView) findViewById(R.id.listview3);
		myadapter1 = new Myadapter1();
		listview1.setAdapter(myadapter1);
		myadapter2 = new Myadapter2();
		listview2.setAdapter(myadapter2);
		myadapter3 = new Myadapter3();
		listview3.setAdapter(myadapter3);
	}

	@Override
	public void onClick(View v) {
		// The chosen tab's text becomes #55000000 (black at alpha 0x55, about one third opacity)
		// and the other two become opaque black; exactly one list is left visible.
		switch (v.getId()) {
		case R.id.all_btn1:
			all_btn1.setTextColor(Color.parseColor("#55000000"));
			all_btn2.setTextColor(Color.parseColor("#000000"));
			all_btn3.setTextColor(Color.parseColor("#000000"));
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			listview3.setVisibility(View.GONE);
			break;
		case R.id.all_btn2:
			all_btn1.setTextColor(Color.parseColor("#000000"));
			all_btn2.setTextColor(Color.parseColor("#55000000"));
			all_btn3.setTextColor(Color.parseColor("#000000"));
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);
			break;
		case R.id.all_btn3:
			all_btn1.setTextColor(Color.parseColor("#000000"));
			all_btn2.setTextColor(Color.parseColor("#000000"));
			all_btn3.setTextColor(Color.parseColor("#55000000"));
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.GONE);
			listview3.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * Receives every reply on the main thread. A reply whose "result" is not "00" shows a
	 * network-error toast and stops there. If the reply is not JSON, the exception is only printed
	 * and the switch below still runs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			try {
				JSONObject json = new JSONObject(str);
				if (!json.optString("result").equals("00")) {
					Toast.makeText(Abke_All_Activity.this, "网络连接异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			// what tells which request produced the reply: 17 fills list1, 18 fills list2 and 19
			// fills list3. The parsed curtains replace the list's old contents rather than being
			// appended.
			case 17:
				if (JsonPara.getcurtain(str) != null
						&& !"".equals(JsonPara.getcurtain(str))) {
					list1.clear();
					list1.addAll(JsonPara.getcurtain(str));
					myadapter1.notifyDataSetChanged();
				}
				break;
			case 18:
				if (JsonPara.getcurtain(str) != null
						&& !"".equals(JsonPara.getcurtain(str))) {
					list2.clear();
					list2.addAll(JsonPara.getcurtain(str));
					myadapter2.notifyDataSetChanged();
				}
				break;
			case 19:
				if (JsonPara.getcurtain(str) != null
						&& !"".equals(JsonPara.getcurtain(str))) {
					list3.clear();
					list3.addAll(JsonPara.getcurtain(str));
					myadapter3.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the pool thread: it reads token and phone from preferences and posts type "1". Only
	 * a non-empty reply is forwarded as what 17; a null or empty reply, or any exception, sends
	 * nothing, so list1 keeps its previous contents.
	 */
	private void sendrequest1() {
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "1");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String str = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "11-=-=>" + str);
			if (str != null && !"".equals(str)) {
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = str;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as sendrequest1, but with type "2"; its reply goes to the handler as what 18 for list2.
	 */
	private void sendrequest2() {
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "2");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String str = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "22-=-=>" + str);
			if (str != null && !"".equals(str)) {
				Message msg = handler.obtainMessage();
				msg.what = 18;
				msg.obj = str;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as sendrequest1, but with type "3"; its reply goes to the handler as what 19 for list3.
	 */
	private void sendrequest3() {
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "3");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String str = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "33-=-=>" + str);
			if (str != null && !"".equals(str)) {
				Message msg = handler.obtainMessage();
				msg.what = 19;
				msg.obj = str;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	 // 注册广播
		public void registerBoradcastReceiver() {
			// Only intents whose action is ACTION_NAME reach the receiver below.
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(ACTION_NAME);
			// 注册广播
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
		
		/**
		 * 广播接收
		 */
		private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {    
		    @Override    
		    public void onReceive(Context context, Intent intent) {    //重写onReceive方法
		        String action = intent.getAction();
		        if(action.equals(ACTION_NAME)){
		        	finish();
		        }
		        
		    }    
		};
	
	
	/**
	 * Rows for list1; this tab's ticks go into the shared map.
	 */
	class Myadapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			return list1!=null?list1.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the CurtainBean, so code that needs the bean must look it up
			// in list1.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused, and only texts, tag, listener and check state are
			// reset for the new row.
			CurtainBean curtainBean = list1.get(position);
			if (convertView==null) {
				convertView = LayoutInflater.from(Abke_All_Activity.this).inflate(R.layout.adapter_curtain1, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			CheckBox cb_on = (CheckBox) convertView.findViewById(R.id.cb_on);
			tv_name.setText(curtainBean.getCurtainname());
			tv_price.setText(curtainBean.getCurtainprice());
			// The tag is set before setChecked below, so the callback that setChecked may fire
			// reads this row's bean. It then puts a key already in the map or removes one already
			// absent, which leaves the map unchanged. Example: a recycled row ticked for A now
			// shows B, with B not in the map; setChecked(false) fires, removes B, and nothing
			// changes.
			cb_on.setTag(curtainBean);
			cb_on.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					CurtainBean curtainBean = (CurtainBean) buttonView.getTag();
					if (isChecked) {
						// A repeated name overwrites the earlier entry with this row's price.
						map.put(curtainBean.getCurtainname(), curtainBean.getCurtainprice());	
						Log.i("TEST", "mapsize-==->"+map.size());
					}else {
						map.remove(curtainBean.getCurtainname());
						Log.i("TEST", "mapsize-==->"+map.size());
					}
				}
			});
			// a reused row shows its own curtain's choice
			cb_on.setChecked(map.containsKey(curtainBean.getCurtainname()));
			return convertView;
		}
		
	}
	
	/**
	 * Rows for list2, built from adapter_curtain2 the same way as Myadapter1.
	 */
	class Myadapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return list2!=null?list2.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CurtainBean curtainBean = list2.get(position);
			if (convertView==null) {
				convertView = LayoutInflater.from(Abke_All_Activity.this).inflate(R.layout.adapter_curtain2, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			CheckBox cb_on = (CheckBox) convertView.findViewById(R.id.cb_on);
			tv_name.setText(curtainBean.getCurtainname());
			tv_price.setText(curtainBean.getCurtainprice());
			cb_on.setTag(curtainBean);
			cb_on.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					CurtainBean curtainBean = (CurtainBean) buttonView.getTag();
					if (isChecked) {
						map.put(curtainBean.getCurtainname(), curtainBean.getCurtainprice());	
						Log.i("TEST", "mapsize-==->"+map.size());
					}else {
						map.remove(curtainBean.getCurtainname());
						Log.i("TEST", "mapsize-==->"+map.size());
					}
				}
			});
			// a reused row shows its own curtain's choice
			cb_on.setChecked(map.containsKey(curtainBean.getCurtainname()));
			return convertView;
		}
		
	}
	
	/**
	 * Rows for list3, built from adapter_curtain3 the same way as Myadapter1.
	 */
	class Myadapter3 extends BaseAdapter{

		@Override
		public int getCount() {
			return list3!=null?list3.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CurtainBean curtainBean = list3.get(position);
			if (convertView==null) {
				convertView = LayoutInflater.from(Abke_All_Activity.this).inflate(R.layout.adapter_curtain3, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			CheckBox cb_on = (CheckBox) convertView.findViewById(R.id.cb_on);
			tv_name.setText(curtainBean.getCurtainname());
			tv_price.setText(curtainBean.getCurtainprice());
			cb_on.setTag(curtainBean);
			cb_on.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					CurtainBean curtainBean = (CurtainBean) buttonView.getTag();
					if (isChecked) {
						map.put(curtainBean.getCurtainname(), curtainBean.getCurtainprice());	
						Log.i("TEST", "mapsize-==->"+map.size());
					}else {
						map.remove(curtainBean.getCurtainname());
						Log.i("TEST", "mapsize-==->"+map.size());
					}
				}
			});
			// a reused row shows its own curtain's choice
			cb_on.setChecked(map.containsKey(curtainBean.getCurtainname()));
			return convertView;
		}
		
	}
	
	 // 注销广播 
			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Balances the registerReceiver call made in onCreate.
				unregisterReceiver(mBroadcastReceiver);
			}
	
}
