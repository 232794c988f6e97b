/*
 * Shows the user's current orders in a list and lets the user view, accept or refuse each one.
 * Every server call runs on ThreadPool and sends the token and phone read from shared preferences.
 * A non-empty reply goes back to the single handler under a message code: 17 for the list, 18
 * after accepting, 21 after refusing, and 19 or 20 for the two detail layouts. The handler first
 * checks the reply's result field. It then refills the shared list and notifies the adapter,
 * reloads the list, or builds a detail dialog. The adapter reads that same list, and the list is
 * changed only inside the handler.
 */
package com.solletix.abke.newDemo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavio.abke.BigView.BigViewUtil;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.UserReleaseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NowOrderFragment extends Fragment {
	/**
	 * Activity captured in onCreate; it is used on the main thread to inflate views and show
	 * dialogs, and on pool threads to read the token and phone.
	 */
	private Context context;
	private ListView lv_order;
	private MyAdapter_noworder myAdapter;
	/**
	 * Overwritten by every getView call with the row being bound, so it holds only the last row
	 * bound; the button click handlers read their row from the view tag instead.
	 */
	private UserReleaseBean userReleaseBean;
	/**
	 * Backing data for the adapter and the item click handler, both indexed by position; only
	 * message 17 replaces its contents.
	 */
	private List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();
	/**
	 * Kept as fields because the image click listeners of an open detail dialog read them at tap
	 * time, so they see whichever detail was parsed last.
	 */
	private OrderDetailBean orderDetailBean;
	private OrderDetailQbBean  orderDetailQbBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView runs, which needs it for inflation and for the adapter.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes are not applied from the
		// container; the framework attaches the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_neworder, null, false);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		myAdapter = new MyAdapter_noworder();
		lv_order.setAdapter(myAdapter);
		// The list is requested each time the view is created; until the reply arrives, the
		// adapter shows whatever the list already holds, which is empty on first creation.
		getResult();
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position indexes the shared list directly; the row's type decides which
				// detail layout the reply opens.
				getOrderDetail(userReleaseBean_list.get(position).getOrderId(), userReleaseBean_list.get(position).getType());

			}
		});

		return view;
	}

	/**
	 * Fetches one order's detail on a pool thread and hands the raw reply to the handler, which
	 * builds and shows the dialog.
	 */
	public void getOrderDetail(final String orderid, final String type) {
		ThreadPool.threadPool(new Runnable() {
			String result;

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");

				String url = HttpUrls.ORDER_DETAIL_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("type", type);// 全包:1
				params.put("orderId", orderid);// 订单ID

				try {
					result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					// A null or empty reply sends no message, so the tap shows nothing and no
					// error is reported.
					if (result != null && !"".equals(result)) {
						// Type "1" is sent as code 20 and opens pop_detail2; every other type is
						// sent as code 19 and opens pop_detail.
						if (type.equals("1")) {
							// 全包
							Message msg = handler.obtainMessage();
							msg.what = 20;
							msg.obj = result;
							msg.sendToTarget();
						} else {
							Message msg = handler.obtainMessage();
							msg.what = 19;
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
	 * Requests the order list on a pool thread; a non-empty reply arrives as code 17 and replaces
	 * the list.
	 */
	public void getResult() {
		ThreadPool.threadPool(new Runnable() {
			String result;

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");
				String url = HttpUrls.SHIGONG_RRL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				// The list request always sends type "1", whatever kinds of rows come back.
				params.put("type", "1");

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

	/**
	 * Built when the fragment is constructed, so it binds to that thread's looper; pool threads
	 * post to it, and every view change below runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen shows nothing: a dialog on that
			// activity would crash or leak its window.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// Every sender posts a non-null, non-empty String, so this cast and the JSON parse
			// always get text.
			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The result codes "01" and "03" stop handling for every message code, so no list
				// update or dialog follows them.
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(context, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 17:
				// 订单列表
				if (JsonPara.getSiGongResult(result) != null && !"".equals(JsonPara.getSiGongResult(result))) {
					userReleaseBean_list.clear();
					userReleaseBean_list.addAll(JsonPara.getSiGongResult(result));
					myAdapter.notifyDataSetChanged();
				}
				break;
			case 18:
				// 接单后刷新列表
				getResult();
				break;

			case 21:
				// 拒绝后刷新列表
				getResult();
				break;

			case 19:
				// Builds the detail dialog for non-"1" orders; the parsed bean is stored in the
				// field so the image listeners can read it later.
				orderDetailBean = JsonPara.getOrderDetail(result);

				View view = LayoutInflater.from(context).inflate(R.layout.pop_detail, null);

				LinearLayout ll_person = (LinearLayout) view.findViewById(R.id.ll_person);
				// The employer row is made visible here, so the layout can keep it hidden by
				// default.
				ll_person.setVisibility(View.VISIBLE);
				TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
				tv_person.setText("雇主：  " + orderDetailBean.getUserName());
				TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
				TextView tv_adress = (TextView) view.findViewById(R.id.tv_adress);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_geshu = (TextView) view.findViewById(R.id.tv_geshu);
				TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
				TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
				TextView tv_descrption = (TextView) view.findViewById(R.id.tv_descrption);
				TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
				final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
				final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
				final ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
				final ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);

				// Only image counts of 1 to 4 fill any slot; a count of 0 or more than 4 leaves
				// all four image views as the layout defines them, with no click listeners.
				if (orderDetailBean.getOrderImgs() != null && !"".equals(orderDetailBean.getOrderImgs())) {

					// Each branch loads the first N URLs into iv_1 to iv_N and binds a click on
					// each; for example, 3 URLs fill iv_1 to iv_3, and iv_4 stays untouched.
					if (orderDetailBean.getOrderImgs().length == 1) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						iv_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The URL is read from the field at tap time rather than captured
								// when the listener is bound.
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 2) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
						iv_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});

					} else if (orderDetailBean.getOrderImgs().length == 3) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3, abkeApplication.getInstance().getSimpleOptions());
						iv_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});

						iv_3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);
							}
						});
					} else if (orderDetailBean.getOrderImgs().length == 4) {
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[0], iv_1, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[1], iv_2, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[2], iv_3, abkeApplication.getInstance().getSimpleOptions());
						ImageLoader.getInstance().displayImage(orderDetailBean.getOrderImgs()[3], iv_4, abkeApplication.getInstance().getSimpleOptions());

						iv_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[0], iv_1);
							}
						});
						iv_2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[1], iv_2);

							}
						});

						iv_3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[2], iv_3);

							}
						});

						iv_4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BigViewUtil.getBigView(context, orderDetailBean.getOrderImgs()[3], iv_4);
							}
						});
					}

				}

				// These setText calls take the bean's values as text as they are, with no labels
				// or units added.
				tv_number.setText(orderDetailBean.getOrderId());
				tv_adress.setText(orderDetailBean.getOrderAddress());
				tv_time.setText(orderDetailBean.getApproachCreate());
				tv_geshu.setText(orderDetailBean.getUserCount());
				tv_money.setText(orderDetailBean.getUserPrcie());
				tv_days.setText(orderDetailBean.getDayCount());
				tv_descrption.setText(orderDetailBean.getDescription());
				tv_total.setText(orderDetailBean.getOrderCountPrice());

				// The dialog is created without a view and filled through its window below.
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.show();
				Window win = alertDialog.getWindow();
				win.getAttributes();

				win.setGravity(Gravity.CENTER);
				// setContentView comes after show() so the custom view replaces the layout the
				// alert installs while showing; if called earlier, that view would be overwritten.
				win.setContentView(view);

				break;
			case 20:
				// 全包的
				orderDetailQbBean = JsonPara.getOrderDetailQbBean(result);
				View viewQb = LayoutInflater.from(context).inflate(R.layout.pop_detail2, null);
				
				LinearLayout ll_person_qb = (LinearLayout) viewQb.findViewById(R.id.ll_person);
				ll_person_qb.setVisibility(View.VISIBLE);
				TextView tv_person_qb = (TextView) viewQb.findViewById(R.id.tv_person);
				tv_person_qb.setText("雇主：  " + orderDetailQbBean.getUserName());
				TextView tv_number_qb = (TextView) viewQb.findViewById(R.id.tv_number);
				TextView tv_adress_qb = (TextView) viewQb.findViewById(R.id.tv_adress);
				TextView tv_time_qb = (TextView) viewQb.findViewById(R.id.tv_time);
				TextView tv_total_qb = (TextView) viewQb.findViewById(R.id.tv_total);
				final ImageView iv_1_qb = (ImageView) viewQb.findViewById(R.id.iv_1);
				final ImageView iv_2_qb = (ImageView) viewQb.findViewById(R.id.iv_2);
				final ImageView iv_3_qb = (ImageView) viewQb.findViewById(R.id.iv_3);
				final ImageView iv_4_qb = (ImageView) viewQb.findViewById(R.id.iv_4);
				// Container that gets one inflated curtain_de row for each curtain in the order.
				LinearLayout ll_parent=(LinearLayout)viewQb.findViewById(R.id.ll_parent);
				Log.i("TEST", "--=->11"+ orderDetailQbBean.getApproachCreate());
				Log.i("TEST", "--=->22"+ orderDetailQbBean.getCurtainListBean_list().size());
				// One row is added per curtain entry; an empty curtain list adds none, and the
				// rest of the dialog is still shown.
				for(int i=0;i<orderDetailQbBean.getCurtainListBean_list().size();i++)
				{
					View curtainView = LayoutInflater.from(context).inflate(R.layout.curtain_de, null);
					TextView tv_name=(TextView)curtainView.findViewById(R.id.tv_name);
					TextView tv_jy_price=(TextView)curtainView.findViewById(R.id.tv_jy_price);
					TextView	tv_y_size=(TextView)curtainView.findViewById(R.id.tv_y_size);
					TextView	tv_size=(TextView)curtainView.findViewById(R.id.tv_size);
					tv_name.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainName());
					// For example, a type of 50, a price of 120 and a count of 2 show as "(50元)",
					// "120元/套" and "2套".
					tv_jy_price.setText("("+orderDetailQbBean.getCurtainListBean_list().get(i).getCurtainType()+"元"+")");
					tv_y_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getPrice()+"元/套");
					tv_size.setText(orderDetailQbBean.getCurtainListBean_list().get(i).getCount()+"套");
					ll_parent.addView(curtainView);
				}
				// Same image rule as case 19: only 1 to 4 URLs fill slots, and each filled slot
				// opens the big view of the URL at tap time.
				if (orderDetailQbBean.getOrderImgs() != null && !"".equals(orderDetailQbBean.getOrderImgs())) {
										
										if (orderDetailQbBean.getOrderImgs().length == 1) {
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
											iv_1_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
												}
											});
										} else if (orderDetailQbBean.getOrderImgs().length == 2) {
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
											iv_1_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
												}
											});
											iv_2_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
					
												}
											});
					
										} else if (orderDetailQbBean.getOrderImgs().length == 3) {
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3_qb, abkeApplication.getInstance().getSimpleOptions());
											iv_1_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
												}
											});
											iv_2_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
					
												}
											});
					
											iv_3_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3_qb);
												}
											});
										} else if (orderDetailQbBean.getOrderImgs().length == 4) {
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[0], iv_1_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[1], iv_2_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[2], iv_3_qb, abkeApplication.getInstance().getSimpleOptions());
											ImageLoader.getInstance().displayImage(orderDetailQbBean.getOrderImgs()[3], iv_4_qb, abkeApplication.getInstance().getSimpleOptions());
					
											iv_1_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[0], iv_1_qb);
												}
											});
											iv_2_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[1], iv_2_qb);
					
												}
											});
					
											iv_3_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
					
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[2], iv_3_qb);
					
												}
											});
					
											iv_4_qb.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													BigViewUtil.getBigView(context, orderDetailQbBean.getOrderImgs()[3], iv_4_qb);
												}
											});
										}

									}
				
					

										// This layout has no per-person count, price or days
										// fields; those values come from the curtain rows above.
										tv_number_qb.setText(orderDetailQbBean.getOrderId());
										tv_adress_qb.setText(orderDetailQbBean.getOrderAddress());
										tv_time_qb.setText(orderDetailQbBean.getApproachCreate());
										tv_total_qb.setText(orderDetailQbBean.getOrderCountPrice());

										// show() is again called before setContentView so the
										// custom view is not replaced.
										AlertDialog alertDialogQb = new AlertDialog.Builder(context).create();
										alertDialogQb.show();
										Window winQb = alertDialogQb.getWindow();
										
										winQb.setGravity(Gravity.CENTER);
										winQb.setContentView(viewQb);
										break;

			default:
				break;
			}
		}
	};

	/**
	 * Binds each order to a row with two buttons whose labels and actions depend on the order's
	 * userRefuse code.
	 */
	class MyAdapter_noworder extends BaseAdapter {

		@Override
		public int getCount() {
			return userReleaseBean_list != null ? userReleaseBean_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean; callers that need the order index the
			// list instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {

			userReleaseBean = userReleaseBean_list.get(position);
			// A fresh row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_weifu, null);
			
			TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			Button btn_tuikuan = (Button) view.findViewById(R.id.btn_delete);
			Button btn_yufu = (Button) view.findViewById(R.id.btn_yufu);

			tv_order.setText(userReleaseBean.getOrderId());
			tv_time.setText(userReleaseBean.getCreateTime());
			tv_pay.setText(userReleaseBean.getAbkOrderDetal());
			// Each button carries its own row's bean, so a click acts on that row even after the
			// shared field has moved on.
			btn_tuikuan.setTag(userReleaseBean);
			btn_yufu.setTag(userReleaseBean);

			// Only codes "7" and "8" relabel the buttons; any other code keeps the layout's own
			// labels.
			if (userReleaseBean.getUserRefuse().equals("7")) {
				// 施工
				btn_tuikuan.setText("拒绝");
				btn_yufu.setText("施工");

			} else if (userReleaseBean.getUserRefuse().equals("8")) {
				// 全包
				btn_tuikuan.setText("拒绝");
				btn_yufu.setText("接受");
			}

			btn_tuikuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both codes open the same refuse dialog; for any other code the tap does
					// nothing.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("7")) {
						// 施工
						Refusedialog(((UserReleaseBean) v.getTag()).getOrderId());

					} else if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("8")) {
						// 全包
						Refusedialog(((UserReleaseBean) v.getTag()).getOrderId());
					}

				}
			});

			btn_yufu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Code "8" accepts at once, while code "7" first asks for confirmation through
					// getdialog, which then makes the same accept call.
					if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("8")) {
						// 全包
						getReceivOrder(((UserReleaseBean) v.getTag()).getOrderId());
					} else if (((UserReleaseBean) v.getTag()).getUserRefuse().equals("7")) {
						// 施工
						getdialog(((UserReleaseBean) v.getTag()).getOrderId());
					}
				}
			});
			return view;
		}
	}

	/**
	 * 确认订单
	 */
	public void getdialog(final String orderId) {
		// Asks the user to confirm that work can start on the order; only the positive button
		// sends the accept request.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_2, null);
		TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
		tv_order.setText("您确认订单号：" + orderId + "可以进行施工，并申请首付款？");
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The success toast appears as soon as the button is tapped, before the request is
				// sent or answered.
				Toast.makeText(context, "提交成功" + orderId, Toast.LENGTH_SHORT).show();
				getReceivOrder(orderId);

			}
		}).create();
		
		alertDialog.show();

	}

	/**
	 * 接单接口
	 */
	public void getReceivOrder(final String orderId) {
		// Sends the accept request on a pool thread; a non-empty reply arrives as code 18, which
		// reloads the list.
		ThreadPool.threadPool(new Runnable() {
			String result;

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");

				String url = HttpUrls.RECEIVE_ORDER_URL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderId);
				try {
					result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 18;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A network failure shows the same toast as a "01" reply.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 拒绝订单 dialog
	 */
	public void Refusedialog(final String orderid) {
		// Collects a refusal reason; the request goes out only when the positive button is tapped
		// with non-empty text.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuikuan, null);
		final EditText editText = (EditText) view.findViewById(R.id.edit);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With an empty reason, only a toast is shown and no request is sent; the dialog
				// still closes, because AlertDialog buttons dismiss it.
				if (editText.getText().toString() != null && !"".equals(editText.getText().toString())) {
					RefuseOrder(orderid, editText.getText().toString());
				} else {
					Toast.makeText(context, "请输入原因", Toast.LENGTH_SHORT).show();
				}

			}
		}).create();
		alertDialog.show();
	}

	/**
	 * 拒绝订单
	 */
	public void RefuseOrder(final String orderId, final String refuseCenter) {
		// Sends the refusal with the typed reason on a pool thread; a non-empty reply arrives as
		// code 21, which reloads the list.
		ThreadPool.threadPool(new Runnable() {
			String result;

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(context, "token");
				String phone = UtilsShareprefence.Getphone(context, "phone");

				String url = HttpUrls.REFUSE_ORDER_URL;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", token);
				params.put("userPhone", phone);
				params.put("orderId", orderId);
				params.put("refuseCenter", refuseCenter);

				try {
					result = HttpUtils.getInstance().getPostResult(url, params);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 21;
						msg.obj = result;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					// A network failure is only printed, so the user sees no result and the list
					// is not reloaded.
					e.printStackTrace();
				}
			}
		});
	}

}
