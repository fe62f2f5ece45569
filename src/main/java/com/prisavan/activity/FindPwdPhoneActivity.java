/*
 * Takes a username and phone number and sends them to an SMS request. On Next, the username must
 * be non-empty and the phone must pass CheckInput.isPhoneNumber before a FindPwdPhoneSmsThread
 * starts with a FindPwdPhoneHandler. goToValidation then opens FindValiActivity with both values
 * and closes this screen.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CheckInput;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

public class FindPwdPhoneActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private Button nextButton;
	private EditText phoneEdit,unameEdit;
	private TextView promptText;
	
	TokenPrefs tokenPrefs;
	String phone;
	int retryLimit = 3;
	private int attempts = 0;
	FtApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		tokenPrefs = new TokenPrefs();
		app = (FtApplication) getApplication();
		initViews();
		initListeners();
	}

	void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.ll_find_back);
		nextButton = (Button) findViewById(R.id.btn_find_next);
		phoneEdit = (EditText) findViewById(R.id.et_find_phone);
		unameEdit = (EditText) findViewById(R.id.et_find_uname);
		promptText = (TextView) findViewById(R.id.tv_prom);
	}
	
	void initListeners(){
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	private void requestCode(String phone,String uname){
		FindPwdPhoneHandler mhandler = new FindPwdPhoneHandler(this);
		FindPwdPhoneSmsThread smsThread = new FindPwdPhoneSmsThread(this,phone, uname,mhandler);
		smsThread.start();
	}
	
	/**
	 * Rereads both fields at call time, so it passes on whatever they hold then. It does nothing
	 * if the activity is already finishing.
	 */
	final void goToValidation(){
		if(this == null || this.isFinishing()) return;
		Intent intent = new Intent(FindPwdPhoneActivity.this, FindValiActivity.class);
		String uname = unameEdit.getText().toString();
		String tel = phoneEdit.getText().toString();
		intent.putExtra("uname", uname);
		intent.putExtra("tel", tel);
		this.startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_find_back:
				finish();
				break;
			case R.id.btn_find_next:
				
				String phone = phoneEdit.getText().toString();
				String uname = unameEdit.getText().toString();
				Boolean checkphoneResult = CheckInput.isPhoneNumber(phone);

				Log.i("验证信息 ", checkphoneResult + "");
				
				// The username is checked first; if it is empty, a toast is shown and the phone
				// check result is not used.
				if (uname.equals("")) {
					Toast.makeText(FindPwdPhoneActivity.this, this.getResources().getString(R.string.toast_no_uname),
							Toast.LENGTH_SHORT).show();
					return;
				}else {
					if (checkphoneResult) {
						Log.i("验证信息 ", "成功");
						// An exception thrown while starting the request is printed, and the
						// screen is left as it was.
						try {
							requestCode(phone,uname);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// 验证失败
						Log.i("验证信息 ", "失败");
						// An invalid number only reveals the prompt text.
						promptText.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}
}
