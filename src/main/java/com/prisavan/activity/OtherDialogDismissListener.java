/*
 * Adds no behaviour; it passes the activity to DismissDialogListener4.
 */
package com.prisavan.activity;

/** 关掉提示框，留在本页继续填写 */
class OtherDialogDismissListener extends DismissDialogListener4 {
	OtherDialogDismissListener(HouseTitleActivity activity) {
		super(activity);
	}
}
