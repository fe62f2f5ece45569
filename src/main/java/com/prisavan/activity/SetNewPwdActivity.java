/*
 * Final step of a password reset. onCreate keeps the "tel", "uname" and "code" extras from the
 * starting intent, binds the back and commit buttons, and prepares the password input. On commit,
 * the typed password and the stored extras go to a SetPwdThread with a SetPwdHandler built on this
 * activity. goToLogin opens LoginActivity and finishes this screen, so pressing back from login
 * does not return here.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.prisavan.util.EditTextUtil;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener{
	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;

	private ImageButton backButton;
	private Button commitButton;
	private EditText newPwdInput;
	private String tel;
	private String uname;
	private String code;

	/**
	 * Each call starts a fresh thread, so repeated commits send repeated requests.
	 */
	private void resetPassword(String uname, String newpwd,String code,String tel) {
		SetPwdHandler resetPwdHandler = new SetPwdHandler(this);
		SetPwdThread thread = new SetPwdThread(this, uname, newpwd,code,tel,
				resetPwdHandler);
		thread.start();
	}

	final void goToLogin() {
		Intent it = new Intent();
		it.setClass(this, LoginActivity.class);
		startActivity(it);
		this.finish();
	}

	void bindViews() {
		backButton=(ImageButton)findViewById(R.id.ibtn_findsetpwd_back);
		commitButton=(Button)findViewById(R.id.btn_set_commit);
		newPwdInput=(EditText)findViewById(R.id.et_find_newpwd);
	}

	void bindListeners() {
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	public void onClick(View v){
		switch(v.getId())
		{
		case R.id.ibtn_findsetpwd_back:
			finish();
			break;
		case R.id.btn_set_commit:
			// Taken as typed, with no trimming; an empty field sends an empty string.
			String newPwd=newPwdInput.getText().toString();
			resetPassword(uname, newPwd, code, tel);
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_pwd);

		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		
		Intent it = getIntent();
		// Each extra is null if the intent lacks it, and is passed through unchanged to the
		// request.
		this.tel=it.getStringExtra("tel");
		this.uname=it.getStringExtra("uname");
		this.code=it.getStringExtra("code");
		
		EditTextUtil textUtils=new EditTextUtil();
		
		bindViews();
		bindListeners();
		
		// Must follow bindViews, because newPwdInput is null until then.
		EditTextUtil.setupEditText(newPwdInput);
		
	}
}
