/*
 * Shows the signed-in user's profile and offers an edit button. Each time the screen resumes, a
 * pool thread posts the stored token and phone to the profile URL. It passes any non-empty reply
 * to the main-thread handler as message 17. The handler checks the reply's result code, copies the
 * nested user fields into the shared `user` bean, and fills the text views and logo. The edit
 * button sends that bean and several of its fields to the edit screen.
 */
package com.solletix.abke.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.UserBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_Infor_Activity extends BaseActivity {

	private TextView time, name, idcard,nickname, paynumber, jiguan, sex, birth,awalstary,
			addr, introduce;
	private Bitmap bit;
	private Button editinfor;
	private ImageButton btn_left;
	private List<String> lise = new ArrayList<String>();
	private List<UserBean> list;
	/**
	 * Shared state: the handler overwrites its fields on each reply, and the edit button sends it
	 * onward, so a click before the first reply sends whatever it holds at that moment.
	 */
	private UserBean user = new UserBean();
	private ImageView logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__infor_);
		
		iniyUI();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Requesting here rather than in onCreate reloads the profile whenever the screen comes
		// back to the foreground, for example after the edit screen finishes.
		sendrequest();
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout inflated there.
	 */
	private void iniyUI() {
		time = (TextView) findViewById(R.id.infor_time);
		name = (TextView) findViewById(R.id.infor_name);
		idcard = (TextView) findViewById(R.id.infor_card);
		paynumber = (TextView) findViewById(R.id.infor_pay);
		jiguan = (TextView) findViewById(R.id.infor_jiguan);
		birth = (TextView) findViewById(R.id.infor_birth);
		sex = (TextView) findViewById(R.id.infor_sex);
		awalstary = (TextView) findViewById(R.id.infor_aways);
		addr = (TextView) findViewById(R.id.infor_addrs);
		introduce = (TextView) findViewById(R.id.infor_introduce);
		nickname = (TextView) findViewById(R.id.nickname);
		logo = (ImageView) findViewById(R.id.logo);
		btn_left = (ImageButton) findViewById(R.id.iv_information_back);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editinfor = (Button) findViewById(R.id.infor_edit);
		editinfor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(Abke_Infor_Activity.this, Abke_mine_information_Activity.class);
				// The whole bean goes under "user", and the same values go again under short keys,
				// so the edit screen can read either form.
				i.putExtra("user", user);
				i.putExtra("n", user.getNickname());
				i.putExtra("rea", user.getUsername());
				i.putExtra("idc", user.getCarid());
				i.putExtra("pay", user.getPayid());
				i.putExtra("add", user.getAddress());
				i.putExtra("into", user.getSignatures());
				startActivity(i);
			}
		});

	}

	// Loads the user's profile from the server
	private void sendrequest() {
	
		// The request runs on a pool thread because Android forbids network calls on the main
		// thread.
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Infor_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Infor_Activity.this, "phone");
				String urls = HttpUrls.PERSON_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				try {
					String result = HttpUtils.getInstance().getPostResult(urls,
							parms);
					Log.i("TEST","个人信息"+ result);
					// A null or empty reply, or any exception, sends no message, so the screen
					// keeps its previous values and shows no toast.
					if(result!=null&&!"".equals(result)){
						Message msg = handler.obtainMessage();
						// 17 is the only `what` value the handler's switch acts on.
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
						
			}
		});
		

	}
	/**
	 * Created without a Looper argument, the handler binds to the thread that builds the activity,
	 * the main thread, so handleMessage may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			String result = (String) msg.obj;
			JSONObject jsonObject = null;
			// A reply that fails to parse here is only printed, and control still falls through to
			// case 17.
			try {
				jsonObject = new JSONObject(result);
	
				// Any result but 00 shows a toast and returns before any profile field is read.
				if(!jsonObject.optString("result").equals("00")&&!jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_Infor_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				if(jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_Infor_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 17:
				JSONObject jsonObject1;
				JSONObject jsonJsonObject = null;
				try {
					jsonObject1 = new JSONObject(result);
					// The profile sits in the nested "getUserInfo" object. optString gives "" for
					// a missing key, so an absent field shows as empty text.
					jsonJsonObject = jsonObject1.optJSONObject("getUserInfo");
					
					user.setAddress(jsonJsonObject.optString("address"));
					user.setSignatures(jsonJsonObject
							.optString("signatures"));
					user.setPhone(jsonJsonObject.optString("userPhone"));
					user.setUsername(jsonJsonObject.optString("userName"));
					user.setBrithday(jsonJsonObject.optString("birthday"));
					user.setCarid(jsonJsonObject.optString("carId"));
					user.setDetailaddress(jsonJsonObject.optString("detailAddress"));
					user.setLogo(jsonJsonObject.optString("logo"));
					user.setNickname(jsonJsonObject.optString("nickName"));
					user.setOrigin(jsonJsonObject.optString("origin"));
					user.setPayid(jsonJsonObject.optString("payId"));
					user.setPractitionersdate(jsonJsonObject.optString("practitionersDate"));
					user.setSex(jsonJsonObject.optString("sex"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				time.setText(user.getPractitionersdate());
				name.setText(user.getUsername());
				idcard.setText(user.getCarid());
				nickname.setText(user.getNickname());
				paynumber.setText(user.getPayid());
				jiguan.setText(user.getOrigin());
				birth.setText(user.getBrithday());
				// A sex value of "0" shows as male. Any other value, including "", shows as
				// female.
				if (user.getSex().equals("0")) {
					sex.setText("男");
				} else {
					sex.setText("女");
				}
				awalstary.setText(user.getAddress());
				addr.setText(user.getDetailaddress());
				introduce.setText(user.getSignatures());
				// The logo is loaded only for a non-empty URL, using the application's round
				// display options.
				if(!user.getLogo().equals("")&&user.getLogo()!=null){
					ImageLoader.getInstance().displayImage(user.getLogo(), logo,abkeApplication.getInstance().getRoundOptions());
				}

				break;

			}
		};
	};

}
