/*
 * Holds the process-wide state that screens and the push receiver share through a static
 * singleton. onCreate sets the singleton and builds the caches, the image loader, the HTTP client
 * and the system services. Code that calls getInstance earlier gets null. Customer and session
 * values are read from DBCache on first use when the field is empty, and setters change only
 * memory. The encryption key bytes are derived once from the MD5 of the configured key and then
 * cached.
 */
package com.calvator.fangtoo1;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calvator.fangtoo1.comm.AsyncImageLoader;
import com.calvator.fangtoo1.comm.DBCache;
import com.calvator.fangtoo1.comm.FileCache;
import com.calvator.fangtoo1.model.PanelCity;
import com.calvator.fangtoo1.util.Md5Util;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KplusApplication extends Application {
	
	public final static String TAG = "com.calvator.fangtoo1.KplusApplication";
	
	private List<PanelCity> cities;
	public AsyncImageLoader imageLoader;
	public Client client;
	public ActivityManager activityManager;
	public String packageName;
	public DBCache dbCache;
	public NotificationManager notificationManager;
	public FileCache fileCache;
	private String cityDomain = "hangzhou";
	private String cityName;
	private long custId;
	private String custName;
	private String token;
	private String custAccount;
	private String clientId;
	private byte[] encryptKeyBarray;
	private static KplusApplication instance;
	/**
	 * Static and created with the class, so the image cache is shared with the AsyncImageLoader
	 * built in onCreate and outlives any one screen.
	 */
	public static final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private int unreadNum;
	
	public String getCityDomain() {
		// The field starts as "hangzhou", so the cache is read here only after the field has been
		// set to null.
		if(cityDomain == null) cityDomain = dbCache.getValue("city");
		return cityDomain;
	}

	public void setCityDomain(String cityDomain) {
		this.cityDomain = cityDomain;
	}
	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<PanelCity> getCities() {
		return cities;
	}

	public void setCities(List<PanelCity> cities) {
		this.cities = cities;
	}
	
	public static KplusApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned before the caches are built, so getInstance returns a non-null object from here
		// on.
		instance = this;
		dbCache = new DBCache(this);
		fileCache = new FileCache(this);
		imageLoader = new AsyncImageLoader(imageCache, fileCache);
		client = new Client();
		
		
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		packageName = getPackageName();
	}

	public long getCustId() {
		// Reloads from the cache while the id is 0 or less. A missing or unparsable value leaves
		// it at 0, so the lookup is tried again on the next call.
		if(custId <= 0){
			String custid = dbCache.getValue(Constants.DB_KEY_CUSTID);
			if(custid != null){
				try{
					custId = Long.parseLong(custid);
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return custId;
	}

	public void setCustId(long custId) {
		this.custId = custId;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustAccount() {
		if(custAccount == null) custAccount = dbCache.getValue(Constants.DB_KEY_CUSTACCOUNT);
		return custAccount;
	}

	public void setCustAccount(String custAccount) {
		this.custAccount = custAccount;
	}

	public String getToken() {
		if(token == null) token = dbCache.getValue(Constants.DB_KEY_TOKEN);
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClientId() {
		if(clientId == null) clientId = dbCache.getValue(Constants.DB_KEY_CLIENTID);
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public byte[] getEncryptKeyBarray() {
		if(encryptKeyBarray == null){
			byte[] md5KeyBarray = Md5Util.getMD5Str(Constants.EncryptKey);
			// If the digest is not 16 bytes, the field stays null. Null is returned, and the
			// derivation is tried again on the next call.
			if(md5KeyBarray.length == 16){
				// 24-byte key: the 16-byte MD5 digest followed by its first 8 bytes
				byte[] kbt = new byte[md5KeyBarray.length + 8];
				System.arraycopy(md5KeyBarray, 0, kbt, 0, md5KeyBarray.length);
				System.arraycopy(md5KeyBarray, 0, kbt, 16, 8);
				encryptKeyBarray = kbt;
			}
		}
		return encryptKeyBarray;
	}

	public int GetUnReadNum() {
		return this.unreadNum;
	}

	public void SetUnReadNum(int num) {
		this.unreadNum = num;
	}
	
	
}
