package com.solletix.abke.table;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.Abke_Acount_Activity;
import com.solletix.abke.Abke_All_Activity;
import com.solletix.abke.Abke_Message_List_Activity;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.adapter.PosterAdapter;
import com.solletix.abke.adapter.PosterControl;
import com.solletix.abke.bean.IndexlistBean;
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

/**
 * Poster data is fetched once in onCreate. The unread-message badge is fetched again on every
 * onResume.
 */
public class HomeActivity extends BaseActivity{
	private LinearLayout ll_jigong,ll_quanbao;
	private ImageView iv_main_messege,iv_server;
	private PosterControl posterControl;
	private ViewPager vp_pic;
	private List<IndexlistBean> indexlistBean_list = new ArrayList<IndexlistBean>();
	private LinearLayout  linear_pointers;//用来显示海报指示器,及小圆点
	private TextView tv_count;  //用来显示消息数量
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			String result = (String)msg.obj;
			
			// Results "01" and "03" show a toast and stop before the switch. A body that is not
			// JSON only logs the exception and still reaches the switch.
			try {
				JSONObject jsonObject = new JSONObject(result);
				
				if(jsonObject.optString("result").equals("01")){
					Toast.makeText(HomeActivity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					
					return;
				}
				if(jsonObject.optString("result").equals("03")){
					Toast.makeText(HomeActivity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Only what == 17 is handled; sendHttpPost sets that value.
			switch (msg.what) {
			
			case 17:
				if(JsonPara.getIndexList(result) == null && !"".equals(JsonPara.getIndexList(result))){
					break;
				}else {
					// Cleared before refilling, so a repeated response replaces the posters
					// instead of appending to them.
					indexlistBean_list.clear();
					indexlistBean_list.addAll(JsonPara.getIndexList(result));
					Log.i("TEST", "indexlistBean_list-=->"+indexlistBean_list.size());
					addPoster(indexlistBean_list);
				}
				
									
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		sendHttpPost();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and re-binds views and listeners. The poster reply reaches this
		// activity through the main-thread Handler, so it is handled only after this call has
		// assigned vp_pic and linear_pointers, which addPoster uses.
		initView();
		sendrequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the poster turns stop with the screen
		if (posterControl != null) {
			posterControl.setThreadStop();
		}
	}

	public void initView(){
		iv_main_messege = (ImageView)findViewById(R.id.iv_main_messege);
		iv_server = (ImageView)findViewById(R.id.iv_server);
		vp_pic = (ViewPager)findViewById(R.id.vp_pic);
		linear_pointers = (LinearLayout)findViewById(R.id.linearlayout_pointers);
		tv_count =(TextView)findViewById(R.id.tv_count);
		ll_jigong = (LinearLayout)findViewById(R.id.ll_jigong);
		ll_quanbao = (LinearLayout)findViewById(R.id.ll_quanbao);
		ll_jigong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,Abke_Acount_Activity.class);
				startActivity(intent);
			}
		});
		ll_quanbao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,Abke_All_Activity.class);
				startActivity(intent);
			}
		});
		iv_main_messege.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,Abke_Message_List_Activity.class);
				startActivity(intent);
			}
		});
		iv_server.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ UtilsShareprefence.GetABKphone(HomeActivity.this, "a")));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
				
			}
		});
		
	}
	/**
	 * Runs on a pool thread and requests page "0" with "6" per page. A null or empty body sends
	 * nothing, so the current posters stay. Any other body goes to the handler as what = 17.
	 */
	private void sendHttpPost(){
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
					/**
				     * 请求的URL地址
				     */
					String url = HttpUrls.VPAGER_URL;
					/**
				     * 向服务器提交的参数
				     */
					Map<String,Object> parms = new HashMap<String,Object>();
					parms.put("numPerPage", "6");
					parms.put("page", "0");
					try {
						String result = HttpUtils.getInstance().getPostResult(url, parms);
						Log.i("TEST", "result-=-=->"+result);
						if(result == null || "".equals(result)){
							return;
						}else {
							Message msg = handler.obtainMessage();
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
	 * Runs on a pool thread, so the badge is changed only inside runOnUiThread. A count of "0"
	 * hides tv_count. Any other string is shown, and that includes "" when MessCount is absent,
	 * because optString returns "" for a missing key.
	 */
	private void sendrequest() {
		
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(HomeActivity.this, "token");
				String phone = UtilsShareprefence.Getphone(HomeActivity.this, "phone");
			
					/**
				     * 请求的URL地址
				     */
					String url = HttpUrls.MESSAGE_ORDER__URL;
					/**
				     * 向服务器提交的参数
				     */
					Map<String,Object> parms = new HashMap<String,Object>();
					parms.put("userPhone", phone);
					parms.put("token", token);
					parms.put("numPerPage", null);
					parms.put("page", null);
					parms.put("type","1");
					
				
					try {
					
						String result = HttpUtils.getInstance().getPostResult(url, parms);
						Log.i("TEST","countresult-=-=>" + result);
						JSONObject jsonObject = new JSONObject(result);
						final String count = jsonObject.optString("MessCount");
						HomeActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(count.equals("0")){
									tv_count.setVisibility(View.GONE);
								}else {
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText(count);
								}
								
							}
						});
					
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
		});
	
	}
	/**
	 * 添加海报
	 * @param list
	 */
	@SuppressLint("NewApi")
	private void addPoster(List<IndexlistBean> list){
		// Old dots are removed before the empty-list return. An empty list therefore leaves no
		// dots, while vp_pic keeps its previous adapter.
		linear_pointers.removeAllViews();
		if(list == null || list.size()<= 0){
			return;
		}
		/**
		 * 添加海报
		 */
		List<ImageView> list_poster = new ArrayList<ImageView>();
		RelativeLayout.LayoutParams posterParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 10);
		
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(posterParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(list.get(i).getImgUrl(),
					imageView);
			list_poster.add(imageView);
		}
		/**
		 * 添加小圆点指示器
		 */
		LinearLayout.LayoutParams pointerParams=	new LinearLayout.LayoutParams(20, 20);
	    pointerParams.setMargins(30, 0, 0, 0);
		ImageView[] pointers = new ImageView[list_poster.size()];
		for (int i = 0; i < list_poster.size(); i++) {

			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(pointerParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Dot 0 starts selected to match setCurrentItem(0) below.
			if (i == 0) {
				imageView.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.shape_poster_pointer_selected));
			} else {
				imageView.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.shape_poster_pointer_unselect));
			}
			pointers[i] = imageView;
			linear_pointers.addView(imageView);
		}
		PosterAdapter posterAdapter = new PosterAdapter(HomeActivity.this, list_poster, list);
		vp_pic.setAdapter(posterAdapter);
		vp_pic.setCurrentItem(0);
		// The previous controller is stopped before a new one is built, so that only one
		// PosterControl drives vp_pic after posters are loaded again.
		if (posterControl != null) {
			posterControl.setThreadStop();
			posterControl = null;
		}
		posterControl = new PosterControl(HomeActivity.this , vp_pic, pointers);
	}
}
