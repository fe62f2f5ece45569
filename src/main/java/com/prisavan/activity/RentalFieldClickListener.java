/*
 * One instance serves every single-choice field. The view click stores the tapped field and its
 * label and value arrays, and the dialog's item click reads them back, so each choice applies to
 * the field that opened the dialog. The chosen label is shown and the value is stored in the
 * matching activity field; every field except rent mode and price unit also goes to the draft
 * preferences.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/**
 * 单选字段（出租方式、租金单位、房屋类型、装修、朝向、发票、热推、急租）：弹出选项，
 * 记下所选的值并写入草稿。
 */
class RentalFieldClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final RentalPublishActivity activity;
	/**
	 * These are set by each view click and read by the next dialog choice.
	 */
	TextView field;
	String[] labels;
	String[] values;

	RentalFieldClickListener(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearInputFocus();
		field = (TextView) v;
		switch (v.getId()) {
		case R.id.tv_rental_house_type:
			labels = activity.rentModeLabels;
			values = activity.rentModeIds;
			break;
		case R.id.price_label:
			labels = activity.priceUnitLabels;
			values = activity.priceTypeIds;
			break;
		case R.id.tv_rentalhouse_type:
			labels = activity.houseTypeLabels;
			values = activity.houseTypeIds;
			break;
		case R.id.tv_rental_renovation:
			labels = activity.renovationLabels;
			values = activity.renovationIds;
			break;
		case R.id.tv_rental_orientation:
			labels = activity.orientationLabels;
			values = activity.orientationIds;
			break;
		case R.id.tv_rental_tax:
			labels = activity.haveOrNotLabels;
			values = activity.booleanStrings;
			break;
		// Any other id, hot and urgent included, gets the yes/no labels over booleanStrings.
		default:
			labels = activity.yesNoLabels;
			values = activity.booleanStrings;
			break;
		}
		new AlertDialog.Builder(activity).setItems(labels, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both arrays, so each labels array must line up with its values array.
		field.setText(labels[which]);
		String value = values[which];
		switch (field.getId()) {
		// Rent mode and price unit are kept only in the activity, not in the draft.
		case R.id.tv_rental_house_type:
			activity.rentModeId = value;
			break;
		case R.id.price_label:
			activity.priceTypeId = value;
			break;
		case R.id.tv_rentalhouse_type:
			activity.houseTypeIdText = value;
			draft("htypeid", value);
			break;
		case R.id.tv_rental_renovation:
			activity.deckText = value;
			draft("hdeckid", value);
			break;
		case R.id.tv_rental_orientation:
			activity.orientationText = value;
			draft("horiid", value);
			break;
		case R.id.tv_rental_tax:
			activity.upFlag = value;
			draft("htax", value);
			break;
		case R.id.tv_rental_hot:
			activity.orientationFlag = value;
			draft("hhot", value);
			break;
		case R.id.tv_rental_urgent:
			activity.newFlag = value;
			draft("hurgent", value);
			break;
		}
	}

	/**
	 * commit writes the draft synchronously on the calling thread.
	 */
	private void draft(String key, String value) {
		activity.houseEditPrefsEditor.putString(key, value);
		activity.houseEditPrefsEditor.commit();
	}
}
