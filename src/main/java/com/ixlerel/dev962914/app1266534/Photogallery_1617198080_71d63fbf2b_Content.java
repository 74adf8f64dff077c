/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, with
 * toggleable captions, sharing and setting a photo as wallpaper. The asset file names come from a
 * string array resource; the pager adapter builds fragments from that array plus parallel title
 * and caption arrays, and keeps weak references to live fragments so the activity can push caption
 * visibility to them. Sharing copies the asset into private storage and exposes it through a
 * FileProvider. Setting a wallpaper first obtains the external-storage write permission, then
 * copies the asset to the public Pictures folder, registers it in the MediaStore and hands it to a
 * "set as" chooser. A wallpaper-changed receiver, registered in onCreate and unregistered in
 * onDestroy, shows a success toast only when this activity started a direct set.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own pager for page changes so the caption state is applied to each page as it
 * scrolls into view.
 */
public class Photogallery_1617198080_71d63fbf2b_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Bundle key under which captionsVisible survives recreation; onCreate and
	 * onRestoreInstanceState read it with a default of true.
	 */
	private static final String KEY_CAPTION_STATE = "CaptionState";
	/**
	 * Request code passed to the permission request; onRequestPermissionsResult ignores any other
	 * code and hands it to the superclass.
	 */
	private static final int REQUEST_WALLPAPER = 2;
	private static final int ID_WALLPAPER = 0;
	/**
	 * Has the same value as ID_WALLPAPER, so the two context menu entries are told apart by group
	 * id (1 for wallpaper, GROUP_SHARE for share), not by item id.
	 */
	private static final int ID_SHARE = 0;
	private static final int GROUP_SHARE = 3;

	PhotoViewPager photoPager;
	PhotoPagerAdapter pagerAdapter;
	int selectedPage = -1;

	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean applyIntentIndex = true;
	private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private boolean canShare = true;

	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before a direct WallpaperManager call and cleared by the receiver, so the success
	 * toast appears only for wallpapers this activity set.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Current caption state; starts from captionsEnabled and is flipped by the captions menu item.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Read by the rationale dialog's click listener when it finally requests the permission.
	 */
	private int permissionRequestCode;

	private ImageCache imageCache = null;

	/**
	 * Shared by every instance of this activity; used only to decide whether the parent screen can
	 * be reached.
	 */
	private static NavigationChecker navigationChecker = new NavigationChecker();

	@Override
	protected int getDetailOverridesResId() {
		// Maps the two unpinned detail styles to their pinned counterparts and returns any other
		// style unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray((R.array.activity_000_classes));
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handle a menu item selection
	 *
	 * @param item The selected item
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int page = photoPager.getCurrentItem();
		if (page == -1)
			return super.onContextItemSelected(item);
		// Group 1 is the wallpaper entry added in onCreateContextMenu; group 2 is consumed without
		// action.
		switch (item.getGroupId()) {
			case GROUP_SHARE:
				if (canShare) {
					Intent intent = this.createShareChooser(page);
					if (intent != null) this.startActivity(intent);
				}
				return true;
			case 1:
				if (canSetWallpaper) {
					this.setWallpaperWithPermission();
				}
				return true;
			case 2:
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setToolbarTitle(R.string.Photogallery_1617198080_71d63fbf2b_activity_title);

		// Restore caption visibility from the saved state, if any.
		captionsVisible = savedInstanceState != null
				? savedInstanceState.getBoolean(KEY_CAPTION_STATE, true)
				: captionsEnabled;

		// Passed to every fragment created by the adapter so pages share one image cache.
		imageCache = ImageCache.getInstance(this);

		// register wallpaper changed receiver
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; removing either one leaves the registration
		// unbalanced.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		// Instantiate a ViewPager and a PagerAdapter.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.photoPager = (PhotoViewPager) findViewById(R.id.pager);

		// Converts 16 dp to pixels for the gap between pages, for example 32 px on a screen with
		// density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
		photoPager.setPageMargin(pageMargin);
		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(this);
		if (this.applyIntentIndex) {
			Bundle b = this.getIntent().getExtras();
			int pageIndex = -1;
			if (b != null)
				pageIndex = b.getInt("index_position", -1);
			// A missing extra or a value of -1 leaves the pager on its first page; setCurrentItem
			// is called without animation so the chosen photo appears immediately.
			if (pageIndex != -1) {
				photoPager.setCurrentItem(pageIndex, false);
			}
		}

		final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (canSetWallpaper) {
			// Item id 0 with group 1; onContextItemSelected matches it through the group id.
			menu.add(1, ID_WALLPAPER, 0, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(GROUP_SHARE, ID_SHARE, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The inflated menu holds the captions and wallpaper items; they are removed here when
			// their features are off, while the share item is added in code.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// The share item is added with SHOW_AS_ACTION_ALWAYS so it sits in the toolbar rather than
		// the overflow.
		if (canShare) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so the receiver stays registered for the whole lifetime
		// started in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Handle a menu item selection
	 *
	 * @param item The selected item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				this.setWallpaperWithPermission();
				return true;
			case R.id.share:
				// Uses the page currently shown; a null chooser (copy failed or no file for that
				// index) means nothing is started.
				Intent shareChooser = this.createShareChooser(photoPager.getCurrentItem());
				if (shareChooser != null) this.startActivity(shareChooser);
				return true;
			case R.id.captions:
				// The new value is also what getItem uses for any fragment the adapter recreates
				// later, so pages created after the toggle match it.
				this.captionsVisible = !this.captionsVisible;
				int page = photoPager.getCurrentItem();

				updateFragmentState(page, this.captionsVisible, true);

				// The current page gets an animated change and all others an immediate one. Only
				// fragments still alive in the map are updated; recreated pages read
				// captionsVisible in getItem.
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					// getFragment returns null for pages the adapter has destroyed or whose
					// fragment was collected.
					Fragment fragment = pagerAdapter.getFragment(i);
					if (i != page && fragment != null) {
						((PhotoViewerFragment) fragment).setCaptionsVisible(this.captionsVisible, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Do nothing.
	}

	/**
	 * Applies the caption state, without animation, to the page at position and the one after it.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Apply the caption visibility to the current and the next page.
		updateFragmentState(position, captionsVisible, false);
		// For the last page position + 1 equals getCount, which updateFragmentState rejects, so no
		// extra page is created.
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		// Resets the pager's activeView before applying the caption state to the given page.
		photoPager.activeView = null;
		// Applied without animation, since the page is already in view when it is selected.
		updateFragmentState(position, this.captionsVisible, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the wallpaper request is handled here; every other code goes to the superclass.
		if (requestCode != REQUEST_WALLPAPER) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// An empty grantResults array, as when the request is cancelled, is treated like a denial
		// and does nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Permission granted; set the wallpaper.
			setWallpaper(this.photoPager.getCurrentItem());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Defaults to true when the key is absent, matching the default used in onCreate.
			this.captionsVisible = savedInstanceState.getBoolean(KEY_CAPTION_STATE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save current state, which may be different from initial state.
		if (outState != null) {
			// Stores the toggled state so the next onCreate or onRestoreInstanceState restores it
			// instead of the initial captionsEnabled.
			outState.putBoolean(KEY_CAPTION_STATE, this.captionsVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	private void updateFragmentState(final int page, final boolean visible, final boolean animate) {
		// Guards both ends: negative pages and pages at or past getCount are ignored, for example
		// page 5 of a five-photo gallery.
		if (page < 0 || page >= pagerAdapter.getCount()) return;
		// instantiateItem returns the existing fragment for the page or creates one through
		// getItem, and the adapter's override records it in its weak map.
		PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, page);
		if (fragment != null)
			fragment.setCaptionsVisible(visible, animate);
	}

	private Uri resolvePhotoUri(int page, boolean forWallpaper) {
		final String photoFile = this.getPhotoPath(page);
		// getPhotoPath yields an empty string for an index outside the array or an empty entry,
		// and no file is produced then.
		if (photoFile == "") return null;
		Uri fileUri = Uri.parse(photoFile);
		if (fileUri == null) return null;

		String fileName = fileUri.getLastPathSegment();
		// Takes the extension including the dot from the last dot of the asset name, for example
		// ".png" from "sunset.png", or an empty string when there is no dot.
		String extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
		// For a wallpaper the name is replaced by "wallpaper" but the original extension is kept,
		// so "sunset.png" becomes "wallpaper.png"; for sharing the original name stays.
		if (forWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				extension = ".jpg";
			} else {
				extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
				fileName = "wallpaper";
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				extension = ".jpg";
			}
		}

		File photoDirectory;
		// From API 8 the public Pictures directory is used; older versions build the same Pictures
		// path under the external storage root by hand. Both add the same fixed subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
		} else {
			photoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
		}
		// Creates any missing parent folders so the copy below has a place to write.
		if (!photoDirectory.exists()) photoDirectory.mkdirs();

		String photoUri = photoDirectory.getAbsolutePath();
		if (photoUri != null) {
			photoUri = buildUniqueFileUri(photoUri, fileName, extension);
		}

		if (photoUri != null) {
			fileUri = Uri.parse(photoUri);
		} else {
			fileUri = null;
		}

		File destFile = null;
		if (fileUri != null) {
			destFile = new File(fileUri.getPath());
		}

		if (destFile != null) {
			try {
				// The asset is opened through a file descriptor and streamed into the destination
				// file.
				AssetFileDescriptor photoFd = getResources().getAssets().openFd(photoFile);
				copyAssetToFile(photoFd, destFile);
				// Asks the media scanner to index the new file so gallery apps and the MediaStore
				// can see it.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
				sendBroadcast(mediaScanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// An IOException during the copy is only logged, so the caller receives the destination
		// URI whether or not the copy succeeded.
		return fileUri;
	}

	private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File destFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		byte[] buffer;
		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset.
			buffer = new byte[8192];
			inputStream = new BufferedInputStream(assetFd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Logs the error and rethrows it so resolvePhotoUri still sees the failure.
			throw e;
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (outputStream != null) outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static Uri insertImageIntoMediaStore(final Context context, final File imageFile) {

		final String filePath = imageFile.getAbsolutePath();
		// Looks up an existing MediaStore image row whose DATA column equals the file's absolute
		// path.
		final Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{android.provider.MediaStore.Images.ImageColumns._ID},
				android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{filePath}, null);
		// If a row already exists its content URI is built from the row id, for example
		// EXTERNAL_CONTENT_URI plus "/42", so repeat calls do not add duplicate rows.
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
			return Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (imageFile.exists()) {
			final ContentValues values = new ContentValues();
			values.put(android.provider.MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}

	private static String buildUniqueFileUri(final String photoDirectory, final String fileName, final String extension) {

		int index = 0;
		StringBuilder builder = new StringBuilder();
		builder.append(fileName);
		builder.append(extension);
		File file = new File(photoDirectory, builder.toString());
		while (file.exists()) {
			index++;
			builder.setLength(0);
			builder.append(fileName);
			builder.append(index);
			builder.append(extension);
			file = new File(photoDirectory, builder.toString());
		}

		builder.setLength(0);
		builder.append("file://");
		builder.append(photoDirectory);
		builder.append(File.separator);
		builder.append(fileName);
		if (index > 0) {
			builder.append(index);
		}
		builder.append(extension);
		return builder.toString();
	}

	private void setWallpaperWithPermission() {
		// Stored so the rationale dialog's listener, which runs later, requests with the same
		// code.
		permissionRequestCode = REQUEST_WALLPAPER;
		boolean permissionNeeded = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
		if (permissionNeeded) {
			// When the system says an explanation is due, a dialog is shown first and the
			// permission is requested only if the user presses OK.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				// The same listener serves both buttons; which tells them apart, and Cancel leaves
				// the wallpaper unset.
				showPermissionRationale(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617198080_71d63fbf2b_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				// The answer arrives in onRequestPermissionsResult, which sets the wallpaper for
				// the page shown at that moment.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_WALLPAPER);
			}
		} else {
			// Permission already acquired.
			setWallpaper(this.photoPager.getCurrentItem());
		}
	}

	private void setWallpaper(int page) {
		if (!canSetWallpaper) return;
		// From API 9, or whenever the helper prefers it, the wallpaper goes through a chooser;
		// otherwise the asset stream is handed straight to WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
			setWallpaperViaChooser(page);
		} else {
			final String photoFile = this.getPhotoPath(page);
			if (photoFile == "") return;
			try {
				// Marked pending before the call so the wallpaper-changed broadcast that follows
				// can show the success toast; reset on failure so a later, unrelated change shows
				// no toast.
				wallpaperSetPending = true;
				final InputStream imageStream = getResources().getAssets().open(photoFile);
				WallpaperManager.getInstance(this).setStream(imageStream);
				this.getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperSetPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	private void setWallpaperViaChooser(int page) {
		if (!canSetWallpaper) return;
		final String photoFile = this.getPhotoPath(page);
		if (photoFile == "") return;
		// canSetWallpaper is true past the guard above, so the copy is always named after the
		// wallpaper pattern.
		Uri photoUri = this.resolvePhotoUri(page, this.canSetWallpaper);
		// Replaces the file URI with a MediaStore content URI, which other apps can open; a null
		// result skips the chooser entirely.
		photoUri = insertImageIntoMediaStore(this, new File(photoUri.getPath()));

		if (photoUri != null) {
			// ACTION_ATTACH_DATA with an image type lets the user pick an app that uses the image,
			// such as a wallpaper or contact photo setter.
			Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
			attach.setDataAndType(photoUri, "image/*");
			attach.putExtra("mimeType", "image/*");
			attach.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			final String chooserTitle = this.getString(R.string.set_as_chooser_title);
			Intent chooser = Intent.createChooser(attach, chooserTitle);
			// Needed because the chooser may be launched into its own task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			this.getActivityTitleForAnalytics();

			try {
				this.startActivity(chooser);
			} catch (ActivityNotFoundException anf) {
				// When no activity can handle the intent, the helper's fallback is shown if it has
				// one; otherwise the asset is set as wallpaper directly.
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
				} else {
					try {
						// No chooser available: set the wallpaper directly.
						try {
							// Same pending-flag handling as in setWallpaper, so the receiver's
							// toast reflects this direct set.
							wallpaperSetPending = true;
							final InputStream imageStream = getResources().getAssets().open(photoFile);
							WallpaperManager.getInstance(this).setStream(imageStream);
							this.getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException npe) {
						// ignored
					}
				}
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		// Both buttons pass clicks to the same listener, which decides by the button id.
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	private Intent createShareIntent(final int page) {
		if (!canShare) return null;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		final String photoFile = this.getPhotoPath(page);
		if (photoFile != "") {
			// The extension comes from the asset path, for example ".jpg" from ".../photo.jpg", or
			// is empty when there is no dot.
			String extension = photoFile.lastIndexOf(".") >= 0 ? photoFile.substring(photoFile.lastIndexOf(".")) : "";
			// Naming the copy after the current time in milliseconds gives each share its own file
			// in the app's private files folder.
			String fileName = System.currentTimeMillis() + extension;
			File temp = new File(getFilesDir(), fileName);

			try {
				InputStream input = getAssets().open(photoFile);
				byte[] buffer = new byte[1024];
				FileOutputStream output = new FileOutputStream(temp);

				// Copies in 1 KB chunks and stops when read returns zero or -1.
				while (true) {
					int bytesRead = input.read(buffer, 0, 1024);
					if (bytesRead <= 0) {
						break;
					}
					output.write(buffer, 0, bytesRead);
				}
				output.close();
				input.close();

				// The authority is the package name plus ".provider", which must match the
				// FileProvider declared for this app; the receiving app gets read access through
				// the flag below.
				Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", temp);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				return intent;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	private Intent createShareChooser(final int page) {
		if (!canShare) return null;
		Intent intent = this.createShareIntent(page);
		// Wraps the send intent in a system chooser titled with the share_using string; returns
		// null when no share intent could be built.
		if (intent != null)
			return Intent.createChooser(intent, this.getString(R.string.share_using));

		return null;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1617198080_71d63fbf2b_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	private String getPhotoPath(int index) {
		// The resource array is read on every call; the returned path is relative to the assets
		// root.
		String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1617198080_71d63fbf2b_photo_files);
		if (index >= 0 && index < photoFiles.length
				&& !"".equals(photoFiles[index])) {
			// Builds the asset path as fixed folder, fixed subfolder and file name; getItem builds
			// the same path for display.
			return "Photogallery_1617198080_71d63fbf2b" + "/" + "gallery_29" + "/" + photoFiles[index];
		} else {
			return "";
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperSetPending flag; any other
	 * wallpaper change produces no toast.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the toast once and clears the flag, so later wallpaper changes made elsewhere
			// stay silent.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	//--- PhotoPagerAdapter class (not static - inner class has access to parent private members) ---
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Position to weak fragment reference; entries are cleared on destroy and replaced on
		 * instantiate, and the weak reference lets the garbage collector reclaim fragments the
		 * pager has dropped.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry, so getFragment returns null for this
			// position until it is instantiated again.
			WeakReference<Fragment> instance = fragments.get(position);
			if (instance != null) {
				instance.clear();
			}
		}

		@Override
		public int getCount() {
			// The photo count is the length of the file array, read again from resources on each
			// call.
			return Photogallery_1617198080_71d63fbf2b_Content.this.getResources()
					.getStringArray(R.array.Photogallery_1617198080_71d63fbf2b_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources resources = getResources();
			if (resources != null) {
				String[] files = resources.getStringArray(R.array.Photogallery_1617198080_71d63fbf2b_photo_files);
				String[] titles = resources.getStringArray(R.array.Photogallery_1617198080_71d63fbf2b_photo_titles);
				String[] captions = resources.getStringArray(R.array.Photogallery_1617198080_71d63fbf2b_photo_captions);
				if (files != null && titles != null && captions != null) {
					// Indexes the titles and captions arrays with the same position, so both must
					// have at least as many entries as the file array.
					final String imageFile = "Photogallery_1617198080_71d63fbf2b" + "/" + "gallery_29" + "/" + files[position];
					return PhotoViewerFragment.newInstance(imageFile, titles[position], captions[position], captionsVisible, Photogallery_1617198080_71d63fbf2b_Content.this.imageCache);
				}
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns either a restored fragment or one built by getItem; either
			// way it is recorded below so the activity can reach it.
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> instance = fragments.get(position);
				if (instance != null) {
					instance.clear();
				}
				// Any older reference for this position is cleared first and then replaced with
				// the current fragment.
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}

		/**
		 * Returns null when the position was never instantiated, was destroyed, or its fragment
		 * has been collected.
		 */
		Fragment getFragment(int position) {
			WeakReference<Fragment> instance = fragments.get(position);
			if (instance == null) return null;
			final Fragment fragment = instance.get();
			return fragment;
		}

	}

}
