/*
 * Handles results posted back to the chat screen. Each message is ignored if the activity is
 * finishing; otherwise the progress dialog is hidden and the code branches on msg.what. What 1
 * carries the follow-status query result. When the customer is followed, it builds customerInfo
 * from outerId, outerName and the result's label, phone, remark and star flag, then refreshes the
 * header. What 0 carries the add-to-followed result: on success it builds customerInfo, saves it
 * through MessageDao, sends the customer event broadcast and shows a toast. What 274 closes the
 * record dialog.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prisavan.message.database.MessageDao;
import com.prisavan.message.helper.ToastUtil;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.message.model.BaseResult;
import com.prisavan.message.model.IsAttentionResult;
import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

class CustomerHandler extends Handler {
	final ChatActivity chatActivity;

	CustomerHandler(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Returning early keeps the handler from touching the views of an activity that is being
		// torn down.
		if (chatActivity.isFinishing())
			return;

		// Every message that gets this far hides the progress dialog first, including 274 and
		// unknown codes.
		chatActivity.dismissProgress();

		switch (msg.what) {

		// result of the query whether the customer is already followed
		case 1:
			Bundle data = msg.getData();
			// MSG_STATUS 0 marks a completed request; a missing Bundle or any other status gets
			// the failure toast instead.
			if (data != null && data.getInt("MSG_STATUS") == 0) {
				// This is an exact class match, so a subclass of IsAttentionResult skips the
				// update but still reaches the header refresh.
				if (msg.obj.getClass().equals(IsAttentionResult.class)) {
					IsAttentionResult result = (IsAttentionResult) msg.obj;
					// isAttention returns a Boolean that may be null; null counts as not followed,
					// and customerInfo is then left as it was.
					if (result.getErrorCode() == 0
							&& result.isAttention() != null
							&& result.isAttention()) {
						long custId = 0;
						String cid = "";
						// A numeric outerId becomes custId and leaves cid empty. Otherwise
						// custId stays 0 and cid holds the text. Example: "12345" gives custId
						// 12345 and cid "".
						if (CommonUtil.isNumeric(chatActivity.outerId)) {
							custId = Long.valueOf(chatActivity.outerId);
						} else {
							cid = chatActivity.outerId;
						}
						chatActivity.customerInfo = new AttentionCustom();
						chatActivity.customerInfo.setCustId(custId);
						chatActivity.customerInfo.setCid(cid);
						chatActivity.customerInfo.setName(chatActivity.outerName);
						chatActivity.customerInfo.setLabel(result.getLabel());
						chatActivity.customerInfo.setPhone(result.getPhone());
						chatActivity.customerInfo.setRemark(result.getRemark());
						// A null star flag is stored as false.
						chatActivity.customerInfo
								.setIsStar(result.getIsStar() == null ? false
										: result.getIsStar());
					}
				}
				// The header is refreshed whether or not customerInfo was rebuilt above.
				chatActivity.refreshCustomerHeader();
			} else {
				ToastUtil.showToast(chatActivity,
						R.string.text_get_customerinfo_failed);
			}
			break;
		// result of adding the customer to the followed list
		case 0:
			data = msg.getData();
			if (data != null && data.getInt("MSG_STATUS") == 0
					&& msg.obj.getClass().equals(BaseResult.class)
					&& ((BaseResult) msg.obj).getErrorCode() == 0) {
				// This splits outerId the same way as case 1, but only the ids and the name are
				// filled in here.
				long custId = 0;
				String cid = "";
				if (CommonUtil.isNumeric(chatActivity.outerId)) {
					custId = Long.valueOf(chatActivity.outerId);
				} else {
					cid = chatActivity.outerId;
				}
				chatActivity.customerInfo = new AttentionCustom();
				chatActivity.customerInfo.setCustId(custId);
				chatActivity.customerInfo.setCid(cid);
				chatActivity.customerInfo.setName(chatActivity.outerName);

				MessageDao msgDao = new MessageDao(chatActivity);
				msgDao.saveAttentionCustom(chatActivity.userId,
						chatActivity.customerInfo, false);

				// The broadcast carries no extras, so receivers registered for this action learn
				// only that an event happened.
				Intent intent = new Intent(
						"com.prisavan.message.Action.CUSTOMER_EVENT");
				chatActivity.sendBroadcast(intent);

				ToastUtil.showToast(chatActivity,
						R.string.add_customer_success);
			} else {
				ToastUtil.showToast(chatActivity, R.string.add_customer_fail);
			}
			break;
		// This only closes the record dialog, since the progress dialog was already dismissed
		// above.
		case 274:
			chatActivity.dismissRecordDialog();
			break;

		default:
			break;
		}
	}
}
