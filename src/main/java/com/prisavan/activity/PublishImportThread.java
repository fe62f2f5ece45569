/*
 * Posts the customer id to the gethouseforedit endpoint through LeasePostThread.post and forwards
 * the resulting message to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 按客户 id 读取一套可导入的租房字段。
 */
class PublishImportThread extends LeasePostThread {
	final int custId;

	PublishImportThread(RentalPublishActivity activity, int custId, Handler handler) {
		super(activity, handler);
		this.custId = custId;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("CustId", custId);
		} catch (Exception e) {
			// A failed put only logs, and the request still goes out.
			e.printStackTrace();
		}
		handler.sendMessage(post("gethouseforedit", params));
	}
}
