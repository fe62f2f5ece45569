/*
 * Drives the location screen's loading indicator through Handler messages. Message 1 hides the
 * content and starts the loading animation, and message 0 stops the animation and hides the
 * indicator.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calvator.fangtoo1.R;

class ChooseLocationHandler extends Handler {

    final ChooseLocationActivity activity;

    ChooseLocationHandler(ChooseLocationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.loadingView != null) {
                    activity.loadingView.clearAnimation();
                    activity.loadingView.setVisibility(View.GONE);
                }
                break;

            case 1:
                // The animation is reloaded into a static field on every show request.
                ChooseLocationActivity.loadingAnimation = AnimationUtils.loadAnimation(
                        ChooseLocationActivity.context, R.anim.dialog_loading_animation);
                activity.contentLayout.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadingView.startAnimation(ChooseLocationActivity.loadingAnimation);

                // Message 0 is queued 30000 ms ahead as a timeout, so the indicator is hidden
                // after 30 seconds at the latest. Neither message makes contentLayout visible
                // again.
                if (activity.loadingView != null
                        && activity.loadingView.getVisibility() == View.VISIBLE)
                    activity.handler.sendEmptyMessageDelayed(0, 30000);
                break;

            default:
                break;
        }
    }
}
