/*
 * Robolectric tests of GooglePlayActivity's ad and offer-wall calls and of the expansion-file
 * alarm receiver. Each test launches the activity through UnityHostExample.launch with a billing
 * service that owns nothing. Results are checked by the lines each ad library logs under its own
 * tag and by the rewards logged to the game under the Unity tag.
 */
package com.cylatia.plugin;

import static com.cylatia.plugin.UnityHostExample.launch;
import static com.cylatia.plugin.UnityHostExample.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.PlayStoreBillingService;
import com.cylatia.blackdawn.OurAlarmReceiver;
import com.cylatia.blackdawn.OurDownloaderService;
import com.jirbo.adcolony.AdColony;
import com.tapjoy.TapjoyConnect;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static ActivityController<GooglePlayActivity> start() {
		return launch(new PlayStoreBillingService(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void flurryAdIsAskedForOnlyWhileTheSessionIsOpen() {
		ActivityController<GooglePlayActivity> controller = start();

		controller.get().CallFlurryAds();
		assertTrue(log("Flurry").contains("getAd(Android_BL_REWARDS, FULLSCREEN, 1000)\n"));
		// Pausing and stopping is expected to end the Flurry session, so the second call only asks
		// isAdAvailable and fetches no ad; FlurryAgent here reports an ad only while a session is
		// open and ads are initialised.
		controller.pause().stop();
		controller.get().CallFlurryAds();
		assertTrue(log("Flurry").endsWith("onEndSession()\nisAdAvailable(Android_BL_REWARDS, FULLSCREEN, 1000)\n"));
	}

	@Test
	public void tapjoyPointsBecomeMithrilOnceAndAreSpent() {
		GooglePlayActivity activity = start().get();

		activity.CallTapjoyOfferWall();
		assertTrue(log("Tapjoy").contains("showOffers()"));
		// Puts 25 points on the Tapjoy balance. The first GetTapJoyPoints is expected to report
		// them to the game once as RewardMithril(1:25) and spend them. The second call then reads
		// balance 0 and spends 0, so the game gets no second reward.
		TapjoyConnect.getTapjoyConnectInstance().creditPoints(25);
		activity.GetTapJoyPoints();
		activity.GetTapJoyPoints();

		assertEquals("MithrilRewards.RewardMithril(1:25)\n", log("Unity"));
		assertTrue(log("Tapjoy").endsWith("spendTapPoints(25)\ngetTapPoints(): balance 0\nspendTapPoints(0)\n"));
	}

	@Test
	public void tapjoyDialogShowsOnlyForAValue() {
		GooglePlayActivity activity = start().get();

		// An empty value must show no dialog, even after the main looper runs any posted work; the
		// value 25 shows the text with the amount written straight before "mithril".
		activity.showTapjoyDialog("");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.showTapjoyDialog("25");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Congratulations, you have earned 25mithril from Tapjoy",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void sponsorPayOfferWallOpensForTheStartedUser() {
		// The Android ID stored before launch is expected to become the SponsorPay user id in the
		// offer-wall intent, which is started for a result with request code 255.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		GooglePlayActivity activity = start().get();

		activity.CallSponsorPayOfferWall();

		ShadowActivity.IntentForResult offerWall = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(255, offerWall.requestCode);
		assertEquals("9774d56d682e549c", offerWall.intent.getStringExtra("EXTRA_USERID_KEY"));
	}

	@Test
	public void adColonyVideoRewardsOnlyASuccess() {
		GooglePlayActivity activity = start().get();

		activity.CallAdcolonyVideo();
		// The offer is made in work posted to the main looper, so the looper must idle before the
		// AdColony log shows it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("AdColony").endsWith("offerV4VC(YOUR_ADCOLONY_ZONE_ID, null, true)\n"));
		// Only a successful report should reach the game: the failed one leaves the Unity log
		// empty, and the successful one logs the amount 30 as RewardMithril(2:30).
		AdColony.reportV4VCResult(false, "mithril", 30);
		assertEquals("", log("Unity"));
		AdColony.reportV4VCResult(true, "mithril", 30);
		assertEquals("MithrilRewards.RewardMithril(2:30)\n", log("Unity"));
	}

	@Test
	public void alarmStartsTheDownloadOnlyWhileTheMainExpansionFileIsMissing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();

		// With no main OBB file, the receiver must start OurDownloaderService.
		// DownloaderClientMarshaller builds the expected name as main.<versionCode>.<package>.obb,
		// so the file created below assumes version code 1.
		new OurAlarmReceiver().onReceive(app, new Intent());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(OurDownloaderService.class.getName(), started.getComponent().getClassName());

		File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.cylatia.blackdawn");
		// Creating that file in the OBB folder under external storage must make the second alarm
		// start no service.
		assertTrue(obbFolder.mkdirs());
		assertTrue(new File(obbFolder, "main.1.com.cylatia.blackdawn.obb").createNewFile());
		new OurAlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
