/*
 * Shows photos bundled as app assets in a swipeable pager, with one PhotoViewerFragment per page,
 * and lets the user toggle captions, share the current photo or set it as wallpaper. Photo file
 * names, titles and captions come from parallel string arrays, and both the adapter and
 * getPhotoPath prefix each file name with the same asset folder. captionState is shared by the
 * options menu, the page-change callbacks and the adapter so pages show or hide captions the same
 * way, and it is kept across recreation under the "CaptionState" bundle key. Setting a wallpaper
 * first checks storage permission, then either streams the asset to WallpaperManager or copies it
 * to public Pictures storage, registers it in MediaStore and opens an ACTION_ATTACH_DATA chooser.
 * Sharing copies the asset into private files and exposes it through a FileProvider URI.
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

/**
 * The activity is its own page listener so caption visibility can be reapplied to pages as they
 * scroll into view or become selected.
 */
public class Photogallery_1617196831_c922228ee1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentIndex = -1;
    /**
     * When true, onCreate opens the pager on the page given by the "index_position" intent extra.
     */
    private boolean useIndexExtra = true;
	
	/**
	 * Read once when the activity is constructed; it gates the menu item, the context menu entry
	 * and both wallpaper paths.
	 */
	private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private boolean canShare = true;
	private boolean captionsAvailable = true;
	
	/**
	 * onRequestPermissionsResult matches this code, and storagePermissionRequestCode is set to the
	 * same value before any request is made.
	 */
	private final int STORAGE_PERMISSION_REQUEST_CODE_NORMAL = 2;
	private int storagePermissionRequestCode;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	final class WallpaperChangeReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	       // Shows the toast only for a change this activity started, then clears the flag so
	       // later wallpaper changes made elsewhere stay silent.
	       if(wallpaperChangePending) {
	    	   Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
	    	   wallpaperChangePending = false;
	       }
	    }
	};
	/**
	 * Set to true just before WallpaperManager.setStream and reset to false when opening the asset
	 * fails.
	 */
	private boolean wallpaperChangePending = false;
	/**
	 * Initial copy only; onCreate overwrites it from saved state or captionsAvailable.
	 */
	private boolean captionState = captionsAvailable;
	
	/**
	 * Static, so every instance of this activity uses the same checker.
	 */
	private static NavigationChecker parentChecker = new NavigationChecker();

    /**
     * Obtained in onCreate and passed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    ///////////////////////
    /// Activity implementation
    ///////////////////////

	@Override
	protected String getActivityTitleForAnalytics() {
	    return getString(R.string.Photogallery_1617196831_c922228ee1_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
	    return "Photo";
	}
	
	@Override
	protected int getDetailOverridesResId()
	{
	    // Detail screens always use the pinned toolbar variant, for example UnpinnedNoImage
	    // becomes PinnedNoImage; any other style passes through unchanged.
	    int res = super.getDetailOverridesResId();
	    if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            res = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
            res = R.style.DetailOverrides_PinnedNoImage;
        }
		return res;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
	   return false;   
	}
	
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);		
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		
		if(menu != null) {
			// The inflated XML menu contains these items, so disabled features have to be removed
			// after inflating.
			if(!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}
			if(!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if(canShare) {
			// Share is added in code rather than in the XML menu, so it only exists when canShare
			// is true.
			MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if(shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				if (shareMenuItem != null) {
					shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
    			}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1617196831_c922228ee1_activity_title);

		// Saved state takes priority over the default; a bundle that lacks the key yields true.
		captionState = (savedInstanceState != null) ?
                savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap shown between pages while swiping.
		pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

        if(useIndexExtra) {
            int indexExtra = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                indexExtra = extras.getInt("index_position", -1);
            }
            // -1 means the extra is absent; passing false jumps straight to the page without a
            // scroll animation.
            if(indexExtra != -1) {
                pager.setCurrentItem(indexExtra, false);
            }
        }

        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the same content placement again into the same layout once delayed ad loading is
        // triggered.
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch(id) {
		case R.id.set_as_wallpaper :
			// The permission check calls setWallpaper directly when the permission is already
			// granted.
			checkStoragePermission();
			return true;
		case R.id.captions:
            // The current page is switched with animation first; the loop below switches the other
            // live pages without animation.
            captionState = !captionState;

            int currentIndex = pager.getCurrentItem();
            applyCaptionState(currentIndex, captionState, true);
            for(int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment cachedFragment = null;
                // Only weakly held fragments are updated here. Cleared or collected pages are
                // skipped and pick up captionState from getItem when they are rebuilt. The current
                // page was already switched with animate = true.
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                if(ref != null) {
                    cachedFragment = ref.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                if(i != currentIndex && fragment != null) {
                    fragment.setCaptionsVisible(captionState, false);
                }
            }

            return true;
		case R.id.share:
			// Returns null when sharing is disabled or copying the asset fails, in which case
			// nothing is started.
			Intent shareChooser = createShareChooser(pager.getCurrentItem());
			if(shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if(savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionState);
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

	///////////////////////
	/// ViewPager.OnPageChangeListener
	///////////////////////

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page leaving and the page coming in are visible, so both get the
        // state; position + 1 past the last page is ignored by the range check in
        // applyCaptionState.
        applyCaptionState(position, captionState, false);
        applyCaptionState(position + 1, captionState, false);
	}

	@Override
	public void onPageSelected(int position) {
        // Reset the pager's current page reference.
        pager.activeView = null;
        // Makes sure the newly selected page matches captionState even if it was created before
        // the last toggle.
        applyCaptionState(position, captionState, false);
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		// This method is not needed,
		// but the interface demands that we implement it...
	}

	///////////////////////
	/// Helpers
	///////////////////////
	
	private void checkStoragePermission()
	{
		// Stored in a field so the dialog listener below can use it later.
		storagePermissionRequestCode = STORAGE_PERMISSION_REQUEST_CODE_NORMAL;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// The rationale dialog comes first, and the permission is requested only when the
				// user presses OK.
				String permissionRationale = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener permissionDialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:
							//Yes button clicked
							ActivityCompat.requestPermissions(
									Photogallery_1617196831_c922228ee1_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									storagePermissionRequestCode);

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							//No button clicked
							break;
						}
					}
				};

				showPermissionRationale(
						permissionRationale,
						permissionDialogClickListener);

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						STORAGE_PERMISSION_REQUEST_CODE_NORMAL);

				// STORAGE_PERMISSION_REQUEST_CODE_NORMAL is an
				// app-defined int constant. The callback method gets the
				// result of the request.
			}
		} else {
			// Permission is already held, so the wallpaper flow continues for the page on screen.
			setWallpaper(pager.getCurrentItem());
		}
	}
	
	/**
	 * instantiateItem returns the fragment already attached for that position or creates one, and
	 * also refreshes fragmentRefs; indexes outside the page range do nothing.
	 */
	private void applyCaptionState(int index, boolean state, boolean animate) {
        if(index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if(fragment != null) {
                fragment.setCaptionsVisible(state, animate);
            }
        }
    }

	/**
	 * Copies the asset in 8 KB chunks until read returns -1; any IOException, including one raised
	 * while closing, is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File destFile)
			throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	private Uri copyPhotoToStorage(int index, boolean forWallpaper) {

		String path = getPhotoPath(index);
		if(path == "") return null;

		Uri uri = Uri.parse(path);
		if (uri == null) return null;

		// Copy file from assets to local device directory.
		String fileName = uri.getLastPathSegment();
		// The extension keeps its leading dot, for example ".png"; a name without a dot gets an
		// empty extension.
		String fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
		if(forWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				fileExtension = ".jpg";
			} else {
				fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName
						.lastIndexOf(".")) : "";
				fileName = "wallpaper";
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				fileExtension = ".jpg";
			}
		}
		File destDirectory;
		// Older releases lack getExternalStoragePublicDirectory, so the Pictures path is built by
		// hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			destDirectory = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Daily Ramadan Duas 2021");
		} else {
			destDirectory = new File(
					Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures" + File.separator + "Daily Ramadan Duas 2021");
		}
		if (!destDirectory.exists()) {
			// Creates the folder and any missing parents the first time a photo is saved.
			destDirectory.mkdirs();
		}
		String saveDirectory = destDirectory.getAbsolutePath();
		if (saveDirectory != null) {
			fileName = uniqueFileName(saveDirectory, fileName, fileExtension);
		} else {
			fileName = null;
		}
		Uri saveUri = null;
		if (fileName != null) {
			saveUri = Uri.parse(fileName);
			File saveFile = null;
			if (saveUri != null) {
				saveFile = new File(saveUri.getPath());
			}
			if (saveFile != null) {
				try {
					AssetFileDescriptor afd = getResources()
							.getAssets()
							.openFd(path);
					copyAssetToFile(afd, saveFile);
					// Asks the media scanner to index the new file so gallery apps can see it.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							saveUri));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saveUri;
	}

	/**
	 * Returns a MediaStore content Uri for the file: it reuses an existing row whose DATA column
	 * equals the absolute path, otherwise inserts a row holding only that path if the file exists,
	 * and returns null if neither applies.
	 */
	private static Uri insertImageIntoMediaStore(
			Context context,
			File imageFile) {

		Uri uri = null;
		String filePath = imageFile.getAbsolutePath();
		String columnId = MediaStore.Images.ImageColumns._ID;
		String columnFilePath = MediaStore.Images.ImageColumns.DATA;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{columnId}, columnFilePath + "=? ", new String[]{filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(columnId));
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(columnFilePath, filePath);
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		}
		return uri;
	}

	private static String uniqueFileName(String dirName, String baseName, String extension) {
		int counter = 0;
		String fileName = baseName + extension;
		File file = new File(dirName, fileName);
		while (file.exists()) {
			counter++;
			fileName = baseName + counter + extension;
			file = new File(dirName, fileName);
		}
		return "file://" + dirName + File.separator + fileName;
	}

	private void showPermissionRationale(
			String permissionRationale,
			DialogInterface.OnClickListener onClickListener) {
		// The same listener handles both buttons and tells them apart by the which argument.
		android.support.v7.app.AlertDialog.Builder dialogBuilder =
				new android.support.v7.app.AlertDialog.Builder(this);
		dialogBuilder
				.setMessage(permissionRationale)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create()
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
		case STORAGE_PERMISSION_REQUEST_CODE_NORMAL:
			// Storage permission. If request is cancelled
			// or the permission is not granted, the array
			// will be empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pager.getCurrentItem());
			} else {
				// Permission denied.
			}
			return;
		}
		// Other permissions...
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	/**
	 * Before Gingerbread, unless WallpaperHelper prefers a chooser, the asset is streamed straight
	 * to WallpaperManager; otherwise the chooser flow in launchSetAsWallpaper runs.
	 */
	private void setWallpaper(int index) {
		if(!canSetWallpaper) {
			return;
		}

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
			String path = getPhotoPath(index);
			if(path != "") {
				InputStream is;
				try {
					// Set before setStream so the resulting broadcast is recognised as this
					// activity's change.
					wallpaperChangePending = true;
					is = getResources().getAssets().open(path);
					WallpaperManager manager = WallpaperManager.getInstance(this);
					manager.setStream(is);
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperChangePending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return;
		}

		launchSetAsWallpaper(index);
    }

	/**
	 * Copies the photo to shared storage, registers it in MediaStore and offers a "set as" chooser
	 * with read and write grants on the content Uri. If no app handles it, WallpaperHelper's
	 * fallback is shown when one exists, otherwise the asset is streamed to WallpaperManager.
	 */
	private void launchSetAsWallpaper(int index) {
		if(!canSetWallpaper) {
			return;
		}

		String path = getPhotoPath(index);
		if(path == "") return;

		// canSetWallpaper is always true here because of the early return, so the copy is always
		// saved under the "wallpaper" name.
		Uri imageUriExternal = copyPhotoToStorage(index, canSetWallpaper);
		File imageFile = new File(imageUriExternal.getPath());
		Uri contentUri = insertImageIntoMediaStore(this, imageFile);

		if(contentUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(contentUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			// Lets the chooser's target start in its own task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();
			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException e) {

				// A fallback, when one exists, replaces setting the wallpaper directly.
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
					return;
				}

				try {
					if(path != "") {
						InputStream is;
						try {
							wallpaperChangePending = true;
							is = getResources().getAssets().open(path);
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(is);
							getActivityTitleForAnalytics();
						} catch (IOException ioe) {
							wallpaperChangePending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException npe) {
				}
			}
		}
	}

	/**
	 * Copies the asset into the app's private files directory in 1 KB chunks and returns an
	 * ACTION_SEND intent carrying a FileProvider Uri with a read grant. The authority is the
	 * package name plus ".provider" and has to match the provider declared for this app. Any
	 * exception yields null.
	 */
	private Intent createShareIntent(int index) {
		if(!canShare) {
			return null;
		}
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		String path = getPhotoPath(index);
		if(path == "") return null;

		String fileExtension = path.lastIndexOf(".") >= 0 ? path.substring(path
				.lastIndexOf(".")) : "";
		// Naming the copy with the current time in milliseconds plus the photo's extension gives
		// each share its own file.
		String packagedFilePath = System.currentTimeMillis() + fileExtension;
		File packagedFile = new File(getFilesDir(),packagedFilePath);
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = getAssets().open(path);
			byte[] buf = new byte[1024];
			int len;
			out = new FileOutputStream(packagedFile);
			while ((len = in.read(buf, 0, buf.length)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			String packageName = getPackageName();
			String providerAuthority = packageName+".provider";
			Uri uri = FileProvider.getUriForFile(getApplicationContext()
					, providerAuthority
					, packagedFile);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		} catch (Exception e) {
			shareIntent = null;
		}
		return shareIntent;
	}
	
	/**
	 * Wraps the share intent in a chooser titled with share_using; it is null whenever the share
	 * intent is null.
	 */
	private Intent createShareChooser(int index) {
		if(!canShare) {
			return null;
		}
		
		Intent shareIntent = createShareIntent(index);
		if(shareIntent != null) {
			return Intent.createChooser(shareIntent,
					getString(R.string.share_using));
		}
		return null;
	}

	/**
	 * Items are told apart by group id, 1 for wallpaper and 3 for share, because every item id is
	 * 0.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if(canSetWallpaper) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if(canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int currentItem = pager.getCurrentItem();
		// -1 means the pager has no current page, so the default handling applies.
		if(currentItem == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
		case 1:
			if(canSetWallpaper) {
				checkStoragePermission();
			}
			return true;
		// Group 2 is consumed without any action.
		case 2:
			return true;
		case 3:
			if(canShare) {
				Intent shareIntent = createShareChooser(currentItem);
				if(shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			return true;
		}

		return super.onContextItemSelected(item);
	}

    /**
     * Reads the caption state again before super restores views and fragments, so restored pages
     * see the saved value.
     */
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	///////////////////////
	/// ViewPagerAdapter
	///////////////////////

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Maps each position to a weak reference to the latest fragment built for it; the caption
		 * toggle reads it, and weak references still let the state adapter release fragments.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Clearing the reference makes the caption toggle skip pages that have been destroyed.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if(ref != null) {
				ref.clear();
			}
		}

		@Override
		public int getCount() {
			// Re-reads the photo array on each call, so the page count always equals the number of
			// photo entries.
			String[] photos = getResources().getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_files);
			return photos.length;
		}

		@Override
		public Fragment getItem(int pos) {
			Resources res = getResources();
			if (res == null) { return null; }

			String[] photos = res.getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_files);
			String[] titles = res.getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_titles);
			String[] captions = res.getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_captions);
			if (photos == null || titles == null || captions == null) { return null; }

            // Titles and captions are indexed in parallel with photos, so both arrays must be at
            // least as long as the photo array. New pages take the current captionState, which is
            // how pages rebuilt after a toggle match it.
            return PhotoViewerFragment.newInstance("Photogallery_1617196831_c922228ee1/gallery_19/" + photos[pos], titles[pos], captions[pos],
                    captionState, imageCache);
		}
		
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object createdFragment = super.instantiateItem(container, position);
            if (createdFragment != null) {
            	PhotoViewerFragment fragment = (PhotoViewerFragment) createdFragment;
            	
            	// Clears any older reference for this position before storing the fragment just
            	// returned.
            	WeakReference<Fragment> ref = fragmentRefs.get(position);
            	if(ref != null) {
        			ref.clear();
        		}
            	fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return createdFragment;
        }
	}
	
	/**
	 * Returns the asset-relative path for index, or "" for an index out of range or a blank entry;
	 * with three photos, index 3 yields "". Callers use "" to stop early.
	 */
	private String getPhotoPath(int index) {
		String path = "";

		String[] photos = getResources().getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_files);
		if (index < 0 || index > photos.length - 1) { return path; }

        if(!"".equals(photos[index])) {
            path = "Photogallery_1617196831_c922228ee1/gallery_19/" + photos[index];
        }
		
		return path;
	}
}
