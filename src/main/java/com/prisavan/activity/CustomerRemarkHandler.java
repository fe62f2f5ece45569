package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prisavan.message.model.BaseResult;

/**
 * The result of saving a customer's remark: on success the local record is updated and the screen
 * closes, else the server's message (or a network error) is shown.
 */
class CustomerRemarkHandler extends Handler {
	final CustomerRemarkActivity activity;

	CustomerRemarkHandler(CustomerRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		if (msg.getData().getInt("MSG_STATUS") == 0 && msg.obj instanceof BaseResult
				&& ((BaseResult) msg.obj).getErrorCode() == 0) {
			activity.onRemarkSaved();
		} else if (msg.obj instanceof BaseResult) {
			Toast.makeText(activity, ((BaseResult) msg.obj).getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
