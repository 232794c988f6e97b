/*
 * Lists the user's skills with their level and opens the skill chooser for editing. On each
 * resume, sendrequest posts the stored token and phone from a ThreadPool worker and passes any
 * non-empty reply to handler as message 17. The handler stops with a toast on the "01" and "03"
 * codes. Otherwise it refills nowJnBean_list from the parsed reply, drops the entries whose type
 * is "不会" and sets a new Myadapter on the list view. The edit button stores that same filtered
 * list on the application object before it opens Abke_Skill_Choose_Activity.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.NowJnBean;
import com.solletix.abke.bean.SkillBean;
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

public class Abke_Mine_Skill_Activity extends Activity{
	
	private ImageButton btn_left;
	private ListView lv;
	private List<SkillBean> list;
	private SkillBean sb;
	/**
	 * Holds the skills currently shown; each Myadapter keeps a reference to this same list object
	 * rather than its own copy.
	 */
	private List<NowJnBean> nowJnBean_list=new ArrayList<NowJnBean>();
	/**
	 * Gathers the "不会" entries during the loop so that they are removed afterwards in one
	 * removeAll call.
	 */
	private List<NowJnBean> nowJnBean_list2=new ArrayList<NowJnBean>();
	private List<NowJnBean> nowJnBean_list3=new ArrayList<NowJnBean>();
	private Myadapter adapter;
	private Button editskill;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__mine__skill_);
		intView();
	}
	@Override
	protected void onResume() {
		sendrequest();
		super.onResume();
	}
	public void intView() {
		btn_left=(ImageButton) findViewById(R.id.leftss);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv=(ListView)findViewById(R.id.lv);
		editskill=(Button) findViewById(R.id.edit_skill);
		editskill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the current, already filtered list on the application object just before
				// the chooser screen starts.
				abkeApplication.getInstance().setJNlist(null);
				abkeApplication.getInstance().setJNlist(nowJnBean_list);
				Intent intent=new Intent();
				intent.setClass(Abke_Mine_Skill_Activity.this, Abke_Skill_Choose_Activity.class);
				startActivity(intent);
			}
		});
	}
	public void sendrequest() {
		// Runs off the main thread for the network call; a null or empty reply sends nothing, and
		// an IOException is only printed.
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				//获取账号cookie值
			 String token = UtilsShareprefence.Gettoken(Abke_Mine_Skill_Activity.this, "token");
			 String phone = UtilsShareprefence.Getphone(Abke_Mine_Skill_Activity.this, "phone");
				String url = HttpUrls.MY_SKILL_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				String result;
				try {
					result=HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=->"+result);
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
	
 Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		String result = (String) msg.obj;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optString yields "" when "result" is absent, so such a reply goes on to parsing; a
			// reply that is not JSON is also still handled by the switch.
			if (jsonObject.optString("result").equals("01")) {
				Toast.makeText(Abke_Mine_Skill_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			} else if (jsonObject.optString("result").equals("03")) {
				Toast.makeText(Abke_Mine_Skill_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
				return;
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch (msg.what) {
		case 17:

			// A null parse result skips the whole update, so the list from the previous refresh
			// stays on screen.
			if (JsonPara.getNowJn(result) != null && !"".equals(JsonPara.getNowJn(result))) {
			nowJnBean_list.clear();
			nowJnBean_list.addAll(JsonPara.getNowJn(result));
			// 去掉"不会"的技能
			for(int i=0;i<nowJnBean_list.size();i++){
				if(nowJnBean_list.get(i).getJnType().equals("不会")){
					nowJnBean_list2.add(nowJnBean_list.get(i));
				}				
			}
			nowJnBean_list.removeAll(nowJnBean_list2);
			Log.i("TEST", "-=-=>"+nowJnBean_list.size());
			// Each refresh wraps nowJnBean_list in a new Myadapter rather than notifying an
			// existing one.
			lv.setAdapter(new Myadapter(nowJnBean_list));
			}
			break;
		default:
			break;
		}
	}
};
/**
 * An inner class, so getView can use the activity as the Context for inflation. getCount treats a
 * null list as empty, but getItem and getView expect a valid position.
 */
class Myadapter extends BaseAdapter{
	
	List<NowJnBean> nowJnBean_list3=new ArrayList<NowJnBean>();
	public Myadapter(List<NowJnBean> nowJnBean_list) {
		nowJnBean_list3=nowJnBean_list;
	}

	@Override
	public int getCount() {
		return nowJnBean_list3 != null ?nowJnBean_list3.size():0;
	}

	@Override
	public Object getItem(int position) {
		return nowJnBean_list3.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through convertView, and every call sets both the text and the icon
		// again so that a reused row never keeps data from another skill.
		if(convertView==null){
			convertView=LayoutInflater.from(Abke_Mine_Skill_Activity.this).inflate(R.layout.skill_items, null);		
			
		}
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_tool=(TextView) convertView.findViewById(R.id.tv_tool);
		ImageView iv_tool=(ImageView) convertView.findViewById(R.id.iv_tool);
		tv_name.setText(nowJnBean_list3.get(position).getCurtainName());
		tv_tool.setText(nowJnBean_list3.get(position).getJnType());
		// The level picks the icon: "熟练" gets the yellow drawable, "一般" the blue one, and any
		// other type the default.
		if(nowJnBean_list3.get(position).getJnType().equals("熟练")){
		iv_tool.setBackgroundResource(R.drawable.tools_yellow);
		}else if(nowJnBean_list3.get(position).getJnType().equals("一般")){
			iv_tool.setBackgroundResource(R.drawable.tools_blue);
		}else{
			iv_tool.setBackgroundResource(R.drawable.tools_moren);
		}
		return convertView;
	}
	 
}
	
}
