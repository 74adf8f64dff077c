/*
 * Shows a swipeable full-screen gallery of photos bundled as app assets, one PhotoViewerFragment
 * per page, and lets the user share the current photo, set it as wallpaper, or toggle captions.
 * The photo list comes from string-array resources. getPhotoPath turns a pager position into an
 * asset path that the share and wallpaper code both use. Setting a wallpaper first asks for
 * external-storage write permission, then either streams the asset to WallpaperManager directly or
 * exports a copy, registers it with MediaStore and opens a "set as" chooser. Caption visibility
 * lives in one flag that is pushed to the live fragments and kept across state saves.
 */
package com.ixlerel.dev962914.app1266534;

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

public class Photogallery_1617198050_db7e5ac545_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	int selectedIndex = -1;
	private boolean restoreIndex = true;
	/**
	 * Read once, when the activity object is created. It gates the options menu item, the context
	 * menu entry and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream and cleared on failure or when the
	 * receiver reports the change. A wallpaper chosen through the "set as" chooser never sets it,
	 * so only the direct path shows the success toast.
	 */
	private boolean wallpaperSetPending = false;
	
	private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();
	/**
	 * Caption visibility shared by every page. It starts from captionsEnabled, is flipped by the
	 * captions menu item and is saved under "CaptionState".
	 */
	private boolean captionState = captionsEnabled;
	private ImageCache imageCache = null;
	
	private Uri exportImage(int index, boolean isWallpaper) {
		String photoPath = getPhotoPath(index);
		
		if (photoPath != "") {
			Uri assetUri = Uri.parse(photoPath);
			
			if (assetUri != null) {
				String filename = assetUri.getLastPathSegment();
				
				String extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
				
				// For a wallpaper the asset's name is replaced by "wallpaper" and only its
				// extension is kept, so "gallery_28/x.png" is saved as wallpaper.png, or
				// wallpaper1.png if that file already exists.
				if (isWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
						filename = "wallpaper";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}

				File dir;

				// getExternalStoragePublicDirectory exists only from API 8, so older devices build
				// the same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					dir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures"
							+ File.separator + "Daily Ramadan Duas 2021");
				}
				
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				String destinationAbsPath = dir.getAbsolutePath();
				// Picks a file name that does not collide with an existing file, so earlier
				// exports are never overwritten.
				String destinationUri = (destinationAbsPath != null) ? uniqueFileUri(destinationAbsPath, filename, extension) : null;
				
				Uri destinationFileUri = (destinationUri != null) ? Uri.parse(destinationUri) : null;
				File destinationFile = (destinationFileUri != null) ? new File(destinationFileUri.getPath()) : null;
				
				if (destinationFile != null) {
					try {
						// After the copy, a media-scanner broadcast makes the new file visible to
						// gallery apps. If the copy throws, the error is only printed and the URI
						// is still returned.
						copyAssetToFile(getResources().getAssets().openFd(photoPath), destinationFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationFileUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				return destinationFileUri;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a content URI for the file. If MediaStore already has a row whose DATA column equals
	 * the file's absolute path, that row's id is reused. Otherwise a new row is inserted if the
	 * file exists, and null is returned if it does not.
	 */
	private static Uri insertImageIntoMediaStore(Context ctx, File file) {
		String picturePath = file.getAbsolutePath();
	    
        Cursor c = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { picturePath }, null);

        Uri uri;

        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
		} else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, picturePath);
            uri = ctx.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = null;
		}

		return uri;
	}
	
	static private String uniqueFileUri(String dirPath, String filenamePrefix, String extension) {
		int counter = 0;
		String filename = filenamePrefix + extension;
		
		File file = new File(dirPath, filename);
		
		while (file.exists()) {
			counter++;
			filename = filenamePrefix + counter + extension;
			file = new File(dirPath, filename);
		}
		
		return "file://" + dirPath + File.separator + filename;
	}
	
	private int permissionRequestCode;
	
	/**
	 * Request code 2 must match the case in onRequestPermissionsResult, which calls setWallpaper
	 * once the user grants the permission. When permission is already held, the current page is
	 * handled at once.
	 */
	private void checkPermissionThenSetWallpaper() {
		String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
		permissionRequestCode = 2;
		
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
		    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
		    	String message = getString(R.string.file_save_permission_request);
		    	// Shown when the system says a rationale is due. Only the positive button goes on
		    	// to the real permission request.
		    	showPermissionRationale(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617198050_db7e5ac545_Content.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
		    } else {
		    	// Uses the literal 2, the same value stored in permissionRequestCode above.
		    	ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
		    }
		} else {
			// Permission has already been granted
			setWallpaper(pager.getCurrentItem());
		}
	}
	
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    
	/**
	 * Builds one PhotoViewerFragment per entry of the photo files array. It also tracks the
	 * fragments it hands out, so the caption toggle can reach the pages that are currently live.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by pager position. Weak references let the fragment manager free destroyed pages,
		 * and an absent or cleared entry means there is no live fragment at that position.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
			Fragment fragment = null;
			Resources res = getResources();
			
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_captions);
				
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// The files, titles and captions arrays are indexed by the same position, so
					// they must be the same length. The caption flag and image cache are passed at
					// creation time.
					fragment = PhotoViewerFragment.newInstance("Photogallery_1617198050_db7e5ac545/gallery_28/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionState, imageCache);
				}
			}
			
			return fragment;
	    }
	    
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	// FragmentStatePagerAdapter returns the fragment it already holds or creates one
	    	// through getItem. The reference stored for the position is replaced each time.
	    	Object object = super.instantiateItem(container, position);
	    	
	    	if(object != null){
	    		PhotoViewerFragment fragment = (PhotoViewerFragment)object;
	    		
	    		WeakReference<Fragment> ref = fragments.get(position);
	    		if(ref != null){
	    			ref.clear();
	    		}
	    		
	    		fragments.put(position, new WeakReference<Fragment>(fragment));
	    	}

	    	return object;
		}
	    
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	    	// Clears the tracked reference, so the caption toggle skips this page until it is
	    	// created again.
	    	super.destroyItem(container, position, object);
	    	
	    	WeakReference<Fragment> ref = fragments.get(position);
    		if(ref != null){
    			ref.clear();
    		}
	    }

	    @Override
	    public int getCount() {
	    	// Read from resources on each call, so the page count always equals the length of the
	    	// files array.
	    	return getResources().getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_files).length;
	    }
	}
	
	/**
	 * Streams the asset into the target file with an 8 KB buffer. Both streams are closed in
	 * finally, and any IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File target) throws IOException {
	    InputStream in  = null;
	    OutputStream out  = null;
	    try {
	        byte[] buffer = new byte[8 * 1024];
	        in = new BufferedInputStream(descriptor.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(target));
	        int count;
	        while((count = in.read(buffer)) != -1) {
	            out.write(buffer, 0, count);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            if(in != null) {
	                in.close();
	            }
	            if(out != null) {
	                out.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	}
	
	/**
	 * Cancel uses the same listener, which only acts on BUTTON_POSITIVE, so pressing cancel just
	 * dismisses the dialog.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener positiveButtonOnClickListener) {
		new android.support.v7.app.AlertDialog.Builder(this)
	        .setMessage(message)
	        .setPositiveButton(android.R.string.ok, positiveButtonOnClickListener)
	        .setNegativeButton(android.R.string.cancel, positiveButtonOnClickListener)
	        .create()
	        .show();
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. It reacts to any wallpaper change, but
	 * shows a toast only while a direct set is pending.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
        
		@Override
        public void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
        }
	}

	/**
	 * Returns null when sharing is off, the position has no photo, or any step throws. Callers
	 * then start nothing.
	 */
	private Intent createShareIntent(int position) {
		if (shareEnabled) {
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			
			String photoPath = getPhotoPath(position);
			
			if (photoPath != "") {
				// Copy the asset to a timestamped file in the app's files directory.
				String extension = photoPath.lastIndexOf(".") >= 0 ? photoPath.substring(photoPath.lastIndexOf(".")) : "";
				// The copy is named after the current time in milliseconds plus the asset's
				// extension; a clock reading of 12345 with "x.png" gives 12345.png in the app's
				// files directory.
				String filename = String.valueOf(System.currentTimeMillis()) + extension;
				
				File dest = new File(getFilesDir(), filename);
				
				try {
					InputStream images_in = getAssets().open(photoPath);
					int size = 1024;
					byte [] buffer = new byte[size];
					FileOutputStream out = new FileOutputStream(dest);
					while (true) {

						int count = images_in.read(buffer, 0, size);
						
						if (count > 0) {
							out.write(buffer, 0, count);
						} else {
							break;
						}
					}
					out.close();
					images_in.close();
					
					// The authority is the package name plus ".provider", and it must match a
					// FileProvider declared for the app. The read grant lets the receiving app
					// open the stream.
					Uri streamUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", dest);
					
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
					
					return shareIntent;
				} catch (Exception e) {
					return null;
				}
			}
		}
		
		return null;
	}

	/**
	 * Wraps the share intent in a system chooser titled with share_using. It returns null whenever
	 * createShareIntent does.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(position);
			
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the asset path under the gallery folder. For a position outside the array or a blank
	 * entry it returns "", and callers treat that as no photo.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_files);
		
		if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
			return "Photogallery_1617198050_db7e5ac545/gallery_28/" + photoFiles[position];
		} else {
			return "";
		}
	}
	
	/**
	 * Below API 9, unless WallpaperHelper prefers the chooser, the asset is streamed straight to
	 * WallpaperManager. Every other case goes through setAsWallpaper.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// Handle devices below API level 9.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
				
				// Set the wallpaper directly from the asset.
				String photoPath = getPhotoPath(position);
				
				if (photoPath != "") {
					try {
						
						// Set before setStream so the change broadcast that setStream triggers
						// finds the flag on. On IOException it is reset and a failure toast is
						// shown.
						wallpaperSetPending = true;
						
						InputStream images_in = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(Photogallery_1617198050_db7e5ac545_Content.this);
						wm.setStream(images_in);
						
						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperSetPending = false;

						Toast.makeText(Photogallery_1617198050_db7e5ac545_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// Hand the image to a "set as" chooser.
				setAsWallpaper(position);
			}
		}
	}
	
	/**
	 * Exports a copy of the photo, gets a MediaStore content URI for it, and offers it to apps
	 * that handle ACTION_ATTACH_DATA, such as wallpaper or contact-photo pickers.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {		
			
			String photoPath = getPhotoPath(position);
			
			if (photoPath != "") {
				Uri wallpaperUri = exportImage(position, wallpaperEnabled);
				
				Uri setAsUri = insertImageIntoMediaStore(this, new File(wallpaperUri.getPath()));
				
				if (setAsUri != null) {

					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(setAsUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start its own task, separate from this activity's.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// Fall back on setting the wallpaper directly.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							// Used when no app handles the chooser and WallpaperHelper has no
							// fallback. It repeats the direct setStream path with the same
							// pending-flag and failure-toast handling.
							try {
								if (photoPath != "") {
	
									try {
										
										wallpaperSetPending = true;
										
										InputStream images_in = getResources().getAssets().open(photoPath);
										WallpaperManager wm = WallpaperManager.getInstance(Photogallery_1617198050_db7e5ac545_Content.this);
										wm.setStream(images_in);
										
										getActivityTitleForAnalytics();
	
									} catch (IOException err) {
										wallpaperSetPending = false;
	
										Toast.makeText(Photogallery_1617198050_db7e5ac545_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException excep) {
	
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Positions outside 0..count-1 are ignored, so callers can pass position+1 on the last page.
	 * instantiateItem returns the existing fragment for the position, or creates one.
	 */
	private void updateFragmentCaption(int fragIndex, boolean visible, boolean animate) {
		if (fragIndex >= 0 && fragIndex < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragIndex);
			if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
		}
	}
	
	// View Pager Change Listener
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While swiping, both the page being left and the page coming in get the current caption
		// state without animation, so the incoming page matches before it settles.
		updateFragmentCaption(position, captionState, false);
		
		updateFragmentCaption(position + 1, captionState, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Clears the pager's activeView before refreshing captions on the newly selected page.
		pager.activeView = null;
		
		// Update caption for current fragment.
		updateFragmentCaption(position, captionState, false);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617198050_db7e5ac545_activity_title);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		
		// Maps the unpinned detail styles to their pinned counterparts. Any other style id passes
		// through unchanged.
		if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if(resId == R.style.DetailOverrides_UnpinnedNoImage)
			resId = R.style.DetailOverrides_PinnedNoImage;
		
		return resId;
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
	protected boolean isParentReachable() {
		// parentChecker is static, so every instance of this activity shares one checker.
		return parentChecker.isParentReachable(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Photogallery_1617198050_db7e5ac545_activity_title);
		
		if (savedInstanceState != null) {
			// Saved state wins over captionsEnabled; if the key is absent, captions default to
			// visible.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionState = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		// Register the receiver to listen for wallpaper changes.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy, or the receiver leaks with the
		// activity.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// Set up the adapter and pager.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		
		// Converts 16 dp to pixels for the gap between pages. At a display density of 2.0 this is
		// 32 px.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics()));
		
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		if (restoreIndex) {
			// Restore the current item index position, if passed in the extras.
			Bundle extras = getIntent().getExtras();

			int restored_index;

			if (extras != null) {
				restored_index = extras.getInt("index_position", -1);
			} else {
				restored_index = -1;
			}

			// The caller may pass "index_position" to open on a given photo. Without it, or when
			// it is -1, the pager stays on page 0.
			if (restored_index != -1) {
				pager.setCurrentItem(restored_index, false);
			}
		}
		
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this same call into the same layout.
		AdLoader.loadAd(this, adLayout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
			if(!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if (shareEnabled) {
			// The share item is added in code rather than in the menu XML, and is always shown as
			// a toolbar action with its icon.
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
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			checkPermissionThenSetWallpaper();
			return true;
		case R.id.share:
			// The share chooser is built for the page the pager currently shows.
			Intent shareIntent = createShareChooser(pager.getCurrentItem());

			if (shareIntent != null)
				startActivity(shareIntent);
			return true;
		case R.id.captions:
			
			// Only the current page animates. The loop below updates other live pages silently,
			// using the adapter's weak references.
			captionState = !captionState;
			int currentFragIndex = pager.getCurrentItem();
			
			updateFragmentCaption(currentFragIndex, captionState, true);
			
			// The current page was already updated with animation above. The other live pages get
			// the new state without animation.
			for (int index = 0; index < pagerAdapter.getCount(); ++index) {
				Fragment cached = null;
				// Positions with no reference, or whose fragment has been freed, give null and are
				// skipped.
				WeakReference<Fragment> ref = pagerAdapter.fragments.get(index);
				if (ref != null) {
					cached = ref.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
				if (index != currentFragIndex && fragment != null) {
					fragment.setCaptionsVisible(captionState, false);
				}
			}
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = pager.getCurrentItem();
		
		if (currentItem != -1) {
			// Group ids match onCreateContextMenu: 1 for wallpaper and 3 for share. Group 2 is
			// consumed with no action.
			switch (item.getGroupId()) {
			case 1:
				// Handle wallpaper button
				if (wallpaperEnabled) {
					checkPermissionThenSetWallpaper();
				}
				return true;
			case 3:
				// Handle share button
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(currentItem);
					
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				return true;
			case 2:
				return true;
	
			default:
				return super.onContextItemSelected(item);
			}
		}

	    return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);

	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    
	    if (wallpaperEnabled) {
	    	// Each entry gets item id 0, so the handler tells them apart by group id only.
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    }
	    
	    if (shareEnabled) {
	    	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	    }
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
		super.onDestroy();

		// Unregister our wallpaper change receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stored under the same key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the caption state with the same default of true as onCreate, before the superclass
		// restores its own state.
		if (savedInstanceState != null) {
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
        	// Only request code 2 is handled here. Setting the wallpaper needs a non-empty result
        	// whose first entry is granted, so a cancelled request, which gives empty arrays, does
        	// nothing.
        	case 2: { 
            	// If request is cancelled, the result arrays are empty.
            	if (grantResults.length > 0 
                   && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	              // Permission was granted
	              setWallpaper(pager.getCurrentItem());
            	}
            	return;
        	}
        	default: {
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        	}
    	}
	}
}
