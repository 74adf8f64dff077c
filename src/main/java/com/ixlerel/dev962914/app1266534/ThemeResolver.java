/*
 * Reads the theme set on the calling activity's own manifest entry, and returns the application's
 * theme when the package manager cannot find that component.
 */
package com.ixlerel.dev962914.app1266534;

import android.app.Activity;
import android.content.pm.PackageManager;

/** The theme resource an activity runs with: its own from the manifest, else the app's. */
public final class ThemeResolver {

	private ThemeResolver() {
	}

	public static int resolve(Activity activity) {
		try {
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return activity.getApplicationInfo().theme;
		}
	}
}
