// Stand-in for AdColony's SDK: it keeps the reward listeners; reportV4VCResult is the ad service
// reporting a watched video, and it tells every listener.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {

	private static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity activity, String clientOptions, String appId,
			String... zoneIds) {
		Log.i("AdColony", "configure(" + clientOptions + ", " + appId + ", " + Arrays.toString(zoneIds) + ")");
		listeners.clear();
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		Log.i("AdColony", "addV4VCListener(" + listener + ")");
		listeners.add(listener);
	}

	public static void reportV4VCResult(boolean success, String currencyName, int amount) {
		Log.i("AdColony", "reportV4VCResult(" + success + ", " + currencyName + ", " + amount + ")");
		for (AdColonyV4VCListener listener : listeners) {
			listener.onV4VCResult(success, currencyName, amount);
		}
	}
}
