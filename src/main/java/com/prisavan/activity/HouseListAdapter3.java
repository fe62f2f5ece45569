/*
 * Renders one row of the online house list from the maps in the activity's houseList. getView lets
 * SimpleAdapter inflate or reuse the row. It then overwrites the text fields with formatted
 * values, sets the badges, the refresh/subref buttons and the thumbnail, and restores the checkbox
 * from checkedOnline. Finally it attaches three per-row listeners that reach the activity through
 * handler.activity: the refresh button, the checkbox and the subref button. Every row map must
 * hold the keys read here, with Boolean values for IsRealRef, IsUrgentSale, IsHot and Selection.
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

class HouseListAdapter3 extends SimpleAdapter {
   /**
    * Gives access to the activity. Every listener created in getView reaches shared state through
    * this field.
    */
   final HouseListHandler2 handler;

   HouseListAdapter3(HouseListHandler2 houselisthandler, Context context, List list, int resource,
         String[] from, int[] to) {
      super(context, list, resource, from, to);
      this.handler = houselisthandler;
   }

   @Override
   public View getView(final int position,
         View paramView, ViewGroup paramViewGroup) {
      // Reads from activity.houseList rather than the list given to the constructor.
      // HouseListHandler2 passes that same houseList, so the two agree.
      Map localMap = (Map) this.handler.activity.houseList.get(position);
      // CountRefZero must parse as an int. canRef is true only when CanDo's text is "true" in any
      // letter case; any other text gives false.
      int countRefZero = Integer.parseInt(localMap.get("CountRefZero").toString());
      boolean isAutoRef = ((Boolean) localMap.get("IsRealRef")).booleanValue();
      boolean canRef = Boolean.parseBoolean(localMap.get("CanDo").toString());
      String buildingName = localMap.get("BuildingName").toString();
      boolean isUrgent = ((Boolean) localMap.get("IsUrgentSale")).booleanValue();
      boolean isHot = ((Boolean) localMap.get("IsHot")).booleanValue();
      boolean selection = ((Boolean) localMap.get("Selection")).booleanValue();
      String houseTitle = "";
      String roomCount = "";
      String buildArea = "";
      String sellPrice = "";
      String inputTime = "";
      String refreshTime = "";
      String expireTime = "";
      int visitCount = -1;
      // selectedHouseId must be non-null. When it equals currentHouseId, values are built the same
      // way and currentHouseId is then cleared, so this branch runs for one getView call until
      // currentHouseId is set again.
      if ((this.handler.activity.selectedHouseId)
            .equals(this.handler.activity.currentHouseId)) {
         System.out.println("房源编号相同-------->");
         houseTitle = (String) localMap.get("HouseCommend");
         // Unit suffixes are appended only when missing: RoomCount 3 becomes "3室", while "3室"
         // stays as it is. BldgArea and RefPrice follow the same rule with ㎡ and 万.
         if (("" + localMap.get("RoomCount")).indexOf("室") != -1) {
            roomCount = ("" + localMap.get("RoomCount"));
         }
         else
            roomCount = (localMap.get("RoomCount") + "室");
         System.out.println("修改后户型------>" + roomCount);
         if (("" + localMap.get("BldgArea")).indexOf("㎡") != -1) {
            buildArea = ("" + localMap.get("BldgArea"));
         }
         else
            buildArea = (localMap.get("BldgArea") + "㎡");
         if (("" + localMap.get("RefPrice")).indexOf("万") != -1) {
            sellPrice = ("" + localMap.get("RefPrice"));
         }
         else
            sellPrice = (localMap.get("RefPrice") + "万");
         inputTime = ((String) localMap.get("CreateTime"));
         refreshTime = ((String) localMap.get("RefTime"));
         expireTime = ("" + localMap.get("ExpiDisplay"));
         // ViewCount must be an Integer, since the cast and unboxing fail on any other value or
         // null.
         visitCount = (Integer) localMap.get("ViewCount");
         this.handler.activity.currentHouseId = null;
      }
      else {
         System.out.println("房源编号不同-------->");
         houseTitle = (String) localMap.get("HouseCommend");
         if (("" + localMap.get("RoomCount")).indexOf("室") != -1) {
            roomCount = ("" + localMap.get("RoomCount"));
         }
         else
            roomCount = (localMap.get("RoomCount") + "室");
         if (("" + localMap.get("BldgArea")).indexOf("㎡") != -1) {
            buildArea = ("" + localMap.get("BldgArea"));
         }
         else
            buildArea = (localMap.get("BldgArea") + "㎡");
         if (("" + localMap.get("RefPrice")).indexOf("万") != -1) {
            sellPrice = ("" + localMap.get("RefPrice"));
         }
         else
            sellPrice = (localMap.get("RefPrice") + "万");
         inputTime = ((String) localMap.get("CreateTime"));
         refreshTime = ((String) localMap.get("RefTime"));
         expireTime = ("" + localMap.get("ExpiDisplay"));
         visitCount = (Integer) localMap.get("ViewCount");
      }
      // super.getView inflates or recycles the row and binds the from/to columns through the view
      // binder the handler set. The lines below then overwrite those texts with the formatted
      // values.
      View view = super.getView(position, paramView, paramViewGroup);
      TextView titleTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_titleTxt);
      TextView roomCountTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_roomCount);
      TextView buildAreaTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_areaTxt);
      TextView sellPriceTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_saleprice);
      TextView inputTimeTv = (TextView) view
            .findViewById(R.id.tv_createtime);
      TextView refreshTimeTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_timeTxt);
      TextView expireTimeTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_validTime);
      TextView visitCountTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_accessNum);
      titleTv.setText(houseTitle);
      roomCountTv.setText(roomCount);
      buildAreaTv.setText(buildArea);
      sellPriceTv.setText(sellPrice);
      inputTimeTv.setText(inputTime);
      refreshTimeTv.setText(refreshTime);
      expireTimeTv.setText(expireTime);
      visitCountTv.setText("" + visitCount);
      TextView refBtn = (TextView) view.findViewById(R.id.btn_refresh);
      TextView urgentTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_urgentimg);
      TextView hotTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_hotimg);
      TextView expTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_expimg);
      TextView timeTxtTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_timeTxt);
      TextView buildingNameTv = (TextView) view
            .findViewById(R.id.filterResult_listItem_addrTxt);
      // Screens above 240 dpi use building_name_maxwidth, and all others use the 240 variant.
      if (this.handler.activity.densityDpi > 240) {
         buildingNameTv.setMaxWidth(this.handler.activity.getResources().getDimensionPixelSize(
               R.dimen.building_name_maxwidth));
      }
      else if (this.handler.activity.densityDpi <= 240) {
         buildingNameTv.setMaxWidth(this.handler.activity.getResources().getDimensionPixelSize(
               R.dimen.building_name_maxwidth240));
      }
      buildingNameTv.setText(buildingName);
      // Both branches set enabled state, text and colour, because a recycled view may still carry
      // the other state. Rows that cannot refresh get a disabled button with the already-refreshed
      // text.
      if (!canRef) {
         refBtn.setEnabled(false);
         refBtn.setText(this.handler.activity.getResources().getString(
               R.string.text_has_refresh));
         refBtn.setTextColor(this.handler.activity.getResources().getColor(
               R.color.bar_text));
      }
      else {
         refBtn.setEnabled(true);
         refBtn.setText(this.handler.activity.getResources().getString(
               R.string.text_refresh));
         refBtn.setTextColor(this.handler.activity.getResources().getColor(
               R.color.title_bar));
      }
      // Each badge is set in both states for the same recycling reason, so a hot badge from a
      // previous row never leaks into this one.
      if (isUrgent) {
         urgentTv.setVisibility(View.VISIBLE);
      }
      else {
         urgentTv.setVisibility(View.GONE);
      }
      if (isHot) {
         hotTv.setVisibility(View.VISIBLE);
      }
      else {
         hotTv.setVisibility(View.GONE);
      }
      if (selection) {
         expTv.setVisibility(View.VISIBLE);
      }
      else {
         expTv.setVisibility(View.GONE);
      }
      ImageView imgImageView = null;
      String imgUrl = "";
      imgImageView = (ImageView) view
            .findViewById(R.id.filterResult_listItem_img);
      imgUrl = localMap.get("Pics").toString();
      // only reload the image when the recycled view showed another one
      String oldPath = "";
      // The URL last shown is kept as a tag on the row view. A fresh view has no tag, so oldPath
      // is empty. Example: a view tagged "/a.jpg" asked for "/a.jpg" skips loading, while "/b.jpg"
      // triggers a new load. An empty Pics value on a fresh view loads nothing.
      if (view.getTag(R.id.old_position) != null)
         oldPath = (String) view.getTag(R.id.old_position);
      view.setTag(R.id.old_position, imgUrl);
      if (!oldPath.equals(imgUrl)) {
         // A non-empty Pics path is appended to a fixed image host and handed to imageLoader with
         // the activity's callback; an empty one shows image_none.
         if ((imgUrl != null) && (!"".equals(imgUrl))) {
            System.out.println("房源：" + houseTitle + "  主图------>" + imgUrl);
            this.handler.activity.imageLoader.displayImage(imgImageView,
                  "http://imgs.listing-host.example" + localMap.get("Pics").toString(),
                  this.handler.activity.actionCallback);
         }
         else {
            imgImageView.setImageDrawable(this.handler.activity.getResources().getDrawable(
                  R.mipmap.image_none));
         }
      }
      TextView subRefBut = (TextView) view.findViewById(R.id.btn_subref);
      // Rows with IsRealRef true show the subref button in place of the refresh button.
      // HouseCheckedChangeListener uses the same flag to switch the toolbar.
      if (isAutoRef) {
         subRefBut.setVisibility(View.VISIBLE);
         refBtn.setVisibility(View.GONE);
      }
      else {
         subRefBut.setVisibility(View.GONE);
         refBtn.setVisibility(View.VISIBLE);
      }
      CheckBox cb = (CheckBox) view
            .findViewById(R.id.filterResult_listItem_checked);
      // The old listener is detached before setChecked. Otherwise, restoring a recycled view's
      // state would fire the previous row's listener and alter onlineList.
      cb.setOnCheckedChangeListener(null);
      // Positions never touched default to unchecked, and so do positions stored as false after an
      // uncheck.
      if ((this.handler.activity.checkedOnline != null)
            && (this.handler.activity.checkedOnline.containsKey(position))) {
         cb.setChecked(
               (Boolean) this.handler.activity.checkedOnline.get(Integer.valueOf(position)));
      }
      else {
         cb.setChecked(false);
      }
      // New listeners are built on every getView call so that each one captures this row's map and
      // position.
      refBtn
            .setOnClickListener(new BatchRefreshClickListener(this, (Map) localMap));

      cb.setOnCheckedChangeListener(new HouseCheckedChangeListener(this,
            position, localMap));

      subRefBut.setOnClickListener(new SingleRefreshClickListener(this, localMap));
      return view;
   }
}
