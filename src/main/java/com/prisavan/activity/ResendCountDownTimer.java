/*
 * Runs the resend countdown on FindValiActivity. Each tick rewrites countdownText with the whole
 * seconds left; at the end the countdown hides and resendText shows.
 */
package com.prisavan.activity;

import android.os.CountDownTimer;
import android.view.View;

/** 重新获取验证码的倒计时，结束后显示“重新获取” */
final class ResendCountDownTimer extends CountDownTimer {
	final FindValiActivity activity;

	ResendCountDownTimer(FindValiActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms left shows as 4 seconds.
		activity.countdownText.setText(millisUntilFinished / 1000 + "秒后可重新获取");
	}

	@Override
	public void onFinish() {
		activity.countdownText.setVisibility(View.GONE);
		activity.resendText.setVisibility(View.VISIBLE);
	}
}
