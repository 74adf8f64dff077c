/*
 * Shows the bundled asset photos as a grid of square tiles; tapping one opens a detail screen, and
 * a long press offers a context menu to set that photo as wallpaper or to share it. onCreate sizes
 * the grid from the display, PhotoAdapter binds asset paths through ImageCache, and
 * ThumbnailViewHolder sends taps to onItemClick and builds menu items whose group id selects the
 * action and whose item id is the adapter position. A wallpaper request may wait on the storage
 * permission, so pendingPosition carries the photo across to onRequestPermissionsResult. The
 * wallpaperPending flag is shared with WallpaperReceiver, which shows the success toast when the
 * system reports the change.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1617194531_e27fd228e4 extends AndromoActivity implements ItemClickListener {
	/**
	 * Static and fixed when the class loads, so every ThumbnailViewHolder sees the same value when
	 * it decides which menu entries to add.
	 */
	private static boolean menuEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

	/**
	 * Read later by the rationale dialog's OK handler, so it must be set before the dialog
	 * appears; 2 matches the only case handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the chosen position while the permission prompt runs asynchronously, because the grant
	 * callback carries no item information.
	 */
	private int pendingPosition;
	/**
	 * -1 means not yet resolved; onCreate resolves it once.
	 */
	int themeId = -1;
	private int selectedIndex = -1;
	/**
	 * Set true just before a direct WallpaperManager stream, cleared on failure or by
	 * WallpaperReceiver once it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Final so the same instance registered in onCreate is the one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	protected RecyclerView mRecyclerView;
	PhotoAdapter mAdapter;
	protected RecyclerView.LayoutManager mLayoutManager;

	private int itemWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout and the spacing decoration; 0 and any other value fall back to a
	 * single-column list.
	 */
	private int layoutType = 1;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617194531_e27fd228e4_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id is the adapter position set in onCreateContextMenu; -1 is RecyclerView's
		// no-position value, so such items go to the superclass.
		int position = item.getItemId();
		if(position == -1) {
			return super.onContextItemSelected(item);
		}

		// Group 1 is set-as-wallpaper and group 3 is share; group 2 is consumed without any
		// action.
		switch (item.getGroupId()) {
			case 1:
				if(menuEnabled) {
					// Storing the position before any permission work lets every path reach
					// setWallpaper with the same index: granted now, granted after the dialog, or
					// granted after a direct request.
					permissionRequestCode = 2;
					pendingPosition = position;

					int permissionCheck = ContextCompat.checkSelfPermission(Photogallery_1617194531_e27fd228e4.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						// True when the user denied before without choosing never to be asked
						// again, so an explanation is shown first.
						if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1617194531_e27fd228e4.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancel does nothing, so no request is made and the wallpaper
									// is not set.
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1617194531_e27fd228e4.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
								}
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(Photogallery_1617194531_e27fd228e4.this);
							builder
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener)
									.create()
									.show();

						} else {
							// No explanation needed; request the permission
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						// Permission has already been granted
						setWallpaper(pendingPosition);
					}
				}
				return true;
			case 2:
				return true;
			case 3:
				if(shareEnabled) {
					// A blank entry in the photo file array gives an empty path, in which case no
					// intent is built and nothing starts.
					int shareIndex = position;
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String sourceDir = getPhotoPath(shareIndex);
						if (sourceDir != "") {
							// The relative asset path is appended to the app's own content
							// provider authority, so the receiving app reads the image through
							// that provider rather than from a file.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + sourceDir));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the whole activity lifetime, matching the unregister in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1617194531_e27fd228e4_activity_title);

		// initialize recycler view
		mRecyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (mRecyclerView != null) {
			// Get the width of the device
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// A tile starts at a third of the shorter side; the column count is the ceiling of
			// width over that size, then the width is split evenly. On 1920x1080: min(640,
			// 360)=360, 1920/360=5 but 5.33 > 5 so 6 columns, giving 1920/6=320 pixels each.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemWidth;
			if (columnCount < display.getWidth() / (double) itemWidth) {
				columnCount++;
			}
			// relayout columns for best item width fit
			itemWidth = display.getWidth() / columnCount;

			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			mRecyclerView.setHasFixedSize(true);


			// choose a linear or grid layout manager
			switch (layoutType) {
				case 0:
					mLayoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					mLayoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					mLayoutManager = new LinearLayoutManager(this);
			}

			mRecyclerView.setLayoutManager(mLayoutManager);

			// specify an adapter
			mAdapter = new PhotoAdapter(this, itemWidth, this);
			// Spacing is added only for the grid layout, keeping list mode undecorated.
			if (layoutType == 1) {
				mRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			mRecyclerView.setAdapter(mAdapter);
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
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
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Resumes the wallpaper action for the position saved before the permission
					// prompt; a denial or cancelled prompt ends silently.
					setWallpaper(pendingPosition);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	/**
	 * Copy the photo at the given index into the public pictures directory under a unique name.
	 * @param index The index of the photo.
	 * @param asWallpaper Whether to use "wallpaper" as the base file name.
	 * @return Uri - The file URI of the copy, or null.
	 */
	private Uri exportPhoto(int index, boolean asWallpaper) {
		// The asset path is parsed as a URI only to take its last segment, e.g.
		// "x/gallery_0/a.png" yields "a.png" and the extension ".png" with its dot; a name without
		// a dot gives an empty extension.
		Uri outUri = null;
		File outFile;
		String path = getPhotoPath(index);
		if (path != "") {
			outUri = Uri.parse(path);
			if (outUri == null) {
				return outUri;
			}
			String name = outUri.getLastPathSegment();

			String ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
			String filename = name;
			// With asWallpaper, the base name becomes "wallpaper" and keeps the source extension, dot
			// included: "a.png" gives "wallpaper" + ".png".
			if (asWallpaper) {
				if (name != null && !"".equals(name)) {
					ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
					filename = "wallpaper";
				} else {
					ext = ".jpg";
					filename = "wallpaper";
				}
			} else {
				// A blank name falls back to "image.jpg" for a plain copy, or to "wallpaper.jpg"
				// in the wallpaper branch above.
				if (name == null || "".equals(name)) {
					ext = ".jpg";
					filename = "image";
				} else {
					ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
				}
			}

			// Make sure the path directories exist.
			File dirFile;
			// Before Froyo there is no public pictures directory call, so the same folder is built
			// by hand under the external storage root; the folder is created if missing.
			if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
				dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
			} else {
				dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
			}
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			String filePath = dirFile.getAbsolutePath();
			String dupfile = null;
			if (filePath != null) {
				dupfile = uniqueFileUri(filePath, filename, ext);
			}

			String importPath;
			File importFile;
			if (dupfile != null) {
				outUri = Uri.parse(dupfile);
				if (outUri != null) {
					importPath = outUri.getPath();
					importFile = new File(importPath);
					outFile = importFile;
				} else {
					outFile = null;
				}
			} else {
				outUri = null;
				outFile = null;
			}

			try {
				if (outFile != null) {
					// openFd reads the asset through a descriptor and its bytes go into the new
					// file; the scan broadcast then lets the gallery and MediaStore list the copy.
					copyAssetToFile(getResources().getAssets().openFd(path), outFile);
					// Tell the media scanner about the new file so that it is immediately available to the user.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
					sendBroadcast(mediaScanIntent);
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

		return outUri;
	}

	/**
	 * Returns the MediaStore content URI for a file: an existing row found by its DATA path gives
	 * EXTERNAL_CONTENT_URI plus that row's id, otherwise a new row with only DATA is inserted if
	 * the file exists, and null is returned when neither applies.
	 */
	private static Uri findOrInsertMediaUri(Context context, File mediaFile) {
		Uri extContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String filePath = mediaFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Uri fileUri = null;
		Cursor c = resolver.query(
				extContentUri,
				new String[]{MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { filePath }, null);
		if (c != null && c.moveToFirst()) {
			int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			fileUri = Uri.withAppendedPath(extContentUri, String.valueOf(imageId));
		} else if (mediaFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			fileUri = context.getContentResolver().insert(extContentUri, values);
		}
		return fileUri;
	}

	/**
	 * Create a unique file name based on an existing file path, name, and extension.
	 * The filename returned will be made unique by appending a number to the base
	 * file name.
	 * @param filePath The path to directory of the file.
	 * @param fileName The base file name.
	 * @param fileExt The file name extension.
	 * @return The new unique file path.
	 */
	private static String uniqueFileUri(final String filePath, final String fileName, final String fileExt) {
		// Tries the bare name first, then appends 1, 2, 3 and so on until no file exists: with
		// "wallpaper.png" taken the result is "wallpaper1.png", then "wallpaper2.png" next time.
		int num = 0;

		String filenew = fileName+fileExt;

		File newFile = new File(filePath, filenew);

		while (newFile.exists()) {
			num++;

			filenew = fileName + num + fileExt;
			newFile = new File(filePath, filenew);

		}
		return "file://"+filePath + File.separator + filenew;
	}

	/**
	 * Copy data from an asset file to an arbitrary file with a specific name.
	 * @param fd The file descriptor of the asset to be copied.
	 * @param outFile The destination file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File outFile) throws IOException {
		// Copies in 8192-byte chunks until read returns -1; both streams are closed in finally,
		// input before output, and any IOException is logged and rethrown to the caller.
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buff = new byte[8192];
			int len;
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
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
	 * The full-size list is read from resources on each call; a blank entry yields "", otherwise
	 * the path is the activity's asset folder, then "gallery_0", then the file name.
	 */
	private String getPhotoPath(int index) {
		final String[] photo_files  = getResources().getStringArray(R.array.Photogallery_1617194531_e27fd228e4_photo_files);
		String photoSrc = "";
		if (!"".equals(photo_files[index])) {
			photoSrc = "Photogallery_1617194531_e27fd228e4" +"/" + "gallery_0" + "/" + photo_files[index];
		}

		return photoSrc;
	}

	private void setWallpaper(int index) {
		if(menuEnabled) {
			// The direct stream is used only before Gingerbread and when WallpaperHelper does not
			// prefer the chooser; all other cases go through the ATTACH_DATA chooser in
			// setAsWallpaper.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
				String sourceDir = getPhotoPath(index);
				if (sourceDir != "") {
					try {
						// Set before setStream so the broadcast it triggers finds the flag and
						// shows the success toast.
						wallpaperPending = true;
						InputStream ins = getResources().getAssets().open(sourceDir);
						WallpaperManager.getInstance(Photogallery_1617194531_e27fd228e4.this).setStream(ins);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Photogallery_1617194531_e27fd228e4.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// use ACTION_ATTACH_DATA intent action
				setAsWallpaper(index);
			}
		}
	}

	private void setAsWallpaper(int index) {

		if(menuEnabled) {
			String sourceDir = getPhotoPath(index);
			if (sourceDir != "") {
				// menuEnabled is always true inside this branch, so the export always uses the
				// "wallpaper" base name.
				Uri outUri = exportPhoto(index, menuEnabled);
				File fs = new File(outUri.getPath());
				Uri fileUri = findOrInsertMediaUri(Photogallery_1617194531_e27fd228e4.this, fs);

			if (fileUri != null) {
					// ATTACH_DATA with the MediaStore URI lets the user pick which app sets the
					// image; the mimeType extra repeats the type for handlers that read it from
					// extras.
					final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
					intent.setDataAndType(fileUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the chosen app open the MediaStore URI, and NEW_TASK
					// below starts the chooser in its own task.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent setAs = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					setAs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					try {
						startActivity(setAs);
					} catch (ActivityNotFoundException e) {
						// no chooser available
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(Photogallery_1617194531_e27fd228e4.this);
						} else {
							// With no chooser and no helper fallback, the image is streamed
							// straight to WallpaperManager with the same flag and failure toast as
							// setWallpaper.
							try {
								if (sourceDir != "") {
									try {
										wallpaperPending = true;
										InputStream ins = getResources().getAssets().open(sourceDir);
										WallpaperManager.getInstance(Photogallery_1617194531_e27fd228e4.this).setStream(ins);
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(Photogallery_1617194531_e27fd228e4.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// ignore
							}
						}
						return;
					}
				}
			}
		}

	}

	@Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is looked up by name at runtime; if that class cannot be loaded
			// the tap does nothing.
			Class<?> clz = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617194531_e27fd228e4_Content");
			Intent intent = new Intent(this, clz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TOP reuses an existing detail screen in the back stack, and index_position
			// tells it which photo to show.
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
			// ignore
		}
	}

	/**
	 * Binds one string array of file names to square tiles; it is a different array from the one
	 * getPhotoPath reads, and both are indexed by the same adapter position.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		String[] photoFiles;
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		int fileArrayResId = R.array.Photogallery_1617194531_e27fd228e4_photo_index_files;
		private ItemClickListener clickListener;
		private int thumbWidth;
		Resources resources;

		public PhotoAdapter(Context context, int thumbWidth, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles  = resources.getStringArray(fileArrayResId);

			this.thumbWidth = thumbWidth;
			this.clickListener = clickListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			// the view holder sizes the thumbnail
			ThumbnailViewHolder vh = new ThumbnailViewHolder(v, thumbWidth, clickListener);
			return vh;
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)holder;
			if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
				String name = "Photogallery_1617194531_e27fd228e4" + "/" + "gallery_0" + "/" + photoFiles[position];
				ImageLoadCallback cb = new ImageLoadCallback(thumbnailViewHolder.thumbnail, name);
				// The view is tagged with the requested path before the load; when the cache
				// returns a drawable at once it is shown directly and the tag is cleared.
				thumbnailViewHolder.thumbnail.setTag(name);
				BitmapDrawable bd = imageCache.loadDrawable(name, cb);
				if (bd != null) {
					thumbnailViewHolder.thumbnail.setImageDrawable(bd);
					thumbnailViewHolder.thumbnail.setTag(null);
				}
			}
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public final int getItemCount() {
			// The item count is the length of the index array, so menu positions and detail
			// indexes range over that array's indexes.
			return photoFiles.length;
		}

		/**
		 * Grid entry view holder
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public ThumbnailViewHolder(View view, int thumbWidth, ItemClickListener clickListener) {
				super(view);

				this.clickListener = clickListener;

				view.setOnClickListener(this);

				// The context menu listener is registered only when at least one of the two menu
				// actions is available.
				if (menuEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square tiles of the width computed in onCreate, so the grid fills the
					// display width exactly.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					// The current adapter position is read at tap time, so it stays correct after
					// items move; it may be -1 if the holder is no longer bound.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(menuEnabled) {
					// The position becomes the item id and the group id names the action, which is
					// how onContextItemSelected recovers both.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only wallpaper changes this activity started by a direct stream produce the toast;
			// other changes are ignored because the flag is false.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
