/*
 * Asks the trade API's getcustomerhouse endpoint for the customer given by custId.
 * TradeRequestThread builds the request from url() and params() and reports to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取经纪人主页带来的客户委托（custId），用来预填发布表单 */
class BrokerImportThread extends TradeRequestThread {
	final int custId;

	BrokerImportThread(SecondPublishActivity activity, int custId, Handler handler) {
		super(activity, handler);
		this.custId = custId;
	}

	@Override
	String url() {
		return TRADE_URL + "getcustomerhouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("CustId", custId);
		return params;
	}
}
