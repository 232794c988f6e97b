/*
 * Shows the install-address layout and nothing more; it holds no state and sets no listeners.
 */
package com.solletix.abke;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Abke_Install_addr_Activity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__install_addr_);
	}

	
}
