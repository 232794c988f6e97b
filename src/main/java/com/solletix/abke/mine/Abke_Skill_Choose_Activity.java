/*
 * Shows every skill as a row with its level, lets the user change levels through a three-choice
 * dialog, and posts the chosen levels back. On create, the skills the user already has come from
 * the application object into map_jn, as skill name to level. A pool thread then fetches the skill
 * catalogue, and handler sorts the reply into list_all and inflates one row per skill into
 * ll_parent. Each level pick overwrites that skill's entry in map_jn and the row text. Submit runs
 * sendcomit on a pool thread, which turns map_jn into a JSON array, finds each skill's id in
 * list_all by name and posts it; a good reply closes the screen.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.CurtainBean;
import com.solletix.abke.bean.NowJnBean;
import com.solletix.abke.bean.SkillBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;

//技能选择页面

public class Abke_Skill_Choose_Activity extends Activity {
	private ImageButton btn_left;//返回
	private ListView lv_skill;
	private Button btn_comit;//提交
	private LinearLayout ll_parent;//线性布局
	//去重后的集合，技能名称为键，技能等级为值
	private Map<String,String> map_jn = new HashMap<String, String>();
	private List<NowJnBean> nowJnBean_list;//目前已经会的
	List<SkillBean> list;
	List<SkillBean> lk;
	/**
	 * Filled only by handler replies. Rows keep indexes into it as tags, so the order it had when
	 * the rows were built must stay unchanged for a tag to still name the right skill.
	 */
	public List<CurtainBean> list_all = new ArrayList<CurtainBean>();//展示所有技能的list

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__skill__choose_);
		//初始化界面
		initView();
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		// Read once, here; a null list leaves map_jn empty and no row gets a preset level.
		nowJnBean_list = abkeApplication.getInstance().getJNlist();
		Log.i("TEST", "application传来的-=-=>"+(nowJnBean_list != null ? nowJnBean_list.size() : 0));
		if(nowJnBean_list!=null){
			// If two entries share a JnName, the later one's JnType is what map_jn keeps.
			for (int i = 0; i < nowJnBean_list.size(); i++) {
				//初始化map
				map_jn.put(nowJnBean_list.get(i).getJnName(), nowJnBean_list.get(i).getJnType());//map里面，技能名称是键，技能等级是值					
			}

		}
		//每次进入页面请求一次，做处理
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread because getPostResult waits for the network reply; the
				// answer reaches the UI only through handler, as what = 21.
				sendrequest3();
			}
		});
		setTheme(android.R.style.Theme_DeviceDefault_Light_Panel);//设置主题样式
	}
	//初始化界面
	public void initView() {
		// Must run after setContentView, since every view here is looked up in that layout.
		btn_left = (ImageButton) findViewById(R.id.left);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_skill = (ListView) findViewById(R.id.lv_skill);
		btn_comit = (Button) findViewById(R.id.the_skill_submit);
		btn_comit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts its own submit on a pool thread, so two taps post the list
				// twice.
				ThreadPool.threadPool(new Runnable() {
					@Override
					public void run() {
						sendcomit();
					}
				});
			}
		});
	}
	/**
	 * Same request as sendrequest3 but with type 1. A non-empty reply goes to handler as what =
	 * 19, which only appends to list_all and builds no rows; exceptions are only logged.
	 */
	private void sendrequest1(){
		String token = UtilsShareprefence.Gettoken(this,"token");
		String phone = UtilsShareprefence.Getphone(this,"phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		final Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "1");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "11-=-=>"+result);
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 19;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same request with type 2. A non-empty reply goes to handler as what = 20, handled like 19;
	 * exceptions are only logged.
	 */
	private void sendrequest2(){
		String token = UtilsShareprefence.Gettoken(this,"token");
		String phone = UtilsShareprefence.Getphone(this,"phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		final Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "2");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "22-=-=>"+result);
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 20;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the catalogue that the screen is built from and hands a non-empty reply to handler
	 * as what = 21. A null or empty reply sends no message, so nothing is shown. A failure shows a
	 * toast, posted through runOnUiThread because this method runs on a pool thread.
	 */
	private void sendrequest3(){
		String token = UtilsShareprefence.Gettoken(this,"token");
		String phone = UtilsShareprefence.Getphone(this,"phone");
		String url = HttpUrls.QUANBAO_ORDER__URL;
		final Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("type", "4");
		parms.put("token", token);
		parms.put("userPhone", phone);
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "33-=-=>"+result);
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 21;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Abke_Skill_Choose_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	//弃用
	private void sendrequests() {
		// Posts to the all-skills address on its own pool thread and passes a non-empty reply on
		// as what = 17. The switch has no case for 17, so only the result-code check acts on it.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Skill_Choose_Activity.this,"token");
				String phone = UtilsShareprefence.Getphone(Abke_Skill_Choose_Activity.this,"phone");
				String url = HttpUrls.ALL_SKILL_URL;
				final Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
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

	/**
	 * Builds one JSON object per map_jn entry with name, level and, when list_all holds a skill of
	 * that name, its id. For example, an entry named A with two catalogue items named A gets the
	 * later item's id, and an entry with no match is sent without an id. The array is posted with
	 * token and phone, and a non-empty reply becomes what = 18. An empty map posts nothing and
	 * shows a toast instead.
	 */
	private void sendcomit() {
		String token = UtilsShareprefence.Gettoken(this,"token");
		String phone = UtilsShareprefence.Getphone(this,"phone");
		String url = HttpUrls.CHANGE_SKILL_URL;
		JSONArray jsonArray = new JSONArray();
		if(map_jn.size()!=0){
			for(Entry<String, String> entry: map_jn.entrySet()){  
				//循环遍历  
				org.json.JSONObject jsonObject = new org.json.JSONObject();
				try {
					jsonObject.put("JnName", entry.getKey());//key是技能名称
					jsonObject.put("JnType", entry.getValue());//value是技能等级
					//map_jn里面只有技能名字和技能等级，取id还得在另一个集合中找id，依赖技能名称取id
					for (int m = 0; m < list_all.size(); m++) {
						if(entry.getKey().equals(list_all.get(m).getCurtainname())){
							jsonObject.put("id", list_all.get(m).getId());//取得集合list_all中与技能名称匹配的id
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
			}
			final Map<String, Object> parms = new HashMap<String, Object>();
			parms.put("token", token);
			parms.put("userPhone", phone);
			parms.put("userJnInfoSaveList", jsonArray);
			try {
				String result = HttpUtils.getInstance().getPostResult(url, parms);
				Log.i("TEST", "result-=-=->"+result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					msg.sendToTarget();
				}
			} catch (Exception e) {
				Log.i("TEST", "eeeee-=-=->"+e);
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Abke_Skill_Choose_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Abke_Skill_Choose_Activity.this,"技能未做任何更改，请更改后再提交", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	/**
	 * Created along with the activity on the main thread, so it uses the main looper and
	 * handleMessage runs where views may be touched. msg.obj is always the raw reply string from
	 * one of the request methods, and msg.what tells which one sent it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			try {
				org.json.JSONObject jsonObject = new org.json.JSONObject(result);
				// Any result but "00" shows a toast and stops before the switch, whatever
				// msg.what is. If the reply is not JSON, the exception is logged and handling
				// still goes on to the switch.
				if (!jsonObject.optString("result").equals("00") && !jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Skill_Choose_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Skill_Choose_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// 18 is the submit reply; 19, 20 and 21 are catalogue replies from sendrequest1,
			// sendrequest2 and sendrequest3.
			switch (msg.what) {
			case 18:
				// Reached only when the result code was 00, since every other parsed code returned
				// above.
				Toast.makeText(Abke_Skill_Choose_Activity.this,"提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
				
			case 19:
				// No rows are built here. Items added by this case show only if they are already
				// in list_all when a case 21 reply builds the rows.
				if (JsonPara.getcurtain(result) != null && !"".equals(JsonPara.getcurtain(result))) {
					list_all.addAll(JsonPara.getcurtain(result));
				}
				break;
			case 20:
				if (JsonPara.getcurtain(result) != null && !"".equals(JsonPara.getcurtain(result))) {
					list_all.addAll(JsonPara.getcurtain(result));
				}
				break;
			case 21:
				if (JsonPara.getcurtain(result) != null && !"".equals(JsonPara.getcurtain(result))) {
					list_all.addAll(JsonPara.getcurtain(result));
					
					//集合排序
					Collections.sort(list_all,new Comparator<CurtainBean>() {
						@Override
						public int compare(CurtainBean curtainBean, CurtainBean curtainBean2) {
							return  curtainBean.getCurtainname().compareTo(curtainBean2.getCurtainname());
						} });
					// Adds one inflated row per item to ll_parent. A second case 21 reply appends
					// another full set of rows below the first, because list_all keeps growing and
					// the loop covers all of it.
					for (int i2 = 0; i2 < list_all.size(); i2++) {
						//遍历所有节点
						View inflate = LayoutInflater.from(Abke_Skill_Choose_Activity.this).inflate(R.layout.skill_list,null);
						TextView skillname = (TextView) inflate.findViewById(R.id.skill_name);//技能名称
						final TextView tv_skill = (TextView) inflate.findViewById(R.id.tv_skill);//技能等级
						// Read back in the level dialog to find this row's skill name in list_all.
						tv_skill.setTag(i2);
						skillname.setText(list_all.get(i2).getCurtainname());//名称
						// When several known skills share the name, the last one's level is shown;
						// with no match the row keeps the layout's default text.
						if(nowJnBean_list!=null){
							for (int i = 0; i < nowJnBean_list.size(); i++) {
								//匹配
								if(nowJnBean_list.get(i).getCurtainName().equals(list_all.get(i2).getCurtainname())){
									tv_skill.setText(nowJnBean_list.get(i).getJnType());
								}
							}
						}
						tv_skill.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(final View levelView) {
								AlertDialog alertDialog = new AlertDialog.Builder(Abke_Skill_Choose_Activity.this).create();
								// The custom view is set on the window after show(), once the
								// dialog has created its own layout, so the custom view is the one
								// displayed.
								alertDialog.show();
								View inflate = LayoutInflater.from(Abke_Skill_Choose_Activity.this).inflate(R.layout.adapter_jn, null);
								TextView tv_buhui = (TextView) inflate.findViewById(R.id.tv_buhui);
								TextView tv_yiban = (TextView) inflate.findViewById(R.id.tv_yiban);
								TextView tv_shulian = (TextView) inflate.findViewById(R.id.tv_shulian);
								tv_buhui.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										//取position
										Integer position=  (Integer) levelView.getTag();
										//存进集合=jnname,jntype
										map_jn.put(list_all.get(position).getCurtainname(), tv_buhui.getText().toString());
										Log.i("TEST", "map_jn-=-=->"+map_jn);
										alertDialog.dismiss();
										//更改文字
										tv_skill.setText(tv_buhui.getText().toString());
									}
								});
								tv_yiban.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Integer position=  (Integer) levelView.getTag();
										//存进集合=jnname,jntype
										map_jn.put(list_all.get(position).getCurtainname(), tv_yiban.getText().toString());
										Log.i("TEST", "map_jn-=-=->"+map_jn);
										alertDialog.dismiss();
										//更改文字
										tv_skill.setText(tv_yiban.getText().toString());
									}
								});
								tv_shulian.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Integer position=  (Integer) levelView.getTag();
										//存进集合=jnname,jntype
										map_jn.put(list_all.get(position).getCurtainname(), tv_shulian.getText().toString());
										Log.i("TEST", "map_jn-=-=->"+map_jn);
										alertDialog.dismiss();
										//更改文字
										tv_skill.setText(tv_shulian.getText().toString());
									}
								});
								// Centres the dialog and replaces its whole content with the
								// three-choice view inflated above.
								Window window = alertDialog.getWindow();
								window.setGravity(Gravity.CENTER);
								window.setContentView(inflate);
							}
						});
						ll_parent.addView(inflate);
					}
				}

				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Same row and dialog logic as case 21, but as a ListView adapter. It holds a reference to the
	 * list passed in rather than a copy, so changes to that list show after the adapter is
	 * notified.
	 */
	class Myskilladapter extends BaseAdapter{
		List<CurtainBean> list_alla;
		
		public Myskilladapter(List<CurtainBean> list_all) {
			list_alla = list_all;
		}
		
		@Override
		public int getCount() {
			Log.i("TEST", "list_all.size-=--->"+(list_alla != null ? list_alla.size() : 0));
			// A null list counts as zero rows, so getView is never asked for a position.
			return list_alla==null?0:list_alla.size();
		}

		@Override
		public Object getItem(int position) {
			return list_alla==null?2:list_alla.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one. The tag, name and click listener
			// are set again below, so a reused row takes on its new position.
			if(convertView==null){
				convertView = LayoutInflater.from(Abke_Skill_Choose_Activity.this).inflate(R.layout.skill_list,null);
			}
			TextView skillname = (TextView) convertView.findViewById(R.id.skill_name);
			final TextView tv_skill = (TextView) convertView.findViewById(R.id.tv_skill);
			// Read by the dialog choices to find this row's skill in list_alla.
			tv_skill.setTag(position);
			skillname.setText(list_alla.get(position).getCurtainname());
			if(nowJnBean_list!=null){
				for (int i = 0; i < nowJnBean_list.size(); i++) {
					//匹配
					if(nowJnBean_list.get(i).getCurtainName().equals(list_alla.get(position).getCurtainname())){
						tv_skill.setText(nowJnBean_list.get(i).getJnType());
					}
				}
			}
			// Same three-choice dialog as in handler case 21, writing into the shared map_jn, so
			// picks made here are included in the next submit.
			tv_skill.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View levelView) {
					AlertDialog alertDialog = new AlertDialog.Builder(Abke_Skill_Choose_Activity.this).create();
					alertDialog.show();
					View inflate = LayoutInflater.from(Abke_Skill_Choose_Activity.this).inflate(R.layout.adapter_jn, null);
					TextView tv_buhui = (TextView) inflate.findViewById(R.id.tv_buhui);
					TextView tv_yiban = (TextView) inflate.findViewById(R.id.tv_yiban);
					TextView tv_shulian = (TextView) inflate.findViewById(R.id.tv_shulian);
					tv_buhui.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//取position
							Integer position=  (Integer) levelView.getTag();
							//存进集合=jnname,jntype
							map_jn.put(list_alla.get(position).getCurtainname(), tv_buhui.getText().toString());
							Log.i("TEST", "map_jn-=-=->"+map_jn);
							alertDialog.dismiss();
							//更改文字
							tv_skill.setText(tv_buhui.getText().toString());
						}
					});
					tv_yiban.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Integer position=  (Integer) levelView.getTag();
							//存进集合=jnname,jntype
							map_jn.put(list_alla.get(position).getCurtainname(), tv_yiban.getText().toString());
							Log.i("TEST", "map_jn-=-=->"+map_jn);
							alertDialog.dismiss();
							//更改文字
							tv_skill.setText(tv_yiban.getText().toString());
						}
					});
					tv_shulian.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Integer position=  (Integer) levelView.getTag();
							//存进集合=jnname,jntype
							map_jn.put(list_alla.get(position).getCurtainname(), tv_shulian.getText().toString());
							Log.i("TEST", "map_jn-=-=->"+map_jn);
							alertDialog.dismiss();
							//更改文字
							tv_skill.setText(tv_shulian.getText().toString());
						}
					});
					Window window = alertDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					window.setContentView(inflate);
				}

			});
			return convertView;
		}
		
	}
}
