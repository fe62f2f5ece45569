/*
 * Builds each online row from host.activity.houseList by position. It formats house fields with
 * unit suffixes, lets SimpleAdapter create or reuse the view and overwrites its text fields. It
 * also sizes the building name by screen density, loads the picture only when Pics has changed and
 * restores the checkbox from checkedOffline. Each bind attaches a new OnlineUplineClickListener
 * and OnlineCheckListener for the row's map, and headerView1 is left pointing at the last bound
 * row's button.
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

class OnlineListAdapter extends SimpleAdapter {

    final HouseListHandler host;

    OnlineListAdapter(HouseListHandler host, Context context, List data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String BldgArea;
        String RefPrice;
        String RoomCount;
        String HouseCommend;
        String RefTime;
        String CreateTime;
        String ExpiDisplay;
        int ViewCount;
        Map map = (Map) host.activity.houseList.get(position);
        String BuildingName = map.get("BuildingName").toString();
        // Both branches format the fields the same way. A match also clears lastHouseId, so the
        // rows after it take the else branch.
        if (host.activity.selectedHouseId.equals(host.activity.lastHouseId)) {
            System.out.println("房源编号相同-------->");
            HouseCommend = (String) map.get("HouseCommend");
            // A unit character is appended only when the text doesn't already contain it. A
            // RoomCount of 3 becomes "3室", while "3室" is kept as is; BldgArea and RefPrice follow
            // the same rule.
            if (("" + map.get("RoomCount")).indexOf("室") != -1) {
                RoomCount = "" + map.get("RoomCount");
            } else {
                RoomCount = map.get("RoomCount") + "室";
            }
            System.out.println("修改后户型------>" + RoomCount);
            BldgArea = ("" + map.get("BldgArea")).indexOf("㎡") != -1 ? "" + map.get("BldgArea") : map.get("BldgArea") + "㎡";
            RefPrice = ("" + map.get("RefPrice")).indexOf("万") != -1 ? "" + map.get("RefPrice") : map.get("RefPrice") + "万";
            // These casts assume String values; a CreateTime or RefTime of another type throws
            // ClassCastException.
            CreateTime = (String) map.get("CreateTime");
            RefTime = (String) map.get("RefTime");
            ExpiDisplay = "" + map.get("ExpiDisplay");
            // Unboxing needs an Integer: a missing ViewCount throws NullPointerException, and a
            // value stored as another type throws ClassCastException.
            ViewCount = (Integer) map.get("ViewCount");
            host.activity.lastHouseId = null;
        } else {
            System.out.println("房源编号不同-------->");
            HouseCommend = (String) map.get("HouseCommend");
            if (("" + map.get("RoomCount")).indexOf("室") != -1) {
                RoomCount = "" + map.get("RoomCount");
            } else {
                RoomCount = map.get("RoomCount") + "室";
            }
            BldgArea = ("" + map.get("BldgArea")).indexOf("㎡") != -1 ? "" + map.get("BldgArea") : map.get("BldgArea") + "㎡";
            RefPrice = ("" + map.get("RefPrice")).indexOf("万") != -1 ? "" + map.get("RefPrice") : map.get("RefPrice") + "万";
            CreateTime = (String) map.get("CreateTime");
            RefTime = (String) map.get("RefTime");
            ExpiDisplay = "" + map.get("ExpiDisplay");
            ViewCount = (Integer) map.get("ViewCount");
        }
        // super.getView creates or recycles the row and applies SimpleAdapter's from/to binding.
        // The setText calls below run afterwards, so their formatted values replace whatever that
        // binding wrote to the same ids.
        View v = super.getView(position, convertView, parent);
        TextView HouseCommend2 = (TextView) v.findViewById(R.id.filterResult_listItem_titleTxt);
        TextView RoomCount2 = (TextView) v.findViewById(R.id.filterResult_listItem_roomCount);
        TextView BldgArea2 = (TextView) v.findViewById(R.id.filterResult_listItem_areaTxt);
        TextView RefPrice2 = (TextView) v.findViewById(R.id.filterResult_listItem_saleprice);
        TextView CrateTime2 = (TextView) v.findViewById(R.id.tv_createtime);
        TextView RefTime2 = (TextView) v.findViewById(R.id.filterResult_listItem_timeTxt);
        TextView ExpiDisplay2 = (TextView) v.findViewById(R.id.filterResult_listItem_validTime);
        TextView ViewCount2 = (TextView) v.findViewById(R.id.filterResult_listItem_accessNum);
        HouseCommend2.setText(HouseCommend);
        RoomCount2.setText(RoomCount);
        BldgArea2.setText(BldgArea);
        RefPrice2.setText(RefPrice);
        CrateTime2.setText(CreateTime);
        RefTime2.setText(RefTime);
        ExpiDisplay2.setText(ExpiDisplay);
        ViewCount2.setText("" + ViewCount);
        // headerView1 is reassigned on every bind, so after a pass it refers to the upline button
        // of the most recently bound row.
        host.activity.headerView1 = (TextView) v.findViewById(R.id.btn_upline);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.offline_filterResult_listItem_checked);
        TextView filterResult_listItem_addrTxt = (TextView) v.findViewById(R.id.filterResult_listItem_addrTxt);
        // densityDpi chooses between two max widths for the building name. A value of
        // exactly 240 gets the building_name_maxwidth240 width.
        if (host.activity.densityDpi > 240) {
            filterResult_listItem_addrTxt.setMaxWidth(host.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth));
        } else if (host.activity.densityDpi <= 240) {
            filterResult_listItem_addrTxt.setMaxWidth(host.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth240));
        }
        filterResult_listItem_addrTxt.setText(BuildingName);
        ImageView imageView = (ImageView) v.findViewById(R.id.filterResult_listItem_img);
        // Unlike the offline adapter, a missing Pics becomes null here instead of throwing.
        String pics = map.get("Pics") != null ? map.get("Pics").toString() : null;
        String tag = v.getTag(R.id.old_position) != null ? (String) v.getTag(R.id.old_position) : "";
        v.setTag(R.id.old_position, pics);
        // Trace of a fresh view with no Pics: tag is "" and pics is null, so they differ and the
        // placeholder image_none is set. Because the stored tag is then null, each later bind
        // reads "" again and sets the placeholder once more.
        if (!tag.equals(pics)) {
            if (pics == null || "".equals(pics)) {
                imageView.setImageDrawable(host.activity.getResources().getDrawable(R.mipmap.image_none));
            } else {
                host.activity.imageLoader.display(imageView, "http://imgs.listing-host.example" + map.get("Pics").toString(), host.activity.imageCallback);
            }
        }
        // Detaching the listener first keeps the setChecked calls below from firing the previous
        // row's OnlineCheckListener and changing selectedOffline.
        checkBox.setOnCheckedChangeListener(null);
        // checkedOffline holds the checked state by position. A position that was never toggled shows
        // unchecked.
        if (host.activity.checkedOffline != null && host.activity.checkedOffline.containsKey(position)) {
            checkBox.setChecked(((Boolean) host.activity.checkedOffline.get(position)).booleanValue());
        } else {
            checkBox.setChecked(false);
        }
        // The upline button gets a listener bound to this row's map, replacing the one a recycled
        // view carried for its earlier row.
        host.activity.headerView1.setOnClickListener(new OnlineUplineClickListener(this, map));
        // The check listener captures position and map, so toggling updates checkedOffline at the
        // right key.
        checkBox.setOnCheckedChangeListener(new OnlineCheckListener(this, position, map));
        View view = v;
        return view;
    }
}
