/*
 * Shows an update dialog built from the UpdateResponse that MainActivity keeps in a static field,
 * and acts on it through UmengUpdateAgent. onCreate reads the response and the UpdateType extra
 * and fills the text with version, size and change log. It shows the ignore option only for type
 * 0. OK downloads or installs the update, cancel can mark it as ignored, and both close the
 * activity.
 */
package com.prisavan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.fangtoo_new.MainActivity;
import com.prisavan.message.base.MessageBaseActivity;
import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

public class UpdateActivity extends MessageBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Read from MainActivity.updateResponse in onCreate, so that field must be set before this
	 * activity starts. When it is null the content text stays as the layout defines it.
	 */
	UpdateResponse updateResponse = null;
	private Button okButton, cancelButton;
	public FtApplication app;
	private int updateType = 0;

	private TextView contentView;
	private CheckBox ignoreCheckBox;
	private LinearLayout ignoreLayout;
	DecimalFormat sizeFormat = new DecimalFormat("#.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Drawable d = getResources().getDrawable(
				R.color.zxing_viewfinder_mask);
		getWindow().setBackgroundDrawable(d);
		setContentView(R.layout.umeng_update_dialog);
		// Defaults to 0 when the extra is absent, which shows the ignore row.
		updateType = getIntent().getIntExtra("UpdateType", 0);
		app = (FtApplication) getApplication();
		app.pushActivity(this);
		updateResponse = MainActivity.updateResponse;
		// Views must be bound before setListeners, which dereferences them.
		bindViews();
		setListeners();

		// UpdateType为0时显示忽略复选框，其它情况隐藏
		if (updateType == 0) {
			this.ignoreLayout.setVisibility(View.VISIBLE);
		} else {
			this.ignoreLayout.setVisibility(View.GONE);
		}

		if (updateResponse != null) {
			String tmp = "";
			// 最新版本：
			String newVersion = "";
			if (updateResponse.version != null) {
				newVersion = "最新版本:"
						+ updateResponse.version;
			}

			// 更新版本大小
			String targetSize = "";
			double size = 0.0;
			if (updateResponse.target_size != null) {
				double mb = 0.0;
				if (CommonUtil.isNumeric(updateResponse.target_size)) {
					mb = Double.parseDouble(updateResponse.target_size);
				}
				// The size is divided by 1024 if above 1024, and again if still above 1024. For
				// example, "3145728" gives 3072 and then 3, shown as 3.00M. A non-numeric value,
				// or one of 1024 or less, leaves size at 0.0.
				if (mb > 1024) {
					size = mb / 1024;
				} 
				if(size > 1024){
					size = size/1024;
				}
			}
			targetSize = "最新版本大小:"
					+ sizeFormat.format(size) + "M";

			// 更新内容
			String updateLog = "";
			if (updateResponse.updateLog != null) {
				updateLog = "更新内容\n" + updateResponse.updateLog;
			}

			// Version line, size line, an empty line, then the change log; any missing part
			// becomes an empty string.
			tmp = newVersion + '\n' + targetSize + '\n' + '\n' + updateLog;
			this.contentView.setText(tmp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_update_id_ok:
			// 是否已经下载过新版本
			File file = UmengUpdateAgent.downloadedFile(this, updateResponse);
			// 没有下载进行下载并安装
			if (file == null) {
				UmengUpdateAgent.startDownload(this, updateResponse);
			} else {
				UmengUpdateAgent.startInstall(UpdateActivity.this, file);
			}
			this.finish();
			break;
		case R.id.umeng_update_id_cancel:
			// The checkbox is read only here, so ticking it matters only if the user then cancels.
			if (ignoreCheckBox.isChecked()) {
				UmengUpdateAgent.ignoreUpdate(this, updateResponse);
			}
			this.finish();
			break;
		// Tapping anywhere on the ignore row flips the checkbox, so the whole row acts as one
		// toggle.
		case R.id.ll_ignore:
			if (ignoreCheckBox.isChecked()) {
				ignoreCheckBox.setChecked(false);
				System.out.println("未选中");
			} else {
				ignoreCheckBox.setChecked(true);
				System.out.println("已选中");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	private void bindViews() {
		contentView = (TextView) findViewById(R.id.umeng_update_content);
		ignoreCheckBox = (CheckBox) findViewById(R.id.umeng_update_id_check);
		cancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);
		okButton = (Button) findViewById(R.id.umeng_update_id_ok);
		ignoreLayout = (LinearLayout) findViewById(R.id.ll_ignore);
	}

	private void setListeners() {
		this.ignoreCheckBox.setOnCheckedChangeListener(this);
		this.cancelButton.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
		this.ignoreLayout.setOnClickListener(this);
	}
}
