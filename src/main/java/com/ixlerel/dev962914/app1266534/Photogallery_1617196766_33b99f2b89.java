/*
 * Shows a grid of photo thumbnails from bundled assets, opens a detail screen on tap, and offers
 * set-as-wallpaper and share on long press. PhotoAdapter reads asset names from a string array and
 * binds thumbnails through ImageCache, while its view holders report taps and build the context
 * menu. A wallpaper choice checks the external-storage write permission and keeps the position in
 * pendingPosition until the grant arrives. It then either streams the asset straight to
 * WallpaperManager or copies it to the public Pictures folder, registers it with MediaStore and
 * opens an ATTACH_DATA chooser. The wallpaperPending flag is shared with a receiver registered in
 * onCreate and unregistered in onDestroy, which shows the success toast.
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

public class Photogallery_1617196766_33b99f2b89 extends AndromoActivity implements ItemClickListener {

	/**
	 * Static so the nested static PhotoViewHolder can read it when deciding whether to attach a
	 * context menu and add the wallpaper item; the wallpaper methods also return early when it is
	 * false.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;

	private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;

	/**
	 * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
	 */
	int themeId = -1;

	/**
	 * Context menu items carry the action in their group id and the adapter position in their item
	 * id; onContextItemSelected dispatches on the group.
	 */
	private final static int CONTEXT_MENU_GROUP_WALLPAPER = 1;
	private final static int CONTEXT_MENU_GROUP_SHARE = 3;

	private int lastIndex = -1;

	/**
	 * Holds the chosen position across the asynchronous permission request so
	 * onRequestPermissionsResult knows which photo to use.
	 */
	private int pendingPosition;
	int permissionRequestCode;

	/**
	 * Set just before a direct setStream and cleared on failure or by WallpaperChangeReceiver, so
	 * the success toast appears only while a wallpaper set from here is pending.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private final static int PERMISSION_FILE_SAVE_POSITION = 2;

	private int spanCount = 0;
	private int columnWidth = 0;

	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
	 * list.
	 */
	private int layoutMode = 1;

	/**
	 * Copies in 8 KB chunks; any IOException is printed and rethrown to the caller, and both
	 * streams are closed in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;

		try {

			byte[] buffer = new byte[8192];
			int bytesRead;

			inputStream = new BufferedInputStream(assetFile.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

			// read returns -1 at end of stream, and only bytesRead bytes are written because the
			// last chunk is usually partial.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}

		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}

		}

	}

	/**
	 * position must lie within the photo_files array. An empty entry yields "" and callers treat
	 * that as no photo; an entry such as "a.jpg" yields the activity folder, then
	 * "gallery_18/a.jpg".
	 */
	private String getPhotoAssetPath(int position) {
		String assetPath = "";

		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_files);
		final String photoSubPath = "gallery_18";
		if ("".equals(photoFiles[position])) return assetPath;
		assetPath = "Photogallery_1617196766_33b99f2b89/" + photoSubPath + "/" + photoFiles[position];
		return assetPath;
	}

	private void setAsWallpaper(int position) {
		if (!wallpaperEnabled) return;
		// Below Gingerbread, unless WallpaperHelper.prefersChooser() is true, the asset is
		// streamed straight to WallpaperManager; every other case goes through the chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
			String assetPath = getPhotoAssetPath(position);
			if (assetPath == "") return;
			try {
				// Raised before setStream so the wallpaper-changed broadcast that follows finds it
				// true.
				wallpaperPending = true;
				InputStream inputStream = getResources().getAssets().open(assetPath);
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
				wallpaperManager.setStream(inputStream);
				getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		} else {
			showSetAsChooser(position);
		}
	}

	/**
	 * Copies the asset to a file named "wallpaper", looks up or creates its MediaStore row, and
	 * asks other apps to use it via ACTION_ATTACH_DATA with read and write grants. A null media
	 * URI means nothing is shown.
	 */
	private void showSetAsChooser(int position) {
		if (!wallpaperEnabled) return;
		String assetPath = getPhotoAssetPath(position);
		if (assetPath == "") return;

		Uri uri = saveImageToGallery(position, wallpaperEnabled);

		File file = new File(uri.getPath());
		Uri mediaUri = findOrInsertMediaUri(this, file);

		if (mediaUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(mediaUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

			try {
				startActivity(chooser);
			} catch(ActivityNotFoundException anf) {
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
					return;
				}
				// no chooser available: set the wallpaper directly
				try {
					try {
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(assetPath);
						WallpaperManager.getInstance(this).setStream(inputStream);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				} catch (NullPointerException npe) {
					// ignored
				}
			}
		}

	}

	private Uri saveImageToGallery(int position, boolean forWallpaper) {

		String assetPath = getPhotoAssetPath(position);
		File outFile = null;
		String externalImageFile = null;

		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);

			if (uri != null) {

				String filename = uri.getLastPathSegment();
				// Extension keeps the dot: "a.b.jpg" gives ".jpg", and "photo" gives "".
				String fileExt = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
				File pictureDir;
				Uri outUri = null;

				// Wallpaper copies always use the base name "wallpaper" with the asset's
				// extension, falling back to ".jpg" when the name is empty.
				if (forWallpaper) {
					if (filename != null && !"".equals(filename)) {
						fileExt = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
						filename = "wallpaper";
					} else {
						fileExt = ".jpg";
						filename = "wallpaper";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						fileExt = ".jpg";
						filename = "image";
					}
				}

				// Froyo added getExternalStoragePublicDirectory; older releases build the same
				// Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}

				// mkdirs creates any missing parents; its result is not checked, and a failed copy
				// surfaces only as the printed IOException.
				if (!pictureDir.exists()) {
					pictureDir.mkdirs();
				}

				externalImageFile = pictureDir.getAbsolutePath();
				if (externalImageFile != null) {
					externalImageFile = uniqueFileName(externalImageFile, filename, fileExt);
				}
				if (externalImageFile != null) {
					outUri = Uri.parse(externalImageFile);
				}
				if (outUri != null) {
					outFile = new File(outUri.getPath());
				}

				if (outFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(assetPath), outFile);

						// Asks the media scanner to index the new file so gallery apps can list
						// it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return outUri;
			}
		}

		return null;
	}

	/**
	 * Appends a counter starting at 1 until the name is free. For example, if wallpaper.jpg and
	 * wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
	 */
	private static String uniqueFileName(String dir, String baseName, String extension) {
		String candidate = baseName + extension;
		File f = new File(dir, candidate);
		int i = 0;
		while (f.exists()) {
			candidate = baseName + (++i) + extension;
			f = new File(dir, candidate);
		}
		return "file://" + dir + File.separator + candidate;
	}

	/**
	 * Matches the MediaStore DATA column against the absolute path and returns the first row's
	 * content URI. With no match it inserts a row for an existing file, and returns null when the
	 * file is absent.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{BaseColumns._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{path}, null);
		if (c != null && c.moveToFirst()) {
			// The id is appended to EXTERNAL_CONTENT_URI to form the per-image content URI that
			// the chooser intent receives.
			int mediaID = c.getInt(c.getColumnIndex(BaseColumns._ID));
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaID));
			return uri;
		} else {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				return uri;
			}
			return null;
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196766_33b99f2b89_activity_title);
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
		// The parent activity class names come from a resource array rather than from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the static checker shared by all instances, passing "material" together
		// with this activity.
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
		// The item id is the adapter position stored by onCreateContextMenu; -1, which
		// getAdapterPosition gives for an unbound holder, is passed to the superclass.
		int position = item.getItemId();
		if (position == -1) return super.onContextItemSelected(item);
		switch (item.getGroupId()) {
			case CONTEXT_MENU_GROUP_WALLPAPER: {
				if (wallpaperEnabled) {
					// Stored in a field so the dialog's OK listener requests the permission with
					// the same code that onRequestPermissionsResult handles.
					permissionRequestCode = PERMISSION_FILE_SAVE_POSITION;
					pendingPosition = position;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When no rationale is needed the system dialog opens at once; otherwise
						// an explanation is shown first, OK requests the permission and Cancel
						// does nothing.
						if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE_SAVE_POSITION);
						} else {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Photogallery_1617196766_33b99f2b89.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
											break;
										default:
											break;
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						}
					} else {
						// Permission is already granted, so the wallpaper is set without waiting
						// for a callback.
						setAsWallpaper(pendingPosition);
					}
				}
				break;
			}
			case 2: {
				// group 2 is consumed without action
				break;
			}
			case CONTEXT_MENU_GROUP_SHARE: {
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);

						String assetPath = getPhotoAssetPath(position);
						if (assetPath != "") {
							shareIntent.setType("image/jpeg");
							// The stream is a content URI under the app's FileAssetProvider
							// authority followed by the asset path, and the MIME type is fixed to
							// image/jpeg whatever the file extension.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}

					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			}
			default: {
				return super.onContextItemSelected(item);
			}
		}

		// Returning true marks the wallpaper, group 2 and share items as handled.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the whole activity lifetime; onDestroy unregisters it.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1617196766_33b99f2b89_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Columns are a third of the shorter side, then the count is rounded up and the width
			// recomputed to fill the screen. For 1000x1800 this gives min(333, 600) = 333, span
			// 1000/333 = 3, and since 3 < 3.003 the span becomes 4, so columnWidth = 250.
			columnWidth = Math.min(display.getWidth()/3, display.getHeight()/ 3);// a third of the smaller screen side
			spanCount = display.getWidth() / columnWidth;
			if ((double)spanCount < ((double)display.getWidth() / (double)columnWidth)) {
				spanCount += 1;
			}
			columnWidth = display.getWidth() / spanCount;

			float space = 4.0F;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			}

			recyclerView.setLayoutManager(layoutManager);

			// columnWidth becomes the square thumbnail size, and this activity receives item
			// clicks.
			adapter = new PhotoAdapter(this, columnWidth, this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, space));
			}

			recyclerView.setAdapter(adapter);
		}

		// onDelayedAdLoad repeats this call into the same container.
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onItemClick(int position) {
		try {
			// The detail activity is loaded by name; if the class is absent, the tap is ignored.
			Class<?> subContentClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196766_33b99f2b89_Content");
			Intent intent = new Intent(this, subContentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen reads the tapped position from the "index_position" extra.
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
			// content activity not available
		}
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
			case PERMISSION_FILE_SAVE_POSITION: {
				// grantResults can be empty when the request is interrupted, so the length is
				// checked before reading the first result.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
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
		// The layout supplies R.id.recycler and R.id.contentAdLayout; onCreate skips all list
		// setup when the recycler is missing.
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Item names come from the photo_index_files array, while wallpaper and share look up
	 * photo_files by the same position, so both arrays are indexed alike.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;

		private int thumbSize;
		String[] photoNames;
		Resources resources;

		private ItemClickListener clickListener;
		int listArrayRes = R.array.Photogallery_1617196766_33b99f2b89_photo_index_files;

		public PhotoAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoNames = resources.getStringArray(listArrayRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount() {
			return photoNames.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

			if (viewHolder == null || viewHolder.thumbnail == null) return;

			// The view is tagged with the path it requested. A cached drawable returned at once is
			// shown and the tag cleared; otherwise the callback, built with the same view and
			// path, is left to fill it.
			final String photoPath = "Photogallery_1617196766_33b99f2b89/gallery_18" + "/" + photoNames[position];
			ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, photoPath);
			viewHolder.thumbnail.setTag(photoPath);
			BitmapDrawable cachedBitmap = imageLoader.loadDrawable(photoPath, callback);
			if (cachedBitmap != null) {
				viewHolder.thumbnail.setImageDrawable(cachedBitmap);
				viewHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			PhotoViewHolder pvh = new PhotoViewHolder(view, thumbSize, clickListener);
			return pvh;
		}

		/**
		 * Taps are forwarded with the current adapter position, and the context menu is attached
		 * only when wallpaper or share is enabled.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
				super(itemView);

				this.listener = clickListener;

				itemView.setOnClickListener(this);

				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square thumbSize by thumbSize thumbnail, matching the grid column
					// width computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View v) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Each added item uses the position as its id and the action as its group, which
				// onContextItemSelected reads back.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) menu.add(CONTEXT_MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled) menu.add(CONTEXT_MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
			}

		}

	}

	/**
	 * Non-static inner class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}

		}

	}

}
