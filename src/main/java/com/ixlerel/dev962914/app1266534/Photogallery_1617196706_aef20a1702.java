/*
 * Shows a grid of photo thumbnails read from app assets, opens a detail screen when a thumbnail is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. The nested
 * adapter builds one holder per thumbnail, loads images through a shared cache, and reports taps
 * back to the activity through the click listener interface. Each context menu item carries the
 * adapter position as its item id and the action as its group id, and onContextItemSelected reads
 * both back. Setting a wallpaper first checks write-storage permission, then either streams the
 * asset straight to the wallpaper manager or copies it to public pictures storage and hands it to
 * a chooser. A registered broadcast receiver confirms a wallpaper change that this screen started.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Photogallery_1617196706_aef20a1702  extends AndromoActivity implements ItemClickListener {

	/**
	 * Created in onCreate only when the layout contains the recycler view, so it stays null
	 * otherwise.
	 */
	PhotoIndexAdapter adapter;
	/**
	 * -1 means no theme has been chosen yet; onCreate resolves it only while it still holds that
	 * value.
	 */
	int themeId = -1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set just before an image is streamed to the wallpaper manager and cleared on failure or by
	 * the receiver, so only wallpaper changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * unregister call fails.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Static so the static nested holder class can read it when it decides whether to attach a
	 * context menu and which entries to add.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.NavigationChecker parentHelper = new AndromoActivity.NavigationChecker();
	/**
	 * Zero until onCreate derives it from the display size; the adapter copies the value when it
	 * is constructed.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;
	/**
	 * Set to 2 before the rationale dialog asks for permission, so the result arrives in the case
	 * 2 branch of onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo that waits for storage permission; it is read again once the
	 * permission result arrives.
	 */
	private int pendingItemId;
	private int savedIndex = -1;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Binds thumbnail file names from a string array to grid cells, each one a square of thumbSize
	 * pixels.
	 */
	public final static class PhotoIndexAdapter extends RecyclerView.Adapter
	{

		Resources resources;
		private ImageCache imageCache = null;
		String[] photoFiles;
		/**
		 * Thumbnails come from this array, while full-size images come from a different array read
		 * in getAssetPath; both are indexed by the same position.
		 */
		int fileArrayId = R.array.Photogallery_1617196706_aef20a1702_photo_index_files;
		private final LayoutInflater inflater;
		private int thumbSize;
		private ItemClickListener listener;

		/**
		 * Holds one thumbnail cell and forwards taps and long-press menu creation for it.
		 */
		public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private ItemClickListener listener;
			public ThumbnailHolder(View itemView, int thumbSize, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);

				// The context menu is attached only when at least one of its two actions is
				// enabled, so an empty menu never opens.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Forces a square cell of the computed size whatever size the inflated layout
					// declares.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}
			@Override
			public final void onClick(View v) {


				if (listener != null) {
					// getAdapterPosition can return NO_POSITION, which is -1, while the item is
					// being removed or rebound; the value is passed on unchanged.
					final int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {


				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// Group 1 means wallpaper and group 3 means share; the item id is the position,
				// which onContextItemSelected uses to find the photo.
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
		public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			// The array is read once here, so its length fixes the item count for the life of this
			// adapter.
			photoFiles = resources.getStringArray(fileArrayId);
			this.thumbSize = thumbSize;
			this.listener = listener;
		}
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			final ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
			if (thumbHolder != null && thumbHolder.thumbnail != null) {
				// Uses the same asset folder prefix as getAssetPath, but with the thumbnail file
				// name.
				final String assetName = "Photogallery_1617196706_aef20a1702/gallery_15/" + photoFiles[position];
				final ImageLoadCallback callback = new ImageLoadCallback(thumbHolder.thumbnail, assetName);

				// The tag marks the view as waiting for this asset; it is cleared below when the
				// cache already has the drawable.
				thumbHolder.thumbnail.setTag(assetName);
				// A non-null result is shown at once; on null the view is left to the callback
				// built with this same view and asset name.
				BitmapDrawable loadedDrawable = imageCache.loadDrawable(assetName, callback);
				if (loadedDrawable != null) {
					thumbHolder.thumbnail.setImageDrawable(loadedDrawable);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the thumbnail size and listener captured when the adapter was
			// built.
			return new ThumbnailHolder(view, thumbSize, listener);
		}
	}
	/**
	 * Copies the full-size asset for a position into a public Pictures subfolder under a name that
	 * does not collide, asks the media scanner to index it, and returns its file URI. It returns
	 * null when the position has no asset name. A copy failure is only logged, and the computed
	 * URI is still returned.
	 */
	private Uri prepareImageFile(int position, boolean isWallpaper) {
		final String assetName = getAssetPath(position);

		Uri returnUri = null;
		File outFile = null;
		Uri inUri = null;
		if (assetName != "") {
			inUri = Uri.parse(assetName);
		} else {
			return null;
		}

		if (inUri != null) {
			String inFileName = inUri.getLastPathSegment();
			// The extension keeps its dot: "photo.jpg" gives ".jpg", and a name without a dot
			// gives an empty extension.
			String inExtension = inFileName.lastIndexOf(".") >= 0 ? inFileName.substring(inFileName.lastIndexOf(".")) : "";
			String outFileName = inFileName;
			// Wallpaper copies are named "wallpaper" plus the source extension, so repeated saves
			// become wallpaper.jpg, wallpaper1.jpg and so on.
			if (isWallpaper) {
				if (inFileName != null && !"".equals(inFileName)) {
					inExtension = inFileName.lastIndexOf(".") >= 0 ? inFileName.substring(inFileName.lastIndexOf(".")) : "";
					outFileName = "wallpaper";
				} else {
					inExtension = ".jpg";
					outFileName = "wallpaper";
				}
			} else {
				if (inFileName == null || "".equals(inFileName)) {
					inExtension = ".jpg";
					outFileName = "image";
				}
			}
			File outputPath = null;
			// API 8 added getExternalStoragePublicDirectory; older systems build the same Pictures
			// subfolder by hand from the storage root.
			if (Build.VERSION.SDK_INT >= 8 /* Build.VERSION_CODES.FROYO */) {
				outputPath = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),
						File.separator + "Daily Ramadan Duas 2021" );
			} else {
				outputPath = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
			}
			// Creates the folder and any missing parents before the unique-name search looks
			// inside it.
			if (!outputPath.exists()) {
				outputPath.mkdirs();
			}

			String outPath = outputPath.getAbsolutePath();
			if (outPath != null) {
				outPath = buildUniqueFileUri(outPath, outFileName, inExtension);
			}
			if (outPath != null) {
				returnUri = Uri.parse(outPath);
				if (returnUri != null) {
					outFile = new File(returnUri.getPath());
				}
			}
			if (outFile != null) {
				try {
					final AssetManager assetManager = getResources().getAssets();
					AssetFileDescriptor assetFd;
					assetFd = assetManager.openFd(assetName);
					copyAssetToFile(assetFd, outFile);
					// The scan broadcast asks the media scanner to add the new file to the media
					// store.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(returnUri);
					sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return returnUri;
	}

	/**
	 * Looks up the media store image row whose DATA column equals the file's absolute path and
	 * returns its content URI. When no row exists but the file does, it inserts a row with that
	 * path and returns the new URI; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		final String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] {
					path }, null);
		Uri mediaUri = null;
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
				.valueOf(id));
		} else {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				mediaUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return mediaUri;

	}

	private static String buildUniqueFileUri(String path, String inFileName, String extension) {
		File file = new File(path, inFileName + extension);
		int version = 0;
		String outFileName = inFileName + extension;
		while (file.exists()) {
			version++;
			outFileName = inFileName + version + extension;
			file = new File(path, outFileName);
		}
		return "file://" + path + File.separator + outFileName;
	}

	/**
	 * Streams the asset into outFile in 8 KB chunks and closes the input before the output. Any
	 * IOException is printed and rethrown to prepareImageFile, which logs it again.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File outFile) throws IOException {
		OutputStream out = null;
		InputStream in = null;
		try {
			final byte[] buffer = new byte[8192];
				in = new BufferedInputStream(assetFd.createInputStream());
				out = new BufferedOutputStream(new FileOutputStream(outFile));
			int nread;
				while ((nread = in.read(buffer)) != -1) {
				out.write(buffer, 0, nread);
			}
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
	 * Maps a position to an asset path through the full-size file array; an empty entry yields an
	 * empty string, which callers treat as no image. The position must lie within the array
	 * bounds.
	 */
	private String getAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196706_aef20a1702_photo_files);
		String assetPath = "";
		if (!"".equals(photoFiles[position])) {
			assetPath = "Photogallery_1617196706_aef20a1702/gallery_15/" + photoFiles[position];
		}
		return assetPath;
	}
	/**
	 * Below API 9, unless the helper prefers a chooser, streams the asset directly to
	 * WallpaperManager; otherwise it delegates to attachAsWallpaper.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < 9 /* Build.VERSION_CODES.GINGERBREAD */
					&& !WallpaperHelper.prefersChooser()) {
				String assetPath = getAssetPath(position);

				if (assetPath != "") {
					try {
						// Set before setStream so that the wallpaper-changed broadcast it causes
						// shows the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager
							.getInstance(Photogallery_1617196706_aef20a1702.this).setStream(is);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						// The flag is reset on failure so that a later, unrelated wallpaper change
						// shows no success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
					}
				}
			} else {
				attachAsWallpaper(position);
			}
		}
	}
	/**
	 * Copies the photo to shared storage, gets a media store URI for it and offers an ATTACH_DATA
	 * chooser so another app can apply it. If no activity handles that intent, it shows the
	 * helper's fallback when one exists, or else streams the asset to WallpaperManager itself.
	 */
	private void attachAsWallpaper(int position) {
		if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);

			if (assetPath != "") {
				Uri assetUri = prepareImageFile(position, wallpaperEnabled);
				File imageFile = new File(assetUri.getPath());
				Uri mediaUri = findOrInsertMediaUri(Photogallery_1617196706_aef20a1702.this, imageFile);

				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// These flags let the app chosen in the chooser read and write the media URI.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK is added to the chooser intent itself, since createChooser wraps
					// the original intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(intent);
						return;
					} catch (ActivityNotFoundException activityException) {
						// Each branch returns or ends the method, so at most one of the chooser,
						// the fallback and the direct stream runs.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(Photogallery_1617196706_aef20a1702.this);
							return;
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets()
											.open(assetPath);
										WallpaperManager
											.getInstance(Photogallery_1617196706_aef20a1702.this)
											.setStream(is);
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(Photogallery_1617196706_aef20a1702.this,
											R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
											.show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
			}
		}
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196706_aef20a1702_activity_title);
	}

	/**
	 * Opens the detail activity, looked up by class name, at the tapped position passed as
	 * index_position. CLEAR_TOP reuses an existing instance further down the back stack. If the
	 * class cannot be loaded, the tap does nothing.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> contentClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196706_aef20a1702_Content");
			Intent intent = new Intent(Photogallery_1617196706_aef20a1702.this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.launch(Photogallery_1617196706_aef20a1702.this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the ad into the same container that onCreate uses.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a resource array, so navigation targets can be
		// changed without editing code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean retVal = super.onCreateOptionsMenu(menu);
		
		return retVal;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// register wallpaper receiver
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// The theme is resolved only once, even if onCreate runs again on the same instance.
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1617196706_aef20a1702_activity_title);

		// Without this view the list setup is skipped, but the receiver and the ad still load.
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {

			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// Takes a third of the shorter screen side and then fits whole columns across the
			// width. For example, width 1000 and height 1920 give 333, then 1000/333 = 3 columns;
			// 3 is below 3.003, so there are 4 columns and thumbSize becomes 250. Width 1080 gives
			// 360 and exactly 3 columns.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbSize;
			// Rounds the column count up when the width is not an exact multiple, so thumbnails
			// shrink to fill the row rather than leave a gap.
			if (columnCount < ((double) display.getWidth()) / ((double) thumbSize)) {
				columnCount++;
			}
			thumbSize = display.getWidth() / columnCount;

			// RecyclerView.setHasFixedSize() allows the RecyclerView to be
			// more efficient, because changes in RecyclerView size do not
			// change the layout size of the RecyclerView.
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			
			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoIndexAdapter(this, thumbSize, this);

			if (layoutMode == 1) {
				// The spacing decoration is added only in grid mode; a list gets no gaps between
				// items.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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

		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id carries the adapter position set when the holder built the menu.
		int position = item.getItemId();

		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
				if (wallpaperEnabled) {
					// Remembers the request code and position so both the dialog path and the
					// permission callback can resume with the same photo.
					permissionRequestCode = 2;
					pendingItemId = position;
					// With permission already granted, the wallpaper is set at once; otherwise the
					// user is asked, with an explanation when the system recommends one.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
									// The cancel button and any other button simply close the
									// dialog without asking for permission.
									default:
										return;
										case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Photogallery_1617196706_aef20a1702.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};
							android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, onClickListener)
									.setNegativeButton(android.R.string.cancel, onClickListener).create();
							alertDialog.show();
						} else {

							// No explanation needed, we can request the permission.

							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					} else {
						setAsWallpaper(pendingItemId);
					}
				} return true;
				// Group 2 is consumed without any action.
				case 2:
				return true;
				case 3:
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String assetPath = getAssetPath(position);

						if (assetPath != "") {
							// Shares through the app's content provider URI, so no copy is written
							// to storage and no storage permission is requested on this path.
							Uri assetUri = Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath);
							shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, assetUri);
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						this.startActivity(shareIntent);
					}
				} return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected boolean isParentReachable() {
		return parentHelper.isParentReachable(this, "material");
	}
	
	/**
	 * Handles only code 2: a granted result resumes the wallpaper flow for pendingItemId, while an
	 * empty result array (a cancelled request) or a denial does nothing. Both branches return, so
	 * code 2 never falls through to the default case.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
				String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					setAsWallpaper(pendingItemId);

				} else {
					return;
				}
					return;
				}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	/**
	 * Reacts to every wallpaper change but shows a toast only when this activity started one, then
	 * clears the flag so later changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
					.show();
				wallpaperPending = false;
			}
		}
	}
	@Override
	protected void setContentView() {
		// The layout must provide the recycler and contentAdLayout ids that onCreate and the ad
		// loader look up.
		setContentView(R.layout.photo_index_main);
	}
}
