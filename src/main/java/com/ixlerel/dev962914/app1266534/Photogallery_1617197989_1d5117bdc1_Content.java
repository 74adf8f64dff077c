/*
 * Shows the photos listed in a string array as swipeable pages in a ViewPager, each page a
 * PhotoViewerFragment built from three parallel arrays of asset file names, titles and captions.
 * The options and context menus let the user toggle captions, share the current photo or set it as
 * wallpaper. Caption visibility is shared state: new pages read it when the adapter creates them,
 * and live pages get it through the adapter's weak fragment references. Sharing copies the asset
 * into internal storage and exposes it through a FileProvider. Setting a wallpaper needs the
 * storage permission first, then copies the photo into public Pictures and opens an
 * ACTION_ATTACH_DATA chooser, while a broadcast receiver registered in onCreate and unregistered
 * in onDestroy shows a success toast for a pending direct set.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1617197989_1d5117bdc1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    int initialIndex = -1;
    /**
     * When true, onCreate opens the page named by the "index_position" intent extra instead of the
     * first page.
     */
    private boolean useIntentIndex = true;
    /**
     * Computed once when the activity is constructed; it gates the wallpaper menu items and every
     * wallpaper path below.
     */
    private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Static, so a single checker serves every instance of this activity; isParentReachable asks
     * it with the "material" key.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    /**
     * Final so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call, cleared on IOException or by the
     * receiver after it shows the success toast, so the toast follows only this activity's own
     * attempt.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsAllowed but is overwritten in onCreate from the saved state, which
     * defaults to true.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Stays null until onCreate fetches the shared cache; getItem hands it to every new page
     * fragment.
     */
    private ImageCache imageCache = null;

    @Override
    protected void setContentView() {
        // The layout must contain the views with ids pager and contentAdLayout, because onCreate
        // looks both up.
        setContentView(com.ixlerel.dev962914.app1266534.R.layout.photo_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        String[] parentClasses = res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.activity_000_classes);
        return parentClasses;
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        String title = getString(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617197989_1d5117bdc1_activity_title);
        return title;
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
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // swap the unpinned detail styles for their pinned variants
        int resId = super.getDetailOverridesResId();
        // Only the two unpinned variants are remapped: an unpinned-with-background-image style
        // becomes pinned-with-background-image, and any other style id passes through unchanged.
        if (resId == com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_UnpinnedNoImage) {
            resId = com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    //-----------------------------------------------------------------------
    // Pager selection logic
	
	@Override
	public final void onPageScrollStateChanged(int state) { }

	/**
	 * During a swipe from page 3 to page 4, position is 3, so pages 3 and 4 are both refreshed; on
	 * the last page, position + 1 is past the end and refreshFragment drops it.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // refresh both the outgoing and the incoming page while they're both visible
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible,false);
    }
	
	@Override
	public final void onPageSelected(int position) {
		// Drops the pager's reference to the previously active page view before the newly selected
		// page is refreshed.
		pager.activeView = null;
		
	    refreshFragment(position, captionsVisible, false);   
	}
	
	/**
	 * Pushes the caption state to the page at position, but only if the position is inside the
	 * adapter's range.
	 */
	private void refreshFragment(int position, boolean showCaption, boolean animate) {
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }

        // instantiateItem returns the fragment the adapter already holds for this position, or
        // creates one through getItem, and records a weak reference to it either way.
        final Fragment frag = (Fragment) pagerAdapter.instantiateItem(pager, position);
	    if (frag != null) {
		    ((PhotoViewerFragment) frag).setCaptionsVisible(showCaption, animate);
	    }
    }
	
	//-----------------------------------------------------------------------
    // Options menu
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(com.ixlerel.dev962914.app1266534.R.menu.photo_viewer_options_menu, menu);
	    		
	    if (menu != null) {
	    	// captionsAllowed and wallpaperAllowed decide whether the XML items survive; removing
	    	// them here keeps disabled features off the toolbar.
	    	if (!captionsAllowed) menu.removeItem(com.ixlerel.dev962914.app1266534.R.id.captions);
	    	if (!wallpaperAllowed) menu.removeItem(com.ixlerel.dev962914.app1266534.R.id.set_as_wallpaper);
	    }

	    if (shareAllowed) {
		    // The share item is added in code rather than in the menu XML, always shown as a
		    // toolbar action with the share icon.
		    MenuItem item =menu.add(0, com.ixlerel.dev962914.app1266534.R.id.share, 0, com.ixlerel.dev962914.app1266534.R.string.options_menu_share);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(com.ixlerel.dev962914.app1266534.R.drawable.ic_share_black_24dp);
                }
            }
	    }

        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case com.ixlerel.dev962914.app1266534.R.id.captions:
				// Flips the shared flag; the current page animates the change and every other live
				// page switches at once.
				captionsVisible = !captionsVisible;
				int position = pager.getCurrentItem();
				refreshFragment(position, captionsVisible, true);
				
				// adjacents
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
			    	Fragment frag = null;
			    	WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
			    	if (ref != null) {
			    		frag = ref.get();
			    	}
			    	if (i != position && frag != null) {
			    		((PhotoViewerFragment) frag).setCaptionsVisible(captionsVisible, false);
			    	}
			    }

				return true;
			case com.ixlerel.dev962914.app1266534.R.id.share:
				// The chooser is null when sharing is off or the asset copy failed, and then
				// nothing is started.
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) startActivity(shareChooser);
                return true;
			case com.ixlerel.dev962914.app1266534.R.id.set_as_wallpaper:
				setWallpaperWithPermission();
                return true;
		}

        return super.onOptionsItemSelected(item);
	}

	//-----------------------------------------------------------------------
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
    }
	
	//-----------------------------------------------------------------------
    // Context menus
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    // Items are told apart by group id (1 wallpaper, 3 share); every item id is 0, so
	    // onContextItemSelected switches on getGroupId.
	    menu.setHeaderTitle(com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_title);
	    if (wallpaperAllowed) menu.add(1, 0, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_wallpaper);
	    if (shareAllowed) menu.add(3, 0, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_share);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1: // wallpaper
					if (wallpaperAllowed) setWallpaperWithPermission();
					return true;
				// No item is added with group 2 in onCreateContextMenu; the case only consumes the
				// event.
				case 2:
					return true;
				case 3: // share
					if (shareAllowed) {
						Intent shareIntent = createShareChooser(position);
						if (shareIntent != null) startActivity(shareIntent);
					}
					return true;
			}
		}
		
		return super.onContextItemSelected(item);
	}

	//-----------------------------------------------------------------------
	
	private void setWallpaperWithPermission() {
		// If the permission is held, the wallpaper is set at once; otherwise a rationale dialog or
		// a direct request with code 2 is shown, and the result comes back to
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Both dialog buttons share this listener, so it checks which button was pressed;
				// only OK requests the permission, and Cancel ends the flow.
				showPermissionRationale(getString(com.ixlerel.dev962914.app1266534.R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							 ActivityCompat.requestPermissions(Photogallery_1617197989_1d5117bdc1_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, storageRequestCode);
						}
					}
				});
			}
			else {
				ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
			return;
		}
		
		setWallpaper(pager.getCurrentItem());
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is used by both request paths in setWallpaperWithPermission; any other code goes
        // to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	// Uses whatever page is current when the result arrives, not the page shown
                	// when the request was made.
                	setWallpaper(pager.getCurrentItem());
                }

                return;
            }
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults); return;
        }
	}
	
	/**
	 * Holds 2, the same code handled in onRequestPermissionsResult.
	 */
	private int storageRequestCode = 2;
	private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
		// Cancelling the dialog reaches the listener with BUTTON_NEGATIVE, so no request is made.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, clickListener)
				.setNegativeButton(android.R.string.cancel, clickListener)
				.create();
		dialog.show();
	}
	
	/**
	 * The direct path opens the asset and streams it into WallpaperManager; the flag is raised
	 * first so the change broadcast can show the success toast.
	 */
	private void setWallpaper(int position) {
		if (wallpaperAllowed) {
            // older platforms set the wallpaper straight from the asset, others go through the chooser
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(position);
                return;
            }

			// An empty path means the position is out of range or the array entry is empty, and
			// then nothing happens.
			String wallpaperName = getPhotoPath(position);
			if (wallpaperName != "") {
				try {
					wallpaperSetPending = true;

					InputStream in = getResources().getAssets().open(wallpaperName);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					wallpaperManager.setStream(in);
					getActivityTitleForAnalytics();
				} catch (IOException e) {
                    wallpaperSetPending = false;
				    // The flag is lowered again so a later unrelated wallpaper change shows no
				    // success toast.
				    Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
			}
		}
	}

	/**
	 * Copies the photo into public Pictures under the base name "wallpaper", looks up or creates
	 * its MediaStore entry, and offers it to apps that handle ACTION_ATTACH_DATA.
	 */
	private void setWallpaperWithChooser(int position) {
		if (wallpaperAllowed) {
			String wallpaperName = getPhotoPath(position);
			if (wallpaperName != "") {
				Uri uri = saveToPictures(position, wallpaperAllowed);
				Uri mediaUri = getMediaStoreUri(this, new File(uri.getPath()));

				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The receiving app gets read and write access to the content Uri for the
					// duration of the chooser hand-off.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(com.ixlerel.dev962914.app1266534.R.string.set_as_chooser_title));
					// Needed so the chooser can start from the activity context with a task flag
					// set on the chooser intent itself.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
                        // If no app can take the image, the helper's fallback is used when it has
                        // one; otherwise the code repeats setWallpaper's direct stream path.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        }
                        else {
                            // no chooser target, set the wallpaper directly
                            try {
                                if (wallpaperName != "") {
                                    try {
                                        wallpaperSetPending = true;

                                        InputStream in = getResources().getAssets().open(wallpaperName);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(in);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // ignored
                            }
                        }
                    }
	            }
	        }
    	}
	}
	
	/**
	 * Listens for ACTION_WALLPAPER_CHANGED. Any wallpaper change that arrives while a direct set
	 * is pending shows the success toast once and clears the flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, com.ixlerel.dev962914.app1266534.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Copies the asset into the app's internal files directory under a time-based name that keeps
	 * the extension, so a clock of 12345 ms and photo "rose.jpg" give "12345.jpg", then wraps a
	 * FileProvider Uri in an ACTION_SEND intent. Any exception during the copy returns null.
	 */
	private Intent createShareIntent(int position) {
		if (shareAllowed) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String photoName = getPhotoPath(position);
			
			if (photoName != "") {
                // The extension keeps its dot; a name with no dot gives an empty extension.
                String extension = photoName.lastIndexOf(".") >= 0 ? photoName.substring(photoName.lastIndexOf(".")) : "";
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);

                try
                {
                    InputStream is = getAssets().open(photoName);
                    byte[] buffer = new byte[1024];
                    FileOutputStream out = new FileOutputStream(file);

                    while (true)
                    {
                        // Copies in 1 KB chunks until read reports no more bytes (0 or -1).
                        int count = is.read(buffer, 0, 1024);
                        if (count > 0) {
                            out.write(buffer, 0, count);
                        }
                        else {
                            break;
                        }
                    }

                    out.close();
                    is.close();

                    // share the internal copy through the app's file provider
                    Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

                    // Without this grant the receiving app could not open the provider's content
                    // Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);

                    return intent;
				} catch (Exception ex) {
                    return null;
                }
			}
		}
		
		return null;
	}

    private Intent createShareChooser(int position) {
        if (shareAllowed) {
            Intent shareIntent = createShareIntent(position);

            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(com.ixlerel.dev962914.app1266534.R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Turns a page position into an asset path inside the gallery folder, so entry "a.jpg" at
     * position 0 gives "Photogallery_1617197989_1d5117bdc1/gallery_26/a.jpg". An out-of-range
     * position or empty entry gives "".
     */
    private String getPhotoPath(int position) {
		final Resources resources = getResources();
		final String[] photoFiles = resources.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197989_1d5117bdc1_photo_files);

		String photoName = "";
		if (position >= 0 && position < photoFiles.length) {
			photoName = photoFiles[position];
		}
		if (!"".equals(photoName)) {
			return "Photogallery_1617197989_1d5117bdc1/gallery_26/" + photoName;
		}
		
		return "";
	}
	
	private Uri saveToPictures(int position, boolean isWallpaper) {
		String photoName = getPhotoPath(position);
		File toFile = null;
		
		if (photoName != "") {
			Uri uri = Uri.parse(photoName);
			if (uri != null) {
				// The last path segment of the asset path is the photo's own file name, for
				// example "rose.png".
				String newName = uri.getLastPathSegment();
                String newExt = newName.lastIndexOf(".") >= 0 ? newName.substring(newName.lastIndexOf(".")) : "";
                File directory;
                String fileUrl;

				// For a wallpaper only the extension is kept: "rose.png" becomes base "wallpaper"
				// with ".png", and uniqueFileUrl may add a number to it.
				if (isWallpaper) {
					if (newName != null && !"".equals(newName)) {
						newExt = newName.lastIndexOf(".") >= 0 ? newName.substring(newName.lastIndexOf(".")) : "";
						newName = "wallpaper";
					}
					else {
						newName = "wallpaper";
						newExt = ".jpg";
					}
				}
				else {
					if (newName == null || "".equals(newName)) {
						newName = "image";
						newExt = ".jpg";
					}
				}

				// API 8 and later use the public Pictures directory API; older builds build the
				// same location under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					directory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}

				// mkdirs also creates any missing parent folders.
				if (!directory.exists()) {
					directory.mkdirs();
				}
				
				String path = directory.getAbsolutePath();
				
				if (path != null) {
					fileUrl = uniqueFileUrl(path, newName, newExt);
				}
				else {
					fileUrl = null;
				}
				
				Uri toUri = null;
				
				if (fileUrl != null) {
					toUri = Uri.parse(fileUrl);
					
					if (toUri != null) {
						toFile = new File(toUri.getPath());
					}
				}
				
				if (toFile != null) {
		            try {
		            	AssetFileDescriptor apkAssetFileDescriptor = getResources().getAssets().openFd(photoName);
		            	copyAsset(apkAssetFileDescriptor, toFile);
		            	// The scan broadcast lets MediaStore and gallery apps see the new copy.
		            	Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri);
		     			sendBroadcast(scanner);
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
				}
				
				return toUri;
			}
		}
		
		return null;
	}
	
	/**
	 * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
	 * its content Uri (id 42 gives EXTERNAL_CONTENT_URI/42). With no row, it inserts one for an
	 * existing file and returns the inserted Uri; otherwise it returns null.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		final String path = file.getAbsolutePath();

		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
						new String[] { path }, null);
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return null;
	}
	
	private static String uniqueFileUrl(String directory, String name, String ext) {
		String newName = name + ext;
		File file = new File(directory, newName);
		int i = 0;
		while (file.exists()) {
			newName = name + (++i) + ext;
			file = new File(directory, newName);
		}
		
		return "file://" + directory + File.separator + newName;
	}
	
	/**
	 * Streams the asset descriptor into the target file through an 8 KB buffer. IOExceptions from
	 * the copy or from closing are printed and rethrown, and the finally block closes whichever
	 * streams were opened.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File toPath) throws IOException {
		byte[] buffer = new byte[8192]; // allocate 8KB buffer
		InputStream in = null;
		OutputStream out = null;
		int read;

		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(toPath));
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
            throw e;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
                throw e;
			}
		}
	}

	//-----------------------------------------------------------------------

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references to live page fragments, keyed by position: instantiateItem refreshes
         * them and destroyItem clears them. Weak references keep the map from holding destroyed
         * fragments in memory, and the caption toggle reads them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only the reference is cleared; the map entry stays and its get() returns null
            // afterwards.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            final Resources resources = getResources();
            final String[] photoFiles = resources.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197989_1d5117bdc1_photo_files);

            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                final String[] photoFiles = resources.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197989_1d5117bdc1_photo_files);
                final String[] photoTitles = resources.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197989_1d5117bdc1_photo_titles);
                final String[] photoCaptions = resources.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197989_1d5117bdc1_photo_captions);

                if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                    return null;
                }

                String fileName = "Photogallery_1617197989_1d5117bdc1/gallery_26/" + photoFiles[position];
                String title = photoTitles[position];
                String caption = photoCaptions[position];

                return PhotoViewerFragment.newInstance(fileName, title, caption, captionsVisible, imageCache);
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) object;

                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }

            return object;
        }
	}
	
	/**
	 * Converted to pixels in onCreate; at a display density of 2.0 the 16 dp margin becomes 32 px.
	 */
	private final static int PAGE_MARGIN_DP = 16;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617197989_1d5117bdc1_activity_title);

        // A missing "CaptionState" key defaults to visible.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAllowed;
        }

        imageCache = ImageCache.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired across
        // the lifecycle.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = ((PhotoViewPager) findViewById(com.ixlerel.dev962914.app1266534.R.id.pager));
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PAGE_MARGIN_DP,
                getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        // This activity receives the scroll and selection callbacks that keep caption state in
        // step with the visible pages.
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing extra or the value -1 leaves the pager on its first page; the jump is
                // made without animation.
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        LinearLayout layout = (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same request into the same layout.
        AdLoader.loadAd(this, layout, com.ixlerel.dev962914.app1266534.AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout layout = (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, com.ixlerel.dev962914.app1266534.AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes and onCreate reads, so the flag
            // matches what was saved.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Stores the caption toggle so a recreated activity restores it in onCreate and
            // onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
}
