/*
 * Shows the gallery's bundled asset images as a scrolling grid or list of square thumbnails, and
 * opens the matching detail screen when one is tapped. A long press offers two actions through a
 * context menu: set the image as wallpaper or share it. Setting the wallpaper first asks for
 * write-storage permission, then copies the asset into the public Pictures folder, registers it
 * with MediaStore and offers it to an ATTACH_DATA chooser, falling back to
 * WallpaperManager.setStream. The wallpaperPending flag links the code that starts a wallpaper
 * change to the broadcast receiver that shows the success toast. That receiver is registered in
 * onCreate and unregistered in onDestroy.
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

public class Photogallery_1617198050_db7e5ac545 extends AndromoActivity implements ItemClickListener
{
	/**
	 * Read once when the class loads and kept static, so the static nested adapter and holder
	 * classes can read it without an activity instance.
	 */
	static private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	
	
	/**
	 * Static for the same reason as wallpaperEnabled; it gates both the share menu entry and the
	 * share handling in onContextItemSelected.
	 */
	static private boolean shareEnabled = true;
	
	/**
	 * -1 means no theme has been resolved yet; onCreate resolves it only while it still holds that
	 * value.
	 */
	int themeId = -1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter adapter;
	/**
	 * Set to 2 before each permission request, and onRequestPermissionsResult routes case 2 back
	 * to setWallpaper.
	 */
	int permissionRequestCode;
	/**
	 * Holds the adapter position while the permission request runs asynchronously, so the result
	 * callback knows which image to use.
	 */
	private int pendingItemPosition;
	private int pendingLayout = -1;
	/**
	 * Set true just before a wallpaper stream is applied and cleared by WallpaperReceiver, so the
	 * success toast appears only for changes started from this screen.
	 */
	private boolean wallpaperPending = false;
	
	@Override
	protected boolean isToolbarEnabled() { return true; }
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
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
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Kept in a field so the same instance registered in onCreate can be unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The receiver listens for the system wallpaper-changed broadcast, which is how a
		// setStream call is confirmed as successful.
		IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, filter);
		
		if(-1 == themeId) {
			themeId = ThemeResolver.resolve(this);
		}
		
		setToolbarTitle(R.string.Photogallery_1617198050_db7e5ac545_activity_title);
		
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if(null != recyclerView) {
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			// Example for a 1000x1800 display: min(333, 600) = 333, so spanCount = 1000/333 = 3.
			// Because 3 < 3.003, spanCount rises to 4 and thumbnailSize becomes 1000/4 = 250.
			// Rounding the column count up makes cells shrink to fill the width exactly. On a
			// 1080-wide display the numbers divide evenly, giving 3 columns of 360.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth()/thumbnailSize;
			if((double)spanCount < (double)display.getWidth()/(double)thumbnailSize)
				spanCount++;
			thumbnailSize = display.getWidth()/spanCount;
			recyclerView.setHasFixedSize(true);
			// With the default layoutType of 1 this builds a grid; any unknown value falls back to
			// a single-column list.
			switch(layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
	
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
			// Spacing is added only in grid mode, where the thumbnails sit side by side.
			if(1 == layoutType) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		
		// The same ad container is filled again by onDelayedAdLoad.
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		com.ixlerel.dev962914.app1266534.AdLoader.loadAd(this, contentAdLayout);
		}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
			}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617198050_db7e5ac545_activity_title);
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
    /**
     * Computed in onCreate from the display size and passed to the adapter, which sizes every
     * thumbnail square with it.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    // 0 = list layout, 1 = grid layout
    private int layoutType = 1;
    @Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is looked up by name at run time; if that class cannot be found,
			// the click does nothing.
			Class clazz = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617198050_db7e5ac545_Content");
			Intent intent = new Intent(Photogallery_1617198050_db7e5ac545.this, clazz);
			// CLEAR_TOP reuses an existing instance of the detail activity and removes the
			// activities above it. The index_position extra tells the detail activity which image
			// to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException ignored) {
		}
	}
	
        private Uri copyAssetToPictures(int position, boolean wallpaper)
        {
            String assetPath = assetPath(position);
            if("" != assetPath)
            {
                File copyFile = null;
                Uri uri = Uri.parse(assetPath);
                if(null != uri)
                {
                    String destFileName = uri.getLastPathSegment();
                    // A name without a dot gets an empty extension here.
                    String fileExtension = destFileName.lastIndexOf(".") >= 0 ? destFileName.substring(destFileName.lastIndexOf(".")) : "";
                    if(wallpaper)
                    {
                        if (null != destFileName && !"".equals(destFileName)) {
                            // In wallpaper mode the extension is rebuilt from the text after the
                            // last dot. If there is no dot, lastIndexOf returns -1 and the whole
                            // name becomes the extension, for example "photo" gives ".photo".
                            fileExtension = "." + destFileName.substring(destFileName.lastIndexOf(".") + 1);
                            destFileName = "wallpaper";
                        } else {
                            destFileName = "wallpaper";
                            fileExtension = ".jpg";
                        }
                    }
                    else
                    {
                        if (null == destFileName || "".equals(destFileName)) {
                            destFileName = "image";
                            fileExtension = ".jpg";
                        }
                    }
                    File copyDir;
                    // Both branches end in the same "Daily Ramadan Duas 2021" subfolder of
                    // Pictures; the older branch builds the path by hand.
                    if(Build.VERSION.SDK_INT >= 8)
                        copyDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                    else
                        copyDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                    if(!copyDir.exists())
                    {
                            copyDir.mkdirs();
                    }
                    String destDirPath = copyDir.getAbsolutePath();
                    String destFilePath = null;
                    if(null != destDirPath) {
                        destFilePath = uniqueFileUri(destDirPath, destFileName, fileExtension);
                    }
                    Uri destUri = null;
                    if(null != destFilePath) {
                        destUri = Uri.parse(destFilePath);
                        if(null != destUri) {
                            copyFile = new File(destUri.getPath());
                        }
                    }
                    if(null != copyFile) {
                        try {
                            AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                            copyAsset(afd, copyFile);
                            // The media scanner broadcast makes the new file visible to gallery
                            // apps and to the MediaStore query in findOrInsertMediaUri.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                            sendBroadcast(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return destUri;
                }
            }
            return null;
        }

        /**
         * First looks for an existing MediaStore row whose DATA column equals the file's absolute
         * path, and returns its content URI with the _ID appended. Otherwise it inserts a new row
         * for the file if the file exists on disk. It returns null when neither is possible, and
         * setAsImage then launches nothing.
         */
        private static Uri findOrInsertMediaUri(Context context, File copyFile)
        {
            final String filePath = copyFile.getAbsolutePath();

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID },
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[] { filePath }, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                return photoUri;
            }

            if(copyFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        }

        private static String uniqueFileUri(String dirPath, String fileName, String fileExtension) {
            String extension = fileExtension;
            File f = new File(dirPath, fileName + fileExtension);
            int tries = 0;
            while(f.exists())
            {
                tries++;
                f = new File(dirPath, fileName + tries + fileExtension);
            }
            // The counter goes between the base name and the extension; with no collision the name
            // is left unchanged.
            if(0 < tries) extension = tries + extension;
            return("file://" + dirPath + File.separator + fileName + extension);
        }

        /**
         * Streams the asset to the file in 8 KB chunks. IOExceptions are printed and rethrown so
         * that copyAssetToPictures skips the media-scanner broadcast. The finally block closes
         * both streams on success and on failure.
         */
        private static void copyAsset(AssetFileDescriptor fd, File copyFile) throws IOException
        {
            InputStream in = null;
            OutputStream out = null;
            byte[] buf = new byte[8192];
            try
            {
                in = new BufferedInputStream(fd.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(copyFile));
                int len;
                while ((len = in.read(buf)) != -1)
                {
                    out.write(buf, 0, len);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
            finally
            {
                try
                {
                    if (null != in) in.close();
                    if (null != out) out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        /**
         * Positions index the photo_files array, while the adapter draws thumbnails from
         * photo_index_files, so both arrays must list their images in the same order. An empty
         * entry yields "", which every caller treats as having no image.
         */
        private String assetPath(int position)
        {
            String[] files = getResources().getStringArray(R.array.Photogallery_1617198050_db7e5ac545_photo_files);
            String pathPrefix = "Photogallery_1617198050_db7e5ac545/gallery_28/";
            String assetPath = "";
            if(!"".equals(files[position])) {
                assetPath = pathPrefix + files[position];
            }
            return assetPath;
        }

	/**
	 * On API 9 and later, or when WallpaperHelper prefers a chooser, the work goes to setAsImage.
	 * Otherwise the asset stream is applied directly; failure shows a toast here, and success is
	 * reported later by WallpaperReceiver.
	 */
	private void setWallpaper(int position) {
		
		if(wallpaperEnabled) {
			
			
			
			if(Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
				setAsImage(position);
				return;
			}
			
			String assetPath = assetPath(position);
			if("" != assetPath)
			{
				try
				{
					// Set before setStream, because the wallpaper-changed broadcast can arrive
					// while this call is still in progress.
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(assetPath);
					WallpaperManager wmgr = WallpaperManager.getInstance(this);
					wmgr.setStream(is);
					getActivityTitleForAnalytics();
				} catch (IOException ex) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
	}
	
	private void setAsImage(int position)
	{
		if(wallpaperEnabled)
		{
			String assetPath = assetPath(position);
			if("" != assetPath)
			{
				// wallpaperEnabled is always true inside this block, so the copy is always named
				// "wallpaper" plus the extension.
				Uri destUri = copyAssetToPictures(position, wallpaperEnabled);
				File copyFile = new File(destUri.getPath());
				Uri fileUri = findOrInsertMediaUri(this, copyFile);
				if(null != fileUri) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(fileUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the app chosen in the chooser read the MediaStore URI,
					// and NEW_TASK lets the chooser start as its own task.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch(ActivityNotFoundException ex) {
						// When no app handles ATTACH_DATA, WallpaperHelper's fallback is tried
						// first, then a direct setStream from the asset.
						if(WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try	{
                          	if(assetPath != "") {
								try {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(assetPath);
									WallpaperManager wmgr = WallpaperManager.getInstance(this);
									wmgr.setStream(is);
									getActivityTitleForAnalytics();
								} catch (IOException ioEx) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									return;
								}
                            }
							} catch(NullPointerException ignored) { }
						}
                    }
				}
			}
		}
        }
	
	/**
	 * A non-static inner class so it can read and clear the activity's wallpaperPending flag. A
	 * change made by another app while no request is pending produces no toast.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * A single checker shared by all instances; isParentReachable asks it about the "material"
	 * parent.
	 */
	private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}
	@Override
	protected boolean isDetailActivity() { return false; }

	/**
	 * Static nested class, so it reaches the activity only through the ItemClickListener it is
	 * given. Item count and thumbnail names come from the photo_index_files array.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter
	{
		int fileArrayRes = R.array.Photogallery_1617198050_db7e5ac545_photo_index_files;
		Resources resources;
		String[] fileNames;
		private ImageCache bitmapCache = null;
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		private int thumbSize;

		/**
		 * A click listener is always attached. The context-menu listener is attached only when at
		 * least one of wallpaper or share is enabled, so with both off a long press shows no menu.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				if(wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if(null != thumbnail){
					// Every thumbnail is forced to a thumbSize square, which in grid mode matches
					// the column width computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}
		
			@Override
			public final void onClick(View view)
			{
				if(null != listener) {
					final int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}
	
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The menu item id carries the adapter position. It can be -1
				// (RecyclerView.NO_POSITION) while the layout is updating, which
				// onContextItemSelected ignores.
				final int itemId = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled) {
					// Group ids 1 and 3 select the wallpaper and share branches in
					// onContextItemSelected.
					menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
				}
				if(Photogallery_1617198050_db7e5ac545.shareEnabled) {
					menu.add(3, itemId, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener clickListener)
		{
			this.inflater = LayoutInflater.from(context);
			bitmapCache = ImageCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(fileArrayRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}
	
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(v, this.thumbSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder itemHolder = (PhotoViewHolder)holder;
			if(null != itemHolder) {
				if(null != itemHolder.thumbnail) {
					// Uses the same folder prefix as assetPath, but reads names from the index
					// array.
					String assetPath = "Photogallery_1617198050_db7e5ac545" + "/gallery_28/" + fileNames[position];
					ImageLoadCallback loadTask = new ImageLoadCallback(itemHolder.thumbnail, assetPath);
					// The tag records which asset the view is waiting for. When the cache already
					// holds the drawable, it is shown at once and the tag is cleared.
					itemHolder.thumbnail.setTag(assetPath);
					BitmapDrawable bitmapDrawable = bitmapCache.loadDrawable(assetPath, loadTask);	
					if(null != bitmapDrawable) {
						itemHolder.thumbnail.setImageDrawable(bitmapDrawable);
						itemHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final boolean result = super.onCreateOptionsMenu(menu);
		return result;
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored by onCreateContextMenu.
		final int itemId = item.getItemId();
		if(-1 != itemId) {
			switch(item.getGroupId())
			{
				case 1:
					if(wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingItemPosition = itemId;
					// Write permission is needed because the wallpaper path copies the image into
					// the public Pictures folder.
					int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							String explanation = getString(R.string.file_save_permission_request);
							// Both dialog buttons share this listener, and only the positive
							// button goes on to request the permission.
							final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									if(which == AlertDialog.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1617198050_db7e5ac545.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						}
						else
						{
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					} else {
						// If permission is already granted, the wallpaper is set immediately, with
						// no system dialog.
						setWallpaper(pendingItemPosition);
					}
					}
					return true;
				case 2:
					return true;
				case 3:
					if(shareEnabled) {
						Intent intent = null;
						if(shareEnabled) {
							intent = createShareIntent("image/jpeg", itemId, "content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/");
						}
						if(null != intent) {
							startActivity(intent);
						}
					}
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Returns null when the asset entry is empty, and the caller then starts nothing.
	 */
	private Intent createShareIntent(final String mimeType, final int itemId, final String contentUri) {
		Intent result = null;
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType(mimeType);
		String assetPath = assetPath(itemId);
		if("" != assetPath)
		{
			intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(contentUri + assetPath));
			result = Intent.createChooser(intent, getString(R.string.share_using));
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// An empty grantResults array, as when the request is interrupted, is treated like
				// a denial, and a denial does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingItemPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Fills the same contentAdLayout again once the delayed ad load fires.
		com.ixlerel.dev962914.app1266534.AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
}
