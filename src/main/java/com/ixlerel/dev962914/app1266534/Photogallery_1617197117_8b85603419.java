/*
 * Shows the gallery's photos, which are stored as app assets, in a grid of square thumbnails. A
 * long-press menu on a photo offers to set it as wallpaper or to share it. onCreate sizes the
 * thumbnails from the display and attaches a PhotoAdapter. The adapter's view holders report taps
 * to onItemClick, which opens the content activity at that position. For wallpaper,
 * onContextItemSelected checks the storage permission and saves pendingPosition; setAsWallpaper
 * then runs at once or from onRequestPermissionsResult. The flag wallpaperPending is shared with
 * WallpaperChangeReceiver, so the success toast appears only after a change this activity started
 * itself.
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

public class Photogallery_1617197117_8b85603419 extends AndromoActivity implements ItemClickListener
{
	/**
	 * Static so that the nested static PhotoViewHolder can read it too; it decides whether the
	 * wallpaper menu entry is added and whether group 1 does anything.
	 */
	private static boolean allowWallpaper = !FeatureFlags.isWallpaperDisabled();
	private static boolean allowShare = true;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Read by the rationale dialog's click listener when it makes the permission request.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position kept across the permission request so that the callback knows which photo
	 * to use.
	 */
	private int pendingPosition;
	/**
	 * -1 means no theme has been resolved yet; onCreate resolves it only in that case.
	 */
	int themeId = -1;
	private int selectedIndex = -1;
	/**
	 * Set to true just before WallpaperManager.setStream, and cleared on IOException or by the
	 * receiver once the change broadcast arrives.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static NavigationChecker declared below.
		return parentHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	private static NavigationChecker parentHelper = new NavigationChecker();

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1617197117_8b85603419_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registering here rather than in onStart means the receiver also hears wallpaper changes
		// while the activity is stopped, for example while the chooser app is in front.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1617197117_8b85603419_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (null != recyclerView) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// determine the thumbnail size we want to allot for each entry...
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// ...which gives us the number of grid columns/rows that can fit on this device
			spanCount = display.getWidth() / thumbnailSize;
			// ...and we can allow an extra column for maximum utilization of the device's size
			if (spanCount < (double)display.getWidth() / (double)thumbnailSize) {
				// Worked example: a 1000x1600 display gives min(333, 533) = 333, so 1000/333 = 3
				// columns; 3 < 3.003, so this raises it to 4, and the thumbnail shrinks to 1000/4
				// = 250. On 1080x1920 the division is exact (3 columns of 360), so no column is
				// added.
				spanCount += 1;
			}
			// finally, fine-tune thumbnail size to fill the screen
			thumbnailSize = display.getWidth() / spanCount;

			// The grid's own size does not depend on its items, so the RecyclerView can skip
			// relayout of itself when items change.
			recyclerView.setHasFixedSize(true);
			// layoutType is fixed at 1, so the grid branch is the one that runs; any other value
			// falls to a linear list.
			switch (layoutType) {
				case 0: // linear
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1: // grid
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as the ItemClickListener, so taps on holders come back to
			// onItemClick.
			adapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutType == 1) {
				// spacing between the grid cells
				final float px = 4.0f;
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, px));
			}
			recyclerView.setAdapter(adapter);
		}

		// ads
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		// The same ad container is filled again in onDelayedAdLoad.
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
	public boolean onContextItemSelected(MenuItem item) {
		Intent shareIntent;
		// The menu item id carries the adapter position and the group id carries the action (1
		// wallpaper, 3 share), as set up in PhotoViewHolder.onCreateContextMenu.
		int itemId = item.getItemId();
		// An id of -1 matches RecyclerView.NO_POSITION, so a menu built while the holder had no
		// position is handed to the superclass instead.
		if (itemId != -1) {
			switch (item.getGroupId()) {
				case 1: // set as wallpaper
					if (allowWallpaper) {
						// The position is kept in a field because the permission result arrives
						// later in onRequestPermissionsResult. The dialog path sends permissionRequestCode
						// as the request code, so it must stay 2 to match that callback's case.
						permissionRequestCode = 2;
						pendingPosition = itemId;
						// require explicit permission to save the file on the external storage first...
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// show a dialog with a brief explanation of why this permission is
								// needed, then make the request
								String text = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// The field is used here because this listener runs
												// later, on the dialog's button press.
												ActivityCompat.requestPermissions(Photogallery_1617197117_8b85603419.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
											default:
												break;
										}
									}
								};
								AlertDialog.Builder dialog = new AlertDialog.Builder(Photogallery_1617197117_8b85603419.this)
										.setMessage(text)
										.setPositiveButton(android.R.string.ok, handler)
										.setNegativeButton(android.R.string.cancel, handler);
								dialog.create().show();
							} else {
								// request the permission
								ActivityCompat.requestPermissions(this,
										new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
										2);
							}
						} else {
							// allow wallpaper change
							setAsWallpaper(pendingPosition);
						}

					}
					// The event is consumed even when wallpaper is not allowed, so the superclass
					// never sees group 1.
					return true;

				case 2:
					return true;

				case 3: // share
					if (allowShare) {
						shareIntent = null;
						if (allowShare) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							// An empty path means the array entry for this position is blank, and
							// then no share intent is started.
							String path = getPhotoPath(itemId);
							if (path != "") {
								// The shared stream is a content URI whose path is the
								// asset-relative photo path, not a file on storage.
								shareIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + path));
								// Wrapping in a chooser asks the user to pick the target app each
								// time.
								shareIntent = Intent.createChooser(shareIntent,
										getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Copies the asset to public storage, finds or adds its MediaStore row, and offers
	 * ACTION_ATTACH_DATA so the user can pick a "set as" handler. If no handler exists, it uses
	 * WallpaperHelper's fallback or, failing that, sets the wallpaper directly.
	 */
	private void attachAsWallpaper(int position) {
		if (allowWallpaper) {
			String path = getPhotoPath(position);
			if (path != "") {
				Uri uri = createImageUri(position, allowWallpaper);

				// try to find the media
				File newFile = new File(uri.getPath());
				Uri mediaUri = findOrInsertMediaUri(this, newFile);
				if (mediaUri != null) {
					// ...then attach it
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(mediaUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					// The grant flags let whichever app is chosen read the MediaStore URI.
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						// show the chooser
						startActivity(chooser);
					} catch (ActivityNotFoundException e) { // no attach to handlers installed
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this); // fallback handler
						} else {
							// try set as wallpaper as last resort
							try {
								if (path != "") {
									try {
										// Set before setStream so that the WALLPAPER_CHANGED
										// broadcast it triggers shows the success toast.
										wallpaperPending = true;
										InputStream stream = getResources().getAssets().open(path);
										WallpaperManager.getInstance(this).setStream(stream);
										getActivityTitleForAnalytics();

									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {
								// fail silently
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up MediaStore images by their DATA column equal to the file's absolute path. If a row
	 * matches, the URI is the images collection with that row's _ID appended, for example
	 * .../images/media/42. Otherwise, if the file exists, a new row holding only DATA is inserted
	 * and its URI returned. The result is null when neither holds.
	 */
	private static Uri findOrInsertMediaUri(Context context, File f) {
		Uri mediaUri = null;

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{f.getAbsolutePath()}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (f.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());

				mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return mediaUri;
	}

	private static String uniqueFilePath(String basePath, String baseName, String extension) {
		int versionNumber = 0;
		String fileName = baseName + extension;
		File newFile = new File(basePath, fileName);
		while (newFile.exists()) {
			versionNumber++;
			fileName = baseName + versionNumber + extension;
			newFile = new File(basePath, fileName);
		}
		return "file://" + basePath + File.separator + fileName;
	}

	/**
	 * Builds a free file name in a Pictures subfolder from the asset's last path segment, copies
	 * the asset there, and asks the media scanner to index it. With the wallpaper flag, an asset
	 * ".../gallery_17/abc.png" becomes wallpaper.png, or wallpaper1.png if that name is taken. The
	 * returned URI is non-null whenever the path is non-empty, even when the copy failed.
	 */
	private Uri createImageUri(int filePos, boolean chooseShortNameForWallpaper) {
		Uri imageUri = null;
		File f = null;

		String basePath = null;
		String fileName = "image";
		String fileExt = ".jpg";

		String path = getPhotoPath(filePos);
		if (path != "") {
			Uri parsedUri = Uri.parse(path);
			if (parsedUri != null) {
				String lastSeg = parsedUri.getLastPathSegment();
				// The extension keeps its dot (".png"); a segment with no dot gives an empty
				// extension.
				fileExt = lastSeg.lastIndexOf(".") >= 0 ? lastSeg.substring(lastSeg.lastIndexOf(".")) : "";

				if (chooseShortNameForWallpaper) {
					if (lastSeg != null && !"".equals(lastSeg)) {
						fileExt = lastSeg.lastIndexOf(".") >= 0 ? lastSeg.substring(lastSeg.lastIndexOf(".")) : "";
					} else {
						fileExt = ".jpg";
					}
					fileName = "wallpaper";
				} else {
					if (lastSeg != null && !"".equals(lastSeg)) {
						fileName = lastSeg;
					} else {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File mediaImagesDirectory;

				// From API 8 the public Pictures directory is asked for directly; older devices
				// build the same path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= 8) {
					mediaImagesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
				} else {
					mediaImagesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}

				// create the folder if it isn't there yet
				if (!mediaImagesDirectory.exists()) {
					mediaImagesDirectory.mkdirs();
				}
				basePath = mediaImagesDirectory.getAbsolutePath();

				if (basePath != null) {
					final String uriString = uniqueFilePath(basePath, fileName, fileExt);
					if (uriString != null) {
						imageUri = Uri.parse(uriString);
						if (imageUri != null) {
							f = new File(imageUri.getPath());
						}
					}
				}

				if (f != null) {
					try {
						// An IOException here is only printed, so the caller still gets the URI of
						// a file that may be missing or partly written.
						final AssetFileDescriptor afd = getResources().getAssets().openFd(path);
						copyAssetToFile(afd, f);
						// tell the media scanner about the new file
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
	 * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
	 * and any IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			int n = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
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
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Maps a position to an asset-relative path using the photo_files array. Example: entry
	 * "p1.jpg" gives "Photogallery_1617197117_8b85603419/gallery_17/p1.jpg", and a blank entry
	 * gives "". The position must be within the array, or an ArrayIndexOutOfBoundsException is
	 * thrown. The array must stay index-aligned with the adapter's thumbnail array.
	 */
	private String getPhotoPath(int position)
	{
		String[] files = getResources().getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_files);
		String result = "";
		if (!"".equals(files[position])) {
			result = "Photogallery_1617197117_8b85603419/gallery_17/" + files[position];
		}
		return result;
	}

	private void setAsWallpaper(int position) {
		if (allowWallpaper) {
			// From API 9, or when WallpaperHelper prefers a chooser, the copy-and-attach path is
			// used; otherwise the asset stream is written to WallpaperManager directly.
			if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
				attachAsWallpaper(position);
			} else {
				String path = getPhotoPath(position);
				if (path != "") {
					try {
						wallpaperPending = true;
						InputStream stream = getResources().getAssets().open(path);
						WallpaperManager.getInstance(this).setStream(stream);
						getActivityTitleForAnalytics();

					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Both request paths in onContextItemSelected use code 2, so one case covers them.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
			}
			break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Both are computed in onCreate before the adapter is built, and the adapter takes its
	 * thumbnail size from there.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;

	private int layoutType = 1; // grid

	/**
	 * This is what we're showing on the grid
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter
	{

		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		/**
		 * Array of thumbnail asset names; its length is the item count, and each entry is resolved
		 * under the same gallery folder as getPhotoPath.
		 */
		int photoArrayId = R.array.Photogallery_1617197117_8b85603419_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private ItemClickListener clickListener;

		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener)
		{
			super();
			this.inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with the parent's context for each new row.
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);

			View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			final PhotoViewHolder holder = new PhotoViewHolder(view, thumbnailSize, clickListener);
			return holder;
		}

		/**
		 * Determines how a view is displayed for every entry in the grid.
		 *
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{

			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			/**
			 * The context menu listener is attached only if at least one action is enabled; the
			 * thumbnail is forced to a square of thumbSize pixels.
			 */
			public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener)
			{
				super(itemView);

				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				if (allowWallpaper || allowShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v)
			{
				if (clickListener != null) {
					// getAdapterPosition can return -1 while a layout is pending, and that value
					// is passed on unchanged.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and group ids 1 and 3 match the cases in
				// onContextItemSelected.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (allowWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (allowShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holderParam, int position)
		{
			PhotoViewHolder holder = (PhotoViewHolder) holderParam;
			if (holder != null && holder.thumbnail != null) {
				String thumbName = "Photogallery_1617197117_8b85603419" + "/" +
					"gallery_17" + "/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, thumbName);
				// When loadDrawable returns a drawable, it is shown now and the tag is cleared.
				// When it returns null, the tag keeps the name, and the image is left to the
				// callback built with this view and name.
				holder.thumbnail.setTag(thumbName);
				BitmapDrawable thumb = imageCache.loadDrawable(thumbName, callback);
				if (thumb != null) {
					holder.thumbnail.setImageDrawable(thumb);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}
	}

	/**
	 * Launches the content activity for the clicked photo.
	 */
	@Override
	public final void onItemClick(int photoPosition)
	{
			try {
				// The content activity is looked up by name; if the class is absent, the tap does
				// nothing. The adapter position is passed as the "index_position" extra, and
				// CLEAR_TOP reuses any running instance further up the back stack.
				Class clazz = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197117_8b85603419_Content");
				Intent i = new Intent(this, clazz);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("index_position", photoPosition);
				Navigator.launch(this, i);
			} catch (ClassNotFoundException e) {
				//ok, fallthrough
			}
		}

	/**
	 * An inner class so that it reads and clears the activity's wallpaperPending, which makes each
	 * pending change show the success toast once.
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
