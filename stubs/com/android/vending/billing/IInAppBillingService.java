// Stand-in for the Play Store's in-app billing (v3) interface: the calls the activity makes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		/**
		 * This gives null for a binder not implementing the interface, whereas generated AIDL
		 * stubs wrap remote binders in a proxy.
		 */
		public static IInAppBillingService asInterface(IBinder binder) {
			return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
		}
	}
}
