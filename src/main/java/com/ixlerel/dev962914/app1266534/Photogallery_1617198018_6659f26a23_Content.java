/*
 * A full-screen, swipeable photo viewer. Its pages come from three parallel string-array resources
 * (asset file names, titles and captions) under a fixed asset folder, and the nested pager adapter
 * builds one PhotoViewerFragment per page. A single captionState flag is restored from saved state
 * and toggled from the options menu, then pushed into live fragments through updateFragment as
 * pages are scrolled and selected. Sharing copies the current asset into private storage and sends
 * a FileProvider URI. Setting a wallpaper first checks the write-storage permission, then either
 * streams the asset to WallpaperManager or saves it to the public Pictures folder, resolves a
 * MediaStore URI and opens an attach-data chooser. A receiver that lives as long as the activity
 * uses the wallpaperChanging flag to report success only for changes this activity started.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
 * The activity is its own page-change listener, registered in onCreate, so swipes and programmatic
 * jumps both reach updateFragment through the callbacks near the end of the class.
 */
public class Photogallery_1617198018_6659f26a23_Content extends AndromoActivity implements ViewPager.OnPageChangeListener{

	/**
	 * Created in onCreate. The menu handlers and page callbacks all read it and assume onCreate
	 * has already run.
	 */
	Photogallery_1617198018_6659f26a23_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentIndex = -1;
	/**
	 * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
	 */
	private boolean restorePosition = true;
	/**
	 * Read once when the activity is constructed. It gates the menu items, the context items and
	 * both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Both stay true in this class. captionsEnabled also sets the first captionState and decides
	 * whether the captions menu item survives.
	 */
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Final, so the instance registered in onCreate is the same one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Raised just before a setStream call and lowered either by WallpaperReceiver after one toast
	 * or by the IOException handler.
	 */
	private boolean wallpaperChanging = false;
	/**
	 * The one caption setting for all pages. New fragments receive it in getItem, and live ones
	 * receive it through updateFragment.
	 */
	private boolean captionState = captionsEnabled;
	/**
	 * Obtained in onCreate before the adapter can create fragments, because getItem hands it to
	 * every new fragment.
	 */
	private ImageCache imageCache = null;
	/**
	 * Set to 2 before a request. The rationale dialog's listener reads it when it later calls
	 * requestPermissions.
	 */
	private int permissionRequestCode;

	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

	@Override
	protected void setContentView() {
		// The layout must supply the pager and contentAdLayout views, because onCreate looks both
		// up by id and casts them.
		setContentView(R.layout.photo_main);
	}

	public String[] getParentClassNamesArray() {
		// Supplies the parent class names the base activity uses for up navigation.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected int getDetailOverridesResId() {
		// Unpinned detail styles are swapped for their pinned counterparts. Any other style passes
		// through unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617198018_6659f26a23_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The "CaptionState" key must match the one written in onSaveInstanceState. When the
			// key is absent, captions default to visible.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (bundle != null) {
			bundle.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// captionState must be settled before setAdapter, because the pager builds its first
		// fragments from the adapter and getItem reads the flag at that moment.
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1617198018_6659f26a23_activity_title);
		if (savedInstanceState != null) {
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionState = captionsEnabled;
		}
		imageCache = ImageCache.getInstance(this);
		final IntentFilter pfilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, pfilter);
		pagerAdapter = new Photogallery_1617198018_6659f26a23_Content.PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 16dp gap between pages to pixels. For example, a density of 2.0 gives 32px.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		// The listener is attached before the jump below, so a start position other than the first
		// page also reaches onPageSelected and gets the caption state applied.
		pager.setOnPageChangeListener(this);
		if (restorePosition) {
			Bundle extras = getIntent().getExtras();
			int ind;
			if (extras != null) {
				// -1 means the caller passed no start position, and the pager stays on its first
				// page.
				ind = extras.getInt("index_position", -1);
			} else {
				ind = -1;
			}
			if (ind != -1) {
				// false skips the smooth-scroll animation, so the chosen page appears directly.
				pager.setCurrentItem(ind, false);
			}
		}
		// The same call is repeated in onDelayedAdLoad, so the ad container can be filled again
		// when the base class asks for a delayed load.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	// context menu groups: 1 = set as wallpaper, 2 = no action, 3 = share
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// With no current page there is nothing to share or set, so the item goes to the default
		// handling.
		int pos = pager.getCurrentItem();
		if (pos == -1) {
			return super.onContextItemSelected(item);
		}
		// Group 1 sets the wallpaper and group 3 shares. Group 2 is consumed with no action, and
		// any other group falls through to super.
		switch (item.getGroupId()) {
			case 3:
				if (shareEnabled) {
					Intent chooser = createShareChooser(pos);
					if (chooser != null) {
						startActivity(chooser);
					}
				}
				return true;
			case 1:
				if (wallpaperEnabled) {
					requestWritePermissionAndSetWallpaper();
				}
				return true;
			case 2:
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * There are three routes. With the permission already granted, the wallpaper is set at once.
	 * When the platform asks for a rationale, a dialog comes first and requests the permission
	 * only on OK. Otherwise the permission is requested directly. A granted request continues in
	 * onRequestPermissionsResult, which sets the wallpaper for the page current at that time.
	 */
	private void requestWritePermissionAndSetWallpaper() {
		// Must match the case 2 handled in onRequestPermissionsResult.
		permissionRequestCode = 2;
		int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (res != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String msg = getString(R.string.file_save_permission_request);
				// The same listener serves both OK and Cancel. Only the positive button goes on to
				// request the permission.
				showPermissionRationale(msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617198018_6659f26a23_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (share != null) {
					share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					share.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// Toggles the shared caption flag. The current page is updated with
				// animate true, and every other live page with false. Pages not yet
				// created read captionState in getItem.
				captionState = captionState == false;
				int currentItem = pager.getCurrentItem();
				updateFragment(currentItem, captionState, true);
				for (int index = 0; index < pagerAdapter.getCount(); index++) {
					if (index != currentItem ) {
						PhotoViewerFragment photoViewerFragment;
						photoViewerFragment = pagerAdapter.getFragment(index);
						if (photoViewerFragment != null) {
							photoViewerFragment.setCaptionsVisible(captionState, false);
						}
					}
				}
				return true;
			case R.id.set_as_wallpaper:
				requestWritePermissionAndSetWallpaper();
				return true;
			case R.id.share:
				// Same share flow as the context menu. When createShareChooser returns null,
				// nothing starts.
				int pos = pager.getCurrentItem();
				Intent chooser = createShareChooser(pos);
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 2 is handled here. Any other code is passed to the base class.
        switch (requestCode)
        {
            case 2:
            {
                // An interrupted request arrives with empty result arrays. In that case, and on
                // denial, nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
	            }
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * The dialog closes on either button. The listener decides whether anything follows.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, okListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Returns null when sharing is off, when the path is empty or when the copy fails. Otherwise
	 * it returns an ACTION_SEND intent with read permission granted on the stream URI. Each share
	 * writes a new copy, named for example 12345.jpg when the clock reads 12345 and the asset ends
	 * in ".jpg".
	 */
	private Intent createShareIntent(int pos) {
		if (shareEnabled) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String file = getPhotoPath(pos);
			if (file != "") {
				// Assets are not real files, so the photo is copied into the app's private files
				// folder under a millisecond-timestamp name that keeps the original extension. The
				// FileProvider URI then points at that copy.
				String ext = file.lastIndexOf(".") >= 0 ? file.substring(file.lastIndexOf(".")) : "";
				String newFileName = System.currentTimeMillis()+ext;
				File newFile = new File(getFilesDir(), newFileName);
				try {
					InputStream inp = getAssets().open(file);
					// Copies in 1024-byte chunks until read returns 0 or -1.
					byte[] buff = new byte[1024];
					int rd;
					FileOutputStream out = new FileOutputStream(newFile);
					while ((rd = inp.read(buff, 0, buff.length)) > 0) {
					    out.write(buff, 0, rd);
					}
					out.close();
					inp.close();
					// The authority is the package name plus ".provider". Any copy failure returns
					// null, and nothing is shared.
					Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", newFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch (Exception e) {
					return null;
				}
				return intent;
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a system chooser titled with share_using. A null share intent
	 * gives a null chooser, which both callers skip.
	 */
	private Intent createShareChooser(int pos) {
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(pos);
			if (shareIntent != null) {
				Intent chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
				return chooser;
			}
		}
		return null;
	}
	
	/**
	 * The resource array holds bare file names, and this method prefixes the fixed asset folder.
	 * An empty entry is treated like an out-of-range position.
	 */
	private String getPhotoPath(int pos) {
		String[] fileList = getResources().getStringArray(R.array.Photogallery_1617198018_6659f26a23_photo_files);
		String file = "Photogallery_1617198018_6659f26a23/gallery_27/";
		// Positions outside the photo list give an empty path, which callers treat as nothing to
		// share, save or set.
		if ((pos >= 0) && (pos < fileList.length) && (!"".equals(fileList[pos]))) {
			return file + fileList[pos];
		} else {
			return "";
		}
	}
	
	/**
	 * Chooses between writing the asset to WallpaperManager directly and handing a saved copy to
	 * another app through setAsWallpaper.
	 */
	private void setWallpaper(int pos) {
		if (wallpaperEnabled) {
			// The direct setStream path is used only on builds before Gingerbread without
			// attach-data support. Every other device goes through setAsWallpaper and the
			// ACTION_ATTACH_DATA chooser.
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersChooser()) {
				String file = getPhotoPath(pos);
				if (file != "") {
					try {
						// Set before setStream so that WallpaperReceiver shows the success toast
						// for this change only. It is reset on failure so that a later, unrelated
						// wallpaper change shows no toast.
						wallpaperChanging = true;
						InputStream is = getResources().getAssets().open(file);
						// setStream replaces the system wallpaper. The resulting
						// ACTION_WALLPAPER_CHANGED broadcast is what WallpaperReceiver turns into
						// the success toast.
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperChanging = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsWallpaper(pos);
			}
		}
	}

	/**
	 * Saves the photo under the name "wallpaper" and resolves a MediaStore content URI for it,
	 * then offers an ACTION_ATTACH_DATA chooser. When no activity can handle the chooser, it shows
	 * WallpaperHelper's fallback if there is one, and otherwise streams the asset directly.
	 */
	private void setAsWallpaper(int pos) {
		if (wallpaperEnabled) {
			String file = getPhotoPath(pos);
			if (file != "") {
				// The asset is first copied to the public Pictures folder and then looked up in
				// MediaStore. The chooser needs a content URI that other apps can open, and an
				// asset path is not one.
				Uri saved = saveToGallery(pos, wallpaperEnabled);
				File wallpaper = new File(saved.getPath());
				Uri attachTo = findMediaUri(this, wallpaper);
				if (attachTo != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(attachTo, "image/*");
					// The MIME type is sent both as the intent type and as a "mimeType" extra.
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(
								Intent.FLAG_GRANT_READ_URI_PERMISSION |
								Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							);
					Intent chooser = Intent.createChooser(intent, getString(
									R.string.set_as_chooser_title));
					// Needed because the chooser may be started outside the current task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
						return;
					} catch (android.content.ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
							return;
						}
						// no app handles the chooser: set the wallpaper directly
						try {
							try {
								wallpaperChanging = true;
								InputStream is = getResources().getAssets().open(file);
								WallpaperManager.getInstance(this).setStream(is);
								getActivityTitleForAnalytics();
							} catch (IOException ioe) {
								wallpaperChanging = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						} catch (NullPointerException npe) {
							// ignored
						}
					}
				}
			}
		}
	}

	/**
	 * An inner class, so it reads and clears the enclosing activity's wallpaperChanging flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent i) {
			// Every ACTION_WALLPAPER_CHANGED broadcast arrives here, but only a change started by
			// this activity produces a toast, and only once.
			if (wallpaperChanging == true) {
				Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperChanging = false;
			}
		}
	}

	/**
	 * The state adapter destroys off-screen fragments and rebuilds them through getItem. The weak
	 * map tracks whichever fragments are alive so caption changes can reach them.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references let the adapter find live fragments without keeping destroyed ones in
		 * memory. A lookup can therefore return null.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns null for a position that was never instantiated, was destroyed or was garbage
		 * collected. The cast assumes every page is a PhotoViewerFragment.
		 */
		public PhotoViewerFragment getFragment(int position) {
			WeakReference<Fragment> wr = fragments.get(position);
			if (wr != null) {
				Fragment f = wr.get();
				return (PhotoViewerFragment) f;
			}
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				String[] photos = res.getStringArray(R.array.Photogallery_1617198018_6659f26a23_photo_files);
				String[] titles = res.getStringArray(R.array.Photogallery_1617198018_6659f26a23_photo_titles);
				String[] captions = res.getStringArray(R.array.Photogallery_1617198018_6659f26a23_photo_captions);
				if ((photos != null) && (titles != null) && (captions != null)) {
					// The photo, title and caption arrays are read at the same index. The title
					// and caption arrays therefore need at least as many entries as the photo file
					// array, which sets getCount.
					return PhotoViewerFragment.newInstance("Photogallery_1617198018_6659f26a23"+"/gallery_27/"+photos[position], titles[position], captions[position], captionState, imageCache);
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Photogallery_1617198018_6659f26a23_photo_files).length;
		}

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        Object o = super.instantiateItem(container, position);
			if (o != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) o;
				// Clears the reference to any earlier fragment at this position before recording
				// the new one.
				WeakReference<Fragment> old = fragments.get(position);
				if (old != null) {
					old.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return o;
	    }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> wr = fragments.get(position);
			if (wr != null) {
				wr.clear();
			}
		}
	}

	/**
	 * Positions outside 0..getCount()-1 are ignored, so callers may pass position+1 or a missing
	 * page without checks.
	 */
	private void updateFragment(int position, boolean visible, boolean animate) {
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			// Goes through instantiateItem so the fragment at this position is also recorded in
			// the adapter's map.
			PhotoViewerFragment currentFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (currentFragment != null) {
				currentFragment.setCaptionsVisible(visible, animate);
			}
		}
	}

	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both the page being left and the one coming in can be on screen during a swipe. On the
		// last page, position+1 is filtered out by the range check in updateFragment.
		updateFragment(position, captionState, false);
		updateFragment(position+1, captionState, false);
	}

	// page selected
	@Override
	public void onPageSelected(int position) {
		pager.activeView = null;
		// Captions are set without animation, so a newly selected page takes the current state at
		// once.
		updateFragment(position, captionState, false);
	}

	// page scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Looks for a MediaStore row whose DATA column equals the file's absolute path and builds its
	 * content URI from the first match, so id 42 gives EXTERNAL_CONTENT_URI plus "/42". With no
	 * row but an existing file, it inserts a row holding only the path and returns the inserted
	 * URI. Otherwise it returns null.
	 */
	private static Uri findMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            	new String[] { MediaStore.Images.Media._ID },
            	MediaStore.Images.Media.DATA + "=? ",
            	new String[] { filePath }, null);
    
    	if (cursor != null && cursor.moveToFirst()) {
        	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        	return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    	} else if (imageFile.exists()) {
        	ContentValues values = new ContentValues();
        	values.put(MediaStore.Images.Media.DATA, filePath);
        	return context.getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    	} else {
        	return null;
    	}
	}

	private Uri saveToGallery(int pos, boolean asWallpaper) {
		String file = getPhotoPath(pos);
		if(file == "") {
			return null;
		}
		// The asset path is parsed as a URI only so that its last path segment, the bare file
		// name, can be taken.
		Uri photoUri = Uri.parse(file);
		if(photoUri == null) {
			return null;
		}
		String ext = "";
		String fileName = photoUri.getLastPathSegment();
		// The extension is everything from the last dot, so "rose.png" gives ".png". In wallpaper
		// mode the base name is replaced by "wallpaper", so repeated saves produce
		// "wallpaper.png", "wallpaper1.png", and so on.
		ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
		if (asWallpaper) {
			if ((fileName == null) || ("".equals(fileName))) {
				fileName = "wallpaper";
				ext = ".jpg";
			} else {
				ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
				fileName = "wallpaper";
			}
		} else {
			if ((fileName == null) || ("".equals(fileName))) {
				fileName = "image";
				ext = ".jpg";
			}
		}
		File saveFolder;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			// Saves into a subfolder of the public Pictures folder. Builds before Froyo assemble
			// the same path by hand from the external storage root.
			saveFolder = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), File.separator+"Daily Ramadan Duas 2021");
		} else {
			saveFolder = new File(Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_PICTURES+File.separator+"Daily Ramadan Duas 2021");
		}
		// The folder is created on first use, including any missing parents.
		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}
		String url = saveFolder.getAbsolutePath();
		File f;
		if(url==null)
		{
			f=null;
		}
		else 
		{
			url = uniqueFileUrl(url, fileName,ext);
			if (url == null) {
				f = null;
			}
			else 
			{
				f = new File(Uri.parse(url).getPath());
			}
		}
	
		if (f != null) {
			try {
				// openFd opens the asset through a file descriptor for copyFile to read.
				AssetFileDescriptor afd = getResources().getAssets().openFd(file);
				copyFile(afd, f);
				// Asks the media scanner to index the new file so that it appears in gallery apps.
				Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url));
				sendBroadcast(mediaScan);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return url != null ? Uri.parse(url) : null;
	}
	
	/**
	 * 8192-byte buffer used by copyFile for each read.
	 */
	private static final int BUFFER = 8192;
	/**
	 * Both streams are closed in finally. A read, write or close failure is printed and then
	 * rethrown to the caller.
	 */
	private static void copyFile(AssetFileDescriptor afd, File out) throws IOException {
		InputStream in = null;
		OutputStream fos = null;
		try {
			try {
				byte[] buffer = new byte[BUFFER];
				in = new BufferedInputStream(afd.createInputStream());
				fos = new BufferedOutputStream(new FileOutputStream(out));
				int count;
				while ((count = in.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	private static String uniqueFileUrl(String folderPath, String fileName, String fileExtension) {
		int idx = 0;
		String url;
		String name = fileName+fileExtension;
		File f;
		do {
			f =(new File(folderPath, name));
			if (f.exists()) {
				idx++;
				name = fileName + idx + fileExtension;
			}
		} while (f.exists());
	
		url = "file://"+folderPath+File.separator+name;
		return url;
	}

	@Override
	public void onBackPressed() {
		// Back navigation is left entirely to the base class.
		super.onBackPressed();
    }
}
