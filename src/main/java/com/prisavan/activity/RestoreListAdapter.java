/*
 * Binds rows of the deleted house list, reading each row's map from the activity's houseList. It
 * sets the building name with a width that depends on density, and loads the photo only when the
 * picture path bound to the recycled view has changed. It restores the checkbox from
 * checkedDelete, then wires the restore button to a RestoreClickListener2 and the checkbox to a
 * HouseCheckChangeListener for this row.
 */
package com.prisavan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.List;
import java.util.Map;

class RestoreListAdapter extends SimpleAdapter {
	final HouseListHandler2 handler;

	RestoreListAdapter(HouseListHandler2 handler, Context context,
			List data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.handler = handler;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String buildingName = null;
		// houseList must line up by position with the data given to the constructor.
		Map listItem = (Map) handler.activity.houseList.get(position);

		buildingName = listItem.get("BuildingName").toString();
		View view = super.getView(position, convertView, parent);
		// restoreButton always ends up holding the restore button of the row bound most recently.
		handler.activity.restoreButton = (TextView) view
				.findViewById(R.id.btn_restor);
		CheckBox deleteFilterResultListItemChecked = (CheckBox) view
				.findViewById(R.id.delete_filterResult_listItem_checked);
		TextView buidingNametxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_addrTxt);
		// Above 240 dpi the wider building-name limit is used; at 240 or below the smaller
		// dimension is used.
		int W = handler.activity.densityDpi;
		if (W > 240) {
			buidingNametxt.setMaxWidth(handler.activity.getResources()
					.getDimensionPixelSize(R.dimen.building_name_maxwidth));
		} else if (W <= 240) {
			buidingNametxt.setMaxWidth(handler.activity.getResources()
					.getDimensionPixelSize(R.dimen.building_name_maxwidth240));
		}
		buidingNametxt.setText(buildingName);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.filterResult_listItem_img);

		String bitmapCachesName = listItem.get("Pics").toString();
		// The old_position tag keeps the picture path this view last showed. A repeated path skips
		// the reload, and a missing tag counts as empty.
		String oldpost = view.getTag(R.id.old_position) == null ? ""
				: (String) view.getTag(R.id.old_position);
		view.setTag(R.id.old_position, bitmapCachesName);
		if (!oldpost.equals(bitmapCachesName)) {
			if (bitmapCachesName == null || "".equals(bitmapCachesName)) {
				imageView.setImageDrawable(handler.activity.getResources()
						.getDrawable(
								R.mipmap.image_none));

			} else {
				this.handler.activity.imageLoader.displayImage(imageView,
						"http://imgs.realty.example" + listItem.get("Pics").toString(),
						handler.activity.actionCallback);

			}
		}

		// The listener is removed before setChecked so that restoring a recycled row's state does
		// not notify the listener of the row this view showed before.
		deleteFilterResultListItemChecked.setOnCheckedChangeListener(null);
		if (handler.activity.checkedDelete != null
				&& handler.activity.checkedDelete.containsKey(position)) {
			deleteFilterResultListItemChecked.setChecked((Boolean) (handler.activity.checkedDelete
					.get(position)));
		} else {
			deleteFilterResultListItemChecked.setChecked(false);
		}
		handler.activity.restoreButton
				.setOnClickListener(new RestoreClickListener2(this, listItem));
		deleteFilterResultListItemChecked
				.setOnCheckedChangeListener(new HouseCheckChangeListener(this,
						position, listItem));
		return view;
	}
}
