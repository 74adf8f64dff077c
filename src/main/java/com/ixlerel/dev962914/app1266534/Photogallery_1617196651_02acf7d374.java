/*
 * Shows photos bundled as app assets in a grid of square thumbnails. Tapping a thumbnail opens a
 * detail screen, and a long press offers a menu to set the photo as wallpaper or share it.
 * GridAdapter's holders send taps back through onItemClick and build the context menu: the group
 * id picks the action and the item id carries the adapter position. The wallpaper path checks
 * storage permission, copies the asset into the public Pictures folder, finds or inserts its
 * MediaStore row and offers it to an ATTACH_DATA chooser, or writes the asset through
 * WallpaperManager.setStream. The wallpaperPending flag links those writes to WallpaperReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.Dialog;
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

public class Photogallery_1617196651_02acf7d374 extends AndromoActivity implements ItemClickListener {

	/**
	 * Static so the nested ThumbnailHolder can read these flags when it decides whether to offer a
	 * context menu and which entries to add.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled     = true;
	
	/**
	 * -1 means not yet resolved; onCreate fills it from ThemeResolver only in that case.
	 */
	int themeId = -1;
	private int lastIndex = -1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GridAdapter adapter;
	/**
	 * Set just before a direct WallpaperManager write and cleared when that write fails or once
	 * the receiver has shown its success toast.
	 */
	private boolean wallpaperPending = false;
	int permissionRequestCode;
	/**
	 * Adapter position saved across the permission request, so onRequestPermissionsResult can
	 * resume the wallpaper action for the same photo.
	 */
	private int pendingPosition;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Both values are derived from the display size in onCreate; columnWidth becomes the thumbnail
	 * side passed to the adapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	
	// 0 = list, 1 = grid
	private int layoutType = 1;

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	private Uri copyAssetToPictures(int index, boolean isWallpaper) {
		String sourceFile = getPhotoPath(index);
		Uri targetUri = null; 
		File targetFile = null;
		if (sourceFile != "") {
			Uri sourceUri = Uri.parse(sourceFile);
			if (sourceUri != null) {
				String name = sourceUri.getLastPathSegment();
				// The extension keeps its dot: "a.b.png" gives ".png", and a name with no dot
				// gives "".
				String extension = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
				if (isWallpaper) {
					if (name != null && !"".equals(name)) {
						extension = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
						name = "wallpaper";
					}
					else {
						name = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if (name == null || "".equals(name)) {
						name = "image";
						extension = ".jpg";
					}
				}

				File storageDirectory = null;
				// Below API 8 there is no public-directory call, so the Pictures path is built by
				// hand under the storage root.
				if (Build.VERSION.SDK_INT >= 8)
					storageDirectory =
						new File(
								Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES), 
										File.separator +
										"Daily Ramadan Duas 2021");
				else
					storageDirectory =
						new File(
								Environment.getExternalStorageDirectory() + 
								File.separator + "Pictures" + 
								File.separator +
								"Daily Ramadan Duas 2021");

				if (!storageDirectory.exists())
					storageDirectory.mkdirs();

				String targetFileUri = storageDirectory.getAbsolutePath();
				if (targetFileUri != null)
					targetFileUri = 
							Photogallery_1617196651_02acf7d374.uniqueFileUri(targetFileUri, name, extension);
				if (targetFileUri != null) {
					targetUri = Uri.parse(targetFileUri);
					if (targetUri != null)
						targetFile = new File(targetUri.getPath());
				}

				if (targetFile != null) {
					try {
						Photogallery_1617196651_02acf7d374.copyStream(this.getResources().getAssets()
								.openFd(sourceFile), targetFile);
						// Asks the media scanner to index the new file so galleries, and the
						// MediaStore lookup in getMediaUri, can find it.
						sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
										targetUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return targetUri;
	}

	/**
	 * Returns the content Uri of the image row whose DATA column equals the file's absolute path.
	 * If there is no such row and the file exists, it inserts a row holding only that path and
	 * returns the insert result. Otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				new String[] { 
						MediaStore.Images.ImageColumns._ID 
						}, 
				MediaStore.Images.ImageColumns.DATA + "=? ", 
				new String[] { 
						filePath 
				}, 
				null);
		if (c != null && c.moveToFirst()) {
			// Row id 42, for example, becomes the images media content Uri with "/42" appended.
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			return Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					String.valueOf(id));
		}
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					values);
		}
		return null;
	}

	private static String uniqueFileUri(
			String directory, 
			String fileName, 
			String extension) {
		int count = 0;
		File file = new File(directory, fileName + extension);
		while (file.exists()) {
			count++;
			file = new File(directory, fileName + count + extension);
		}
		return "file://" 
				+ directory 
				+ File.separator 
				+ fileName + (count > 0 ? count : "") 
				+ extension;
	}

	/**
	 * Copies the asset's bytes to targetFile in 8 KB chunks. Errors are printed and rethrown to
	 * the caller, and both streams are closed in the finally block.
	 */
	private static void copyStream(
			AssetFileDescriptor afd, 
			File targetFile) throws IOException {
		InputStream in = null;
		OutputStream out= null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] buffer = new byte[8192];
			int length = 0;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} 
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} 
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position in the photo_files array to its asset path under the gallery folder, or to
	 * "" when that entry is empty. The position must lie inside the array.
	 */
	private String getPhotoPath(int position) {
		String photoFileName = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_files);
		if (!"".equals(photoFiles[position])) {
			photoFileName = "Photogallery_1617196651_02acf7d374/gallery_13/" + photoFiles[position];
		}
		return photoFileName;
	}
	
	/**
	 * From API 9 on, or when WallpaperHelper prefers a chooser, this hands off to
	 * attachAsWallpaper. Otherwise it streams the asset straight into WallpaperManager, and the
	 * success toast comes later from WallpaperReceiver.
	 */
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) {return;}
		int version = Build.VERSION.SDK_INT;

		if (version >= 9 || WallpaperHelper.prefersChooser()) {
			attachAsWallpaper(position);
		}
		else {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				try {
					// Set before setStream so the WALLPAPER_CHANGED broadcast that the write
					// triggers is recognised as coming from this screen.
					wallpaperPending = true;
					InputStream stream = getResources().getAssets().open(photoPath);
					WallpaperManager.getInstance(this).setStream(stream);
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Copies the photo to shared storage first so another app can read it through a MediaStore
	 * content Uri; the read and write grant flags extend access to whichever app the user picks.
	 */
	private void attachAsWallpaper(int position) {
		if (!wallpaperEnabled) {return;}
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			Uri uri = copyAssetToPictures(position, wallpaperEnabled);

			Uri mediaUri = Photogallery_1617196651_02acf7d374.getMediaUri(this, new File(uri.getPath()));

			if (mediaUri != null) {

				Intent wallpaperIntent = new Intent(
						Intent.ACTION_ATTACH_DATA);
				wallpaperIntent.setDataAndType(mediaUri, "image/*");
				wallpaperIntent.putExtra("mimeType", "image/*");
				wallpaperIntent.addFlags(
						Intent.FLAG_GRANT_READ_URI_PERMISSION);
				wallpaperIntent.addFlags(
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(wallpaperIntent, 
						getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e1) {
					// No activity accepted the chooser, so this uses WallpaperHelper's fallback if
					// it has one, and otherwise writes the asset directly.
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.showFallback(this);
					}
					else {
						// no app handles ATTACH_DATA: set the wallpaper directly
						try {
							if (photoPath != "") {
								try {
									wallpaperPending = true;
									InputStream stream = getResources().getAssets().open(photoPath);
									WallpaperManager.getInstance(this)
									.setStream(stream);
									getActivityTitleForAnalytics();
								} catch (IOException e2) {
									wallpaperPending = false;
									Toast.makeText(
											this,
											R.string.failed_to_set_wallpaper, 
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e3) { }
					}
				}
			}
		}
	}
	
	/**
	 * Opens the detail activity, looked up by class name, and passes the tapped position under
	 * "index_position". CLEAR_TOP brings an existing instance forward and drops the activities
	 * above it.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> targetClass = Class.forName(
					"com.ixlerel.dev962914.app1266534.Photogallery_1617196651_02acf7d374_Content");
			Intent detailIntent = 
					new Intent(this, targetClass);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", position);
			Navigator.launch(this, detailIntent);
		} catch (ClassNotFoundException e) {
		}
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
	protected boolean isParentReachable() {
		return uiHelper.isParentReachable(this, "material");
	}

	/**
	 * A single static checker shared by all instances; isParentReachable uses it.
	 */
	private static AndromoActivity.NavigationChecker uiHelper = new AndromoActivity.NavigationChecker();

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = 
				new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Stays registered for the activity's whole lifetime so that a wallpaper change arriving
		// after the chooser or setStream still produces the toast.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (themeId == -1)
			themeId = ThemeResolver.resolve(this);
		setToolbarTitle(R.string.Photogallery_1617196651_02acf7d374_activity_title);

		// Setup the grid view with cell click listener
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display currentDisplay = ((WindowManager)getSystemService(
					android.content.Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// The starting width is a third of the shorter screen side. At 1080x1920, min(360,
			// 640) is 360, giving exactly 3 columns of 360. At 1920x1080 the width is again 360;
			// 1920/360 is 5.33, so the count is raised to 6 and each cell becomes 1920/6 = 320.
			columnWidth = Math.min(
					currentDisplay.getWidth() / 3,
					currentDisplay.getHeight() / 3);
			columnCount = currentDisplay.getWidth() / columnWidth;
			// Rounds the column count up, so cells shrink slightly to fill the width instead of
			// leaving a gap at the edge.
			if (columnCount < ((double)currentDisplay.getWidth()) / ((double)columnWidth)) {
				columnCount++;
			}
			columnWidth = 
					currentDisplay.getWidth() / columnCount;
			
			recyclerView.setHasFixedSize(true);
			// layoutType is always 1 here, so the grid branch is the one taken.
			switch (layoutType) {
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
			adapter = new GridAdapter(this, columnWidth, this);
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			recyclerView.setAdapter(adapter);
		}
		// Loads an ad into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdLoader.loadAd(
				this, 
				(LinearLayout)findViewById(
					R.id.contentAdLayout));
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(
				this, 
				(LinearLayout)findViewById(
					R.id.contentAdLayout));
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617196651_02acf7d374_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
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
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Code 2 is the storage permission asked for by the wallpaper action. If it is granted, the
	 * wallpaper is set for the saved position; if it is denied, nothing happens.
	 */
	@Override
	public void onRequestPermissionsResult(
			int requestCode, 
			String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Handles menu entries built by ThumbnailHolder: group 1 sets the wallpaper and group 3
	 * shares, while the item id is the photo's adapter position. Item id -1 and unknown groups are
	 * passed to the superclass, and handled groups return true.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int groupId = item.getGroupId();
		int itemId  = item.getItemId();
		switch (itemId) {
		case -1:
			break;
		default:
			switch (groupId) {
			case 1:
				if (wallpaperEnabled) {
					// Both values are stored in fields so the rationale dialog's listener and the
					// permission callback use the same request code and photo.
					permissionRequestCode = 2;
					pendingPosition = itemId;
					int result =
							ContextCompat.checkSelfPermission(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (result == PackageManager.PERMISSION_GRANTED) {
						setWallpaper(pendingPosition);
					}
					else if (ActivityCompat.shouldShowRequestPermissionRationale(
							this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener =
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, 
											int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(
													Photogallery_1617196651_02acf7d374.this,	
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
									                permissionRequestCode);
										}
									} 
								};
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                    builder
	                    	.setMessage(message)
	                    	.setPositiveButton(android.R.string.ok, listener)
	                    	.setNegativeButton(android.R.string.cancel, listener);
	                    Dialog alert = builder.create();
			            alert.show();
					} 
					else {
			            ActivityCompat.requestPermissions(
			            		this, 
			            		new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
			                    2);
					}
				}
				break;
			case 2:
				break;
			case 3:
				// Shares the asset without copying it: the stream Uri is the app's
				// FileAssetProvider authority with the asset path appended, sent as image/jpeg.
				if (shareEnabled) {
					Intent shareIntent = shareEnabled 
							? new Intent(
									Intent.ACTION_SEND)
									.setType("image/jpeg")
									: null;
					Intent chooser = null;
					if (shareIntent != null) {
						String photoPath = getPhotoPath(itemId);
						if (photoPath != "") {
							shareIntent.putExtra(
									Intent.EXTRA_STREAM,
									Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
							chooser = Intent.createChooser(shareIntent, 
									getString(R.string.share_using));
						}
					}
					if (chooser != null)
						startActivity(chooser);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Receives every system wallpaper change while registered, including changes made by other
	 * apps.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent i) {
			// Toasts only for wallpaper changes this screen started; changes made elsewhere are
			// ignored.
			if (wallpaperPending) {
				Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	// Adapter class
	public static final class GridAdapter extends RecyclerView.Adapter {
		/**
		 * Shared image cache that loads thumbnails from assets and can return them at once when
		 * already cached.
		 */
		private ImageCache imageLoader = null;
	
		private final LayoutInflater inflater;
		String [] photoFiles;
		/**
		 * Thumbnails come from the photo_index_files array, while the activity's actions read
		 * photo_files. Both arrays are indexed by the same position and joined to the same gallery
		 * folder.
		 */
		int photoListId = R.array.Photogallery_1617196651_02acf7d374_photo_index_files;
		Resources resources;
		
		private int thumbSize;

		private ItemClickListener clickListener;
        
		public GridAdapter(Context context, int cellSize, ItemClickListener listener) {
	        inflater = LayoutInflater.from(context);
	        imageLoader = ImageCache.getInstance(context);
	        resources = context.getResources();
	        photoFiles = resources.getStringArray(photoListId); 
			thumbSize = cellSize;
			clickListener = listener;
	    }

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder vh = (ThumbnailHolder)holder;
			if (vh != null)
				if (vh.thumbnail != null) {
					String filePath = "Photogallery_1617196651_02acf7d374/gallery_13/" + photoFiles[position];
					ImageLoadCallback imageCallback = new ImageLoadCallback(vh.thumbnail, filePath);
					// The tag records which path this view is waiting for while the load runs. It
					// is cleared when the cache already holds the drawable and sets it
					// immediately.
					vh.thumbnail.setTag(filePath);
					BitmapDrawable thumbnail = imageLoader.loadDrawable(filePath, imageCallback);
					if (thumbnail != null) {
						vh.thumbnail.setImageDrawable(thumbnail);
						vh.thumbnail.setTag(null);
					}
				}
		}
		
		@Override
		public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbSize, clickListener);
		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			 ImageView thumbnail = null;

			 private ItemClickListener clickListener;

		     /**
		      * Forces the thumbnail to a cellSize square. The context menu is wired only when
		      * wallpaper or share is enabled.
		      */
		     public ThumbnailHolder(View itemView, int cellSize, ItemClickListener listener) {
		         super(itemView);
		         clickListener = listener;
		         itemView.setOnClickListener(this);
		         if (wallpaperEnabled || shareEnabled) {
		        	 itemView.setOnCreateContextMenuListener(this);
		         }
				 thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				 if (thumbnail != null) {
					 LinearLayout.LayoutParams imageLayout = 
							 new LinearLayout.LayoutParams(
									 cellSize, 
									 cellSize);
					 thumbnail.setLayoutParams(imageLayout);
				 }
			}

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition returns -1 (NO_POSITION) if the holder is no longer
					// bound; that value is passed on unchanged.
					int index = this.getAdapterPosition();
					clickListener.onItemClick(index);
				}
			}

			@Override
			public void onCreateContextMenu(
					ContextMenu menu, 
					View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Each entry puts the adapter position in the item id, so onContextItemSelected
				// knows which photo was pressed. The group id, 1 or 3, selects the action.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(
							1, 
							position, 
							0, 
							R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(
							3, 
							position, 
							0, 
							R.string.photo_context_menu_share);
			}
		}
	}
}
