/*
 * Same as the button listener: DismissDialogListener4 does all the work with this activity.
 */
package com.prisavan.activity;

/** 关掉提示框，留在本页继续填写 */
class HouseDescCancelDismissListener extends DismissDialogListener4 {
	HouseDescCancelDismissListener(HouseDescriptionActivity activity) {
		super(activity);
	}
}
