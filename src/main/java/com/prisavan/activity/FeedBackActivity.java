/*
 * Collects free-text feedback and submits it with the user name, a contact value and the current
 * city. On submit, blank text or text over 500 characters is rejected with a toast. Otherwise a
 * FeedBackSubmitThread is started, which reports to a new FeedBackHandler.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

	private Button submitButton;
	private LinearLayout backLayout;
	TextView contentEdit;
	TokenPrefs tokenPrefs;
	/**
	 * This default is also restored when the tel extra is missing, empty or the literal "null".
	 */
	private String contact = "来自Android客户端";
	private String uname;
	/**
	 * Set to true in onDestroy; being package-private, it lets code given this activity see that
	 * the activity has been destroyed.
	 */
	boolean exited = false;
	private FtApplication app;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		app = (FtApplication) getApplication();
		
		tokenPrefs = new TokenPrefs();
		Intent intent = this.getIntent();
		contact = intent.getStringExtra("tel");
		if(contact == null || contact.equals("null") || contact.equals("")){
			contact = "来自Android客户端";	
		}
		uname = intent.getStringExtra("uname");
		System.out.println("联系方式---------->" + contact);
		initViews();
		initListeners();
	}
	
	private void initViews() {
		submitButton = (Button) findViewById(R.id.btn_feedbackcommit);
		backLayout = (LinearLayout) findViewById(R.id.ll_feedback_back);
		contentEdit = (TextView) findViewById(R.id.et_feedback);
	}

	private void initListeners() {
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_feedback_back:
				finish();
				break;
			case R.id.btn_feedbackcommit:
				// The city is read from the application object at click time.
				String city = app.getCity();
				String content = contentEdit.getText().toString();
				if(CommonUtil.isBlank(content)){
					Toast.makeText(FeedBackActivity.this, this.getResources().getString(R.string.dialog_feedback_no_text), Toast.LENGTH_SHORT).show();
				}else if(content.length() > 500){
					Toast.makeText(FeedBackActivity.this, this.getResources().getString(R.string.dialog_feedback_max_text), Toast.LENGTH_SHORT).show();
				}else{
					submitFeedback(content, uname, contact, city);
				}
				break;
			default:
				break;
		}
	}
	
	private void submitFeedback(String content,String uname,String tel,String city){
		FeedBackHandler mHandler = new FeedBackHandler(FeedBackActivity.this);
		FeedBackSubmitThread submitThread = new FeedBackSubmitThread(FeedBackActivity.this, content, uname, tel, city,mHandler);
		submitThread.start();
	}
	
	@Override
	protected void onDestroy() {
		exited = true;
		super.onDestroy();
	}
}
