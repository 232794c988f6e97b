/*
 * Shows a paged list of people near a position and lets the user mark or unmark each as a
 * favorite. The position comes from an AMap location fix or from geocoding an address typed into
 * the search field; either way it lands in the Latitude and Longitude strings, and the first page
 * is reloaded. The list request runs on a pool thread and posts its JSON to the main-thread
 * handler, which replaces or extends the list that the adapter shares. Favorite toggles post their
 * results to the same handler, which then reloads the first page. The page, page size, ismore and
 * coordinate fields are written on the main thread and read when the pool tasks run, so a request
 * sends whatever values they hold at that moment.
 */
package com.solletix.abke.find;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.Abke_Message_List_Activity;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.LocationTuils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.FindPersonBean;
import com.solletix.abke.mine.Abke_information_Activity;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;
import com.solletix.abke.viewself.XListView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the pull-to-refresh listener, the AMap location listener and the geocode
 * listener, so all three kinds of callback drive the same paging and coordinate fields.
 */
public class Abke_Find_Activity extends BaseActivity implements XListView.IXListViewListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * The adapter holds this same list object, so the handler's clear and addAll show up after
	 * notifyDataSetChanged; it is changed only inside the handler, on the main thread.
	 */
	private List<FindPersonBean> list = new ArrayList<FindPersonBean>();
	private FindAdapter findAdapter;
	private XListView lv;
	private FindPersonBean find;
	/**
	 * This is the page size sent to the server and also the threshold for turning on load-more;
	 * every first-page reload sets it back to 10.
	 */
	private int numberPage = 10;
	/**
	 * Zero-based page index: onLoadMore raises it, a failed load-more lowers it again, and every
	 * first-page reload resets it to 0.
	 */
	private int page = 0;
	/**
	 * True only while the request in flight is a load-more, which tells the handler to append
	 * instead of replace.
	 */
	private Boolean ismore = false;
	TextView tv_count;
	/**
	 * These are sent as lng and lat, and stay null until the first fix or geocode result arrives.
	 */
	private String Longitude;
	private String Latitude;
	private AMapLocation aMapLocation;
	private boolean isIconChange;
	private String addressName;
	private GeocodeSearch geocoderSearch;
	private ImageView iv_main_messege;
	private String findstates = "a";
	private EditText et_address;
	private Button btn_check;
	private String orderid;
	/**
	 * Null between onPause and the next onResume, which recreates it when it finds null.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__find_);
		// A non-empty extra means the screen was opened from another screen, so the header shows a
		// back arrow instead of the message shortcut.
		findstates = getIntent().getStringExtra("findstates");
		// Asks for "lbs" fixes with a 60-second minimum interval and a minimum distance of 10;
		// each fix arrives in onLocationChanged(AMapLocation).
		aMapLocManager = LocationManagerProxy.getInstance(Abke_Find_Activity.this);
		// 请求定位，间隔单位是毫秒
		aMapLocManager.requestLocationData("lbs", 60 * 1000, 10, this);

		geocoderSearch = new GeocodeSearch(this);
		// 设置onGeocodeSearchListener监听，实现异步接口
		geocoderSearch.setOnGeocodeSearchListener(this);
		orderid = getIntent().getStringExtra("orderid");
		iv_main_messege = (ImageView) findViewById(R.id.iv_main_messege);
		lv = (XListView) findViewById(R.id.listView);
		// The adapter is given the field's list object itself, not a copy, so later changes to
		// list reach the rows.
		findAdapter = new FindAdapter(list);
		tv_count = (TextView) findViewById(R.id.tv_count);
		lv.setAdapter(findAdapter);
		btn_check = (Button) findViewById(R.id.btn_check);
		et_address = (EditText) findViewById(R.id.et_find_address);

		// 设置加载更多，和刷新
		lv.setPullLoadEnable(false);
		// Load-more starts off; the handler turns it on only when a full page comes back.
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		// In this branch the header arrow closes the screen and the unread-message badge stays
		// hidden.
		if (findstates != null && !"".equals(findstates)) {
			iv_main_messege.setBackgroundResource(R.drawable.back_left);
			tv_count.setVisibility(View.GONE);
			iv_main_messege.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			// 点击图片，跳转到消息页面
			iv_main_messege.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Abke_Find_Activity.this, Abke_Message_List_Activity.class);
					startActivity(intent);
				}
			});
		}
		btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toString never returns null here, so only an empty field is rejected; any other
				// text, even spaces, goes to the geocoder.
				if (et_address.getText().toString() != null && !"".equals(et_address.getText().toString())) {
					getLatlon(et_address.getText().toString());
				} else {
					Toast.makeText(Abke_Find_Activity.this, "请输入地址", Toast.LENGTH_SHORT).show();
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 of this list view is not a data row, so every other position is
				// shifted down by one to index list.
				if (position != 0) {
					Intent intent = new Intent();
					intent.setClass(Abke_Find_Activity.this, Abke_information_Activity.class);
					// The row's phone, name and this screen's order id are forwarded to the
					// profile screen.
					intent.putExtra("onatherphone", list.get(position - 1).getUserphone());
					intent.putExtra("orderId", orderid);
					intent.putExtra("username", list.get(position - 1).getUsername());
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();// 停止定位
		Log.i("TEST", "onpause");
	}

	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		// The manager is nulled after being destroyed so that onResume knows it must build a new
		// one.
		if (null != aMapLocManager) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		aMapLocManager = null;
	}

	public void getLatlon(String name) {
		// name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
		GeocodeQuery query = new GeocodeQuery(name, "");
		// The call returns at once; the match, or a failure code, comes back in onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	Location location;

	/**
	 * Tries LocationTuils.getLocation first and falls back to getNetworkLocation; when both give
	 * null the coordinate strings keep their old values and a toast asks the user to turn on
	 * location.
	 */
	public void getlocate() {

		location = LocationTuils.getLocation(this);
		Log.i("TEST", "location1-=-=-" + location);
		if (location != null) {
			Longitude = String.valueOf(location.getAltitude());
			Latitude = String.valueOf(location.getLatitude());
			Log.i("TEST", "Altitude1-=-=-" + Longitude);
			Log.i("TEST", "Latitude1-=-=-" + Latitude);
		} else if (location == null) {
			location = LocationTuils.getNetworkLocation(this);
			Log.i("TEST", "location2-=-=-" + location);
			if (location != null) {
				Longitude = String.valueOf(location.getAltitude());
				Latitude = String.valueOf(location.getLatitude());
				Log.i("TEST", "Altitude2-=-=-" + Longitude);
				Log.i("TEST", "Latitude2-=-=-" + Latitude);
			} else {
				Toast.makeText(this, "请检查是否开启定位", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		// onPause destroyed the location manager: ask for fixes again
		if (aMapLocManager == null) {
			aMapLocManager = LocationManagerProxy.getInstance(Abke_Find_Activity.this);
			aMapLocManager.requestLocationData("lbs", 60 * 1000, 10, this);
		}
		// onRefresh can run before any fix has arrived, and its list query then holds null for lng
		// and lat. The position is sent only once there is one; the first fix sends it too.
		getcount();
		onRefresh();
		if (Latitude != null && Longitude != null) {
			sendJW();
		}
		super.onResume();
	}

	/**
	 * The task reads the fields only when it runs. For example, page 2 with numberPage 10 is
	 * posted as "2" and "10". A non-empty reply goes to the handler as code 17; an IOException
	 * shows a toast and stops both spinners on the main thread.
	 */
	private void sendrequest() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Find_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Find_Activity.this, "phone");
				Map<String, Object> parms = new HashMap<String, Object>();
				String urls = HttpUrls.FIND_PERSON_RRL;
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("lng", Longitude);
				parms.put("lat", Latitude);
				parms.put("numberPage", numberPage + "");
				parms.put("page", page + "");
				Log.i("TEST", "Altitude-=-=->" + Longitude);
				Log.i("TEST", "Latitude-=-=->" + Latitude);
				try {
					String result = HttpUtils.getInstance().getPostResult(urls, parms);
					Log.i("TEST", "找人返回的信息=====>" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 17;
						msg.obj = result;
						msg.sendToTarget();
					}

				} catch (IOException e) {
					e.printStackTrace();
					// Views and the paging fields may only be touched on the main thread, so the
					// failure handling is posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Abke_Find_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
							// a failed load-more leaves the page it asked for to the next one
							if (ismore) {
								page--;
							}
							lv.stopRefresh();
							lv.stopLoadMore();
						}
					});
				}
			}
		});
	}

	/**
	 * The POST blocks the calling thread, so it is called only from the background thread started
	 * by a row's favorite button; a non-empty reply reaches the handler as code 18, which reloads
	 * the first page.
	 */
	private void sendrequestcolle(String phones) {
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.ADD_SHOU_CANG_RRL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("userPhones", phones);
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "result-=-=->" + result);
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 18;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (IOException e) {
			Log.i("TEST", "eeeee-=-=->" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Same request shape as the add call but against the delete URL; a non-empty reply comes back
	 * as code 19 and also reloads the first page.
	 */
	private void senddeletetcolle(String phones) {
		String token = UtilsShareprefence.Gettoken(this, "token");
		String phone = UtilsShareprefence.Getphone(this, "phone");
		String url = HttpUrls.DELETE_SHOU_CANG_RRL;
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		parms.put("userPhones", phones);
		try {
			String result = HttpUtils.getInstance().getPostResult(url, parms);
			Log.i("TEST", "result-=-=->" + result);
			if (result != null && !"".equals(result)) {
				Message msg = handler.obtainMessage();
				msg.what = 19;
				msg.obj = result;
				msg.sendToTarget();
			}
		} catch (IOException e) {
			Log.i("TEST", "eeeee-=-=->" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Posts the current coordinate strings to the server after each location fix and from onResume
	 * once both are known; the reply is used only for the status check in the handler.
	 */
	public void sendJW() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Find_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Find_Activity.this, "phone");
				String url = HttpUrls.XIUGAI_DIZHI_URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("token", token);
				parms.put("userPhone", phone);
				parms.put("lng", Longitude);
				parms.put("lat", Latitude);
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "result-=-=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 24;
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
	 * This handler is created on the main thread, so the pool threads post here to touch the list
	 * and the views. A "01" or "03" result stops the spinners and returns before the switch. Text
	 * that is not JSON still reaches the switch. Code 24 from sendJW only gets this status check.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {
				// optString returns "" for a missing key, so a reply without a "result" field
				// passes both checks and goes on to the switch.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optString("result").equals("01")) {
					Toast.makeText(Abke_Find_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					lv.stopRefresh();
					lv.stopLoadMore();
					return;
				} else if (jsonObject.optString("result").equals("03")) {
					Toast.makeText(Abke_Find_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					lv.stopRefresh();
					lv.stopLoadMore();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			// 查找list返回的结果信息
			case 17:
				// When the parse gives null the list is left unchanged, but the spinners below are
				// still stopped.
				if (JsonPara.getfindList(result) != null && !"".equals(JsonPara.getfindList(result))) {
					// ismore decides between appending and replacing. Only a load-more sets it;
					// every reload of the first page clears it.
					if (ismore) {
						list.addAll(JsonPara.getfindList(result));
					} else {
						list.clear();
						list.addAll(JsonPara.getfindList(result));
					}
					findAdapter.notifyDataSetChanged();
					lv.setPullLoadEnable(false);
					// 每次请求10个数据，返回满一页时显示加载更多
					if (JsonPara.getfindList(result).size() > (numberPage - 1)) {
						lv.setPullLoadEnable(true);
					}
				}
				// 刷新完成后记得将刷新和加载更多关闭
				lv.stopRefresh();
				lv.stopLoadMore();
				break;
			// After a successful add or delete the first page is fetched again, so each row's
			// label follows the islike value the server now returns.
			case 18:
				page = 0;
				numberPage = 10;
				ismore = false;
				sendrequest();
				break;
			case 19:
				page = 0;
				numberPage = 10;
				ismore = false;
				sendrequest();
				break;
			default:
				break;
			}
		}

	};

	// ListView 的适配器
	class FindAdapter extends BaseAdapter {
		List<FindPersonBean> mList;

		public FindAdapter(List<FindPersonBean> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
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
			// Recycled rows are reused as they are, so every field, tag and click listener below
			// is set again on each call so nothing shows from the row's previous use.
			if (convertView == null) {
				convertView = LayoutInflater.from(Abke_Find_Activity.this).inflate(R.layout.find_somebody_items, null);
			}
			ImageView logo = (ImageView) convertView.findViewById(R.id.finds_imgs);
			logo.setTag(mList.get(position).getLogo());
			TextView nickname = (TextView) convertView.findViewById(R.id.find_name);
			TextView age = (TextView) convertView.findViewById(R.id.find_age);
			TextView juli = (TextView) convertView.findViewById(R.id.find_juli);
			TextView workyears = (TextView) convertView.findViewById(R.id.find_workyears);
			TextView signatures = (TextView) convertView.findViewById(R.id.find_signatures);
			final TextView tv_shoucang = (TextView) convertView.findViewById(R.id.tv_shoucang);
			// The tag stores the row index, and the click handler reads it back at click time to
			// find which person's phone to send.
			tv_shoucang.setTag(position);
			// An islike ending in "1" offers to favorite and one ending in "2" offers to
			// unfavorite; for any other ending the label keeps the text the recycled view already
			// had.
			if (mList.get(position).getIslike().endsWith("1")) {
				tv_shoucang.setText("收藏");
				isIconChange = true;
			} else if (mList.get(position).getIslike().endsWith("2")) {
				tv_shoucang.setText("取消收藏");
				isIconChange = false;
			}
			tv_shoucang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer position = (Integer) v.getTag();
					final String phones = mList.get(position).getUserphone();// 收藏或取消收藏的电话
					Log.i("TEST", "phones-=-=->" + phones);
					// The label shown decides the request: the unfavorite label sends a delete,
					// any other text sends an add, each on a new thread because those methods
					// block.
					if (tv_shoucang.getText().toString().equals("取消收藏")) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								senddeletetcolle(phones);
							}
						}).start();
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								sendrequestcolle(phones);
							}
						}).start();
					}
				}
			});
			FindPersonBean find = mList.get(position);
			nickname.setText(find.getUsername());
			if (find.getAge() != null && !"".equals(find.getAge())) {
				age.setText(find.getAge());
			} else {
				age.setText("0");
			}
			if (find.getJuli() != null && !"".equals(find.getJuli())) {
				// The value is divided by 1000 and rounded half-up to two decimals, so "2468"
				// becomes 2.468 and is shown as 2.47.
				juli.setText(String.valueOf(new BigDecimal((Double.valueOf(find.getJuli())) / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
			} else {
				juli.setText("0");
			}
			if (find.getPractitionerscount() != null && !"".equals(find.getPractitionerscount())) {
				workyears.setText(find.getPractitionerscount());
			} else {
				workyears.setText("0");
			}
			signatures.setText(find.getSignatures());
			// The image loads asynchronously with the application's round display options; the
			// logo URL set as the view's tag above goes with it.
			ImageLoader.getInstance().displayImage(find.getLogo(), logo, abkeApplication.getInstance().getRoundOptions());
			return convertView;
		}

	}

	/**
	 * The four plain Android location callbacks do nothing here; fixes are handled only by the
	 * AMapLocation overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Each non-null fix stores six-decimal coordinates, puts the place description into the
	 * address field, reloads the first page and reports the new position to the server.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			aMapLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			// This summary is only written to the log.
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :" + location.getAccuracy() + "米" + "\n定位方式:" + location.getProvider() + "\n定位时间:" + AMapUtil.convertToTime(location.getTime()) + "\n城市编码:" + cityCode + "\n位置描述:" + desc + "\n省:" + location.getProvince() + "\n市:" + location.getCity() + "\n区(县):" + location.getDistrict() + "\n区域编码:" + location.getAdCode());

			Log.i("TEST", "str-=-=>" + str);
			// The pattern always prints six decimals, so 31.2304 becomes "31.230400".
			DecimalFormat df = new DecimalFormat("#.000000");
			Latitude = df.format(location.getLatitude());
			// It is sent as lng and formatted to six decimals, so 121.4737 becomes "121.473700".
			Longitude = df.format(location.getLongitude());
			// When the fix carries no extras, desc stays "" and the address field is cleared.
			et_address.setText(desc);
			onRefresh();
			sendJW();

		}

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
				Log.i("TEST", "addressName-=-" + addressName);
				DecimalFormat df = new DecimalFormat("#.000000");
				Latitude = df.format(address.getLatLonPoint().getLatitude());
				Longitude = df.format(address.getLatLonPoint().getLongitude());
				Log.i("TEST", "6666666666-=-=->" + Latitude + "qqqq" + Longitude);
				page = 0;
				numberPage = 10;
				ismore = false;
				sendrequest();
			} else {
				ToastUtil.show(this, "请输入正确的地址");
			}
		} else {
			if (rCode == 27) {
				ToastUtil.show(this, "搜索失败,请检查网络连接！");
			} else if (rCode == 32) {
				ToastUtil.show(this, "搜索失败,请检查网络连接！");
			} else {
				ToastUtil.show(this, "搜索失败,请检查网络连接！");
			}
		}

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

	}

	/**
	 * Starting over at page 0 with ismore false makes the handler replace the list instead of
	 * appending to it.
	 */
	@Override
	public void onRefresh() {
		page = 0;
		numberPage = 10;
		ismore = false;
		sendrequest();
	}

	@Override
	public void onLoadMore() {
		ismore = true;
		page++;
		sendrequest();
	}

	/**
	 * Fetches the unread-message count for the header badge: "0" hides the badge, and any other
	 * value, including "" when MessCount is missing, shows it with that text. Any exception, such
	 * as a null or non-JSON reply, is only printed and leaves the badge as it was.
	 */
	private void getcount() {
		ThreadPool.threadPool(new Runnable() {
			public void run() {
				String token = UtilsShareprefence.Gettoken(Abke_Find_Activity.this, "token");
				String phone = UtilsShareprefence.Getphone(Abke_Find_Activity.this, "phone");
				String url = HttpUrls.MESSAGE_ORDER__URL;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("userPhone", phone);
				parms.put("token", token);
				// Both paging parameters are sent as null because only the count in the reply is
				// used.
				parms.put("numPerPage", null);
				parms.put("page", null);
				parms.put("type", "1");
				try {
					String result = HttpUtils.getInstance().getPostResult(url, parms);
					Log.i("TEST", "000result-=-=>" + result);
					JSONObject jsonObject = new JSONObject(result);
					final String count = jsonObject.optString("MessCount");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (count.equals("0")) {
								tv_count.setVisibility(View.GONE);
							} else {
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
}
