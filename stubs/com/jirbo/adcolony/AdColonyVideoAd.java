// Stand-in for an AdColony video ad in a zone: offering it is only logged.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {

	private final String zoneId;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public void offerV4VC(Object listener, boolean showPopup) {
		Log.i("AdColony", "offerV4VC(" + zoneId + ", " + listener + ", " + showPopup + ")");
	}
}
