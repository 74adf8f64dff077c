/*
 * Shows a grid of photo thumbnails read from bundled assets and lets the user open, share or set
 * each one as wallpaper. onCreate sizes the cells from the display and hands them to
 * ThumbnailAdapter, whose view holders report taps to onItemClick and build the long-press menu.
 * onContextItemSelected reads the menu choice back: share sends a content URI, while wallpaper
 * goes through a storage-permission check. That check reaches setAsWallpaper either at once or
 * through onRequestPermissionsResult. The wallpaper path either streams the asset to
 * WallpaperManager or exports a copy to Pictures, registers it with MediaStore and offers an
 * attach-data chooser.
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
 * The activity is its own ItemClickListener, so thumbnail taps from the adapter come back to
 * onItemClick here.
 */
public class Photogallery_1617194538_0f3b2222fc extends AndromoActivity implements ItemClickListener {
    ThumbnailAdapter adapter;
    /**
     * Static so the static nested view holder can read it; it is computed once, when the class
     * loads, from the feature flag.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
    private static NavigationChecker activityHelper = new NavigationChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the request code used when the rationale dialog later asks for the permission; 2
     * matches the case handled in onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Adapter position saved before a permission request, so that the grant callback can set the
     * same photo as wallpaper.
     */
    private int selectedPosition;
    /**
     * -1 means not yet resolved; onCreate fills it in only while it still holds -1.
     */
    int themeId = -1;
    private int currentIndex = -1;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Listens for the system wallpaper-changed broadcast and shows a success toast only when this
     * activity started the change.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so a later wallpaper change made elsewhere
            // shows nothing.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;
    /**
     * Set to true just before a stream is handed to WallpaperManager and back to false if opening
     * the asset fails; read and cleared by the receiver.
     */
    private boolean wallpaperSetPending = false;
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected boolean isParentReachable() {
        return Photogallery_1617194538_0f3b2222fc.activityHelper.isParentReachable(this, "material");
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194538_0f3b2222fc_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity instance.
        registerReceiver(wallpaperReceiver, filter);
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1617194538_0f3b2222fc_activity_title);
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (null != recyclerView) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // Cell size starts at a third of the shorter side, and the column count is rounded up
            // so the grid fills the width. For a 1000x2400 display, the size is min(333, 800) =
            // 333. That gives 1000/333 = 3 columns, which is bumped to 4 because 3 < 3.003, so the
            // final size is 1000/4 = 250. On a 1080x1920 display the result stays at 3 columns of
            // 360.
            thumbnailSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            columnCount = d.getWidth() / thumbnailSize;
            if ((double)columnCount < (double)d.getWidth() / (double)thumbnailSize) columnCount++;
            thumbnailSize = d.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1 in this class, so the grid branch is the one taken; any
            // other value falls back to a list.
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

            // The activity is passed both as the context and as the click listener.
            adapter = new Photogallery_1617194538_0f3b2222fc.ThumbnailAdapter(this, thumbnailSize, this);

            // Spacing is added only for the grid, matching the layout manager chosen above.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        final LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);

        return result;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. -1 is
        // RecyclerView's no-position value, so such items go to the base class.
        int selectedItem = item.getItemId();
        if (selectedItem == -1) return super.onContextItemSelected(item);

        Intent intent = null;
        // Group ids come from the view holder's menu: 1 is wallpaper and 3 is share. Group 2 is
        // consumed without any action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    pendingRequestCode = 2;
                    selectedPosition = selectedItem;

                    // Writing to shared Pictures storage needs this permission. Without it the
                    // wallpaper is set only after the grant arrives in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation first; the permission is requested once the user confirms.
                            String rationaleTxt = getString(R.string.file_save_permission_request);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // Both dialog buttons share this listener; only the positive button
                            // goes on to request the permission, so cancel just closes the dialog.
                            DialogInterface.OnClickListener mBtnOnClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
	                                if (which == DialogInterface.BUTTON_POSITIVE) {
		                                ActivityCompat.requestPermissions(Photogallery_1617194538_0f3b2222fc.this,
				                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                                pendingRequestCode);
	                                }
                                }
                            };
                            AlertDialog dlg = builder.setMessage(rationaleTxt)
                                    .setPositiveButton(android.R.string.ok, mBtnOnClickListener)
                                    .setNegativeButton(android.R.string.cancel, mBtnOnClickListener)
                                    .create();
                            dlg.show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once for the
                        // saved position.
                        setAsWallpaper(selectedPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						// The asset path is appended to this app's file provider authority, giving
						// the receiving app a content URI instead of a file path.
						String imagePath = getImagePath(selectedItem);
						if (imagePath != "") {
							String fileUri = "content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/"
									+ imagePath;
							intent.putExtra(android.content.Intent.EXTRA_STREAM,
									Uri.parse(fileUri));
							shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
						}
					}
					// intent is replaced by the chooser, or by null when the photo has no file
					// name, in which case nothing is started below.
					intent = shareIntent;
                }
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent;
        try {
            Class targetClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617194538_0f3b2222fc_" +
                    "Content");
            intent = new Intent(this, targetClass);
            // CLEAR_TOP reuses an existing detail activity in the task rather than stacking
            // another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException cnfe) {
        }
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the ad again into the same container used in onCreate.
        final LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }
    /**
     * Positions from the thumbnail list index this photo array directly, so both arrays are read
     * by the same index. An empty entry gives an empty path, which callers treat as "no image".
     */
    private String getImagePath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_files);
        if (!"".equals(photoFiles[index])) {
            return "Photogallery_1617194538_0f3b2222fc/gallery_5/" + photoFiles[index];
        }
        return "";
    }
    private void setAsWallpaper(int index) {
	    if (wallpaperEnabled) {
		    boolean prefersChooser = WallpaperHelper.prefersChooser();
		    // Any SDK level of 9 or above takes the chooser path, so the direct-stream branch
		    // below runs only on older devices that don't prefer a chooser.
		    if (android.os.Build.VERSION.SDK_INT >= 9 || prefersChooser) {
			    setWallpaperWithChooser(index);
		    } else {
			    String imagePath = getImagePath(index);
			    if (imagePath != "") {
				    InputStream is;
				    try {
					    // Set before the call so that the wallpaper-changed broadcast triggered by
					    // setStream finds it true.
					    wallpaperSetPending = true;
					    is = getResources().getAssets().open(imagePath);
					    WallpaperManager.getInstance(this).setStream(is);
					    String screenTitle = getActivityTitleForAnalytics();
				    } catch (IOException e) {
					    wallpaperSetPending = false;
					    Toast.makeText(this, R.string.failed_to_set_wallpaper,
							    Toast.LENGTH_LONG).show();
				    }
			    }
		    }
	    }
    }
    private void setWallpaperWithChooser(int index) {
        if (wallpaperEnabled) {
	        String imagePath = getImagePath(index);
	        if (imagePath != "") {
	            // Exports a copy of the asset into public Pictures storage, because other apps in
	            // the chooser need a real media file rather than a packaged asset.
	            Uri imageUri = exportToPictures(index, wallpaperEnabled);
	            File imageFile = new File(imageUri.getPath());
	            // A MediaStore content URI is used as the data, and the grant flags let the chosen
	            // app read and write it.
	            Uri mediaItemUri = Photogallery_1617194538_0f3b2222fc.findOrInsertMediaUri(this, imageFile);
	            if (mediaItemUri != null) {
	                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                intent.setDataAndType(mediaItemUri, "image/*");
	                intent.putExtra("mimeType", "image/*");
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
	                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	                Intent chooser = Intent.createChooser(intent,
	                                        getString(R.string.set_as_chooser_title));
	                // NEW_TASK lets the chosen app start in its own task.
	                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                String screenTitle = getActivityTitleForAnalytics();
	                try {
	                    startActivity(chooser);
	                } catch (ActivityNotFoundException e) {
	                    // When no app can handle the attach-data intent, a helper fallback is
	                    // shown if one exists; otherwise the asset is streamed straight to
	                    // WallpaperManager, as on the older-device path.
	                    boolean hasFallback = WallpaperHelper.hasFallback();
	                    if (hasFallback) {
	                        WallpaperHelper.showFallback(this);
	                    } else {
	                        try {
	                            if (imagePath != "") {
	                                InputStream is;
	                                try {
	                                    wallpaperSetPending = true;
	                                    is = getResources().getAssets().open(imagePath);
	                                    WallpaperManager.getInstance(this).setStream(is);
	                                    screenTitle = getActivityTitleForAnalytics();
	                                } catch (IOException ioe) {
	                                    wallpaperSetPending = false;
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
    }
	private Uri exportToPictures(int index, boolean forWallpaper) {
		String imagePath = getImagePath(index);
		Uri fileUri = null;
		File imageFile = null;
		if (imagePath != "") {
			Uri assetUri = Uri.parse(imagePath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot; for "photo.png" it is ".png", and it is empty when
				// the name has no dot.
				String fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
				// Wallpaper copies are renamed to "wallpaper" but keep the original extension.
				// Other exports keep their name unless it is empty, which gives "image.jpg".
				if (forWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else if (fileName == null || "".equals(fileName)) {
					fileName = "image";
					fileExtension = ".jpg";
				}
				File exportFolder;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					exportFolder = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Daily Ramadan Duas 2021");
				} else {
					exportFolder = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				// mkdirs creates any missing parent folders; its result is not checked, so a
				// failure shows up later as an IOException during the copy.
				if (!exportFolder.exists()) {
					exportFolder.mkdirs();
				}
				String exportPath = exportFolder.getAbsolutePath();
				if (exportPath != null) {
					// Gives a name that doesn't clash with an existing file, so earlier exports
					// are never overwritten.
					exportPath = Photogallery_1617194538_0f3b2222fc.buildUniqueFileUri(exportPath, fileName, fileExtension);
				}
				if (exportPath != null) {
					fileUri = Uri.parse(exportPath);
					if (fileUri != null) {
						imageFile = new File(fileUri.getPath());
					}
				}
				if (imageFile != null) {
					try {
						// openFd takes the same asset path used for streaming; the copy and the
						// scan broadcast happen only when a target file was built.
						Photogallery_1617194538_0f3b2222fc.copyAssetToFile(getResources().getAssets().openFd(imagePath), imageFile);
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return fileUri;
	}
	private static String buildUniqueFileUri(String basePath, String fileName, String extension) {
		File newFile = new File(basePath, fileName + extension);
		int i = 0;
		while (newFile.exists()) {
			newFile = new File(basePath, fileName + ++i + extension);
		}
		return "file://" + basePath + File.separator + newFile.getName();
	}
	/**
	 * Streams the asset into the file through an 8 KB buffer. Errors are printed and rethrown to
	 * the caller, and both streams are closed in finally.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
		InputStream in = null;
		OutputStream dest =null;
		try  {
			byte[] buffer = new byte[8192];
			int len;
			in = new BufferedInputStream(descriptor.createInputStream());
			dest = new BufferedOutputStream(new FileOutputStream(file));
			while ((len = in.read(buffer)) != -1) {
				dest.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (dest != null) {
					dest.close();
				}
			} catch (IOException io) {
				io.printStackTrace();
				throw io;
			}
		}
	} // end copyAssetToFile
	/**
	 * Looks up an image row whose DATA column equals the file's absolute path and builds its
	 * content URI from the _ID. When there is no row but the file exists, it inserts a row holding
	 * just that path; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{filePath}, null);
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 2 is the one used for the storage permission in both request paths of
        // onContextItemSelected.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }

            default: {
	            super.onRequestPermissionsResult(requestCode, permissions,grantResults);
            }
        }
    }

	/**
	 * Binds one thumbnail cell per entry in the index file array, loading images through the
	 * shared ImageCache; the cell size and click listener are passed on to every view holder.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		Resources resources;
		String[] photoFiles;
		/**
		 * This index array is separate from the photo array that getImagePath reads, but both are
		 * addressed by the same position.
		 */
		int fileListResId = R.array.Photogallery_1617194538_0f3b2222fc_photo_index_files;
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		private ImageCache thumbnailCache = null;
		private int cellSize;

		public ThumbnailAdapter(Context context, int cellSize, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			thumbnailCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(fileListResId);
			this.cellSize = cellSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ThumbnailViewHolder h = (ThumbnailViewHolder) holder;

			if (h != null && h.thumbnail != null) {
				String assetPath = "Photogallery_1617194538_0f3b2222fc/gallery_5/" + photoFiles[position];
				ImageLoadCallback c = new ImageLoadCallback(h.thumbnail, assetPath);
				h.thumbnail.setTag(assetPath);
				BitmapDrawable drawable = thumbnailCache.loadDrawable(assetPath, c);
				if (drawable != null) {
					h.thumbnail.setImageDrawable(drawable);
					h.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Every holder gets the cell size computed in the activity's onCreate, so thumbnails
			// are square and fill a grid column.
			return new ThumbnailViewHolder(view, this.cellSize, clickListener);
		}

		/**
		 * Sends taps to the listener with the adapter position and builds the long-press menu
		 * whose item ids the activity reads back.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public ThumbnailViewHolder(View view, int size, ItemClickListener clickListener) {
				super(view);
				this.clickListener = clickListener;
				view.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions is
				// enabled, so no empty menu appears.
				if (Photogallery_1617194538_0f3b2222fc.wallpaperEnabled || Photogallery_1617194538_0f3b2222fc.shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// The square size is applied with LinearLayout params, so the entry layout's
					// thumbnail is expected to sit inside a LinearLayout.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can return -1 while the list is changing, and that value
					// is passed to onItemClick as it is.
					int adapterPosition = getAdapterPosition();
					clickListener.onItemClick(adapterPosition);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int adapterPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Group ids: 1 = set as wallpaper, 3 = share
				if (Photogallery_1617194538_0f3b2222fc.wallpaperEnabled) {
					// The adapter position is stored as the item id, so onContextItemSelected
					// knows which photo was pressed without any extra state.
					menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Photogallery_1617194538_0f3b2222fc.shareEnabled) {
					menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
