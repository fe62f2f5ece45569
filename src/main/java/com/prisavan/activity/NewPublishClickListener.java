package com.prisavan.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/**
 * The single-choice fields of the new-house form: each opens a list of its labels, and the
 * choice (NewPublishChoiceListener) stores the code at the same index.
 */
class NewPublishClickListener implements View.OnClickListener {

	final NewPublishActivity activity;

	NewPublishClickListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.clearInputFocus();
		String[] labels;
		String[] codes;
		switch (view.getId()) {
		case R.id.tv_newhouse_type:			//新房类型
			labels = activity.newOthersDate;
			codes = activity.newOthersDateNO;
			break;
		case R.id.tv_new_renovation:		//装修
			labels = activity.newDecoration;
			codes = activity.newDecorationNO;
			break;
		case R.id.tv_new_orientation:		//朝向
			labels = activity.newOrientation;
			codes = activity.newOrientationNO;
			break;
		case R.id.tv_new_house_type:		//房屋类型
			labels = activity.houseTypeStr;
			codes = activity.houseTypeStrNo;
			break;
		case R.id.tv_new_tax:				//个税
			labels = activity.has;
			codes = activity.hasBoolean;
			break;
		case R.id.tv_new_hot:				//热推
		case R.id.tv_new_urgent:			//急售
			labels = activity.Yesorno_ture;
			codes = activity.hasBoolean;
			break;
		default:
			return;
		}
		new AlertDialog.Builder(activity)
				.setItems(labels, new NewPublishChoiceListener(activity, (TextView) view, labels, codes))
				.show();
	}
}
