/*
 * Shows a grid of photo thumbnails from bundled assets and, from a long-press context menu, lets
 * the user set a photo as wallpaper or share it. Taps open a detail screen for the tapped
 * position. Long-press builds a menu whose item ids are adapter positions and whose group ids pick
 * the action, and onContextItemSelected dispatches on them. Setting a wallpaper first checks
 * write-storage permission, then copies the asset into the public Pictures folder, registers it
 * with MediaStore and offers a system chooser, or hands the asset straight to WallpaperManager.
 * The wallpaperPending flag links that direct path to a receiver that confirms the change with a
 * toast.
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

public class Photogallery_1617196735_8530917924
  extends AndromoActivity implements ItemClickListener {

  /**
   * Static, so ThumbnailHolder can read it when deciding whether to register a context menu and
   * which entries to add.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private static boolean shareEnabled = true;

  /**
   * One checker is shared by every instance; isParentReachable delegates to it.
   */
  private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();

  ThumbnailAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  int permissionRequestCode;
  /**
   * Remembers the tapped position across the asynchronous permission request, so
   * onRequestPermissionsResult can still call setWallpaper for it.
   */
  private int pendingPosition;
  int themeId = -1;
  private int savedIndex = -1;
  /**
   * Set just before a direct WallpaperManager write and cleared on failure or by
   * WallpaperReceiver, so the success toast appears only for wallpapers this screen set itself.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  private int thumbnailSize = 0;
  private int columnCount = 0;
  private int layoutMode = 1;

  private Uri copyPhotoToPictures(int index, boolean wallpaper) {
    String assetPath = getPhotoPath(index);
    if (assetPath != "") {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {
        String filename = assetUri.getLastPathSegment();
        String suffix = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
        if (wallpaper) {
          if (filename != null && !"".equals(filename)) {
            suffix = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
            filename = "wallpaper";
          } else {
            filename = "wallpaper";
            suffix = ".jpg";
          }
        } else {
          if (filename == null || "".equals(filename)) {
            filename = "image";
            suffix = ".jpg";
          }
        }
        File folder;
        // Before API 8 there is no public-directory lookup, so the same folder is built under the
        // external storage root by hand.
        if (Build.VERSION.SDK_INT >= 8) {
          folder = new File(Environment.getExternalStoragePublicDirectory
                  (Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
        } else {
          folder = new File(Environment.getExternalStorageDirectory() + File.separator +
                  "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }
        if (!folder.exists()) {
          folder.mkdirs();
        }
        String writePath = folder.getAbsolutePath();
        if (writePath != null) {
          // Avoids overwriting an earlier copy by picking a free name in the folder.
          writePath = uniqueFileUri(writePath, filename, suffix);
        }
        Uri writeUri = null;
        File writeFile = null;
        if (writePath != null) {
          writeUri = Uri.parse(writePath);
          if (writeUri != null) {
            writeFile = new File(writeUri.getPath());
          }
        }
        if (writeFile != null) {
          try {
            AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
            copyAsset(fd, writeFile);
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", writeUri));
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        // The Uri is returned even when the copy threw, so the caller may receive a path whose
        // file was not written.
        return writeUri;
      }
    }
    return null;
  }

  private static Uri findMediaUri(Context context, File file) {
    String filePath = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      return null;
    }
  }

  // Appends a counter to the file name until no existing file has that name.
  private static String uniqueFileUri(String path, String filename, String suffix) {
    File file = new File(path, filename + suffix);
    String unique = filename + suffix;
    for (int i = 1; file.exists(); i++) {
      file = new File(path, unique = filename + i + suffix);
    }
    return "file://" + path + File.separator + unique;
  }

  /**
   * Streams the asset into the file in 8192-byte chunks. Both streams are closed in finally, and
   * any IOException from reading, writing or closing is rethrown so the caller's catch sees it.
   */
  private static void copyAsset(AssetFileDescriptor fd, File writeFile) throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      byte[] buffer = new byte[8192];
      inputStream = new BufferedInputStream(fd.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(writeFile));
      int counter;
      while ((counter = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, counter);
      }
    } catch (IOException e) {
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
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a position to an asset path under the gallery folder, or "" when that entry of the photo
   * array is empty. The same positions also index the adapter's thumbnail array.
   */
  private String getPhotoPath(int index) {
    String[] fileNames = getResources().getStringArray(R.array.Photogallery_1617196735_8530917924_photo_files);
    if (!"".equals(fileNames[index])) {
      return "Photogallery_1617196735_8530917924/gallery_16/" + fileNames[index];
    } else {
      return "";
    }
  }

  /**
   * Builds a send chooser whose stream is a content Uri on the app's FileAssetProvider authority
   * with the asset path appended. It returns null for an empty entry, and the caller then starts
   * nothing.
   */
  private Intent getPhotoShareIntent(int index) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/jpeg");
    String assetPath = getPhotoPath(index);
    if (assetPath != "") {
      shareIntent.putExtra(Intent.EXTRA_STREAM,
              Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/"
                      .concat(String.valueOf(assetPath))));
      return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }
    return null;
  }

  /**
   * On API 9 and above, or when WallpaperHelper prefers it, goes through the chooser path.
   * Otherwise it writes the asset to WallpaperManager directly, setting wallpaperPending first so
   * the later broadcast triggers the toast.
   */
  private void setWallpaper(final int index) {
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
        openWallpaperChooser(index);
      } else {
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
          try {
            wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(assetPath);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setStream(inputStream);
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  /**
   * Copies the photo, resolves its MediaStore Uri and offers an ACTION_ATTACH_DATA chooser with
   * read and write Uri grants. If no activity handles it, WallpaperHelper's fallback is shown when
   * available; otherwise the asset goes straight to WallpaperManager, as in setWallpaper.
   */
  private void openWallpaperChooser(final int index) {
    if (wallpaperEnabled) {
      String assetPath = getPhotoPath(index);
      if (assetPath != "") {
        Uri fileUri = copyPhotoToPictures(index, wallpaperEnabled);
        Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
        if (mediaUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // NEW_TASK is added to the chooser wrapper, not the inner intent, because the wrapper is
          // what gets started.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try {
            startActivity(intent);
          } catch (ActivityNotFoundException e) {
            if (WallpaperHelper.hasFallback()) {
              WallpaperHelper.showFallback(this);
              return;
            }
            try {
              if (assetPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream inputStream = getResources().getAssets().open(assetPath);
                  WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                  wallpaperManager.setStream(inputStream);
                  getActivityTitleForAnalytics();
                } catch (IOException ioe) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException npe) {}
          }
        }
      }
    }
  }

  /**
   * Loads the detail activity by class name and passes the tapped position as "index_position".
   * CLEAR_TOP reuses an existing instance in the back stack. If the class cannot be found, the tap
   * does nothing.
   */
  @Override
  public final void onItemClick(int position) {
    try {
      Class<? extends android.app.Activity> activityClass = (Class<? extends android.app.Activity>) Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196735_8530917924_Content");
      Intent intent = new Intent(this, activityClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      Navigator.launch(this, intent);
    } catch (ClassNotFoundException ignored) {}
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1617196735_8530917924_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }
  @Override
  protected boolean isDetailActivity() {
    return false;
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
 setContentView(R.layout.photo_index_main);
}


  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    return navigationChecker.isParentReachable(this, "material");
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Item id carries the adapter position and group id the action: 1 wallpaper, 3 share. Group 2 is
   * consumed with no action. A position of -1, which getAdapterPosition can return, goes to the
   * superclass.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = item.getItemId();
    if (position != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            // Stored so the rationale dialog's listener requests with the same code that
            // onRequestPermissionsResult handles.
            permissionRequestCode = 2;
            pendingPosition = position;
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String aMessage = getString(R.string.file_save_permission_request);
                // Both buttons share this listener, but only the positive button triggers the
                // permission request; cancel just closes the dialog.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(Photogallery_1617196735_8530917924.this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        break;
                    }
                  }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(aMessage).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
              } else {
                // Code 2 equals permissionRequestCode set above, so the result arrives in the case
                // 2 branch.
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              setWallpaper(pendingPosition);
            }
          }
          break;
        case 2:
          break;
        case 3:
          if (shareEnabled) {
            Intent shareIntent = (shareEnabled) ? getPhotoShareIntent(position) : null;
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      return true;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  /**
   * The receiver is registered here and unregistered in onDestroy, so the two calls must stay
   * paired.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);
    // themeId starts at -1, so the theme is resolved only once per instance.
    if (themeId == -1) {
      themeId = ThemeResolver.resolve(this);
    }
    setToolbarTitle(R.string.Photogallery_1617196735_8530917924_activity_title);
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null) {
      // Picks a square thumbnail size so a whole number of columns fills the width. At 1080x1920
      // the size is min(360, 640) = 360, giving 3 columns of 360. At 1920x1080 the size is 360,
      // 1920/360 = 5 rounds up to 6 columns, and the size becomes 1920/6 = 320.
      Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
        columnCount++;
      }
      thumbnailSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);
      // layoutMode is 1, so the grid manager is used; other values fall back to a single-column
      // list.
      switch (layoutMode) {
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
      adapter = new ThumbnailAdapter(this, thumbnailSize, this);
      // Spacing is added only for the grid layout.
      if (layoutMode == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);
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

  /**
   * Only code 2 is handled here, the code used for the wallpaper permission; a grant resumes the
   * saved pendingPosition.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 2:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(pendingPosition);
        }
        break;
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

  /**
   * Supplies one square thumbnail per entry of the photo index array; the item count is that
   * array's length.
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter {

    int photoArrayId = R.array.Photogallery_1617196735_8530917924_photo_index_files;
    private final LayoutInflater inflater;
    private ImageCache imageCache = null;
    private int thumbnailSize;
    Resources resources;
    String[] fileNames;
    private ItemClickListener listener;

    public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
      this.inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);
      resources = context.getResources();
      fileNames = resources.getStringArray(photoArrayId);
      this.thumbnailSize = thumbnailSize;
      this.listener = listener;
    }

    @Override
    public final int getItemCount() {
      return fileNames.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
      if (thumbnailHolder != null && thumbnailHolder.imageView != null) {
        // Thumbnails are read from the same asset folder that getPhotoPath uses.
        String imagePath = "Photogallery_1617196735_8530917924/gallery_16/" + fileNames[position];
        BitmapDrawable drawable = null;
        ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.imageView, imagePath);
        // The tag marks the path this view is waiting for while the load runs. It is cleared when
        // the cache returns a drawable at once and the image is set here.
        thumbnailHolder.imageView.setTag(imagePath);
        drawable = imageCache.loadDrawable(imagePath, callback);
        if (drawable != null) {
          thumbnailHolder.imageView.setImageDrawable(drawable);
          thumbnailHolder.imageView.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view, thumbnailSize, listener);
    }

  /**
   * Sizes each thumbnail view to a square of the given side. Clicks and context-menu requests go
   * through getAdapterPosition, so they follow the item's current position.
   */
  public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {

      private ItemClickListener itemClickListener;
      ImageView imageView = null;

      public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
        super(itemView);
        itemClickListener = listener;
        itemView.setOnClickListener(this);
        // With both actions off, no context menu listener is registered, so long-press shows
        // nothing.
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        imageView = (ImageView) itemView.findViewById(R.id.thumbnail);
        if (imageView != null) {
          imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }
      }

      @Override
      public final void onClick(View view) {
        if (itemClickListener != null) {
          int position = getAdapterPosition();
          itemClickListener.onItemClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu contextMenu, View view,
                                            ContextMenu.ContextMenuInfo contextMenuInfo) {
        int position = getAdapterPosition();
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          // Group ids 1 and 3 must match the cases in onContextItemSelected, and the item id
          // carries the position.
          contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }

    }

  }

  /**
   * Inner, not static, so it can read and clear the activity's wallpaperPending flag. Wallpaper
   * changes made elsewhere produce no toast.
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
