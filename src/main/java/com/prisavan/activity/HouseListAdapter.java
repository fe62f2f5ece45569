/*
 * Draws each row of the house list. getView reads the row's map from the activity's houseList and
 * formats the text values, adding unit suffixes. It then sets the badges, the state of the refresh
 * button, the thumbnail and the checkbox, and wires per-row click and check listeners.
 * SimpleAdapter inflates or reuses the row view. The values written here replace whatever the base
 * binding put into the same TextViews. Shared state lives on handler.activity: houseList,
 * selectedHouseId and lastHouseId, checkedItems, densityDpi and imageLoader. Each listener gets
 * this adapter and the row's map, so it can reach that state.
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

class HouseListAdapter extends SimpleAdapter
{

    /**
     * The handler is kept so getView and the row listeners can reach the activity through
     * handler.activity. The list and column mappings go unchanged to SimpleAdapter.
     */
    HouseListAdapter(HouseListHandler houselisthandler, Context context, List list, int resource, String from[], int to[])
    {
        super(context, list, resource, from, to);
        handler = houselisthandler;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The map is taken by position from activity.houseList. HouseListHandler passes that same
        // list to the constructor, so positions line up with the base adapter's data.
        Map map = (Map)handler.activity.houseList.get(i);
        map.keySet().iterator();
        Integer.parseInt(map.get("CountRefZero").toString());
        // IsRealRef, IsUrgentSale, IsHot and Selection must hold Boolean objects, because a
        // missing key makes the unboxing throw. CanDo is parsed from its string form, so only a
        // case-insensitive "true" enables refreshing.
        boolean isRealRef = (Boolean)map.get("IsRealRef");
        boolean canDo = Boolean.parseBoolean(map.get("CanDo").toString());
        String buildingName = map.get("BuildingName").toString();
        boolean isUrgentSale = (Boolean)map.get("IsUrgentSale");
        boolean isHot = (Boolean)map.get("IsHot");
        boolean isSelection = (Boolean)map.get("Selection");
        String houseCommend;
        String roomCount;
        String bldgArea;
        String refPrice;
        String createTime;
        String refTime;
        String expiDisplay;
        int viewCount;

        // After the edited house's row is drawn, lastHouseId is cleared, so this branch runs at
        // most once per edit. Both branches format the values the same way.
        if(handler.activity.selectedHouseId.equals(handler.activity.lastHouseId)) {
        	System.out.println("房源编号相同-------->");
        	houseCommend = (String)map.get("HouseCommend");
        	roomCount = ""+map.get("RoomCount");
        	// A unit suffix is added only when it is not already there. For example, RoomCount 3
        	// becomes "3室", while a value already edited to "3室" stays as it is.
        	if (roomCount.indexOf("室") != -1) {
				roomCount = ""+map.get("RoomCount");
			}else {
				roomCount = map.get("RoomCount")+"室";
			}
        	System.out.println("修改后户型------>"+roomCount);
        	bldgArea = ""+map.get("BldgArea");
        	// For example, BldgArea 89.5 becomes "89.5㎡".
        	if (bldgArea.indexOf("㎡") != -1) {
        		bldgArea = ""+map.get("BldgArea");
        	}else {
        		bldgArea = map.get("BldgArea")+"㎡";
        	}
        	refPrice = ""+map.get("RefPrice");
        	// For example, RefPrice 120 becomes "120万".
        	if (refPrice.indexOf("万") != -1) {
        		refPrice = ""+map.get("RefPrice");
			}else {
				refPrice = map.get("RefPrice")+"万";
			}
                createTime = (String)map.get("CreateTime");
                refTime = (String)map.get("RefTime");
                // Concatenation turns a missing ExpiDisplay into the text "null" instead of
                // throwing.
                expiDisplay = ""+map.get("ExpiDisplay");
                // ViewCount must be an Integer, because a missing or other-typed value throws
                // here.
                viewCount = ((Integer)map.get("ViewCount")).intValue();
                handler.activity.lastHouseId = null;
        }else {
        	System.out.println("房源编号不同-------->");
        	houseCommend = (String)map.get("HouseCommend");
        	roomCount = ""+map.get("RoomCount");
        	if (roomCount.indexOf("室") != -1) {
				roomCount = ""+map.get("RoomCount");
			}else {
				roomCount = map.get("RoomCount")+"室";
			}
        	bldgArea = ""+map.get("BldgArea");
        	if (bldgArea.indexOf("㎡") != -1) {
        		bldgArea = ""+map.get("BldgArea");
        	}else {
        		bldgArea = map.get("BldgArea")+"㎡";
        	}
        	refPrice = ""+map.get("RefPrice");
        	if (refPrice.indexOf("万") != -1) {
        		refPrice = ""+map.get("RefPrice");
			}else {
				refPrice = map.get("RefPrice")+"万";
			}
                createTime = (String)map.get("CreateTime");
                refTime = (String)map.get("RefTime");
                expiDisplay = ""+map.get("ExpiDisplay");
                viewCount = ((Integer)map.get("ViewCount")).intValue();
        }
        // The base call inflates or recycles the row and binds the mapped columns through the
        // adapter's view binder. The setText calls below then overwrite those TextViews with the
        // formatted strings.
        View itemView = super.getView(i, view, viewgroup);
        TextView titleTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_titleTxt);
        TextView roomCountTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_roomCount);
        TextView areaTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_areaTxt);
        TextView salePriceTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_saleprice);
        TextView createTimeTxt = (TextView)itemView.findViewById(R.id.tv_createtime);
        TextView refTimeTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_timeTxt);
        TextView validTimeTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_validTime);
        TextView accessNumTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_accessNum);
        titleTxt.setText(houseCommend);
        roomCountTxt.setText(roomCount);
        areaTxt.setText(bldgArea);
        salePriceTxt.setText(refPrice);
        createTimeTxt.setText(createTime);
        refTimeTxt.setText(refTime);
        validTimeTxt.setText(expiDisplay);
        accessNumTxt.setText(""+viewCount);
        TextView refreshBtn = (TextView)itemView.findViewById(R.id.btn_refresh);
        TextView urgentImg = (TextView)itemView.findViewById(R.id.filterResult_listItem_urgentimg);
        TextView hotImg = (TextView)itemView.findViewById(R.id.filterResult_listItem_hotimg);
        TextView expImg = (TextView)itemView.findViewById(R.id.filterResult_listItem_expimg);
        TextView addrTxt = (TextView)itemView.findViewById(R.id.filterResult_listItem_addrTxt);
        // Screens above 240 dpi use building_name_maxwidth and all others use the 240 variant.
        // When the second test is reached it always holds.
        if(handler.activity.densityDpi > 240)
            addrTxt.setMaxWidth(handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth));
        else
        if(handler.activity.densityDpi <= 240)
            addrTxt.setMaxWidth(handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth240));
        addrTxt.setText(buildingName);
        // A row that cannot be refreshed has its button disabled, labelled text_has_refresh and
        // greyed with bar_text. Both branches set all three properties, so a recycled row never
        // keeps the previous row's state.
        if(!canDo)
        {
            refreshBtn.setEnabled(false);
            refreshBtn.setText(handler.activity.getResources().getString(R.string.text_has_refresh));
            refreshBtn.setTextColor(handler.activity.getResources().getColor(R.color.bar_text));
        } else
        {
            refreshBtn.setEnabled(true);
            refreshBtn.setText(handler.activity.getResources().getString(R.string.text_refresh));
            refreshBtn.setTextColor(handler.activity.getResources().getColor(R.color.title_bar));
        }
        if(isUrgentSale)
            urgentImg.setVisibility(View.VISIBLE);
        else
            urgentImg.setVisibility(View.GONE);
        if(isHot)
            hotImg.setVisibility(View.VISIBLE);
        else
            hotImg.setVisibility(View.GONE);
        if(isSelection)
            expImg.setVisibility(View.VISIBLE);
        else
            expImg.setVisibility(View.GONE);
        ImageView houseImg = (ImageView)itemView.findViewById(R.id.filterResult_listItem_img);
        // The Pics key must be present, because toString on a missing value throws.
        String pics = map.get("Pics").toString();
        String oldPics;
        // The R.id.old_position tag holds the Pics value last drawn into this row view. A freshly
        // inflated view has no tag yet and starts from "".
        if(itemView.getTag(R.id.old_position) != null)
            oldPics = (String)itemView.getTag(R.id.old_position);
        else
            oldPics = "";
        itemView.setTag(R.id.old_position, pics);
        // 图片地址未变时不重新加载
        if(!oldPics.equals(pics))
            if(pics == null || "".equals(pics))
            {
                houseImg.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.image_none));
            } else
            {
                // The loader gets the Pics path appended to a fixed host prefix, together with the
                // activity's shared image callback.
                handler.activity.imageLoader.displayImage(houseImg, "http://imgs.listing.example"+map.get("Pics").toString(), handler.activity.imageCallback);
            }
        TextView subRefBtn = (TextView)itemView.findViewById(R.id.btn_subref);
        // The sub-refresh and refresh buttons are mutually exclusive. Rows with IsRealRef show
        // only the sub-refresh button.
        if(isRealRef)
        {
            subRefBtn.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.GONE);
        } else
        {
            subRefBtn.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.VISIBLE);
        }
        CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.filterResult_listItem_checked);
        // The old listener is detached before the state is restored. Otherwise setChecked on a
        // recycled view would fire the previous row's SelectionChangeListener and change
        // selectedOnline.
        checkBox.setOnCheckedChangeListener(null);
        // Check state is kept per list position in checkedItems, because row views are reused.
        if(handler.activity.checkedItems!=null && handler.activity.checkedItems.containsKey(i)){
        	checkBox.setChecked((Boolean)handler.activity.checkedItems.get(i));
        }else{
        	checkBox.setChecked(false);
        }
        // New listeners are created on every draw, so each one captures the map and position of
        // the row it now shows.
        refreshBtn.setOnClickListener(new RefreshHouseListener(this, map));
        checkBox.setOnCheckedChangeListener(new SelectionChangeListener(this, i, map));
        subRefBtn.setOnClickListener(new SubRefreshListener(this, map));
        return itemView;
    }
    final HouseListHandler handler;
}
