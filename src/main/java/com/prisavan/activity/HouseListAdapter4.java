/*
 * Binds rows of the offline house list. getView reads the row's map from the activity's houseList
 * by position. It formats room count, area and price by appending a unit suffix when the value
 * lacks one, fills the text views, sets the building name's width by screen density, and loads the
 * photo only when the row's picture path has changed. It then restores the checkbox from
 * checkedOffline while its listener is detached. Finally it attaches an UplineClickListener2 and a
 * HouseCheckListener built around this row's map and position, which reach the activity's shared
 * selection state through handler.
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

class HouseListAdapter4 extends SimpleAdapter {
	final HouseListHandler2 handler;

	HouseListAdapter4(HouseListHandler2 handler, Context context,
			List data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView accessNumTxt;
		TextView validTime;
		TextView timeTxt;
		TextView createTimetxt;
		TextView priceTxt;
		TextView areaTxt;
		TextView roomCountTxt;
		TextView titleTxt;
		int viewCount;
		String expiDisplay;
		String refTime;
		String createTime;
		String redPrice;
		String buildingArea;
		String roomCount;
		String houseCommend;
		// Rows are read from houseList rather than from the list given to the constructor, so
		// houseList must match the adapter's data in size and order.
		Map listItem = (Map) handler.activity.houseList.get(position);
		String buildingName = listItem.get("BuildingName").toString();
		// Both branches format the same fields. The matching branch also sets currentHouseId to
		// null, so later rows take the other branch until it is set again.
		if (handler.activity.selectedHouseId.equals(handler.activity.currentHouseId)) {
			System.out.println("房源编号相同-------->");
			houseCommend = (String) listItem.get("HouseCommend");
			System.out.println("HouseCommend-------->" + houseCommend);
			// The suffix is appended only when it is missing: a RoomCount of 3 gets the room
			// suffix, while a value that already contains it is shown as is.
			if (("" + listItem.get("RoomCount")).indexOf("室") != -1) {
				roomCount = listItem.get("RoomCount") + "";
			} else {
				roomCount = listItem.get("RoomCount") + "室";
			}
			System.out.println("修改后户型------>" + roomCount);
			if (("" + listItem.get("BldgArea")).indexOf("㎡") != -1) {
				buildingArea = listItem.get("BldgArea") + "";
			} else {
				buildingArea = listItem.get("BldgArea") + "㎡";
			}
			if (("" + listItem.get("RefPrice")).indexOf("万") != -1) {
				redPrice = listItem.get("RefPrice") + "";
			} else {
				redPrice = listItem.get("RefPrice") + "万";
			}
			createTime = (String) listItem.get("CreateTime");
			refTime = (String) listItem.get("RefTime");
			expiDisplay = listItem.get("ExpiDisplay") + "";
			// ViewCount must be stored as an Integer; the cast fails on any other type.
			viewCount = (Integer) listItem.get("ViewCount");
			handler.activity.currentHouseId = null;
		} else {
			System.out.println("房源编号不同-------->");
			houseCommend = (String) listItem.get("HouseCommend");
			System.out.println("HouseCommend-------->" + houseCommend);
			if (("" + listItem.get("RoomCount")).indexOf("室") != -1) {
				roomCount = listItem.get("RoomCount") + "";
			} else {
				roomCount = listItem.get("RoomCount") + "室";
			}
			if (("" + listItem.get("BldgArea")).indexOf("㎡") != -1) {
				buildingArea = listItem.get("BldgArea") + "";
			} else {
				buildingArea = listItem.get("BldgArea") + "㎡";
			}
			if (("" + listItem.get("RefPrice")).indexOf("万") != -1) {
				redPrice = listItem.get("RefPrice") + "";
			} else {
				redPrice = listItem.get("RefPrice") + "万";
			}
			createTime = (String) listItem.get("CreateTime");
			refTime = (String) listItem.get("RefTime");
			expiDisplay = listItem.get("ExpiDisplay") + "";
			viewCount = (Integer) listItem.get("ViewCount");
		}
		// super.getView first does the default from/to binding; the explicit setText calls below
		// then overwrite those text views.
		View view = super.getView(position, convertView, parent);
		titleTxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_titleTxt);
		roomCountTxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_roomCount);
		areaTxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_areaTxt);
		priceTxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_saleprice);
		createTimetxt = (TextView) view.findViewById(R.id.tv_createtime);
		timeTxt = (TextView) view.findViewById(R.id.filterResult_listItem_timeTxt);
		validTime = (TextView) view
				.findViewById(R.id.filterResult_listItem_validTime);
		accessNumTxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_accessNum);
		titleTxt.setText(houseCommend);
		roomCountTxt.setText(roomCount);
		areaTxt.setText(buildingArea);
		priceTxt.setText(redPrice);
		createTimetxt.setText(createTime);
		timeTxt.setText(refTime);
		validTime.setText(expiDisplay);
		accessNumTxt.setText(viewCount + "");
		// uplineButton always ends up holding the button of the row bound most recently.
		handler.activity.uplineButton = (TextView) view
				.findViewById(R.id.btn_upline);
		CheckBox offlineFilterResultListItemChecked = (CheckBox) view
				.findViewById(R.id.offline_filterResult_listItem_checked);
		TextView buidingNametxt = (TextView) view
				.findViewById(R.id.filterResult_listItem_addrTxt);
		// Densities above 240 dpi get the wider building-name limit, and 240 or below get the
		// smaller one.
		int W = handler.activity.densityDpi;
		if (W > 240) {
			buidingNametxt.setMaxWidth(handler.activity
					.getResources().getDimensionPixelSize(
							R.dimen.building_name_maxwidth));
		} else if (W <= 240) {
			buidingNametxt
					.setMaxWidth(handler.activity.getResources()
							.getDimensionPixelSize(
									R.dimen.building_name_maxwidth240));
		}
		buidingNametxt.setText(buildingName);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.filterResult_listItem_img);
		String bitmapCachesName = listItem.get("Pics").toString();
		// The old_position tag remembers the picture path last bound to this recycled view, so an
		// unchanged path skips the reload. On a fresh view the tag is null, which counts as an
		// empty path.
		String oldpost = view.getTag(R.id.old_position) == null ? ""
				: (String) view.getTag(R.id.old_position);
		view.setTag(R.id.old_position, bitmapCachesName);
		if (!oldpost.equals(bitmapCachesName)) {
			// An empty picture path shows the placeholder image instead of starting a network
			// load.
			if (bitmapCachesName == null || "".equals(bitmapCachesName)) {
				imageView.setImageDrawable(handler.activity
						.getResources().getDrawable(
								R.mipmap.image_none));
			} else {
				// The photo URL is the fixed image host followed by the Pics path.
				this.handler.activity.imageLoader
						.displayImage(imageView, "http://imgs.realty.example"
								+ listItem.get("Pics").toString(),
								handler.activity.actionCallback);
			}
		}
		// The listener is detached first so that setChecked on a recycled checkbox does not fire
		// the listener of the row this view showed before.
		offlineFilterResultListItemChecked.setOnCheckedChangeListener(null);
		// Positions missing from checkedOffline are shown unchecked.
		if (handler.activity.checkedOffline != null
				&& handler.activity.checkedOffline.containsKey(position)) {
			offlineFilterResultListItemChecked
					.setChecked((Boolean) (handler.activity.checkedOffline
							.get(position)));
		} else {
			offlineFilterResultListItemChecked.setChecked(false);
		}
		handler.activity.uplineButton
				.setOnClickListener(new UplineClickListener2(
						this, listItem));
		offlineFilterResultListItemChecked
				.setOnCheckedChangeListener(new HouseCheckListener(
						this, position, listItem));
		return view;
	}

}
