/*
 * Takes the SMS code for the username and phone passed in the intent. onCreate starts a 60-second
 * ResendCountDownTimer that ticks each second, and each resend starts a new one; the resend link
 * starts out hidden. Next sends the code, phone and username to a FindValiVerifyThread.
 * goToSetPassword forwards the username, phone and entered code to SetNewPwdActivity and closes
 * this screen.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

public class FindValiActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private Button nextButton;
	private EditText codeEdit;
	TextView countdownText, resendText;

	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;
	private int retryLimit = 3;
	private int attempts = 0;
	private String tel;
	private String uname;
	/**
	 * The code most recently submitted, kept so goToSetPassword can pass it on.
	 */
	private String code;
	private ResendCountDownTimer countDownTimer;
	FtApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_vali);
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();

		app = (FtApplication) getApplication();

		initViews();
		Intent intent = this.getIntent();
		tel = intent.getStringExtra("tel");
		uname = intent.getStringExtra("uname");
		initListeners();
		// 60 * 1000 ms in total, with a tick every 1000 ms.
		countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1 * 1000);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so the timer stops delivering callbacks to a destroyed activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_findvali_back);
		nextButton = (Button) findViewById(R.id.btn_next_set);
		codeEdit = (EditText) findViewById(R.id.et_find_vali);
		countdownText = (TextView) findViewById(R.id.tv_regetvali_time);
		resendText = (TextView) findViewById(R.id.tv_reget_vali);
		resendText.setVisibility(View.GONE);
	}

	void initListeners() {
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		resendText.setOnClickListener(this);
	}

	private void requestCode(String phone, String account) {
		FindValiSmsHandler mhandler = new FindValiSmsHandler(this);
		FindValiSmsThread smsThread = new FindValiSmsThread(this, phone, account, mhandler);
		smsThread.start();
	}

	private void verifyCode(String verifyCode, String phone, String uname) {
		FindValiVerifyHandler mhandler = new FindValiVerifyHandler(this);
		FindValiVerifyThread verifyThread = new FindValiVerifyThread(this, verifyCode, phone, uname, mhandler);
		verifyThread.start();
	}

	final void goToSetPassword() {
		// Returns without navigating if the activity is already finishing.
		if (this == null || this.isFinishing()) return;
		Intent intent = new Intent(FindValiActivity.this, SetNewPwdActivity.class);
		intent.putExtra("uname", uname);
		intent.putExtra("tel", tel);
		intent.putExtra("code", code);
		this.startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_findvali_back:
				finish();
				break;
			case R.id.tv_reget_vali:
				// 重新获取验证码后，重新倒计时。
				requestCode(tel, uname);
				// Hides the link and shows the countdown while the new timer runs; the field now
				// refers to the new timer, which is the one onDestroy cancels.
				resendText.setVisibility(View.GONE);
				countdownText.setVisibility(View.VISIBLE);
				countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1 * 1000);
				countDownTimer.start();
				break;
			case R.id.btn_next_set:
				code = codeEdit.getText().toString();
				// Blank input shows a toast and sends nothing.
				if (CommonUtil.isBlank(code)) {
					Toast.makeText(FindValiActivity.this, this.getResources().getString(R.string.register_error_enter_verify_code),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Without a tel extra, the click stores the code but starts no verification.
				if (tel != null) {
					verifyCode(code, tel, uname);
				}
				break;
		}
	}
}
