/*
 * Supplies the expansion-file downloader with its licensing public key, a fixed salt and the name
 * of the alarm receiver class; the inherited DownloaderService does the downloading and reads
 * these values through the three overridden getters.
 */
package com.cylatia.blackdawn;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class OurDownloaderService extends DownloaderService {

	// The app's licensing public key, from the Play Console
	private static final String BASE64_PUBLIC_KEY = "YOUR_LVL_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 1, 42, -12, -1, 54, 98, -100, -12, 43, 2,
			-8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return OurAlarmReceiver.class.getName();
	}
}
