// Stand-in for the Play Store's billing service. It keeps the items owned, and its buy screen
// always answers unpaid, so nothing here ever becomes owned.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBillingService extends IInAppBillingService.Stub {

	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String BUY_ACTION = "com.android.vending.billing.PURCHASE";
	private static final String TAG = "PlayStoreBilling";

	private final Context context;
	/** Each owned item's purchase data (JSON with productId and purchaseToken), to its signature. */
	protected final Map<String, String> owned = new LinkedHashMap<String, String>();

	public PlayStoreBillingService(Context context) {
		this.context = context;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Log.i(TAG, "getBuyIntent(" + apiVersion + ", " + packageName + ", " + sku + ", " + type + ")");
		Bundle answer = new Bundle();
		if (sku == null || sku.trim().isEmpty()) {
			answer.putInt("RESPONSE_CODE", 4);
		} else if (find("productId", sku) != null) {
			answer.putInt("RESPONSE_CODE", 7);
		} else {
			Intent screen = new Intent(BUY_ACTION).setPackage("com.android.vending")
					.putExtra("ITEM_ID", sku).putExtra("ITEM_TYPE", type);
			answer.putInt("RESPONSE_CODE", 0);
			answer.putParcelable("BUY_INTENT",
					PendingIntent.getActivity(context, 0, screen,
							PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		return answer;
	}

	/** The buy screen: fills in its answer and returns its result code. Nobody pays here. */
	public int answerBuyScreen(Intent screen, Intent answer) {
		Log.i(TAG, "buy screen for " + screen.getStringExtra("ITEM_ID")
				+ ": not paid, RESULT_CANCELED with RESPONSE_CODE 1");
		answer.putExtra("RESPONSE_CODE", 1);
		return Activity.RESULT_CANCELED;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		Log.i(TAG, "getPurchases(" + apiVersion + ", " + packageName + ", " + type + ")");
		ArrayList<String> items = new ArrayList<String>();
		for (String purchaseData : owned.keySet()) {
			items.add(field(purchaseData, "productId"));
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.keySet()));
		answer.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<String>(owned.values()));
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		Log.i(TAG, "consumePurchase(" + apiVersion + ", " + packageName + ", " + purchaseToken + ")");
		String purchaseData = find("purchaseToken", purchaseToken);
		if (purchaseData == null) {
			return 8;
		}
		owned.remove(purchaseData);
		return 0;
	}

	private String find(String name, String value) {
		for (String purchaseData : owned.keySet()) {
			if (value.equals(field(purchaseData, name))) {
				return purchaseData;
			}
		}
		return null;
	}

	private static String field(String purchaseData, String name) {
		try {
			return new JSONObject(purchaseData).getString(name);
		} catch (JSONException e) {
			return null;
		}
	}
}
