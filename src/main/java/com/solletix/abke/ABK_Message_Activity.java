/*
 * Shows a paged list of messages for one order, with pull-to-refresh, load-more and delete after a
 * long-press confirmation. getResult and deleteMessage post from ThreadPool workers, using the
 * stored token and phone, and hand non-empty replies to handler as what 17 (a list page) or 18 (a
 * delete). The fields page and ismore are shared between the gesture callbacks and the handler:
 * onRefresh resets to page 0 and replaces the list, onLoadMore moves to the next page and appends.
 * After a delete the handler calls onRefresh, so the list reloads from the start.
 */
package com.solletix.abke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.adapter.MessOderAdapter;
import com.solletix.abke.bean.MessOrderDetailBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;
import com.solletix.abke.viewself.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ABK_Message_Activity extends Activity implements XListView.IXListViewListener{

	private ImageButton iv_back;
	private XListView lv;
	private TextView tv_order;
	private String orderId;
	private MessOderAdapter messOderAdapter;
	/**
	 * Page size sent to the server; the handler enables load-more only when a reply has more than
	 * 9 items, that is, a full page.
	 */
	private int numPerPage = 10;
	/**
	 * Zero-based page index, read by the worker when the request is built.
	 */
	private int page =0;
	/**
	 * True when the next list reply should be appended instead of replacing the current rows.
	 */
	private Boolean ismore = false;
	/**
	 * Backs the adapter, so rows change only through this list followed by notifyDataSetChanged.
	 */
	private List<MessOrderDetailBean> messOrderDetailBean_list = new ArrayList<MessOrderDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		orderId = getIntent().getStringExtra("orderId");
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order.setText("订单"+orderId);
		Log.i("TEST", "-=-=-"+orderId);
		// InitUI runs first so lv and the adapter exist before any reply reaches the handler.
		InitUI();
		getResult();
	}

	private void InitUI(){
		lv = (XListView) findViewById(R.id.listView);
		// Load-more stays off until a full page arrives.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		messOderAdapter = new MessOderAdapter(messOrderDetailBean_list, this);
		lv.setAdapter(messOderAdapter);

		iv_back = (ImageButton) findViewById(R.id.iv_message_back_left);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				    AlertDialog dialog = new AlertDialog.Builder(ABK_Message_Activity.this)
                    .setTitle("提示")
                    .setMessage("是否删除本条消息")
                    .setNegativeButton("取消", null)//取消按键没有自定义功能
                    .setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The row position is shifted down by one to index the list, so
							// position 1 deletes the first message.
							deleteMessage(messOrderDetailBean_list.get(position-1).getId());
							
						}})
                    .create();
		            dialog.show();
				return true;
			}
		});

	}

	public void getResult() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(ABK_Message_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(ABK_Message_Activity.this, "phone");
				String url = HttpUrls.MESSAGE_ORDER_DETAIL__URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("userPhone", phone);
				parms.put("token", token);
				parms.put("numPerPage", String.valueOf(numPerPage));
				parms.put("page",String.valueOf(page));
				parms.put("orderId", orderId);
				try {	
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=>" + result);
					// A blank reply sends no message, so the handler does not run for this
					// request.
					if (result == null || "".equals(result)) {
						return;
					}
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					msg.sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// A refresh restarts at page 0 and clears ismore so the reply replaces the list.
		page = 0;
		ismore = false;
		getResult();
	}
	@Override
	public void onLoadMore() {
		// ismore is set before the request so the handler appends this page; for example, after
		// page 0, the next call asks for page 1.
		ismore = true;
		page++;
		getResult();
	}
	/**
	 * 删除消息
	 */
	
	public void deleteMessage(final String messId){
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(ABK_Message_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(ABK_Message_Activity.this, "phone");
				String url = HttpUrls.DELETE_MESSAGE_ORDER_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("userPhone", phone);
				parms.put("token", token);
				parms.put("messId",messId);
				try {	
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=>" + result);
					if (result == null || "".equals(result)) {
						return;
					}
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					msg.sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Runs on the main thread and serves both the list replies (17) and the delete replies (18).
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// Codes "01" and "03" stop both spinners and return before the switch. A reply that
				// fails to parse still goes on to the switch.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(ABK_Message_Activity.this,"网络连接异常，请稍后再试",Toast.LENGTH_SHORT).show();
					lv.stopRefresh();
					lv.stopLoadMore();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(ABK_Message_Activity.this,"您的账号已在其他地方登陆，请退出重新登陆",Toast.LENGTH_SHORT).show();
					lv.stopRefresh();
					lv.stopLoadMore();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// A reply that failed to parse reaches here too, with the raw text still in result.
			switch (msg.what) {
			case 17:
				if(JsonPara.getMessDList(result) != null || "".equals(JsonPara.getMessDList(result))){
					if(ismore){
						// Appending keeps the earlier pages, so rows from page 0 stay above those
						// from page 1.
						messOrderDetailBean_list.addAll(JsonPara.getMessDList(result));
					}else{
						messOrderDetailBean_list.clear();
						messOrderDetailBean_list.addAll(JsonPara.getMessDList(result));
					}
					messOderAdapter.notifyDataSetChanged();
					// Load-more is reset off, then re-enabled only when this page returned 10 or
					// more items; a page of 7 leaves it off since no further page is expected.
					lv.setPullLoadEnable(false);
					if(JsonPara.getMessDList(result).size() >9){
						lv.setPullLoadEnable(true);
					}
				}
				// Both spinners are stopped whichever gesture started the load.
				lv.stopRefresh();
				lv.stopLoadMore();
				break;
			case 18:
				// Code 18 is sent only by deleteMessage.
				Toast.makeText(ABK_Message_Activity.this,"删除成功",Toast.LENGTH_SHORT).show();
				// After a delete, the list reloads from the first page.
				onRefresh();
			}
		}
	};
}
