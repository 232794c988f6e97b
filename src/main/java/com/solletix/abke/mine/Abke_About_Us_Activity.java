/*
 * Loads the about-us content from the server and shows it. onCreate binds the views and starts a
 * worker thread that runs sendrequest. sendrequest posts the stored token and phone, and hands any
 * non-empty reply to handler as message 17. handler runs on the main thread and checks the reply's
 * result code. It then fills setsBean from the ABKSetUp object and writes the web address, WeChat
 * title and introduction into their text views.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.SetsBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 *
 */
public class Abke_About_Us_Activity extends Activity {
	private ImageButton btn_left;// 图片按钮
	private TextView webstation;
	private TextView weixin;
	private TextView introduce;
	private TextView company;
	private TextView banben;
	private ImageView scanf;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abdke_scanf);
		btn_left = (ImageButton) findViewById(R.id.iv_us_back);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		webstation =(TextView)findViewById(R.id.webstation);
		weixin =(TextView)findViewById(R.id.tv_weixins);
		introduce =(TextView)findViewById(R.id.tv_contexst);
		company =(TextView)findViewById(R.id.tv_company);
		banben =(TextView)findViewById(R.id.banben);
		scanf =(ImageView)findViewById(R.id.im_scanf) ;
		// The request must run off the main thread; its reply comes back only through handler,
		// which does all the view updates.
		new Thread(new Runnable(){
			
			@Override
			public void run() {
				sendrequest();
			}
		}).start();
	}

	/**
	 * Runs on the worker thread. Token and phone come from stored preferences. A null or empty
	 * reply posts nothing, and an IOException is only printed, so the screen keeps its layout
	 * text.
	 */
	private void sendrequest() {
		String token = UtilsShareprefence.Gettoken(Abke_About_Us_Activity.this, "token");
		String phone = UtilsShareprefence.Getphone(Abke_About_Us_Activity.this, "phone");
		String url =HttpUrls.ABK_RULER_URL;
		Map<String,Object> parms = new HashMap<>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		String result;
		try {
			result = HttpUtils.getInstance().getPostResult(url,parms);
			Log.i("TEST", "personinfor-=-=->"+result);
			if(result!=null&&!"".equals(result)){
				Message msg =handler.obtainMessage();
				msg.what =17;
				msg.obj =result;
				msg.sendToTarget();
			}
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Filled by handler on each message 17; the same instance is appended to setsBeanList each
	 * time.
	 */
	SetsBean setsBean =new SetsBean();
	List<SetsBean> setsBeanList =new ArrayList<>();
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			String result =(String)msg.obj;
			try {
				JSONObject jsonObject =new JSONObject(result);
				// Any result other than 00 or 03 shows the network toast and stops, and 03 shows
				// the logged-in-elsewhere toast, so only 00 reaches the switch. Example: a result
				// of 01 gives the network toast.
				if(!jsonObject.optString("result").equals("00")&&!jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_About_Us_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}else if(jsonObject.optString("result").equals("03")){
					Toast.makeText(Abke_About_Us_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 17:
				try {
					JSONObject sons =new JSONObject(result);
					// optString yields an empty string for a missing key, so absent fields show as
					// blank text.
					JSONObject son =sons.optJSONObject("ABKSetUp");
					setsBean.setQrimgaddress(son.optString("qrImgAddress"));
					setsBean.setQrimgurl(son.optString("qrImgUrl"));
					setsBean.setAbktext(son.optString("abkText"));
					setsBean.setWxtitle(son.optString("wxTitle"));
					setsBean.setAbkcompanyname(son.optString("abkCompanyName"));
					setsBean.setWeburl(son.optString("webUrl"));
					setsBeanList.add(setsBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				webstation.setText(setsBean.getWeburl());
				weixin.setText(setsBean.getWxtitle());
				introduce.setText(setsBean.getAbktext());
			break;
			}
		};
	};
}
