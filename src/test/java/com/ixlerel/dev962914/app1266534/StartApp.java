/*
 * Starts the launcher the way the system would, then prints its title and every list entry to
 * standard output.
 */
package com.ixlerel.dev962914.app1266534;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (mvn test -Dtest=StartApp): Robolectric launches the activity that
 * the manifest names MAIN/LAUNCHER and this prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage returns null when no launcher activity is declared, and the
		// next line then throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast assumes the launcher is Activity_000; any other launcher class fails with
		// ClassCastException.
		Activity_000 activity = (Activity_000) Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getSupportActionBar().getTitle());
		ListView list = Activity_000Test.galleryList(activity);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
