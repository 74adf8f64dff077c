/*
 * Shows a grid of photo thumbnails loaded from bundled assets, whose file names come from string
 * array resources. Tapping a thumbnail opens a detail activity at that index. Long-pressing opens
 * a context menu that can set the photo as wallpaper or share it. For wallpaper, the item position
 * is kept in pendingPosition while the storage permission is checked or requested; setWallpaper
 * then either copies the asset into the public Pictures folder and offers a system "set as"
 * chooser, or streams the asset straight to WallpaperManager. The wallpaperPending flag and a
 * wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy, show a success
 * toast once the change lands.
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

public class Photogallery_1617196581_a6cd6bc197 extends AndromoActivity implements ItemClickListener {
	//region Fields

	private static boolean wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();
	/**
	 * Read in static scope by the nested view holder, as is wallpaperEnabled, so both flags decide
	 * whether a context menu is attached at all.
	 */
	private static boolean shareEnabled = true;

	int themeId = -1;

	private int selectedIndex = -1;
	/**
	 * Set just before a wallpaper stream is applied and cleared on failure; WallpaperSetReceiver
	 * reads it so it only toasts for changes this screen started.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Position of the long-pressed photo, kept across the asynchronous permission request so
	 * onRequestPermissionsResult can finish the wallpaper action.
	 */
	private int pendingPosition;

	/**
	 * Request code 2 matches the case handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * Side length in pixels of each square thumbnail, worked out in onCreate from the display
	 * size.
	 */
	private int thumbnailSize = 0;

	private int columnCount = 0;
// 0 = LinearLayoutManager; 1 = GridLayoutManager
	private int layoutStyle = 1;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter adapter;
	private static AndromoActivity.NavigationChecker reachabilityChecker = new AndromoActivity.NavigationChecker();
	
	//endregion Fields

	//region Methods

	private Uri savePhotoToPictures(int position, boolean isWallpaper) {
		// An empty path means the resource entry for this position is blank, and then nothing is
		// saved and null is returned.
		String photoFilePath = getPhotoAssetPath(position);
		File photoFile = null;
		Uri imageUri = null;
		if (photoFilePath != "") {
			imageUri = Uri.parse(photoFilePath);
			if (imageUri != null) {
				String fileName = imageUri.getLastPathSegment();
				// Takes everything from the last dot on, e.g. "photo_01.png" gives ".png"; a name
				// without a dot gives no extension.
				String fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf("."), fileName.length()) : "";
				// Wallpaper copies keep the source extension but are renamed, so "photo_01.png" is
				// saved as "wallpaper.png" (or a numbered variant).
				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf("."), fileName.length()) : "";
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				File galleryFolder;
				// API 8 and later use the platform's public Pictures directory; older devices
				// build the same layout by hand under external storage.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					galleryFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					galleryFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				if (!galleryFolder.exists()) {
					galleryFolder.mkdirs();
				}

				String galleryPath = galleryFolder.getAbsolutePath();
				String savedFilePath = null;
				if (galleryPath != null) {
					// Picks a name that does not overwrite earlier copies, so repeated saves
					// accumulate numbered files.
					savedFilePath = uniqueFilePath(galleryPath, fileName, fileExtension);
				}
				imageUri = null;
				if (savedFilePath != null) {
					imageUri = Uri.parse(savedFilePath);
					if (imageUri != null) {
						photoFile = new File(imageUri.getPath());
					}
				}
				if (photoFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(photoFilePath), photoFile);
						// Asks the media scanner to index the new file so gallery apps and
						// MediaStore can see it.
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
	 * Resolves a file on disk to a MediaStore content uri, which the "set as" chooser needs
	 * instead of a file uri.
	 */
	private static Uri getMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{ filePath }, null);
		// An existing row for the same DATA path is reused by appending its _ID to the images
		// collection uri.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			// With no row yet, a new one is inserted holding only the path; a file that does not
			// exist yields null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String uniqueFilePath(String directoryPath, String fileName, String fileExtensionWithDot) {
		String uniqueName = fileName + fileExtensionWithDot;
		File f = new File(directoryPath, uniqueName);
		int i = 0;
		while (f.exists()) {
			i++;
			uniqueName = fileName + i + fileExtensionWithDot;
			f = new File(directoryPath, uniqueName);
		}
		return "file://" + directoryPath + File.separator + uniqueName;
	}

	@SuppressWarnings("ConstantConditions")
	private static void copyAssetToFile(AssetFileDescriptor afd, File toFile) throws IOException{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			byte[] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(afd.createInputStream());
			out  = new BufferedOutputStream(new FileOutputStream(toFile));
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to an asset path under the gallery folder, e.g. entry "a.jpg" becomes
	 * "Photogallery_1617196581_a6cd6bc197/gallery_11/a.jpg".
	 */
	private String getPhotoAssetPath(int position) {
		String photoFilePath = "";
		String[] photo_files = getResources().getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_files);
		// A blank entry returns the empty literal unchanged, which callers check to mean "no
		// photo".
		if (!"".equals(photo_files[position])) {
			photoFilePath = "Photogallery_1617196581_a6cd6bc197/gallery_11/" + photo_files[position];
		}
		return photoFilePath;
	}

	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// On API 9 and later the chooser is always used; the direct WallpaperManager path runs
			// only on older devices when the helper does not prefer a chooser.
			if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
				openSetAsChooser(position);
			} else {
				String photoFilePath = getPhotoAssetPath(position);
				if (photoFilePath != "") {
					//noinspection TryWithIdenticalCatches
					try {
						// Set before setStream because the wallpaper-changed broadcast may arrive
						// once the stream is applied.
						wallpaperPending = true;
						InputStream stream = getResources().getAssets().open(photoFilePath);
						WallpaperManager.getInstance(this).setStream(stream);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void openSetAsChooser(int position) {
		if (wallpaperEnabled) {
			String photoFilePath = getPhotoAssetPath(position);
			if (photoFilePath != "") {
				Uri imageUri = savePhotoToPictures(position, wallpaperEnabled);
				Uri imageMediaUri = getMediaUri(this, new File(imageUri.getPath()));
				if (imageMediaUri != null) {
					//noinspection deprecation
					Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
					setAs.setDataAndType(imageMediaUri, "image/*");
					setAs.putExtra("mimeType", "image/*");
					// Read/write grants let the receiving app open the media uri without needing
					// its own storage permission.
					setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
					// NEW_TASK keeps the chooser's target in its own task rather than stacking it
					// on this activity.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// With no app able to take the image, a helper fallback is preferred;
						// otherwise the asset is streamed straight to WallpaperManager as on old
						// devices.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try {
								if (photoFilePath != "") {
									//noinspection TryWithIdenticalCatches
									try {
										wallpaperPending = true;
										InputStream stream = getResources().getAssets().open(photoFilePath);
										WallpaperManager.getInstance(this).setStream(stream);
										getActivityTitleForAnalytics();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e2) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(int position) {
		// The detail activity is loaded by name at run time; if the class can't be found the click
		// does nothing.
		String className = "com.ixlerel.dev962914.app1266534.Photogallery_1617196581_a6cd6bc197_Content";
		try {
			Class<?> selectedActivityClass = Class.forName(className);
			Intent intent = new Intent(this, selectedActivityClass);
			// CLEAR_TOP reuses an existing detail activity in the back stack instead of piling up
			// copies.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen reads this extra to open at the tapped photo.
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196581_a6cd6bc197_activity_title);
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
		// Parent reachability is checked for the "material" style by a checker shared by all
		// instances.
		return reachabilityChecker.isParentReachable(this, "material");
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
		// The item id holds the adapter position set in onCreateContextMenu; -1 is RecyclerView's
		// "no position" and is left to the superclass.
		int indexSelected = item.getItemId();
		if (indexSelected == -1) {
			return super.onContextItemSelected(item);
		}
		// Group ids mirror onCreateContextMenu: 1 is wallpaper, 3 is share; group 2 is accepted
		// but does nothing.
		switch (item.getGroupId()) {
			case 1: {
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingPosition = indexSelected;
					// Writing to the public Pictures folder needs WRITE_EXTERNAL_STORAGE, so the
					// wallpaper action waits until it is granted.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// After an earlier denial, a dialog explains the request first; OK
						// requests the permission, Cancel drops the action.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = this.getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Photogallery_1617196581_a6cd6bc197.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener)
									.create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						// Already granted, so the wallpaper is set at once with no round trip.
						setWallpaper(pendingPosition);
					}
				}
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
					if (shareIntent != null) {
						shareIntent.setType("image/jpeg");
						String photoFilePath = getPhotoAssetPath(indexSelected);
						if (photoFilePath != "") {
							// The photo is exposed through the app's asset content provider under
							// its asset path, so no copy is written to storage for sharing.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + photoFilePath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							// A blank resource entry cancels sharing rather than sending an empty
							// stream.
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
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the whole activity lifetime and paired with the unregister in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);


		// Only resolved when no theme was set before, so an earlier assignment is kept.
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1617196581_a6cd6bc197_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter screen side, then widens to fill the width
			// exactly: a 1000x900 display gives 300, 3 columns, rounded up to 4 because 1000/300
			// is about 3.33, then 1000/4 = 250 px.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) columnCount++;
			thumbnailSize = display.getWidth() / columnCount;
			// Fine because items are fixed-size squares, so the list never needs to re-measure
			// itself when data changes.
			recyclerView.setHasFixedSize(true); // Improves performance
			switch (layoutStyle) {
				case 0: { layoutManager = new LinearLayoutManager(this); break; }
				case 1: { layoutManager = new GridLayoutManager(this, columnCount); break; }
				default: { layoutManager = new LinearLayoutManager(this); break; }
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
			if (layoutStyle == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			recyclerView.setAdapter(adapter);
		}
		
		//region ads
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
		//endregion ads
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		//region ads
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
		//endregion ads
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the register call in onCreate, otherwise the receiver leaks past the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// A denial or an empty result (cancelled request) silently drops the pending
				// wallpaper action.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingPosition);
				}
				break;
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
	
	//endregion Methods

	//region Inner classes

	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private ImageCache imageLoader = null;
		/**
		 * Thumbnail names come from this index array while the activity's actions read
		 * photo_files, so the same position must name the same photo in both arrays.
		 */
		int photoIndexArrayId = R.array.Photogallery_1617196581_a6cd6bc197_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private ItemClickListener clickListener;

		public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			this.resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayId);
			this.thumbnailSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			//noinspection ConstantConditions
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoEntryViewHolder photoEntryViewHolder = (PhotoEntryViewHolder) viewHolder;
			if (photoEntryViewHolder != null && photoEntryViewHolder.thumbnail != null) {
				// Thumbnails are read from the same gallery folder as the full photos used by the
				// context menu actions.
				String photoFilePath = "Photogallery_1617196581_a6cd6bc197/gallery_11/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(photoEntryViewHolder.thumbnail, photoFilePath);
				// The tag records which path this view is waiting for, since recycled views may be
				// rebound before an asynchronous load returns.
				photoEntryViewHolder.thumbnail.setTag(photoFilePath);
				BitmapDrawable drawable = imageLoader.loadDrawable(photoFilePath, callback);
				// A drawable returned right away from the cache is shown now and the tag cleared;
				// otherwise the callback supplies the image later.
				if (drawable != null) {
					photoEntryViewHolder.thumbnail.setImageDrawable(drawable);
					photoEntryViewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoEntryViewHolder(view, thumbnailSize, clickListener);
		}

		public static final class PhotoEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			/**
			 * Forces the thumbnail to a square of the size computed in onCreate, so every cell has
			 * the same dimensions.
			 */
			public PhotoEntryViewHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The context menu is only attached when at least one of its actions exists, so a
				// long press does nothing otherwise.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes each menu item's id, which is how onContextItemSelected
				// knows which photo was pressed.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	//endregion Inner classes
}
