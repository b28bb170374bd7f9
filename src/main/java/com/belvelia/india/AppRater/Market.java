package com.belvelia.india.AppRater;

import android.content.Context;
import android.net.Uri;

/**
 * Subclasses supply the store URI. The package name they build it from is resolved here.
 */
public abstract class Market {

	// package name set through overridePackageName, shared by all markets
	protected static String packageName;

	/**
	 * @param context 	The application context
	 * @return			The market URI
	 */
	protected abstract Uri getMarketURI(Context context);
	
	/**
	 * @param packageName Overrides the package name of the application if it differs from the one in the manifest
	 */
	public void overridePackageName(String packageName) {
		// The field is static, so the override applies to every Market instance for the life of
		// the process.
		Market.packageName = packageName;
	}
	
	/**
	 * @return The overridden package name if one was set, otherwise the application's package name
	 */
	protected static String getPackageName(Context context) {
		// Null means no override was set.
		if ( null != packageName ) {
			return packageName;
		} else {
			return context.getPackageName();
		}
	}
}
