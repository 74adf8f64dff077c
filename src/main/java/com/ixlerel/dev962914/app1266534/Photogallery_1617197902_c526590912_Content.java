/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per page, with
 * captions the user can toggle and options to share a photo or set it as wallpaper.
 * PhotoPagerAdapter builds each page from three parallel string arrays (files, titles, captions)
 * and keeps weak references to live fragments by position, which the caption toggle walks. Sharing
 * copies the asset into app-private storage and hands out a FileProvider URI. Setting the
 * wallpaper first asks for external storage write permission, then copies the asset into the
 * public pictures folder, registers it with MediaStore and offers a "set as" chooser.
 * captionsVisible is shared state saved across recreation under "CaptionState", and
 * wallpaperPending links the direct WallpaperManager path to the receiver that confirms success.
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1617197902_c526590912_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{

    /**
     * Static, so one checker serves every instance of this activity; it is used only by
     * isParentReachable.
     */
    private static NavigationChecker navigationChecker = new NavigationChecker();

	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	/**
	 * Set to 2 before a permission request; onRequestPermissionsResult acts only on request code
	 * 2.
	 */
	private int permissionRequestCode;
	int currentPosition = -1;
	/**
	 * Checked in onCreate before the starting page is read from the intent extras.
	 */
	private boolean restorePosition = true;
    /**
     * Gates the wallpaper entries in both menus and both wallpaper paths.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private boolean canShare = true;
    private boolean captionsAvailable = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before WallpaperManager.setStream and cleared on IOException. The receiver shows
	 * its toast only while this is true, so wallpaper changes made elsewhere show nothing.
	 */
	private boolean wallpaperPending = false;
    /**
     * Field initializers run in declaration order, so captionsAvailable is already set when this
     * copies it.
     */
    private boolean captionsVisible = captionsAvailable;
	private ImageCache imageCache = null;

    @Override
    protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1617197902_c526590912_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617197902_c526590912_activity_title);

        // After recreation the saved toggle wins, defaulting to true if the key is absent. On a
        // fresh start the value follows captionsAvailable.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

		imageCache = ImageCache.getInstance(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		// 16 dp converted to pixels for the current screen; on a density of 2.0 the gap between
		// pages is 32 px.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		if(restorePosition)
		{
			final Bundle bundle = getIntent().getExtras();
			int position = -1;
			if (bundle != null)
			{
				// A missing "index_position" extra yields -1, which leaves the pager on page 0.
				// The jump uses no smooth scroll, so no animation runs on open.
				position = bundle.getInt("index_position", -1);
			}
			if (position != -1)
			{
				pager.setCurrentItem(position, false);
			}
		}


        final LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);

	}

	@Override
	public final void onPageScrollStateChanged(int value)
	{
	}

	@Override
	public final void onPageScrolled(int position, float offset, int positionOffsetPixels)
	{
		// During a drag both this page and the next one are on screen, so both get the current
		// caption state without animation. applyCaptionState ignores position + 1 past the last
		// page.
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		pager.activeView = null;
		applyCaptionState(position, captionsVisible, false);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The two entries differ only by group id (1 and 3); both use item id 0, so
		// onContextItemSelected must switch on the group.
		if (canSetWallpaper) { menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper); }
		if (canShare) { menu.add(3, 0, 0, R.string.photo_context_menu_share); }
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int position = pager.getCurrentItem();
		if (position != -1)
		{
			// Group ids as added in onCreateContextMenu: 1 = wallpaper, 3 = share
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						requestWallpaperPermission();
					}
					break;
				case 2:
					break;
				case 3:
					if (canShare) {
						// Null when the asset can't be resolved or copied, in which case nothing
						// is started.
						Intent intent = createShareChooser(position);
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			// The inflated menu holds every entry, and features that are turned off are removed
			// afterwards.
			if (!captionsAvailable) { menu.removeItem(R.id.captions); }
			// canSetWallpaper is false when FeatureFlags reports wallpaper as restricted, so the menu
			// item is removed.
			if (!canSetWallpaper) { menu.removeItem(R.id.set_as_wallpaper); }
		}

        if (canShare)
        {
            // The share entry is added in code rather than inflated, in group 0 with id
            // R.id.share, and onOptionsItemSelected handles it by that id.
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null)
            {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItem != null) {
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
            }
        }

        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case R.id.captions:
				// The current page is told the change happened just now, while the others are
				// updated without that flag. Fragments whose weak reference was already cleared
				// are skipped. They pick up captionsVisible when getItem creates them again.
				captionsVisible = !captionsVisible;
				int position = pager.getCurrentItem();
				applyCaptionState(position, captionsVisible, true);
				// Positions that were never instantiated have no map entry, so get returns null
				// and the page is skipped.
				for (int i = 0; i < adapter.getCount(); i++) {
					WeakReference<Fragment> fragmentWeakReference = adapter.fragments.get(i);
					PhotoViewerFragment viewerFragment = (PhotoViewerFragment) ((fragmentWeakReference != null) ? fragmentWeakReference.get() : null);
					if (i != position && viewerFragment != null) {
						viewerFragment.setCaptionsVisible(captionsVisible, false);
					}
				}
				break;
			case R.id.set_as_wallpaper:
				// The permission flow ends in applyWallpaper, either at once or after the user
				// answers the request.
				requestWallpaperPermission();
				break;
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Uses the same key and default as onCreate, so both restore paths agree.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

	@Override
	protected boolean isParentReachable()
	{
		return navigationChecker.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

    @Override
	protected int getDetailOverridesResId()
	{
		// Swaps an unpinned detail style for its pinned counterpart, so UnpinnedNoImage becomes
		// PinnedNoImage. Any other style is returned unchanged.
		int overridesResId = super.getDetailOverridesResId();
		if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			overridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return overridesResId;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

        final LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and saves their state. The map
     * therefore holds only weak references keyed by position: instantiateItem refreshes them and
     * destroyItem clears them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Entries are cleared but never removed, so the map holds at most one entry per page.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// The page count is the length of the files array. The titles and captions arrays are
			// read at the same index, so each needs at least as many entries.
			return getResources().getStringArray(R.array.Photogallery_1617197902_c526590912_photo_files).length;
		}

		@Override
		public Fragment getItem(int position)
		{
			final Resources resources = getResources();
			if (resources != null)
			{
				final String[] photoAssetBases = resources.getStringArray(R.array.Photogallery_1617197902_c526590912_photo_files);
				final String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617197902_c526590912_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617197902_c526590912_photo_captions);
                if (photoAssetBases != null && photoTitles != null && photoCaptions != null)
				{
					// The asset path is a fixed folder prefix plus the file name. The current
					// captionsVisible is passed in, so a recreated page matches the toggle, and
					// every page shares the one imageCache.
					return PhotoViewerFragment.newInstance("Photogallery_1617197902_c526590912/gallery_23/" + photoAssetBases[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
				}
			}
			// Reached only when the resources or one of the arrays is null.
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentWeakReference = fragments.get(position);
			if (fragmentWeakReference != null)
			{
				// The reference is cleared, not removed; the caption loop then sees a null
				// fragment and skips that page.
				fragmentWeakReference.clear();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment already attached at this position, or else
			// builds one through getItem. This is why applyCaptionState can create a page just by
			// asking for it.
			PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
			if (fragment != null)
			{
				WeakReference<Fragment> fragmentWeakReference = fragments.get(position);
				if (fragmentWeakReference != null) {
					// The old reference is cleared before it is replaced, so only the newest
					// fragment for a position is reachable.
					fragmentWeakReference.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return fragment;
		}
	}

	/**
	 * Positions outside 0..count-1, such as -1 or one past the last page, are ignored. The
	 * fragment is fetched through instantiateItem, which returns the attached page or builds one.
	 */
	private void applyCaptionState(int position, boolean visible, boolean animate)
	{
		if(position >= 0 && position < adapter.getCount()) {
			PhotoViewerFragment viewerFragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
			if (viewerFragment != null) {
				viewerFragment.setCaptionsVisible(visible, animate);
			}
		}
	}

	/**
	 * Returns "" both for an out-of-range position and for a blank file name, and callers treat ""
	 * as "no photo". With three files, position 3 gives "".
	 */
	private String resolveAssetPath(int position)
	{
		final String[] photoAssetBases = getResources().getStringArray(R.array.Photogallery_1617197902_c526590912_photo_files);
		if (position < 0 || position >= photoAssetBases.length) {
			return "";
		}

		if(!"".equals(photoAssetBases[position])) {
			return "Photogallery_1617197902_c526590912/gallery_23/" + photoAssetBases[position];
		} else {
			return "";
		}
	}

    /**
     * Copies the asset into getFilesDir under a time-based name with the original extension, then
     * wraps it in a FileProvider URI. The authority is the package name plus ".provider". Any
     * exception during the copy or URI lookup yields null.
     */
    private Intent createShareIntent(int position) {

        if (canShare) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            //Target file
            String sharedFilePrefix = "";
            String sharedFileExtension = "";
            String sharedFileName = "";
            String assetPath = resolveAssetPath(position);
            if (assetPath != "") {
                // The extension keeps its dot, so "a/b/sunset.png" gives ".png"; a path without a
                // dot gives "".
                sharedFileExtension = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
                // The current time in milliseconds keeps each shared copy under its own name.
                sharedFilePrefix = String.valueOf(System.currentTimeMillis());
                sharedFileName = sharedFilePrefix + sharedFileExtension;
                File targetFile = new File(getFilesDir(), sharedFileName);

                //Copy from assets to target file
                try {
                    InputStream is = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    FileOutputStream stream = new FileOutputStream(targetFile);
                    while (true) {
                        int count = is.read(buffer, 0, buffer.length);
                        // read returns -1 at end of stream, and any count of zero or less ends the
                        // copy.
                        if (count <= 0) {
                            break;
                        }
                        stream.write(buffer, 0, count);
                    }
                    stream.close();
                    is.close();

                    //URI to shared file
                    Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", targetFile);

                    //Done
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    return intent;
                }
                catch(Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

	private Intent createShareChooser(int position) {

        if (canShare) {

		Intent intent = createShareIntent(position);
		if (intent != null) {

			return Intent.createChooser(intent, getString(R.string.share_using));
	    }
	  }

		return null;
	}

	/**
	 * There are three outcomes. If permission is already granted, the wallpaper is applied at
	 * once. If a rationale is due, a dialog appears and the request is sent only after OK.
	 * Otherwise the request is sent directly with code 2. After a request, the flow continues in
	 * onRequestPermissionsResult.
	 */
	private void requestWallpaperPermission()
	{
		permissionRequestCode = 2;
		if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The same listener is attached to both dialog buttons, so only the
						// positive one goes on to request the permission.
						if(which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1617197902_c526590912_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
				});
				return;
			}
			ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			return;
		}
		applyWallpaper(pager.getCurrentItem());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2:
			// An empty result array, as when the request is interrupted, counts as a denial; a
			// denial does nothing.
			if((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				applyWallpaper(pager.getCurrentItem());
			}
			break;
			default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// ACTION_WALLPAPER_CHANGED fires for any wallpaper change, hence the pending check.
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
	{
		// The same listener is passed to both buttons, so it must check which button was pressed.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

    /**
     * On SDK 9 and later, or when WallpaperHelper prefers a chooser, this hands off to
     * attachAsWallpaper. Otherwise it streams the asset straight into WallpaperManager and marks
     * the change as pending, so the receiver can confirm it.
     */
    private void applyWallpaper(int position)
    {
        if (canSetWallpaper)
        {
			if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
				attachAsWallpaper(position);
				return;
			}
            String assetPath = resolveAssetPath(position);
            if (assetPath != "")
            {
                try
                {
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(inputStream);
					getActivityTitleForAnalytics();
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

	/**
	 * Copies the photo into the public pictures folder as "wallpaper" plus its extension, looks up
	 * or creates its MediaStore entry, and offers a "set as" chooser. If no activity can handle
	 * it, it uses WallpaperHelper's fallback, or else sets the wallpaper directly from the asset.
	 */
	private void attachAsWallpaper(int position) {

        if (canSetWallpaper) {

            String assetPath = resolveAssetPath(position);
            if (assetPath != "") {

				Uri targetUri = downloadPhotoToGallery(position, canSetWallpaper);
				File targetFile = new File(targetUri.getPath());

				Uri mediaUri = findOrInsertMediaUri(this, targetFile);
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Read and write grants let the chosen app use the MediaStore URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							// No activity handles the chooser: set the wallpaper directly from the asset
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(assetPath);
										WallpaperManager.getInstance(this).setStream(inputStream);
										getActivityTitleForAnalytics();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {
								// ignored
							}
						}
					}
				}
			}
        }
    }

	/**
	 * Chooses a target name, makes sure the pictures subfolder exists, picks a free file name,
	 * copies the asset there and asks the media scanner to index it. The URI is set before the
	 * copy, so it is returned whether or not the copy succeeds.
	 */
	private Uri downloadPhotoToGallery(int position, boolean isWallpaper)
	{
		Uri targetFileUri = null;
		File targetFile = null;

		final String assetPath = resolveAssetPath(position);
		if (assetPath != "")
		{
			Uri sourceFileUri = Uri.parse(assetPath);
			if (sourceFileUri != null)
			{
				String sourceName;
				String sourceExtension;
				String targetName;
				String targetExtension;

				sourceName = sourceFileUri.getLastPathSegment();
				// For "folder/sunset.jpg" the last segment is "sunset.jpg" and the extension is
				// ".jpg".
				sourceExtension = sourceName.lastIndexOf(".") >= 0 ? sourceName.substring(sourceName.lastIndexOf(".")) : "";
				targetName = sourceName;
				targetExtension = sourceExtension;
				if (isWallpaper)
				{
					// Wallpaper copies share one base name, and uniqueFileUri numbers them:
					// wallpaper, wallpaper1, and so on.
					targetName = "wallpaper";
					if (sourceName != null && !"".equals(sourceName)) {
						targetExtension = sourceName.lastIndexOf(".") >= 0 ? sourceName.substring(sourceName.lastIndexOf(".")) : "";
					} else {
						targetExtension = ".jpg";
					}
				}
				else if (sourceName == null || "".equals(sourceName))
				{
					targetName = "image";
					targetExtension = ".jpg";
				}

				File pictures;
				// FROYO and later ask for the public Pictures directory; older builds build the
				// same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				if (!pictures.exists()) {
					// mkdirs also creates any missing parent folders.
					pictures.mkdirs();
				}

				String targetPath = pictures.getAbsolutePath();
				if (targetPath != null) {
					targetPath = uniqueFileUri(targetPath, targetName, targetExtension);
				}
				if (targetPath != null) {
					targetFileUri = Uri.parse(targetPath);
					if (targetFileUri != null) {
						String targetFilePath = targetFileUri.getPath();
						targetFile = new File(targetFilePath);
					}
				}

				if (targetFile != null) {
					try {
						AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(fd, targetFile);

						// The scan broadcast makes the new file visible to gallery apps.
						Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileUri);
						sendBroadcast(broadcastIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return targetFileUri;
	}

	/**
	 * Streams the asset through buffered streams in 8192-byte chunks. Both streams are closed in
	 * finally, and IOExceptions are printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File targetFile) throws IOException
	{
        InputStream is = null;
        OutputStream os = null;
        try
        {
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(targetFile));

			final byte[] bytes = new byte[8192];
			int count;
			while ((count = is.read(bytes)) != -1)
            {
				os.write(bytes, 0, count);
			}
        } catch (IOException ex)
        {
			ex.printStackTrace();
			throw ex;
		} finally
        {
			try
            {
                if (is != null) {
                    is.close();
                }
				if (os != null) {
					os.close();
				}
			} catch (IOException ex)
            {
				ex.printStackTrace();
				throw ex;
			}
		}
    }

	private static String uniqueFileUri(String basePath, String name, String extension)
	{
		String fileUri;
		int counter = 0;
		File file = new File(basePath, name + extension);
		while (file.exists())
		{
			file = new File(basePath, name + ++counter + extension);
		}
		fileUri = "file://" + basePath + File.separator + file.getName();
		return fileUri;
	}

	/**
	 * Looks up an image row whose DATA column equals the file's absolute path. If one exists, its
	 * content URI is returned; else, if the file exists, a new row holding only that path is
	 * inserted and its URI returned; else the result is null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		final String path = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
			MediaStore.Images.Media._ID
		}, MediaStore.Images.Media.DATA + "=? ", new String[] {
			path
		}, null);

		if (c != null && c.moveToFirst())
		{
			// An _ID of 42 becomes the external images content URI with "/42" appended.
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

		}
		else if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

}
