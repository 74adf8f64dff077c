/*
 * Acts on the app's screens for the tests. A tap records an intent, and open turns that intent
 * into a live activity. Views are measured and laid out on a fixed screen so that their children
 * exist. Background photo loads are waited for through idle, which every layout and menu pick
 * calls.
 */
package com.ixlerel.dev962914.app1266534;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** What the tests do as a person on the screens: tap, long-press, pick from menus. */
final class GalleryScreens {

	private GalleryScreens() {
	}

	/** Lets background photo loads finish and runs what they post to the main thread. */
	static void idle() throws InterruptedException {
		// Thirty rounds of a 5 ms sleep and a main-looper idle, about 150 ms in all. The sleep
		// gives loader threads time to post, and the idle runs what they posted. A single idle
		// could run before anything had arrived.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the tapped launcher entry's screen, as the launcher starts it. */
	static Activity open(Activity from, Runnable tap) {
		tap.run();
		// Robolectric records started activities instead of launching them, so the recorded
		// intent, with its extras, is built into the next screen here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Activity openGallery(final Activity_000 launcher, final int position) {
		return open(launcher, new Runnable() {
			@Override
			public void run() {
				shadowOf(Activity_000Test.galleryList(launcher)).performItemClick(position);
			}
		});
	}

	static Activity openPhoto(final Activity index, final int position) throws InterruptedException {
		// Taken before the tap from the children that grid has already laid out, so position
		// counts only thumbnails on screen.
		final View thumbnail = grid(index).getChildAt(position);
		return open(index, new Runnable() {
			@Override
			public void run() {
				thumbnail.performClick();
			}
		});
	}

	static RecyclerView grid(Activity index) throws InterruptedException {
		RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
		layOut(grid);
		return grid;
	}

	/** Lays the view out on a 1080 x 1920 screen, then lets its photos load. */
	private static void layOut(View view) throws InterruptedException {
		// Without an explicit measure and layout the views have no size, and a RecyclerView has no
		// children to find.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
		idle();
	}

	/** Long-presses the view and picks the context menu's entry at that place. */
	static void longPressAndPick(View view, int entry) throws InterruptedException {
		view.performLongClick();
		// Assumes the long press showed an AlertDialog with a list; entry is a zero-based position
		// in that list.
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(menu).performItemClick(entry);
		idle();
	}

	static PhotoViewerFragment currentPage(Activity viewer) throws InterruptedException {
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		layOut(pager);
		// For a position it already holds, instantiateItem returns the existing fragment instead
		// of making a new one, so this reads the page on screen.
		return (PhotoViewerFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
	}

	static String shown(PhotoViewerFragment page, int viewId) {
		return ((android.widget.TextView) page.getView().findViewById(viewId)).getText().toString();
	}

	static boolean captionsShown(PhotoViewerFragment page) {
		return page.getView().findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
	}

	/** The intent inside the chooser the activity started last. */
	static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Fails unless the last started activity is a chooser; the wrapped intent is the one the
		// app asked for.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static File picturesFolder() {
		// The folder under the public Pictures directory where the tests look for saved wallpaper
		// copies.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Daily Ramadan Duas 2021");
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Reads in 1 KB chunks until read returns -1, then closes the stream, so callers can pass
		// streams straight from open.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
