/*
 * A NewHouseActionCallback fixed to the delete-success message. All result handling is inherited
 * from the parent.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 删除新房的结果
 */
class DeleteCallback extends NewHouseActionCallback {

	DeleteCallback(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_delete_ok);
	}
}
