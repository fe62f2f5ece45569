/*
 * Each run bumps activity.startIndex and queues a CallbackRunnable on the UI thread. While
 * startIndex stays below pageSize, it reschedules scrollRunnable after 500 ms.
 */
package com.prisavan.activity;

class PollRunnable implements Runnable {
    final ChatActivity activity;

    PollRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startIndex++;
        activity.runOnUiThread(new CallbackRunnable(this));
        if (activity.startIndex < activity.pageSize) {
            activity.handler.postDelayed(activity.scrollRunnable, 500);
        }
    }
}
