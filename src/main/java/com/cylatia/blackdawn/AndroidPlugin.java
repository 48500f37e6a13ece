/*
 * Wraps an Android Context to read device identifiers: the Wi-Fi MAC address, the telephony device
 * ID and the secure Android ID. Each lookup logs its value through ShowLog and then returns it.
 * The constructor must run first, because every lookup goes through the stored context. The log
 * tag is static and shared by all instances, so the most recently constructed instance sets it for
 * every other one. Two nested interfaces declare purchase, store and ad entry points without
 * bodies.
 */
package com.cylatia.blackdawn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AndroidPlugin {


	/**
	 * Static, so each new instance overwrites the tag that every instance logs under.
	 */
	private static String TAG = "";
	Context context;
	public boolean isShowTag = false;
	public AndroidPlugin(Context act,String tag,boolean isTag){
		
		TAG = tag;
		context = act;
		isShowTag = isTag;
	}

	
	public  void FreyrAndroidPluginInit(){
		
		
	}
	
	public  String GetMacAddress(){
		// Uses the connection info of the current Wi-Fi session and reads its MAC address twice:
		// once for the log and once for the return value.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
		WifiInfo info = wifi.getConnectionInfo();
		ShowLog("GetUdid = " + info.getMacAddress());

		 return info.getMacAddress();
		
	}


	interface FreyrMethod{
	
		public void CallPurchaseProduct(String strProductId);
		public int GetPurchaseStatus();
		public void GetRestorePurchse();
		public String ShowFreyrGames(String strId);
		public String GetMacAddress();
		public String GetAndroidId();
		public String GetLanguage();
		
	}
	
	interface FreyrAdsMethod{
		
		public void CallChartboostAds();
		public void CallFlurryAds();
		public void CallSponsorPayOfferWall();
		public void CallTapjoyOfferWall();
		public void GetTapJoyPoints();
		public void CallAdcolonyVideo();

		
	}


	public String getImieStatus() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imie = tm.getDeviceId();
		ShowLog("IMIE : " + imie);
		return imie; 
		}
	
	public String getAndroidId() {
		String androidid =  Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID); 

		ShowLog("ANDROID : " + androidid);
		return androidid; 
		}
	
	public void ShowLog(String str){
		// Logs at verbose level only while isShowTag is true; it is set at construction and can be
		// changed later because it is public.
		if(isShowTag){
		Log.v(TAG, str);
		}
	}

}
