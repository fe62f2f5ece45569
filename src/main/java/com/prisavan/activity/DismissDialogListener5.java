/*
 * Same dismiss-only listener, with the constructor narrowed to UploadHousePictureActivity.
 */
package com.prisavan.activity;

class DismissDialogListener5 extends DismissDialogListener4 {
	DismissDialogListener5(UploadHousePictureActivity activity) {
		super(activity);
	}
}
