package com.ixlerel.dev962914.app1266534;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this build: the app shows no ads, so the
 * container the screens hand in stays empty.
 */
public final class AdLoader {

	private AdLoader() {
	}

	public static void loadAd(Activity activity, LinearLayout container) {
		loadAd(activity, container, AdConfig.Placement.CONTENT);
	}

	public static void loadAd(Activity activity, LinearLayout container, AdConfig.Placement placement) {
	}
}
