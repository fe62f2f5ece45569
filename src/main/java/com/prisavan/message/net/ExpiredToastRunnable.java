package com.prisavan.message.net;

import android.content.Context;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

/**
 * Tells the user, on the main thread, that the session has expired and he must log in again.
 */
public class ExpiredToastRunnable implements Runnable {
    private Context context;

    public ExpiredToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, context.getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
    }
}
