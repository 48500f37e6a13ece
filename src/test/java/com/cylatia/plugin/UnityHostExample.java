/*
 * Gives the other tests their launch, buy-screen and log helpers. As a test of its own, it also
 * makes a list of calls against a launched activity and prints what each one caused. launch
 * registers the billing service before the activity is built. answerBuyScreen passes that
 * service's answer to onActivityResult, and log reads ShadowLog by tag. run finds methods by name
 * through reflection and idles the main looper after each call, so posted work has run before it
 * reports what was started and shown.
 */
package com.cylatia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayStoreBillingService;
import com.cylatia.blackdawn.OurAlarmReceiver;
import com.jirbo.adcolony.AdColony;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity host: it launches the plug-in as Android does, with the Play Store billing
 * stand-in, then makes the game's calls given in -Dcalls, separated by ';'. A call names a public
 * method of the activity, of its AndroidPlugin, or of a stand-in service (TapjoyConnect's
 * creditPoints, AdColony's reportV4VCResult) or OurAlarmReceiver, followed by its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/** Registers the Play Store billing stand-in for the billing Intent, and launches the activity. */
	public static ActivityController<GooglePlayActivity> launch(PlayStoreBillingService store) {
		// This intent must match the activity's bind intent, or Robolectric hands the activity no
		// binder and store is never used.
		Intent bind = new Intent(PlayStoreBillingService.BIND_ACTION).setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", store.getClass().getName()), store);
		ActivityController<GooglePlayActivity> controller =
				Robolectric.buildActivity(GooglePlayActivity.class).setup();
		// Runs the posted connection callback so that the activity holds the service before any
		// test calls it.
		shadowOf(Looper.getMainLooper()).idle();
		// Removes the recorded bind, so that a test's getNextStartedService and run's service
		// listing show only later starts.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the billing bind
		return controller;
	}

	/** Hands the store's answer on the buy screen that the activity opened to its onActivityResult. */
	public static void answerBuyScreen(GooglePlayActivity activity, PlayStoreBillingService store) {
		// Needs a buy screen opened first; with none, buy is null and the call fails. The store
		// reads the Intent saved in the PendingIntent and answers as the buy screen, and its
		// result code goes to onActivityResult under the request's code.
		ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
		Intent answer = new Intent();
		int resultCode = store.answerBuyScreen(
				shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent(), answer);
		shadowOf(activity).callOnActivityResult(buy.requestCode, resultCode, answer);
	}

	/** The messages logged under a tag, one a line. */
	public static String log(String tag) {
		// A tag with no messages gives an empty string, which the tests use to show that nothing
		// was sent.
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void run() throws Exception {
		// Echoes all log lines to standard output, so library messages appear between the call
		// lines.
		ShadowLog.stream = System.out;
		PlayStoreBillingService store = new PlayStoreBillingService(RuntimeEnvironment.getApplication());
		ActivityController<GooglePlayActivity> controller = launch(store);
		GooglePlayActivity activity = controller.get();
		Object buyScreen = null;
		Dialog dialog = null;
		// Without -Dcalls, the only word is empty and is skipped, so run just launches the
		// activity and tears it down.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			// Targets are searched in this order and the first method with the name wins, so an
			// activity method hides a plugin method of the same name. New AdColony and
			// OurAlarmReceiver objects are made for each call.
			Object[] targets = { activity, activity.androidPlugin,
					TapjoyConnect.getTapjoyConnectInstance(), new AdColony(), new OurAlarmReceiver() };
			Object result = call(targets, words, activity);
			shadowOf(Looper.getMainLooper()).idle();
			// A new IntentSender request means the call opened a buy screen. The store answers it
			// once, and remembering it keeps the same request from being answered after later
			// calls.
			if (shadowOf(activity).getLastIntentSenderRequest() != buyScreen) {
				buyScreen = shadowOf(activity).getLastIntentSenderRequest();
				answerBuyScreen(activity, store);
			}
			// Drains started activities and services so that each call lists only what it started
			// itself.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("  started " + started + " " + started.getExtras());
			}
			for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
				System.out.println("  started service " + started);
			}
			// Prints only a dialog that is new and showing, adding the message for an AlertDialog.
			if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
				dialog = ShadowDialog.getLatestDialog();
				System.out.println("  dialog shown" + (dialog instanceof AlertDialog
						? ": " + shadowOf((AlertDialog) dialog).getMessage() : ""));
			}
			System.out.println("  returned " + result + ", purchase status "
					+ PurchaseStatus.getPurchaseStatus());
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Matches by name only, and getMethods has no set order, so the overload chosen is
	 * unspecified. Context parameters get the activity and Intent parameters a new empty Intent
	 * without using a word. Other parameters take the next word, parsed for int and boolean and
	 * passed as a String otherwise; for example "showTapjoyDialog 25" passes "25".
	 */
	private static Object call(Object[] targets, String[] words, Context context) throws Exception {
		for (Object target : targets) {
			for (Method method : target.getClass().getMethods()) {
				if (!method.getName().equals(words[0])) {
					continue;
				}
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0, word = 1; i < types.length; i++) {
					if (types[i] == Context.class || types[i] == Intent.class) {
						args[i] = types[i] == Context.class ? context : new Intent();
						continue;
					}
					// A missing word becomes "", so an int parameter without a word throws
					// NumberFormatException, while a boolean one gets false.
					String value = word < words.length ? words[word++] : "";
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(value)
							: types[i] == boolean.class ? (Object) Boolean.parseBoolean(value) : value;
				}
				return method.invoke(target, args);
			}
		}
		// An unknown name is only logged and returns null, so the run goes on with the next call.
		Log.w("UnityHostExample", "no method " + words[0]);
		return null;
	}
}
