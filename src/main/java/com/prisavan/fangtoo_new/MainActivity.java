/*
 * Hosts two tab fragments, home and customer, in one content area. It switches between them by
 * showing and hiding, so each tab keeps its state. The home tab is created at once; the customer
 * tab is created only when it is first chosen. On start the page also asks the update service for
 * a new version, keeps the answer in static fields, and opens the update page when a new version
 * is found.
 */
package com.prisavan.fangtoo_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.calvator.fangtoo1.R;
import com.prisavan.activity.UpdateActivity;
import com.prisavan.fragment.TabCustomer;
import com.prisavan.fragment.TabHome;
import com.prisavan.message.base.MessageBaseFragmentActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 主页面：首页与客户两个标签，启动时检查更新
 */
public class MainActivity extends MessageBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener,
		UmengUpdateListener {

	/** 有新版本 */
	public static boolean updateAvailable = false;

	/** 新版本信息 */
	public static UpdateResponse updateResponse = null;

	private TabHome tabHome;

	private TabCustomer tabCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After recreation the fragment manager has already restored the fragments, so they are
		// found by tag instead of being added a second time.
		if (savedInstanceState != null) {
			tabHome = (TabHome) getSupportFragmentManager().findFragmentByTag("home");
			tabCustomer = (TabCustomer) getSupportFragmentManager().findFragmentByTag("customer");
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (tabHome == null) {
			tabHome = new TabHome();
			transaction.add(R.id.main_content, tabHome, "home");
		} else {
			transaction.show(tabHome);
		}
		// A restored customer tab is hidden, so startup always shows the home tab.
		if (tabCustomer != null) {
			transaction.hide(tabCustomer);
		}
		transaction.commit();
		((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);

		// The listener is set before update is called, so the result reaches onUpdateReturned.
		UmengUpdateAgent.setUpdateListener(this);
		UmengUpdateAgent.update(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Any checked id other than the customer tab shows the home tab.
		if (checkedId == R.id.main_tab_customer) {
			if (tabCustomer == null) {
				tabCustomer = new TabCustomer();
				transaction.add(R.id.main_content, tabCustomer, "customer");
			} else {
				transaction.show(tabCustomer);
			}
			transaction.hide(tabHome);
		} else {
			transaction.show(tabHome);
			if (tabCustomer != null) {
				transaction.hide(tabCustomer);
			}
		}
		transaction.commit();
	}

	/** 检查更新的结果 */
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse response) {
		// Only a Yes status with a response opens the update page. Any other outcome just clears
		// updateAvailable and leaves the earlier updateResponse in place.
		if (updateStatus == UpdateStatus.Yes && response != null) {
			updateAvailable = true;
			updateResponse = response;
			Intent intent = new Intent(this, UpdateActivity.class);
			intent.putExtra("UpdateType", 0);
			startActivity(intent);
		} else {
			updateAvailable = false;
		}
	}
}
