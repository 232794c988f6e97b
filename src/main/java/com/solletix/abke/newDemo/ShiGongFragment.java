/*
 * Shows the user's construction orders fetched from a server, opens an order's detail in a dialog,
 * and lets the user apply for acceptance with up to four photos. Each request runs on ThreadPool
 * and posts the raw reply string to handler, whose message code picks the step: 17 fills the list,
 * 18 reloads it after an acceptance submit, and 19 or 20 build a detail dialog by order type.
 * userReleaseBean_list backs the adapter, and piclist, pictrue and acount_image1 are shared
 * between the acceptance dialog and the photo callbacks. getSure must open that dialog before
 * onActivityResult can add photos through showImgs.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
 * 我的施工订单
 * 
 */
public class ShiGongFragment extends Fragment {
	/**
	 * Set from getActivity() in onCreate and used by every inflater, toast, dialog and background
	 * preference read, so it is null before onCreate.
	 */
	private Context context;
	private ListView lv_order;
	/**
	 * Overwritten with the current row each time getView runs, so outside getView it only holds
	 * whichever row was bound last.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * The one list instance the adapter reads; handler case 17 refills it in place and never
	 * replaces it.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	private MyAdapter_ShiGong myAdapter;
	/**
	 * Image click listeners read this field when clicked, not when built, so they use the detail
	 * parsed most recently.
	 */
	private OrderDetailBean orderDetailBean;
	private OrderDetailQbBean orderDetailQbBean;
	/**
	 * Rebound by getSure each time it inflates the acceptance dialog; showImgs and the delete
	 * buttons always act on the latest dialog's views.
	 */
	private LinearLayout pictrue;// 上传验收图片的父布局
	private ImageView acount_image1;
	private final int CAMERA_INTENT_REQUEST = 1; // 拍照
	/**
	 * Matched in onActivityResult for gallery picks; camera captures use the request code 2000
	 * instead.
	 */
	private final int SYS_INTENT_REQUEST = 2; // 本地文件
	/**
	 * Full-size bitmaps waiting for upload, in the order they were added; getSure and the cancel
	 * button empty it, and refusePassResult sends a copy.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();

	Handler handler = new Handler() {
		// Replies carrying result "01" or "03" end with a toast whatever the message code is. If
		// the reply is not JSON, the exception is only logged and the switch below still runs on
		// the raw string.
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// Every sender sets obj to a non-null, non-empty reply string.
			String result = (String) msg.obj;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// what is set by the sender: getResult uses 17, refusePassResult 18, and
			// getOrderDetail 19 or 20.
			switch (msg.what) {
			case 17:// 施工
				if (JsonPara.getSiGongResult(result) != null
						&& !"".equals(JsonPara.getSiGongResult(result))) {
					// Clearing and refilling the same list keeps the adapter's reference valid;
					// when the parser returns null the old rows stay on screen.
					userReleaseBean_list.clear();
					userReleaseBean_list
							.addAll(JsonPara.getSiGongResult(result));
					myAdapter.notifyDataSetChanged();
				}
				break;
			case 18:// 验收
				// The acceptance reply is not read beyond the 01/03 checks; the list is fetched
				// again so row status and buttons follow the server.
				getResult();
				break;
			case 19: {// 施工详情
				// Construction-order detail: fills pop_detail with the employer, order fields and
				// up to four images, then shows it in a centred dialog.
				orderDetailBean = JsonPara.getOrderDetail(result);
				View detailView = LayoutInflater.from(context).inflate(
						R.layout.pop_detail, null);
				LinearLayout ll_person = (LinearLayout) detailView
						.findViewById(R.id.ll_person);
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) detailView
						.findViewById(R.id.tv_person);
				tv_person.setText("雇主：  " + orderDetailBean.getUserName());
				TextView tv_number = (TextView) detailView
						.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) detailView
						.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) detailView
						.findViewById(R.id.tv_time);
				TextView tv_geshu = (TextView) detailView
						.findViewById(R.id.tv_geshu);
				TextView tv_money = (TextView) detailView
						.findViewById(R.id.tv_money);
				TextView tv_days = (TextView) detailView
						.findViewById(R.id.tv_days);
				TextView tv_descrption = (TextView) detailView
						.findViewById(R.id.tv_descrption);
				TextView tv_total = (TextView) detailView
						.findViewById(R.id.tv_total);

				final ImageView iv_1 = (ImageView) detailView
						.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) detailView
						.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) detailView
						.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) detailView
						.findViewById(R.id.iv_4);
				// Only arrays of length 1 to 4 match a branch; each branch loads the first N URLs
				// into iv_1 to iv_N and makes each open a large view. For example, three URLs fill
				// iv_1 to iv_3 and leave iv_4 as in the layout, while an empty or longer array
				// shows no images.
				if (orderDetailBean.getOrderImgs() != null
						&& !"".equals(orderDetailBean.getOrderImgs())) {
					if (orderDetailBean.getOrderImgs().length == 1) {
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());

						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);

							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 2) {
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 3) {
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});
						iv_3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[2], iv_3);

							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 4) {
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailBean.getOrderImgs()[3], iv_4,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[0], iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});
						iv_3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[2], iv_3);

							}
						});
						iv_4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailBean.getOrderImgs()[3], iv_4);

							}
						});
					}
				}

				// Text fields are filled from the same parsed bean as the images, after the image
				// slots.
				tv_number.setText(orderDetailBean.getOrderId());
				tv_adress.setText(orderDetailBean.getOrderAddress());
				tv_time.setText(orderDetailBean.getApproachCreate());
				tv_geshu.setText(orderDetailBean.getUserCount());
				tv_money.setText(orderDetailBean.getUserPrcie());
				tv_days.setText(orderDetailBean.getDayCount());
				tv_descrption.setText(orderDetailBean.getDescription());
				tv_total.setText(orderDetailBean.getOrderCountPrice());
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				// The dialog is shown before its window content is set, because AlertDialog
				// installs its own layout when first shown and would replace content set earlier.
				alertDialog.show();
				Window win = alertDialog.getWindow();
				win.getAttributes();
				win.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				win.setContentView(detailView);
				break;
			}
			case 20: {// 清包订单详情
				// Clean-package detail, reached when getOrderDetail was called with type "1"; it
				// uses pop_detail2 and adds one row per curtain entry.
				orderDetailQbBean = JsonPara.getOrderDetailQbBean(result);
				View detailViewQb = LayoutInflater.from(context).inflate(
						R.layout.pop_detail2, null);
				LinearLayout ll_person = (LinearLayout) detailViewQb
						.findViewById(R.id.ll_person);
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) detailViewQb.findViewById(R.id.tv_person);
				tv_person.setText("雇主：  " + orderDetailQbBean.getUserName());
				TextView tv_number = (TextView) detailViewQb.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) detailViewQb.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) detailViewQb.findViewById(R.id.tv_time);
				TextView tv_total = (TextView) detailViewQb.findViewById(R.id.tv_total);

				final ImageView iv_1 = (ImageView) detailViewQb.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) detailViewQb.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) detailViewQb.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) detailViewQb.findViewById(R.id.iv_4);
				LinearLayout ll_parent = (LinearLayout) detailViewQb
						.findViewById(R.id.ll_parent);
				Log.i("TEST", "--=->11"
						+ orderDetailQbBean.getApproachCreate());
				Log.i("TEST",
						"--=->22"
								+ orderDetailQbBean.getCurtainListBean_list()
										.size());
				// One curtain_de row is inflated and appended to ll_parent per entry, in list
				// order; an empty list adds none. A price of 30 and count of 2 show as "30元/套" and
				// "2套".
				for (int i = 0; i < orderDetailQbBean.getCurtainListBean_list()
						.size(); i++) {
					View curtainView = LayoutInflater.from(context).inflate(
							R.layout.curtain_de, null);
					TextView tv_name = (TextView) curtainView
							.findViewById(R.id.tv_name);
					TextView tv_jy_price = (TextView) curtainView
							.findViewById(R.id.tv_jy_price);
					TextView tv_y_size = (TextView) curtainView
							.findViewById(R.id.tv_y_size);
					TextView tv_size = (TextView) curtainView
							.findViewById(R.id.tv_size);

					tv_name.setText(orderDetailQbBean.getCurtainListBean_list()
							.get(i).getCurtainName());
					tv_jy_price.setText("("
							+ orderDetailQbBean.getCurtainListBean_list()
									.get(i).getCurtainType() + "元" + ")");
					tv_y_size
							.setText(orderDetailQbBean.getCurtainListBean_list()
									.get(i).getPrice()
									+ "元/套");
					tv_size.setText(orderDetailQbBean.getCurtainListBean_list()
							.get(i).getCount()
							+ "套");
					ll_parent.addView(curtainView);
				}

				// Same image-slot rule as the construction detail: lengths 1 to 4 fill that many
				// slots, any other length fills none.
				if (orderDetailQbBean.getOrderImgs() != null
						&& !"".equals(orderDetailQbBean.getOrderImgs())) {
					if (orderDetailQbBean.getOrderImgs().length == 1) {
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_1);

							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 2) {
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_2);

							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 3) {
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_2);

							}
						});
						iv_3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[2],
										iv_3);

							}
						});
					} else if (orderDetailQbBean.getOrderImgs().length == 4) {
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[0], iv_1,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[1], iv_2,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[2], iv_3,
								abkeApplication.getInstance()
										.getSimpleOptions());
						ImageLoader.getInstance().displayImage(
								orderDetailQbBean.getOrderImgs()[3], iv_4,
								abkeApplication.getInstance()
										.getSimpleOptions());
						iv_1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[0],
										iv_1);

							}
						});
						iv_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[1],
										iv_2);

							}
						});
						iv_3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[2],
										iv_3);

							}
						});
						iv_4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context,
										orderDetailQbBean.getOrderImgs()[3],
										iv_4);

							}
						});
					}
				}

				tv_number.setText(orderDetailQbBean.getOrderId());
				tv_adress.setText(orderDetailQbBean.getOrderAddress());
				tv_time.setText(orderDetailQbBean.getApproachCreate());
				tv_total.setText(orderDetailQbBean.getOrderCountPrice());
				// Shown first and given content afterwards for the same reason as the construction
				// detail dialog.
				AlertDialog alertDialog2 = new AlertDialog.Builder(context)
						.create();
				alertDialog2.show();
				Window win2 = alertDialog2.getWindow();
				win2.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				win2.setContentView(detailViewQb);

				break;
			}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once here, so the handler and worker threads use this activity for the
		// fragment's lifetime.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent and attachToRoot false; the container supplied by the framework
		// is not used here.
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_shigong, null, false);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_ShiGong();
		lv_order.setAdapter(myAdapter);
		// The list is fetched every time the view is created, so returning to this fragment
		// reloads it.
		getResult();
		lv_order.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's orderId and type decide both the request and which detail
				// dialog the reply builds.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(),
						userReleaseBean_list.get(position).getType());
			}
		});
		return view;

	}

	
	// -----获取订单详情
	public void getOrderDetail(final String orderid, final String type) {
		// Posts token, phone, type and orderId to ORDER_DETAIL_RRL on a pool thread. Type "1"
		// routes the reply to case 20 and any other type to case 19, so type must be non-null
		// because its equals runs on the worker. An empty or null reply posts nothing, and an
		// IOException is only logged.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// Token and phone are read from preferences for each request, so a fresh login
				// takes effect on the next call.
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", type);
				params.put("orderId", orderid);
				String result;
				try {
					result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						if (type.equals("1")) {
							Message msg = handler.obtainMessage();// 清包订单
							msg.what = 20;
							msg.obj = result;
							msg.sendToTarget();
						} else {
							Message msg = handler.obtainMessage();
							msg.what = 19;// 施工订单
							msg.obj = result;
							msg.sendToTarget();
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests the order list with a fixed type of "2" and posts a non-empty reply as message 17;
	 * failures are logged and leave the current list as it is.
	 */
	public void getResult() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.SHIGONG_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", "2");
				String result;
				try {
					result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					Log.i("TEST", "eeeee-=-=->" + e);
					e.printStackTrace();
				}
			}
		});
	}

	
    // 弹出对话框确认
	public void getSure(final String orderId) {
		// Empties piclist first, so photos picked in an earlier acceptance dialog are never sent
		// with this order.
		piclist.clear();
		View passView = LayoutInflater.from(context).inflate(
				R.layout.dialog_weihu, null);
		TextView tv_order = (TextView) passView.findViewById(R.id.tv_order);
		tv_order.setText(orderId);
		// Rebinding these fields makes later showImgs calls and delete clicks work on this
		// dialog's image row.
		pictrue = (LinearLayout) passView.findViewById(R.id.ll_imgs);
		acount_image1 = (ImageView) passView.findViewById(R.id.acount_image1);
		acount_image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomAlertDialog();
			}
		});

		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setView(passView)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling drops the picked bitmaps without recycling them; the preview
						// views go away with the dialog.
						piclist.clear();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Submits whatever piclist holds at this moment; with no photos picked, an
						// empty imgs array is sent.
						refusePassResult(orderId);
					}
				}).create();
		alertDialog.show();

	}

	// ----提交验收
	public void refusePassResult(final String orderId) {
		// The upload encodes its own copy, so a dialog opened meanwhile cannot empty it.
		final List<Bitmap> uploads = new ArrayList<Bitmap>(piclist);
		// Posts token, phone, orderId, type "1" and imgs to YANSHOU_URL through getHtmlPostResult.
		// imgs is a JSON array with one Base64Utils.encodePic string per bitmap, in pick order.
		// Any exception is caught and logged, and a non-empty reply becomes message 18.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.YANSHOU_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("orderId", orderId);

				JSONArray jsonArr = new JSONArray();
				for (int i = 0; i < uploads.size(); i++)
					jsonArr.put(Base64Utils.encodePic(uploads.get(i)));// base64编码
				parms.put("imgs", jsonArr);
				parms.put("type", "1");

				String result;
				try {
					result = HttpUtils.getInstance().getHtmlPostResult(url,
							parms);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 18;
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
	 * Bottom-aligned chooser with cancel, gallery and camera buttons; each action button starts
	 * its picker first and then cancels this chooser.
	 */
	private void showCustomAlertDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		win.setContentView(R.layout.dialog);
		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.cancel();
			}
		});

		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		camera_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				systemPhoto();
				alertDialog.cancel();
			}
		});

		Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		camera_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cameraPhoto();
				alertDialog.cancel();
			}
		});
	}

	// 实现从系统文件取得图片
	private void systemPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	// 实现从相机取得图片
	private void cameraPhoto() {
		// The camera writes its full image to a file on external storage, so capture is refused
		// with a toast unless that storage is mounted.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 从相机获取图片
		Intent intentPhote = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intentPhote.putExtra(
				MediaStore.EXTRA_VIDEO_QUALITY,
				1);
		// The same fixed path is passed here and read back in onActivityResult under code 2000, so
		// each capture overwrites the previous file.
		File out = new File(getPhotopath());
		Uri uri = Uri.fromFile(out);
		intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intentPhote, 2000);
	}

	// 生成调用照相机拍照图片路径
	private String getPhotopath() {
		// Creates the folder if needed and ignores the mkdirs result, returning the path either
		// way.
		String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();
		return pathUrl + imageName;
	}

	// 处理选图和拍照返回的结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the gallery and camera codes are handled; both add a photo only on RESULT_OK, and
		// every code still reaches super.
		switch (requestCode) {
		case SYS_INTENT_REQUEST:
			if (getActivity().RESULT_OK == resultCode) {
				if (null != data) {
					try {
						// 获得图片的uri
						Uri uri = data.getData();
						// 通过uri读取图片
						ContentResolver cr = getActivity()
								.getContentResolver();
						// Loads the picked image at full resolution and passes it with isSysUp
						// false; read failures are only logged and add nothing.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr,
								uri);
						showImgs(bitmap, false);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			break;

		case 2000:
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("TEST", "!=null");
				// Decodes the file the camera just wrote and shrinks it before it joins piclist
				// and the preview row.
				Bitmap bitmap = getBitmapFromUrl(getPhotopath(), 400, 400);
				showImgs(bitmap, true);

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// --------------通过路径来获取图片，并进行压缩处理
	private Bitmap getBitmapFromUrl(String url, double w, double h) {
		// Decodes the whole file and scales both sides by 0.23, so a 4000x3000 photo becomes
		// 920x690. The w and h arguments do not change that factor.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		Log.i("TEST", "-=-=>" + piclist.size());
		newOpts.inJustDecodeBounds = false;
		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidght = (float) 0.23, scaleHeight = (float) 0.23;
		matrix.postScale(scaleWidght, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight,
				matrix, true);
		// A 0.23 scale is not the identity, so createBitmap returns a new bitmap and the source
		// can be freed.
		bitmap.recycle();// 回收原图
		return newBitmap;
	}

	// 显示选中的图片，并加入上传集合
	private void showImgs(Bitmap bitmap, boolean isSysUp) {
		// Counts the children already in pictrue. With 0 to 2 the photo is added and the add icon
		// stays visible; with 3 the fourth is added and the icon is hidden; with 4 or more only
		// the toast appears. Each dialog therefore holds at most four previews.
		if (pictrue.getChildCount() > 3) {
			Toast.makeText(context, "最多上传四张图片，可点击删除已选择的图片！", Toast.LENGTH_SHORT).show();
		} else {
			if (pictrue.getChildCount() == 3) {
				acount_image1.setVisibility(View.GONE);
			} else {
				acount_image1.setVisibility(View.VISIBLE);
			}
			// piclist keeps the full bitmap for upload, and the preview shows a scaled copy.
			piclist.add(bitmap);
			Bitmap smallBitmap = compressionBigBitmap(bitmap, isSysUp);

			// 显示图片
			final View view = LayoutInflater.from(context).inflate(
					R.layout.order_pic, null);
			view.setPadding(10, 0, 0, 0);
			final ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			final ImageView iv_delete = (ImageView) view
					.findViewById(R.id.iv_delete);
			iv_pic.setImageBitmap(smallBitmap);
			// The delete button carries the full bitmap, not the preview, so deleting frees and
			// removes the upload entry.
			iv_delete.setTag(bitmap);
			iv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recycles the bitmap, takes it out of piclist, removes the delete icon's
					// parent from pictrue, and shows the add icon again once fewer than four
					// children remain.
					Bitmap bt = (Bitmap) v.getTag();
					if (bt != null && !bt.isRecycled())
						bt.recycle();
					piclist.remove(bt);
					Log.i("TEST", "piclist-=->" + piclist.size());
					pictrue.removeView((View) v.getParent());
					if (pictrue.getChildCount() < 4) {
						acount_image1.setVisibility(View.VISIBLE);
					}
				}
			});
			pictrue.addView(view);

		}
	}

	// 压缩图片
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean flag) {
		// The flag argument does not affect the result; only the width check below decides the
		// scaling.
		float scaleValue = 0;
		Matrix matrix = null;
		// Only bitmaps wider than 80 px are scaled, on both sides, to 80 px wide. scaleValue is the
		// factor that width needs, e.g. 400 px wide gives 0.2. Narrower bitmaps are returned as-is,
		// so the preview can be the same object as the piclist entry.
		if (bitmap.getWidth() > 80) {
			scaleValue = 80.0f / bitmap.getWidth();
			System.out.println("缩放比例---->" + scaleValue);
			matrix = new Matrix();
			matrix.postScale(scaleValue, scaleValue);
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			int widthTemp = destBitmap.getWidth();
			int heightTemp = destBitmap.getHeight();
			Log.i("sample.dev", "压缩后的宽高----> width: " + heightTemp
					+ " height:" + widthTemp);
			// The source is not recycled, because piclist still holds it for upload.
			bitmap = destBitmap;
		}
		return bitmap;
	}

	// 将拍的照片保存到sd卡
	private void cameraCamera(Intent data) {
		// Saves the camera's "data" extra as a JPEG at quality 100 under a millisecond timestamp
		// name, then shows it as a preview. fOut stays null only when the file could not be
		// opened, and that case returns before showImgs.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String name = formatter.format(System.currentTimeMillis()) + ".jpg";
		Log.i("sample.dev", "image name:" + name);
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream fOut = null;
		String path = "storage/sdcard0";
		File file = new File(path + "/myImage/");
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		String filename = file.getPath() + "/" + name;
		try {
			fOut = new FileOutputStream(filename);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			BitmapFactory.decodeFile(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 文件无法创建时不显示
		if (fOut == null) {
			return;
		}
		showImgs(bitmap, true);
	}

	/**
	 * Rows come straight from userReleaseBean_list; getItem and getItemId both return the position
	 * rather than the bean.
	 */
	class MyAdapter_ShiGong extends BaseAdapter {

		@Override
		public int getCount() {
			// The null check makes the list show as empty instead of throwing.
			return userReleaseBean_list != null ? userReleaseBean_list.size()
					: 0;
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
			// A new row is inflated on every call, so no button state from an earlier row carries
			// over.
			userReleaseBean = userReleaseBean_list.get(position);
			View view = LayoutInflater.from(context).inflate(
					R.layout.adapter_weifu, null);
			TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			Button btn_tuikuan = (Button) view.findViewById(R.id.btn_delete);
			Button btn_yufu = (Button) view.findViewById(R.id.btn_yufu);

			tv_order.setText(userReleaseBean.getOrderId());
			tv_time.setText(userReleaseBean.getCreateTime());
			tv_pay.setText(userReleaseBean.getAbkOrderDetal());

			// Listeners read the bean from the tag, because the userReleaseBean field is
			// reassigned for every row.
			btn_tuikuan.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);

			// Status "1" enables the apply button, and "0" shows it disabled on a semi-transparent
			// black background. "2" and "5" hide both buttons, and any other value leaves the
			// layout defaults.
			if (userReleaseBean.getUserRefuse().equals("1")) {
				// 可验收
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请验收");
			} else if (userReleaseBean.getUserRefuse().equals("0")) {
				// 待验收
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setText("申请验收");
				btn_yufu.setBackgroundColor(Color.parseColor("#55000000"));
				btn_yufu.setEnabled(false);
			} else if (userReleaseBean.getUserRefuse().equals("2")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setVisibility(View.GONE);
			} else if (userReleaseBean.getUserRefuse().equals("5")) {
				btn_tuikuan.setVisibility(View.GONE);
				btn_yufu.setVisibility(View.GONE);
			}

			btn_tuikuan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.getTag().equals("1");

				}
			});
			// 申请验收
			btn_yufu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is checked again from the tag at click time, so only rows with
					// "1" open the acceptance dialog.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals(
							"1")) {
						getSure(((UserReleaseBean) v.getTag()).getOrderId());
					}
				}
			});

			return view;
		}

	}

}
