/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, and lets the
 * user toggle captions, share the current photo or set it as wallpaper. The pager adapter builds
 * each page from three parallel string-array resources and keeps weak references to live
 * fragments, so the activity can push caption visibility to them while paging or after the
 * captions menu item. Wallpaper requests first pass the storage-permission check. They then either
 * stream the asset straight into WallpaperManager, or export it to the public Pictures folder,
 * register it with the media store and offer a "set as" chooser. A receiver registered in onCreate
 * and unregistered in onDestroy reports success only while a direct wallpaper set is pending, and
 * sharing copies the asset into app-private files and hands it out through a FileProvider URI.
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Photogallery_1617195281_2b1e998e6a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Listens for wallpaper-changed broadcasts; it shows the success toast only when this activity
	 * started a direct set, so wallpaper changes made elsewhere stay silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The flag is raised just before a direct setStream call and lowered here or on
			// IOException, so at most one toast appears per request.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}

	}

	/**
	 * Pushes caption visibility to the fragment at position; out-of-range positions, such as
	 * position + 1 on the last page, are ignored. instantiateItem returns the fragment already
	 * held by the fragment manager or creates it, and it also refreshes the adapter's
	 * weak-reference cache.
	 */
	private void refreshPage(int position, boolean captionsVisible, boolean force) {
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, force);
			}
		}
	}

	/**
	 * Copies the descriptor's bytes into dst in 8 KB chunks until read returns -1. If the copy
	 * fails midway, the finally block closes whichever streams were opened; any IOException is
	 * printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

    /**
     * Resolves file to a content URI in the external images table: the existing row whose DATA
     * column equals the absolute path, or a newly inserted row with that path when the file exists
     * on disk. Returns null when neither case applies or the query yields no cursor.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Uri fileUri = null;

        final String path = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Example: a matching row with _ID 42 gives EXTERNAL_CONTENT_URI followed by "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.MediaColumns.DATA, path);
            fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        }

        return fileUri;
    }

	private Uri exportImage(int index, boolean forWallpaper) {
		String assetPath = getPhotoAssetPath(index);

		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot and starts at the last one: "a.b.jpg" gives ".jpg",
				// and a name with no dot gives "".
				String fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";

				String content = fileName;

				if (forWallpaper) {
					if ((fileName != null) && (!"".equals(fileName))) {
						content = "wallpaper";
						fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
					} else {
						content = "wallpaper";
						fileExtension = ".jpg";
					}
				} else {
					// Without the wallpaper flag the asset's own file name is kept; only a missing
					// or empty name falls back to "image.jpg".
					if ((fileName == null) || ("".equals(fileName))) {
						content = "image";
						fileExtension = ".jpg";
					}
				}

				File exportDir;
				// API 8 and later use the system's public Pictures directory; older releases build
				// the same Pictures path under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= 8) {
					exportDir =
							new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								File.separator + "Daily Ramadan Duas 2021");
				} else {
					exportDir =
							new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
									+ File.separator + "Daily Ramadan Duas 2021");
				}

				// mkdirs creates any missing parent folders, so the first export also creates the
				// subfolder.
				if (!exportDir.exists()) {
					exportDir.mkdirs();
				}

				Uri imageUri = null;
				File imageFile = null;
				String fileDirectory = exportDir.getAbsolutePath();
				if (fileDirectory != null) {
					fileDirectory = uniqueFileUri(fileDirectory, content, fileExtension);
				}
				if (fileDirectory != null) {
					imageUri = Uri.parse(fileDirectory);
					if (imageUri != null) {
						imageFile = new File(imageUri.getPath());
					}
				}
				if (imageFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(afd, imageFile);

						// Asks the media scanner to index the new file so that galleries and the
						// media store can find it.
						Intent notifyIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri);
						sendBroadcast(notifyIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return imageUri;
			}
		}
		return null;
	}

    private static String uniqueFileUri(String directory, String content, String fileExtension) {
    	String fileName = content + fileExtension;
    	File file = new File (directory, fileName);
    	if (file.exists()) {
    		int count = 0;
    		do {
    			count++;
    			fileName = content + count + fileExtension;
    			file = new File (directory, fileName);
    		} while (file.exists());
    	}
		return "file://" + directory + File.separator + fileName;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * While a swipe is in progress both the page being left and the page coming in are visible, so
	 * both receive the current caption state without forcing.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		refreshPage(position, captionsVisible, false);
		refreshPage(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		viewPager.activeView = null;
		// Only the newly selected page is refreshed; neighbours were already updated during
		// scrolling.
		refreshPage(position, captionsVisible, false);
	}

	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_MODIFY_STORAGE = 2;

	private int permissionRequestCode;

	/**
	 * Gates the wallpaper action on WRITE_EXTERNAL_STORAGE. When it is already granted the
	 * wallpaper is set at once for the current page; otherwise a rationale dialog comes first if
	 * the system advises one, and the grant result arrives later in onRequestPermissionsResult.
	 */
	private void requestStoragePermission() {
		permissionRequestCode = PERMISSION_REQUEST_MODIFY_STORAGE;

		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				final String message = getString(R.string.file_save_permission_request);
				showPermissionRationale(message, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// OK and Cancel share this listener, so only the positive button starts
						// the permission request; Cancel just closes the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617195281_2b1e998e6a_Content.this,
								new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSION_REQUEST_MODIFY_STORAGE);
			}
		} else {
			setWallpaperFromAsset(viewPager.getCurrentItem());
		}
	}

	/**
	 * On a grant, the wallpaper is taken from the page showing when the result arrives, not the
	 * page showing when the request was made.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case PERMISSION_REQUEST_MODIFY_STORAGE:
			// An empty grantResults array, as when the request is interrupted, is treated like a
			// denial and nothing happens.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				setWallpaperFromAsset(viewPager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Both buttons get the same listener, which tells them apart by the which argument.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener)
			.setNegativeButton(android.R.string.cancel, okListener).create().show();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617195281_2b1e998e6a_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Builds an ACTION_SEND intent for the photo at position. The asset is copied into the app's
	 * files directory under a millisecond-timestamp name that keeps the asset's extension, such as
	 * "<millis>.png". It is then exposed through a FileProvider URI with a read grant, and the
	 * method returns null when sharing is off, no asset exists or the copy throws.
	 */
	private Intent buildShareIntent(int position) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String assetPath = getPhotoAssetPath(position);

			if (assetPath != "") {
				String fileExtension = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
				String fileName = System.currentTimeMillis() + fileExtension;
				File externalCacheFile = new File(getFilesDir(), fileName);

				try {
					InputStream input = getAssets().open(assetPath);

					byte[] buffer = new byte[1024];

					FileOutputStream out = new FileOutputStream(externalCacheFile);
					int length;
					while ((length = input.read(buffer, 0, buffer.length)) > 0) {
						out.write(buffer, 0, length);
					}
					out.close();
					input.close();
					final String authority = getPackageName() + ".provider";
					// getUriForFile throws when no provider with this authority covers the files
					// directory; the catch below then turns that into a null result.
					Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), authority, externalCacheFile);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					return shareIntent;
				} catch (Exception e) {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Wraps the share intent in a chooser titled with the share_using string; a null share intent
	 * gives a null chooser, which callers skip.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Maps a page index to an asset path by prefixing the gallery folder to that entry of the
	 * photo_files array. Returns "" for an out-of-range index or an empty entry, and callers test
	 * for "" to skip their work.
	 */
	private String getPhotoAssetPath(int position) {
		String[] photo_files =
				getResources().getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_files);
		if ((position >= 0) && (position < photo_files.length)) {
			if (!"".equals(photo_files[position])) {
				return "Photogallery_1617195281_2b1e998e6a/gallery_9/" + photo_files[position];
			} else {
				return "";
			}
		}
		return "";
	}

	/**
	 * Only on API levels below 9, when WallpaperHelper does not prefer a chooser, is the asset
	 * streamed straight into WallpaperManager; every other case goes through setAsWallpaper and
	 * its chooser.
	 */
	private void setWallpaperFromAsset(int position) {
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT < 9) && (!WallpaperHelper.prefersChooser())) {
				final String assetPath = getPhotoAssetPath(position);
				if (assetPath != "") {
					try {
						// Raised before setStream so that the wallpaper-changed broadcast this
						// triggers finds the flag and shows the success toast.
						wallpaperSetPending = true;
						InputStream wallpaperStream = getResources().getAssets().open(assetPath);
						WallpaperManager wmWallpaperManager = WallpaperManager.getInstance(this);
						wmWallpaperManager.setStream(wallpaperStream);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsWallpaper(position);
			}
		}
	}

	/**
	 * Exports the asset as a wallpaper file, resolves it to a media-store URI and launches an
	 * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. When no activity
	 * handles the chooser, WallpaperHelper's fallback is shown if it has one; otherwise the asset
	 * is streamed directly as in setWallpaperFromAsset.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			final String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				Uri imageUri = exportImage(position, wallpaperEnabled);
				File file = new File(imageUri.getPath());
				Uri uri = findOrInsertMediaUri(this, file);

				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");

					// The grants let the chosen app read and write the media-store URI passed as
					// data.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

					// The chooser is started with NEW_TASK, so the picked app runs in its own
					// task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							// no activity handles the chooser, so set the wallpaper directly
							try {
								if (assetPath != "") {
									try {
										wallpaperSetPending = true;
										InputStream wallpaperStream = getResources().getAssets().open(assetPath);
										WallpaperManager wmWallpaperManager = WallpaperManager.getInstance(this);
										wmWallpaperManager.setStream(wallpaperStream);
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperSetPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; it reads wallpaperSetPending from this
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Shared by the two wallpaper methods and the receiver; true only between a direct setStream
	 * call and its confirmation or failure.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Current caption state: saved under "CaptionState", pushed to live pages, and read by getItem
	 * when new pages are built.
	 */
	private boolean captionsVisible;

	private ImageCache imageCache = null;

	int currentPosition = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Context-menu items are told apart by group id, matching onCreateContextMenu: group 1 is
	 * wallpaper and group 3 is share. Group 2 is consumed without any action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentPosition = viewPager.getCurrentItem();
		if (currentPosition != -1) {
			switch (item.getGroupId()) {
			case 1: // set as wallpaper
				if (wallpaperEnabled) {
					requestStoragePermission();
				}
				break;
			case 2:
				break;
			case 3: // share
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(currentPosition);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1617195281_2b1e998e6a_activity_title);

		// Restored state takes priority and defaults to true if the key is missing; a fresh launch
		// starts from captionsEnabled.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		// Registered before any wallpaper action can run, so the first confirmation broadcast is
		// not missed.
		IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// Converts 16 dp into pixels for the gap between pages; at a density of 2.0 this is 32 px.
		final int pageMargin =
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Opens at the "index_position" extra when present; a missing extra or -1 leaves the pager
		// on its first page.
		if (restorePosition) {
			int selectedIndex = -1;
			final Bundle extras = getIntent().getExtras();

			if (extras != null) {
				selectedIndex = extras.getInt("index_position", -1);
			} else {
				selectedIndex = -1;
			}
			if (selectedIndex != -1) {
				viewPager.setCurrentItem(selectedIndex, false);
			}
		}

		final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// The group ids given here are the ones onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Inflated items for disabled features are removed, so the menu shows only what is
		// enabled.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// The share item is added in code rather than inflated, and it is always shown as an
			// action with the share icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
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
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * For the captions item the current page is refreshed with force set, while other live
	 * fragments get the new state without forcing. Pages not yet created pick the state up in
	 * getItem.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper: {
			requestStoragePermission();
			return true;
		}
		case R.id.share: {
			Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
			if (shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		}
		case R.id.captions: {
			captionsVisible = !captionsVisible;

			final int currentPage = viewPager.getCurrentItem();
			refreshPage(currentPage, captionsVisible, true);

			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				// getFragment returns null for pages that were destroyed or whose fragment was
				// garbage-collected, and those are skipped.
				PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.getFragment(i);
				if ((i != currentPage) && (fragment != null)) {
					fragment.setCaptionsVisible(captionsVisible, false);
				}
			}

			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Stored under the key that onCreate and onRestoreInstanceState read back.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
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

	/**
	 * Feature switches are fixed when the activity is constructed; the wallpaper switch comes from
	 * FeatureFlags, and the others are always true.
	 */
	private boolean restorePosition = true;

	private static NavigationChecker navigationHelper = new NavigationChecker();

	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

	private boolean shareEnabled = true;

	private boolean captionsEnabled = true;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts; any other style id from
	 * the superclass is returned unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	PhotoViewPager viewPager;

	PhotoPagerAdapter pagerAdapter;

	/**
	 * Supplies one PhotoViewerFragment per photo. fragmentCache maps each position to a weak
	 * reference to its live fragment, refreshed in instantiateItem and cleared in destroyItem, so
	 * lookups by position never keep a fragment alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		private final Fragment getFragment(int position) {
			WeakReference<Fragment> ref = fragmentCache.get(Integer.valueOf(position));
			return ref != null ? ref.get() : null;
		}

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared; the map entry stays and is replaced the next time
			// that position is instantiated.
			WeakReference<Fragment> ref = fragmentCache.get(Integer.valueOf(position));

			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount() {
			// The page count is the length of photo_files, so the titles and captions arrays must
			// be at least as long, because getItem indexes all three with the same position.
			return getResources()
					.getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;

			Resources res = getResources();
			if (res != null) {
				String[] photo_files = res
						.getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_files);
				String[] photo_titles = res
						.getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_titles);
				String[] photo_captions = res
						.getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_captions);

				// If any array is missing, null is returned in place of a fragment.
				if ((photo_files != null) && (photo_titles != null) && (photo_captions != null)) {
					final String assetPath = "Photogallery_1617195281_2b1e998e6a/gallery_9/" + photo_files[position];
					final String title = photo_titles[position];
					final String caption = photo_captions[position];
					// New pages start with the activity's current caption state and share the
					// activity's single image cache.
					fragment =
							PhotoViewerFragment.newInstance(assetPath, title, caption, captionsVisible,
									imageCache);
				}
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass hands back the fragment the fragment manager already holds for this
			// position, or one built by getItem. Any older reference is then cleared and replaced.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> oldRef =
						fragmentCache.get(Integer.valueOf(position));

				if (oldRef != null) {
					oldRef.clear();
				}

				fragmentCache.put(Integer.valueOf(position), new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}
}
