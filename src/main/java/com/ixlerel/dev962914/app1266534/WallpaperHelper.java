/*
 * Gives the wallpaper screens two fixed answers, both false, and opens the system wallpaper picker
 * with an ACTION_SET_WALLPAPER intent.
 */
package com.ixlerel.dev962914.app1266534;

import android.app.Activity;
import android.content.Intent;

/**
 * What the screens ask when setting a wallpaper. The SDK test alone decides for the chooser, and
 * this app has no extra handler for when no app takes ATTACH_DATA, so the screens then set the
 * wallpaper directly.
 */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	public static boolean prefersChooser() {
		// Fixed false, so no screen takes the chooser path because of this answer.
		return false;
	}

	public static boolean hasFallback() {
		return false;
	}

	/** Opens the system wallpaper picker. */
	public static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
