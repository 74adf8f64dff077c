/*
 * A fixed switch that the viewer reads once, as its fields initialise, to decide whether wallpaper
 * items are offered.
 */
package com.ixlerel.dev962914.app1266534;

/** The app's switches. This app offers the wallpaper actions. */
public final class FeatureFlags {

	private FeatureFlags() {
	}

	public static boolean isWallpaperDisabled() {
		return false;
	}
}
