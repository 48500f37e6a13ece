// Stand-in for Flurry's analytics and ads: a session that is opened and closed, and a placeholder
// ad that is available while a session is open and ads were initialised.
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FlurryAgent {

	private static final String TAG = "Flurry";
	private static boolean sessionOpen;
	private static boolean adsInitialized;

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession(" + apiKey + ")");
		sessionOpen = true;
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession()");
		sessionOpen = false;
		adsInitialized = false;
	}

	public static void initializeAds(Context context) {
		Log.i(TAG, "initializeAds()");
		adsInitialized = true;
	}

	public static boolean isAdAvailable(Context context, String adSpace, FlurryAdSize size,
			long timeout) {
		Log.i(TAG, "isAdAvailable(" + adSpace + ", " + size + ", " + timeout + ")");
		return sessionOpen && adsInitialized;
	}

	public static boolean getAd(Context context, String adSpace, ViewGroup layout,
			FlurryAdSize size, long timeout) {
		Log.i(TAG, "getAd(" + adSpace + ", " + size + ", " + timeout + ")");
		View ad = new View(context);
		ad.setBackgroundColor(0xFF2E7D32);
		layout.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return true;
	}
}
