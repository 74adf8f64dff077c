/*
 * Shows photos bundled in the app's assets as swipeable pages, with three resource string arrays
 * giving each photo's file name, title and caption by index. A FragmentStatePagerAdapter builds
 * one PhotoViewerFragment per page and keeps a weak reference to each by position, so caption
 * visibility can be pushed to live pages when it is toggled or a page scrolls. The options and
 * context menus share a photo, toggle captions or set it as wallpaper. The wallpaper action first
 * asks for storage permission, then copies the asset into the public pictures folder, registers it
 * with MediaStore and offers it to other apps through an attach-data chooser, with
 * WallpaperManager.setStream as the other route. captionsShown survives recreation through the
 * "CaptionState" bundle key, and the wallpaper receiver registered in onCreate is unregistered in
 * onDestroy.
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

/*
 * Activity that holds a paged photo gallery.
 * 
 * Configuration options:
 * Set captionsEnabled to enable captions.
 * Set wallpaperEnabled to enable wallpaper setting.
 * Set shareEnabled to add a share action.
 */
public class Photogallery_1617194537_e71d9b26b4_Content extends AndromoActivity implements ViewPager.OnPageChangeListener { 
	
    /**
     * Static, so every instance of this activity shares it; it is read only by isParentReachable.
     */
    private static NavigationChecker navigationChecker = new NavigationChecker();

	/**
	 * Receives ACTION_WALLPAPER_CHANGED and shows a success toast only when wallpaperPending is
	 * true. That flag is set only by the direct setStream paths, so changes made through the
	 * attach chooser, or by other apps, show no toast.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps a page position to the fragment last instantiated there. destroyItem clears the
		 * reference but leaves the key, so a lookup can return a reference whose get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs;
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		}
		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				String[] photo_files = res
						.getStringArray(R.array.Photogallery_1617194537_e71d9b26b4_photo_files);
				String[] photo_titles = res
						.getStringArray(R.array.Photogallery_1617194537_e71d9b26b4_photo_titles);
				String[] photo_captions = res
						.getStringArray(R.array.Photogallery_1617194537_e71d9b26b4_photo_captions);
				if (photo_files != null && photo_titles != null
						&& photo_captions != null)
					return PhotoViewerFragment.newInstance("Photogallery_1617194537_e71d9b26b4/gallery_4/"
							+ photo_files[position], photo_titles[position],
							photo_captions[position], captionsShown, imageCache_);
			}
			// Reached only when resources or an array are unavailable, so the pager gets no
			// fragment for that page.
			return null;
		}
		@Override
		public final int getCount() {
			return getResources().getStringArray(
					R.array.Photogallery_1617194537_e71d9b26b4_photo_files).length;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position,
			Object object) {
			super.destroyItem(container, position, object);
			// Clearing drops the fragment from the map's view once the pager has destroyed it, so
			// caption toggles skip that page.
			WeakReference<Fragment> wr = fragmentRefs.get(position);
			if (wr != null) wr.clear();
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// Returns the already attached fragment for this position if there is one, otherwise
			// calls getItem. That is why updateFragment can call this to reach the live page
			// rather than building a new one.
			Object o = super.instantiateItem(container, position);
			if (o != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)o;
				WeakReference<Fragment> wr = fragmentRefs.get(position);
				// Any earlier reference for this position is cleared before being replaced.
				if (wr != null) wr.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return o;
		}
	}
	
	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	int selectedIndex = -1;
	/**
	 * Always set to 2 by requestStoragePermission; onRequestPermissionsResult matches the literal
	 * 2, so the two values must stay equal.
	 */
	private int storageRequestCode; 	// Request code for the storage permission request.
	
	private boolean useIntentIndex =  true;
	
	// Configuration options:
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); // True to provide a wallpaper setting option.
	private boolean shareEnabled = true; // True to provide a share photo option.
	private boolean captionsEnabled = true; // True to use captions.
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before a direct setStream call and reset when that call throws.
	 */
	private boolean wallpaperPending = false; // Set to true when wallpaper set pending. 

	/**
	 * Starts from captionsEnabled, then is overwritten from the saved bundle in onCreate and
	 * onRestoreInstanceState.
	 */
	private boolean captionsShown = captionsEnabled; // Saved instance state for captions config option
	
	private ImageCache imageCache_ = null;
	
	private Uri saveToPictures(int photoIndex, boolean isWallpaper) {
		String source = getPhotoPath(photoIndex);
		Uri sourceImageUri = null;
		Uri imageUri = null;
		if (source != "") {
			sourceImageUri = Uri.parse(source);
			if (sourceImageUri != null) {
				File out = null;
				String fileName = sourceImageUri.getLastPathSegment();
				// The extension keeps its leading dot, for example ".png"; a name without a dot
				// gets "".
				String fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExt = ".jpg"; 
					} else {
						fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				File folder = null;
				// From API 8 the standard public pictures directory is used; older versions build
				// the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= 8) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),  File.separator + "Daily Ramadan Duas 2021");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String uriStr = folder.getAbsolutePath();
				if (uriStr != null) {
					uriStr = uniqueFileUri(uriStr, fileName, fileExt);
				}
				if (uriStr != null) {
					imageUri = Uri.parse(uriStr);
					if (imageUri != null)
						out = new File(imageUri.getPath());
				}
				if (out != null) {
					try {
						// openFd needs the asset to be stored uncompressed in the package;
						// otherwise it throws an IOException, which is only logged here, and no
						// scan is sent.
						AssetFileDescriptor afd = getResources().getAssets().openFd(source);
						copyAsset(afd, out);
						// The scan lets MediaStore list the new file, which findMediaUri later
						// looks up by path.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return imageUri;
	}
	
	/**
	 * Turns a file path into a MediaStore content Uri. It first looks for an image row whose DATA
	 * column equals the absolute path and, if found, appends that row's _ID. Otherwise, if the
	 * file exists, it inserts a row holding only DATA and returns the new Uri, or returns null
	 * when the file is missing.
	 */
	private static Uri findMediaUri(Context ctx, File source) {
		String filePath = source.getAbsolutePath(); 
		Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
		          new String[] {filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
		        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		        Uri mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));  
		        return mediaUri;
		} else {
		        if (source.exists()) {
		        	ContentValues values = new ContentValues();
		            values.put(MediaStore.Images.Media.DATA, filePath);

		            return ctx.getContentResolver().insert( 
		            		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		        } else {
		                return null;
		        }
		}
	}
	
	private static String uniqueFileUri(String folder, String fileName, String extension) {
		File file = new File(folder, fileName + extension);
		int i = 0;
		while (file.exists()) {
			i += 1;
			file = new File(folder, fileName + String.valueOf(i) + extension);
		}
		return "file://" + folder + File.separator + file.getName();
	}
	
	/**
	 * If write permission is already held, applies the wallpaper for the current page at once.
	 * Otherwise it shows a rationale dialog or asks the system directly, and the result arrives in
	 * onRequestPermissionsResult under code 2.
	 */
	private void requestStoragePermission() {
		storageRequestCode = 2; 
    	if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
    		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    			showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same listener serves both dialog buttons, so only the positive
						// button goes on to the permission request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
		    	    		ActivityCompat.requestPermissions(Photogallery_1617194537_e71d9b26b4_Content.this, 
		    						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    						storageRequestCode);
		    			}
					}
    			});
    		} else {
    			ActivityCompat.requestPermissions(Photogallery_1617194537_e71d9b26b4_Content.this, 
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2); 
    		}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617194537_e71d9b26b4_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	/**
	 * Swaps the unpinned detail styles for their pinned versions; any other style id passes
	 * through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int styleId = super.getDetailOverridesResId();
		if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;	
		} else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
			styleId = R.style.DetailOverrides_PinnedNoImage;				
		}
		return styleId;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
		return classNames;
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
	
	/**
	 * Positions outside 0..count-1 are ignored, so the position + 1 sent from onPageScrolled on
	 * the last page does nothing. The captionsEnabled parameter shadows the field of the same
	 * name, and only the parameter is read here.
	 */
	private void updateFragment(int position, boolean captionsEnabled, boolean animateCaption) {
		boolean pageExists = position >= 0 && position < adapter.getCount();
		if (pageExists) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.setCaptionsVisible(captionsEnabled, animateCaption);
		}
	}
	
	/**
	 * Streams the asset into the file in 8 KB chunks and closes both streams in finally. A read,
	 * write or close failure is logged and then rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File out) throws IOException 
	{
	    InputStream in = null;
	    OutputStream os = null;

	    try {
	        byte[] data = new byte[8192];
	        int count;        
	        in = new BufferedInputStream(afd.createInputStream());
	        os = new BufferedOutputStream(new FileOutputStream(out));
	        while ((count = in.read(data)) != -1) {
	            os.write(data, 0, count);
	        }
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        throw ex;
	    } finally {
	        try {
	            if (in != null) {
	                in.close();
	            }
	            if (os != null) {
	                os.close();
	            }
	        } catch (IOException ex) {
	            ex.printStackTrace();
	            throw ex;
	        }
	    }    
	}
	
	private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(rationale).setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}
	
	/**
	 * Group ids match those added in onCreateContextMenu: 1 sets the wallpaper and 3 shares. Group
	 * 2 is consumed with no action, and other groups go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = pager.getCurrentItem();
		if (currentIndex != -1) {
			switch (item.getGroupId()) {
			case 1: 
				if (wallpaperEnabled)
					requestStoragePermission();
				return true;
			case 2: 
				return true;
			case 3: 
				if (shareEnabled) {
					Intent shareChooser = createShareChooser(currentIndex);
					if (shareChooser != null) {
						startActivity(shareChooser);
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1617194537_e71d9b26b4_activity_title);
		// Uses the saved caption state when recreating, and otherwise the captionsEnabled setting.
		captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) 
				: captionsEnabled;
		imageCache_ = ImageCache.getInstance(this);
		
		// Paired with unregisterReceiver in onDestroy; the receiver reads wallpaperPending on this
		// instance.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 16 dp to pixels, for example 32 px at a density of 2.0, as the gap between
		// pages.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		// The "index_position" extra selects the starting page without animation; when it is
		// absent or -1, the pager stays on page 0.
		if (useIntentIndex) {
			int gotoIndex = -1;
			Bundle args = getIntent().getExtras();
			if (args != null) {
			    gotoIndex = args.getInt("index_position", -1);
			}
			if (gotoIndex != -1) {
				pager.setCurrentItem(gotoIndex, false);
			}
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids 1 and 3 are the ones onContextItemSelected dispatches on.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu is trimmed to the enabled features. The share item is added in code
		// with an icon and is always shown as an action.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
        if (shareEnabled) {
	        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
	        if (shareItem != null) {
	        	shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        	shareItem.setIcon(R.drawable.ic_share_black_24dp);
	        }
        }
		return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			requestStoragePermission();
			return true; 
		case R.id.captions:
			captionsShown = !captionsShown;
			final int currentPage = pager.getCurrentItem();
			updateFragment(currentPage, captionsShown, true);
	    	for (int i = 0; i < adapter.getCount(); i++) {
	    		WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
	    		PhotoViewerFragment f = ref != null ? (PhotoViewerFragment) ref.get() : null;
	    		if (i != currentPage && f != null)
	    			f.setCaptionsVisible(captionsShown, false);
	    	}
			return true;
		case R.id.share:
			int currentIndex = pager.getCurrentItem();
			Intent shareChooser = createShareChooser(currentIndex);
			if (shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateFragment(position, captionsShown, false);
		updateFragment(position + 1, captionsShown, false);
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) { }
	
	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		updateFragment(position, captionsShown, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Code 2 comes from requestStoragePermission. A grant applies the wallpaper for the page shown
	 * now; a denial or an empty result does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String[] permissions,
	        int[] grantResults) {
		switch (requestCode) {
        case 2: { 
        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { 
    			applyWallpaper(pager.getCurrentItem());
        	}
            return; 
        }
        default:
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
	
	@Override
	public void onResume() { 
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "CaptionState", which onCreate and onRestoreInstanceState read back.
		if (outState != null)
			outState.putBoolean("CaptionState", captionsShown);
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
	 * Copies the photo asset into internal storage under a name built from the current time in
	 * milliseconds plus the source extension, then attaches it as a FileProvider content Uri with
	 * the authority "<package>.provider" and a read grant. It returns null when sharing is
	 * disabled, the index has no asset, or any step throws.
	 */
	private Intent createShareIntent(int position) {
		Intent share = null;
		if (shareEnabled) {
			share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			String sPhotoPath = getPhotoPath(position);
			if (sPhotoPath != "") {
				String sFileExt = sPhotoPath.lastIndexOf(".") >= 0 ? sPhotoPath.substring(sPhotoPath.lastIndexOf(".")) : "";
			    final String sFileName = System.currentTimeMillis() + sFileExt; 
			    File mFile = new File(getFilesDir(), sFileName);
			    try {
					InputStream is = getAssets().open(sPhotoPath);  
			        int size = 1024;
			        byte[] buffer = new byte[size];
				    FileOutputStream fo = new FileOutputStream(mFile);      
				    while (true) {
					    int readCount = is.read(buffer, 0, size);
					    // read returns -1 at the end of the stream, and any value of 0 or less
					    // ends the loop.
					    if (readCount <= 0) {
					        break;
					    }
				        fo.write(buffer, 0, readCount);     
				    }
				    fo.close();
				    is.close();
				    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()+".provider", mFile);
				    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
				    share.putExtra(Intent.EXTRA_STREAM, uri);
			    } catch (Exception e) { 
			    	share = null;
			    }
			} else {
				share = null;
			}
		}
		return share;
	}

	/**
	 * Wraps the share intent in a system chooser titled from share_using, or returns null, which
	 * callers check before starting it.
	 */
	private Intent createShareChooser(int position) {
		Intent share = null;
		Intent intentForSharing = null;
		if (shareEnabled) {
			intentForSharing = createShareIntent(position);
			if (intentForSharing != null) {
				String title = getString(R.string.share_using);
				share = Intent.createChooser(intentForSharing, title);
			}
		}
		return share;
	}
	
	/**
	 * Builds the asset path for a page and returns "" for an index out of range or a blank entry;
	 * callers take "" to mean no photo.
	 */
	private String getPhotoPath(int position) {
		String[] photo_files = getResources().getStringArray(R.array.Photogallery_1617194537_e71d9b26b4_photo_files);
		if (position >= 0 && position < photo_files.length) {
			if (!"".equals(photo_files[position])) {
				return "Photogallery_1617194537_e71d9b26b4/gallery_4/" + photo_files[position];
			}
		}
		return "";
	}
	
	/**
	 * On API 9 and above, or when WallpaperHelper prefers a chooser, the work goes to
	 * attachWallpaper. Otherwise the asset is streamed straight into WallpaperManager.
	 */
	private void applyWallpaper(int setIndex) {
		if (!wallpaperEnabled) return;
		if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
			attachWallpaper(setIndex);
		} else {
			String sPhotoPath = getPhotoPath(setIndex);
			if (sPhotoPath != "") {
				try {						
					InputStream is = getResources().getAssets().open(sPhotoPath);
				    // Set before setStream so the wallpaper-changed broadcast that follows finds
				    // it true and shows the toast.
				    wallpaperPending  = true;
				    WallpaperManager wm = WallpaperManager.getInstance(this); 
					wm.setStream(is); 
					
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending  = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,  Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Saves a "wallpaper" copy of the photo, resolves it to a MediaStore Uri and opens a chooser
	 * for ATTACH_DATA with read and write grants. If no activity can handle it, it shows
	 * WallpaperHelper's fallback when there is one, or else sets the wallpaper directly from the
	 * asset.
	 */
	private void attachWallpaper(int setIndex) {		
		if (!wallpaperEnabled) return;
		String photoPath = getPhotoPath(setIndex);
		if (photoPath != "") {
			Uri wallpaperUri = saveToPictures(setIndex, wallpaperEnabled);
			File wallpaperFile = new File(wallpaperUri.getPath());
			Uri photoUri = findMediaUri(this, wallpaperFile);

			if (photoUri != null) {
				Intent wallpaper = new Intent("android.intent.action.ATTACH_DATA"); 					
				wallpaper.setDataAndType(photoUri, "image/*");
				wallpaper.putExtra("mimeType", "image/*");
				wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent finalIntent = Intent.createChooser(wallpaper, getString(R.string.set_as_chooser_title)); 
				// NEW_TASK lets the chooser start as a separate task.
				finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getActivityTitleForAnalytics();
				try { 
					startActivity(finalIntent);
					return;
				} catch (ActivityNotFoundException e) { 
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.showFallback(this);		
					} else {
						// No app handles the attach intent, so set the wallpaper directly.
						try {
							if (photoPath != "") {
								try {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(photoPath);
									WallpaperManager.getInstance(this).setStream(is);
									getActivityTitleForAnalytics();
								} catch (IOException e2) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e1) {  }
					}
				}		   		
			}
		}
	}
}
