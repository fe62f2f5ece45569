/*
 * Screen that shows the version string passed in its starting intent and closes from a back button
 * wired in the layout.
 */
package com.prisavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/** 关于：显示版本号（"version"） */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// A missing extra shows as empty text.
		String version = getIntent().getStringExtra("version");
		((TextView) findViewById(R.id.tv_about_version)).setText(version == null ? "" : version);
	}

	/** 布局中返回按钮的 onClick */
	public void close(View v) {
		finish();
	}
}
