/*
 * Adds nothing to DismissDialogListener4; the activity is passed straight through to it.
 */
package com.prisavan.activity;

/** 关掉提示框，留在本页继续填写 */
class HouseDescButtonDismissListener extends DismissDialogListener4 {
	HouseDescButtonDismissListener(HouseDescriptionActivity activity) {
		super(activity);
	}
}
