/*
 * Receives load results and updates the activity's list screen. A message is acted on only if the
 * requestId this handler was built with still equals activity.loadStartTime, so replies to
 * superseded loads are dropped. what 0 saves the token, appends a page to houseList and builds an
 * adapter chosen by listType. 1 shows the empty view, 2 and 3 show the reload layout, and 4 clears
 * login data and opens the login screen. The adapters and select-all listeners built here receive
 * this handler, which is how they reach the activity.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/**
 * 房源列表加载结果的 handler
 * 重写了handleMessage 方法
 *
 */
class RentalResultHandler extends Handler {

        /**
         * Compared with the activity's typeAll, typeSecond and typeThird to choose the adapter,
         * binder and select-all listener.
         */
        private int listType;
        /**
         * The load start time this handler was created for.
         */
        private long requestId;
        final RentalActivity activity;

        RentalResultHandler(RentalActivity activity, long requestId, int listType) {
            this.activity = activity;
            this.requestId = requestId;
            this.listType = listType;
        }
        
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if(requestId == activity.loadStartTime){
				if (msg.what == 0) {
					// The token and its expiry from the reply are saved before the list is
					// touched.
					String token = msg.getData().getString("token");
					String expiat = msg.getData().getString("expiat");
					activity.tokenPrefs.saveToken(token, expiat, activity);
					activity.listView.onRefreshComplete();
					// pageNo advances on every successful reply, including an empty page.
					activity.pageNo++;
					// A new page adds unchecked rows, so "all selected" is reset: allSelected goes
					// false and all three select-all icons show unchecked.
					activity.allSelected = false;
					activity.onlineCancelChecked.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
					activity.offlineCancelChecked.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
					activity.deleteCancelChecked.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
					// dealStr joins the two values; for example, 3 and 30 give "3/30".
					int notifytime = msg.getData().getInt("expiredate");
					int dealtime = msg.getData().getInt("displaydate");
					String dealStr = notifytime + "/" + dealtime;
					ArrayList temp = msg
							.getData().getParcelableArrayList(
									"houselist");
					// houseList accumulates across pages, and the new adapter below wraps the
					// whole list.
					activity.houseList.addAll(temp);
	                System.out.println(temp);
	                
					// The empty view is shown only when no page has filled houseList.
					if(activity.houseList.size() ==0){
						activity.loadingView.setVisibility(View.GONE);
						activity.listViewRefreshable.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.VISIBLE);
					}
					else{
						activity.loadingView.setVisibility(View.GONE);
						activity.reloadLayout.setVisibility(View.GONE);
						// Each type gets a new adapter over the same houseList, with its own row
						// layout and image binder, and a select-all listener on its own icon.
						if(listType == activity.typeAll){
						activity.adapter = new HouseListAdapter2(RentalResultHandler.this,
								activity, activity.houseList,
								R.layout.filter_result_list_item, new String[] {
									"HouseCommend", "RoomCount", "BldgArea",
										"RefPrice", "ShowCreateTime", "RefTime",
										"ExpiDisplay", "ViewCount" }, new int[] {
										R.id.filterResult_listItem_titleTxt,
										R.id.filterResult_listItem_roomCount,
										R.id.filterResult_listItem_areaTxt,
										R.id.filterResult_listItem_saleprice,
										R.id.tv_createtime,
										R.id.filterResult_listItem_timeTxt,
										R.id.filterResult_listItem_validTime,
										R.id.filterResult_listItem_accessNum});

						activity.adapter.setViewBinder(new ImageViewBinder2(RentalResultHandler.this));
						activity.listViewRefreshable.setAdapter(activity.adapter);
						activity.listViewRefreshable.setSelection(activity.listViewRefreshable.getCount() - 21);
						activity.onlineCancelChecked.setOnClickListener(new SelectAllClickListener(RentalResultHandler.this));
						
						}else if(listType == activity.typeSecond){
							activity.adapter = new OnlineHouseAdapter(RentalResultHandler.this,
									activity, activity.houseList,
									R.layout.filter_result_list_item_offline, new String[] {
											"HouseCommend", "RoomCount", "BldgArea",
											"RefPrice", "ShowCreateTime", "RefTime",  
											"ExpiDisplay", "ViewCount"}, new int[] {
											R.id.filterResult_listItem_titleTxt,
											R.id.filterResult_listItem_roomCount,
											R.id.filterResult_listItem_areaTxt,
											R.id.filterResult_listItem_saleprice,
											R.id.tv_createtime,
											R.id.filterResult_listItem_timeTxt,
											R.id.filterResult_listItem_validTime,
											R.id.filterResult_listItem_accessNum });
							

							activity.adapter.setViewBinder(new OnlineBitmapBinder(RentalResultHandler.this));
							activity.listViewRefreshable.setAdapter(activity.adapter);
							activity.listViewRefreshable.setSelection(activity.listViewRefreshable.getCount() - 21);
							activity.offlineCancelChecked.setOnClickListener(new OnlineSelectAllListener(RentalResultHandler.this));
						}else if(listType == activity.typeThird){
							activity.adapter = new OfflineHouseAdapter(RentalResultHandler.this,
									activity, activity.houseList,
									R.layout.filter_result_list_item_delete, new String[] {
											"HouseCommend", "RoomCount", "BldgArea",
											"RefPrice", "ShowCreateTime", "RefTime",  
											"ExpiDisplay", "ViewCount" }, new int[] {
											R.id.filterResult_listItem_titleTxt,
											R.id.filterResult_listItem_roomCount,
											R.id.filterResult_listItem_areaTxt,
											R.id.filterResult_listItem_saleprice,
											R.id.tv_createtime,
											R.id.filterResult_listItem_timeTxt,
											R.id.filterResult_listItem_validTime,
											R.id.filterResult_listItem_accessNum });

							activity.adapter.setViewBinder(new OfflineBitmapBinder(RentalResultHandler.this));
							activity.listViewRefreshable.setAdapter(activity.adapter);
							activity.listViewRefreshable.setSelection(activity.listViewRefreshable.getCount() - 21);
							activity.deleteCancelChecked.setOnClickListener(new OfflineSelectAllListener(RentalResultHandler.this));
						}
						


						activity.listViewRefreshable.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					}
				}else if(msg.what == 1){
					activity.listView.onRefreshComplete();
					activity.reloadLayout.setVisibility(View.GONE);
					activity.loadingView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listViewRefreshable.setVisibility(View.GONE);
					
				}else if(msg.what == 2) {
					activity.listView.onRefreshComplete();
					activity.reloadLayout.setVisibility(View.VISIBLE);
					activity.loadingView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.GONE);
					activity.listViewRefreshable.setVisibility(View.GONE);
					
				}else if(msg.what == 4) {
					activity.app.clearLoginInfo();
					if(activity != null && !activity.isFinishing()){
						Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity, LoginActivity.class);
						activity.startActivity(intent);
					}
				}else if(msg.what == 3){
					activity.listView.onRefreshComplete();
					if(!activity.loadingMore) {
						activity.reloadLayout.setVisibility(View.VISIBLE);
						activity.loadingView.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.GONE);
						activity.listViewRefreshable.setVisibility(View.GONE);
					}else {
						activity.reloadLayout.setVisibility(View.GONE);
						activity.loadingView.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.GONE);
						activity.listViewRefreshable.setVisibility(View.VISIBLE);
						if(activity != null && !activity.isFinishing()){
							Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			}

		}
		
	}
