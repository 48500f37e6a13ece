// Stand-in for SponsorPay's publisher: the Intent of its offer-wall screen, for the started user.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.sdk.android.SponsorPay;

public class SponsorPayPublisher {

	public static final String OFFER_WALL_ACTIVITY =
			"com.sponsorpay.sdk.android.publisher.OfferWallActivity";

	public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen) {
		Log.i("SponsorPay", "getIntentForOfferWallActivity(" + shouldStayOpen + ")");
		return new Intent().setClassName(context, OFFER_WALL_ACTIVITY)
				.putExtra("EXTRA_USERID_KEY", SponsorPay.getUserId())
				.putExtra("EXTRA_SHOULD_STAY_OPEN", shouldStayOpen);
	}
}
