package com.solletix.abke.newDemo;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;

/**
 * Four tabs share fl_content, and each one shows a single fragment there. The selected tab's text
 * is drawn "#000000" and the other three "#55000000", which is black at alpha 0x55 (85 of 255,
 * about one third opaque).
 */
public class PublishActivity extends  BaseActivity implements View.OnClickListener{
	private  RadioButton  main_tab_weifu; //未付款
	private  RadioButton  main_tab_yifu;
	private  RadioButton  main_tab_doing; //进行中
	private  RadioButton  main_tab_wancheng; //已完成
	private FrameLayout  fl_content;
	private LinearLayout  back_left;
	private DoingFragment doingFragment;
	private WanchengFragment wanchengFragment;
	private YifuFragment yifuFragment;
	private WeifuFragment weifufragment;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		initView();
		// Runs after setContentView so that R.id.fl_content exists when the first fragment is
		// placed into it.
		initFrag();
		
		setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
	}
	public void initView(){
		main_tab_weifu=(RadioButton)findViewById(R.id.main_tab_weifu);
		main_tab_yifu=(RadioButton)findViewById(R.id.main_tab_yifu);
		main_tab_doing=(RadioButton)findViewById(R.id.main_tab_doing);
		main_tab_wancheng=(RadioButton)findViewById(R.id.main_tab_wancheng);
		back_left=(LinearLayout)findViewById(R.id.ll_back);
		main_tab_weifu.setOnClickListener(this);
		main_tab_yifu.setOnClickListener(this);
		main_tab_doing.setOnClickListener(this);
		main_tab_wancheng.setOnClickListener(this);
		fl_content=(FrameLayout)findViewById(R.id.fl_content);
		back_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void  onClick(View v) {
				finish();
			}
		});
		
	}
	@SuppressLint("NewApi")
	public void initFrag(){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		 weifufragment=new WeifuFragment(); 
		 transaction.replace(R.id.fl_content, weifufragment);
		 transaction.commit();
		
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
		switch (v.getId()) {
		case R.id.main_tab_weifu:
			main_tab_weifu.setTextColor(Color.parseColor("#000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(weifufragment==null){
				weifufragment=new WeifuFragment();  //未付款
			}
			transaction.replace(R.id.fl_content, weifufragment);
			break;
		case R.id.main_tab_yifu:
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(yifuFragment==null){
				yifuFragment=new YifuFragment();
				
			}
			transaction.replace(R.id.fl_content, yifuFragment);
			break;
		case R.id.main_tab_doing:
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(doingFragment==null){
				doingFragment=new DoingFragment();
			}
			transaction.replace(R.id.fl_content, doingFragment);
			break;
		case R.id.main_tab_wancheng:
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#000000"));
			if(wanchengFragment==null){
				wanchengFragment=new WanchengFragment();
			}
			transaction.replace(R.id.fl_content, wanchengFragment);
			break;
		}
		// One commit covers whichever case ran. An id with no matching case commits an empty
		// transaction and leaves the content unchanged.
		transaction.commit();
	}

}
