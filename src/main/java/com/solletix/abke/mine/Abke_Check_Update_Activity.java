/*
 * Shows the version-check screen. Its only behaviour is the back image button, whose click calls
 * finish to close the activity.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.solletix.abke.R;

/**
 * 检查版本
 *
 */
public class Abke_Check_Update_Activity extends Activity {
	private ImageButton btn_left;// 图片按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__check__update_);
		btn_left = (ImageButton) findViewById(R.id.iv_mine_normal_message);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
