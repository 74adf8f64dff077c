/*
 * Tests the photo viewers of all 29 galleries: the start page, captions and their menu toggle, and
 * sharing through the app's file provider. It also covers setting the wallpaper both through the
 * ATTACH_DATA chooser and directly, and up navigation. openSecondPhoto reaches page 2 through the
 * index where a gallery has one, so the same checks cover both kinds of viewer.
 * sharesAndSetsWallpaper runs one full pass on a given viewer.
 */
package com.ixlerel.dev962914.app1266534;

import static com.ixlerel.dev962914.app1266534.GalleryScreens.captionsShown;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.chosen;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.currentPage;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.grid;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.longPressAndPick;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.openGallery;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.openPhoto;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.picturesFolder;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.read;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	/** Gallery 6, the sixth launcher entry. */
	static final int GALLERY_6 = 5;
	static final String GALLERY_6_PHOTO_2 = "Photogallery_1617194540_fa48e34eec/gallery_6/photo2.png";

	private Application app;
	private Activity_000 launcher;
	private MediaStoreStandIn mediaStore;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		launcher = Robolectric.setupActivity(Activity_000.class);
		mediaStore = MediaStoreStandIn.register();
	}

	/**
	 * FileProvider keeps each authority's folders for the life of the process, while the host gives
	 * every test a files folder of its own: start each test as a new process would.
	 */
	@Before
	public void forgetTheLastTestsFolders() throws Exception {
		// Reflection on FileProvider's private static cache, which is keyed by authority. Without
		// clearing it, a later test would resolve files against an earlier test's folder.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Launcher, the gallery's index, then its second thumbnail; gallery 29 has only a viewer. */
	private Activity openSecondPhoto(int gallery) throws Exception {
		Activity screen = openGallery(launcher, gallery);
		// Index screens take thumbnail clicks as ItemClickListener. Any other screen is already a
		// viewer, and its pager is moved to item 1 with false so that no animation runs.
		if (screen instanceof ItemClickListener) {
			grid(screen);
			screen = openPhoto(screen, 1);
		} else {
			((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
		}
		return screen;
	}

	@Test
	public void everyViewerOpensOnTheTappedPhotoAndSwipesToTheNext() throws Exception {
		for (int gallery = 0; gallery < 29; gallery++) {
			Activity viewer = openSecondPhoto(gallery);
			String galleryTitle = (String) Activity_000Test.galleryList(launcher).getItemAtPosition(gallery);
			PhotoViewerFragment page = currentPage(viewer);
			assertEquals(viewer.getClass().getSimpleName(), "Photo 2", shown(page, R.id.photo_title));
			// The title's first letter is dropped and replaced by a lowercase g, so Gallery 6
			// gives "Photo 2 of gallery 6".
			assertEquals("Photo 2 of g" + galleryTitle.substring(1), shown(page, R.id.photo_caption));
			assertNotNull(((android.widget.ImageView) page.getView().findViewById(R.id.photo)).getDrawable());
			((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
			// Pages count from 0, so item 2 shows Photo 3.
			assertEquals("Photo 3", shown(currentPage(viewer), R.id.photo_title));
		}
	}

	@Test
	public void captionsToggleFromTheMenuAndSurviveRotation() throws Exception {
		Intent intent = new Intent(app, Photogallery_1617194540_fa48e34eec_Content.class).putExtra("index_position", 1);
		ActivityController<Photogallery_1617194540_fa48e34eec_Content> controller =
			Robolectric.buildActivity(Photogallery_1617194540_fa48e34eec_Content.class, intent).setup();
		// index_position 1 opens Photo 2, with captions shown at first.
		assertTrue(captionsShown(currentPage(controller.get())));
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		assertFalse(captionsShown(currentPage(controller.get())));

		// recreate destroys the activity and rebuilds it from saved state, so the hidden captions
		// must come back from that state.
		controller.recreate();
		assertFalse(captionsShown(currentPage(controller.get())));
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		assertTrue(captionsShown(currentPage(controller.get())));
	}

	/** Share, set as wallpaper from the menu, then from a long press with no app to take it. */
	static void sharesAndSetsWallpaper(Activity viewer, String photo, MediaStoreStandIn mediaStore) throws Exception {
		// Static so that several tests can share it; it takes the application from Robolectric
		// instead of from a field.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(viewer).clickMenuItem(R.id.share);
		Intent send = chosen(viewer);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The receiving app can read the uri only through this grant flag.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Shared through the app's own provider authority, not as a file path.
		assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
		assertArrayEquals(read(app.getAssets().open(photo)), read(app.getContentResolver().openInputStream(stream)));

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		File copy = new File(picturesFolder(), "wallpaper.png");
		assertArrayEquals(read(app.getAssets().open(photo)), read(new FileInputStream(copy)));
		// Index 0 because each test registers a new media store provider.
		assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(viewer).getAction());

		// Turned on only now, so the menu pick above still recorded its ATTACH_DATA chooser. From
		// here on no app takes ATTACH_DATA, and the screen sets the wallpaper itself.
		shadowOf(app).checkActivities(true);
		longPressAndPick(currentPage(viewer).getView().findViewById(R.id.photo), 0);
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// The toast waits for the wallpaper-changed broadcast, which is sent and run below.
		assertNull(ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		GalleryScreens.idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesAndSetsThePhotoAsWallpaper() throws Exception {
		sharesAndSetsWallpaper(openSecondPhoto(GALLERY_6), GALLERY_6_PHOTO_2, mediaStore);
	}

	@Test
	public void gallery0ViewerSharesAndSetsWallpaper() throws Exception {
		// Position 0 opens Gallery 0's viewer, which is checked by class before the full pass.
		Activity viewer = openSecondPhoto(0);
		assertTrue(viewer instanceof Photogallery_1617194531_e27fd228e4_Content);
		sharesAndSetsWallpaper(viewer, "Photogallery_1617194531_e27fd228e4/gallery_0/photo2.png", mediaStore);
	}

	@Test
	public void gallery27ViewerSharesAndSetsWallpaper() throws Exception {
		// Position 26 shows Gallery 27, since the titles skip a number before position 3.
		Activity viewer = openSecondPhoto(26);
		assertTrue(viewer instanceof Photogallery_1617198018_6659f26a23_Content);
		sharesAndSetsWallpaper(viewer, "Photogallery_1617198018_6659f26a23/gallery_27/photo2.png", mediaStore);
	}

	/** A share copy that cannot be written leaves every viewer open, with nothing started. */
	@Test
	public void everyViewerStaysOpenWhenTheShareCopyFails() throws Exception {
		File files = app.getFilesDir();
		for (File old : files.listFiles()) {
			old.delete();
		}
		// The files folder is emptied and replaced by a plain file of the same name, so writing
		// the share copy inside it fails.
		assertTrue(files.delete() && files.createNewFile());
		for (int gallery = 0; gallery < 29; gallery++) {
			Activity viewer = openSecondPhoto(gallery);
			shadowOf(viewer).clickMenuItem(R.id.share);
			// Nothing started, and the class name in the message tells which viewer failed.
			assertNull(viewer.getClass().getSimpleName(), shadowOf(viewer).getNextStartedActivity());
			assertFalse(viewer.isFinishing());
		}
	}

	@Test
	public void upReturnsToTheLauncher() throws Exception {
		Activity viewer = openSecondPhoto(GALLERY_6);
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		assertEquals(Activity_000.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void startPageComesFromTheIndexPositionElseTheFirst() throws Exception {
		// With no extra, the viewer starts on the first page.
		Activity viewer = Robolectric.buildActivity(Photogallery_1617194540_fa48e34eec_Content.class).setup().get();
		assertEquals("Photo 1", shown(currentPage(viewer), R.id.photo_title));
		Intent intent = new Intent(app, Photogallery_1617194540_fa48e34eec_Content.class).putExtra("index_position", 2);
		viewer = Robolectric.buildActivity(Photogallery_1617194540_fa48e34eec_Content.class, intent).setup().get();
		assertEquals("Photo 3", shown(currentPage(viewer), R.id.photo_title));
	}

	@Test
	public void scrollingPastTheLastPageIsIgnored() throws Exception {
		Intent intent = new Intent(app, Photogallery_1617194540_fa48e34eec_Content.class).putExtra("index_position", 2);
		Photogallery_1617194540_fa48e34eec_Content viewer = Robolectric.buildActivity(Photogallery_1617194540_fa48e34eec_Content.class, intent).setup().get();
		// Position 2 is the last page; scrolling half a page past it must not move the pager.
		viewer.onPageScrolled(2, 0.5f, 0);
		assertEquals("Photo 3", shown(currentPage(viewer), R.id.photo_title));
	}

	@Test
	public void anExistingWallpaperCopyIsKeptAndANumberedOneAdded() throws Exception {
		File taken = new File(picturesFolder(), "wallpaper.png");
		taken.getParentFile().mkdirs();
		// createNewFile returns false if the file already exists, so this also checks that the
		// name started free.
		assertTrue(taken.createNewFile());
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity viewer = openSecondPhoto(GALLERY_6);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// The existing file stays empty, and the new copy takes the next free name,
		// wallpaper1.png.
		assertEquals(0, taken.length());
		assertEquals(new File(picturesFolder(), "wallpaper1.png").getAbsolutePath(), mediaStore.paths.get(0));
	}
}
