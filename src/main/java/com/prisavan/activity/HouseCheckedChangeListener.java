/*
 * Keeps the activity's online-selection state in step with one row's checkbox. On each change it
 * records the row's checked flag by position in checkedOnline, then adds the row's map to
 * onlineList or removes it. It rebuilds selectedOnline from scratch as the integer HouseIds of
 * onlineList. It then picks the toolbar buttons: if any selected row has IsRealRef true, the
 * cancel-subref button replaces the refresh button. Finally it updates the count label, the
 * select-all icon and selectionMode by comparing the selection size with houseList's size.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * HouseListAdapter3.getView creates one of these per row, passing that row's position and the same
 * map object it read from houseList. onlineList.remove matches maps by equals, so any map with
 * identical entries would also match.
 */
class HouseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   final HouseListAdapter3 adapter;
   /**
    * Key into checkedOnline; getView reads the same key to restore the checkbox when the row view
    * is reused.
    */
   final int                position;
   final Map                houseData;

   HouseCheckedChangeListener(HouseListAdapter3 listAdapter, int position, Map map) {
      this.adapter = listAdapter;
      this.position = position;
      this.houseData = map;
   }

   @Override
   public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
      int countRefZero = 0;
      // The array is replaced before either branch runs, so it is rebuilt only from the current
      // onlineList and never appended to an earlier array.
      this.adapter.handler.activity.selectedOnline = new JSONArray();
      if (paramBoolean) {
         this.adapter.handler.activity.unusedMap = new HashMap();
         this.adapter.handler.activity.checkedOnline.put(Integer.valueOf(this.position),
               Boolean.valueOf(true));
         this.adapter.handler.activity.onlineList.add(this.houseData);
         // Stops at the first selected row whose IsRealRef is true, and countRefZero then acts as
         // a 0/1 flag. Every map in onlineList must hold a non-null CountRefZero and a Boolean
         // IsRealRef, or the reads below throw.
         for (int i = 0; i < this.adapter.handler.activity.onlineList.size(); i++) {
            String countRefZeroStr = ((Map) this.adapter.handler.activity.onlineList.get(i))
                  .get("CountRefZero").toString();
            boolean isAutoRef = ((Boolean) ((Map) this.adapter.handler.activity.onlineList.get(i))
                  .get("IsRealRef")).booleanValue();
            if (isAutoRef) {
               countRefZero = 1;
               break;
            }
         }
         System.out.println("遍历------------->" + countRefZero);
         // Example: selected rows with IsRealRef false, false, true give countRefZero 1, so
         // refresh is hidden and cancel-subref is shown. toolsLayout and onlineToolbar are shown
         // either way.
         if (countRefZero > 0) {
            this.adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.yRefreshButton.setVisibility(View.GONE);
            this.adapter.handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
         }
         else {
            this.adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.cancelSubButton.setVisibility(View.GONE);
         }
         // Shows the selection size in brackets, e.g. "[3]" for three checked rows.
         this.adapter.handler.activity.onlineCheckCount.setText("[" + this.adapter.handler.activity.onlineList.size() + "]");
         Iterator localIterator2 = this.adapter.handler.activity.onlineList.iterator();
         while (localIterator2.hasNext()) {
            Map localMap1 = (Map) localIterator2.next();
            // HouseId must parse as an int. A non-numeric id throws NumberFormatException and
            // leaves selectedOnline only partly filled.
            int j = Integer.parseInt(localMap1.get("HouseId").toString());
            this.adapter.handler.activity.selectedOnline.put(j);
         }
         // Once the selection count reaches houseList's size, the select-all icon shows checked
         // and selectionMode becomes true. Example: 10 of 10 loaded rows gives checked; 9 of 10
         // gives unchecked and false.
         if (this.adapter.handler.activity.selectedOnline.length() >= this.adapter.handler.activity.houseList
               .size()) {
            this.adapter.handler.activity.onlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources()
                  .getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.adapter.handler.activity.selectionMode = true;
         }
         else {
            this.adapter.handler.activity.onlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources()
                  .getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.adapter.handler.activity.selectionMode = false;
         }
      }
      else {
         // Unchecking stores false rather than removing the key. getView finds the position either
         // way and shows the box unchecked.
         this.adapter.handler.activity.checkedOnline.put(Integer.valueOf(this.position),
               Boolean.valueOf(false));
         // Removes only the first map equal to this row's map.
         this.adapter.handler.activity.onlineList.remove(this.houseData);
         // On uncheck, as on check, any remaining row with IsRealRef shows cancel-subref.
         for (int i = 0; i < this.adapter.handler.activity.onlineList.size(); i++) {
            if (((Boolean) ((Map) this.adapter.handler.activity.onlineList.get(i))
                  .get("IsRealRef")).booleanValue()) {
               countRefZero = 1;
               break;
            }
         }
         System.out.println("遍历------------->" + countRefZero);
         if (countRefZero > 0) {
            this.adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.yRefreshButton.setVisibility(View.GONE);
            this.adapter.handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
         }
         else {
            this.adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.cancelSubButton.setVisibility(View.GONE);
         }
         this.adapter.handler.activity.onlineCheckCount.setText("[" + this.adapter.handler.activity.onlineList.size() + "]");
         Iterator localIterator1 = this.adapter.handler.activity.onlineList.iterator();
         while (localIterator1.hasNext()) {
            Map localMap2 = (Map) localIterator1.next();
            int k = Integer.parseInt(localMap2.get("HouseId").toString());
            this.adapter.handler.activity.selectedOnline.put(k);
            System.out
                  .println("del......." + this.adapter.handler.activity.selectedOnline);
         }
         // With nothing left selected, both toolbars are hidden again, overriding the VISIBLE
         // values set just above.
         int m = this.adapter.handler.activity.onlineList.size();
         if (m == 0) {
            this.adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
            this.adapter.handler.activity.onlineToolbar.setVisibility(View.GONE);
         }

         // Same select-all check as when checking, now using the smaller selection; e.g. dropping
         // from 10 of 10 to 9 of 10 turns the icon back to unchecked.
         if (this.adapter.handler.activity.selectedOnline.length() >= this.adapter.handler.activity.houseList
               .size()) {
            this.adapter.handler.activity.onlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources()
                  .getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.adapter.handler.activity.selectionMode = true;
         }
         else {
            this.adapter.handler.activity.onlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources()
                  .getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.adapter.handler.activity.selectionMode = false;
         }
      }
   }
}
