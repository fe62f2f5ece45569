/*
 * One listener shared by the single-choice fields of SecondPublishActivity. Clicking a field opens
 * a list dialog with that field's labels. Picking an item shows its label, stores the matching
 * code on the activity and saves it to the house draft preferences. The clicked field, labels and
 * values are kept in instance fields for the dialog callback, so each dialog relies on the click
 * that opened it.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/**
 * 单选字段（房屋类型、装修、朝向、税费、热推、急售）：弹出选项，记下所选的值并写入草稿。
 */
class AttributeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SecondPublishActivity activity;
	TextView field;
	String[] labels;
	String[] values;

	AttributeClickListener(SecondPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearFocus();
		field = (TextView) v;
		switch (v.getId()) {
		case R.id.tv_house_type:
			labels = activity.houseTypeOptions;
			values = activity.houseTypeCodes;
			break;
		case R.id.tv_renovation:
			labels = activity.renovationOptions;
			values = activity.renovationCodes;
			break;
		case R.id.tv_orientation:
			labels = activity.orientationOptions;
			values = activity.orientationCodes;
			break;
		case R.id.tv_tax:
			labels = activity.hasOptions;
			values = activity.booleanValues;
			break;
		// Every other id uses the yes/no labels with the same boolean values as the tax field.
		default:
			labels = activity.yesNoOptions;
			values = activity.booleanValues;
			break;
		}
		new AlertDialog.Builder(activity).setItems(labels, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		field.setText(labels[which]);
		// Labels and values are parallel arrays, so one index picks both.
		String value = values[which];
		switch (field.getId()) {
		case R.id.tv_house_type:
			activity.houseType = value;
			draft("htypeid", value);
			break;
		case R.id.tv_renovation:
			activity.deck = value;
			draft("hdeckid", value);
			break;
		case R.id.tv_orientation:
			activity.direction = value;
			draft("horiid", value);
			break;
		case R.id.tv_tax:
			activity.freeDutyDefault = value;
			draft("htax", value);
			break;
		case R.id.tv_hot:
			activity.hot = value;
			draft("hhot", value);
			break;
		case R.id.tv_urgent:
			activity.urgent = value;
			draft("hurgent", value);
			break;
		}
		dialog.dismiss();
	}

	private void draft(String key, String value) {
		activity.houseEditor.putString(key, value);
		// commit writes each choice to storage right away.
		activity.houseEditor.commit();
	}
}
