/*
 * Lists the user's maintenance orders (list type "3") and lets the user open an order's details,
 * refuse or accept a maintenance request, or confirm its completion with up to four pictures. Each
 * server call runs on a ThreadPool worker and passes the reply to the main-thread handler under a
 * code (17 list, 19 refusal, 20 completion, 23 and 24 details). The handler parses the reply with
 * JsonPara and then refreshes the adapter or shows a dialog. Acceptance (getWeiHu) handles its own
 * reply through runOnUiThread. Pictures go through showImgs into piclist and pictrue, which are
 * bound to the most recently opened completion dialog, so getSure must run before any picture is
 * picked.
 */
package com.solletix.abke.newDemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavio.abke.BigView.BigViewUtil;
import com.solletix.abke.R;
import com.solletix.abke.Utils.Base64Utils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.UserReleaseBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单维护
 */
public class ServeFragment extends Fragment{
	
	/**
	 * Set from getActivity() in onCreate and used for every inflate, toast and dialog, and for the
	 * preference reads on worker threads. It is null until onCreate has run.
	 */
	private Context context;
	private ListView lv_order;
	private MyAdapter_Serve myAdapter;
	/**
	 * Scratch field that getView overwrites for each row it draws. The button listeners read their
	 * row's bean from the view tag instead, because by click time this field holds whichever row
	 * was drawn last.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * Backing rows for the adapter and for item-click lookups by position. Its contents are
	 * replaced, with clear then addAll, only on the main thread in case 17, so adapter reads never
	 * see a half-filled list.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Kept in a field so the image click listeners read the detail at click time. A newer detail
	 * reply replaces what an older dialog's thumbnails open.
	 */
	private OrderDetailBean orderDetailBean;
	private OrderDetailQbBean orderDetailQbBean;
	
	/**
	 * Picture-row container of the most recently opened completion dialog. It is null until
	 * getSure runs, and showImgs dereferences it.
	 */
	private LinearLayout pictrue;
	private ImageView acount_image1;
	/**
	 * The two request codes tell onActivityResult whether a result came from the camera or from
	 * the gallery picker.
	 */
	private final int CAMERA_INTENT_REQUEST = 1;
	private final int SYS_INTENT_REQUEST = 2;
	/**
	 * These are the bitmaps queued for the completion upload. Opening the dialog in getSure and its
	 * cancel button empty the whole list, and the delete icon removes single entries.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Caching the activity here means onCreateView, which runs afterwards, already has a
		// context for its inflater.
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not resolved against the
		// container; the fragment framework attaches the returned view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_serve, null,false);
		lv_order = (ListView)view.findViewById(R.id.lv_order);

		// The adapter is attached before getResult starts, so the list shows empty until reply 17
		// arrives and notifyDataSetChanged has an adapter to refresh.
		myAdapter = new MyAdapter_Serve();
		lv_order.setAdapter(myAdapter);
		
		getResult();
		
		lv_order.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same list the adapter draws. The row's type picks the
				// detail layout: "1" leads to case 24, any other type to case 23.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(), userReleaseBean_list.get(position).getType());
			}
		});

		return view;
	}
	
	/**
	 * Posts token, phone, type and orderId to the detail endpoint on a worker thread. A non-empty
	 * reply goes to the handler as 24 when type is "1" and as 23 otherwise. A null or empty reply,
	 * or an IOException, shows nothing.
	 */
	public void getOrderDetail(final String orderid,final String type){
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {

				// Token and phone are read from preferences on the worker at each call, so a fresh
				// login takes effect on the next request.
				String token = UtilsShareprefence.Gettoken(context, "token");
				String userphone = UtilsShareprefence.Getphone(context, "phone");
				
				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("token", token);
				postParams.put("userPhone",userphone);
				postParams.put("type", type);
				postParams.put("orderId", orderid);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, postParams);
					Log.i("TEST", "result-=-=->"+result);

					if(result!=null&&!"".equals(result)){
						// The message code encodes which detail layout and parser the handler will
						// use. Both must match the order type, or JsonPara would parse the wrong
						// shape.
						if(type.equals("1")){
							Message message = handler.obtainMessage();
							message.what = 24;
							message.obj = result;
							message.sendToTarget();
						}else{
							Message message = handler.obtainMessage();
							message.what = 23;
							message.obj = result;
							message.sendToTarget();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Requests the order list with type "3" and sends a non-empty reply to the handler as 17. It
	 * runs when the view is created and again after each successful refusal, acceptance or
	 * completion, so rows update their status and buttons.
	 */
	public void getResult(){
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String userphone = UtilsShareprefence.Getphone(context, "phone");
				
				String url = HttpUrls.SHIGONG_RRL;
				Map<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("token", token);
				postParams.put("userPhone",userphone);
				postParams.put("type", "3");
				try {
					String result = HttpUtils.getInstance().getPostResult(url, postParams);
					Log.i("TEST", "result-=-=->"+result);
					
					if(result!=null&&!"".equals(result)){
						Message message = handler.obtainMessage();
						message.what = 17;
						message.obj = result;
						message.sendToTarget();
					}
				} catch (IOException e) {
					Log.i("TEST", "eeeee-=-=->"+e);
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Inner adapter that reads the fragment's list directly. getItem returns the position, not the
	 * bean, so callers index userReleaseBean_list themselves.
	 */
	class MyAdapter_Serve extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView draws nothing instead of failing.
			return userReleaseBean_list != null? userReleaseBean_list.size():0;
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
			userReleaseBean = userReleaseBean_list.get(position);
			 // Each call inflates a new row and ignores convertView. As a result, visibility
			 // changes made for one row never carry over to another.
			 convertView = LayoutInflater.from(context).inflate(R.layout.adapter_weifu, null);
			 
			 TextView tv_order = (TextView)convertView.findViewById(R.id.tv_order);
			 TextView tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			 TextView tv_pay = (TextView)convertView.findViewById(R.id.tv_pay);
			 
			 Button btn_tuikuan = (Button)convertView.findViewById(R.id.btn_delete);
			 Button btn_yufu = (Button)convertView.findViewById(R.id.btn_yufu);

			 tv_order.setText(userReleaseBean.getOrderId());
			 tv_time.setText(userReleaseBean.getCreateTime());
			 tv_pay.setText(userReleaseBean.getAbkOrderDetal());
			 
			 // Both buttons carry the row's bean as their tag, so a click acts on that row's order
			 // no matter which row getView drew last.
			 btn_tuikuan.setTag(userReleaseBean);
			 btn_yufu.setTag(userReleaseBean);
			 
			 // Status "2" shows both buttons, refuse and accept. Status "3" hides refuse and
			 // relabels the other as confirm completion. Any other status with userRefuse "2"
			 // hides both buttons. All remaining combinations keep the layout's own button texts.
			 if(userReleaseBean.getAbkStatus().equals("2")){
				 btn_tuikuan.setText("拒绝维护");
				 btn_yufu.setText("接受维护");
			 }else if(userReleaseBean.getAbkStatus().equals("3")){
				 btn_tuikuan.setVisibility(View.GONE);
				 btn_yufu.setText("确认完成");
			 }else if(userReleaseBean.getUserRefuse().equals("2")){
				 btn_tuikuan.setVisibility(View.GONE);
				 btn_yufu.setVisibility(View.GONE);
			 }
			 
			 btn_tuikuan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Refusal is allowed only on status "2"; clicks on rows in any other state do
					// nothing.
					if(((UserReleaseBean)v.getTag()).getAbkStatus().equals("2")){
						getdialog(((UserReleaseBean)v.getTag()).getOrderId());
					}

				}
			});
			 
			 btn_yufu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The same button accepts on status "2" through getWeiHu and opens the
					// completion dialog on status "3" through getSure. Other statuses ignore the
					// click.
					if(((UserReleaseBean)v.getTag()).getAbkStatus().equals("2")){
						getWeiHu(((UserReleaseBean)v.getTag()).getOrderId());
					}else if(((UserReleaseBean)v.getTag()).getAbkStatus().equals("3")){
						getSure(((UserReleaseBean)v.getTag()).getOrderId());
					}

				}
			});
			return convertView;
		}
	}
	
	/**
	 * Created when the fragment is constructed on the main thread, so handleMessage runs there and
	 * may touch views. Every sender in this class puts the reply string in msg.obj.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			String result = (String) msg.obj;
			JSONObject obj;
			try {
				// Replies "01" and "03" end handling here with a toast, before the switch runs, and
				// so does any code but "00" on a refusal (19) or completion (20). If the body is not
				// valid JSON, the exception is only printed and the switch still runs with the raw
				// string.
				obj = new JSONObject(result);

				if(obj.optString("result").equals("01")){
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(obj.optString("result").equals("03")){
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(!obj.optString("result").equals("00") && (msg.what == 19 || msg.what == 20)){
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			switch (msg.what) {
			// Reply 17 replaces the rows only when JsonPara returns a list; a null parse leaves
			// the old rows on screen. The reply is parsed again on each of the three calls.
			case 17:
				
				if(JsonPara.getSiGongResult(result)!=null&&!"".equals(JsonPara.getSiGongResult(result))){
					userReleaseBean_list.clear();
					userReleaseBean_list.addAll(JsonPara.getSiGongResult(result));
					myAdapter.notifyDataSetChanged();
				}
				
				break;
			// After a refusal the list is fetched again, so the row drops its refuse and accept
			// buttons once the server reports the new state.
			case 19:
				// 拒绝维护成功
				getResult();
				
				Toast.makeText(context, "拒绝维护成功", Toast.LENGTH_SHORT).show();
				break;
			// After a completion upload the list is fetched again, so the row reflects its new
			// status.
			case 20:
				//维护申请验收请求成功
				getResult();
				Toast.makeText(context, "维护申请验收请求成功", Toast.LENGTH_SHORT).show();
				
				break;
			// Reply 23 fills pop_detail for orders whose type is not "1", including the employer
			// row that this case makes visible.
			case 23:
				orderDetailBean = JsonPara.getOrderDetail(result);

				 View orderDetail = LayoutInflater.from(context).inflate(R.layout.pop_detail, null);
				 LinearLayout ll_person = (LinearLayout)orderDetail.findViewById(R.id.ll_person);
				 ll_person.setVisibility(View.VISIBLE);
				 TextView tv_person = (TextView)orderDetail.findViewById(R.id.tv_person);
				 tv_person.setText("雇主：  "+orderDetailBean.getUserName());
				 
				 TextView tv_number = (TextView)orderDetail.findViewById(R.id.tv_number);
				 TextView tv_adress = (TextView)orderDetail.findViewById(R.id.tv_adress);
				 TextView tv_time = (TextView)orderDetail.findViewById(R.id.tv_time);
				 TextView tv_geshu = (TextView)orderDetail.findViewById(R.id.tv_geshu);
				 TextView tv_money = (TextView)orderDetail.findViewById(R.id.tv_money);
				 TextView tv_days  = (TextView)orderDetail.findViewById(R.id.tv_days);
				 TextView tv_descrption  = (TextView)orderDetail.findViewById(R.id.tv_descrption);
				 TextView tv_total = (TextView)orderDetail.findViewById(R.id.tv_total);
				 
				 final ImageView iv_1 = (ImageView)orderDetail.findViewById(R.id.iv_1);
				 final ImageView iv_2 = (ImageView)orderDetail.findViewById(R.id.iv_2);
				 final ImageView iv_3 = (ImageView)orderDetail.findViewById(R.id.iv_3);
				 final ImageView iv_4 = (ImageView)orderDetail.findViewById(R.id.iv_4);
				 
				 // Images fill iv_1 to iv_4 in order, chosen by array length. For example, three
				 // URLs load iv_1 to iv_3 and leave iv_4 blank. A length of zero or more than four
				 // loads no image at all.
				 if(orderDetailBean.getOrderImgs()!=null && !"".equals(orderDetailBean.getOrderImgs())){
					 if(orderDetailBean.getOrderImgs().length == 1){
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// Tapping a thumbnail opens the full image for the same URL index
								// through BigViewUtil, anchored to the tapped view.
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
					 }else if(orderDetailBean.getOrderImgs().length == 2){
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
							iv_1.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
								}
							});
							iv_2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
								}
							});
					 }else if(orderDetailBean.getOrderImgs().length == 3){
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3, abkeApplication.getInstance().getSimpleOptions());
							iv_1.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
								}
							});
							iv_2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
								}
							});
							iv_3.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);
								}
							});
					 }else if(orderDetailBean.getOrderImgs().length == 4){
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3, abkeApplication.getInstance().getSimpleOptions());
						 ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[3], iv_4, abkeApplication.getInstance().getSimpleOptions());
							iv_1.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
								}
							});
							iv_2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);
								}
							});
							iv_3.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);
								}
							});
							iv_4.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[3], iv_4);
								}
							});
					 }
				 }
				 
				 tv_number.setText(orderDetailBean.getOrderId());
				 tv_adress.setText(orderDetailBean.getOrderAddress());
				 tv_time.setText(orderDetailBean.getApproachCreate());
				 tv_geshu.setText(orderDetailBean.getUserCount());
				 tv_money.setText(orderDetailBean.getUserPrcie());
				 tv_days.setText(orderDetailBean.getDayCount());
				 tv_descrption.setText(orderDetailBean.getDescription());
				 tv_total.setText(orderDetailBean.getOrderCountPrice());
				 
				 // The dialog is shown first and the window's content is set afterwards, which
				 // replaces the default dialog content with the inflated detail view, centred on
				 // both axes.
				 final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				 alertDialog.show();
				 final Window win = alertDialog.getWindow();
				 win.getAttributes();
				 win.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				 win.setContentView(orderDetail);
				break;
				
			// Reply 24 fills pop_detail2 for type "1" orders. It differs from 23 by listing one
			// row per curtain item, and it has no count, unit price, days or description fields.
			case 24:
				
				orderDetailQbBean = JsonPara.getOrderDetailQbBean(result);
				
					 View orderDetailQb = LayoutInflater.from(context).inflate(R.layout.pop_detail2, null);
					 LinearLayout ll_person_qb = (LinearLayout)orderDetailQb.findViewById(R.id.ll_person);
					 ll_person_qb.setVisibility(View.VISIBLE);
					 TextView tv_person_qb = (TextView)orderDetailQb.findViewById(R.id.tv_person);
					 tv_person_qb.setText("雇主：  "+orderDetailQbBean.getUserName());
					 
					 TextView tv_number_qb = (TextView)orderDetailQb.findViewById(R.id.tv_number);
					 TextView tv_adress_qb = (TextView)orderDetailQb.findViewById(R.id.tv_adress);
					 TextView tv_time_qb = (TextView)orderDetailQb.findViewById(R.id.tv_time);
					 TextView tv_total_qb = (TextView)orderDetailQb.findViewById(R.id.tv_total);
					 final ImageView iv_1_qb = (ImageView)orderDetailQb.findViewById(R.id.iv_1);
					 final ImageView iv_2_qb = (ImageView)orderDetailQb.findViewById(R.id.iv_2);
					 final ImageView iv_3_qb = (ImageView)orderDetailQb.findViewById(R.id.iv_3);
					 final ImageView iv_4_qb = (ImageView)orderDetailQb.findViewById(R.id.iv_4);
					 
					 LinearLayout ll_parent = (LinearLayout)orderDetailQb.findViewById(R.id.ll_parent);
					 Log.i("TEST", "--=->11"+orderDetailQbBean.getApproachCreate());
					 Log.i("TEST", "--=->22"+orderDetailQbBean.getCurtainListBean_list().size());
					 // One curtain_de row is inflated per item and appended to ll_parent in list
					 // order. For example, two items produce two rows, each with name, type, price
					 // per set and set count.
					 for (int i = 0; i < orderDetailQbBean.getCurtainListBean_list().size(); i++) {
						 
						 View view = LayoutInflater.from(context).inflate(R.layout.curtain_de, null);
						 TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
						 TextView tv_jy_price = (TextView)view.findViewById(R.id.tv_jy_price);
						 TextView tv_y_size = (TextView)view.findViewById(R.id.tv_y_size);
						 TextView tv_size = (TextView)view.findViewById(R.id.tv_size);
						 
						 tv_name.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainName());
						 // The type value is shown in parentheses followed by the currency unit,
						 // and price and count are followed by a per-set and a set unit.
						 tv_jy_price.setText("("+orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainType()+"元"+")");
						 tv_y_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getPrice()+"元/套");
						 tv_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCount()+"套");
						 
						 ll_parent.addView(view);
					}
							
					 // Same length rule as case 23: one to four URLs fill that many image slots in
					 // order, and any other length leaves all four blank.
					 if(orderDetailQbBean.getOrderImgs()!=null&&!"".equals(orderDetailQbBean.getOrderImgs())){

						 if(orderDetailQbBean.getOrderImgs().length==1){
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
							iv_1_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
								}
							});
						 }else if(orderDetailQbBean.getOrderImgs().length==2){
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
							 iv_1_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
								}
							});
							iv_2_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
								}
							});
						 }else if(orderDetailQbBean.getOrderImgs().length==3){
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3_qb, abkeApplication.getInstance().getSimpleOptions());
							 iv_1_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
								}
							});
							iv_2_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
								}
							});
							iv_3_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3_qb);
								}
							});
						 }else if(orderDetailQbBean.getOrderImgs().length==4){
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3_qb, abkeApplication.getInstance().getSimpleOptions());
							 ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[3], iv_4_qb, abkeApplication.getInstance().getSimpleOptions());
							 iv_1_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
								}
							});
							iv_2_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
								}
							});
							iv_3_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3_qb);
								}
							});
							iv_4_qb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[3], iv_4_qb);
								}
							});
						 }
					 }

					 tv_number_qb.setText(orderDetailQbBean.getOrderId());
					 tv_adress_qb.setText(orderDetailQbBean.getOrderAddress());
					 tv_time_qb.setText(orderDetailQbBean.getApproachCreate());
					 tv_total_qb.setText(orderDetailQbBean.getOrderCountPrice());
					 
					 // As in case 23, the content view is set on the window after show() so the
					 // custom layout replaces the dialog's default body.
					 final AlertDialog alertDialog2 = new AlertDialog.Builder(context).create();
					 alertDialog2.show();
					 final Window win2 = alertDialog2.getWindow();
					 win2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					 win2.setContentView(orderDetailQb);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks for a refusal reason. Both buttons close the dialog, because AlertDialog buttons
	 * dismiss it by default. An empty reason only shows a toast and sends nothing, so the user
	 * must reopen the dialog to retry.
	 */
	public void getdialog(final String orderid){
		View reasonView = LayoutInflater.from(context).inflate(R.layout.dialog_tuikuan, null);
		final EditText editText = (EditText)reasonView.findViewById(R.id.edit);
		
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(reasonView)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// toString() returns a non-null string, so only the emptiness test
						// decides. Text made of spaces counts as a reason and is sent.
						if(editText.getText().toString()!=null&&!"".equals(editText.getText().toString())){
							
							getTuiKuanResult(orderid,editText.getText().toString());
						}else{
							Toast.makeText(context, "请输入原因", Toast.LENGTH_SHORT).show();
						}
					}
				}).create();
	
		alertDialog.show();
	}
	
	/**
	 * Posts the refusal with type "4", the reason as centerText and a null images entry through
	 * getHtmlPostResult. A non-empty reply goes to the handler as 19, where anything but "00" ends
	 * in a toast. Any exception is only printed.
	 */
	public void getTuiKuanResult(final String orderId,final String centerText){

		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				
				String token = UtilsShareprefence.Gettoken(context, "token");
				String userphone = UtilsShareprefence.Getphone(context, "phone");
				
				String url = HttpUrls.REFUSE_ORDER_RRL;
				Map<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("token", token);
				postParams.put("userPhone",userphone);
				postParams.put("orderId", orderId);
				postParams.put("type", "4");
				postParams.put("centerText",centerText);
				postParams.put("images", null);
				
				try {
					String result = HttpUtils.getInstance().getHtmlPostResult(url, postParams);
					Log.i("TEST", "result-=-=->"+result);

					if(result!=null&&!"".equals(result)){
						Message message = handler.obtainMessage();
						message.what = 19;
						message.obj = result;
						message.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Accepts a maintenance request by posting type "2" with a null Imgs entry. Unlike the other
	 * requests it handles the reply itself: "00" shows a confirmation dialog naming the order and
	 * refreshes the list, and any other code shows a toast. The handler's finishing-activity, "01"
	 * and "03" checks therefore do not apply here.
	 */
	public void getWeiHu(final String orderId){
		

		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				
				String token = UtilsShareprefence.Gettoken(context, "token");
				String userphone = UtilsShareprefence.Getphone(context, "phone");
				
				String url = HttpUrls.YANSHOU_URL;
				Map<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("token", token);
				postParams.put("userPhone",userphone);
				postParams.put("orderId", orderId);
				postParams.put("Imgs", null);
				postParams.put("type", "2");
				
				try {
					String result = HttpUtils.getInstance().getHtmlPostResult(url, postParams);
					Log.i("TEST", "result-=-=->"+result);

					// A null or non-JSON reply throws here and falls into the catch below, which
					// only logs, so the user then sees nothing.
					JSONObject obj = new JSONObject(result);
					if(obj.optString("result").equals("00")){
						// The view work is moved to the main thread because this code runs on a
						// ThreadPool worker.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								 View dialogwh = LayoutInflater.from(context).inflate(R.layout.dialog_receivewh, null);
								 TextView tv_orderid = (TextView)dialogwh.findViewById(R.id.tv_orderid);
								 tv_orderid.setText("您接受了订单"+orderId+"的售后服务，请及时进场售后服务");
								 
								 AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogwh).setNegativeButton("确认", null).create();
								 
								 alertDialog.show();
								 
								 // getResult is started from the main thread after the dialog is
								 // up and runs its request on another worker.
								 getResult();
							}
						});
					}else{
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e) {
					Log.i("TEST", "eeeee-=-=->"+e);
					e.printStackTrace();
				}
			}
		});
	
	}
	/**
	 * Builds the completion dialog and rebinds pictrue and acount_image1 to this dialog's views.
	 * Pictures picked afterwards are added to the most recently opened dialog. Opening it empties
	 * piclist, confirm uploads it, and cancel empties it.
	 */
	public void getSure(final String orderId){
		// Clearing first means pictures from an earlier completion dialog are never uploaded with
		// this order.
		piclist.clear();
		View passView = LayoutInflater.from(context).inflate(R.layout.dialog_weihu, null);
		
		TextView tv_order = (TextView)passView.findViewById(R.id.tv_order);
		tv_order.setText(orderId);
		// Rebinding these fields points showImgs at this dialog's picture row, so a later getSure
		// redirects new pictures to the new dialog.
		pictrue = (LinearLayout)passView.findViewById(R.id.ll_imgs);
		acount_image1 = (ImageView)passView.findViewById(R.id.acount_image1);
		acount_image1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showCustomAlertDialog();
			}
		});

		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(passView).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				piclist.clear();
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Confirm leaves piclist as it is; refusePassResult works from its own copy, and
				// the list is emptied only by cancel or by the next getSure.
				refusePassResult(orderId);
			}
		}).create();

		alertDialog.show();
		
		
	}
	
	/**
	 * Uploads the completion for the order: type "1" plus an imgs JSON array of Base64 strings,
	 * one per queued picture in the order they were added. An empty queue sends an empty array. A
	 * non-empty reply goes to the handler as 20.
	 */
	public void refusePassResult(final String orderId){
		// The upload encodes its own copy, so a dialog opened meanwhile cannot empty it.
		final List<Bitmap> uploads = new ArrayList<Bitmap>(piclist);
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				
				String token = UtilsShareprefence.Gettoken(context, "token");
				String userphone = UtilsShareprefence.Getphone(context, "phone");
				
				String url = HttpUrls.YANSHOU_URL;
				Map<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("token", token);
				postParams.put("userPhone",userphone);
				postParams.put("orderId", orderId);
				
				JSONArray jsonArr = new JSONArray();
				
				for(int i = 0; i < uploads.size(); i++){
					// The originals from piclist are encoded, not the 80-pixel thumbnails, so the
					// upload carries the full picked or captured image.
					jsonArr.put(Base64Utils.encodePic(uploads.get(i)));
				}
				
				postParams.put("imgs", jsonArr);
				
				postParams.put("type", "1");
				
				try {
					String result = HttpUtils.getInstance().getHtmlPostResult(url, postParams);
					Log.i("TEST", "result-=-=->"+result);
					
					if(result!=null&&!"".equals(result)){
						Message message = handler.obtainMessage();
						message.what = 20;
						message.obj = result;
						message.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Bottom-anchored chooser with cancel, gallery and camera buttons. Each choice closes the
	 * chooser right after it starts the picker or camera activity.
	 */
	private void showCustomAlertDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		final Window win = alertDialog.getWindow();
		win.getAttributes();
		win.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
		  // The layout is set on the window after show(), so findViewById on the window finds the
		  // three buttons.
		  win.setContentView(R.layout.dialog);
		 Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		 cancelBtn.setOnClickListener(new OnClickListener() {

		    @Override  
		    public void onClick(View v) {  
		        alertDialog.cancel();  
		    	
		    }  
		});
		 Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		 camera_phone.setOnClickListener(new OnClickListener() {

		    @Override  
		    public void onClick(View v) {  
		        systemPhoto();
		        alertDialog.cancel();  
		    	
		    }  
		});
		 
		 Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		 camera_camera.setOnClickListener(new OnClickListener() {

		    @Override  
		    public void onClick(View v) {  
		        cameraPhoto();
		        alertDialog.cancel(); 
		    }  
		});
		
	}
	
	/**
	 * Launched with the fragment's startActivityForResult, so the pick comes back to this
	 * fragment's onActivityResult under SYS_INTENT_REQUEST.
	 */
	private void systemPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}
	
	private void cameraPhoto() {
		// Storage must be mounted because cameraCamera writes the captured JPEG into the app's
		// external files directory.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return;
		}
		// No output URI is given, so the camera returns its picture as a small bitmap in the
		// "data" extra that cameraCamera reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, CAMERA_INTENT_REQUEST);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a null intent is ignored. Otherwise the full-size image is loaded
		// through the ContentResolver and queued with isSysUp false. A missing or unreadable file
		// is only printed.
		if (requestCode == SYS_INTENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			try {
				Uri originalUri = data.getData();
				ContentResolver cr = getActivity().getContentResolver();
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, originalUri);
				showImgs(bitmap, false);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_INTENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			// The captured bitmap path goes through cameraCamera, which saves a copy to a file
			// before queuing it.
			cameraCamera(data);
		}

		// Forwarded after local handling so the superclass still sees every result, including
		// those this fragment ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Queues a picture and adds its thumbnail row to pictrue. Once the container already holds
	 * more than three children, the picture is refused with a toast and not queued. For example,
	 * three rows accept a fourth, and the fifth attempt is rejected.
	 */
	private void showImgs(Bitmap bitmap,boolean isSysUp) {
		
		if(pictrue.getChildCount() > 3){
			Toast.makeText(context, "最多上传四张图片，可点击删除已选择的图片！", Toast.LENGTH_SHORT).show();
		}else{

			// The original bitmap is queued for upload, while only the scaled thumbnail is
			// displayed.
			piclist.add(bitmap);
			
			Bitmap thumbnail = compressionBigBitmap(bitmap, isSysUp);
			
			View picView = LayoutInflater.from(context).inflate(R.layout.order_pic, null);
			picView.setPadding(10, 0, 0, 0);
			ImageView iv_pic = (ImageView)picView.findViewById(R.id.iv_pic);
			ImageView iv_delete = (ImageView)picView.findViewById(R.id.iv_delete);

			iv_pic.setImageBitmap(thumbnail);
			// The delete icon is tagged with the same original object that sits in piclist, so
			// remove finds it by identity.
			iv_delete.setTag(bitmap);
			iv_delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Bitmap bt = (Bitmap) view.getTag();
					if(bt!=null&&!bt.isRecycled()){
						// The original is recycled before it is dropped from the queue. When the
						// image was 80 pixels wide or narrower the thumbnail is that same object,
						// and its row is removed just below.
						bt.recycle();
					}
	
					piclist.remove(bt);
					
					Log.i("TEST", "piclist-=->"+piclist.size());
					
					// Removes the delete icon's parent view, so this relies on iv_delete sitting
					// directly in the inflated row root.
					pictrue.removeView((View)view.getParent());
				}
			});
			
			pictrue.addView(picView);
		}
	}
	
	/**
	 * Wider bitmaps are scaled, on both sides, to 80 pixels wide. Bitmaps 80 pixels wide or
	 * narrower are returned unchanged, as the same object.
	 */
	private Bitmap compressionBigBitmap(Bitmap mBitmap,boolean isSysUp) {
	
		if (mBitmap.getWidth() > 80) {
			// The scale keeps the aspect ratio. For example, a 400x300 image gives 80/400 = 0.2
			// and becomes 80x60, and filtering is on for a smoother thumbnail.
			float scaleValue = 80f / mBitmap.getWidth();
			System.out.println("缩放比例---->" + scaleValue);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleValue, scaleValue);
			Bitmap tempBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
					mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
			int width = tempBitmap.getWidth();
			int height = tempBitmap.getHeight();
			
			Log.i("dev.sample", "压缩后的宽高----> width: " + height + " height:" + width);
			return tempBitmap;
		}else{
			return mBitmap;
		}
	}
	
	

	/**
	 * Takes the camera's bitmap from the "data" extra and writes it as a quality-100 JPEG under
	 * myImage in the app's external files directory. The file name is the capture time as a
	 * 17-digit stamp plus ".jpg". The in-memory bitmap, not the file, is then queued through
	 * showImgs.
	 */
	private void cameraCamera(Intent data) {

		// 设置文件保存路径这里放在应用自己的外部存储目录下
		SimpleDateFormat formatter   =   new   SimpleDateFormat   ("yyyyMMddHHmmssSSS"); 
		String name = formatter.format(System.currentTimeMillis())+".jpg";
		Log.i("dev.sample", "image name:" + name);

		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		
		String path=context.getExternalFilesDir(null).getPath();
		File targetFile = new File(path + "/myImage/");
		// The folder is created on first use. mkdirs also creates any missing parents.
		if(!targetFile.exists()&&!targetFile.isDirectory()){
			targetFile.mkdirs();
		}
		String targetPath = targetFile.getPath() + "/"+ name;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            
            BitmapFactory.decodeFile(targetPath);
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, the finally block still runs, and the picture is then
            // neither saved nor queued.
            return;
        } finally {
            // Flushing and closing in finally releases the file handle on both the success path
            // and the failure path.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // Queued with isSysUp true to mark a camera picture, as opposed to the gallery path.
        showImgs(bitmap, true);
	}
	
	

}
