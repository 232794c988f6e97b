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
 * The field names match PublishActivity but lead to other fragments: main_tab_weifu shows
 * NowOrderFragment, main_tab_yifu ShiGongFragment, main_tab_doing ServeFragment and
 * main_tab_wancheng ShiGongOverFragment. The selected tab is "#000000" and the rest "#55000000"
 * (black at alpha 0x55, about one third opaque).
 */
public class ShiGongActivity  extends BaseActivity implements View.OnClickListener{
	private  RadioButton  main_tab_weifu; //进工单
	private  RadioButton  main_tab_yifu; //施工中
	private  RadioButton  main_tab_doing; //服务中
	private  RadioButton  main_tab_wancheng; //已完成
	private FrameLayout  fl_content;
	private LinearLayout  back_left;
	private ServeFragment serveFragment; //服务中
	private ShiGongOverFragment  shiGongOverFragment; //已完成
	private ShiGongFragment shiGongFragment; //施工中
	private NowOrderFragment  nowOrderFragment; //进工单
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shigong);
		initView();
		// Placed after setContentView so that fl_content exists. It starts on NowOrderFragment,
		// the fragment for main_tab_weifu.
		initFrag();
		
		setTheme(android.R.style.Theme_DeviceDefault_Light);
	}
	public void initView(){
		main_tab_weifu=(RadioButton)findViewById(R.id.main_tab_weifu);
		main_tab_yifu=(RadioButton)findViewById(R.id.main_tab_yifu);
		main_tab_doing=(RadioButton)findViewById(R.id.main_tab_doing);
		main_tab_wancheng=(RadioButton)findViewById(R.id.main_tab_wancheng);
		main_tab_weifu.setOnClickListener(this);
		main_tab_yifu.setOnClickListener(this);
		main_tab_doing.setOnClickListener(this);
		main_tab_wancheng.setOnClickListener(this);
		back_left=(LinearLayout)findViewById(R.id.ll_back);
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
		nowOrderFragment=new NowOrderFragment();
		 transaction.replace(R.id.fl_content, nowOrderFragment);
		 transaction.commit();
	}
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
	
		switch (v.getId()) {
		case R.id.main_tab_weifu: //进工单
			main_tab_weifu.setTextColor(Color.parseColor("#000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(nowOrderFragment==null){
				nowOrderFragment=new NowOrderFragment();
			}
			transaction.replace(R.id.fl_content, nowOrderFragment);
			break;
		case R.id.main_tab_yifu: //施工中
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(shiGongFragment==null){
				shiGongFragment=new ShiGongFragment();
			}
			transaction.replace(R.id.fl_content, shiGongFragment);
			break;
		case R.id.main_tab_doing: //服务中
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#55000000"));
			if(serveFragment==null){
				serveFragment=new ServeFragment();  
			}
			transaction.replace(R.id.fl_content, serveFragment);
			break;
		case R.id.main_tab_wancheng: //已完成
			main_tab_weifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_yifu.setTextColor(Color.parseColor("#55000000"));
			main_tab_doing.setTextColor(Color.parseColor("#55000000"));
			main_tab_wancheng.setTextColor(Color.parseColor("#000000"));
			if(shiGongOverFragment==null){
				shiGongOverFragment=new ShiGongOverFragment();
			}
			transaction.replace(R.id.fl_content, shiGongOverFragment);
			break;
		
		}
		transaction.commit();
		
	}	
	

}
