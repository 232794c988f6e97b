/*
 * Shows the signed-in user's profile page and sends taps on its six entries to other screens. Each
 * time the screen resumes, getMyInfo posts the stored token and phone from a ThreadPool worker and
 * hands any non-empty reply to the main-thread handler as message 18. The handler first checks the
 * reply's "result" code and stops with a toast on "01" or "03". Otherwise it parses the profile
 * and, when isAbk is "1", records that flag and switches to Abke_Mine_Activity. It then fills the
 * nickname, signature, membership date and avatar.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.Abke_Message_List_Activity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.SeachUserMeBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_Mine_Normal_Activity extends Activity{
	
	private ImageView iv_pic,message,setting;
	private LinearLayout to_vip,to_abke,collect,information;
	private Intent mIntent;
	TextView tv_time_qian,tv_time_dao,nickname,introdu;
	/**
	 * Starts as an empty bean and is replaced by the parsed reply each time message 18 arrives.
	 */
	private SeachUserMeBean seachUserMeBean=new SeachUserMeBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__mine__normal_);
		initUI();
		setlistener();
	}
	@Override
	protected void onResume() {
		// Requesting here rather than in onCreate refreshes the profile every time the user comes
		// back from any screen this one opens.
		getMyInfo();
		super.onResume();
	}

	private void initUI() {
		tv_time_qian=(TextView)findViewById(R.id.tv_time_qian);
		tv_time_dao=(TextView)findViewById(R.id.tv_time_dao);
		nickname=(TextView)findViewById(R.id.nickname);
		introdu=(TextView)findViewById(R.id.introdu);
		iv_pic=(ImageView)findViewById(R.id.iv_pic);
		to_vip=(LinearLayout)findViewById(R.id.ll_mine_normal_tovip);
		to_abke=(LinearLayout)findViewById(R.id.ll_mine_normal_toabke);
		collect=(LinearLayout)findViewById(R.id.ll_mine_collect);
		information=(LinearLayout)findViewById(R.id.ll_mine_normal_information);
		message=(ImageView)findViewById(R.id.iv_mine_normal_message);
		setting=(ImageView)findViewById(R.id.iv_mine_setting);

	}
	private void setlistener(){
		to_vip.setOnClickListener(onClickListener);
		to_abke.setOnClickListener(onClickListener);
		collect.setOnClickListener(onClickListener);
		information.setOnClickListener(onClickListener);
		message.setOnClickListener(onClickListener);
		setting.setOnClickListener(onClickListener);
	}
	/**
	 * One listener serves all six views and picks the target by view id; each tap builds a fresh
	 * Intent in mIntent, and an id with no case does nothing.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mIntent=new Intent();
			switch (v.getId()) {
			case R.id.ll_mine_normal_tovip:
				mIntent.setClass(Abke_Mine_Normal_Activity.this,Abke_VIP_Recharge_Activity.class); 
				startActivity(mIntent);
				break;
			case R.id.ll_mine_normal_toabke:
				mIntent.setClass(Abke_Mine_Normal_Activity.this,Abke_Becomeabke_Activity.class); 
				startActivity(mIntent);
				break;
			case R.id.ll_mine_collect:
				mIntent.setClass(Abke_Mine_Normal_Activity.this,Abke_My_Collect_Activity.class); 
				startActivity(mIntent);
				break;
			case R.id.ll_mine_normal_information:
				mIntent.setClass(Abke_Mine_Normal_Activity.this,Abke_Infor_Activity.class); 
				startActivity(mIntent);
				break;
			case R.id.iv_mine_normal_message:
				mIntent.setClass(Abke_Mine_Normal_Activity.this,Abke_Message_List_Activity.class); 
				startActivity(mIntent);
				break;
			case R.id.iv_mine_setting:
				mIntent.setClass(Abke_Mine_Normal_Activity.this, Abke_Setting_Activity.class);
				startActivity(mIntent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 *  我的个人信息
	 */
	private void getMyInfo()
	{
		// The request runs on a worker thread because Android does not allow network calls on the
		// main thread. A null or empty reply sends no message, and an IOException is only printed,
		// so in both cases the screen keeps what it last showed.
		ThreadPool.threadPool(new Runnable() {
				
				@Override
				public void run() {
					//获取账号cookie值
					String token = UtilsShareprefence.Gettoken(Abke_Mine_Normal_Activity.this, "token");
					String phone = UtilsShareprefence.Getphone(Abke_Mine_Normal_Activity.this, "phone");
					//请求网络
					String url = HttpUrls.MY_PERSON_URL;
					Map<String, Object> parms = new HashMap<String, Object>();
					parms.put("token", token);
					parms.put("userPhone", phone);
					String result;
					try {
						result = HttpUtils.getInstance().getPostResult(url, parms);
						Log.i("TEST", "personinfor-=-=->"+result);
						if (result != null && !"".equals(result)) {
							// obtainMessage ties the message to handler, so sendToTarget delivers
							// it on the thread that created handler, the main thread, where views
							// may be touched.
							Message msg = handler.obtainMessage();
							msg.what = 18;
							msg.obj = result;
							msg.sendToTarget();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
				}
		});	
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optString gives "" for a missing key, so a reply without "result" falls through
				// to parsing; a reply that is not JSON only prints the JSONException and still
				// reaches the switch.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(Abke_Mine_Normal_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Mine_Normal_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 18:
				seachUserMeBean=JsonPara.getMyInfo(result);
				// finish() does not return early, so the rest of this case still fills the views
				// before the screen closes.
				if(seachUserMeBean.getIsAbk().equals("1")){
					UtilsShareprefence.Writeisabk(Abke_Mine_Normal_Activity.this, "1");
					Intent intent=new Intent(Abke_Mine_Normal_Activity.this,Abke_Mine_Activity.class);
					startActivity(intent);
					finish();
				}
				// A member sees the expiry label and date. For everyone else the label is
				// INVISIBLE, so the layout keeps its space, and the date is cleared.
				if(seachUserMeBean.getIsMember().equals("1")){
					tv_time_qian.setVisibility(View.VISIBLE);
					tv_time_dao.setText(seachUserMeBean.getMemberEndCreateTime());
				}else{
					tv_time_qian.setVisibility(View.INVISIBLE);
					tv_time_dao.setText("");
				}
				nickname.setText(seachUserMeBean.getNickName());
				introdu.setText(seachUserMeBean.getSignatures());
				// The avatar is loaded only for a non-null, non-empty logo; otherwise iv_pic keeps
				// whatever it showed before.
				if (seachUserMeBean.getLogo()!=null && !seachUserMeBean.getLogo().equals("")) {
					ImageLoader.getInstance().displayImage(seachUserMeBean.getLogo(), iv_pic,
							 abkeApplication.getInstance().getRoundOptions());
				}
				break;
			default:
				break;
			}
		};
	};
	
}
