/*
 * Hosts the game activity and serves its billing, ad-reward and device-info calls. onCreate binds
 * the Google Play in-app billing service, so mService stays null until onServiceConnected runs,
 * and it starts Tapjoy and AdColony; Flurry follows onStart/onStop, and SponsorPay starts in
 * onResume. A purchase runs from CallPurchaseProduct, which resets PurchaseStatus and launches the
 * buy intent with request code 1001, to onActivityResult. There the signed data goes to the Unity
 * object MithrilRewards, and SKUs missing from NonConsumeList are consumed. Ad rewards and
 * restored SKUs reach Unity through that same object, and dialogs are built on the main thread
 * through Handlers.
 */
package com.cylatia.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class GooglePlayActivity extends Activity implements AndroidPlugin.FreyrMethod,
		AndroidPlugin.FreyrAdsMethod, TapjoyNotifier, TapjoySpendPointsNotifier,
		AdColonyV4VCListener, TapjoyEarnedPointsNotifier {
	
	private static final String SponsorPay_APP_ID = "YOUR_SPONSORPAY_APP_ID";
	private static final String SponsorPay_SecurityToken = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	private static final String Flurry_APP_ID = "YOUR_FLURRY_API_KEY";
	private static final String Flurry_AD_SPACE = "Android_BL_REWARDS";
	private static final String Tapjoy_APP_ID = "YOUR_TAPJOY_APP_ID";
	private static final String Tapjoy_Security_Key = "YOUR_TAPJOY_SECRET_KEY";

	private static final String TAG = "Freyr_BD";
	AndroidPlugin androidPlugin;
	public String currentUser = "";
	
	IInAppBillingService mService;
	
	private AdcolonyHandler handler;
	
	/**
	 * Each SDK call below is skipped when its flag is false.
	 */
	private boolean isAdcolony = true;
	private boolean isFlurry = true;
	private boolean isTapjoy = true;
	private boolean isSponsorPay = true;
	
	/**
	 * These match the response codes of Google Play In-app Billing version 3, the API version
	 * passed to every service call here.
	 */
	private final int BILLING_RESPONSE_RESULT_OK = 0;
	private final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	private final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	private final int BILLING_RESPONSE_RESULT_ERROR = 6;
	private final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	private final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	
	/**
	 * Keeps mService in step with the binding. Billing calls made while it is null throw, and each
	 * such call sits inside a try block that only prints the error.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};


	private AdColonyVideoAd ad;

	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PurchaseStatus.InitPurchaseStatus();
		NonConsumeList.getNonConsumeList();
		context = this;
		// setPackage makes the intent explicit, limiting the bind to the Play Store app; newer
		// Android versions refuse implicit service intents.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		androidPlugin = new AndroidPlugin(context);
		if (isTapjoy) {
			TapjoyConnect.requestTapjoyConnect(this, Tapjoy_APP_ID, Tapjoy_Security_Key);
			TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		}
		if (isAdcolony) {
			// Called from onCreate, so this is the main looper, and AdcolonyHandler shows videos
			// on the UI thread.
			Looper looper = Looper.myLooper();
			handler = new AdcolonyHandler(looper);
			AdColony.configure(this, "1.0", APP_ID,ZONE_ID);
			AdColony.addV4VCListener(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isFlurry) {
			FlurryAgent.onStartSession(this, Flurry_APP_ID);
			FlurryAgent.initializeAds(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isFlurry) {
			FlurryAgent.onEndSession(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isSponsorPay) {
			try {
				// Runs on every resume with the Android ID as the user id. A RuntimeException is
				// only logged, and String.valueOf turns a null message into "null".
				SponsorPay.start(SponsorPay_APP_ID, GetAndroidId(),
						SponsorPay_SecurityToken, context);
			} catch (RuntimeException e) {
				Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
			}
		}
	}

	@Override
	public void CallFlurryAds() {
		if (isFlurry) {
			FrameLayout layout = new FrameLayout(this);
			// Asks whether a fullscreen ad is ready for the ad space and only then fetches it into
			// a new FrameLayout.
			boolean AdAvail = FlurryAgent.isAdAvailable(this, Flurry_AD_SPACE,
					FlurryAdSize.FULLSCREEN, 1000);
			if (AdAvail) {
				FlurryAgent.getAd(this, Flurry_AD_SPACE, layout,
						FlurryAdSize.FULLSCREEN, 1000);
			}
		}
	}

	@Override
	public void CallTapjoyOfferWall() {
		if (isTapjoy) {
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}

	@Override
	public void GetTapJoyPoints() {
		if (isTapjoy) {
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}
	}

	@Override
	public void CallSponsorPayOfferWall() {
		if (isSponsorPay) {
			Intent offerWallIntent = SponsorPayPublisher
					.getIntentForOfferWallActivity(context, true);
			// onActivityResult reacts only to request code 1001, so the result of this 255 request
			// is ignored.
			startActivityForResult(offerWallIntent, 255);
		}
	}

	@Override
	public void CallAdcolonyVideo() {
		if (isAdcolony) {
			// The message content is unused; each message makes the handler offer a fresh rewarded
			// video.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void CallChartboostAds() {
		
	}

	@Override
	public String GetLanguage() {
		return androidPlugin.GetLanguage();
	}

	@Override
	public String GetMacAddress() {
		return androidPlugin.GetMacAddress();
	}

	@Override
	public String GetAndroidId() {
		return androidPlugin.getAndroidId();
	}

	@Override
	public void ShowFreyrGames(String game, int type) {
		androidPlugin.ShowGameDialog(game, type);
	}

	@Override
	public void GetRestorePurchse() {
		try {
			// Restores owned items: each owned SKU that CheckIfConsume rejects, i.e. each
			// non-consumable, is sent to RestoreIAPContent. Any failure, including a null service
			// or bad JSON, is printed and ends the loop.
			Bundle ownedItems = mService.getPurchases(3, context.getPackageName(), "inapp", null);
	        int response = ownedItems.getInt("RESPONSE_CODE");
	        if (response == BILLING_RESPONSE_RESULT_OK) {
		        ArrayList<String>  purchaseDataList =
		           ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		        
		        for (int i = 0; i < purchaseDataList.size(); ++i) {
		           if (purchaseDataList != null) {
		        	  String purchaseData = purchaseDataList.get(i);
		        	  JSONObject obj = new JSONObject(purchaseData);
	        	      obj.getString("purchaseToken");
	        	      String sku = obj.getString("productId");
	        	      if (!CheckIfConsume(sku)) {
	        	    	  UnityPlayer.UnitySendMessage("MithrilRewards", "RestoreIAPContent", sku);
	        	      }
		           }
		        }
			}
	    }
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void DoStartMethod() {

	}

	@Override
	public int GetRandomCount() {
		return 0;
	}

	@Override
	public void CallPurchaseProduct(String productId) {
		// Resets PurchaseStatus before the attempt; the outcome is set later by FailPurchase or
		// DoPurchase.
		InitPurchase();
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, this.getPackageName(), productId, "inapp", null);
			// A missing RESPONSE_CODE reads as OK. For example, code 3 shows the
			// billing-unavailable alert and then fails, while code 7 (already owned) and any other
			// non-zero code just fail.
			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			switch (responseCode) {
				case BILLING_RESPONSE_RESULT_OK:
					PendingIntent pendingIntent = buyIntentBundle
							.getParcelable("BUY_INTENT");
					// 1001 is the request code that onActivityResult checks; the purchase result
					// arrives there.
					this.startIntentSenderForResult(
							pendingIntent.getIntentSender(), 1001,
							new Intent(), 0, 0, 0);
					break;
				case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
					ShowAlertDialog("The Market billing service is not available at this time. You can continue to use this app but you won't be able to make purchases.");
					FailPurchase();
					break;
				case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
					FailPurchase();
					break;
				default:
					FailPurchase();
					break;
			}
		} catch (Exception e) {
			// An exception, such as one from mService still being null, is only printed, so
			// PurchaseStatus keeps the value InitPurchase set.
			e.printStackTrace();
		}
	}

	@Override
	public int GetPurchaseStatus() {
		return PurchaseStatus.getPurchaseStatus();
	}

	@Override
	public void DoPurchase() {
		PurchaseStatus.SuccessPurchaseStatus();
	}

	@Override
	public void FailPurchase() {
		PurchaseStatus.FailurePurchaseStatus();
	}
	
	@Override
	public void CheckIap() {
		// Posts to checkHandler, so the consuming pass runs on the main thread after the caller
		// returns.
		checkHandler.sendMessage(new Message());
	}

	@Override
	public String GetVersionUrl() {
		return null;
	}

	@Override
	public void SetRoleName(int type) {
		
	}

	@Override
	public void InitPurchase() {
		PurchaseStatus.InitPurchaseStatus();
	}
	
	@Override
	public void OpenAwsUrl(String id) {
		
	}

	public void showTapjoyDialog(String point) {
		// Null or empty text is dropped; anything else must parse as an int in tapjoyhandler.
		if (isTapjoy && (point != null && !point.equals(""))) {
			Message msg = new Message();
			msg.obj = point;
			tapjoyhandler.sendMessage(msg);
		}
	}

	@Override
	public void earnedTapPoints(int points) {
		// Reports earned Tapjoy points to Unity as "1:" plus the count, e.g. "1:50"; AdColony
		// rewards use the prefix 2.
		UnityPlayer.UnitySendMessage("MithrilRewards", "RewardMithril",
				"1:" + points);
	}

	@Override
	public void onV4VCResult(boolean success, String currencyName, int amount) {
		// Only successful views are rewarded, sent as "2:" plus the amount; currencyName is
		// ignored.
		if (success) {
			UnityPlayer.UnitySendMessage("MithrilRewards", "RewardMithril",
					"2:" + amount);
		}
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {

	}

	@Override
	public void getSpendPointsResponseFailed(String error) {

	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Answers getTapPoints from GetTapJoyPoints by spending the whole balance at once; the
		// spend callbacks above do nothing with the reply.
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal,
				this);
	}

	@Override
	public void getUpdatePointsFailed(String error) {

	}

	/**
	 * Runs on the looper handed in by onCreate. Each message builds a new video ad for the zone
	 * and offers it, and the reward comes back through onV4VCResult.
	 */
	private class AdcolonyHandler extends Handler {
		public AdcolonyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			ad = new AdColonyVideoAd(ZONE_ID);
			ad.offerV4VC(null, true);
		}
	}
	
	private Handler tapjoyhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Throws NumberFormatException if the text given to showTapjoyDialog is not an
			// integer.
			int point = Integer.parseInt((String) msg.obj);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Congratulations, you have earned " + point
					+ "mithril from Tapjoy");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
			builder.create().show();
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only purchase results are handled here; a missing RESPONSE_CODE extra counts as OK.
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				if (responseCode == BILLING_RESPONSE_RESULT_OK) {
					// The purchase JSON and its signature must both be present. They are forwarded
					// together to StartIAPValidation as {"purchaseData":...,"dataSignature":...},
					// and nothing here marks success.
					if (purchaseData != null && dataSignature != null) {
						
						try {
							JSONObject purchase = new JSONObject(purchaseData);
							String sku = purchase.getString("productId");
							String token = purchase.getString("purchaseToken");
							
							JSONObject validation = new JSONObject();
							validation.put("purchaseData", purchaseData);
							validation.put("dataSignature", dataSignature);
							UnityPlayer.UnitySendMessage("MithrilRewards", "StartIAPValidation", validation.toString());
							// Consumable SKUs are consumed at once so they can be bought again;
							// non-consumables stay owned and are returned later by
							// GetRestorePurchse.
							if (CheckIfConsume(sku)) {
								mService.consumePurchase(3, this.getPackageName(), token);
							}
						} catch (Exception e) {
							// A JSON or consume failure marks the purchase failed, even after
							// Unity has already been sent the validation message.
							e.printStackTrace();
							FailPurchase();
						}
					}
					else {
						FailPurchase();
					}
				} else {
					FailPurchase();
				}
			} 
			// A cancel with ITEM_ALREADY_OWNED is only logged and leaves the status unchanged, and
			// every other cancel fails the purchase. Result codes other than OK and CANCELED are
			// not acted on.
			if (resultCode == Activity.RESULT_CANCELED) {
				if (responseCode == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
					Log.v(TAG, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
				}
				else if (responseCode == BILLING_RESPONSE_RESULT_USER_CANCELED) {
					FailPurchase();
				}
				else {
					FailPurchase();
				}
			}
		}
	}
	
	public boolean CheckIfConsume(String sku) {
		// True when sku is absent from the non-consumable list, meaning the item is consumable.
		return !NonConsumeList.nonConsumeList.contains(sku);
	}
	
	Handler checkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Consumes every owned consumable so it can be bought again and logs each
				// non-consumable. A failure is printed and ends the pass, leaving later items
				// owned.
				Bundle ownedItems = mService.getPurchases(3, context.getPackageName(), "inapp", null);
		        int response = ownedItems.getInt("RESPONSE_CODE");
		        if (response == BILLING_RESPONSE_RESULT_OK) {
			        ArrayList<String> purchaseDataList =
			           ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			        if (purchaseDataList != null) {
				        for (int i = 0; i < purchaseDataList.size(); ++i) {
					           if (purchaseDataList != null) {
					        	  String purchaseData = purchaseDataList.get(i);
					        	  JSONObject obj = new JSONObject(purchaseData);
				        	      String token = obj.getString("purchaseToken");
				        	      String sku = obj.getString("productId");
					        	  if (CheckIfConsume(sku)) {
					        		  mService.consumePurchase(3, context.getPackageName(), token);
					        	  }
					        	  else {
					        		  Log.v(TAG, "nonsku = " + sku);
					        	  }
					           }
				        }
			        }
			        
		        }
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public void ShowAlertDialog(String message) {

    	// Routes the text through showDialogHandler, so the AlertDialog is built on the main
    	// thread even when called from a billing path.
    	Message msg = new Message();
		msg.obj = message;
		showDialogHandler.sendMessage(msg);
    }
    
    Handler showDialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final String message = msg.obj.toString();
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("Message");
			dialog.setMessage(message);
			dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					
				}
			});
			dialog.show();
		};
	};
}
