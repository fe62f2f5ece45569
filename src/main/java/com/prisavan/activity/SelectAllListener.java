/*
 * Selection is rebuilt from scratch on each click. Selecting puts true into checkedItems for every
 * loaded position and copies all of houseList into selectedOnline. Deselecting puts false and
 * empties selectedOnline. Both paths then choose the toolbar buttons, update the count label,
 * collect the ids into selectedIds, call notifyDataSetChanged so rows redraw from checkedItems,
 * and flip the icon and checkedFlag for the next click.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selecting every loaded row in online mode, based on checkedFlag.
 */
class SelectAllListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // Both the id array and the selection list are reset first, so the selecting path never
        // appends to an earlier selection.
        handler.activity.selectedIds = new JSONArray();
        handler.activity.selectedOnline.clear();
        if(!handler.activity.checkedFlag)
        {
            // checkedItems is filled for every position so the rows show as checked when they are
            // redrawn.
            for(int k = 0; k < handler.activity.houseList.size(); k++)
            	handler.activity.checkedItems.put(k, true);
        	
        	for(Object house: handler.activity.houseList){
        	handler.activity.selectedOnline.add((Map) house);
        	}
        	int hasRealRef = 0;
        	// The loop stops at the first selected house with IsRealRef. For example, with three
        	// houses and the second one real-ref, hasRealRef becomes 1 and cancelSubButton
        	// replaces yRefreshButton.
        	for(int j = 0; j<handler.activity.selectedOnline.size();j++ ){
            	String countRefZero = ((Map)handler.activity.selectedOnline.get(j)).get("CountRefZero").toString();
            	boolean isref = (Boolean)((Map)handler.activity.selectedOnline.get(j)).get("IsRealRef");
            	if (isref) {
    				hasRealRef = 1;
    				break;
    			}
            }
            System.out.println("遍历------------->"+hasRealRef);
            if (hasRealRef > 0) {
				//有实时刷新
            	 handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            	 handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            	 handler.activity.yRefreshButton.setVisibility(View.GONE);
            	 handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
			}else {
				//没有实时刷新
				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
				handler.activity.cancelSubButton.setVisibility(View.GONE);
			}
         	 //刷新按钮可见
        	 handler.activity.checkCountOnline.setText("["+handler.activity.selectedOnline.size()+"]");
            for(Object selected:handler.activity.selectedOnline){
            	Map house = (Map)selected;
            	// Each HouseId must parse as an integer, or NumberFormatException aborts the click
            	// before the icon and checkedFlag are updated.
            	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
            	handler.activity.selectedIds.put(houseId);
            }
            System.out.println("add......."+String.valueOf(handler.activity.selectedIds));
            // Redraws the visible rows so their checkboxes pick up the new checkedItems.
            handler.activity.adapter.notifyDataSetChanged();
            handler.activity.cancelCheckedOnline.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            handler.activity.checkedFlag = true;
        } else
        {
        	 // Deselecting marks every position unchecked and empties selectedOnline.
        	 for(int k = 0; k<handler.activity.houseList.size();k++){
        		 handler.activity.checkedItems.put(k, false);
        	 }
        	 handler.activity.selectedOnline.clear();
        	 // After deselecting, selectedIds stays null, because selectedOnline is empty and the
        	 // loop below adds nothing.
        	 handler.activity.selectedIds = null;
        	 int hasRealRef = 0;
        	 for(int k = 0; k<handler.activity.selectedOnline.size();k++ ){
             	String countRefZero = ((Map)handler.activity.selectedOnline.get(k)).get("CountRefZero").toString();
             	boolean isref = (Boolean)((Map)handler.activity.selectedOnline.get(k)).get("IsRealRef");
             	if (isref) {
     				hasRealRef = 1;
     				break;
     			}
             }
             System.out.println("遍历------------->"+hasRealRef);
             if (hasRealRef > 0) {
 				//有实时刷新
             	 handler.activity.toolsLayout.setVisibility(View.VISIBLE);
             	 handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
             	 handler.activity.yRefreshButton.setVisibility(View.GONE);
             	 handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
 			}else {
 				//没有实时刷新
 				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
 				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
 				handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
 				handler.activity.cancelSubButton.setVisibility(View.GONE);
 			}
         	 //刷新按钮可见
       	 handler.activity.checkCountOnline.setText("["+handler.activity.selectedOnline.size()+"]");
           for(Object selected:handler.activity.selectedOnline){
           	Map house = (Map)selected;
           	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
           	handler.activity.selectedIds.put(houseId);
           }
           System.out.println("del......."+String.valueOf(handler.activity.selectedIds));
        	 handler.activity.adapter.notifyDataSetChanged();
        	 // The selection is always empty here, so the online toolbar is hidden while
        	 // toolsLayout stays visible.
        	 if (handler.activity.selectedOnline.size() == 0) {
               	handler.activity.toolsLayout.setVisibility(View.VISIBLE);
               	handler.activity.onlineToolbar.setVisibility(View.GONE);
   			}
           handler.activity.cancelCheckedOnline.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
           handler.activity.checkedFlag = false;
        }
    }

    final HouseListHandler handler;

    SelectAllListener(HouseListHandler houselisthandler)
    {
        super();
        handler = houselisthandler;
    }
}
