// Stand-in for SponsorPay's SDK start: it records the user that the offer wall is opened for.
package com.sponsorpay.sdk.android;

import android.content.Context;
import android.util.Log;

public class SponsorPay {

	private static String userId;

	public static String start(String appId, String userId, String securityToken, Context context) {
		Log.i("SponsorPay", "start(" + appId + ", " + userId + ")");
		SponsorPay.userId = userId;
		return appId + ":" + userId;
	}

	public static String getUserId() {
		return userId;
	}
}
