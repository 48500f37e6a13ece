/*
 * A broadcast receiver that, on each broadcast, asks the expansion downloader library to start
 * OurDownloaderService if expansion files still need downloading.
 */
package com.cylatia.blackdawn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class OurAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Starts the expansion file download service if a download is still required
        try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent,
			        OurDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
}
