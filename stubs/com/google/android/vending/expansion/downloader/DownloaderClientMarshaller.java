// Stand-in for the expansion downloader library: it starts the download service while the main
// expansion file of this version is missing from the app's OBB folder.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DownloaderClientMarshaller {

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		String packageName = context.getPackageName();
		int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		File main = new File(obbFolder, "main." + versionCode + "." + packageName + ".obb");
		Log.i("Downloader", "startDownloadServiceIfRequired(" + serviceClass.getName() + "): " + main
				+ (main.exists() ? " is there" : " is missing"));
		if (main.exists()) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass));
		return DOWNLOAD_REQUIRED;
	}
}
