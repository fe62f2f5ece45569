/*
 * Renders each row of the house list. It reads the row map from the activity's houseList by
 * position, formats the title, room count, area, price and times with unit suffixes, and writes
 * them onto the view that SimpleAdapter inflates. It sets the visibility of the refresh button and
 * the badges from boolean fields. It loads the row image only when the picture path differs from
 * the one last bound to that view. It restores the checkbox from the activity's checkedOnline map
 * before attaching new per-row listeners. Each getView call creates new CheckChangeListener,
 * RefreshClickListener and SubRefreshClickListener instances that hold this adapter and the row
 * map.
 */
package com.prisavan.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SimpleAdapter supplies view inflation and the default from/to binding. getView then overwrites
 * the bound text with formatted values.
 */
class HouseListAdapter2 extends SimpleAdapter {

		HouseListAdapter2(RentalResultHandler handler, Context context, List<? extends Map<String, ?>> data,
				int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.handler = handler;
		}

		/**
		 * Listeners reach the activity through handler.activity.
		 */
		final RentalResultHandler handler;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are read from handler.activity.houseList. RentalResultHandler passes that same
			// list as the adapter's data, so positions line up.
			final Map lstItem = (Map) handler.activity.houseList.get(position);
			Set key_set = lstItem.keySet();
			Iterator iter = key_set.iterator();
			// Each row map must contain CountRefZero, IsRealRef, CanDo, BuildingName,
			// IsUrgentSale, IsHot and Selection. A missing key throws here, and the Boolean casts
			// need actual Boolean values, not strings.
			int x = Integer.parseInt(lstItem.get("CountRefZero")
					.toString());
			
			final boolean isSub = (Boolean) lstItem.get("IsRealRef");
			// CanDo may be a Boolean or a string. parseBoolean returns true only for "true" in any
			// letter case, so any other text disables refresh below.
			boolean candoorno = Boolean.parseBoolean(lstItem.get("CanDo").toString());
			final String buildingName = lstItem.get("BuildingName").toString();
			boolean isurgent = (Boolean) lstItem.get("IsUrgentSale");
			boolean isHot = (Boolean) lstItem.get("IsHot");
			boolean isSelection = (Boolean) lstItem.get("Selection");
			String othertitle = "";
			String unit = "";
			String otherroomcount = "";
			String otherarea = "";
			String othersaleprice = "";
			String ownerRelease = "";
			String otherrefreshtime = "";
			String othervaildtime = "";
			int accessnum;

			// When the ids match, the row is formatted as in the else branch. currentHouseId is
			// then set to null, so only the first row rendered after a match takes this path.
			if(handler.activity.selectedHouseId.equals(handler.activity.currentHouseId)) {
				System.out.println("房源编号相同-------->");
				othertitle = (String)lstItem.get("HouseCommend");
				// The suffix 室 is appended only when it is absent. For example, RoomCount 3
				// becomes "3室", while "3室" stays as it is.
				if((""+lstItem.get("RoomCount")).indexOf("室")!= -1) {
					otherroomcount = "" + lstItem.get("RoomCount");
				}else {
					otherroomcount = lstItem.get("RoomCount") + "室";
				}
				System.out.println("修改后户型------>" + otherroomcount);
				if((""+lstItem.get("BldgArea")).indexOf("㎡")!= -1) {
					otherarea = "" + lstItem.get("BldgArea");
				}else {
					otherarea = lstItem.get("BldgArea") + "㎡";
				}
				ownerRelease =  (String) lstItem.get("CreateTime");
				otherrefreshtime = (String) lstItem.get("RefTime");
				othervaildtime = "" + lstItem.get("ExpiDisplay");
				accessnum = (Integer) lstItem.get("ViewCount");
				
				// A null PriceUnit, the text "null" or an empty unit leaves the price blank. The
				// unit 元/月 appends 元/月 unless the price already contains it. Any other unit
				// appends 元/㎡.天 unless the price already contains ㎡.
				unit = (String)lstItem.get("PriceUnit");
				if (unit == null)
					othersaleprice = "";
				else if (unit.equals("null") || unit.equals("")) {
					othersaleprice = "";
				} else {
					if(unit.equals("元/月")) {
						if((""+lstItem.get("RefPrice")).indexOf("元/月")!= -1) {
							othersaleprice = "" + lstItem.get("RefPrice");
						}else {
							othersaleprice = lstItem.get("RefPrice") + "元/月";
						}						
					}else {
						if((""+lstItem.get("RefPrice")).indexOf("㎡")!= -1) {
							othersaleprice = "" + lstItem.get("RefPrice");
						}else {
							othersaleprice = lstItem.get("RefPrice") + "元/㎡.天";
						}						
					}
				}
				// Cleared so that rows rendered later fall through to the else branch.
				handler.activity.currentHouseId = null;
			}else {
				System.out.println("房源编号不同-------->");
				othertitle = (String)lstItem.get("HouseCommend");
				unit = (String)lstItem.get("PriceUnit");
				if((""+lstItem.get("RoomCount")).indexOf("室")!= -1) {
					otherroomcount = "" + lstItem.get("RoomCount");
				}else {
					otherroomcount = lstItem.get("RoomCount") + "室";
				}
				if((""+lstItem.get("BldgArea")).indexOf("㎡")!= -1) {
					otherarea = "" + lstItem.get("BldgArea");
				}else {
					otherarea = lstItem.get("BldgArea") + "㎡";
				}
				if (unit == null)
					othersaleprice = "";
				else if (unit.equals("null") || unit.equals("")) {
					othersaleprice = "";
				} else {
					if(unit.equals("元/月")) {
						if((""+lstItem.get("RefPrice")).indexOf("元/月")!= -1) {
							othersaleprice = "" + lstItem.get("RefPrice");
						}else {
							othersaleprice = lstItem.get("RefPrice") + "元/月";
						}						
					}else {
						if((""+lstItem.get("RefPrice")).indexOf("㎡")!= -1) {
							othersaleprice = "" + lstItem.get("RefPrice");
						}else {
							othersaleprice = lstItem.get("RefPrice") + "元/㎡.天";
						}						
					}
				}
				ownerRelease =  (String) lstItem.get("CreateTime");
				otherrefreshtime = (String) lstItem.get("RefTime");
				othervaildtime = "" + lstItem.get("ExpiDisplay");
				accessnum = (Integer) lstItem.get("ViewCount");
			}
			// SimpleAdapter inflates or reuses the view and binds the from/to keys here. The
			// setText calls below replace the text it bound.
			final View view = super.getView(position, convertView, parent);
			TextView otherhousecontent = (TextView) view
					.findViewById(R.id.filterResult_listItem_titleTxt);
			
			TextView otherroomCount = (TextView)view.findViewById(R.id.filterResult_listItem_roomCount);
			TextView otherarea1 = (TextView)view.findViewById(R.id.filterResult_listItem_areaTxt);
			TextView otherprice = (TextView)view.findViewById(R.id.filterResult_listItem_saleprice);
			TextView ownerCreatetime = (TextView) view.findViewById(R.id.tv_createtime);
			TextView otherrefreshtime1 = (TextView) view
					.findViewById(R.id.filterResult_listItem_timeTxt);
			TextView othervaildtime1 = (TextView) view
					.findViewById(R.id.filterResult_listItem_validTime);
			TextView otherpaccessnum = (TextView) view
					.findViewById(R.id.filterResult_listItem_accessNum);
			otherhousecontent.setText(othertitle);
			otherroomCount.setText(otherroomcount);
			otherarea1.setText(otherarea);
			otherprice.setText(othersaleprice);
			ownerCreatetime.setText(ownerRelease);
			otherrefreshtime1.setText(otherrefreshtime);
			othervaildtime1.setText(othervaildtime);
			// accessnum is assigned from ViewCount in both branches, so ViewCount must be an
			// Integer.
			otherpaccessnum.setText(""+ accessnum);
			final TextView rfbtn = (TextView) view.findViewById(R.id.btn_refresh);
			TextView urgentimg = (TextView) view
					.findViewById(R.id.filterResult_listItem_urgentimg);
			TextView hotimg = (TextView) view
					.findViewById(R.id.filterResult_listItem_hotimg);
			TextView expimg = (TextView) view
					.findViewById(R.id.filterResult_listItem_expimg);
			TextView textview = (TextView) view
					.findViewById(R.id.filterResult_listItem_addrTxt);
			
			// Screens denser than hdpi get the wider building-name limit, and the else-if covers
			// every other density.
			if(handler.activity.densityDpi > DisplayMetrics.DENSITY_HIGH) {
				textview.setMaxWidth(handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth));
			} else if(handler.activity.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
				textview.setMaxWidth(handler.activity.getResources().getDimensionPixelSize(R.dimen.building_name_maxwidth240));
			}
			
			textview.setText(buildingName);
			
			// When CanDo is false, the refresh button is disabled and shows the already-refreshed
			// text and colour.
			if(!candoorno) {
				rfbtn.setEnabled(false);
				rfbtn.setText(handler.activity.getResources().getString(R.string.text_has_refresh));
				rfbtn.setTextColor(handler.activity.getResources().getColor(R.color.bar_text));
			} else {
				rfbtn.setEnabled(true);
				rfbtn.setText(handler.activity.getResources().getString(R.string.text_refresh));
				rfbtn.setTextColor(handler.activity.getResources().getColor(R.color.title_bar));
			}
			if (isurgent == true)
				urgentimg.setVisibility(View.VISIBLE);
			else
				urgentimg.setVisibility(View.GONE);
			if (isHot == true)
				hotimg.setVisibility(View.VISIBLE);
			else
				hotimg.setVisibility(View.GONE);
			if (isSelection == true)
				expimg.setVisibility(View.VISIBLE);
			else
				expimg.setVisibility(View.GONE);

			ImageView bitmap = (ImageView) view
					.findViewById(R.id.filterResult_listItem_img);
			// The last path bound to this view, which may be recycled, is kept under the
			// old_position tag. The image is reloaded only when the new path differs. For example,
			// a recycled view that showed path A and is given A again keeps its current image.
			String picpath = lstItem.get("Pics").toString();
			String convert = "";
			if (view.getTag(R.id.old_position) != null) {
				convert = (String) view.getTag(R.id.old_position);
			}
			view.setTag(R.id.old_position, picpath);
			// An empty path shows the image_none placeholder. Otherwise the loader fetches the
			// host prefix plus Pics into the ImageView and notifies refreshListener.
			if (!convert.equals(picpath)) {
				if (picpath == null || "".equals(picpath)) {
					bitmap.setImageDrawable(handler.activity.getResources().getDrawable(
							R.mipmap.image_none));
				} else {
					
					handler.activity.imageLoader.loadImage(bitmap,"http://images.listings.example"+ lstItem.get("Pics").toString(), handler.activity.refreshListener);
				}
			}
			
			final TextView subrefbtn = (TextView) view.findViewById(R.id.btn_subref);
			// IsRealRef rows show subrefbtn in place of the refresh button, so only one of the two
			// is visible.
			if (isSub == true) {
				subrefbtn.setVisibility(View.VISIBLE);
				rfbtn.setVisibility(View.GONE);
			} else {
				subrefbtn.setVisibility(View.GONE);
				rfbtn.setVisibility(View.VISIBLE);
			}
			
			final CheckBox box1 = (CheckBox) view.findViewById(R.id.filterResult_listItem_checked);
			// The old listener is detached before setChecked. This stops restoring state on a
			// recycled view from firing the CheckChangeListener of the row the view showed before.
			box1.setOnCheckedChangeListener(null);
			// Positions that have never been toggled default to unchecked.
			if(handler.activity.checkedOnline != null && handler.activity.checkedOnline.containsKey(position)) {
				box1.setChecked((Boolean)handler.activity.checkedOnline.get(position));
			}else {
				box1.setChecked(false);
			}
			
			// Listeners are attached only after setChecked and capture this position and row map.
			rfbtn.setOnClickListener(new RefreshClickListener(HouseListAdapter2.this,lstItem));
			box1.setOnCheckedChangeListener(new CheckChangeListener(HouseListAdapter2.this,position,lstItem));
			subrefbtn.setOnClickListener(new SubRefreshClickListener(HouseListAdapter2.this,lstItem));
	
			return view;
		}

		
	}
