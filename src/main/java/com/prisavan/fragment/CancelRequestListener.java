/*
 * Cancels the given request task, passing true to its cancel, when the dialog is cancelled.
 * Nothing happens when the task is null.
 */
package com.prisavan.fragment;

import android.content.DialogInterface;

import com.prisavan.message.request.PostRequestTask;

/**
 * Cancelling the progress dialog cancels its request.
 */
final class CancelRequestListener implements DialogInterface.OnCancelListener {
	final TabCustomer tab;
	final PostRequestTask task;

	CancelRequestListener(TabCustomer tab, PostRequestTask task) {
		this.tab = tab;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (task != null) {
			task.cancel(true);
		}
	}
}
