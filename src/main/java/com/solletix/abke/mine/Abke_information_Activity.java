/*
 * Shows one worker's profile with a skill or comment list, and lets the signed-in user hire that
 * worker or phone them. Every network call runs off the UI thread, on a new Thread or on
 * ThreadPool, reads token and phone from UtilsShareprefence, and hands its reply back through
 * runOnUiThread or the handler field. Hiring takes one of two paths. With an orderId extra, that
 * order is posted directly. Without one, the server is asked first, then the paid orders arrive as
 * message 17 and the user picks one in a dialog. Replies with result "01" lead to the share dialog
 * (isShare "0") or the membership dialog (isShare "1"), and a completed share is saved on the
 * server and confirmed through message 21.
 */
package com.solletix.abke.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.HTTPUTILS;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.CurtainBean;
import com.solletix.abke.bean.OrdersBean;
import com.solletix.abke.bean.UserBean;
import com.solletix.abke.bean.UserReleaseBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找人页面中安帮客的个人信息
 */
@SuppressLint("InflateParams")
public class Abke_information_Activity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout ll_phone,ll_skill,ll_comment;//列表切换
	private ImageView iv_skill,iv_comment;//图片停留处
	private ListView lv,lv2;//技能listview
	private Button btn_employ;//雇佣
	private ViewPager vp;//下面的viewpager
	private TextView nickname,introduce,tv_age,juli,btn_conment,btn_kill,btn_phone,tv_star;//个人信息
	private ImageView iv_pic,iv_1,iv_5,iv_4,iv_3,iv_2;//头像
	/**
	 * Collects skill entries whose jnType is "不会"; sendrequest fills it on the UI thread and then
	 * removes those entries from the list it shows.
	 */
	private List<CurtainBean> list2=new ArrayList<CurtainBean>();//当前界面list
	private List<View> listpager;//viewpager下面list
	private ImageButton btn_left;	//返回
	/**
	 * phones is the other person's number from the "onatherphone" extra: it goes out as userPhones
	 * and builds the dialer URI. A null or empty orderId sends the employ button down the
	 * sendGUYONG path.
	 */
	private String orderId,phones,username;//接口用参数
	/**
	 * Filled from the paid-order reply in message 17. Each Orderadapter built there holds this
	 * same list object.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();//订单
	private Orderadapter orderadapter;//订单适配器,
	private List<OrdersBean> olist;//订单集合
	/**
	 * Reads the intent extras, binds the views and wires the employ and phone buttons. It then
	 * loads the profile and skill list on a new thread, so the screen fills in only after that
	 * reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_information_);
		setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
		// mController is a field initializer, so it already exists here even though it is declared
		// further down.
		configPlatforms();
		setShareContent();
	    phones = getIntent().getStringExtra("onatherphone");//获取电话号码
	    orderId = getIntent().getStringExtra("orderId");//订单号
	    username = getIntent().getStringExtra("username");//昵称
	    Log.i("TEST", "orderId-=-=>"+orderId);
	    Log.i("TEST", "onatherphone-=-=>"+phones);
		btn_left = (ImageButton) findViewById(R.id.back_les);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_skill = (LinearLayout) findViewById(R.id.ll_skill);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_skill.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		iv_skill = (ImageView) findViewById(R.id.iv_skill);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		lv = (ListView) findViewById(R.id.listviewkill);	
		nickname = (TextView) findViewById(R.id.nickname_);
		introduce = (TextView) findViewById(R.id.indroduce_);
		tv_age = (TextView) findViewById(R.id.the_age);
		juli = (TextView) findViewById(R.id.juli);
		tv_star = (TextView) findViewById(R.id.tv_star);
		btn_conment = (TextView) findViewById(R.id.btn_conment);
		btn_kill = (TextView) findViewById(R.id.btn_skill);
		btn_employ = (Button) findViewById(R.id.btn_employ);
		btn_phone = (TextView) findViewById(R.id.btn_phoness);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);
		iv_4 = (ImageView) findViewById(R.id.iv_4);
		iv_5 = (ImageView) findViewById(R.id.iv_5);
		UtilsShareprefence.GetisMember(this, "isMember");//获取是否是雇佣专区
		UtilsShareprefence.Getisabk(this, "isABK");//获取是否是帮客
		
		//点击雇佣
		btn_employ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// An order passed in by the caller is hired directly; otherwise sendGUYONG
						// asks the server first and may lead to the order picker.
						if(orderId!=null&&!"".equals(orderId)){//雇佣界面订单
							sendemploy();
						}else {//雇佣
							sendGUYONG();
						}
					}
				}).start();
				
			}
		});
		//电话联系他
		ll_phone.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The phone request is blocking network work, so it runs off the UI
						// thread; the dialer is opened later through runOnUiThread.
						sendrequestcall();
					}
				}).start();
							}
						});
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				sendrequest();
			}
		}).start();
	}

	
	/**
	 * Switches between the skill tab and the comment tab. Both tabs feed the single ListView lv,
	 * so each tap recolours the tab labels and icons and reloads that list from the server.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_skill:
			btn_kill.setTextColor(Color.parseColor("#5CD1D8"));
			btn_conment.setTextColor(Color.parseColor("#000000"));
			iv_skill.setBackgroundResource(R.drawable.tools_blue);
			iv_comment.setBackgroundResource(R.drawable.document_normal);
			ThreadPool.threadPool(new Runnable() {
				
				@Override
				public void run() {
					sendrequest();
				}
			});
			break;

		case R.id.ll_comment:
			btn_kill.setTextColor(Color.parseColor("#000000"));
			btn_conment.setTextColor(Color.parseColor("#5CD1D8"));
			iv_skill.setBackgroundResource(R.drawable.tools_moren);
			iv_comment.setBackgroundResource(R.drawable.document_press);
			ThreadPool.threadPool(new Runnable() {
				
				@Override
				public void run() {
					senrequestconment();
				}
			});
			break;	
		}
	}
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread even when background threads send the messages.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			// Every message is checked first. A JSON reply with result "01" or "03" only shows a
			// toast and stops here, so neither the order picker nor the share toast appears. A
			// reply that is not JSON skips the check and goes on to the switch.
			try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.optString("result").equals("01")){
				Toast.makeText(Abke_information_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return ;
			}
			if(jsonObject.optString("result").equals("03")){
				Toast.makeText(Abke_information_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
				return ;
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 17 carries the paid-order reply from sendrequesss and 21 the share-save reply from
			// Share. Message 0, sent when a profile or comment reply cannot be read, only gets the
			// checks above.
			switch (msg.what) {
			case 17:
				// When the parser gives null, the previous contents of userReleaseBean_list are
				// kept rather than cleared.
				if(JsonPara.getWeifuResult(result)!=null&&!"".equals(JsonPara.getWeifuResult(result))){
					userReleaseBean_list.clear();
					userReleaseBean_list.addAll(JsonPara.getWeifuResult(result));
				}
				// With no orders, a plain notice is shown and no picker opens.
				if(userReleaseBean_list.size()<1){
					AlertDialog alertDialog = new AlertDialog.Builder(Abke_information_Activity.this).setTitle("温馨提示").
							setMessage("当前无订单，请先去下单界面下好订单再雇佣").setNegativeButton("知道了",null).create();
					alertDialog.show();
					return ;
				}
				orderadapter  = new Orderadapter(userReleaseBean_list);
				// The dialog is shown first, and its window content is then replaced by the
				// inflated order list further down.
				final AlertDialog  alertDialog = new AlertDialog.Builder(Abke_information_Activity.this).create();
				alertDialog.show();
				Window win = alertDialog.getWindow();
				View view  = LayoutInflater.from(Abke_information_Activity.this).inflate(R.layout.findperson_dialog, null);
				ListView lv_order = (ListView) view.findViewById(R.id.lv_order);
				lv_order.setAdapter(orderadapter);
				lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
												final int position, long id) {
						alertDialog.dismiss();
						// An order with a userId already set asks for confirmation before it is
						// sent again; otherwise it is sent at once. position is final so the
						// confirm button can still read the same row.
						if(userReleaseBean_list.get(position).getUserId()!=null&&!""
								.equals(userReleaseBean_list.get(position).getUserId())){
							AlertDialog dialog2 = new AlertDialog.Builder(
									Abke_information_Activity.this)
									.setTitle("温馨提示").setMessage("此订单已找过人，是否重新找人")
									.setNegativeButton("取消", null)
									.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
														int which) {
												sendemploy_in(userReleaseBean_list
														.get(position)
														.getOrderId());
											}
									}).create();
							dialog2.show();
						}else{
							sendemploy_in(userReleaseBean_list.get(position).getOrderId());
						}

					}
				});
				win.getAttributes();
				win.setGravity(Gravity.CENTER);
				win.setContentView(view);
				break;
			// Reached only when the share-save reply was not "01" or "03".
			case 21:
				Toast.makeText(Abke_information_Activity.this, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	//雇佣
	private void sendemploy(){
		// Hires the worker for the orderId extra. It runs on the thread started by the employ
		// button, because getPostResult blocks until the server answers; an empty or null reply
		// shows nothing.
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.EMPLOY_CANG_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("orderId", orderId);
		parms.put("type", "2");
		parms.put("userPhones", phones);
		try {
			final String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "result-=-=->"+result);
			if(result!=null&&!"".equals(result)){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// This check must run before the "00" test: result "01" with isShare
							// "0" opens the share prompt, "00" shows the success dialog, "01" with
							// isShare "1" opens the membership prompt, and anything else shows a
							// connection toast.
							if (jsonObject.optString("result").equals("01")&&jsonObject.optString("isShare").equals("0")){
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										cretedialog();//是否分享提示
									}
								});

								return ;
							}
							if(jsonObject.optString("result").equals("00")){
								getdialog(orderId);
							}else if (jsonObject.optString("result").equals("01")&&jsonObject.optString("isShare").equals("1")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cretedialog2();
									}
								});
							}else {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(Abke_information_Activity.this, "请检查网络连接是否正确", 0).show();
									}
								});
								
							}
							
							

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	//雇佣界面下的雇佣
	private void sendemploy_in(final String orderId){
		// Posts the order chosen in the picker on ThreadPool with the same parameters as
		// sendemploy, but here only result "00" leads to the success dialog.
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_information_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_information_Activity.this, "phone");
				String url = HttpUrls.EMPLOY_CANG_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("orderId", orderId);
				parms.put("type", "2");
				parms.put("userPhones", phones);
				try {
					final String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=->"+result);
					if(result!=null&&!"".equals(result)){
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								try {
									JSONObject jsonObject = new JSONObject(result);
									// Only "00" counts as success. A reply that cannot be parsed
									// gets the same toast.
									if(!jsonObject.optString("result").equals("00")){
										Toast.makeText(Abke_information_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
										return ;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(Abke_information_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
									return ;
								}
								getdialog(orderId);
							}
						});
						
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		
	}
	//分享
	private void cretedialog() {
		// Offers a share. On the share button it limits the panel to the three configured
		// platforms and opens it. On eCode 200 it calls Share to record the share; any other code
		// shows the code in a toast, for example "分享失败[-101] 没有授权" when eCode is -101.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialong_be_vip, null);
		builder.setView(view);
		builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN_CIRCLE);
				mController.openShare(Abke_information_Activity.this,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}

					@Override
					public void onComplete(SHARE_MEDIA platform,
							int eCode, SocializeEntity entity) {
						String showText = "分享";
						if (eCode == 200) {
							Share();
						} else {
							showText += "失败";
							String eMsg = "";
							if (eCode == -101){
								eMsg = "没有授权";
							}
							Toast.makeText(Abke_information_Activity.this, showText + "["+eCode+"] " +
									eMsg, Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		});
		builder.setNegativeButton("知道了", null);
		builder.show();
	}
	//是否成为会员
	private void cretedialog2() {
		// Offers membership; the positive button opens Abke_VIP_Recharge_Activity and this screen
		// stays underneath.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialong_be_vip2, null);
		builder.setView(view);
		builder.setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent  = new Intent(Abke_information_Activity.this,Abke_VIP_Recharge_Activity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("知道了", null);
		builder.show();
	}
	//分享保存接口
	public void Share(){
		// Records a finished share on the server. A non-empty reply goes to the handler as message
		// 21, which shows the success toast unless the result is "01" or "03".
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_information_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_information_Activity.this, "phone");
				String urls = HttpUrls.SHARE_SAVE_RRL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				try {
					String result = HttpUtils.getInstance().getPostResult(urls, parms);
					Log.i("TEST", "分享保存-=->"+result);
					if(result!=null&&!"".equals(result)){
						Message msg = handler.obtainMessage();
						msg.what = 21 ;
						msg.obj= result;
						msg.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	//获取正在雇佣订单
	private void sendrequesss(){
		
		// Fetches the user's paid orders with type "1" and passes any non-empty reply to the
		// handler as message 17, which builds the order picker. It is started only after
		// sendGUYONG gets "00".
		String token = UtilsShareprefence.Gettoken(this, "token");//令牌
		String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
		String urls = HttpUrls.WEIFU_RRL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("type", "1");
		try {
			String result = HttpUtils.getInstance().getPostResult(urls, parms);
			Log.i("TEST", "已付款的订单-=->"+result);
			if(result!=null&&!"".equals(result)){
				Message msg = handler.obtainMessage();
				msg.what = 17 ;
				msg.obj= result;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}
	/**
	 * Type "1" on ABK_INFOR_URL returns the person's profile with the skill list under userJNList.
	 * senrequestconment uses type "2" on the same URL for comments. Each builds its own user and
	 * list, but the last reply to arrive decides what the shared ListView shows.
	 */
	private void sendrequest() {
		// Must run off the UI thread because SendPost blocks; only the view updates are posted to
		// the UI thread.
		String token = UtilsShareprefence.Gettoken(this, "token");//令牌
		String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
		String urls = HttpUrls.ABK_INFOR_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("type", "1");
		parms.put("userPhones", phones);
		try {
			String responce = HTTPUTILS.SendPost(urls, parms);
			Log.i("TEST", "找人的个人信息"+responce);
			// If the reply is not JSON at all, the outer catch only logs it and the user sees
			// nothing.
			JSONObject object = new JSONObject(responce);
			try {
				// If ABKUserInfo or userJNList is absent, the inner catch hands the reply to the
				// handler (a toast for "01" or "03") and the screen is not updated.
				JSONObject jsonObject2 = object.optJSONObject("ABKUserInfo");
				final UserBean user =  new UserBean();
				user.setNickname(jsonObject2.optString("nickName"));
				user.setSignatures(jsonObject2.optString("signatures"));
				user.setLogo(jsonObject2.optString("logo"));
				user.setJuli(jsonObject2.optString("juli"));
				user.setStarCount(jsonObject2.optString("starCount"));
				user.setAge(jsonObject2.optString("age"));
				
				JSONArray array = jsonObject2.optJSONArray("userJNList");
				final List<CurtainBean> list = new ArrayList<CurtainBean>();
				for (int i = 0; i < array.length(); i++) {
					CurtainBean cb = new CurtainBean();
					JSONObject son  = array.optJSONObject(i);
					cb.setCurtainname(son.optString("jnName"));
					cb.setJntype(son.optString("jnType"));
					list.add(cb);
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Entries with jnType "不会" are left out of the displayed list, so only
						// skills with another level reach Myadapter.
						for (int i = 0; i < list.size(); i++) {
							
							if(list.get(i).getJntype().equals("不会")){
								list2.add(list.get(i));
							}
						}
						list.removeAll(list2);
						lv.setAdapter(new Myadapter(list, Abke_information_Activity.this));
						// The title shows the username extra from the caller, not the nickName in
						// the reply.
						nickname.setText(username);
						introduce.setText(user.getSignatures());
						// juli is divided by 1000 and rounded half-up to two places: "2567"
						// becomes 2.567 and is shown as 2.57. An empty value shows "0".
						if(user.getJuli()!=null&&!"".equals(user.getJuli())){
							BigDecimal bg = new BigDecimal(Double.valueOf(user.getJuli())/1000);
							double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							juli.setText(String.valueOf(f1));
						}else {
							juli.setText("0");
						}
						// starCount "1" to "5" turns that many star images yellow and the rest
						// gray, so "3" gives three yellow and two gray. Any other value leaves the
						// star images as they were, but the text below still shows the raw value.
						if(user.getStarCount().equals("1")){
							iv_1.setBackgroundResource(R.drawable.star_yellow);
							iv_2.setBackgroundResource(R.drawable.star_gray);
							iv_3.setBackgroundResource(R.drawable.star_gray);
							iv_4.setBackgroundResource(R.drawable.star_gray);
							iv_5.setBackgroundResource(R.drawable.star_gray);
						}else if (user.getStarCount().equals("2")) {
							iv_1.setBackgroundResource(R.drawable.star_yellow);
							iv_2.setBackgroundResource(R.drawable.star_yellow);
							iv_3.setBackgroundResource(R.drawable.star_gray);
							iv_4.setBackgroundResource(R.drawable.star_gray);
							iv_5.setBackgroundResource(R.drawable.star_gray);
						}else if (user.getStarCount().equals("3")) {
							iv_1.setBackgroundResource(R.drawable.star_yellow);
							iv_2.setBackgroundResource(R.drawable.star_yellow);
							iv_3.setBackgroundResource(R.drawable.star_yellow);
							iv_4.setBackgroundResource(R.drawable.star_gray);
							iv_5.setBackgroundResource(R.drawable.star_gray);
						}else if (user.getStarCount().equals("4")) {
							iv_1.setBackgroundResource(R.drawable.star_yellow);
							iv_2.setBackgroundResource(R.drawable.star_yellow);
							iv_3.setBackgroundResource(R.drawable.star_yellow);
							iv_4.setBackgroundResource(R.drawable.star_yellow);
							iv_5.setBackgroundResource(R.drawable.star_gray);
						}else if (user.getStarCount().equals("5")) {
							iv_1.setBackgroundResource(R.drawable.star_yellow);
							iv_2.setBackgroundResource(R.drawable.star_yellow);
							iv_3.setBackgroundResource(R.drawable.star_yellow);
							iv_4.setBackgroundResource(R.drawable.star_yellow);
							iv_5.setBackgroundResource(R.drawable.star_yellow);
						}
						tv_star.setText(user.getStarCount());
						// The placeholder is set as the background, so it shows behind the view
						// whenever the logo string is empty.
						ImageLoader.getInstance().displayImage(user.getLogo(), iv_pic, abkeApplication.getInstance().getRoundOptions());
						if("".equals(user.getLogo())||user.getLogo()==null){
							iv_pic.setBackgroundResource(R.drawable.picture_people);
						}
						if("".equals(user.getAge())||user.getAge()==null){
							tv_age.setText("0");
						}else {
							tv_age.setText(user.getAge());
						}
						
					}
				});
			
				
	} catch (Exception e) {
		e.printStackTrace();
		handler.obtainMessage(0, responce).sendToTarget();
	}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	//获取评论列表
	private void senrequestconment() {
		// Same request as sendrequest but with type "2". Each entry of userPLList becomes a
		// comment row with nickname, avatar, time and text, shown through Myadapters.
		String token = UtilsShareprefence.Gettoken(this, "token");//令牌
		String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
		String urls = HttpUrls.ABK_INFOR_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("type", "2");
		parms.put("userPhones", phones);
		try {
			String responce = HTTPUTILS.SendPost(urls, parms);
			Log.i("TEST", "个人信息-==-=》"+responce);
			JSONObject object = new JSONObject(responce);
			try {
				JSONObject jsonObject2 = object.optJSONObject("ABKUserInfo");
				final UserBean user =  new UserBean();
				user.setNickname(jsonObject2.optString("nickName"));
				user.setSignatures(jsonObject2.optString("signatures"));
				user.setLogo(jsonObject2.optString("logo"));
				user.setJuli(jsonObject2.optString("juli"));
				
				JSONArray array = jsonObject2.optJSONArray("userPLList");
				final List<CurtainBean> list = new ArrayList<CurtainBean>();
				for (int i = 0; i < array.length(); i++) {
					CurtainBean cb = new CurtainBean();
					JSONObject son  = array.optJSONObject(i);
					cb.setCenter(son.optString("center"));
					cb.setLogo(son.optString("logo"));
					cb.setCreatetime(son.optString("createTime"));
					cb.setCenter(son.optString("center"));
					cb.setCreatetime(son.optString("createTime"));
					cb.setNicknames(son.optString("nickName"));
					list.add(cb);
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						lv.setAdapter(new Myadapters(list, Abke_information_Activity.this));
					}
				});
			
	} catch (Exception e) {
		e.printStackTrace();
		handler.obtainMessage(0, responce).sendToTarget();
	}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 技能列表适配器
	 */
	class Myadapter extends BaseAdapter{
	    /**
	     * Holds the list built in sendrequest after the "不会" entries were removed.
	     */
	    List<CurtainBean> mList;
	    Context mContext;
	    public Myadapter(List<CurtainBean> list, Context context) {
			mList = list;
			mContext = context;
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
	    	// Rows are inflated only when the ListView has no view to recycle, so every field is
	    	// set again on each call.
	    	if(convertView == null){
	    		convertView = LayoutInflater.from(mContext).inflate(R.layout.find_skill_list, null);
	    	}
	    	ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
	    	TextView tvname = (TextView) convertView.findViewById(R.id.curtianname);
	    	TextView tvtype = (TextView) convertView.findViewById(R.id.curtiantypsse);
	    	CurtainBean cb = mList.get(position);
	    	// The icon follows jnType: "熟练", "一般" and "不会" each have their own drawable, and any
	    	// other value keeps the icon the recycled row already had.
	    	if(cb.getJntype().equals("熟练")){
	    		iv_type.setBackgroundResource(R.drawable.tools_yellow);
	    	}else if (cb.getJntype().equals("一般")) {
	    		iv_type.setBackgroundResource(R.drawable.tools_blue);
	    	}else if (cb.getJntype().equals("不会")) {
	    		iv_type.setBackgroundResource(R.drawable.tools_moren);
	    	}
	    	tvname.setText(cb.getCurtainname());
	    	tvtype.setText(cb.getJntype());
	    	return convertView;
	    }
		
	}

   /**
    * 评论列表适配器
    */
   class Myadapters extends BaseAdapter{
	   /**
	    * One CurtainBean per comment; only nickname, logo, createtime and center are read here.
	    */
	   List<CurtainBean> comet;
	   Context context;
    public Myadapters( List<CurtainBean> comet,Context context) {
	this.comet = comet;
	this.context = context;
    }
    @Override
    public int getCount() {
	return comet.size();
    }

    @Override
    public Object getItem(int position) {
	return comet.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    if(convertView == null){
    	convertView = LayoutInflater.from(context).inflate(
    		    	R.layout.find_conment_list, null);
    	
        }
    TextView nickname = (TextView) convertView.findViewById(R.id.nickname);
    TextView createtime = (TextView) convertView.findViewById(R.id.createtime);
    TextView center = (TextView) convertView.findViewById(R.id.center);
    ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
	// The avatar is loaded asynchronously by ImageLoader, using the round display options from the
	// application object.
	ImageLoader.getInstance().displayImage(comet.get(position).getLogo(), logo, abkeApplication.getInstance().getRoundOptions());
    CurtainBean cbs = comet.get(position);
    nickname.setText(cbs.getNicknames());
    createtime.setText(cbs.getCreatetime());
    center.setText(cbs.getCenter());

    return convertView;
    }
}
   
   /**
    * Asks the server whether this user may phone the worker, with type "1" and the current
    * orderId. It runs on the thread started by the phone button. A reply without "result", or one
    * that is not JSON, is only logged.
    */
   private void sendrequestcall(){
			String token = UtilsShareprefence.Gettoken(this, "token");//令牌
			String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
			String urls = HttpUrls.EMPLOY_CANG_URL;
			Map<String, Object> parms = new HashMap<String, Object>();
			parms.put("token", token);
			parms.put("userPhone", phone);
			parms.put("orderId", orderId);
			parms.put("type", "1");
			parms.put("userPhones", phones);
			try {
				String responce = HTTPUTILS.SendPost(urls, parms);
				Log.i("TEST", "打电话=-=->"+responce);
				JSONObject json = new JSONObject(responce);
					// "00" opens the dialer prefilled with the worker's number; ACTION_DIAL lets
					// the user place the call. Result "01" leads to the share or membership prompt
					// depending on isShare, and any other value shows a connection toast.
					String result = json.getString("result");//00，拨打；01；分享
					if(result.equals("00")){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phones));    
								startActivity(intent);
								
							}
						});
						// Runs on the same background thread right after the dialer is queued, so
						// the call record is posted whether or not the user goes on to dial.
						sendcallRecode();
					}else if (result.equals("01")&&json.optString("isShare").equals("0")){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								cretedialog();//是否分享提示
							}
						});
					}else if (result.equals("01")&&json.optString("isShare").equals("1")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								cretedialog2();
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(Abke_information_Activity.this, "请检查网络连接是否正确", 0).show();
							}
						});
					}

					} catch (JSONException e) {e.printStackTrace();}
		}
   /**
    * 雇佣界面下的雇佣
    */
   private void sendGUYONG(){
		// Hiring without an order: it posts an empty orderId with type "2", and on "00" loads the
		// paid orders so the user can pick one. The "01" and fallback branches match
		// sendrequestcall.
		String token = UtilsShareprefence.Gettoken(this, "token");//令牌
		String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
		String urls = HttpUrls.EMPLOY_CANG_URL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("orderId", "");
		parms.put("type", "2");
		parms.put("userPhones", phones);
		try {
			String responce = HTTPUTILS.SendPost(urls, parms);
			Log.i("TEST", "打电话=-=->"+responce);
			JSONObject json = new JSONObject(responce);
				String result = json.getString("result");
				if(result.equals("00")){
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// sendrequesss blocks, so it is handed back to ThreadPool rather than
							// run on the UI thread where this Runnable executes.
							ThreadPool.threadPool(new Runnable() {
								
								@Override
								public void run() {
									sendrequesss();//获取正在雇佣订单
								}
							});
						}
					});
					// The record is posted on this background thread while the order list loads in
					// parallel.
					sendcallRecode();
				}else if (result.equals("01")&&json.optString("isShare").equals("0")){
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							cretedialog();//是否分享提示
						}
					});
				}else if (result.equals("01")&&json.optString("isShare").equals("1")){
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							cretedialog2();
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Abke_information_Activity.this, "请检查网络连接是否正确", 0).show();
						}
					});
				}

				} catch (JSONException e) {e.printStackTrace();}
	}
   /**
    * Posts a record linking the current user's phone to the worker's number; the reply is only
    * logged, and failure has no visible effect.
    */
   private void sendcallRecode(){
	   String token = UtilsShareprefence.Gettoken(this, "token");
	   String phone = UtilsShareprefence.Getphone(this, "phone");//手机号
	   String urls = HttpUrls.PHONE_SAVE_URL;
	   Map<String, Object> parms = new HashMap<String, Object>();
	   parms.put("token", token);
	   parms.put("userPhone", phone);
	   parms.put("userPhones", phones);
	try {
		String responce = HTTPUTILS.SendPost(urls, parms);
		Log.i("TEST", "===这是拨打电话记录++++"+responce);
		JSONObject object = new JSONObject(responce);
		String string = object.getString("result");
		if(string.equals("00")){
			Log.i("TEST", "打电话记录成功");
		}
	} catch (JSONException e) {
		e.printStackTrace();
	} 
   }
   
	/**
	 * Confirms a sent order in a dialog whose text includes the given order id. It is called on
	 * the UI thread by sendemploy and sendemploy_in.
	 */
	public void   getdialog(String orderid){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_guyongsucess, null);
		TextView tv_dingdan = (TextView) view.findViewById(R.id.tv_dingdan);
		tv_dingdan.setText("订单："+orderid+"已发送至安帮客，可以在订单中查看编辑。");
		EditText text = (EditText) view.findViewById(R.id.edit);
		AlertDialog alertDialog = new AlertDialog.Builder(this).setNegativeButton("知道了",null ).setView(view).create();
		alertDialog.show();
	}
	/**
	 * 订单适配器
	 */
	class Orderadapter extends BaseAdapter{
		
		/**
		 * Rows for the order picker, each showing order id, creation time and details.
		 */
		List<UserReleaseBean> listob;
		
		
		public Orderadapter(List<UserReleaseBean> listob) {
			super();
			this.listob = listob;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of an exception.
			return listob!=null?listob.size():0;
		}

		@Override
		public Object getItem(int position) {
			return listob.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView ==null){
				convertView  = LayoutInflater.from(Abke_information_Activity.this)
						.inflate(R.layout.dialogorders, null);
			}
			TextView oid = (TextView) convertView.findViewById(R.id.f_ordersid);
			TextView ocreatetime = (TextView) convertView.findViewById(R.id.f_createtime);
			TextView tex = (TextView) convertView.findViewById(R.id.f_orderstext);
			UserReleaseBean ob = listob.get(position);
			oid.setText(ob.getOrderId());
			ocreatetime.setText(ob.getCreateTime());
			tex.setText(ob.getOrderDetal());
			
			return convertView;
		}
		
	}
	
	// 分享服务
	private final UMSocialService	mController	= UMServiceFactory.getUMSocialService("com.umeng.share");
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO授权回调
		super.onActivityResult(requestCode, resultCode, data);
		
		// Hands the result of a single sign-on screen to the handler registered for that request
		// code. Other request codes find no handler and are ignored.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
    }
	/**
	 * 分享配对应平台
	 */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加微信平台
        addWXPlatform();
    }
    /**
     * Registers two WeChat handlers with the same credentials. The second one, set to circle mode,
     * adds the moments target next to the plain chat target.
     */
    private void addWXPlatform() {
        
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this,appId,appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this,appId,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
    /**
     * 分享内容设置
     */
    private void setShareContent(){
    	 //设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // localImage, the app logo, is the picture in both WeChat contents, while the Sina content
        // gets its own image built from the same drawable.
        UMImage localImage = new UMImage(this,  R.drawable.logo);
        
        
        UMImage urlImage2 = new UMImage(this, "http://www.umeng.com/images/pic/social/integrated_3.png");
        
        
        // The share text and title appear in the WeChat message; the target URL is what the shared
        // card opens.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
        weixinContent.setTitle("来自安帮客的分享");
        weixinContent.setTargetUrl("http://www.umeng.com/social");
        weixinContent.setShareMedia(localImage);
        mController.setShareMedia(weixinContent);
        
        
        // 设置新浪
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
        sinaContent.setShareImage(new UMImage(this, R.drawable.logo));
        mController.setShareMedia(sinaContent);

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
        //设置朋友圈title
        circleMedia.setTitle("来自安帮客的分享");
        circleMedia.setShareMedia(localImage);
        circleMedia.setTargetUrl("http://www.umeng.com/social");
        mController.setShareMedia(circleMedia);

    }
   
}
