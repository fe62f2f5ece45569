/*
 * Shows a web page in a WebView with JavaScript on, taking the address and title from the url and
 * title intent extras.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

public class WapActivity extends BaseActivity {

	private WebView webView;
	private TextView titleView;

	/**
	 * Public with a single View parameter, the form an android:onClick layout attribute calls; it
	 * only finishes the activity.
	 */
	public void close(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wap);

		webView = (WebView) findViewById(R
				.id.webview);
		titleView = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		// A blank title keeps the layout's own text, and a blank url leaves the WebView empty.
		if (!CommonUtil.isBlank(title))
			titleView.setText(title);
		WebSettings webSettings = webView.getSettings();
		// 支持javaScript
		webSettings.setJavaScriptEnabled(true);
		if (!CommonUtil.isBlank(url))
			webView.loadUrl(url);
	}
}
