/*
 * Shows a poster detail page: the "title" and "url" intent extras fill the header and the WebView.
 */
package com.solletix.abke;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 海报详情：显示海报标题，在网页中打开海报的链接
 */
public class InterActivity extends BaseActivity {
	private ImageButton iv_back;
	private TextView tv_title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inter);
		iv_back = (ImageButton) findViewById(R.id.iv_inter_back);
		tv_title = (TextView) findViewById(R.id.tv_inter_title);
		webView = (WebView) findViewById(R.id.wv_inter);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(getIntent().getStringExtra("title"));
		// Without a WebViewClient, link navigation would be handed to an external browser. With
		// one set, pages open inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
