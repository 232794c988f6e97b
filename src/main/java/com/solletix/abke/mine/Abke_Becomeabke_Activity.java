/*
 * Shows the become-abke explanation screen, with a back button that closes it and a button that
 * opens the phone dialer prefilled with a number read through UtilsShareprefence.
 */
package com.solletix.abke.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;

/**
 * 成为安帮客：说明如何成为安帮客，并联系平台
 */
public class Abke_Becomeabke_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke_becomeabke_);
		((ImageButton) findViewById(R.id.iv_becomeabke_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_call_platform)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call permission is needed and the
				// user still decides whether to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + UtilsShareprefence.GetABKphone(Abke_Becomeabke_Activity.this, "a")));
				startActivity(intent);
			}
		});
	}
}
