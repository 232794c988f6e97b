/*
 * Shows and edits a user's profile and posts it to a server. onCreate fills the text fields from
 * intent extras, builds fixed choice lists, and gives each picker button a PopupWindow holding a
 * ListView; picking an entry writes it into that button's text. Those button texts are the shared
 * state that sendrequest reads on a worker thread, joins into date and address strings, and posts
 * with the token and phone read through UtilsShareprefence. Tapping the logo opens a dialog that
 * starts the gallery or the camera, and onActivityResult turns the returned image into the _bitmap
 * that the upload encodes.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solletix.abke.R;
import com.solletix.abke.Utils.Base64Utils;
import com.solletix.abke.Utils.HTTPUTILS;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.Utils.ViewUtil;
import com.solletix.abke.newDemo.HttpUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_mine_information_Activity extends Activity {
	private ImageButton btn_left;
	private Button sava;
	/**
	 * Text inputs that onCreate prefills from intent extras and that sendrequest reads back;
	 * nicheng's text is sent as "nickName" and name's as "userName".
	 */
	private EditText name,idcard,paynumber,addr,introduce, nicheng;
	private ImageView logo;
	/**
	 * bitmap keeps the image decoded from the gallery, while _bitmap holds the copy made by
	 * showImgs, which is both displayed in logo and Base64-encoded as "logo"; _bitmap stays null
	 * until an image has been picked or taken.
	 */
	private Bitmap bitmap, _bitmap;
	/**
	 * lv, lv1 and lvprovince are reassigned by the initControls methods, so after onCreate lv
	 * points at the sex list, the last one assigned, which the sex click handler reads.
	 */
	private ListView lv;
	private ListView lv1;
	private ListView lvprovince;
	/**
	 * Backing lists for the pickers; each adapter keeps a reference to one of these lists, so they
	 * must be filled before the initControls methods run.
	 */
	private List<String> listyear; // 年
	private List<String> listarea;//区
	private List<String> listprovince;//省
	private List<String> listMonth;// 月
	private List<String> listday;// 日
	private List<String> listsex;//性别
	private Button btn_years;
	private PopupWindow popupWindow_years;

	/**
	 * Each picker button pairs with the popup of the matching name, except that btn_months is
	 * driven by initControlsmonth and btn_month by initControlsmonths; btn_shi has no popup and is
	 * only read.
	 */
	private Button btn_area, btn_month,btn_months,btn_province,btn_provinces,btn_year,btn_shi,btn_sex;
	private PopupWindow popupWindow_area, popupWindow_month,popupWindow_months,popupWindow_province,popupWindow_provinces,popupWindow_year,popupWindow_sex;

	private Button btn_day;
	private PopupWindow popupWindow_day;

	/**
	 * Request codes that let onActivityResult tell a camera capture (1) from a gallery pick (2).
	 */
	private final int CAMERA_INTENT_REQUEST = 1, SYS_INTENT_REQUEST = 2;
	private String imgname;
	/**
	 * Codes sent as "sex"; the sex picker overwrites them with the list position of the tapped
	 * entry, so they stay "0" and "1" while listsex keeps its current order.
	 */
	private String maleSex = "0";
	private String femaleSex = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_mine_information_);
		btn_left = (ImageButton) findViewById(R.id.iv_information_back);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// initUI must run before the setText calls and setonclick, because the EditText fields are
		// null until it binds them.
		initUI();
		Intent intent=getIntent();
		// Missing extras come back as null; each value goes straight into its field, and "rea"
		// fills name while "n" fills nicheng.
		String ns=intent.getStringExtra("n");
		String rea=intent.getStringExtra("rea");
		String idc=intent.getStringExtra("idc");
		String pay=intent.getStringExtra("pay");
		String add=intent.getStringExtra("add");
		String into=intent.getStringExtra("into");
		Log.i("TEST", "==========================" + ns + rea + idc + pay + add +into);
		name.setText(rea);
		nicheng.setText(ns);
		idcard.setText(idc);
		paynumber.setText(pay);
		addr.setText(add);
		introduce.setText(into);
		addlist();
		// Replaces the thirteen-entry list (0 to 12) that addlist just built with 1 to 12; this
		// runs before the month popups are created, so their adapters hold the 1 to 12 list.
		listMonth = new ArrayList<String>();
		for(int j = 1;j<13;j++){
			listMonth.add(j+"");
		}
		// Entry order matters: positions 0 and 1 become the ids that the sex picker stores into
		// maleSex and femaleSex.
		listsex = new ArrayList<String>();
		listsex.add("男");
		listsex.add("女");
		setonclick();
		// The buttons are looked up inside these calls, so sendrequest depends on all of them
		// having run; initControlssex has to stay last because its click handler reads the field
		// lv.
		initControlsyears();
		initControlsyear();
		initControlsday();
		initControlsmonth();
		initControlsmonths();
		initControlsprovince();
		initControlsprovinces();
		initControlsarea();
		initControlssex();
	}

	/**
	 * Builds the fixed picker contents; listMonth built here is replaced in onCreate right after
	 * this returns.
	 */
	private void addlist() {
		listyear = new ArrayList<String>();
		// Years 1990 to 2014 inclusive, 25 entries; the year click handlers loop over the same
		// range, so each entry matches exactly once.
		for (int year = 1990; year < 2015; year++) {
		listyear.add(year+"");
		}
		listMonth = new ArrayList<String>();
		for(int i = 0;i<13;i++){
		listMonth.add(i+"");
		}

		listday = new ArrayList<String>();
		// Days 1 to 31 for every month; the choice is not checked against the chosen month.
		for(int i = 1;i<32;i++){
		listday.add(i+"");
		}
		// Eighteen fixed district names used by the area picker; the chosen one becomes the last
		// part of "detailAddress".
		listarea = new ArrayList<String>();
		listarea.add("浦东新区");
		listarea.add("徐汇");
		listarea.add("长宁");
		listarea.add("普陀");
		listarea.add("闸北");
		listarea.add("虹口");
		listarea.add("杨浦");
		listarea.add("黄浦");
		listarea.add("卢湾");
		listarea.add("静安");
		listarea.add("宝山");
		listarea.add("闵行");
		listarea.add("嘉定");
		listarea.add("金山");
		listarea.add("松江");
		listarea.add("青浦");
		listarea.add("南汇");
		listarea.add("奉贤");

		// Thirty-four region names shared by two pickers: btn_province feeds "detailAddress" and
		// btn_provinces is sent as "Origin".
		listprovince = new ArrayList<String>();
		listprovince.add("上海市");
		listprovince.add("北京市");
		listprovince.add("天津市");
		listprovince.add("重庆市");
		listprovince.add("河北省");
		listprovince.add("河南省");
		listprovince.add("江苏省");
		listprovince.add("浙江省");
		listprovince.add("江西省");
		listprovince.add("湖北省");
		listprovince.add("安徽省");
		listprovince.add("山东省");
		listprovince.add("黑龙江");
		listprovince.add("辽宁省");
		listprovince.add("山西省");
		listprovince.add("陕西省");
		listprovince.add("吉林省");
		listprovince.add("福建省");
		listprovince.add("贵州省");
		listprovince.add("广东省");
		listprovince.add("湖南省");
		listprovince.add("广西");
		listprovince.add("青海省");
		listprovince.add("西藏");
		listprovince.add("四川省");
		listprovince.add("宁夏");
		listprovince.add("海南省");
		listprovince.add("台湾省");
		listprovince.add("甘肃省");
		listprovince.add("新疆");
		listprovince.add("云南省");
		listprovince.add("内蒙古");
		listprovince.add("香港");
		listprovince.add("澳门");
	}

	/**
	 * Binds the views that are not pickers; btn_shi is bound here because no popup writes to it,
	 * and its layout text is used as is in the address.
	 */
	private void initUI() {
		logo = (ImageView) findViewById(R.id.user_logo);
		name = (EditText) findViewById(R.id.eidt_name);
		idcard = (EditText) findViewById(R.id.eidt_idcard);
		sava = (Button) findViewById(R.id.btn_sava);
		paynumber = (EditText) findViewById(R.id.eidtpaynumber);
		addr = (EditText) findViewById(R.id.edit_addr);
		introduce = (EditText) findViewById(R.id.in_introduce);
		nicheng = (EditText) findViewById(R.id.edit_nicheng);
		btn_shi = (Button) findViewById(R.id.the_a);
	}

	/**
	 * All seven views share one listener, but its switch only has cases for btn_sava and
	 * user_logo, so taps on the text fields do nothing extra.
	 */
	private void setonclick() {
		logo.setOnClickListener(setoncliklistener);
		name.setOnClickListener(setoncliklistener);
		idcard.setOnClickListener(setoncliklistener);
		paynumber.setOnClickListener(setoncliklistener);
		addr.setOnClickListener(setoncliklistener);
		introduce.setOnClickListener(setoncliklistener);
		sava.setOnClickListener(setoncliklistener);
	}
	/**
	 * 按键点击事件处理
	 */
	private OnClickListener setoncliklistener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the view id, which is why a single listener can serve several views.
			switch (v.getId()) {
				case R.id.btn_sava:
					// sendrequest waits on HTTPUTILS.SendPostHTML for the response string, so it
					// runs on a new thread rather than on the UI thread; each tap starts another
					// thread and another post.
					new Thread(new Runnable() {
						public void run() {
							sendrequest();
						}
					}).start();
					break;
				case R.id.user_logo:
					// 弹出对话框
					showCustomAlertDialog();
					break;
			}
		}
	};

	/**
	 * Gathers every field and picker text, builds the parameter map, posts it, and on a "result"
	 * of "00" opens Abke_Infor_Activity; any other result, an IOException or a JSONException only
	 * ends the method, with a stack trace for the exceptions.
	 */
	private void sendrequest() {
		// Token and phone come from stored preferences, not from this screen.
		String token= UtilsShareprefence.Gettoken(this, "token");
		String phone=UtilsShareprefence.Getphone(this, "phone");
		String urls = HttpUrls.CHANGE_PERSON_URL;
		String nickname=nicheng.getText().toString().trim();
		String names = name.getText().toString().trim();
		String idcards = idcard.getText().toString().trim();
		String paynumbers = paynumber.getText().toString().trim();
		String addrs = addr.getText().toString().trim();
		String introduces = introduce.getText().toString().trim();

		// Dates are plain dash joins without zero padding: year 1995, month 6, day 3 give
		// "1995-6-3"; both dates take their day from btn_day, and a button never picked adds
		// whatever text the layout gave it.
		String practitionersYear= btn_years.getText().toString().trim();
		String practitionersMonth = btn_month.getText().toString().trim();
		String birthYear= btn_year.getText().toString().trim();
		String birthMonth=btn_months.getText().toString().trim();
		String days=btn_day.getText().toString().trim();
		String birthday=birthYear+"-"+birthMonth+"-"+days;
		String practitionersDate=practitionersYear+"-"+practitionersMonth+"-"+days;

		String origin=btn_provinces.getText().toString().trim();
		String provinces = btn_province.getText().toString().trim();
		String area = btn_area.getText().toString().trim();
		String shi = btn_shi.getText().toString().trim();
		// Joined without separators: province text, then btn_shi text, then district, all sent as
		// one "detailAddress" string.
		String citi = provinces + shi + area;

		String sexs=btn_sex.getText().toString().trim();

		// Only the exact text "男" selects maleSex; any other text, including an empty or layout
		// default label, sends femaleSex.
		if(sexs.equals("男")){
			sexs=maleSex;
		}else{
			sexs=femaleSex;
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("token", token);
		parms.put("userPhone", phone);
		// Encodes the processed picture in _bitmap, which is null when no image was chosen in this
		// session.
		parms.put("logo", Base64Utils.encodePic(_bitmap));
		parms.put("nickName", nickname);
		parms.put("userName", names);
		parms.put("practitionersDate", practitionersDate);
		parms.put("carId", idcards);
		parms.put("payId", paynumbers);
		parms.put("Origin", origin);
		parms.put("birthday", birthday);
		parms.put("sex", sexs);
		parms.put("address", addrs);
		parms.put("detailAddress", citi);
		parms.put("signatures", introduces);
		parms.put("RestCode", "");
		try {
			String response = HTTPUTILS.SendPostHTML(urls, parms);
			Log.i("TEST", "============"+response);
			// getString throws JSONException when "result" is absent, which the catch below takes,
			// so no screen change happens then.
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");
			if (result.equals("00")) {
				Intent intent = new Intent();
				intent.setClass(this, Abke_Infor_Activity.class);
				startActivity(intent);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the popup for btn_years, whose text becomes the year of "practitionersDate"; the list
	 * view is inflated from R.layout.pop and shares listyear with the birth-year picker.
	 */
	private void initControlsyears() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop, null);

		 lv = (ListView)view.findViewById(R.id.list_years);
		 lv.setAdapter(new Myadapteryears(listyear, this));
		 lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Compares the tapped text with every year in 1990 to 2014; since listyear holds
				// that same range, exactly one pass runs the toast, the button update and the
				// dismiss.
				for (int i = 1990; i < 2015; i++) {
				String tt = i+"";
				if(listyear.get(position).equals(tt)){
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listyear.get(position), Toast.LENGTH_SHORT).show();
					btn_years.setText(listyear.get(position));
					popupWindow_years.dismiss();
					}
				}
				}
		 });

		 // setBackgroundDrawable together with setOutsideTouchable(true) lets a touch outside
		 // close the popup, and setFocusable(true) gives the popup focus while it shows.
		 popupWindow_years = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_years.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_years.setOutsideTouchable(true);
		 popupWindow_years.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_years.update();
		 popupWindow_years.setTouchable(true);
		 popupWindow_years.setFocusable(true);

		 // The button is bound after its popup exists, so the click listener always finds
		 // popupWindow_years set.
		 btn_years = (Button) findViewById(R.id.the_years);
		 btn_years.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   // A tap first anchors the popup below the button if it is hidden, then also calls
			   // showPopUpyears, which places the same popup at the window's top-left.
			   if (!popupWindow_years.isShowing()) {
				   popupWindow_years.showAsDropDown(btn_years, 0, 0);
			   }
			  showPopUpyears(v);
			  }
			 });
			 }

	/**
	 * Same build as initControlsyears but for btn_year, whose text becomes the year of "birthday".
	 */
	private void initControlsyear() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop, null);

		 lv = (ListView)view.findViewById(R.id.list_years);
		 lv.setAdapter(new Myadapteryears(listyear, this));
		 lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 1990; i < 2015; i++) {
				String tt = i+"";
				if(listyear.get(position).equals(tt)){
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listyear.get(position), Toast.LENGTH_SHORT).show();
					btn_year.setText(listyear.get(position));
					popupWindow_year.dismiss();
					}
				}
				}
		 });

		 popupWindow_year = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_year.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_year.setOutsideTouchable(true);
		 popupWindow_year.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_year.update();
		 popupWindow_year.setTouchable(true);
		 popupWindow_year.setFocusable(true);

		 btn_year = (Button) findViewById(R.id.the_year);
		 btn_year.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_year.isShowing()) {
				   popupWindow_year.showAsDropDown(btn_year, 0, 0);
			   }
			  showPopUpyear(v);
			  }
			 });
			 }

	/**
	 * Builds the popup for btn_months (view id the_month), whose text becomes the month of
	 * "birthday"; the list shows listMonth through Myadaptermonth.
	 */
	private void initControlsmonth() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_month, null);

		 lv1 = (ListView)view.findViewById(R.id.list_month);
		 lv1.setAdapter(new Myadaptermonth(listMonth, this));
		 lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Loops 0 to 12 against entries 1 to 12, so a tapped entry matches once and the
				// zero pass never does.
				for (int i = 0; i < 13; i++) {
				String ii = i+"";
				if(listMonth.get(position).equals(ii)){
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listMonth.get(position), Toast.LENGTH_SHORT).show();
					btn_months.setText(listMonth.get(position));
					popupWindow_months.dismiss();
					}
				}
				}
		 });

		 popupWindow_months = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_months.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_months.setOutsideTouchable(true);
		 popupWindow_months.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_months.update();
		 popupWindow_months.setTouchable(true);
		 popupWindow_months.setFocusable(true);

		 btn_months = (Button) findViewById(R.id.the_month);
		 btn_months.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_months.isShowing()) {
				   popupWindow_months.showAsDropDown(btn_months, 0, 0);
			   }
			  showPopUpmonths(v);
			  }
			 });
			 }

	/**
	 * Builds the popup for btn_month (view id the_months), whose text becomes the month of
	 * "practitionersDate"; it shares listMonth but uses Myadaptermonths and its item layout.
	 */
	private void initControlsmonths() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_month, null);

		 lv1 = (ListView)view.findViewById(R.id.list_month);
		 lv1.setAdapter(new Myadaptermonths(listMonth, this));
		 lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < 13; i++) {
				String ii = i+"";
				if(listMonth.get(position).equals(ii)){
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listMonth.get(position), Toast.LENGTH_SHORT).show();
					btn_month.setText(listMonth.get(position));
					popupWindow_month.dismiss();
					}
				}
				}
		 });

		 popupWindow_month = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_month.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_month.setOutsideTouchable(true);
		 popupWindow_month.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_month.update();
		 popupWindow_month.setTouchable(true);
		 popupWindow_month.setFocusable(true);

		 btn_month = (Button) findViewById(R.id.the_months);
		 btn_month.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_month.isShowing()) {
				   popupWindow_month.showAsDropDown(btn_month, 0, 0);
			   }
			  showPopUpmonth(v);
			  }
			 });
			 }

	/**
	 * Builds the day popup from the month popup's layout and list id, showing listday through
	 * Myadapterday; the chosen day is used in both dates.
	 */
	private void initControlsday() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_month, null);

		 lv1 = (ListView)view.findViewById(R.id.list_month);
		 lv1.setAdapter(new Myadapterday(listday, this));
		 lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Loops 0 to 31 against entries 1 to 31, so exactly one pass matches the tapped
				// day.
				for (int i = 0; i < 32; i++) {
				String ii = i+"";
				if(listday.get(position).equals(ii)){
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listday.get(position), Toast.LENGTH_SHORT).show();
					btn_day.setText(listday.get(position));
					popupWindow_day.dismiss();
					}
				}
				}
		 });

		 popupWindow_day = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_day.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_day.setOutsideTouchable(true);
		 popupWindow_day.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_day.update();
		 popupWindow_day.setTouchable(true);
		 popupWindow_day.setFocusable(true);

		 btn_day = (Button) findViewById(R.id.the_day);
		 btn_day.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_day.isShowing()) {
				   popupWindow_day.showAsDropDown(btn_day, 0, 0);
			   }
			  showPopUpday(v);
			  }
			 });
			 }

	/**
	 * Builds the popup for btn_province, which supplies the first part of "detailAddress".
	 */
	private void initControlsprovince() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_province, null);

		 lvprovince = (ListView)view.findViewById(R.id.list_province);
		 lvprovince.setAdapter(new Myadapterprovince(listprovince, this));
		 lvprovince.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The body does not use i, so it repeats the same toast, button text and dismiss
				// once per list entry, 34 times, always with the tapped position.
				for (int i = 0; i<listprovince.size(); i++) {
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listprovince.get(position), Toast.LENGTH_SHORT).show();
					btn_province.setText(listprovince.get(position));
					popupWindow_province.dismiss();
				}
				}
		 });

		 popupWindow_province = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_province.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_province.setOutsideTouchable(true);
		 popupWindow_province.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_province.update();
		 popupWindow_province.setTouchable(true);
		 popupWindow_province.setFocusable(true);

		 btn_province = (Button) findViewById(R.id.the_province);
		 btn_province.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_province.isShowing()) {
				   popupWindow_province.showAsDropDown(btn_province, 0, 0);
			   }
			  showPopUpprovince(v);
			  }
			 });
			 }

	/**
	 * Same build as initControlsprovince but writes btn_provinces, whose text is sent alone as
	 * "Origin".
	 */
	private void initControlsprovinces() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_province, null);

		 lvprovince = (ListView)view.findViewById(R.id.list_province);
		 lvprovince.setAdapter(new Myadapterprovince(listprovince, this));
		 lvprovince.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i<listprovince.size(); i++) {
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listprovince.get(position), Toast.LENGTH_SHORT).show();
					btn_provinces.setText(listprovince.get(position));
					popupWindow_provinces.dismiss();
				}
				}
		 });

		 popupWindow_provinces = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_provinces.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_provinces.setOutsideTouchable(true);
		 popupWindow_provinces.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_provinces.update();
		 popupWindow_provinces.setTouchable(true);
		 popupWindow_provinces.setFocusable(true);

		 btn_provinces = (Button) findViewById(R.id.the_provinces);
		 btn_provinces.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_provinces.isShowing()) {
				   popupWindow_provinces.showAsDropDown(btn_provinces, 0, 0);
			   }
			  showPopUpprovinces(v);
			  }
			 });
			 }

	/**
	 * District picker for btn_area; it inflates pop_area but shows listarea through
	 * Myadapterprovince, so rows use the province item layout.
	 */
	private void initControlsarea() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_area, null);

		 lv = (ListView)view.findViewById(R.id.list_area);
		 lv.setAdapter(new Myadapterprovince(listarea, this));
		 lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// As with the province pickers, the body ignores i and repeats once per district,
				// 18 times.
				for (int i = 0; i<listarea.size(); i++) {
					Toast.makeText(Abke_mine_information_Activity.this, "成功点击" + listarea.get(position), Toast.LENGTH_SHORT).show();
					btn_area.setText(listarea.get(position));
					popupWindow_area.dismiss();
				}
				}
		 });

		 popupWindow_area = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_area.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_area.setOutsideTouchable(true);
		 popupWindow_area.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_area.update();
		 popupWindow_area.setTouchable(true);
		 popupWindow_area.setFocusable(true);

		 btn_area = (Button) findViewById(R.id.the_area);
		 btn_area.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_area.isShowing()) {
				   popupWindow_area.showAsDropDown(btn_area, 0, 0);
			   }
			  showPopUparea(v);
			  }
			 });
			 }

	/**
	 * Sex picker for btn_sex; it reuses the pop_area layout and the list id list_area, and
	 * displays listsex through Myadaptersex.
	 */
	private void initControlssex() {
		 View view = LayoutInflater.from(this).inflate(R.layout.pop_area, null);

		 lv = (ListView)view.findViewById(R.id.list_area);
		 lv.setAdapter(new Myadaptersex(listsex, this));
		 lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

					// lv.getItemIdAtPosition returns the adapter's id, which is the position:
					// tapping "男" at 0 stores "0" into maleSex, and "女" at 1 stores "1" into
					// femaleSex.
					if(listsex.get(position).equals("男")){
						maleSex =   lv.getItemIdAtPosition(position)+"";
						Toast.makeText(Abke_mine_information_Activity.this, "成功点击"+maleSex, Toast.LENGTH_SHORT).show();
						btn_sex.setText(listsex.get(position));
						popupWindow_sex.dismiss();
						}
					if(listsex.get(position).equals("女")){
						femaleSex =  lv.getItemIdAtPosition(position)+"";
						Toast.makeText(Abke_mine_information_Activity.this, "成功点击"+femaleSex, Toast.LENGTH_SHORT).show();
						btn_sex.setText(listsex.get(position));
						popupWindow_sex.dismiss();
						}
				}
		 });

		 popupWindow_sex = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 popupWindow_sex.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow_sex.setOutsideTouchable(true);
		 popupWindow_sex.setAnimationStyle(android.R.style.Widget_Spinner);
		 popupWindow_sex.update();
		 popupWindow_sex.setTouchable(true);
		 popupWindow_sex.setFocusable(true);

		 btn_sex = (Button) findViewById(R.id.the_sex);
		 btn_sex.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   if (!popupWindow_sex.isShowing()) {
				   popupWindow_sex.showAsDropDown(btn_sex, 0, 0);
			   }
			  showPopUpsex(v);
			  }
			 });
			 }

	/**
	 * Places the popup with Gravity.NO_GRAVITY at offset (0, 0), the top-left of the window that
	 * owns v; the other showPopUp methods do the same for their own popups.
	 */
	private void showPopUpyears(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_years.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpyear(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_year.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpmonths(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_months.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpmonth(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_month.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpprovince(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_province.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpday(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_day.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	private void showPopUpprovinces(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_provinces.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }
	private void showPopUparea(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_area.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }
	private void showPopUpsex(View v) {
		 int[] location = new int[2];
		 v.getLocationOnScreen(location);

		 popupWindow_sex.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		 }

	/**
	 * Adapter for the year lists: count, item and view all read the shared list, so later changes
	 * to that list show only after the adapter is notified.
	 */
	class  Myadapteryears extends BaseAdapter{

		List<String> mList;

		Context mContext;

		public Myadapteryears(List<String> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
		}

		@Override
		public int getCount() {
		return mList.size();
		}

		@Override
		public Object getItem(int position) {
		return mList.get(position);
		}

		/**
		 * The row id is the position; the sex picker depends on this to turn a tapped row into a
		 * code.
		 */
		@Override
		public long getItemId(int position) {
		return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only new ones are inflated; the text is set each time, so a
		// reused row never shows a stale value.
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.item);
		tv.setText(mList.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter for the birth-month picker, drawing rows from pop_month_items with their text in
	 * tv_month.
	 */
	class Myadaptermonth extends BaseAdapter{

		List<String> mList;

		Context mContext;

		public Myadaptermonth(List<String> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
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
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_month_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_month);
		tv.setText(mList.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter for the practitioners-month picker, using pop_months_items and tv_months instead.
	 */
	class Myadaptermonths extends BaseAdapter{

		List<String> mList;

		Context mContext;

		public Myadaptermonths(List<String> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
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
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_months_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_months);
		tv.setText(mList.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter for the day picker; it reuses the month row layout pop_month_items and tv_month.
	 */
	class Myadapterday extends BaseAdapter{

		List<String> Listd;

		Context mContext;

		public Myadapterday(List<String> mList, Context mContext) {
		this.Listd = mList;
		this.mContext = mContext;
		}

		@Override
		public int getCount() {
		return Listd.size();
		}

		@Override
		public Object getItem(int position) {
		return Listd.get(position);
		}

		@Override
		public long getItemId(int position) {
		return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_month_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_month);
		tv.setText(Listd.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter used by both region pickers and by the district picker, drawing rows from
	 * pop_province_items.
	 */
	class Myadapterprovince extends BaseAdapter{

		List<String> llist;

		Context mContext;

		public Myadapterprovince(List<String> mList, Context mContext) {
		this.llist = mList;
		this.mContext = mContext;
		}

		@Override
		public int getCount() {
		return llist.size();
		}

		@Override
		public Object getItem(int position) {
		return llist.get(position);
		}

		@Override
		public long getItemId(int position) {
		return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_province_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_province);
		tv.setText(llist.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter for the two-entry sex list, with the same row layout as the region adapter; its ids
	 * are the positions 0 and 1.
	 */
	class Myadaptersex extends BaseAdapter{

		List<String> llist;

		Context mContext;

		public Myadaptersex(List<String> mList, Context mContext) {
		this.llist = mList;
		this.mContext = mContext;
		}

		@Override
		public int getCount() {
		return llist.size();
		}

		@Override
		public Object getItem(int position) {
		return llist.get(position);
		}

		@Override
		public long getItemId(int position) {
		return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_province_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_province);
		tv.setText(llist.get(position));
		return convertView;
		}
		}

	/**
	 * Adapter with rows from pop_area_items and tv_area; its own listarea field hides the activity
	 * field of the same name inside this class.
	 */
	class Myadapterarea extends BaseAdapter{

		List<String> listarea;

		Context mContext;

		public Myadapterarea(List<String> mList, Context mContext) {
		this.listarea = mList;
		this.mContext = mContext;
		}

		@Override
		public int getCount() {
		return listarea.size();
		}

		@Override
		public Object getItem(int position) {
		return listarea.get(position);
		}

		@Override
		public long getItemId(int position) {
		return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_area_items, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tv_area);
		tv.setText(listarea.get(position));
		return convertView;
		}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Gallery branch: the returned content URI is resolved to a file path through the MediaStore
	// DATA column, decoded, and shown; a cancelled pick or a null intent skips both branches.
	if (requestCode == SYS_INTENT_REQUEST && resultCode == RESULT_OK && data != null) {
	try {
		Uri uri = data.getData();
		Cursor cursor = getContentResolver().query(uri, null, null, null,
		null);
		// The query's first row holds the picked image; the path read from it is then opened as a
		// plain file.
		cursor.moveToFirst();
		String imageFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		System.out.println("File path is----->" + imageFilePath);
		FileInputStream fis = new FileInputStream(imageFilePath);
		bitmap = BitmapFactory.decodeStream(fis);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		System.out.println("压缩前的宽高----> width: " + width + " height:" + height);
		// The decoded full-size bitmap goes to showImgs, which sets _bitmap for the upload.
		showImgs(bitmap, false);
		fis.close();
		cursor.close();
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
		} else if (requestCode == CAMERA_INTENT_REQUEST && resultCode == RESULT_OK
		&& data != null) {
		// Camera branch: the capture result carries its picture inside the intent extras, which
		// cameraCamera saves and shows.
		cameraCamera(data);
		Toast.makeText(this, "图片路径" + data, Toast.LENGTH_SHORT).show();
		}
	super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs the picture through ViewUtil.getCirlceBitmap, keeps the result in _bitmap for
	 * sendrequest, and shows it in the logo view.
	 */
	private void showImgs(Bitmap bitmap, boolean isSysUp) {
	_bitmap = ViewUtil.getCirlceBitmap(bitmap);
	logo.setImageBitmap(_bitmap);
	}

	/*** 当图片的大小超过多少像素时开始压缩图片 */
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {

	// Only images wider than 80 pixels are changed; narrower ones come back as the same object.
	if (bitmap.getWidth() > 80) {

	// Scales the width down to 80 and the height by the same factor: a 400 by 300 image gives 0.2
	// and becomes 80 by 60, or 60 by 80 when isSysUp first rotates it by 90 degrees.
	float scaleValue = 80.0f / bitmap.getWidth();
	System.out.println("缩放比例---->" + scaleValue);
	Matrix matrix = new Matrix();
	if (isSysUp)
	matrix.setRotate(90);
	matrix.postScale(scaleValue, scaleValue);
	bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
	bitmap.getHeight(), matrix, true);

	int widthTemp = bitmap.getWidth();
	int heightTemp = bitmap.getHeight();
	Log.i("photo.log", "压缩后的宽高----> width: " + heightTemp + " height:"
	+ widthTemp);

	}
	return bitmap;
	}

	private void cameraCamera(Intent data) {
	// Names the file by the capture time to the millisecond, 17 digits followed by ".jpg", so two
	// captures in the same millisecond would share a name.
	imgname = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Long
	.valueOf(System.currentTimeMillis()))
	+ ".jpg";
	Log.i("photo.log", "image name:" + imgname);	
	Toast.makeText(this, imgname, Toast.LENGTH_LONG).show();
	// 获取相机返回的数据，并转换为Bitmap图片格式
	Bitmap bitmap = (Bitmap) data.getExtras().get("data");
	FileOutputStream fos = null;
	String path="storage/sdcard0";
	File folder = new File(path + "/myImage/");
	
	// Creates the myImage folder and its parents only when nothing exists at that path yet.
	if (!folder.exists() && !folder.isDirectory()) {
	folder.mkdirs();
	}
	String img = folder.getPath() + "/" + imgname;
	try {
	fos = new FileOutputStream(img);
	// Writes the bitmap as a JPEG at quality 100 through fos.
	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	BitmapFactory.decodeFile(img);
	} catch (FileNotFoundException e) {
	e.printStackTrace();
	} finally {
	if (fos != null) {
	try {

	fos.flush();
	fos.close();
	} catch (IOException e) {
	e.printStackTrace();
	}
	}
	}
	// Shows and stores the in-memory camera bitmap whether or not the file was written.
	showImgs(bitmap, true);
	}

	/**
	 * Launches the camera only while external storage is mounted and otherwise shows a toast; the
	 * picture arrives in onActivityResult under CAMERA_INTENT_REQUEST.
	 */
	private void cameraPhoto() {
	// 判断内存卡是否可用，可用的话就进行后续操作
	if (Environment.getExternalStorageState().equals(
	Environment.MEDIA_MOUNTED)) {
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	startActivityForResult(intent, CAMERA_INTENT_REQUEST);
	} else {
	Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
	}
	}

	private void systemPhoto() {
	Intent intent = new Intent();
	intent.setType("image/*");
	intent.setAction(Intent.ACTION_GET_CONTENT);
	startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	/**
	 * Decodes a file to exactly w by h pixels in two passes: the first reads only the dimensions,
	 * the second subsamples by the larger ratio, and createScaledBitmap then stretches to w by h
	 * without keeping the aspect ratio.
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
	BitmapFactory.Options opts = new BitmapFactory.Options();
	// 设置为ture只获取图片大小
	opts.inJustDecodeBounds = true;
	opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	// 返回为空
	BitmapFactory.decodeFile(path, opts);
	// The bounds-only decode fills outWidth and outHeight without allocating pixels.
	int width = opts.outWidth;
	int height = opts.outHeight;
	float scaleWidth = 0.f, scaleHeight = 0.f;
	// A 1000 by 800 image with w and h of 200 gives ratios 5.0 and 4.0, so the sample size is 5;
	// when the image already fits, both stay 0 and no subsampling is requested.
	if (width > w || height > h) {
	// 缩放
	scaleWidth = ((float) width) / w;
	scaleHeight = ((float) height) / h;
	}
	opts.inJustDecodeBounds = false;
	float scale = Math.max(scaleWidth, scaleHeight);
	opts.inSampleSize = (int) scale;
	WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory
	.decodeFile(path, opts));
	return Bitmap.createScaledBitmap(weak.get(), w, h, true);
	}

	private void showCustomAlertDialog() {
	// The dialog is shown before its window content is replaced, since an AlertDialog installs its
	// own layout when first shown and R.layout.dialog set afterwards is what stays on screen.
	final AlertDialog dlg = new AlertDialog.Builder(this).create();
	dlg.show();
	Window win = dlg.getWindow();
	WindowManager.LayoutParams layoutParams = win.getAttributes();
	// Pins the dialog to the bottom-left of the screen.
	win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
	layoutParams.alpha = 0.7f; // 透明度
	win.setAttributes(layoutParams);
	win.setContentView(R.layout.dialog);
	// The camera_cancel button only cancels the dialog.
	Button camera = (Button) win.findViewById(R.id.camera_cancel);
	camera.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
	dlg.cancel();
	}
	});

	// camera_phone opens the gallery and camera_camera the camera; neither closes the dialog,
	// which remains until cancelled.
	Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
	camera_phone.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View v) {
	systemPhoto();
	}
	});

	Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
	camera_camera.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View v) {
	cameraPhoto();
	}
	});
	}
}
