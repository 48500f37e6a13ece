/*
 * Keeps one purchase state for the whole process in a static field, which callers set to in
 * progress, succeeded or failed and read back as one of the three int constants; it starts as in
 * progress.
 */
package com.cylatia.plugin;

public class PurchaseStatus {

	public static final int PURCHASE_IN_PROGRESS = 0;
	public static final int PURCHASE_SUCCEEDED = 1;
	public static final int PURCHASE_FAILED = 2;

	private static int purchaseStatus = PURCHASE_IN_PROGRESS;

	public static void InitPurchaseStatus() {
		purchaseStatus = PURCHASE_IN_PROGRESS;
	}

	public static void SuccessPurchaseStatus() {
		purchaseStatus = PURCHASE_SUCCEEDED;
	}

	public static void FailurePurchaseStatus() {
		purchaseStatus = PURCHASE_FAILED;
	}

	public static int getPurchaseStatus() {
		return purchaseStatus;
	}
}
