/*
 * Handles the checkbox of one row, created by HouseListAdapter with that row's position and map.
 * Checking adds the map to selectedOnline and unchecking removes it, and checkedItems records the
 * state at that position. Either way, selectedIds is rebuilt as integer HouseIds. The toolbar
 * shows cancelSubButton or yRefreshButton depending on whether any remaining selection has
 * IsRealRef. The select-all icon and checkedFlag follow from comparing the number of selected ids
 * with the size of houseList.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps selectedOnline, checkedItems, the bottom bar and the select-all icon in sync when one
 * row's checkbox changes.
 */
class SelectionChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        // The id array is rebuilt from selectedOnline on every change rather than edited in place.
        // Each HouseId must parse as an integer.
        adapter.handler.activity.selectedIds = new JSONArray();
        if(isChecked)
        {
        	adapter.handler.activity.checkedItems.put(position, true);
            // The add does not check for duplicates. HouseListAdapter detaches this listener
            // before restoring a row's check state, so redraws do not add the same map again.
            adapter.handler.activity.selectedOnline.add(map);
            int hasRealRef = 0;
            String countRefZero = null;
            boolean isref = false;
            for(int i = 0; i < adapter.handler.activity.selectedOnline.size(); i++ ){
            	countRefZero = ((Map)adapter.handler.activity.selectedOnline.get(i)).get("CountRefZero").toString();
            	isref = (Boolean)((Map)adapter.handler.activity.selectedOnline.get(i)).get("IsRealRef");
            	if (isref) {
    				hasRealRef = 1;
    				break;
    			}
            }
            System.out.println("遍历------------->"+hasRealRef);
            if (hasRealRef > 0) {
				//有实时刷新
            	adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            	adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            	adapter.handler.activity.yRefreshButton.setVisibility(View.GONE);
            	adapter.handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
			}else {
				//没有实时刷新
				adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				adapter.handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
				adapter.handler.activity.cancelSubButton.setVisibility(View.GONE);
			}
         	 //刷新按钮可见
            adapter.handler.activity.checkCountOnline.setText("["+adapter.handler.activity.selectedOnline.size()+"]");
            for(Object selected:adapter.handler.activity.selectedOnline){
            	Map house = (Map)selected;
            	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
            	adapter.handler.activity.selectedIds.put(houseId);
            	System.out.println("add......."+String.valueOf(adapter.handler.activity.selectedIds));
            }
            
            //判断是否全选
            if(adapter.handler.activity.selectedIds.length()>=adapter.handler.activity.houseList.size()){
            	adapter.handler.activity.cancelCheckedOnline.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            	adapter.handler.activity.checkedFlag = true;
            }else {
				adapter.handler.activity.cancelCheckedOnline.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
				adapter.handler.activity.checkedFlag = false;
			}
        } else
        {
        	// Unchecking decides the button the same way: it counts the remaining selections with
        	// IsRealRef set, and shows real-time refresh when the count is above 0.
        	adapter.handler.activity.checkedItems.put(position, false);
        	 // remove deletes the first entry equal to this row's map and does nothing if it is
        	 // absent.
        	 adapter.handler.activity.selectedOnline.remove(map);
        	String countRefZero;
             int refZeroSum=0;
             for(int k = 0; k<adapter.handler.activity.selectedOnline.size();k++ ){
            	 countRefZero = ((Map)adapter.handler.activity.selectedOnline.get(k)).get("CountRefZero").toString();
            	 if ((Boolean)((Map)adapter.handler.activity.selectedOnline.get(k)).get("IsRealRef")) {
            		 refZeroSum++;
            	 }
             }
             System.out.println("遍历------------->"+refZeroSum);
             if (refZeroSum > 0) {
					//有实时刷新
            	adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            	adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				adapter.handler.activity.yRefreshButton.setVisibility(View.GONE);
				adapter.handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
				}else {
					//没有实时刷新
					adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
					adapter.handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
					adapter.handler.activity.cancelSubButton.setVisibility(View.GONE);
				}
             	 //刷新按钮可见
              	adapter.handler.activity.checkCountOnline.setText("["+adapter.handler.activity.selectedOnline.size()+"]");
                	for(Object selected:adapter.handler.activity.selectedOnline){
                	Map house = (Map)selected;
                	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
                	adapter.handler.activity.selectedIds.put(houseId);
                	System.out.println("del......."+String.valueOf(adapter.handler.activity.selectedIds));
                }
                // An empty selection hides both toolsLayout and onlineToolbar.
                if (adapter.handler.activity.selectedOnline.size() == 0) {
                	adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
                	adapter.handler.activity.onlineToolbar.setVisibility(View.GONE);
                	//刷新按钮不可见
				}
                // For example, unchecking one of 20 fully selected rows leaves 19 ids, so the icon
                // returns to unchecked and checkedFlag to false.
                if(adapter.handler.activity.selectedIds.length()<adapter.handler.activity.houseList.size()){
                	 adapter.handler.activity.cancelCheckedOnline.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                	 adapter.handler.activity.checkedFlag = false;
                }else {
					adapter.handler.activity.cancelCheckedOnline.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
					adapter.handler.activity.checkedFlag = true;
				}
        }
    }

    final HouseListAdapter adapter;
    final Map map;
    final int position;

    SelectionChangeListener(HouseListAdapter houselistadapter, int i, Map map1)
    {
        super();
        adapter = houselistadapter;
        position = i;
        map = map1;
    }
}
