/*
 * Robolectric tests of the device values and the dialog that the activity gives the game. Language
 * and country come from the default locale. The MAC address, Android ID and device id are set on
 * Robolectric's shadows before launch. Each device value is checked on the activity and on
 * AndroidPlugin objects built directly with a log tag and a flag. The promotion dialog is checked
 * for its size and for what its two click targets do.
 */
package com.cylatia.plugin;

import static com.cylatia.plugin.UnityHostExample.launch;
import static com.cylatia.plugin.UnityHostExample.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.vending.billing.PlayStoreBillingService;
import com.cylatia.blackdawn.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndDialogTest {

	private static GooglePlayActivity start() {
		return launch(new PlayStoreBillingService(RuntimeEnvironment.getApplication())).get();
	}

	@Test
	public void languageNamesTheChineseScript() {
		GooglePlayActivity activity = start();

		// Chinese is expected to be named by script, zh-Hans for the simplified locale and zh-Hant
		// for the traditional one, while other languages give only their language code.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("zh-Hans", activity.GetLanguage());
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertEquals("zh-Hant", activity.GetLanguage());
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", activity.GetLanguage());
		// The country comes from the same default locale, so setting France gives FR.
		assertEquals("FR", activity.androidPlugin.GetCountry());
	}

	@Test
	public void deviceValuesComeFromTheDevice() {
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		GooglePlayActivity activity = start();

		assertEquals("0a:1b:2c:3d:4e:5f", activity.GetMacAddress());
		assertEquals("9774d56d682e549c", activity.GetAndroidId());
		assertEquals("356938035643809", activity.androidPlugin.getImieStatus());

		// The third constructor argument is expected to switch logging on: the "Quiet" plugin
		// returns the same MAC but logs nothing, while the "BlackDawn" one logs one line for each
		// value it returns.
		com.cylatia.blackdawn.AndroidPlugin quiet = new com.cylatia.blackdawn.AndroidPlugin(app, "Quiet", false);
		assertEquals("0a:1b:2c:3d:4e:5f", quiet.GetMacAddress());
		assertEquals("", log("Quiet"));
		com.cylatia.blackdawn.AndroidPlugin older = new com.cylatia.blackdawn.AndroidPlugin(app, "BlackDawn", true);
		assertEquals("0a:1b:2c:3d:4e:5f", older.GetMacAddress());
		assertEquals("9774d56d682e549c", older.getAndroidId());
		assertEquals("356938035643809", older.getImieStatus());
		assertEquals("GetUdid = 0a:1b:2c:3d:4e:5f\nANDROID : 9774d56d682e549c\nIMIE : 356938035643809\n",
				log("BlackDawn"));
	}

	/**
	 * Shows the promotion for a package and runs the posted work on the main looper before taking
	 * the newest dialog; these tests only use type 0.
	 */
	private static Dialog showFreyrGames(GooglePlayActivity activity, int type) {
		activity.ShowFreyrGames("com.cylatia.game", type);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void promotionDialogFitsTheScreenAndOpensTheStore() {
		GooglePlayActivity activity = start();
		Dialog dialog = showFreyrGames(activity, 0);

		assertTrue(dialog.isShowing());
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The expected size keeps the 1024 by 500 shape and scales it to fit 70% of the screen
		// both ways, using the smaller factor. For a 320 by 470 pixel screen, min(470·0.7/500,
		// 320·0.7/1024) = min(0.658, 0.219), which gives 224 by 109.
		float factor = Math.min(screen.heightPixels * 0.7f / 500, screen.widthPixels * 0.7f / 1024);
		WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
		assertEquals((int) (1024 * factor), size.width);
		assertEquals((int) (500 * factor), size.height);

		((View) dialog.findViewById(R.id.close).getParent()).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("amzn://apps/android?p=com.cylatia.game", store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closeDismissesTheStartDialog() {
		Dialog dialog = showFreyrGames(start(), 0);

		// The close button itself only dismisses the dialog and starts nothing.
		dialog.findViewById(R.id.close).performClick();

		assertFalse(dialog.isShowing());
	}
}
