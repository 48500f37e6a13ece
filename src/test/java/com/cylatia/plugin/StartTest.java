/*
 * Checks what launching GooglePlayActivity sets up and what tearing it down undoes. Launch must
 * reset the purchase status and bind billing to the given service. It must also start Tapjoy,
 * AdColony, Flurry and SponsorPay with their configured ids, as logged under each tag. Pausing,
 * stopping and destroying must then end the Flurry session and unbind the billing connection.
 */
package com.cylatia.plugin;

import static com.cylatia.plugin.UnityHostExample.launch;
import static com.cylatia.plugin.UnityHostExample.log;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startConnectsEveryServiceAndStopClosesThem() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// Sets the static status to failed first, so the next assertion proves that launch resets
		// it rather than finding the initial value.
		PurchaseStatus.FailurePurchaseStatus();
		PlayStoreBillingService store = new PlayStoreBillingService(RuntimeEnvironment.getApplication());

		ActivityController<GooglePlayActivity> controller = launch(store);
		GooglePlayActivity activity = controller.get();

		assertEquals(PurchaseStatus.PURCHASE_IN_PROGRESS, PurchaseStatus.getPurchaseStatus());
		assertFalse(activity.CheckIfConsume("com.ifreyr.bo01.2xp2d99"));
		// assertSame shows that the activity kept the very binder that launch registered for the
		// bind intent.
		assertSame(store, activity.mService);
		assertTrue(log("Tapjoy").contains("requestTapjoyConnect(YOUR_TAPJOY_APP_ID)"));
		assertTrue(log("AdColony").contains("configure(1.0, YOUR_ADCOLONY_APP_ID, [YOUR_ADCOLONY_ZONE_ID])"));
		assertTrue(log("AdColony").contains("addV4VCListener(" + activity + ")"));
		assertEquals("onStartSession(YOUR_FLURRY_API_KEY)\ninitializeAds()\n", log("Flurry"));
		assertTrue(log("SponsorPay").contains("start(YOUR_SPONSORPAY_APP_ID, a1b2c3d4)"));

		controller.pause().stop().destroy();
		assertTrue(log("Flurry").endsWith("onEndSession()\n"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(activity.mServiceConn));
	}
}
