/*
 * Builds each offline row from host.activity.houseList by position. It sets the building name with
 * a screen-density max width and reloads the picture only when the row's Pics value has changed.
 * It then restores the checkbox from checkedDelete and attaches a fresh restore listener and
 * OfflineCheckListener. Row content is read from houseList, not from the data list given to the
 * constructor.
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

/**
 * Row adapter for the offline list. It keeps checked state in checkedDelete and binds a restore button
 * instead of an upline button.
 */
class OfflineListAdapter extends SimpleAdapter {

    final HouseListHandler host;

    OfflineListAdapter(HouseListHandler host, Context context, List data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox;
        // A row whose map has no BuildingName makes toString throw NullPointerException here,
        // before any view is built.
        String BuildingName = ((Map) host.activity.houseList.get(position)).get("BuildingName").toString();
        View view = super.getView(position, convertView, parent);
        // headerView2 is reassigned for every row, so it points at the most recently bound row's
        // button.
        host.activity.headerView2 = (TextView) view.findViewById(R.id.btn_restor);
        checkBox = (CheckBox) view.findViewById(R.id.delete_filterResult_listItem_checked);
        TextView filterResult_listItem_addrTxt = (TextView) view.findViewById(R.id.filterResult_listItem_addrTxt);
        // A densityDpi value of exactly 240 gets the building_name_maxwidth240 width.
        if (host.activity.densityDpi > 240) {
            filterResult_listItem_addrTxt.setMaxWidth(host.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth));
        } else if (host.activity.densityDpi <= 240) {
            filterResult_listItem_addrTxt.setMaxWidth(host.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth240));
        }
        filterResult_listItem_addrTxt.setText(BuildingName);
        ImageView imageView = (ImageView) view.findViewById(R.id.filterResult_listItem_img);
        String pics = ((Map) host.activity.houseList.get(position)).get("Pics").toString();
        // The old_position tag holds the Pics value the recycled view last displayed. If a view
        // that showed "/a.jpg" is rebound to another row with "/a.jpg", no new load starts.
        String tag = view.getTag(R.id.old_position) != null ? (String) view.getTag(R.id.old_position) : "";
        view.setTag(R.id.old_position, pics);
        if (!tag.equals(pics)) {
            if (pics == null || "".equals(pics)) {
                imageView.setImageDrawable(host.activity.getResources().getDrawable(R.mipmap.image_none));
            } else {
                host.activity.imageLoader.display(imageView, "http://imgs.listing-host.example" + ((Map) host.activity.houseList.get(position)).get("Pics").toString(), host.activity.imageCallback);
            }
        }
        // Removing the listener first stops the setChecked calls below from running the previous
        // row's OfflineCheckListener and altering its selection.
        checkBox.setOnCheckedChangeListener(null);
        // If checkedDelete is null or has no entry for this position, the row shows unchecked.
        if (host.activity.checkedDelete == null || !host.activity.checkedDelete.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(((Boolean) host.activity.checkedDelete.get(position)).booleanValue());
        }
        // The restore button's listener is replaced on every bind, so a recycled view's button
        // acts on the row it now shows.
        host.activity.headerView2.setOnClickListener(new OfflineRestoreClickListener(this, (Map) host.activity.houseList.get(position)));
        // The new listener captures this position and map, which it later adds to or removes from
        // selectedDelete.
        checkBox.setOnCheckedChangeListener(new OfflineCheckListener(this, position, (Map) host.activity.houseList.get(position)));
        return view;
    }
}
