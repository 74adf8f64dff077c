/*
 * Tests the gallery index screens: thumbnails from each gallery's assets, tapping into the viewer,
 * and the long-press share and set-as-wallpaper paths with their storage permission. It also
 * covers up navigation, grid column counts and the asset provider. Each test starts from a fresh
 * launcher and a freshly registered media store provider.
 */
package com.ixlerel.dev962914.app1266534;

import static com.ixlerel.dev962914.app1266534.GalleryScreens.chosen;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.grid;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.longPressAndPick;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.openGallery;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.picturesFolder;
import static com.ixlerel.dev962914.app1266534.GalleryScreens.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

	/** Gallery 8, whose index is the eighth launcher entry. */
	static final int GALLERY_8 = 7;
	static final String PHOTO_2 = "Photogallery_1617195248_7214c2ea84/gallery_8/photo2.png";

	private Application app;
	private Activity_000 launcher;
	private MediaStoreStandIn mediaStore;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		launcher = Robolectric.setupActivity(Activity_000.class);
		// Registered for each test, so its path list starts empty and the first saved copy gets id
		// 1.
		mediaStore = MediaStoreStandIn.register();
	}

	private static int centrePixel(ImageView thumbnail) {
		Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		// One pixel from the middle is enough to tell two different photos apart.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void everyIndexOpensWithItsTitleAndThumbnailsFromItsAssets() throws Exception {
		// Positions 0 to 27 only; position 28 opens a viewer that has no grid.
		for (int position = 0; position < 28; position++) {
			Activity index = openGallery(launcher, position);
			assertEquals(Activity_000Test.galleryList(launcher).getItemAtPosition(position), ((AndromoActivity) index).getSupportActionBar().getTitle());
			RecyclerView grid = grid(index);
			// Each index must lay out three thumbnails on the 1080 x 1920 screen.
			assertEquals(3, grid.getChildCount());
			int first = centrePixel((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail));
			int second = centrePixel((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail));
			// The screen's class name is the failure message, so a failure names its gallery.
			assertNotEquals(index.getClass().getSimpleName(), first, second);
		}
	}

	@Test
	public void tappingAThumbnailOpensTheViewerAtThatPhoto() throws Exception {
		Activity index = openGallery(launcher, GALLERY_8);
		grid(index).getChildAt(1).performClick();
		Intent viewer = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1617195248_7214c2ea84_Content.class.getName(), viewer.getComponent().getClassName());
		// The viewer learns the tapped thumbnail through index_position; child 1 is the second
		// photo, so the value is 1.
		assertEquals(1, viewer.getIntExtra("index_position", -1));
	}

	@Test
	public void shareSendsTheProviderUriOfThePhoto() throws Exception {
		Activity index = openGallery(launcher, GALLERY_8);
		// Context menu entry 1 is share and entry 0 is set as wallpaper.
		longPressAndPick(grid(index).getChildAt(1), 1);
		Intent send = chosen(index);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared uri must read back the same bytes as the asset photo2.png.
		assertArrayEquals(read(app.getAssets().open(PHOTO_2)), read(app.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void setAsWallpaperAsksForStorageThenOffersTheSavedCopy() throws Exception {
		Activity index = openGallery(launcher, GALLERY_8);
		longPressAndPick(grid(index).getChildAt(1), 0);
		// Without the storage permission, the first pick only asks for it.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
		// Discards whatever the pick started, so chosen later reads only what follows the grant.
		shadowOf(index).getNextStartedActivity();

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Answers with the request code the screen recorded, as the system does after the user
		// allows.
		index.onRequestPermissionsResult(shadowOf(index).getLastRequestedPermission().requestCode,
			new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		File copy = new File(picturesFolder(), "wallpaper.png");
		assertArrayEquals(read(app.getAssets().open(PHOTO_2)), read(new java.io.FileInputStream(copy)));
		assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
		Intent attach = chosen(index);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// Row 1 from the media store provider, because the copy was its first insert.
		assertEquals("content://media/external/images/media/1", attach.getData().toString());
	}

	@Test
	public void withNoAppForSetAsTheWallpaperIsSetDirectlyAndToasted() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// checkActivities makes startActivity throw when no app resolves the intent, so the screen
		// has to take its direct path.
		shadowOf(app).checkActivities(true);
		Activity index = openGallery(launcher, GALLERY_8);
		longPressAndPick(grid(index).getChildAt(1), 0);
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// No toast yet: it waits for the wallpaper-changed broadcast, which is sent by hand here
		// and run by idle.
		assertNull(ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		GalleryScreens.idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upReturnsToTheLauncher() {
		Activity index = openGallery(launcher, GALLERY_8);
		assertTrue((((AndromoActivity) index).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(index).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(index).getNextStartedActivity();
		assertEquals(Activity_000.class.getName(), up.getComponent().getClassName());
		// CLEAR_TOP returns to the existing launcher instead of stacking a new one on top.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(index.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port")
	public void portraitGridHasThreeColumns() throws Exception {
		// A 360 dp wide portrait screen gives three columns.
		assertEquals(3, ((GridLayoutManager) grid(openGallery(launcher, GALLERY_8)).getLayoutManager()).getSpanCount());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void landscapeGridFitsSquareCellsOfAThirdOfTheHeight() throws Exception {
		// A 480 dp height divided by 3 gives 160 dp cells, and an 800 dp width fits 800 / 160 = 5
		// columns.
		assertEquals(5, ((GridLayoutManager) grid(openGallery(launcher, GALLERY_8)).getLayoutManager()).getSpanCount());
	}

	@Test
	public void deniedStoragePermissionSavesAndOffersNothing() throws Exception {
		Activity index = openGallery(launcher, GALLERY_8);
		longPressAndPick(grid(index).getChildAt(1), 0);
		shadowOf(index).getNextStartedActivity();
		// Code 2 is the request code the screen uses. A denial and an empty result, as from a
		// cancelled request, must both leave nothing started and nothing saved.
		index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
		index.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadowOf(index).getNextStartedActivity());
		assertFalse(new File(picturesFolder(), "wallpaper.png").exists());
	}

	@Test
	public void rationaleOkRequestsWithTheCodeTheResultHandles() throws Exception {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		// Galleries 20 and 23 answer the rationale through their own listener classes.
		for (int position : new int[]{GALLERY_8, 19, 22}) {
			// Positions 7, 19 and 22, that is galleries 8, 20 and 23.
			Activity index = openGallery(launcher, position);
			longPressAndPick(grid(index).getChildAt(1), 0);
			AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
			rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			GalleryScreens.idle();
			// OK must ask again with code 2, the code that onRequestPermissionsResult acts on.
			assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		}
	}

	@Test
	public void providerOpensOnlyAssetsThatExist() throws Exception {
		Uri missing = Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/Photogallery_1617195248_7214c2ea84/gallery_8/none.png");
		try {
			app.getContentResolver().openInputStream(missing);
			fail("a missing asset opened");
		} catch (FileNotFoundException expected) {
		}
		// For a missing asset, query answers null rather than an empty cursor.
		assertNull(app.getContentResolver().query(missing, null, null, null, null));
	}
}
