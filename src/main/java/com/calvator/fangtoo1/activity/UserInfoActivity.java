/*
 * Shows read-only details of a BrokerCust passed in the launching Intent under the "broker" extra:
 * its creation time, its company name, and two image views that are made visible when the matching
 * picture fields are set. With no extra, nothing is filled in. The back button and the back key
 * only finish the screen.
 */
package com.calvator.fangtoo1.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.model.BrokerCust;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息页面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private BrokerCust broker;
	private Button backButton;
	private TextView timeView;
	private TextView compView;
	private ImageView usercodeView;
	private ImageView certView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		// Null when the intent has no "broker" extra, in which case initView sets no text.
		broker = (BrokerCust) this.getIntent().getSerializableExtra("broker");
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backButton = (Button) this.findViewById(R.id.user_info_backBtn);
		timeView = (TextView) this.findViewById(R.id.user_info_time);
		compView = (TextView) this.findViewById(R.id.user_info_comp);
		usercodeView = (ImageView) this.findViewById(R.id.user_info_usercode);
		certView = (ImageView) this.findViewById(R.id.user_info_cert);

		if (broker != null) {
			String time = null;
			try {
				// Takes the text between the first "(" and the last two characters as epoch
				// milliseconds. For "a(1000)b", indexOf gives 1 and substring(2, 6) yields "1000",
				// which is one second after the epoch. Any parse failure leaves time null.
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date(Long
								.parseLong(broker.getCreateTime()
										.substring(
												broker.getCreateTime().indexOf(
														"(") + 1,
												broker.getCreateTime().length() - 2))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			timeView.setText(time);
			compView.setText(broker.getCompanyName());
			// The credit view is shown when picCredit is set, and the cert view when either
			// picCert or picCert2 is set.
			if (broker.getPicCredit() != null) {
				usercodeView.setVisibility(View.VISIBLE);
			}
			if (broker.getPicCert() != null || broker.getPicCert2() != null) {
				certView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_backBtn:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置控件监听
	 */
	private void setListener() {
		backButton.setOnClickListener(this);
	}

	/**
	 * 物理回退键监听处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean f = true;
		// Returning true consumes the back key after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return f;
		}

		return super.onKeyDown(keyCode, msg);
	}
}
