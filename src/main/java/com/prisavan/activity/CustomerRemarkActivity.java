/*
 * Edits a customer's label, remark and phone number and posts them to the server. readIntent
 * copies the current values and ids from the intent before initViews fills the three fields. save
 * starts a PostRequestTask that reports to a CustomerRemarkHandler and shows a loading dialog.
 * onRemarkSaved writes the same values to the local message database, broadcasts a customer event
 * and closes the screen.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.database.MessageDao;
import com.prisavan.message.model.BaseResult;
import com.prisavan.message.request.PostRequestTask;
import com.calvator.fangtoo1.R;

import java.util.HashMap;

public class CustomerRemarkActivity extends BaseActivity {

	private EditText nameEdit;
	private EditText contentEdit;
	private EditText telEdit;
	private String markName;
	private String markContent;
	private String markTel;
	private long custId;
	private String cid;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_remark);
		readIntent();
		initViews();
	}

	private int group;
	private int child;

	private void readIntent() {
		Intent intent = getIntent();
		markName = intent.getStringExtra("mark_name");
		markContent = intent.getStringExtra("mark_content");
		markTel = intent.getStringExtra("mark_tel");
		// custId falls back to 0, and group and child fall back to -1, when the extras are absent.
		custId = intent.getLongExtra("cust_id", 0);
		cid = intent.getStringExtra("cid");
		group = intent.getIntExtra("group", -1);
		child = intent.getIntExtra("child", -1);
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_remark_name);
		contentEdit = (EditText) findViewById(R.id.et_remark_content);
		telEdit = (EditText) findViewById(R.id.et_remark_tel);

		if (markName != null) {
			nameEdit.setText(markName);
			// Places the cursor after the name but no further than position 20; a 25-character
			// name gets the cursor at 20.
			int len = markName.length();
			len = len > 20 ? 20 : len;
			nameEdit.setSelection(len);
		}
		if (markContent != null) {
			contentEdit.setText(markContent);
		}
		if (markTel != null) {
			telEdit.setText(markTel);
		}
	}

	public void close(View view) {
		finish();
	}

	public void save(View view) {
		// The fields are reread, so the edited values rather than the originals are posted and
		// later stored by onRemarkSaved.
		markName = nameEdit.getText().toString();
		markContent = contentEdit.getText().toString();
		markTel = telEdit.getText().toString();
		// The city comes from the chat_message preferences and is an empty string when none is
		// stored.
		String city = getSharedPreferences(
				"chat_message",
				Context.MODE_PRIVATE).getString("city_domain", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("City", city);
		params.put("Label", markName);
		params.put("Remark", markContent);
		params.put("Phone", markTel);
		params.put("CustId", custId);
		params.put("Cid", cid);
		String url = "http://api.realty.example/api/msg/attertionremark";
		String cookie = MessageDispatcher.getCookie();
		PostRequestTask task = new PostRequestTask(handler, url, params,
				cookie, 0, this, true, BaseResult.class);
		task.execute((Object) null);
		// The dialog is shown after the task starts and cannot be cancelled, so it stays until
		// hideLoading dismisses it.
		showLoading();
	}

	/**
	 * Built during field initialisation, before onCreate, so save can always hand it to the task.
	 */
	private Handler handler = new CustomerRemarkHandler(this);

	final void onRemarkSaved() {
		Toast.makeText(this, getString(R.string.remark_success),
				Toast.LENGTH_SHORT).show();
		SharedPreferences sp = getSharedPreferences("chat_message",
				MODE_PRIVATE);
		// The local record is keyed by the stored user id, which is 0 if none is stored.
		long receiverId = sp.getLong("user_id", 0);
		MessageDao dao = new MessageDao(this);
		dao.updateAttentionCustomInfo(String.valueOf(receiverId), custId, cid,
				markName, markContent, markTel);
		Intent intent = new Intent("com.prisavan.message.Action.CUSTOMER_EVENT");
		sendBroadcast(intent);
		finish();
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage("正在处理,请稍后...");
		}
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Cleared so the next showLoading builds a new dialog.
			loadingDialog = null;
		}
	}

}
