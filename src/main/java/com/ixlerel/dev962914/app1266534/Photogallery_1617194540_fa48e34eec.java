/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square cells from the display and builds a grid layout manager and PhotoGridAdapter. The
 * adapter's view holders send taps back to onItemClick and menu picks to onContextItemSelected.
 * Setting a wallpaper first checks the storage write permission and keeps the chosen position in
 * pendingItemId so onRequestPermissionsResult can resume. setWallpaper then either streams the
 * asset into WallpaperManager or exports a copy and opens a "set as" chooser, while a receiver
 * registered in onCreate and removed in onDestroy toasts success while wallpaperChangePending is
 * set.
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

public class Photogallery_1617194540_fa48e34eec extends AndromoActivity implements ItemClickListener {
	
	/**
	 * Static flags read once when the class loads; they decide both which context menu entries are
	 * added and whether the matching handlers act at all.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoGridAdapter adapter;
	private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
	/**
	 * -1 marks the theme as not yet resolved, so onCreate resolves it only once per instance.
	 */
	int themeId = -1;
	private int lastSelectedIndex = -1;
	/**
	 * Set just before a wallpaper stream is applied directly and cleared on failure or when the
	 * receiver fires, so the success toast follows only changes this screen started.
	 */
	private boolean wallpaperChangePending = false;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// A wallpaper-changed broadcast that arrives while the flag is false, for example one
			// caused by another app, shows nothing.
			if (wallpaperChangePending) {
				Toast.makeText(context, com.ixlerel.dev962914.app1266534.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperChangePending = false;
			}
		}
	}
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a single-column list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Binds one thumbnail per entry of the index string array, so the item count equals that
	 * array's length and an adapter position is the photo offset used everywhere else.
	 */
	public static final class PhotoGridAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		String[] photoFiles;
		Resources resources;
		/**
		 * Thumbnails come from this index array, while getPhotoPath reads a separate full-size
		 * array; the same offset is used in both, so their entries must stay in the same order.
		 */
		int photoIndexArrayId = com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617194540_fa48e34eec_photo_index_files;
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		private int thumbnailSize;
		
		public PhotoGridAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayId);
			thumbnailSize = thumbSize;
			this.clickListener = clickListener;
		}
		
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			private ItemClickListener itemClickListener;
			
			public ThumbnailViewHolder(View view, int thumbSize, ItemClickListener clickListener) {
				super(view);
				itemClickListener = clickListener;
				view.setOnClickListener(this);
				// The long-press listener is attached only when at least one menu entry can be
				// added, so no empty menu can open.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) view.findViewById(com.ixlerel.dev962914.app1266534.R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square thumbnail whose side is the column width computed in
					// onCreate.
					LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(imageLayoutParams);
				}
			}
			
			@Override
			public final void onClick(View view) {
				if (itemClickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
					// being removed; that value is passed on unchanged.
					itemClickListener.onItemClick(this.getAdapterPosition());
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
												  ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id and the group id encodes the
				// action, 1 for wallpaper and 3 for share; onContextItemSelected decodes both.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_share);
				}
			}
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder,
										   final int position) {
			ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
			
			if (vh != null && vh.thumbnail != null) {
				
				// The asset path is the gallery folder, a subfolder and the file name, so an entry
				// "a.jpg" becomes "Photogallery_1617194540_fa48e34eec/gallery_6/a.jpg".
				final String path = "Photogallery_1617194540_fa48e34eec" + "/" + "gallery_6" + "/"
					+ photoFiles[position];
				
				ImageLoadCallback callback = new ImageLoadCallback(vh.thumbnail, path);
				
				// The tag records the path this recycled view is waiting for; it is cleared at
				// once when the cache hands the drawable back synchronously.
				vh.thumbnail.setTag(path);
				
				// A null result leaves the view unchanged here; the callback built with this view
				// and path is then the only route that can fill it.
				BitmapDrawable image = imageCache.loadDrawable(path, callback);
				if (image != null) {
					vh.thumbnail.setImageDrawable(image);
					vh.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
			// attachToRoot is false because RecyclerView attaches the item view itself.
			final View view = LayoutInflater.from(viewGroup.getContext()).inflate
				(com.ixlerel.dev962914.app1266534.R.layout.index_grid_entry, viewGroup, false);
			
			return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
		}
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617194540_fa48e34eec_activity_title);
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(com.ixlerel.dev962914.app1266534.R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		return navigationChecker.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void setContentView() {
		setContentView(com.ixlerel.dev962914.app1266534.R.layout.photo_index_main);
	}
	
	/**
	 * Exports the image at the given offset to the public Pictures folder
	 * to make it available to other apps.
	 */
	private Uri exportImageToPictures(int offset, boolean isWallpaper) {
		
		Uri result = null;
		File imageFile = null;
		
		final String imagePath = getPhotoPath(offset);
		
		if (imagePath != "") {
			
			Uri imageUri = Uri.parse(imagePath);
			
			if (imageUri != null) {
				String imageName = imageUri.getLastPathSegment();
				// The extension keeps its dot: "sunset.jpg" gives ".jpg", and a name without a dot
				// gives "".
				String extension = imageName.lastIndexOf(".") >= 0 ? imageName.substring(imageName.lastIndexOf(".")) : "";
				
				// Wallpaper exports keep the source extension but are renamed, so "a.png" becomes
				// "wallpaper.png", or "wallpaper1.png" if that already exists.
				if (isWallpaper) {
					if (imageName != null && !"".equals(imageName)) {
						extension = imageName.lastIndexOf(".") >= 0 ? imageName.substring(imageName.lastIndexOf(".")) : "";
						imageName = "wallpaper";
					}
					else {
						imageName = "wallpaper";
						extension = ".jpg";
					}
				}
				else if (imageName == null || "".equals(imageName)) {
					imageName = "image";
					extension = ".jpg";
				}
				
				File outPath;
				
				// getExternalStoragePublicDirectory exists from API 8; older builds assemble the
				// same Pictures path by hand, both ending in the app's own subfolder.
				if (Build.VERSION.SDK_INT >= 8) {
					outPath = new File(
						Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + ""
						+ "Daily Ramadan Duas 2021");
				}
				else {
					outPath = new File(Environment.getExternalStorageDirectory() +
					File.separator + "Pictures" + File.separator + ""
						+ "Daily Ramadan Duas 2021");
				}
				// Creates the subfolder and any missing parents on the first export.
				if (!outPath.exists()) {
					outPath.mkdirs();
				}
				
				String imageFilePath = outPath.getAbsolutePath();
				if (imageFilePath != null) {
					imageFilePath = uniqueFilePath(imageFilePath, imageName, extension);
				}
				if (imageFilePath != null) {
					result = Uri.parse(imageFilePath);
					if (result != null) {
						imageFile = new File(result.getPath());
					}
				}
				if (imageFile != null) {
					try {
						AssetFileDescriptor srcFd =
							getResources().getAssets().openFd(imagePath);
						copyStream(srcFd, imageFile);
						// The media scanner broadcast asks the system to index the new file so
						// gallery apps, and later getMediaStoreUri, can find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							result));
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				return result;
			}
		}
		
		return null;
	}
	
	private static String uniqueFilePath(String parentPath, String fileName, String fileExt) {
		String result = "file://";
		int count = 0;
		String name = fileName + fileExt;
		File file = new File(parentPath, name);
		while (file.exists()) {
			count++;
			name = fileName + count + fileExt;
			file = new File(parentPath, name);
		}
		result = result + parentPath + File.separator + name;
		
		return result;
	}
	
	/**
	 * Copies through an 8 KB buffer; any IOException while copying or closing is printed and then
	 * rethrown to the caller.
	 */
	private static void copyStream(final AssetFileDescriptor srcFd, final File destFile) throws IOException {
		
		InputStream inStream = null;
		OutputStream outStream = null;
		
		try {
			byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(srcFd.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(destFile));
			
			int read;
			while ((read = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				
				if (inStream != null) {
					inStream.close();
				}
				
				if (outStream != null) {
					outStream.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Looks for an existing MediaStore row whose DATA column equals the file path and builds the
	 * content Uri from its _ID; if none matches and the file exists, inserts a row holding only
	 * the path. Returns null when neither applies.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		Uri contentUri = null;
		String filePath = file.getAbsolutePath();
		String projection[] = { MediaStore.Images.Media._ID };
		// Match on the file path
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { filePath };
		final Cursor cursor =
			context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs, null);
		
		if (cursor != null && cursor.moveToFirst()) {
			// We found the ID. Deliver it.
			int id = cursor.getInt(cursor
				.getColumnIndex(MediaStore.MediaColumns._ID));
			
			contentUri = Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			contentUri = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return contentUri;
	}
	
	/**
	 * An empty entry in the full-size array means there is no photo at this offset and yields "";
	 * an offset beyond the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int offset) {
		String result = "";
		
		String[] photoFiles = getResources().getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617194540_fa48e34eec_photo_files);
		
		if (!"".equals(photoFiles[offset])) {
			result = ("Photogallery_1617194540_fa48e34eec" + "/" + "gallery_6" + "/"
				+ photoFiles[offset]);
		}
		return result;
	}
	
	@Override
	public final void onItemClick(int offset) {
		
		try {
			
			// The detail activity is looked up by name; if the class cannot be found the tap does
			// nothing.
			Class content = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617194540_fa48e34eec_Content");
			
			final Intent contentIntent = new Intent(this, content);
			// CLEAR_TOP means that if the detail screen is already in the task, the activities
			// above it are closed instead of stacking a new copy; "index_position" tells it which
			// photo to show.
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentIntent.putExtra("index_position", offset);
			
			Navigator.launch(this, contentIntent);
		}
		catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * Holds the chosen offset across the asynchronous permission request so
	 * onRequestPermissionsResult knows which photo to use.
	 */
	private int pendingItemId;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position stored by onCreateContextMenu; -1 and unknown
		// groups fall through to super.
		int position = item.getItemId();
		
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Request code 2 is the one onRequestPermissionsResult handles to resume
						// setWallpaper.
						permissionRequestCode = 2;
						pendingItemId = position;
						final String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
						switch (ContextCompat.checkSelfPermission(this, permission)) {
							case PackageManager.PERMISSION_GRANTED:
								setWallpaper(pendingItemId);
								break;
							default:
								// The rationale dialog appears only after the user has denied the
								// permission before; OK requests it again and Cancel does nothing.
								if (ActivityCompat.shouldShowRequestPermissionRationale(
									this, permission)) {
									
									String text = getString(com.ixlerel.dev962914.app1266534.R.string.file_save_permission_request);
									
									DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											
											if (which == DialogInterface.BUTTON_POSITIVE) {
												// We don't have permission so prompt the user
												ActivityCompat.requestPermissions(
													Photogallery_1617194540_fa48e34eec.this,
													new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode
												);
											}
										}
									};
									
									AlertDialog.Builder dialog = new AlertDialog
										.Builder(this)
										.setMessage(text)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener);
									
									dialog.create().show();
								}
								else {
									// We don't have permission so prompt the user
									ActivityCompat.requestPermissions(
										this,
										new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
										permissionRequestCode
									);
								}
							break;
						}
					}
					return true;
				case 2:
					return true;
				case 3:
					
					if (shareEnabled) {
						Intent shareIntent = null;
						
						if (shareEnabled) {
							// A null share intent, returned when the offset has no photo, starts
							// nothing.
							shareIntent = getSharePhotoIntent(position);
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
	 * Exports a copy to Pictures, then asks other apps to "set as" through ACTION_ATTACH_DATA; if
	 * no app can handle the chooser it uses the helper's fallback or, failing that, streams the
	 * asset straight into WallpaperManager.
	 */
	private void setWallpaperViaIntent(int offset) {
		if (wallpaperEnabled) {
			final String imagePath = getPhotoPath(offset);
			
			if (imagePath != "") {
				Uri uri = exportImageToPictures(offset, wallpaperEnabled);
				// A MediaStore content Uri is used instead of the file Uri so the read and write
				// grant flags below apply to it; a null result skips the whole chooser path.
				Uri mediaContentUri = getMediaStoreUri(this, new File(uri.getPath()));
				if (mediaContentUri != null) {
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(mediaContentUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Start chooser
					Intent chooser = Intent.createChooser(attachIntent, getString(com.ixlerel.dev962914.app1266534.R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					String eventLabel = getActivityTitleForAnalytics();
					
					// Check if there is a suitable activity installed
					try {
						startActivity(chooser);
					}
					catch (ActivityNotFoundException ex) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
							return;
						}
						try {
							if (imagePath != "") {
								try {
									// The flag is raised before setStream so the wallpaper-changed
									// broadcast that follows triggers the success toast.
									wallpaperChangePending = true;
									InputStream iStream =
										getResources().getAssets().open(imagePath);
									WallpaperManager.getInstance(this).setStream(iStream);
									
									eventLabel = getActivityTitleForAnalytics();
								}
								catch (IOException e) {
									wallpaperChangePending = false;
									Toast toast = Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper,
										Toast.LENGTH_LONG);
									toast.show();
								}
							}
						}
						catch (NullPointerException e) {
							//ignore
						}
					}
				}
			}
		}
	}
	
	private void setWallpaper(int offset) {
		if (wallpaperEnabled) {
			// The asset is streamed directly only below API 9 when the helper does not prefer the
			// chooser; every other case goes through setWallpaperViaIntent.
			if ((Build.VERSION.SDK_INT < 9) && !WallpaperHelper.prefersChooser()) {
				final String imagePath = getPhotoPath(offset);
				
				if (imagePath != "") {
					try {
						wallpaperChangePending = true;
						InputStream iStream = getResources().getAssets().open(imagePath);
						WallpaperManager.getInstance(this).setStream(iStream);
						
						getActivityTitleForAnalytics();
					}
					catch (IOException e) {
						wallpaperChangePending = false;
						Toast toast = Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
			else {
				setWallpaperViaIntent(offset);
			}
		}
	}
	
	/**
	 * Builds an ACTION_SEND chooser whose stream points at the app's file asset provider path for
	 * the photo; the type is fixed to image/jpeg whatever the extension, and null is returned when
	 * the offset has no photo.
	 */
	private Intent getSharePhotoIntent(int offset) {
		Intent shareIntent = null;
		
		if (shareEnabled) {
			shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String imagePath = getPhotoPath(offset);
			if (imagePath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + imagePath));
				shareIntent = Intent.createChooser(shareIntent, getString(com.ixlerel.dev962914.app1266534.R.string.share_using));
			}
			else {
				shareIntent = null;
			}
		}
		
		return shareIntent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired across the
		// activity's lifetime.
		registerReceiver(wallpaperReceiver, filter);
		
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		
		setToolbarTitle(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617194540_fa48e34eec_activity_title);
		
		recyclerView = (RecyclerView) findViewById(com.ixlerel.dev962914.app1266534.R.id.recycler);
		
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			// Cells aim at a third of the shorter side and then round the column count up: on
			// 1080x1920, min(360, 640)=360 and 1080/360=3 exactly, so columns are 360; on
			// 1000x1500, min(333, 500)=333 gives 3, but 1000/333.0=3.003, so the span becomes 4
			// and columns 250.
			columnWidth = Math.min((display.getWidth() / 3),
				(display.getHeight() / 3));
			
			spanCount = display.getWidth() / columnWidth;
			
			if (spanCount < ((double) display.getWidth() / columnWidth)) {
				spanCount += 1;
			}
			
			columnWidth = display.getWidth() / spanCount;
			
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
			
			// The final column width is passed as the thumbnail size so each square exactly fills
			// its grid column.
			adapter = new PhotoGridAdapter(this, columnWidth, Photogallery_1617194540_fa48e34eec.this);
			
			if (layoutMode == 1) {
				// Spacing is added only in grid mode, matching the layout manager chosen above.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		// Loads an ad into the content ad layout; onDelayedAdLoad repeats the same call later.
		AdLoader.loadAd(this, (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean res = super.onCreateOptionsMenu(menu);
		return res;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		return result;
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
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	int permissionRequestCode;
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// An empty grantResults array means the request was interrupted, so nothing
				// happens; a denial likewise leaves the wallpaper unchanged.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					
					setWallpaper(pendingItemId);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the onCreate ad load into the same layout when the base class signals a delayed
		// load.
		AdLoader.loadAd(this, (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout));
	}
	

}
