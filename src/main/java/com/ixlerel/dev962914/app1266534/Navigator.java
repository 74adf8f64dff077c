/*
 * Adds no flags or extras; the caller builds the intent, and this only starts it from the given
 * activity.
 */
package com.ixlerel.dev962914.app1266534;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that one screen opens. */
public final class Navigator {

	private Navigator() {
	}

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
