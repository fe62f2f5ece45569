/*
 * Reacts to an upload reply in MyDataActivity. Code 0 toasts success and reloads through loadData,
 * and any other code goes to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 上传结果：成功后重新加载证件图片 */
final class UploadResultHandler extends Handler {
	final MyDataActivity activity;

	UploadResultHandler(MyDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		// Progress is hidden before this check, so it closes even when the reply is dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
			activity.loadData();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
