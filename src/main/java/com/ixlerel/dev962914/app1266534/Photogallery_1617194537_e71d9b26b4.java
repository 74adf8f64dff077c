/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen on tap, and
 * offers a long-press menu to share a photo or set it as wallpaper. The adapter creates one view
 * holder per entry of a string array and loads thumbnails through an image cache. Each context
 * menu item carries the adapter position as its item id and the action as its group id. Wallpaper
 * requests go through a storage permission check, then either stream the asset straight to
 * WallpaperManager or copy it to the public Pictures folder, register it with the media store and
 * open a "set as" chooser. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast only while this activity's wallpaperPending flag is true.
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
import android.provider.BaseColumns;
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

public class Photogallery_1617194537_e71d9b26b4 extends AndromoActivity implements ItemClickListener {

	/**
	 * Static switches read both by the activity and by the static view holder; they decide which
	 * context menu entries exist and whether the wallpaper methods act at all.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.NavigationChecker parentChecker                  = new AndromoActivity.NavigationChecker();

	/**
	 * Fires on every system wallpaper change; the pending flag limits the toast to changes this
	 * activity started, and clearing it keeps later changes by other apps silent.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617194537_e71d9b26b4_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Below Gingerbread, unless the helper prefers a chooser, the asset is streamed straight into
	 * WallpaperManager; on every other path the copy-and-chooser flow in chooseWallpaper runs.
	 */
	private void setAsWallpaper(int position) {
		if (!wallpaperEnabled) {

			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
			String photoFile = assetPath(position);
			if (photoFile != "") {
				try {
					// Set before setStream so the wallpaper-changed broadcast that follows finds
					// it true; reset on IOException so a later unrelated change does not toast.
					wallpaperPending = true;
					InputStream input = getResources().getAssets().open(photoFile);
					WallpaperManager manager = WallpaperManager.getInstance(this);
					manager.setStream(input);

					String pageTitle = getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}

		} else {
			chooseWallpaper(position);
		}
	}

	/**
	 * Copies the asset to shared storage, resolves a MediaStore content URI for the copy and
	 * offers it through an ACTION_ATTACH_DATA chooser; if no activity can take the chooser, a
	 * helper fallback or a direct WallpaperManager stream is used instead.
	 */
	private void chooseWallpaper(int position) {
		if (!wallpaperEnabled) {

			return;
		}

		String photoFile = assetPath(position);
		if (photoFile != "") {
			Uri copyUri = prepareWallpaperFile(position, wallpaperEnabled);
			Uri mediaUri = findMediaUri(this, new File(copyUri.getPath()));
			if (mediaUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// Grants the receiving app read and write access to the media URI for this
				// request.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String pageTitle = getActivityTitleForAnalytics();
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					// Only reached when startActivity finds no handler; the direct stream below
					// mirrors the pre-Gingerbread path, including the pending flag for the toast.
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.showFallback(this);
					} else {
						try {
							if (photoFile != "") {
								wallpaperPending = true;
								InputStream input = getResources().getAssets().open(photoFile);
								WallpaperManager manager = WallpaperManager.getInstance(this);
								manager.setStream(input);

								pageTitle = getActivityTitleForAnalytics();

							}
						} catch (IOException e2) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
						} catch (NullPointerException npe) {

						}
					}
				}
			}
		}
	}

	@Override
	// this method fires when the "Wallpaper" or "Share" entry is selected from the
	// context menu
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored in onCreateContextMenu; -1 is RecyclerView's
		// NO_POSITION for an unbound holder, so such items go to the superclass.
		int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		// Group 1 is wallpaper and group 3 is share, matching the ids used in onCreateContextMenu;
		// group 2 is consumed without action.
		switch (item.getGroupId()) {
		case 2:
			break;
		case 1: // Wallpaper
			if (wallpaperEnabled) {
				// The request code and position are kept in fields because the permission answer
				// arrives later in onRequestPermissionsResult, which reads pendingItemId to finish
				// the job.
				final int requestId = 2;
				permissionRequestCode = requestId;
				pendingItemId = position;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String rationale = getString(R.string.file_save_permission_request);
						// Both dialog buttons share this listener; only the positive button
						// requests the permission, cancel just closes the dialog.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(
											Photogallery_1617194537_e71d9b26b4.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
								}
							}
						};
						AlertDialog alertDialog = new AlertDialog.Builder(this)
								.setMessage(rationale)
								.setPositiveButton(android.R.string.ok,
										listener)
								.setNegativeButton(android.R.string.cancel,
										listener)
								.create();
						alertDialog.show();
					} else {
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								requestId);
					}

				} else {
					// Permission already held, so the wallpaper is set at once without a round
					// trip.
					setAsWallpaper(pendingItemId);
				}
			}
			break;
		case 3: // Share
			if (shareEnabled) {
				Intent shareIntent = null;
				if (shareEnabled) {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					// The share URI is the app's asset provider authority followed by the asset
					// path, for example ".../provider.FileAssetProvider/" plus
					// "Photogallery_1617194537_e71d9b26b4/gallery_4/a.jpg" for an entry "a.jpg".
					String file = assetPath(position);
					if (file != "") {
						shareIntent.putExtra(
								Intent.EXTRA_STREAM,
								Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/"
										.concat(String.valueOf(file))));
						shareIntent = Intent.createChooser(shareIntent,
								getString(R.string.share_using));
					} else {
						// A blank array entry leaves no intent, so nothing is started.
						shareIntent = null;
					}
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Asset folder prefix joined to the photo_files entries in assetPath and to the
	 * photo_index_files entries in the adapter; the same position indexes both arrays.
	 */
	private static final String pathRoot = "Photogallery_1617194537_e71d9b26b4/gallery_4/";

	/**
	 * Position must be a valid index of the photo_files array; a blank entry yields "" and a name
	 * such as "a.jpg" yields the prefixed path
	 * "Photogallery_1617194537_e71d9b26b4/gallery_4/a.jpg".
	 */
	private String assetPath(int position) {
		String[] files = getResources().getStringArray(
				R.array.Photogallery_1617194537_e71d9b26b4_photo_files);
		if (!"".equals(files[position])) {
			return pathRoot + files[position];
		} else
			return "";
	}

	private Uri prepareWallpaperFile(int position, boolean isWallpaper) {

		String photoFile = assetPath(position);
		String fileName;
		String fileExt;
		int dotPos;

		if (photoFile != "") {
			Uri assetUri = Uri.parse(photoFile);
			if (assetUri != null) {

				if (isWallpaper) {
					fileName = "wallpaper";
					dotPos = assetUri.getLastPathSegment().lastIndexOf(".");
					fileExt = dotPos >= 0 ? assetUri.getLastPathSegment().substring(dotPos) : "";
				} else {
					fileName = assetUri.getLastPathSegment();
					dotPos = fileName.lastIndexOf(".");
					fileExt = dotPos >= 0 ? fileName.substring(dotPos) : "";
					// Falls back to "image.jpg" when the last path segment is empty.
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File imageDir;
				// Before Froyo the same Pictures subfolder path is built by hand from the external
				// storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					imageDir = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Daily Ramadan Duas 2021");
				} else {
					String externalDir = Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures";
					imageDir = new File(externalDir + File.separator + "Daily Ramadan Duas 2021");
				}
				if (!imageDir.exists()) {
					imageDir.mkdirs();
				}
				String targetDir = imageDir.getAbsolutePath();
				assetUri = null;
				File targetFile = null;
				// Picks a name not yet taken in the folder, so earlier copies are never
				// overwritten.
				String targetUri = uniqueFileUri(targetDir, fileName, fileExt);
				if (targetUri != null) {
					assetUri = Uri.parse(targetUri);
					if (assetUri != null) {
						targetFile = new File(assetUri.getPath());
					}
				}

				if (targetFile != null) {
					try {

						// After the copy a media-scan broadcast asks the system to index the new
						// file; an IOException is only printed, and the URI is still returned.
						copyAsset(getResources().getAssets().openFd(photoFile), targetFile);

						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								assetUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
				return assetUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * builds its content URI from the row id; if there is no row and the file exists, a new row
	 * holding just the path is inserted and its URI returned; otherwise the result is null.
	 */
	private static Uri findMediaUri(Context context, File target) {
		Uri result = null;

		String path = target.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { path }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int imageId = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(imageId));
			}
		}
		if (result == null && target.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, path);
			result = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return result;
	}

	private static String uniqueFileUri(String dir, String fileName, String fileExt) {
		String filePath = fileName + fileExt;
		String fileUri;
		File testFile = new File(dir, filePath);
		int fileSuffix = 0;
		while (testFile.exists()) {
			filePath = fileName + String.valueOf(++fileSuffix) + fileExt;
			testFile = new File(dir, filePath);
		}
		fileUri = "file://" + dir + File.separator + filePath;
		return fileUri;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1; both streams are closed in finally, and any
	 * IOException is printed and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor sourceAsset, File targetFile)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;

		try {
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(sourceAsset.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(targetFile));

			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Item count equals the length of the photo_index_files array; each bound row asks the shared
	 * image cache for the thumbnail at the prefixed asset path.
	 */
	public final static class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.PhotoViewHolder> {

		/**
		 * View holder for a thumbnail; a click is passed on to the item click listener
		 */
		public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is hooked up only when at least one of its two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every thumbnail is forced to a square of the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The adapter position is passed on unchanged, including -1 when the holder is
					// no longer bound.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group id selects the action and the item id carries the position, both
					// read back in onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private final LayoutInflater inflater;
		private ImageCache cache = null;
		Resources resources;
		int arrayResId = R.array.Photogallery_1617194537_e71d9b26b4_photo_index_files;
		String[] photoFiles;
		private int thumbSize;
		private ItemClickListener clickListener;

		public PhotoIndexAdapter(Context context, int thumbSize,
				ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			cache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(arrayResId);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;

		}
		
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, int position) {
			PhotoViewHolder photoHolder = holder;
			if (photoHolder == null || photoHolder.thumbnail == null) {
				return;
			}
			// The path is stored as the view's tag while the image is pending; when the cache
			// already holds the drawable it is shown at once and the tag is cleared.
			String photoFile = pathRoot + photoFiles[position];
			ImageLoadCallback task = new ImageLoadCallback(photoHolder.thumbnail, photoFile);
			photoHolder.thumbnail.setTag(photoFile);

			BitmapDrawable cachedBitmap = cache.loadDrawable(photoFile, task);
			if (cachedBitmap != null) {
				photoHolder.thumbnail.setImageDrawable(cachedBitmap);
				photoHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View entryView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			PhotoViewHolder viewHolder = new PhotoViewHolder(entryView, thumbSize, clickListener);
			return viewHolder;
		}

	}

	int themeId = -1;

	protected RecyclerView recyclerView;
	PhotoIndexAdapter adapter;

	protected RecyclerView.LayoutManager layoutManager;

	private static final int LAYOUT_MODE_LIST = 0;

	private static final int LAYOUT_MODE_GRID = 1;
	private int lastSelected = -1;

	/**
	 * Shared between both wallpaper paths, which set it, and the receiver, which clears it after
	 * the toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver;
	{
		wallpaperReceiver = new WallpaperChangeReceiver();
	}

	private int thumbSize = 0;

	private int spanCount = 0;

	/**
	 * Starts in grid mode (LAYOUT_MODE_GRID).
	 */
	private int layoutMode = 1;

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the activity's lifetime and released in onDestroy.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
			
		}

		setToolbarTitle(R.string.Photogallery_1617194537_e71d9b26b4_activity_title);

		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// The thumb size is a third of the shorter side, then the column count is rounded up
			// to fill the width. For 1000x1920: min(333, 640) = 333; 1000 / 333 = 3, and 3 <
			// 3.003, so 4 columns; thumbSize = 1000 / 4 = 250.
			thumbSize = Math.min(
					((display.getWidth() / 3)),
					((display.getHeight() / 3)));

			spanCount = display.getWidth() / thumbSize;
			if (spanCount < (double) display.getWidth() / thumbSize) {
				spanCount++;
			}
			// Recomputed so that spanCount squares span the display width, up to integer rounding.
			thumbSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
			case LAYOUT_MODE_GRID:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;

			case LAYOUT_MODE_LIST:
				layoutManager = new LinearLayoutManager(this);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);											

			adapter = new PhotoIndexAdapter(this, thumbSize, this);

			switch (layoutMode) {
			case LAYOUT_MODE_GRID:
				// Spacing decoration is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
				break;
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

		// The ad is loaded into the content ad layout here and loaded again when the delayed-load
		// callback fires.
		AdLoader.loadAd(this, contentAdLayout);
	}

			@Override
public void onDelayedAdLoad() {
	super.onDelayedAdLoad();
	LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
	AdLoader.loadAd(this, contentAdLayout);
}
	

	/**
	 * Position waiting for the storage permission answer; set in onContextItemSelected and read in
	 * onRequestPermissionsResult.
	 */
	private int pendingItemId;

	int permissionRequestCode;

	@Override
public void onBackPressed() {
	super.onBackPressed();
}
	

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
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
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Code 2 matches the wallpaper request; a denial simply drops the pending request, and the
		// method returns here without calling the superclass.
		case 2: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingItemId);
			} else {
			}
			return;
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onItemClick(int position) {
		try {
			// The detail activity is resolved by name at runtime; if the class is absent the
			// exception is swallowed and the tap does nothing. CLEAR_TOP reuses an existing
			// instance further up the stack, and index_position tells it which photo to show.
			Class<?> contentActivity = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617194537_e71d9b26b4_Content");

			final Intent intent = new Intent(this, contentActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);

			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected void setContentView() {
		// Supplies the index layout that holds the recycler and the ad container looked up in
		// onCreate.
		setContentView(R.layout.photo_index_main);
	}
}
