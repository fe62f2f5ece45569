/*
 * Holds app-wide constants in one abstract class that is never instantiated. They cover charsets,
 * sign methods, house and app types, contact-state flags, dialog and message types, cache keys,
 * intent extra names and broadcast actions. It also provides the broker-level lookup from a score
 * and the enum of home-screen tabs. Other classes read these values directly, for example the push
 * receiver and the application class.
 */
package com.calvator.fangtoo1;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public abstract class Constants {
	public static final String TAG = "com.calvator.fangtoo.Constants";
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_GBK = "GBK";
    public static final String FORMAT_XML = "xml";
    public static final String FORMAT_JSON = "json";
    public static final String SIGN_METHOD_MD5 = "md5";
    public static final String SIGN_METHOD_HMAC = "hmac";
    public static final int HOUSE_TYPE_TRADE = 1;
    public static final int HOUSE_TYPE_LEASE = 2;
    public static final int APP_TYPE_FangtooBuyer = 2;
    public static final int APP_TYPE_ME = 3;

	/**
	 * The contact states are single bits, 1, 2, 4 and 8, so several can be combined in one int.
	 */
	public static final int ContactState_UnRead = 1;
	public static final int ContactState_ReadedByMe = 2;
	public static final int ContactState_Sent = 4;
	public static final int ContactState_ReadedByOther = 8;
	/**
	 * Equals 1|2|4|8, which is every contact-state bit set at once.
	 */
	public static final int ContactState_All = 15;
	public static final int MESSAGE__TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_VOICE = 2;

	public static final int DIALOG_TYPE_Unknown = 0;
    public static final int DIALOG_TYPE_Chat = 1;
    public static final int DIALOG_TYPE_ConsultingTrade = 2;
    public static final int DIALOG_TYPE_ConsultingLease = 3;
    public static final int DIALOG_TYPE_TradeReq = 4;
    public static final int DIALOG_TYPE_LeaseReq = 5;
    public static final int DIALOG_TYPE_CustomPush = 6;
    public static final int DIALOG_TYPE_SystemPush = 7;

    
    public static final int MSG_SUCCESS = 0;//成功消息
    public static final int MSG_FAILURE = 1;//失败消息

    /**
     * Groups thousands with commas and keeps at most two decimals, so 1234567.891 formats as
     * "1,234,567.89".
     */
    public static final DecimalFormat DEFAULT_DECIMAL_FORMAT = new DecimalFormat("#,###.##");
    
    /**
     * These are the keys under which values are stored in DBCache and read back lazily by the
     * application's getters.
     */
    public static final String DB_KEY_CITY = "city";
    public static final String DB_KEY_CUSTACCOUNT = "custaccount";
    public static final String DB_KEY_TOKEN = "token";
    public static final String DB_KEY_CUSTID = "custid";
    public static final String DB_KEY_CLIENTID = "clientId";

	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String EncryptKey = "YOUR_ENCRYPT_KEY";
	
    public static final String DIALOG_TAGField_MYTITLE = "MyTitle";
    public static final String DIALOG_TAGField_OTHERTITLE = "OtherTitle";
    public static final String DIALOG_TAGField_MYCONTENT = "MyContent";
    public static final String DIALOG_TAGField_OTHERCONTENT = "OtherContent";
	
	/**
	 * Extra names used on intents for the message screen. The dialogId key is also reused by the
	 * push receiver's broadcasts.
	 */
	public static final String MessageAddActivity_Intent_toId = "toId";
	public static final String MessageAddActivity_Intent_toAppType = "toAppType";
	public static final String MessageAddActivity_Intent_typeFilter = "typeFilter";
	public static final String MessageAddActivity_Intent_house = "house";
	public static final String MessageAddActivity_Intent_typeKey = "typeKey";
	public static final String MessageAddActivity_Intent_otherTitle = "otherTitle";
	public static final String MessageAddActivity_Intent_otherHeader = "otherHeader";
	public static final String MessageAddActivity_Intent_myTitle = "myTitle";
	public static final String MessageAddActivity_Intent_otherContent = "otherContent";
	public static final String MessageAddActivity_Intent_myContent = "myContent";
	public static final String MessageAddActivity_Intent_dialogId = "dialogId";
	
	/**
	 * Uses the same pattern that DATE_TIME_FORMAT holds as a string. The two must be changed
	 * together.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIMEZONE = "GMT+8";
	
	/**
	 * Action strings for the in-app broadcasts the push receiver sends to whichever screen is in
	 * front.
	 */
	public static final String HOME_RECEIVED_ACTION = "com.calvator.fangtoo1.HOME_RECEIVED_ACTION";
    public static final String DIALOG_RECEIVED_ACTION = "com.calvator.fangtoo1.DIALOG_RECEIVED_ACTION";
    public static final String MESSAGE_RECEIVED_ACTION = "com.calvator.fangtoo1.MESSAGE_RECEIVED_ACTION";
	
	/**
	 * Walks ascending upper bounds and returns the first level whose bound is not below the score.
	 * For example, 5000 gives 2, 4000 gives 1, and any score of 4000 or less, including a negative
	 * one, gives 1. A score above 350000 matches no branch and keeps the starting value of 15.
	 */
	public static int getBrokerLevel(int scores){
		int broke_level = 15;
		if(scores <= 4000){
			broke_level = 1;
		} else if(scores <= 6000){
			broke_level = 2;
		} else if(scores <= 8000){
			broke_level = 3;
		} else if(scores <= 12000){
			broke_level = 4;
		} else if(scores <= 16000){
			broke_level = 5;
		} else if(scores <= 22000){
			broke_level = 6;
		} else if(scores <= 28000){
			broke_level = 7;
		} else if(scores <= 36000){
			broke_level = 8;
		} else if(scores <= 50000){
			broke_level = 9;
		} else if(scores <= 80000){
			broke_level = 10;
		} else if(scores <= 110000){
			broke_level = 11;
		} else if(scores <= 150000){
			broke_level = 12;
		} else if(scores <= 200000){
			broke_level = 13;
		} else if(scores <= 260000){
			broke_level = 14;
		} else if(scores <= 350000){
			broke_level = 15;
		}
		return broke_level;
	}
	
	/**
	 * Each home tab has a drawable id, a display label and an item id from 1 to 4.
	 */
	public enum HomeIcon{
		secondhand(R.drawable.home_trade,"二手房",1), renting(R.drawable.home_lease,"租房",2),
		message(R.drawable.home_message,"消息",3),
		my(R.drawable.home_my,"我的房途",4);
		
		int icon;
		String name;
		int itemId;
		
		private HomeIcon(int icon, String name, int itemId) {
			this.icon = icon;
			this.name = name;
			this.itemId = itemId;
		}

		public int getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}
		
		public int getItemId() {
			return itemId;
		}
	}
}
