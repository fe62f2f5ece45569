/*
 * Reuses DismissDialogListener4 for HouseTitleActivity and adds nothing of its own.
 */
package com.prisavan.activity;

/** 关掉提示框，留在本页继续填写 */
class TitleDialogDismissListener extends DismissDialogListener4 {
	TitleDialogDismissListener(HouseTitleActivity activity) {
		super(activity);
	}
}
