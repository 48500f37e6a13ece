/*
 * Robolectric tests of the in-app purchase flow. The activity asks the bound billing service for a
 * buy intent, answerBuyScreen plays the buy screen, and the answer returns through
 * onActivityResult. The tests then check the purchase status, the validation line sent to the game
 * under the Unity tag, and which items the service still owns. The base PlayStoreBillingService
 * always answers unpaid, while PaidStore always pays and can start out owning items.
 */
package com.cylatia.plugin;

import static com.cylatia.plugin.UnityHostExample.answerBuyScreen;
import static com.cylatia.plugin.UnityHostExample.launch;
import static com.cylatia.plugin.UnityHostExample.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * The tests expect the activity to consume this product after purchase and to keep
	 * NON_CONSUMABLE owned; StartTest also expects CheckIfConsume to be false for NON_CONSUMABLE.
	 */
	static final String CONSUMABLE = "com.ifreyr.bo01.gold100";
	static final String NON_CONSUMABLE = "com.ifreyr.bo01.2xp2d99";

	/** The Play Store stand-in with a buyer who pays; only the tests own items or pay. */
	static class PaidStore extends PlayStoreBillingService {
		/**
		 * Each sku given starts out owned, with purchase data and signature built as a paid
		 * purchase builds them, so the restore and consume tests find these items by productId and
		 * purchaseToken.
		 */
		PaidStore(String... skus) {
			super(RuntimeEnvironment.getApplication());
			for (String sku : skus) {
				owned.put(purchaseData(sku), "signature-" + sku);
			}
		}

		static String purchaseData(String sku) {
			return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}";
		}

		@Override
		public int answerBuyScreen(Intent screen, Intent answer) {
			String sku = screen.getStringExtra("ITEM_ID");
			owned.put(purchaseData(sku), "signature-" + sku);
			answer.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData(sku))
					.putExtra("INAPP_DATA_SIGNATURE", "signature-" + sku);
			return Activity.RESULT_OK;
		}
	}

	/**
	 * Builds the exact line the game should receive. The purchase data goes in as a string value,
	 * so JSONObject escapes its quotes inside the line.
	 */
	private static String validation(String sku) throws Exception {
		return "MithrilRewards.StartIAPValidation(" + new JSONObject()
				.put("purchaseData", PaidStore.purchaseData(sku))
				.put("dataSignature", "signature-" + sku) + ")\n";
	}

	/**
	 * Lists the productIds still owned as ArrayList.toString gives them, for example "[]" or
	 * "[com.ifreyr.bo01.2xp2d99]"; this store ignores the package, type and token arguments.
	 */
	private static String owned(PlayStoreBillingService store) {
		return store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").toString();
	}

	@Test
	public void unpaidPurchaseFailsAndTellsTheGameNothing() {
		PlayStoreBillingService store = new PlayStoreBillingService(RuntimeEnvironment.getApplication());
		GooglePlayActivity activity = launch(store).get();

		activity.CallPurchaseProduct(NON_CONSUMABLE);
		// The status stays in progress until the buy screen answers. The base store answers
		// RESULT_CANCELED with RESPONSE_CODE 1, which must turn the status to failed and send
		// nothing to validate.
		assertEquals(PurchaseStatus.PURCHASE_IN_PROGRESS, activity.GetPurchaseStatus());
		answerBuyScreen(activity, store);

		assertEquals(PurchaseStatus.PURCHASE_FAILED, activity.GetPurchaseStatus());
		assertEquals("", log("Unity"));
	}

	@Test
	public void blankOrOwnedSkuFailsWithoutABuyScreen() {
		GooglePlayActivity activity = launch(new PaidStore(NON_CONSUMABLE)).get();

		// The store answers a blank sku with RESPONSE_CODE 4 and an owned sku with 7, so no buy
		// screen is opened and the status fails at once.
		activity.CallPurchaseProduct("");
		assertEquals(PurchaseStatus.PURCHASE_FAILED, activity.GetPurchaseStatus());
		activity.CallPurchaseProduct(NON_CONSUMABLE);
		assertEquals(PurchaseStatus.PURCHASE_FAILED, activity.GetPurchaseStatus());
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
	}

	@Test
	public void paidPurchaseIsValidatedAndOnlyConsumablesAreConsumed() throws Exception {
		PaidStore store = new PaidStore();
		GooglePlayActivity activity = launch(store).get();

		// Each paid purchase must send its validation line. The consumable is then consumed, so
		// the store owns nothing, while the non-consumable bought next stays owned.
		activity.CallPurchaseProduct(CONSUMABLE);
		answerBuyScreen(activity, store);
		assertEquals(validation(CONSUMABLE), log("Unity"));
		assertEquals("[]", owned(store));

		activity.CallPurchaseProduct(NON_CONSUMABLE);
		answerBuyScreen(activity, store);
		assertEquals(validation(CONSUMABLE) + validation(NON_CONSUMABLE), log("Unity"));
		assertEquals("[" + NON_CONSUMABLE + "]", owned(store));
	}

	@Test
	public void unavailableBillingShowsTheAlertAndFails() {
		// The overriding store answers RESPONSE_CODE 3 to every buy request. The test expects a
		// failed status and an alert, which exists only after the main looper idles.
		GooglePlayActivity activity = launch(new PlayStoreBillingService(RuntimeEnvironment.getApplication()) {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) {
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 3);
				return answer;
			}
		}).get();

		activity.CallPurchaseProduct(CONSUMABLE);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(PurchaseStatus.PURCHASE_FAILED, activity.GetPurchaseStatus());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The Market billing service is not available at this time. You can continue "
				+ "to use this app but you won't be able to make purchases.",
				shadowOf(alert).getMessage().toString());
	}

	@Test
	public void purchaseStatusFollowsTheGamesCalls() {
		GooglePlayActivity activity = launch(new PaidStore()).get();

		// Checks the raw ints: DoPurchase gives 1, FailPurchase 2 and InitPurchase 0, the values
		// of PurchaseStatus's constants.
		activity.DoPurchase();
		assertEquals(1, activity.GetPurchaseStatus());
		activity.FailPurchase();
		assertEquals(2, activity.GetPurchaseStatus());
		activity.InitPurchase();
		assertEquals(0, activity.GetPurchaseStatus());
	}

	@Test
	public void restoreSendsOwnedNonConsumablesOnly() {
		GooglePlayActivity activity = launch(new PaidStore(CONSUMABLE, NON_CONSUMABLE)).get();

		// With both items owned, restore must report only the non-consumable to the game.
		activity.GetRestorePurchse();

		assertEquals("MithrilRewards.RestoreIAPContent(" + NON_CONSUMABLE + ")\n", log("Unity"));
	}

	@Test
	public void checkIapConsumesOwnedConsumablesAndKeepsTheRest() {
		PaidStore store = new PaidStore(CONSUMABLE, NON_CONSUMABLE);
		GooglePlayActivity activity = launch(store).get();

		// The consuming is expected to finish once the main looper idles, leaving only the
		// non-consumable owned.
		activity.CheckIap();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[" + NON_CONSUMABLE + "]", owned(store));
	}
}
