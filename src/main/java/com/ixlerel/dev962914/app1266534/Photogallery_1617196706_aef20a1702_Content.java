/*
 * Shows the photos bundled as assets in a swipeable pager with one fragment per photo, and offers
 * toolbar and long-press menus to toggle captions, share the photo or set it as wallpaper. The
 * adapter builds each page from three string arrays of file names, titles and captions that share
 * indexes, and it keeps weak references to live pages so caption changes can reach them. The
 * captionsVisible flag is shared state: it is restored in onCreate and onRestoreInstanceState,
 * saved in onSaveInstanceState, read when a new page is built, and pushed to existing pages on
 * scroll and selection. Sharing copies the asset into private storage and exposes it through a
 * FileProvider. Setting a wallpaper first asks for the write-storage permission. It then exports
 * the photo to public Pictures for an attach-data chooser, or streams the asset to
 * WallpaperManager, and a receiver shows a success toast while wallpaperPending is set.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest.permission;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

@SuppressWarnings({"ComparatorCombinators", "CollectionRemoveIf", "Convert2Lambda"})
public class Photogallery_1617196706_aef20a1702_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	// Static, so one checker serves every instance of this activity; isParentReachable delegates
	// to it.
	private static NavigationChecker parentChecker = new NavigationChecker();

	int lastSelectedIndex = -1;
	// When true, onCreate opens the page given by the index_position extra instead of page 0.
	private boolean useIntentIndex = true;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	// Read once per instance; gates the wallpaper items in both menus and in setWallpaperAt and
	// setAsWallpaper.
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;

	// Request code that onRequestPermissionsResult matches to resume the wallpaper flow; other
	// codes go to the superclass.
	private static final int PERMISSIONS_REQUEST_WRITE_STORAGE = 2;
	// Stored before the rationale dialog is shown because the dialog's listener reads it later, so
	// that path sends the same code as the direct request.
	private int permissionRequestCode;

	// When false, the captions menu item is removed; it also seeds captionsVisible when there is
	// no saved state.
	private boolean captionsAllowed = true;

	// Set in onCreate and handed to every fragment that getItem builds, so all pages share one
	// cache.
	private ImageCache imageCache = null;

	@Override
	protected int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
		// Only the two unpinned detail styles are swapped for their pinned forms; any other style
		// id passes through unchanged.
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material") ? true : false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	// True only between this activity's own WallpaperManager.setStream call and the next
	// wallpaper-changed broadcast, so wallpaper changes made elsewhere show no toast.
	private boolean wallpaperPending = false;
	// Field initializers run in textual order and captionsAllowed is assigned above, so this
	// starts as true.
	private boolean captionsVisible = captionsAllowed;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196706_aef20a1702_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Drops inflated items whose feature is turned off before the share item is added.
		if (menu != null) {
			if (!captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// The share item is added in code rather than inflated, and is pinned to the action bar
		// with its own icon.
		if (shareEnabled) {
			// Add the share action
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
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
	@SuppressWarnings("deprecation")
	public boolean onOptionsItemSelected(MenuItem item) {

		Boolean result = true;

		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				break;
			case R.id.captions:
				// Toggles the shared flag; the current page is then redrawn with animation and the
				// other live pages without it.
				captionsVisible = !captionsVisible;

				int currentPage = this.pager.getCurrentItem();
				refreshFragmentAt(currentPage, captionsVisible, true);

				// Although not visible, cached fragments need invalidation
				for (int index = 0; index < pagerAdapter.getCount(); ++index) {
					WeakReference<Fragment> fragmentRef = pagerAdapter.pageCache.get(index);
					// Cache entries can be absent or cleared once a page is destroyed or
					// collected, so a null fragment is skipped. The current page was already
					// refreshed above with animate true, so it is excluded here.
					PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) (fragmentRef == null ? null : fragmentRef.get());
					if (index != currentPage) {
						if (photoViewerFragment != null) {
							photoViewerFragment.setCaptionsVisible(captionsVisible, false);
						}
					}
				}

				break;
			case R.id.share:
				// Share
				Intent shareChooser = buildShareChooser(pager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1617196706_aef20a1702_activity_title);

		// A saved state takes precedence over captionsAllowed, and a missing key there defaults to
		// visible.
		this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAllowed;
		this.imageCache = ImageCache.getInstance(this);

		// Monitor changes to wallpaper
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);

		// Set margin for pager as needed
		int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16,
				getResources().getDisplayMetrics());
		pager.setPageMargin(pageMarginPx);

		pager.setAdapter(pagerAdapter);
		// The listener keeps captions in step as pages scroll and are selected.
		pager.setOnPageChangeListener(this);

		int index = -1;
		if (useIntentIndex) {
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// A missing extra leaves index at -1, so the pager stays on its first page.
				index = extras.getInt("index_position", -1);
			}
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// Loads the content ad here; onDelayedAdLoad runs the same load again when the superclass
		// triggers it.
		AdLoader.loadAd(Photogallery_1617196706_aef20a1702_Content.this, contentAdLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Set the menu title
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Context items are told apart by group id only (1 is wallpaper, 3 is share) and all
			// use item id 0, so onContextItemSelected switches on the group.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result;

		int selectedIndex = pager.getCurrentItem();
		// A -1 index skips the menu handling and passes the item to the superclass.
		if (selectedIndex != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						checkPermissionThenSetWallpaper();
					}
					result = true;
					break;
				// Group 2 is consumed with no action; this menu never adds that group.
				case 2:
					result = true;
					break;
				case 3:
					if (shareEnabled) {
						// Share via a chooser
						Intent shareIntent = buildShareChooser(selectedIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The neighbouring page is refreshed too because it becomes partly visible during a swipe;
		// refreshFragmentAt ignores position + 1 when it is past the last page.
		refreshFragmentAt(position, captionsVisible, false);
		refreshFragmentAt(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		pager.activeView = null;

		refreshFragmentAt(position, captionsVisible, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull
											   String[] permissions,
										   @NonNull
											   int[] grantResults) {

		switch (requestCode) {
			case PERMISSIONS_REQUEST_WRITE_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
					// Resumes the wallpaper flow for whichever page is current when the grant
					// arrives.
					setWallpaperAt(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			// Overrides the value that onCreate read, using the same CaptionState key and default.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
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

		if (outState != null) {
			// The key must match the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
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
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(Photogallery_1617196706_aef20a1702_Content.this, contentAdLayout, AdConfig.Placement.CONTENT);
	}

	@SuppressWarnings("unchecked")
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Maps page position to a weak reference to its fragment. Destroyed pages keep their entry
		 * with a cleared reference, so a lookup can yield a missing entry or a null fragment.
		 */
		Map<Integer, WeakReference<Fragment>> pageCache = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			WeakReference<Fragment> fragmentRef = pageCache.get(position);
			if (fragmentRef != null) {
				// Clears the reference but keeps the map entry; readers must handle a null from
				// get().
				fragmentRef.clear();
			}
		}

		@Override
		public int getCount() {
			// The page count is the length of the file-name array. The title and caption arrays
			// must be at least as long, or getItem indexes past their end.
			return getResources().getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {

			Resources resources = getResources();
			if (resources != null) {
				// Photo file names, titles and captions
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Uses the same asset folder prefix as getPhotoAssetPath; the two must stay in
					// sync or sharing and wallpaper would read another file than the one shown.
					String fileName = "Photogallery_1617196706_aef20a1702/gallery_15/" + photoFiles[position];
					String fileTitle = photoTitles[position];
					String fileCaption = photoCaptions[position];
					// Reads captionsVisible at build time, so newly created pages start in the
					// current caption state.
					return PhotoViewerFragment.newInstance(fileName, fileTitle, fileCaption, captionsVisible, imageCache);
				}
			}

			// Reached when the resources or any of the three arrays are unavailable.
			return null;
		}

		// Track weak references to instantiated fragments
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The base adapter returns the fragment it already holds for this position when there
			// is one, and otherwise builds one through getItem.
			PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
			if (fragment != null) {
				WeakReference<Fragment> fragmentRef = pageCache.get(position);
				if (fragmentRef != null) {
					// Any older reference for this position is cleared before it is replaced, so
					// the map holds one live reference per position.
					fragmentRef.clear();
				}
				fragmentRef = new WeakReference<>(fragment);

				pageCache.put(position, fragmentRef);
			}

			return fragment;
		}
	}

	private void refreshFragmentAt(int position, boolean captionsVisible, boolean animate) {
		// The bounds check lets callers pass position + 1 or the current item without checking it
		// themselves.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			// Looks up the page through instantiateItem, which also records it again in pageCache.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(this.pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the flag limits the
			// toast to changes this activity started.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private void checkPermissionThenSetWallpaper() {

		permissionRequestCode = PERMISSIONS_REQUEST_WRITE_STORAGE;

		// Check if the WRITE_EXTERNAL_STORAGE permission is already available.
		if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
			// WRITE_EXTERNAL_STORAGE permission has not been granted.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
				// Both dialog buttons share this listener, and only the positive button goes on to
				// request the permission.
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617196706_aef20a1702_Content.this,
									new String[]{permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				// WRITE_EXTERNAL_STORAGE permission has not been granted yet. Request it directly.
				ActivityCompat.requestPermissions(this,
						new String[]{permission.WRITE_EXTERNAL_STORAGE},
						PERMISSIONS_REQUEST_WRITE_STORAGE);
			}
		} else {
			// Permission is already held, so the wallpaper is set at once for the current page.
			setWallpaperAt(pager.getCurrentItem());
		}
	}

	//
	//  Helpers
	//
	private static void copyAsset(final AssetFileDescriptor fd, final File to) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		// Copies in 8192-byte chunks until read returns -1; for example, a 20000-byte asset is
		// written as 8192, 8192 and 3616 bytes.
		final byte[] buffer = new byte[8192];
		try {
			inputStream = new BufferedInputStream(fd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(to));
			int chunkBytesRead;
			while ((chunkBytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, chunkBytesRead);
			}
		} catch (final IOException ex) {
			// Logs and rethrows, so the caller's catch still sees the failure.
			ex.printStackTrace();
			throw ex;
		} finally {
			// The input is closed before the output, and closing the buffered output flushes its
			// remaining bytes to the file.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
		// The same listener is attached to OK and Cancel; it checks which button was pressed.
		final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		final Dialog dialog = builder.setMessage(message)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create();
		dialog.show();
	}

	private Intent buildShareChooser(int selectedIndex) {

		// Returns null when sharing is off or buildShareIntent could not prepare the file.
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(selectedIndex);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return null;
	}

	@SuppressWarnings("deprecation")
	private Uri exportPhotoToPictures(final int selectedIndex, boolean forWallpaper) {

		// An empty path means the index is out of range or that entry has no file name.
		final String srcName = getPhotoAssetPath(selectedIndex);

		File dstDir = null, dstFile = null;
		Uri srcUri = null, dstUri = null;

		if (srcName != "") {

			srcUri = Uri.parse(srcName);
			if (srcUri != null) {
				// Get filename and extension
				String dstTitle = srcUri.getLastPathSegment();
				// The extension keeps its dot; for example, sunset.jpg gives .jpg, and a name with
				// no dot gives an empty extension.
				String dstExtension = dstTitle.lastIndexOf(".") >= 0 ? dstTitle.substring(dstTitle.lastIndexOf(".")) : "";

				// Change default image name if for wallpaper
				if (forWallpaper) {
					if (dstTitle != null && !"".equals(dstTitle)) {
						dstExtension = dstTitle.lastIndexOf(".") >= 0 ? dstTitle.substring(dstTitle.lastIndexOf(".")) : "";
						dstTitle = "wallpaper";
					} else {
						dstTitle = "wallpaper";
						dstExtension = ".jpg";
					}
				} else if (dstTitle == null || "".equals(dstTitle)) {
					dstTitle = "image";
					dstExtension = ".jpg";
				}

				// Get pictures folder and create it if it doesn't exist
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				if (!dstDir.exists()) {
					dstDir.mkdirs();
				}

				String dstName = dstDir.getAbsolutePath();
				if (dstName != null) {
					dstName = uniqueFilePath(dstName, dstTitle, dstExtension);
				}
				if (dstName != null) {
					dstUri = Uri.parse(dstName);
					if (dstUri != null) {
						dstFile = new File(dstUri.getPath());
					}
				}

				// Copy asset file
				if (dstFile != null) {
					try {
						// Opens the asset as a file descriptor, copies it, then asks the media
						// scanner to index the new file.
						copyAsset(getResources().getAssets().openFd(srcName), dstFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return dstUri;
			}
		}

		return null;
	}

	private static Uri getMediaUriForFile(final Context context, final File file) {
		Uri fileLocation = null;
		final String filePath = file.getAbsolutePath();
		// Looks up an existing MediaStore image row whose DATA column holds this exact path.
		final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// Builds a content URI from the row id; for example, id 42 gives the external images
			// URI with /42 appended.
			fileLocation = Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else if (file.exists()) {
			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			fileLocation = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// Null when no row matches and the file does not exist.
		return fileLocation;
	}

	private static String uniqueFilePath(String path, final String title, final String extension) {

		// Tries the bare name, then numbered names from 1 up; for example, with title wallpaper
		// and extension .jpg it checks wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg until one is
		// free.
		String uniqueTitle = title + extension;
		File file = new File(path, uniqueTitle);

		for (int index = 1; file.exists(); ++index) {
			uniqueTitle = title + index + extension;
			file = new File(path, uniqueTitle);
		}

		path = "file://" + path + File.separator + uniqueTitle;

		return path;
	}

	//
	//  Share / Wallpaper
	//
	private Intent buildShareIntent(int selectedIndex) {
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String photoAssetFilePath = getPhotoAssetPath(selectedIndex);
			if (photoAssetFilePath != "") {
				String photoAssetFileExt = photoAssetFilePath.lastIndexOf(".") >= 0 ? photoAssetFilePath.substring(photoAssetFilePath.lastIndexOf(".")) : "";
				// The copy is named by the current time in milliseconds plus the original
				// extension, so repeated shares get distinct file names.
				String photoAssetFile = System.currentTimeMillis() + photoAssetFileExt;
				// Written to the app-private files folder; nothing here deletes the copy
				// afterwards.
				File file = new File(getFilesDir(), photoAssetFile);
				InputStream inputStream;
				FileOutputStream fileOutputStream;
				try {
					inputStream = getAssets().open(photoAssetFilePath);
					byte[] buffer = new byte[1024];
					fileOutputStream = new FileOutputStream(file);
					int size;
					// Copies in 1024-byte chunks until read returns zero or -1.
					while ((size = inputStream.read(buffer, 0, 1024)) > 0) {
						fileOutputStream.write(buffer, 0, size);
					}
					fileOutputStream.close();
					inputStream.close();
					// getUriForFile needs a FileProvider registered under the package name plus
					// .provider whose paths cover the files folder.
					Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					// Lets the receiving app read the content URI without holding a storage
					// permission.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					return shareIntent;
				} catch (Exception e) {
					return null;
				}
			} else {
				return null;
			}
		}
		return shareIntent;
	}

	private void setWallpaperAt(int selectedIndex) {
		if (wallpaperEnabled) {
			// Gingerbread and later, or a helper preference, use the export-and-chooser path;
			// otherwise the asset is streamed straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				setAsWallpaper(selectedIndex);
			} else {
				// Use simple blanket
				String photoAssetFilePath = getPhotoAssetPath(selectedIndex);
				if (photoAssetFilePath != "") {
					// Set wallpaper
					try {
						// Set before setStream so the wallpaper-changed broadcast that follows
						// shows the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(photoAssetFilePath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);

						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaper(int selectedIndex) {
		if (wallpaperEnabled) {
			String assetFilePath = getPhotoAssetPath(selectedIndex);
			if (assetFilePath != "") {
				// wallpaperEnabled is true inside this branch, so it acts as forWallpaper and the
				// export is named wallpaper.
				Uri wallpaperUri = exportPhotoToPictures(selectedIndex, wallpaperEnabled);
				// Turns the exported file into a MediaStore content URI, which is what the
				// attach-data intent receives.
				Uri mediaStoreFileUri = getMediaUriForFile(this, new File(wallpaperUri.getPath()));
				if (mediaStoreFileUri != null) {
					Intent launchIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					launchIntent.setDataAndType(mediaStoreFileUri, "image/*");
					launchIntent.putExtra("mimeType", "image/*");
					// Grants the chosen app read and write access to the content URI.
					launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent intent = Intent.createChooser(launchIntent, getString(R.string.set_as_chooser_title));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException activityNotFoundException) {
						// When no app can take the chooser, the helper's fallback is used if it
						// has one; otherwise the asset is streamed directly as in setWallpaperAt.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try {
								// Use simple blanket
								String photoAssetFilePath = getPhotoAssetPath(selectedIndex);
								if (photoAssetFilePath != "") {
									// Set wallpaper
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(photoAssetFilePath);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(is);

										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException nullPointerException) {
								// A NullPointerException in the direct path ends the method
								// quietly without a toast.
								return;
							}
						}
					}
				}
			}
		}
	}

	private String getPhotoAssetPath(int selectedIndex) {
		String photoAssetFilePath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_files);
		// Indexes outside the array, and entries with an empty file name, leave the path empty,
		// which every caller treats as no photo.
		if (selectedIndex >= 0 && selectedIndex < photoFiles.length) {
			if (!"".equals(photoFiles[selectedIndex])) {
				photoAssetFilePath = "Photogallery_1617196706_aef20a1702/gallery_15/" + photoFiles[selectedIndex];
			}
		}
		return photoAssetFilePath;
	}
}
