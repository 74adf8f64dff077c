/*
 * Shows the bundled gallery photos as a grid of square thumbnails, opens a detail screen when one
 * is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * the grid cells from the display and hands that size to PhotoIndexAdapter. The adapter's view
 * holders report taps through ItemClickListener back to onItemClick, and they build context menus
 * whose group id and item id onContextItemSelected decodes. The wallpaper action first asks for
 * storage write permission, keeping the position in selectedPosition until the answer arrives. It
 * then copies the asset into public storage, registers it with MediaStore and offers it to an
 * attach-data chooser. wallpaperPending links a wallpaper change started here to the receiver
 * registered in onCreate, which shows the success toast.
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

public class Photogallery_1617196831_c922228ee1 extends AndromoActivity implements ItemClickListener {
	/**
	 * Starts at -1, meaning unresolved; onCreate asks ThemeResolver only while it still holds -1.
	 */
	int themeId = -1;
	private int lastIndex = -1;
	// Set while a wallpaper change started here is waiting for the system broadcast.
	private boolean wallpaperPending = false;
	/**
	 * Held in a field so the same object registered in onCreate can be unregistered in onDestroy.
	 */
	final private BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Read once when the class loads; it controls the wallpaper menu entry, setWallpaper and
	 * setWallpaperViaChooser.
	 */
	private final static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private final static boolean shareEnabled = true;
	protected RecyclerView recyclerView;
	PhotoIndexAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * 0 gives a linear list, 1 a grid with spacing decoration, and any other value falls back to a
	 * list in onCreate.
	 */
	private int layoutType = 1;
	/**
	 * Set to 2 before asking, which is the case onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the tapped position across the asynchronous permission request so that a grant applies
	 * the wallpaper to the right photo.
	 */
	private int selectedPosition;
	private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

	private Uri saveImage(int index, boolean forWallpaper) {
		final String filePath = getAssetPath(index);
		Uri resultUri = null;
		File resultFile = null;
		Uri photoUri = null;
		
		if (filePath != "") {
			photoUri = Uri.parse(filePath);
		}
		
		if (photoUri != null) {
			String photoLastSegment = photoUri.getLastPathSegment();
			// The extension includes the dot: "photo.png" gives ".png", and a name without a dot
			// gives an empty extension.
			String fileExt = photoLastSegment.lastIndexOf(".") >= 0 ? photoLastSegment.substring(photoLastSegment.lastIndexOf(".")) : "";
			String fileName;
			
			if (forWallpaper) {
				if (photoLastSegment != null && !"".equals(photoLastSegment)) {
					fileName = "wallpaper";
					fileExt = photoLastSegment.lastIndexOf(".") >= 0 ? photoLastSegment.substring(photoLastSegment.lastIndexOf(".")) : "";
				} else {
					fileName = "wallpaper";
					fileExt = ".jpg";
				}
			} else {
				if (photoLastSegment != null && !"".equals(photoLastSegment)) {
					fileName = photoLastSegment;
				} else {
					fileName = "image";
					fileExt = ".jpg";
				}
			}

			File saveDirectory;
			
			// From API 8 the public Pictures directory API is used; older versions build the same
			// Pictures path by hand under the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
												File.separator + "Daily Ramadan Duas 2021");
			} else {
				saveDirectory = new File(Environment.getExternalStorageDirectory() + 
						File.separator + "Pictures" + File.separator + 
						"Daily Ramadan Duas 2021");
			}
			
			// mkdirs also creates any missing parent folders.
			if (! saveDirectory.exists()) {
				saveDirectory.mkdirs();
			} 

			String newFilePath = saveDirectory.getAbsolutePath();
			String newFileUri = null;
			
			if (newFilePath != null) {
				newFileUri = uniqueFileUri(newFilePath, fileName, fileExt);
			}
			
			if (newFileUri != null) {
				resultUri = Uri.parse(newFileUri);
				if (resultUri != null) {
					resultFile = new File(resultUri.getPath());
				}
			}

			if (resultFile != null) {
				try {
					// openFd works only for assets stored uncompressed in the package; a
					// compressed asset throws FileNotFoundException, which is the IOException
					// caught below.
					copyAssetToFile(getResources().getAssets().openFd(filePath), resultFile);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
					sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return resultUri;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * builds a content Uri from its _ID. If no row matches and the file exists, it inserts a row
	 * with only DATA set and returns the inserted Uri; otherwise it returns null. The attach-data
	 * chooser receives this content Uri.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String uniqueFileUri(String basePath, String fileName, String extension) {
		int subCount = 0;	
		String currentFileName = fileName + extension;
		File file = new File(basePath, currentFileName);

		while (file.exists()) {
			++subCount;
			currentFileName = fileName + subCount  + extension;
			file = new File(basePath, currentFileName);
		} 
		
		return "file://" + basePath + File.separator + currentFileName;
	}

	/**
	 * Streams the asset into dest in 8 KB chunks through buffered streams, overwriting any file
	 * already there. Errors are printed and rethrown. The finally block closes both streams, and
	 * closing out flushes its remaining buffered bytes.
	 */
	private static void copyAssetToFile(AssetFileDescriptor asset, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {
			byte[] buffer = new byte[8192];
			
			in = new BufferedInputStream(asset.createInputStream());

			out = new BufferedOutputStream(new FileOutputStream(dest));

			int n;
			// read returns -1 at end of stream and may return fewer bytes than the buffer holds,
			// so only n bytes are written each time.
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
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} 
		}
	}

	/**
	 * Maps a gallery index to an asset path inside the gallery folder using the photo_files string
	 * array. An empty array entry yields "", and an index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int index) {
		final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196831_c922228ee1_photo_files);
		String result = "";
		
		if (!"".equals(photoFiles[index])) {
			// Must match the folder built in PhotoIndexAdapter.onBindViewHolder so that thumbnails
			// and full images come from the same directory.
			String dir = "Photogallery_1617196831_c922228ee1/gallery_" + 19 + "/";
			
			result = dir + photoFiles[index];
		}
		
		return result;
	}

	/**
	 * Runs once storage permission is granted. On API 9 and later, or when WallpaperHelper prefers
	 * a chooser, it hands off to setWallpaperViaChooser; otherwise it streams the asset straight
	 * into WallpaperManager.
	 */
	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT >= 9) || WallpaperHelper.prefersChooser()) {
				setWallpaperViaChooser(index);
			} else {
				final String filePath = getAssetPath(index);
				
				if (filePath != "") {
					try {
						// Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast that
						// follows shows the success toast; it is cleared on failure so that a
						// later, unrelated change shows nothing.
						wallpaperPending = true;
						final InputStream asset = getResources().getAssets().open(filePath);
						final WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1617196831_c922228ee1.this);
						wpm.setStream(asset);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false; // reset, just in case...
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				} 
			} 
		}
	}

	/**
	 * Saves the asset to public storage, resolves its MediaStore content Uri and starts an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity handles the chooser,
	 * WallpaperHelper's fallback is shown when it has one. Otherwise the asset is written directly
	 * through WallpaperManager, as in setWallpaper.
	 */
	private void setWallpaperViaChooser(final int index) {
		if (wallpaperEnabled) {
			final String filePath = getAssetPath(index);
			
			if (filePath != "") {
				final Uri fileUri = saveImage(index, wallpaperEnabled);
				final Uri mediaUri = findOrInsertMediaUri(Photogallery_1617196831_c922228ee1.this, new File(fileUri.getPath()));
				
				if (mediaUri != null) {
					final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(mediaUri, "image/*");
					wallpaperIntent.putExtra("mimeType", "image/*");
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	
					final Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chosen app run in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					
					try {
						startActivity(chooserIntent);
						return;
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(Photogallery_1617196831_c922228ee1.this);
							return;
						}
						
						// Fallback if the action attach chooser didn't resolve.
						try {
							if (filePath != "") {
								try {
									wallpaperPending = true;
									final InputStream asset = getResources().getAssets().open(filePath);
									final WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1617196831_c922228ee1.this);
									wpm.setStream(asset);
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
									wallpaperPending = false;  // reset in case...
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							} 
						} catch (NullPointerException npe) {
						}
					} 
				}
			}
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196831_c922228ee1_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onItemClick(int index) {
		try {
			Class contentClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196831_c922228ee1_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException exc) {
			// content class missing: nothing to open
		}
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Receives every wallpaper change on the device but shows the toast only while
	 * wallpaperPending is set by this activity, then clears the flag so that one change yields one
	 * toast.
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

	/**
	 * The receiver is registered before anything else. Afterwards the grid, adapter and spacing
	 * are set up only when the recycler view exists in the layout, and an ad is loaded into
	 * contentAdLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1617196831_c922228ee1_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Cells start at a third of the shorter display side, and the span count is the width
			// divided by that, rounded up when there is a remainder. The cell width is then
			// recomputed so cells fill the row. On a 1080 by 1920 display: 360, span 3, cell stays
			// 360. On 1920 by 1080: 360, 1920/360 is 5.33, span becomes 6, and the cell becomes
			// 320.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			double spanCount2increase = (double) display.getWidth() / (double) itemSize;
			
			if (spanCount < spanCount2increase) {
				spanCount++;
			}
			
			itemSize = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			
			switch (layoutType) {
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
			// The adapter gets itemSize so that each holder makes a square thumbnail of that
			// width.
			adapter = new PhotoIndexAdapter(this, itemSize, this);
			
			if (layoutType == 1) {
				final float spacing = 4.0F;
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
			}

			recyclerView.setAdapter(adapter);
		}

		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the ad load from onCreate into the same container.
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
		// Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Code 2 is the wallpaper write request. On a grant it resumes setWallpaper with the position
	 * saved in selectedPosition, and a denial does nothing. Other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: 
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(selectedPosition);
				}
				
				break;
				
			default: 
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Menu items carry the adapter position as the item id and the action as the group id: 1 is
	 * wallpaper, 3 is share, and 2 does nothing. An id of -1, the value getAdapterPosition gives
	 * when a holder has no position, goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = item.getItemId();

		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		int groupId = item.getGroupId();

		switch (groupId) {
			case 1: 
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					selectedPosition = position;
		
					// Write permission is needed because saveImage writes into public external
					// storage before the chooser runs. If permission is already held, the
					// wallpaper is set at once. Otherwise a request is made, preceded by an
					// explanation dialog when the system says one should be shown.
					if (ContextCompat.checkSelfPermission(Photogallery_1617196831_c922228ee1.this, 
											Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1617196831_c922228ee1.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							// Only the positive button triggers the request; cancel closes the
							// dialog without asking.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Photogallery_1617196831_c922228ee1.this, 
																				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																				permissionRequestCode);
											break;
									} 
								}
							};
							AlertDialog.Builder builder = new AlertDialog.Builder(Photogallery_1617196831_c922228ee1.this);
							builder.setMessage(message);
							builder.setPositiveButton(android.R.string.ok, dialogClickListener);
							builder.setNegativeButton(android.R.string.cancel, dialogClickListener);
							builder.create().show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(Photogallery_1617196831_c922228ee1.this,
																new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																permissionRequestCode);
						}
					} else {
						setWallpaper(position);
					}
				} 
				
				return true;

			case 2: 
				// nothing actually
				return true;
				
			case 3: 
				if (shareEnabled) {
					Intent shareIntent = null;
					
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String mediaFile = getAssetPath(position);
						
						if (mediaFile != "") {
							// The share Uri points at this app's asset provider, with the asset
							// path as the Uri path, so sharing copies nothing to storage.
							String authority = "com.ixlerel.dev962914.app1266534.provider.FileAssetProvider";
							Uri shareUri = Uri.parse("content://" + authority + "/" + mediaFile);
							shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Binds the photo_index_files name array to square grid cells. Thumbnails load through
	 * ImageCache: a cached drawable is set immediately; otherwise ImageLoadCallback is given the
	 * view and the file path.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private int itemWidth;
		private ImageCache imageCache = null;
		String[] photoFiles;
		Resources resources;
		int fileListResId = R.array.Photogallery_1617196831_c922228ee1_photo_index_files;
		private ItemClickListener clickListener;

		public PhotoIndexAdapter(Context context, int width, ItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(fileListResId);
			itemWidth = width;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder pvh = (PhotoViewHolder) holder;
			
			if (pvh == null || pvh.thumbnail == null) {
				return;
			}
			
			String currentFile = "Photogallery_1617196831_c922228ee1/gallery_" + 19 + "/" + photoFiles[position];
			ImageLoadCallback callback = new ImageLoadCallback(pvh.thumbnail, currentFile);
			// The tag records which file this possibly recycled view is waiting for; it is cleared
			// when the drawable came straight from the cache.
			pvh.thumbnail.setTag(currentFile);
			final BitmapDrawable image = imageCache.loadDrawable(currentFile, callback);

			if (image != null) {
				pvh.thumbnail.setImageDrawable(image);
				pvh.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v, itemWidth, clickListener);
		}

		/**
		 * Forwards taps to the ItemClickListener with the current adapter position and builds the
		 * long-press menu. The context menu listener is registered only when wallpaper or share is
		 * enabled.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public PhotoViewHolder(View itemView, int itemWidth, ItemClickListener itemClickListener) {
				super(itemView);
				clickListener = itemClickListener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Makes the thumbnail square, itemWidth on each side.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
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
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group id selects the action and the item id carries the position, both
					// decoded in onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}

	}

}
