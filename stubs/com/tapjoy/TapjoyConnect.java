// Stand-in for Tapjoy: one connected instance with a points balance. The offer wall itself is the
// service's screen and is only logged; creditPoints is the offer-wall service crediting points.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	private static final String TAG = "Tapjoy";
	private static final String CURRENCY = "points";
	private static TapjoyConnect instance;

	private int balance;
	private int unreported;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i(TAG, "requestTapjoyConnect(" + appId + ")");
		// Each call replaces the instance, zeroing the balance; real Tapjoy keeps balances on its
		// server.
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		Log.i(TAG, "setEarnedPointsNotifier(" + notifier + ")");
		earnedPointsNotifier = notifier;
	}

	public void showOffers() {
		Log.i(TAG, "showOffers()");
	}

	public void creditPoints(int points) {
		Log.i(TAG, "creditPoints(" + points + ")");
		balance += points;
		unreported += points;
	}

	/**
	 * Answers synchronously here; real Tapjoy calls back after a server request.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		Log.i(TAG, "getTapPoints(): balance " + balance);
		if (unreported > 0 && earnedPointsNotifier != null) {
			int earned = unreported;
			unreported = 0;
			earnedPointsNotifier.earnedTapPoints(earned);
		}
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		Log.i(TAG, "spendTapPoints(" + amount + ")");
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("balance " + balance + " is short of " + amount);
			return;
		}
		balance -= amount;
		notifier.getSpendPointsResponse(CURRENCY, balance);
	}
}
