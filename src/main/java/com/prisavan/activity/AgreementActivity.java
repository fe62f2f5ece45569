/*
 * Screen that shows the service agreement layout and finishes when its back button is pressed.
 */
package com.prisavan.activity;

import android.os.Bundle;
import android.view.View;

import com.calvator.fangtoo1.R;

/** 服务协议 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	}

	/** 布局中返回按钮的 onClick */
	public void close(View v) {
		finish();
	}
}
