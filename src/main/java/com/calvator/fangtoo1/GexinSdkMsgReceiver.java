/*
 * Handles broadcasts from the Getui push SDK. A payload message is routed to the screen that is in
 * front; a client-id message is saved and the "seller" tag is set. Payload JSON is accepted only
 * when its user id and app type match the signed-in customer of this app. It is then sent as a
 * local broadcast to the first foreground screen among home, dialog list and message screen. If
 * none of them is in front and the whole app is in the background, a status-bar notification is
 * shown instead. The application singleton supplies the customer id, the cache, the activity
 * manager and the notification manager.
 */
package com.calvator.fangtoo1;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.calvator.fangtoo1.activity.DialogListActivity;
import com.calvator.fangtoo1.activity.HomeActivity;
import com.calvator.fangtoo1.activity.MessageAddActivity;
import com.calvator.fangtoo1.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
	public static final String TAG = "com.calvator.fangtoo.GexinSdkMsgReceiver";
	
	private KplusApplication mApplication;

	public GexinSdkMsgReceiver() {
		mApplication = KplusApplication.getInstance();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Taken again here: the receiver may have been made before the application's onCreate.
	    mApplication = KplusApplication.getInstance();
	    Bundle bundle = intent.getExtras();
	    
	    Log.d(TAG, "onReceive() action=" + bundle.getInt("action"));
	    // The action code picks the case: 10001 carries a byte payload and 10002 carries the
	    // client id.
	    switch (bundle.getInt("action")) {
			case 10001:
			// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decodes with the platform's default charset.
					String data = new String(payload);
					processCustomMessage(context, data);
				}
				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				Log.d(TAG, "Got ClientId:" + cid);
				
				String localCid = mApplication.getClientId();
				// The id is written to the cache and the field only when it differs from the
				// stored one. This avoids a database write on every callback.
				if(!cid.equals(localCid)){
					mApplication.dbCache.putValue(Constants.DB_KEY_CLIENTID, cid);
					mApplication.setClientId(cid); 
				}
				
				//为用户身份设置Tag,根据不同的tag推送消息
				Tag tags[] = new Tag[1];
	            Tag tag = new Tag();
	            tag.setName("seller");
	            tags[0] = tag;
	            // The tag is set again on every client-id callback, whether or not the id changed.
	            PushManager.getInstance().setTag(context, tags);
				
				break;
			default:
				break;
	    }
	}
	
	private void processCustomMessage(Context context, String data){
		if(!StringUtils.isEmpty(data)){
			try {
				JSONObject extraJson = new JSONObject(data);
				if(extraJson != null && extraJson.length() > 0){
					// Both checks must pass. A push for another user, or for another app type than
					// APP_TYPE_ME (3), is only logged.
					if(extraJson.getLong("UserId") == mApplication.getCustId() && extraJson.getInt("UserAppType") == Constants.APP_TYPE_ME){
						// Screens are checked in a fixed order. Home wins if it is in front;
						// otherwise the dialog list; otherwise the message screen. The DialogId
						// and MessageId keys are read only on the paths that need them, so a
						// payload without them still works when an earlier screen handles it.
						if(HomeActivity.isForeground){
							Intent intent = new Intent(Constants.HOME_RECEIVED_ACTION);
							context.sendBroadcast(intent);
						} else {
							long dialogId = extraJson.getLong("DialogId");
							if(DialogListActivity.isForeground){
								Intent intent = new Intent(Constants.DIALOG_RECEIVED_ACTION);
								intent.putExtra(Constants.MessageAddActivity_Intent_dialogId, dialogId);
								context.sendBroadcast(intent);
							} else {
								long messageId = extraJson.getLong("MessageId");
								if(MessageAddActivity.isForeground){
									Intent intent = new Intent(Constants.MESSAGE_RECEIVED_ACTION);
									intent.putExtra(Constants.MessageAddActivity_Intent_dialogId, dialogId);
									intent.putExtra("messageId", messageId);
									context.sendBroadcast(intent);
								} else if(!isAppOnForeground()) {
									Log.d(TAG, "isAppOnForeground:在后台运行");
									showNotification();
								}
							}
						}
					} else {
						Log.d(TAG, "推送消息不是当前用户的:" + data);
					}
				}
			} catch (JSONException e) {
				// A malformed payload or a missing key ends processing here with nothing shown.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 判断应用程序是否运行在前台（true or false）
	 */
	private boolean isAppOnForeground() {
		Log.d("processName", mApplication.packageName);
	  // getRunningTasks reports only the app's own tasks since API 21, so the app's process
	  // importance tells whether it is in front.
	  List<ActivityManager.RunningAppProcessInfo> processes = mApplication.activityManager.getRunningAppProcesses();
	  if (processes == null) return false;
	  for (ActivityManager.RunningAppProcessInfo process : processes) {
		  if (process.processName.equals(mApplication.packageName)) {
			  return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		  }
	  }
	  // No process with this package name was listed, so the app is treated as not in front.
	  return false;
	}
	
	/**
     * back到后台之后，消息到达后弹出通知消息栏
     */
    private void showNotification() {
        // 1.创建一个通知
        Notification notification = new Notification(R.drawable.icon, "房途网",
                System.currentTimeMillis());
        // 3.设置通知为点击后自动消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Flags and defaults are gathered on this first Notification and then copied onto the one
        // built by the builder below.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // 4.设置通知的“默认”属性（重要）
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        // 2.创建点击通知栏的通知时的响应意图
        CharSequence title = "房途网有新的消息";
        Intent intent = new Intent(mApplication, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent slot each time and
        // updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mApplication, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 5.通知与通知栏绑定
        Notification built = new Notification.Builder(mApplication)
                .setSmallIcon(R.drawable.icon)
                .setTicker("房途网")
                .setWhen(notification.when)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .build();
        built.flags |= notification.flags;
        built.defaults |= notification.defaults;
        // Notifying with id 0 every time means a new message replaces the previous notification
        // instead of stacking another one.
        notification = built;
        // 6.向通知栏发出通知
        mApplication.notificationManager.notify(0, notification);
    }

}
