/*
 * On cancel, drops LoadingDialogHelper's cached dialog so the next showWaitDialog call builds a
 * new one.
 */
package com.prisavan.util;

import android.content.DialogInterface;

/**
 * 
 * 对话框取消时清除缓存的对话框
 *  
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		LoadingDialogHelper.dialog = null;
	}
}
