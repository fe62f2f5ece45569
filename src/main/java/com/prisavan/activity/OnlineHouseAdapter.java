/*
 * Binds rows of the online-house list: it formats each house's text fields, lets SimpleAdapter
 * build the view, then fills the text views, photo and checkbox and attaches an
 * UplineClickListener and an OnlineCheckListener2 made for that row. Checkbox state comes from the
 * activity's checkedOffline map, which OnlineCheckListener2 and OnlineSelectAllListener also
 * write. When selectedHouseId equals currentHouseId, the next row bound takes the first branch and
 * then clears currentHouseId; both branches read the same keys and produce the same fields. Each
 * bind stores the row's upline button in activity.uplineButton, so that field refers to the
 * last-bound row's button.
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

class OnlineHouseAdapter extends SimpleAdapter {
    final RentalResultHandler handler;

    OnlineHouseAdapter(final RentalResultHandler handler, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String priceUnit;
        String priceStr;
        final String houseCommend;
        String roomCount;
        String area;
        String price;
        String createTime;
        String refTime;
        String expiDisplay;
        int accessNum;
        // Rows are read from activity.houseList by position, not from the data passed to the
        // constructor. Houses therefore needs at least as many entries as the adapter reports, or
        // this get throws IndexOutOfBoundsException.
        final Map<String, Object> currentHouse = (Map) this.handler.activity.houseList.get(position);
        System.out.println("size---------->" + this.handler.activity.houseList.size());
        String addr = currentHouse.get("BuildingName").toString();
        // selectedHouseId must be non-null or equals throws; once currentHouseId is nulled below,
        // equals(null) is false and later binds take the else branch.
        if (this.handler.activity.selectedHouseId.equals(this.handler.activity.currentHouseId)) {
            System.out.println("房源编号相同-------->");
            houseCommend = (String) currentHouse.get("HouseCommend");
            // The room suffix is appended only when missing: RoomCount 3 becomes "3室" and "3室"
            // stays as it is. A missing key yields "null室" because null concatenates as text.
            if ((currentHouse.get("RoomCount") + "").indexOf("室") != -1) {
                roomCount = currentHouse.get("RoomCount") + "";
            } else {
                roomCount = currentHouse.get("RoomCount") + "室";
            }
            System.out.println("修改后户型------>" + roomCount);
            // Same rule for area: BldgArea 120 becomes "120㎡", while a value already containing ㎡
            // is shown unchanged.
            if ((currentHouse.get("BldgArea") + "").indexOf("㎡") != -1) {
                area = currentHouse.get("BldgArea") + "";
            } else {
                area = currentHouse.get("BldgArea") + "㎡";
            }
            createTime = (String) currentHouse.get("CreateTime");
            refTime = (String) currentHouse.get("RefTime");
            expiDisplay = currentHouse.get("ExpiDisplay") + "";
            // ViewCount must hold an Integer: another numeric type throws ClassCastException and a
            // missing key throws NullPointerException on unboxing.
            accessNum = ((Integer) currentHouse.get("ViewCount")).intValue();
            priceUnit = (String) currentHouse.get("PriceUnit");
            // PriceUnit chooses the suffix: null, empty or the text "null" gives an empty price;
            // the monthly unit is appended unless RefPrice already has it; any other unit gets the
            // per-square-metre-per-day suffix unless RefPrice already contains ㎡. Example:
            // RefPrice 2500 with the monthly unit shows "2500元/月".
            if (priceUnit == null || priceUnit.equals("null") || priceUnit.equals("")) {
                price = "";
            } else if (priceUnit.equals("元/月")) {
                if ((currentHouse.get("RefPrice") + "").indexOf("元/月") != -1) {
                    priceStr = currentHouse.get("RefPrice") + "";
                } else {
                    priceStr = currentHouse.get("RefPrice") + "元/月";
                }
                price = priceStr;
            } else {
                if ((currentHouse.get("RefPrice") + "").indexOf("㎡") != -1) {
                    priceStr = currentHouse.get("RefPrice") + "";
                } else {
                    priceStr = currentHouse.get("RefPrice") + "元/㎡.天";
                }
                price = priceStr;
            }
            // Clearing currentHouseId limits this branch to one bind after the two ids match.
            this.handler.activity.currentHouseId = null;
        } else {
            System.out.println("房源编号不同-------->");
            houseCommend = (String) currentHouse.get("HouseCommend");
            priceUnit = (String) currentHouse.get("PriceUnit");
            // Same price rule as the first branch, applied to every row bound while the ids
            // differ.
            if (priceUnit == null || priceUnit.equals("null") || priceUnit.equals("")) {
                price = "";
            } else if (priceUnit.equals("元/月")) {
                if ((currentHouse.get("RefPrice") + "").indexOf("元/月") != -1) {
                    priceStr = currentHouse.get("RefPrice") + "";
                } else {
                    priceStr = currentHouse.get("RefPrice") + "元/月";
                }
                price = priceStr;
            } else {
                if ((currentHouse.get("RefPrice") + "").indexOf("㎡") != -1) {
                    priceStr = currentHouse.get("RefPrice") + "";
                } else {
                    priceStr = currentHouse.get("RefPrice") + "元/㎡.天";
                }
                price = priceStr;
            }

            if ((currentHouse.get("RoomCount") + "").indexOf("室") != -1) {
                roomCount = currentHouse.get("RoomCount") + "";
            } else {
                roomCount = currentHouse.get("RoomCount") + "室";
            }
            if ((currentHouse.get("BldgArea") + "").indexOf("㎡") != -1) {
                area = currentHouse.get("BldgArea") + "";
            } else {
                area = currentHouse.get("BldgArea") + "㎡";
            }
            createTime = (String) currentHouse.get("CreateTime");
            refTime = (String) currentHouse.get("RefTime");
            expiDisplay = currentHouse.get("ExpiDisplay") + "";
            // Same unboxing rule as the first branch: ViewCount must be a non-null Integer.
            accessNum = ((Integer) currentHouse.get("ViewCount")).intValue();
        }
        // Values set after super.getView take precedence over whatever SimpleAdapter bound from
        // its from/to mapping on the same views.
        View converview = super.getView(position, convertView, parent);
        TextView time = (TextView) converview.findViewById(R.id.filterResult_listItem_timeTxt);
        TextView refTimeTxt2 = (TextView) converview.findViewById(R.id.filterResult_listItem_validTime);
        TextView accessNumTxt2 = (TextView) converview.findViewById(R.id.filterResult_listItem_accessNum);
        TextView houseCommendTxt2 = (TextView) converview.findViewById(R.id.filterResult_listItem_titleTxt);
        TextView roomCountTxt2 = (TextView) converview.findViewById(R.id.filterResult_listItem_roomCount);
        TextView areaTxt = (TextView) converview.findViewById(R.id.filterResult_listItem_areaTxt);
        TextView priceTxt2 = (TextView) converview.findViewById(R.id.filterResult_listItem_saleprice);
        TextView createtime = (TextView) converview.findViewById(R.id.tv_createtime);
        houseCommendTxt2.setText(houseCommend);
        roomCountTxt2.setText(roomCount);
        areaTxt.setText(area);
        priceTxt2.setText(price);
        createtime.setText(createTime);//创建时间
        time.setText(refTime);//刷新时间
        refTimeTxt2.setText(expiDisplay);//有效时间
        accessNumTxt2.setText(accessNum + "");//浏览量

        this.handler.activity.uplineButton = (TextView) converview.findViewById(R.id.btn_upline);

        CheckBox checkBox = (CheckBox) converview.findViewById(R.id.offline_filterResult_listItem_checked);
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
        // prefix and handed to the activity's image loader. On a fresh view oldUrl starts as "",
        // so an empty Pics matches it and the layout's own image stays.
        if (oldUrl.equals(url)) {
        } else if (url == null || "".equals(url)) {
            houseImage.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.image_none));
        } else {
            this.handler.activity.imageLoader.display(houseImage, "http://imgs.listing-photos.example" + currentHouse.get("Pics").toString(), this.handler.activity.refreshListener);
        }
        // The listener is detached before setChecked so restoring a recycled row's state does not
        // fire the previous row's listener and change the shared selection.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        // Positions never toggled have no entry in checkedOffline and show unchecked, as does
        // every row while the map is null.
        if (this.handler.activity.checkedOffline == null || !this.handler.activity.checkedOffline.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked((Boolean) this.handler.activity.checkedOffline.get(position));
        }

        // Both listeners are new per bind and carry this row's house map, so a click acts on the
        // house currently shown in the view.
        this.handler.activity.uplineButton.setOnClickListener(new UplineClickListener(this, currentHouse));
        checkBox.setOnCheckedChangeListener(new OnlineCheckListener2(this, position, currentHouse));
        return converview;
    }
}
