/*
 * Shows a set of bundled asset photos in a RecyclerView grid, opens a detail screen when one is
 * tapped, and offers a long-press context menu to set a photo as wallpaper or share it. The nested
 * adapter reads thumbnail names from a string array resource and loads them through ImageCache.
 * Its view holders send taps back through ItemClickListener, and they send menu choices to
 * onContextItemSelected with the photo position stored as the menu item ID. Setting a wallpaper
 * first checks the storage write permission and keeps the position in pendingPosition until
 * onRequestPermissionsResult. It then either copies the asset into the public Pictures folder and
 * offers it through a chooser, or streams the asset straight to WallpaperManager. A receiver
 * registered in onCreate and removed in onDestroy shows a success toast after a wallpaper change,
 * but only while wallpaperPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1617196676_c8f6fdef56 extends AndromoActivity implements ItemClickListener {
	/**
	 * These flags are static because the static nested PhotoViewHolder reads them to decide which
	 * context menu entries exist; wallpaperEnabled is fixed once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	
	/**
	 * Shared by every instance of this activity; isParentReachable asks it whether an
	 * up-navigation target exists.
	 */
	private static NavigationChecker parentNavigator = new NavigationChecker();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so both places must
     * use this same value.
     */
    final static int SET_WALLPAPER_PERMISSION_REQUEST = 2;
	// request code of the pending permission request
	int pendingRequestCode;
    // photo position waiting for the permission result
    private int pendingPosition;
    // theme ID to be used for the current activity
    int themeId = -1;
    private int selectedIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver, so the success toast appears only for a change this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept in a final field so that the same object registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /** Image adapter for the photo grid */
    PhotoAdapter adapter;
    /** view holder for lists */
    protected RecyclerView recyclerView;
    /** layout manager instance */
    protected RecyclerView.LayoutManager layoutManager;
	// column width in pixels - will be calculated on create
	private int columnWidth = 0;
    // number of columns - calculated based on the column width on create
    private int spanCount = 0;
    // index layout type: 0 = list mode, 1 = grid mode
    private int layoutType = 1;

    /**
     * An inner, non-static class, so it can read and reset the enclosing activity's
     * wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri exportPhotoToPictures(int position, boolean forWallpaper) {
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
            Uri resultUri = null;
            File targetFile = null;
            Uri sourceUri = Uri.parse(photoPath);
            if (sourceUri != null) {
                final String DIR_NAME = "Daily Ramadan Duas 2021";
                String fileName = sourceUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last one, so "a.b.jpg" gives
                // ".jpg" and a name without a dot gives "".
                String fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName != null && !"".equals(fileName)) {
                        // keep the original name and extension
                    } else {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File dirFile;
                // getExternalStoragePublicDirectory was added in API 8, so older releases build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + DIR_NAME);
                } else {
                    dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + DIR_NAME);
                }
                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output file throws an IOException, which the catch below handles.
                if (!dirFile.exists()) dirFile.mkdirs();

                String uniqueUri = dirFile.getAbsolutePath();
                if (uniqueUri != null) {
                    uniqueUri = uniqueFileUri(uniqueUri, fileName, fileExt);
                }
                if (uniqueUri != null) {
                    resultUri = Uri.parse(uniqueUri);
                    if (resultUri != null) {
                        targetFile = new File(resultUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        // Opens the asset through a file descriptor and streams it into the target
                        // file; any IOException from here is only logged.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, targetFile);
                        // The scan broadcast registers the new file with the media store, which
                        // lets other apps see it.
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(scanFileIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
			return resultUri;
		}
		return null;
	}

    /**
     * Finds the MediaStore content Uri for a file by matching its absolute path in the DATA column
     * and appending the row ID to the images base Uri. If no row matches and the file exists, it
     * inserts a row holding only the path and returns the new Uri. It returns null when the file
     * is neither indexed nor present.
     */
    private static Uri insertIntoMediaStore(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri contentUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            // not in the media store yet: add the file if it exists
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                contentUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return contentUri;
    }

    private static String uniqueFileUri(String dir, String fileName, String fileExt) {
        String nextFilename = fileName + fileExt;
        File file = new File(dir, nextFilename);
        int count = 0;
        while (file.exists()) {
            count++;
            nextFilename = fileName + count + fileExt;
            file = new File(dir, nextFilename);
        }
		return "file://" + dir + File.separator + nextFilename;
	}

    /**
     * Simple helper method to copy an asset into a File on the file system.
     *
     * @param afd An AssetFileDescriptor that represents the source.
     * @param outFile A File instance to write to.
     * @throws java.io.IOException If any part of the process fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException {
        // Both streams start as null so that the finally block closes only the ones that were
        // opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read on each pass.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrows after logging, so the caller sees the failure.
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

	/**
	 * Maps a grid position to an asset path inside the gallery folder, or returns "" for an empty
	 * array entry. The position must lie within the photo_files array, and the adapter uses the
	 * same index for its thumbnail array, so the two arrays must list photos in the same order.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196676_c8f6fdef56_photo_files);
		if (!"".equals(photoFiles[position])) {
			return "Photogallery_1617196676_c8f6fdef56/gallery_14/" + photoFiles[position];
		}
		return "";
	}

	private void setWallpaper(int position) {
		// Does nothing when the wallpaper feature is off. From API 9 on, or when WallpaperHelper
		// prefers a chooser, it offers the exported file to other apps. Otherwise it streams the
		// asset straight to WallpaperManager.
		if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setWallpaperWithChooser(position);
        } else {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // Raised before setStream so that the wallpaper-changed broadcast this call
                    // causes is turned into the success toast; it is cleared again if the asset
                    // can't be opened.
                    wallpaperPending = true;
                    InputStream wallpaperIs = getResources().getAssets().open(photoPath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(wallpaperIs);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
	}

    /**
     * Exports the photo, looks up or creates its MediaStore entry, and sends ACTION_ATTACH_DATA
     * through a chooser so the user can pick an app to set it. When no activity can handle the
     * intent, it uses WallpaperHelper's fallback if there is one, or else sets the wallpaper
     * directly from the asset stream.
     */
    private void setWallpaperWithChooser(int position) {
        if (!wallpaperEnabled) return;
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri photoUri = exportPhotoToPictures(position, wallpaperEnabled);
            Uri wallpaperUri = insertIntoMediaStore(this, new File(photoUri.getPath()));
            if (wallpaperUri != null) {
                final String IMAGE_TYPE = "image/*";
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(wallpaperUri, IMAGE_TYPE);
                // The MIME type goes both in the intent type and in a "mimeType" extra, so
                // receivers can read it either way.
                wallpaperIntent.putExtra("mimeType", IMAGE_TYPE);
                // The grant flags let the chosen app open the content Uri without holding storage
                // permissions itself.
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent wallpaperChooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                wallpaperChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(wallpaperChooserIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream wallpaperIs = getResources().getAssets().open(photoPath);
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                    wpm.setStream(wallpaperIs);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

	/**
	 * Shares one photo through ACTION_SEND as image/jpeg. The stream Uri is a content Uri on the
	 * app's FileAssetProvider authority followed by the asset path, so the asset is served without
	 * copying it to storage. Nothing is started when the array entry is empty.
	 */
	private void sharePhoto(int position) {
		if (!shareEnabled) return;
		final String SHARE_TYPE = "image/jpeg";
		Intent shareIntent = null;
		if (shareEnabled) {
			Intent shareModeIntent = new Intent(Intent.ACTION_SEND);
			shareModeIntent.setType(SHARE_TYPE);
			
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				String photoFileProvider = "com.ixlerel.dev962914.app1266534.provider.FileAssetProvider";
				shareModeIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + photoFileProvider + "/" + photoPath));

				shareIntent = Intent.createChooser(shareModeIntent, getString(R.string.share_using));
			}
		}
		if (shareIntent != null) startActivity(shareIntent);
	}

	/**
	 * Opens the detail activity, passing the tapped position as "index_position". CLEAR_TOP reuses
	 * an instance already on the back stack, and the class is looked up by name, so if it is
	 * missing the tap is silently ignored.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Intent contentViewIntent = new Intent(this, Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196676_c8f6fdef56_Content"));
			contentViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentViewIntent.putExtra("index_position", position);
			Navigator.launch(this, contentViewIntent);
		} catch (ClassNotFoundException ignored) {
		}
	}

	/** Returns the activity title used by analytics. */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196676_c8f6fdef56_activity_title);
	}
	
	/** Returns the activity type used by analytics. */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	/** Returns a String array of parent Activity class names. */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/** Set content view with proper layout ID to be used for the activity. */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	/** Returns true if this is a detail activity. */
    @Override
    protected boolean isDetailActivity() {
		return false;
	}

    /** Returns true if the activity should have a toolbar. */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	/** Returns true if the parent activity can be reached. */
	@Override
	protected boolean isParentReachable() {
		// Passes the key "material" along with this activity to the shared NavigationChecker.
		return parentNavigator.isParentReachable(this, "material");
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
    }

    @Override
	public boolean onContextItemSelected(MenuItem item) {
		// onCreateContextMenu stores the adapter position as the item ID and the action as the
		// group ID, so the group constants here must match those in PhotoViewHolder, and -1 marks
		// a holder with no position.
		int position = item.getItemId();
		// we have a valid position index
		if (position != -1) {
			final int GROUP_ACTION_SET_WALLPAPER = 1;
			final int GROUP_ACTION_COPY_PHOTO = 2;
			final int GROUP_ACTION_SHARE_PHOTO = 3;
			switch (item.getGroupId()) {
				case (GROUP_ACTION_SET_WALLPAPER): {
					if (wallpaperEnabled) {
						// The request code and position are saved in fields so that the rationale
						// dialog's listener and onRequestPermissionsResult can resume with the
						// same photo.
						this.pendingRequestCode = SET_WALLPAPER_PERMISSION_REQUEST;
                        this.pendingPosition = position;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When a rationale is due, an explanation dialog comes first; only OK
							// goes on to the system request, and Cancel drops it.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1617196676_c8f6fdef56.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, SET_WALLPAPER_PERMISSION_REQUEST);
							}
						} else {
                            // With the permission already granted, the wallpaper is set at once.
                            setWallpaper(pendingPosition);
						}
					}
					return true;
				}
				case (GROUP_ACTION_COPY_PHOTO): {
					return true;
				}
				case (GROUP_ACTION_SHARE_PHOTO): {
					if (shareEnabled) {
						// Share needs no storage permission because the photo is served through
						// the content provider.
						sharePhoto(position);
					}
					return true;
				}
				default:
					return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}
	
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregistering fails or the receiver leaks.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, intentFilter);
        // The theme is resolved only when themeId still holds the default -1.
        if (themeId == -1) {
        	themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1617196676_c8f6fdef56_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // determine the optimal column width and number of columns
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Columns are at most a third of the smaller screen side. The span count is then
            // rounded up to cover the full width, and the columns shrink to fill it exactly. For
            // example, at 1000x1920, columnWidth becomes min(333, 640) = 333; 1000/333 is 3, but
            // 3.003 is larger than 3, so spanCount becomes 4 and columnWidth becomes 250.
            int maxColumnWidth = display.getWidth() / 3;
            int maxColumnHeight = display.getHeight() / 3;
            columnWidth = Math.min(maxColumnWidth, maxColumnHeight);
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < display.getWidth() / (double) columnWidth) {
                spanCount += 1;
            }
            // re-calculate column width dynamically
            columnWidth = display.getWidth() / spanCount;

            // Item size does not depend on adapter content, so RecyclerView can skip re-measuring
            // itself when the data changes.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager lm;
            // layoutType is always 1 here, so a grid with spanCount columns is built; any other
            // value falls back to a single-column list.
            switch (layoutType) {
                case 0: {
                    lm = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    lm = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    lm = new LinearLayoutManager(this);
                }
            }
            layoutManager = lm;
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);

            // The spacing decoration is added only in grid mode, with a 4-unit margin passed to
            // GridSpacingDecoration.
            if (layoutType == 1) {
                // spacing between grid items
                final float margin = 4.0F;
                GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, margin);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
		// Loads an ad into the content ad container; onDelayedAdLoad repeats this for a later
		// load.
		LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, mAdContainer);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, mAdContainer);
    }
	
	@Override
    public void onDestroy() {
		super.onDestroy();
        // Removes the receiver registered in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
    }
	
	@Override
    public void onPause() {
		super.onPause();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case SET_WALLPAPER_PERMISSION_REQUEST: {
				// An empty result array means the request was interrupted, so nothing is done; the
				// wallpaper is set only if the first, and only, requested permission was granted.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						setWallpaper(this.pendingPosition);
					}
				}
				break;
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
    public void onStart() {
		super.onStart();
    }
	
	@Override
    public void onStop() {
		super.onStop();
    }

	/** Adapter for photo grid. */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * Shared ImageCache instance that returns a cached drawable right away or loads it later
		 * through the callback.
		 */
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;
		
		String[] fileNames;
		/**
		 * The thumbnail names are read once in the constructor, and the item count is the length
		 * of this array.
		 */
		int indexArrayResId = R.array.Photogallery_1617196676_c8f6fdef56_photo_index_files;
		Resources resources;
		private ItemClickListener clickListener;
		private int thumbnailSize;

		public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			
			resources = context.getResources();
			fileNames = resources.getStringArray(indexArrayResId);
			this.thumbnailSize = thumbSize;
			this.clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each new holder gets the computed column width, so every thumbnail is a square of
			// that size.
			View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(rowView, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder imageHolder = (PhotoViewHolder) viewHolder;
			if (imageHolder != null) {
				if (imageHolder.thumbnail != null) {
					// The asset path is stored as the view's tag before loading. When the cache
					// already holds the drawable, it is applied at once and the tag is cleared; a
					// null result leaves the tag in place and leaves the image to
					// ImageLoadCallback.
					String thumbnailPath = "Photogallery_1617196676_c8f6fdef56/gallery_14/" + fileNames[position];
					ImageLoadCallback imageCallback = new ImageLoadCallback(imageHolder.thumbnail, thumbnailPath);
					imageHolder.thumbnail.setTag(thumbnailPath);
					
		            BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(thumbnailPath, imageCallback);
		            if (bitmapDrawable != null) {
		            	imageHolder.thumbnail.setImageDrawable(bitmapDrawable);
		            	imageHolder.thumbnail.setTag(null);
		            }
				}
			}
		}

        /** View holder for photo grid adapter. */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        ImageView thumbnail = null;
	        /**
	         * The listener passed down from the adapter; it is the activity, which receives
	         * onItemClick.
	         */
	        private ItemClickListener clickListener;

	        public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) itemView.setOnCreateContextMenuListener(this);
	        	
	            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
	            if (thumbnail != null) {
	                // Sizes the thumbnail as a square of thumbnailSize pixels on each side.
	                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
	            }
	        }

	        @Override
	        public final void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a holder
					// being removed; that value is passed on as it is.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}
	        
	        @Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int GROUP_ACTION_SET_WALLPAPER = 1;
				final int GROUP_ACTION_SHARE_PHOTO = 3;
				final int ORDER_0 = 0;
				
				// The position becomes each menu item's ID, and onContextItemSelected reads it
				// back with getItemId, treating -1 as no position.
				int position = getAdapterPosition();
				
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				// Group 1 means set wallpaper and group 3 means share; these numbers must match
				// the cases in onContextItemSelected.
				if (wallpaperEnabled) contextMenu.add(GROUP_ACTION_SET_WALLPAPER, position, ORDER_0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled) contextMenu.add(GROUP_ACTION_SHARE_PHOTO, position, ORDER_0, R.string.photo_context_menu_share);
	        }
	    }
	}
}
