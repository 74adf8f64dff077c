/*
 * Shows a grid of bundled photo assets and lets the user open one in a pager screen, set it as the
 * wallpaper, or share it. onCreate sizes square thumbnails from the display and hands them to
 * PhotoAdapter. Its view holders send taps to onItemClick and build a context menu whose group id
 * names the action (1 wallpaper, 3 share) and whose item id is the adapter position, both read
 * back in onContextItemSelected. Setting a wallpaper first checks storage write permission,
 * keeping the position in pendingPosition until onRequestPermissionsResult resumes it. It then
 * either copies the asset into the public Pictures folder and offers a "set as" chooser on its
 * MediaStore URI, or streams the asset straight to WallpaperManager. wallpaperPending is shared
 * with WallpaperReceiver, so the success toast shows on the next wallpaper-changed broadcast only
 * while a direct set is pending.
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

/**
 * Activity that is also the ItemClickListener its adapter's view holders call back on a tap.
 */
public class Photogallery_1617195248_7214c2ea84 extends AndromoActivity implements ItemClickListener {
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means the theme has not been resolved yet; onCreate resolves it once.
	 */
	int themeId = -1;
	private int lastIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared either when that call
	 * fails or when WallpaperReceiver has shown its toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Static and fixed when the class loads; it gates the wallpaper menu entry and both wallpaper
	 * methods.
	 */
	private static boolean allowWallpaper = !FeatureFlags.isWallpaperDisabled();
	private static boolean allowShare = true;
	private static AndromoActivity.NavigationChecker parentHelper = new AndromoActivity.NavigationChecker();
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column
	 * linear list.
	 */
	private int layoutMode = 1;
	/**
	 * Kept in a field because the rationale dialog's listener reads it later, after this method
	 * has returned.
	 */
	int permissionRequestCode;
	/**
	 * Position waiting to become the wallpaper once the storage permission is granted.
	 */
	private int pendingPosition;

	private Uri copyAssetToGallery(int index, boolean forWallpaper) {
		String assetPath = getPhotoAssetPath(index);
		Uri galleryUri = null;
		if (assetPath == "") return null;

		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) return null;

		String imageFile = assetUri.getLastPathSegment();
		// The extension keeps its dot, so "sunset.png" gives ".png" and a name with no dot gives
		// "".
		String imageExtension = imageFile.lastIndexOf(".") >= 0 ? imageFile.substring(imageFile.lastIndexOf(".")) : "";
		// Wallpaper copies are renamed "wallpaper" but keep the extension, so "sunset.png" is
		// saved as wallpaper.png, then wallpaper1.png, and so on.
		if (forWallpaper) {
			if (imageFile == null || "".equals(imageFile)) {
				imageFile = "wallpaper";
				imageExtension = ".jpg";
			} else {
				imageExtension = imageFile.lastIndexOf(".") >= 0 ? imageFile.substring(imageFile.lastIndexOf(".")) : "";
				imageFile = "wallpaper";
			}
		} else {
			// Ordinary copies keep the asset's own file name; only an empty name falls back to
			// image.jpg.
			if (imageFile == null || "".equals(imageFile)) {
				imageFile = "image";
				imageExtension = ".jpg";
			}
		}

		File appDir = null;
		// API 8 and later ask Environment for the public Pictures directory; older builds assemble
		// the same path by hand.
		if (Build.VERSION.SDK_INT >= 8) {
			appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
		} else {
			appDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
		}
		// have the object build the directory structure if it does not exist
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String duplicateSafeUri = appDir.getAbsolutePath();
		if (duplicateSafeUri != null) {
			duplicateSafeUri = uniqueFileUri(duplicateSafeUri, imageFile, imageExtension);
		}
		if (duplicateSafeUri != null) {
			galleryUri = Uri.parse(duplicateSafeUri);
		}

		File galleryFile = null;
		if (galleryUri != null) {
			galleryFile = new File(galleryUri.getPath());
		}

		if (galleryFile != null) {
			try {
				AssetManager assets = getResources().getAssets();
				// openFd needs the asset to be stored uncompressed in the package; otherwise it
				// throws an IOException, which the catch below handles.
				AssetFileDescriptor sourceFd = assets.openFd(assetPath);
				copyStream(sourceFd, galleryFile);
				// The scan broadcast lets MediaStore and gallery apps see the new file;
				// getMediaUri inserts a row itself if no row exists yet when it looks.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, galleryUri);
				sendBroadcast(intent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return galleryUri;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content URI. If there is no row but the file exists, it inserts one and returns
	 * the new URI; otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] {MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
			new String[] {filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			// The row id is appended to the images collection URI, so id 42 gives the collection
			// URI followed by /42.
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}

	private static String uniqueFileUri(String dir, String baseFilename, String fileExtension) {
		String filename = baseFilename + fileExtension;
		File nf = new File(dir, filename);
		for (int i = 1; nf.exists(); i++) {
			filename = baseFilename + i + fileExtension;
			nf = new File(dir, filename);
		}
		return "file://" + dir + File.separator + filename;
	}

	/**
	 * Copies the asset into destFile through buffered streams, closes both in the finally block,
	 * and rethrows any IOException after printing it.
	 */
	private static void copyStream(AssetFileDescriptor sourceFd, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(sourceFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			// Transfer bytes from in to out
			byte[] buf = new byte[8192]; // 8kb
			int len;
			// read returns -1 at the end; only len bytes are written, so the last partial 8 KB
			// chunk is not padded.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw(e);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw(e);
			}
		}
	}

	/**
	 * Maps a grid position to its asset path using the photo_files array, which lines up by
	 * position with the thumbnail array the adapter shows. An empty entry yields "", which callers
	 * treat as no photo, and a position outside the array throws.
	 */
	private String getPhotoAssetPath(int position) {
		String[] photos = getResources().getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_files);
		String path = "";
		if (!"".equals(photos[position])) {
			path = "Photogallery_1617195248_7214c2ea84/gallery_8/" + photos[position];
		}
		return path;
	}

	private void setAsWallpaper(int index) {
		if (!allowWallpaper) return;

		// Gingerbread and later, or when WallpaperHelper.prefersChooser is true, go through the
		// chooser; other cases stream the asset directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
			setWallpaperViaChooser(index);
		} else {
			String assetPath = getPhotoAssetPath(index);
			if (assetPath == "") return;
			try {
				// Raised before setStream so the wallpaper-changed broadcast that the call
				// triggers finds it set and shows the success toast.
				wallpaperPending = true;
				InputStream inputStream = getResources().getAssets().open(assetPath);
				WallpaperManager.getInstance(this).setStream(inputStream);
				this.getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Copies the photo as a "wallpaper" file, resolves a MediaStore URI for it, and opens an
	 * ACTION_ATTACH_DATA chooser so another app can apply it.
	 */
	private void setWallpaperViaChooser(int index) {
		if (!allowWallpaper) return;
		String assetPath = getPhotoAssetPath(index);
		if (assetPath == "") return;

		// allowWallpaper is true here, since the method returned early otherwise, so the copy is
		// always named "wallpaper".
		Uri uri = copyAssetToGallery(index, allowWallpaper);
		Uri mediaUri = getMediaUri(this, new File(uri.getPath()));
		try {
			if (mediaUri != null) {
				Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				attachIntent.setDataAndType(mediaUri, "image/*");
				attachIntent.putExtra("mimeType", "image/*");
				// The grants let the app the user picks read and write the content URI it is
				// handed.
				attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.getActivityTitleForAnalytics();
				startActivity(chooser);
			}
		} catch (ActivityNotFoundException e) {
			if (WallpaperHelper.hasFallback()) {
				WallpaperHelper.showFallback(this);
			} else {
				try {
					if (assetPath != "") {
						try {
							wallpaperPending = true;
							InputStream inputStream = getResources().getAssets().open(assetPath);
							WallpaperManager.getInstance(this).setStream(inputStream);
							this.getActivityTitleForAnalytics();
						} catch (IOException ioe) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException npe) {
					;
				}
			}
		}
	}

	@Override
	public void onItemClick(int index) {
		try {
			Class<?> pagerActivityClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617195248_7214c2ea84_Content");
			Intent intent = new Intent(this, pagerActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
			;
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617195248_7214c2ea84_activity_title);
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
		return parentHelper.isParentReachable(this, "material");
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
		int index = item.getItemId();
		if (index == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:
				if (allowWallpaper) {
					// The request code and position are stored first because the permission result
					// arrives later, in onRequestPermissionsResult.
					permissionRequestCode = 2;
					pendingPosition = index;
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only the positive button requests the permission; cancel
									// leaves the request unmade.
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1617195248_7214c2ea84.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
									}
								}
							};
							AlertDialog dialog = new AlertDialog.Builder(this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.create();
							dialog.show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
						}
					} else {
						// Permission already held, so the wallpaper is set at once without a
						// request round trip.
						setAsWallpaper(pendingPosition);
					}
				}
				return true;
			// Group 2 is consumed with no action; the view holder never adds an item in this
			// group.
			case 2:
				return true;
			case 3:
				// Shares through ACTION_SEND with a content URI made of the provider authority
				// plus the asset path, always typed image/jpeg; an empty asset path opens no
				// chooser.
				if (allowShare) {
					Intent shareIntent = null;
					if (allowShare) {
						Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
						iShare.setType("image/jpeg");
						String assetPath = getPhotoAssetPath(index);
						if (assetPath != "") {
							iShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(iShare, getString(R.string.share_using));
						}
					}
					if (shareIntent != null) startActivity(shareIntent);
				}
				return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1617195248_7214c2ea84_activity_title);

		// initialise the RecyclerView
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// set this large enough to span full width of portrait mode screen
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			if(spanCount < ((double) display.getWidth()) / ((double) itemSize)) spanCount++;
			itemSize = display.getWidth() / spanCount;
			// set the layout type
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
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
			// The adapter gets the computed square size for its thumbnails and this activity as
			// its tap listener.
			adapter = new PhotoAdapter(this, itemSize, this);
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			recyclerView.setAdapter(adapter);
		}
		// The ad is loaded into contentAdLayout here and again from onDelayedAdLoad.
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
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only code 2 is handled here; a cancelled request arrives with empty grantResults,
			// and nothing happens.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Adapter to bind a grid of images
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		Resources resources;
		String[] photoFiles;
		/**
		 * Holds a string-array resource id, not a layout, and is read once in the constructor.
		 */
		int layoutResId = R.array.Photogallery_1617195248_7214c2ea84_photo_index_files;
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		private int thumbSize;
		private ItemClickListener listener;

		public PhotoAdapter(Context context, int sizeInPixels, ItemClickListener itemListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(layoutResId);
			thumbSize = sizeInPixels;
			listener = itemListener;
		}

		@Override public int getItemCount() {
			return photoFiles.length;
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ImageView imageView;
			PhotoViewHolder pvh = (PhotoViewHolder) holder;
			if (pvh != null && pvh.thumbnail != null) {
				imageView = pvh.thumbnail;
				// The view is tagged with its path first; a drawable the cache already has is
				// shown at once and the tag cleared, otherwise the callback built for this view
				// and path is left to fill it.
				String photoPath = "Photogallery_1617195248_7214c2ea84/gallery_8/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(imageView, photoPath);
				imageView.setTag(photoPath);
				BitmapDrawable photo = imageLoader.loadDrawable(photoPath, callback);
				if (photo != null) {
					imageView.setImageDrawable(photo);
					imageView.setTag(null);
				}
			}
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each new holder receives the thumbnail size and the activity's listener.
			View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// return view wrapped in viewholder
			return new PhotoViewHolder(photoView, thumbSize, listener);
		}

		/**
		 * Holder represents each view in the grid
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public PhotoViewHolder(View itemView, int size, ItemClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// The context menu is registered only when at least one of its two actions is
				// allowed.
				if (allowWallpaper || allowShare)
					itemView.setOnCreateContextMenuListener(this);
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				// Forces a square thumbnail of the computed size.
				if (thumbnail != null) thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override public void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can be -1 when the item has no current position; it is
					// passed on unchanged.
					int index = getAdapterPosition();
					clickListener.onItemClick(index);
				}
			}

			@Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Using the position as the item id lets onContextItemSelected recover it from
				// getItemId; group 1 is wallpaper and group 3 is share.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// menu.add params: groupId, itemId, order, title
				if (allowWallpaper)
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				if (allowShare)
					menu.add(3, index, 0, R.string.photo_context_menu_share);
			}
		}
	}
	/**
	 * Inner, non-static receiver, so it reads and clears the activity's wallpaperPending. It
	 * toasts only while that flag is set, so wallpaper changes made elsewhere show nothing.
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
}
