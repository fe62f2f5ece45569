/*
 * Binds rows of the deleted-house list: SimpleAdapter builds the view, then this code fills the
 * building name, loads the photo, restores the checkbox from the activity's checkedDeleted map and
 * attaches listeners. Each bind stores the row's restore button in activity.restoreButton, so that
 * field refers to whichever row was bound last. A new RestoreClickListener and
 * OfflineCheckListener2 are made per bind with the row's house map, the checkbox listener also
 * getting the position, so clicks and toggles act on the right house.
 */
package com.prisavan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.List;
import java.util.Map;

class OfflineHouseAdapter extends SimpleAdapter {
    final RentalResultHandler handler;

    OfflineHouseAdapter(final RentalResultHandler handler, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows come from activity.houseList by position, so that list needs at least as many entries
        // as the adapter reports.
        final Map<String, Object> currentHouse = (Map<String, Object>) this.handler.activity.houseList.get(position);
        String addr = currentHouse.get("BuildingName").toString();
        View converview = super.getView(position, convertView, parent);
        this.handler.activity.restoreButton = (TextView) converview.findViewById(R.id.btn_restor);
        CheckBox checkBox = (CheckBox) converview.findViewById(R.id.delete_filterResult_listItem_checked);
        TextView addrTxt = (TextView) converview.findViewById(R.id.filterResult_listItem_addrTxt);
        // Screens above 240 dpi get the wider max-width dimension and all others the 240 one; the
        // two conditions cover every value, so exactly one applies.
        if (this.handler.activity.densityDpi > 240) {
            addrTxt.setMaxWidth(this.handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth));
        } else if (this.handler.activity.densityDpi <= 240) {
            addrTxt.setMaxWidth(this.handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth240));
        }
        addrTxt.setText(addr);

        ImageView houseImage = (ImageView) converview.findViewById(R.id.filterResult_listItem_img);
        String url = currentHouse.get("Pics").toString();
        String oldUrl = "";
        if (converview.getTag(R.id.old_position) != null) {
            oldUrl = (String) converview.getTag(R.id.old_position);
        }
        // a recycled row only reloads its image when the picture changed
        converview.setTag(R.id.old_position, url);
        // Empty Pics shows the placeholder; otherwise the path is appended to the fixed image host
        // prefix and handed to the activity's image loader with its refresh listener. On a fresh
        // view oldUrl starts as "", so an empty Pics matches it and the layout's own image stays.
        if (oldUrl.equals(url)) {
        } else if (url == null || "".equals(url)) {
            houseImage.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.image_none));
        } else {
            this.handler.activity.imageLoader.display(houseImage, "http://imgs.listing-photos.example" + currentHouse.get("Pics").toString(), this.handler.activity.refreshListener);
        }
        // The listener is detached before setChecked so restoring a recycled row's state does not
        // fire the previous row's listener and change the shared selection.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        // Positions never toggled have no entry in checkedDeleted and show unchecked, as does
        // every row while the map is null.
        if (this.handler.activity.checkedDeleted == null || !this.handler.activity.checkedDeleted.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked((Boolean) this.handler.activity.checkedDeleted.get(position));
        }
        this.handler.activity.restoreButton.setOnClickListener(new RestoreClickListener(this, currentHouse));
        checkBox.setOnCheckedChangeListener(new OfflineCheckListener2(this, position, currentHouse));
        return converview;
    }
}
