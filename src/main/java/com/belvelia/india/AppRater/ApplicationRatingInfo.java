/*
 * Reads the app's label, version code and version name from the PackageManager and keeps them in
 * an object that has getters but no setters. The only way to get one is the static factory, which
 * queries the app's own package.
 */
package com.belvelia.india.AppRater;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApplicationRatingInfo {

	// the application name
	private String applicationName;
	
	// the version code
	private int applicationVersionCode;
	
	// the version name
	private String applicationVersionName;
	
	/**
	 * The private constructor means instances come only from createApplicationInfo.
	 */
	private ApplicationRatingInfo() {}
	
	public static ApplicationRatingInfo createApplicationInfo(final Context context) {
		final PackageManager packageManager = context.getPackageManager();
		
		ApplicationInfo ai = null;
		PackageInfo pi = null;
		
		try {
			// Both lookups use the package name from the context's ApplicationInfo, with no extra
			// flags.
			ai = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
			pi = packageManager.getPackageInfo(context.getApplicationInfo().packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		final ApplicationRatingInfo info = new ApplicationRatingInfo();
		info.applicationName = packageManager.getApplicationLabel(ai).toString();
		info.applicationVersionCode = pi.versionCode; 
		info.applicationVersionName = pi.versionName; 
		
		return info;
	}

	/**
	 * @return The application name
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * @return The application version code
	 */
	public int getApplicationVersionCode() {
		return applicationVersionCode;
	}

	/**
	 * @return The application version name
	 */
	public String getApplicationVersionName() {
		return applicationVersionName;
	}
	
}
