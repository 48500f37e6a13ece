/*
 * Reads device and locale details and shows a dialog whose tap opens a store page for a given id.
 * The identifier getters read straight from system services. ShowGameDialog packs the id and a
 * dialog type into a Message, so the handler builds the dialog on the looper of the thread that
 * created this object. The handler refreshes the screen size before sizing the 1024x500 layout
 * with GetFactor. The type decides whether the close button only dismisses the dialog or ends the
 * process.
 */
package com.cylatia.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cylatia.blackdawn.R;

import java.util.Locale;

public class AndroidPlugin {

	Context context;
	/**
	 * Filled by GetAndroidPlugin on its first call. The field belongs to each object, so the
	 * cached plugin is per instance, and later calls return it whatever context they pass.
	 */
	AndroidPlugin androidPlugin = null;
	private static String TAG = "FreyrGames";
	/**
	 * Share of the screen the dialog may fill in each direction, read by GetFactor.
	 */
	float factor = 0.7f;
	/**
	 * Values of the type argument to ShowGameDialog: 0 makes the close button only dismiss, 1
	 * makes it end the app.
	 */
	final int SHOW_START_DIALOG_START = 0;
	final int SHOW_CLOSE_DIALOG_START = 1;
	/**
	 * Screen size in pixels, zero until GetDisplayMetrics has run.
	 */
	int screenHeight;
	int screenWidth;
	/**
	 * The dialog on screen, or null after a button closes it; both click listeners read this field
	 * rather than a captured copy.
	 */
	Dialog dialog = null;
	boolean OpenGame = false;

	public AndroidPlugin(Context context) {
		this.context = context;
	}
	
	public AndroidPlugin GetAndroidPlugin(Context context) {
		if (androidPlugin == null) {
			androidPlugin = new AndroidPlugin(context);
		}
		return androidPlugin;
	}

	public String GetMacAddress() {
		WifiManager wifi = (WifiManager) context.
				getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	public String getImieStatus() {
	    TelephonyManager tm = (TelephonyManager)
	            context.getSystemService(Context.TELEPHONY_SERVICE);
	    return tm.getDeviceId();
	}
	
	public String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
	}
	
	public String GetLanguage() {
		String language = Locale.getDefault().getLanguage();
		String country = GetCountry();
		// Chinese locales get a script tag: zh with country CN becomes zh-Hans, and zh with TW, an
		// empty country or any other country becomes zh-Hant. Other languages such as en are
		// returned unchanged.
		if (language.startsWith("zh")) {
			if (country.endsWith("CN")) {
				language = "zh-Hans";
			}
			else {
				language = "zh-Hant";
			}
		}
		return language;
	}
	
	public String GetCountry() {
		return Locale.getDefault().getCountry();
	}

	public void ShowGameDialog(String id, int type){
		Message msg = new Message();
		// The id and type travel as one string, e.g. "com.example.game:1", which the handler
		// splits back on the colon.
		msg.obj = id + ":" + type;
		showFreyrGamesHandler.sendMessage(msg);
	}

	public void GetDisplayMetrics() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	/**
	 * A Handler built without a looper binds to the creating thread's looper, so the dialog is
	 * made there even if ShowGameDialog is called from another thread.
	 */
	Handler showFreyrGamesHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// An id that itself contains a colon splits into more parts, so parts[1] is then not
			// the type, and parseInt throws unless that piece is numeric.
			String[] parts = msg.obj.toString().split(":");
			
			// Must run before GetFactor, which reads the screen fields this sets.
			GetDisplayMetrics();

			final String bundleId = parts[0].trim();
			final int type = Integer.parseInt(parts[1].trim());
			dialog = new Dialog(context);

			View v = LayoutInflater.from(context)
					.inflate(R.layout.freyrgames_dialog, null);
			
			ImageView close = v.findViewById(R.id.close);
			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(v);
			
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// Both sides use the same factor, so the 1024:500 aspect ratio is kept.
			p.height = (int) (500 * GetFactor());
			p.width = (int) (1024 * GetFactor());
			dialogWindow.setAttributes(p);
			
			dialog.show();

			// Tapping anywhere on the content opens the store page for the id and closes the
			// dialog.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowGames(bundleId);
					dialog.dismiss();
					dialog = null;
				}
			});
			
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Any type other than 0 or 1 leaves the close button doing nothing.
					if (type == SHOW_START_DIALOG_START) {
						dialog.dismiss();
						dialog = null;
					}
					else if (type == SHOW_CLOSE_DIALOG_START) {
						ShowLog("close dialog");
						// Kills the current process; System.exit below runs only if that call
						// returns.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}
			});
		};
	};

	public void ShowGames(String id) {
		// Builds a store URI with the id as the p query parameter; startActivity throws if no
		// installed app handles that scheme.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + id));
		context.startActivity(i);
	}
	
	public void ShowLog(String str) {
		Log.v(TAG, str);
	}
	
	/**
	 * Implemented by GooglePlayActivity, which backs each call with billing, reward or device
	 * code.
	 */
	public interface FreyrMethod {
		public void DoStartMethod();
		public void SetRoleName(int i);
		public void ShowFreyrGames(String bundleId, int type);
		public void InitPurchase();
		public void CallPurchaseProduct(String keyName);
		public void OpenAwsUrl(String user);
		public int GetPurchaseStatus();
		public void CheckIap();
		public void GetRestorePurchse();
		public String GetAndroidId();
		public String GetLanguage();
		public String GetMacAddress();
		public int GetRandomCount();
		public String GetVersionUrl();
		public void DoPurchase();
		public void FailPurchase();
	}
	
	public interface FreyrAdsMethod {
		public void CallAdcolonyVideo();
		public void CallChartboostAds();
		public void CallFlurryAds();
		public void CallTapjoyOfferWall();
		public void GetTapJoyPoints();
		public void CallSponsorPayOfferWall();
	}
	
	public interface FreyrMethodAWS {
		public String getCurrentUser();
		public void setCurrentUser(String user);
	}

	// Scale that fits a 1024x500 dialog into 70% of the screen
	public float GetFactor() {
		// With a 1920x1080 screen, h is 756 and w is 1344, so heightScale is 1.512 and widthScale
		// is 1.3125. The smaller value, 1.3125, is returned so that both sides fit. Before
		// GetDisplayMetrics both sizes are 0 and the result is 0.
		float h = screenHeight * factor;
		float w = screenWidth * factor;
		float heightScale = h / 500;
		float widthScale = w / 1024;
		return heightScale <= widthScale ? heightScale : widthScale;
	}
}
