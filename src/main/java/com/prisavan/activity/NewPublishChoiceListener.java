/*
 * Handles a pick in the list dialog from NewPublishClickListener. which indexes both arrays, so
 * labels and codes must line up position by position and have the same length.
 */
package com.prisavan.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/**
 * Shows the chosen label in the field and keeps its code in the form (NewPublishClickListener).
 */
class NewPublishChoiceListener implements DialogInterface.OnClickListener {

	final NewPublishActivity activity;
	final TextView field;
	final String[] labels;
	final String[] codes;

	NewPublishChoiceListener(NewPublishActivity activity, TextView field, String[] labels, String[] codes) {
		this.activity = activity;
		this.field = field;
		this.labels = labels;
		this.codes = codes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		field.setText(labels[which]);
		String code = codes[which];
		// The field's view id decides which form value receives the code; any other id only gets
		// its label shown.
		switch (field.getId()) {
		case R.id.tv_newhouse_type:
			activity.newhousetypestr = code;
			break;
		case R.id.tv_new_renovation:
			activity.decoration = code;
			break;
		case R.id.tv_new_orientation:
			activity.orientation = code;
			break;
		case R.id.tv_new_house_type:
			activity.houseType = code;
			break;
		case R.id.tv_new_hot:
			activity.isHotPromote = code;
			break;
		case R.id.tv_new_urgent:
			activity.isEmergency = code;
			break;
		default:
			break;
		}
		// Closes the dialog once the pick is stored.
		dialog.dismiss();
	}
}
