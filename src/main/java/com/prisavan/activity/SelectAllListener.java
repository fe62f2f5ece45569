package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selecting every loaded row in online mode, based on isAllSelected.
 */
class SelectAllListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The selection is rebuilt from scratch in both branches.
        handler.activity.selectedHouseIds = new JSONArray();
        handler.activity.selectedHouses.clear();
        if(!handler.activity.isAllSelected)
        {
            // checkedStates is filled for every position so the rows show as checked when they are
            // redrawn.
            for(int k = 0; k < handler.activity.houseList.size(); k++)
            	handler.activity.checkedStates.put(k, true);
        	
        	for(Object house: handler.activity.houseList){
        	handler.activity.selectedHouses.add((Map) house);
        	}
        	// The real-time refresh button is shown if any house in the list has IsRealRef set.
        	int hasRealRef = 0;
        	for(int j = 0; j<handler.activity.selectedHouses.size();j++ ){
            	String countRefZero = ((Map)handler.activity.selectedHouses.get(j)).get("CountRefZero").toString();
            	boolean isref = (Boolean)((Map)handler.activity.selectedHouses.get(j)).get("IsRealRef");
            	if (isref) {
    				hasRealRef = 1;
    				break;
    			}
            }
            System.out.println("遍历------------->"+hasRealRef);
            if (hasRealRef > 0) {
				//有实时刷新
            	 handler.activity.bottomBar.setVisibility(View.VISIBLE);
            	 handler.activity.refreshLayout.setVisibility(View.VISIBLE);
            	 handler.activity.refreshBtn.setVisibility(View.GONE);
            	 handler.activity.realRefreshBtn.setVisibility(View.VISIBLE);
			}else {
				//没有实时刷新
				handler.activity.bottomBar.setVisibility(View.VISIBLE);
				handler.activity.refreshLayout.setVisibility(View.VISIBLE);
				handler.activity.refreshBtn.setVisibility(View.VISIBLE);
				handler.activity.realRefreshBtn.setVisibility(View.GONE);
			}
         	 //刷新按钮可见
        	 handler.activity.selectedCountTxt.setText("["+handler.activity.selectedHouses.size()+"]");
            for(Object selected:handler.activity.selectedHouses){
            	Map house = (Map)selected;
            	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
            	handler.activity.selectedHouseIds.put(houseId);
            }
            System.out.println("add......."+String.valueOf(handler.activity.selectedHouseIds));
            // Redraws the visible rows so their checkboxes pick up the new checkedStates.
            handler.activity.houseAdapter.notifyDataSetChanged();
            handler.activity.onlineSelectAllImg.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            handler.activity.isAllSelected = true;
        } else
        {
        	 // Deselecting marks every position unchecked and empties selectedHouses.
        	 for(int k = 0; k<handler.activity.houseList.size();k++){
        		 handler.activity.checkedStates.put(k, false);
        	 }
        	 handler.activity.selectedHouses.clear();
        	 handler.activity.selectedHouseIds = null;
        	 int hasRealRef = 0;
        	 for(int k = 0; k<handler.activity.selectedHouses.size();k++ ){
             	String countRefZero = ((Map)handler.activity.selectedHouses.get(k)).get("CountRefZero").toString();
             	boolean isref = (Boolean)((Map)handler.activity.selectedHouses.get(k)).get("IsRealRef");
             	if (isref) {
     				hasRealRef = 1;
     				break;
     			}
             }
             System.out.println("遍历------------->"+hasRealRef);
             if (hasRealRef > 0) {
 				//有实时刷新
             	 handler.activity.bottomBar.setVisibility(View.VISIBLE);
             	 handler.activity.refreshLayout.setVisibility(View.VISIBLE);
             	 handler.activity.refreshBtn.setVisibility(View.GONE);
             	 handler.activity.realRefreshBtn.setVisibility(View.VISIBLE);
 			}else {
 				//没有实时刷新
 				handler.activity.bottomBar.setVisibility(View.VISIBLE);
 				handler.activity.refreshLayout.setVisibility(View.VISIBLE);
 				handler.activity.refreshBtn.setVisibility(View.VISIBLE);
 				handler.activity.realRefreshBtn.setVisibility(View.GONE);
 			}
         	 //刷新按钮可见
       	 handler.activity.selectedCountTxt.setText("["+handler.activity.selectedHouses.size()+"]");
           for(Object selected:handler.activity.selectedHouses){
           	Map house = (Map)selected;
           	Integer houseId = Integer.parseInt(house.get("HouseId").toString());
           	handler.activity.selectedHouseIds.put(houseId);
           }
           System.out.println("del......."+String.valueOf(handler.activity.selectedHouseIds));
        	 handler.activity.houseAdapter.notifyDataSetChanged();
        	 // After a full deselect, the bottom bar stays visible but the refresh layout is
        	 // hidden.
        	 if (handler.activity.selectedHouses.size() == 0) {
               	handler.activity.bottomBar.setVisibility(View.VISIBLE);
               	handler.activity.refreshLayout.setVisibility(View.GONE);
   			}
           handler.activity.onlineSelectAllImg.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
           handler.activity.isAllSelected = false;
        }
    }

    final HouseListHandler handler;

    SelectAllListener(HouseListHandler houselisthandler)
    {
        super();
        handler = houselisthandler;
    }
}
