/*
 * Shows the photos bundled as assets in a swipeable pager, with captions that can be toggled and
 * actions to share a photo or set it as wallpaper. onCreate builds a PhotoPagerAdapter that
 * creates one fragment per entry of three parallel string arrays (files, titles, captions), then
 * opens the page given by the launching intent. Caption visibility is held in captionsShown, saved
 * under "CaptionState", and pushed to fragments as pages change or the user toggles it. Wallpaper
 * requests pass through checkStoragePermission into setWallpaper, which either streams the asset
 * to WallpaperManager or copies it to the public Pictures folder and offers an attach-data
 * chooser. Sharing copies the asset into internal storage and sends it through a FileProvider URI.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own pager so caption visibility stays in step with whichever pages are on screen
 * during and after a swipe.
 */
public class Photogallery_1617196626_8a50c2a963_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {

  /**
   * Static, so one checker is shared by every instance of this activity; only isParentReachable
   * uses it.
   */
  private static NavigationChecker parentChecker = new NavigationChecker();

  int lastSelectedPosition = -1;

  /**
   * Always true here, so onCreate always honours the "index_position" extra.
   */
  private boolean readIndexFromIntent = true;

  /**
   * Read once when the activity is constructed; it gates the wallpaper menu entries and both
   * wallpaper paths.
   */
  private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
  private boolean shareAllowed = true;
  private boolean captionsAllowed = true;

  /**
   * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes while
   * the activity exists.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

  /**
   * Set just before a direct WallpaperManager write so that only a change this activity started
   * shows the success toast; cleared by the receiver or when the write fails.
   */
  private boolean wallpaperPending = false;
  /**
   * Only an initial value; onCreate replaces it with the saved state or captionsAllowed before any
   * fragment is built.
   */
  private boolean captionsShown = (captionsAllowed);

  PhotoViewPager pager;

  /**
   * Obtained in onCreate and handed to every fragment that getItem creates.
   */
  private ImageCache bitmapCache = null;

  // Permission Request
  private int storagePermissionRequestCode;

  PhotoPagerAdapter pagerAdapter;

  /*--------------------------WALLPAPER UTILITY METHODS --------------------------------*/

  private final class WallpaperSetReceiver extends BroadcastReceiver {
    /**
     * Fires on every ACTION_WALLPAPER_CHANGED broadcast. It toasts only while the flag is set and
     * then clears it, so later wallpaper changes made elsewhere stay silent.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  private Uri copyImageToGallery(int position, boolean isWallaper) {
    Uri outputUri;

    String assetPath = getPhotoPath(position);
    if (assetPath != "") {

      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {

        String imageName = assetUri.getLastPathSegment();
        // The extension keeps its dot: "rose.png" gives ".png", and a name with no dot gives "".
        String extension = imageName.lastIndexOf(".") >= 0 ? imageName.substring(imageName.lastIndexOf(".")) : "";

        if (isWallaper) {
          if (imageName != null && !"".equals(imageName)) {
            extension = imageName.lastIndexOf(".") >= 0 ? imageName.substring(imageName.lastIndexOf(".")) : "";
            imageName = "wallpaper";
          } else {
            imageName = "wallpaper";
            extension = ".jpg";
          }
        } else {
          if (imageName != null && !"".equals(imageName)) {
          } else {
            imageName = "image";
            extension = ".jpg";
          }
        }

        // Save to Pictures directory
        File picturesDirectory;
        // From API 8 the public Pictures directory comes from the platform; older releases build
        // the same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= 8) {
          picturesDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
        } else {
          picturesDirectory = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }

        // Creates the whole folder chain on first use so the output stream below can open its
        // file.
        if (!picturesDirectory.exists()) {
          picturesDirectory.mkdirs();
        }

        String imageDestPath = picturesDirectory.getAbsolutePath();
        if (imageDestPath != null) {
          imageDestPath = uniqueFilePath(imageDestPath, imageName, extension);
        }

        if (imageDestPath != null) {
          outputUri = Uri.parse(imageDestPath);

        } else {
          outputUri = null;
        }

        File outputFile;
        if (outputUri != null) {
          outputFile = new File(outputUri.getPath());
        } else {
          outputFile = null;
        }

        if (outputFile != null) {
          try {
            AssetFileDescriptor afd = getResources().getAssets()
                .openFd(assetPath);
            copyAsset(afd, outputFile);
            // Try to let Android Media Scanner know that there is a new media file
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
            // The scan runs asynchronously, so the MediaStore row may not exist yet when
            // findMediaUri runs; that method inserts the row itself in that case.
            sendBroadcast(mediaScanIntent);

          } catch (IOException e) {
            e.printStackTrace();
          }
        }

      } else {
        outputUri = null;
      }

    } else {
      outputUri = null;
    }

    return outputUri;
  }

  /**
   * Looks up the MediaStore image whose DATA column equals the file's absolute path and returns
   * its content URI with the row id appended, for example id 42 gives EXTERNAL_CONTENT_URI/42.
   * With no matching row it inserts one for the file if the file exists, and returns null
   * otherwise.
   */
  private static Uri findMediaUri(Context ctx, File fileToLoad) {
    String fname = fileToLoad.getAbsolutePath();
    ContentResolver resolver = ctx.getContentResolver();
    Cursor cursor = resolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.ImageColumns._ID },
        MediaStore.Images.ImageColumns.DATA + "=? ",
        new String[] { fname }, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(cursor
            .getColumnIndex(MediaStore.MediaColumns._ID));
        return Uri.withAppendedPath(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            String.valueOf(id));
      }
    }
    if (fileToLoad.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.DATA, fname);
      return resolver.insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }

  private static String uniqueFilePath(String basePath, String fileName, String fileExtension) {
    String assetName = fileName + fileExtension;
    File assetOutputFile = new File(basePath, assetName);
    int count = 0;
    while (assetOutputFile.exists()) {
      ++count;
      assetName = fileName + count + fileExtension;
      assetOutputFile = new File(basePath, assetName);
    }
    return "file://" + basePath + File.separator + assetName;
  }

  /**
   * If WRITE_EXTERNAL_STORAGE is already granted, it sets the current page as wallpaper at once.
   * Otherwise it requests the permission, showing a rationale dialog first when the system asks
   * for one. The result comes back through onRequestPermissionsResult under request code 2.
   */
  private void checkStoragePermission() {
    storagePermissionRequestCode = 2;
    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        showPermissionRationale(
            getString(R.string.file_save_permission_request),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,
                  int which) {
                // The same listener serves both dialog buttons, so only OK leads to the request;
                // Cancel just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  ActivityCompat
                      .requestPermissions(
                          Photogallery_1617196626_8a50c2a963_Content.this,
                          new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                          storagePermissionRequestCode);
                }
              }
            });
      } else {
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      }
    } else {
      // Permission has already been granted
      setWallpaper(pager.getCurrentItem());
    }
  }

  /**
   * Positions outside the adapter range are ignored, so callers may pass position + 1 on the last
   * page. instantiateItem returns the fragment the FragmentManager already holds, or creates one,
   * and records it in the adapter's weak map either way.
   */
  private void updateCaptionState(int position, boolean shown, boolean animate) {
    if (position < 0 || position >= pagerAdapter.getCount()) {
      return;
    }
    PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

    if (fragment != null) {
      fragment.setCaptionsVisible(shown, animate);
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // While dragging, position is the left page and position + 1 the page sliding into view, so
    // both are synced without animation before the next page is fully shown.
    updateCaptionState(position, captionsShown, false);

    updateCaptionState(position + 1, captionsShown, false);
  }

  @Override
  public final void onPageSelected(int position) {
    pager.activeView = null;
    updateCaptionState(position, captionsShown, false);
  }

  /**
   * Copies the descriptor's stream to the file through an 8 KB buffer until read returns -1. Any
   * IOException is printed and rethrown, and the finally block closes whichever streams were
   * opened.
   */
  private static void copyAsset(AssetFileDescriptor afd, File outputFile) throws IOException {
    InputStream is = null;
    OutputStream os = null;
    try {
      byte[] buf = new byte[8192];
      is = new BufferedInputStream(afd.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(outputFile));
      int len;
      while ((len = is.read(buf)) != -1) {
        os.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Shows a dialog with the given rationale; both the OK and the Cancel
   * button report to the given listener.
   *
   * @param message the rationale message to display to the user.
   * @param okListener click listener for the dialog buttons
   */
  private void showPermissionRationale(String message,
      DialogInterface.OnClickListener okListener) {
    // show an alert dialog explaining which permissions are needed
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(
            android.R.string.ok, okListener).setNegativeButton(
            android.R.string.cancel, okListener).create().show();
  }

  /**
   * Copies the page's asset into the app's internal files directory, named with the current time
   * in milliseconds plus the original extension (for example "<millis>.jpg"). It then builds an
   * ACTION_SEND intent carrying a FileProvider URI with read permission granted. It returns null
   * when sharing is off, the page has no asset, or any step throws.
   */
  private Intent createShareIntent(int position) {

    if (!shareAllowed) {
      return null;
    }

    Intent intent = new Intent(Intent.ACTION_SEND);

    intent.setType("image/*");

    // Add data to the intent, the receiving app will decide
    // what to do with it.
    String shareResourceFile = getPhotoPath(position);
    if (shareResourceFile != "") {
      String shareResourceFileExt = shareResourceFile.lastIndexOf(".") >= 0 ? shareResourceFile.substring(shareResourceFile.lastIndexOf(".")) : "";
      String fileName = System.currentTimeMillis() + shareResourceFileExt;

      File outputFile = new File(getFilesDir(), fileName);

      try {
        InputStream is = getAssets().open(shareResourceFile);
        int size = 1024;
        byte[] buffer = new byte[size];
        FileOutputStream fos = new FileOutputStream(outputFile);
        int len;
        // A read of 0 or -1 ends the copy.
        while ((len = is.read(buffer, 0, size)) > 0) {
          fos.write(buffer, 0, len);
        }
        fos.close();
        is.close();

        // The authority is the package name plus ".provider", which has to match a provider
        // declared for this app, and outputFile must lie in a directory that provider exposes.
        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()
            + ".provider", outputFile);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }

    return intent;
  }

  /**
   * Wraps the share intent in a chooser titled with share_using. It returns null when sharing is
   * off or the intent could not be built, and both callers check for that.
   */
  private Intent createShareChooser(int position) {
    if (shareAllowed) {
      Intent shareIntent = createShareIntent(position);
      if (shareIntent != null) {
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return null;
  }

  private String getPhotoPath(int position) {
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_files);
    if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
      return "Photogallery_1617196626_8a50c2a963" + "/gallery_12/" + photoFiles[position];
    } else {
      return "";
    }
  }

  /**
   * Below API 9, unless WallpaperHelper prefers a chooser, it writes the asset straight to
   * WallpaperManager. Otherwise it hands off to attachWallpaper, which lets the user pick an app.
   */
  private void setWallpaper(int position) {
    if (!wallpaperAllowed) {
      return;
    }
    if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.prefersChooser()) {
      String picturePath = getPhotoPath(position);
      if (picturePath != "") {
        try {
          // The flag is raised before setStream because the write itself triggers the broadcast
          // that the receiver answers with the success toast.
          wallpaperPending = true;
          InputStream is = getResources().getAssets().open(picturePath);
          WallpaperManager manager = WallpaperManager.getInstance(this);
          manager.setStream(is);
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper,
              Toast.LENGTH_LONG).show();
        }
      }
    } else {
      attachWallpaper(position);
    }
  }

  /**
   * Copies the photo into the gallery, resolves its MediaStore content URI and launches an
   * ACTION_ATTACH_DATA chooser so another app can apply it. If no activity can handle the chooser,
   * it uses WallpaperHelper's fallback when there is one, and otherwise writes the asset directly
   * to WallpaperManager.
   */
  private void attachWallpaper(int position) {
    if (!wallpaperAllowed) {
      return;
    }
    final String picturePath = getPhotoPath(position);
    if (picturePath != "") {
      // wallpaperAllowed is always true past the guard above, so the copy is always named
      // "wallpaper".
      Uri savedUri = copyImageToGallery(position, wallpaperAllowed);

      Uri mediaUri = findMediaUri(this, new File(savedUri.getPath()));
      if (mediaUri != null) {
        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        wallpaperIntent.setDataAndType(mediaUri, "image/*");
        // Repeats the MIME type as an extra for receiving apps that read it from there rather than
        // from the intent type.
        wallpaperIntent.putExtra("mimeType", "image/*");
        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
        // The chooser is started in a new task.
        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();

        try {
          startActivity(wallpaperIntent);
        } catch (ActivityNotFoundException e) {
          // If a wallpaper chooser activity
          // is not found, use the old
          // deprecated way
          if (WallpaperHelper.hasFallback()) {
            WallpaperHelper.showFallback(this);
          } else {
            try {
              if (picturePath != "") {
                try {
                  wallpaperPending = true;
                  InputStream is = getResources().getAssets().open(picturePath);
                  final WallpaperManager manager = WallpaperManager.getInstance(this);
                  manager.setStream(is);
                  getActivityTitleForAnalytics();
                } catch (IOException e1) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException ignored) {
            }
          }
        }
      }
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1617196626_8a50c2a963_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  /**
   * Swaps the two unpinned detail styles for their pinned equivalents, so the toolbar stays pinned
   * in this viewer; any other style id passes through unchanged.
   */
  @Override
  protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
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
    return true;
  }

  /**
   * Delegates to the shared static checker with the "material" key.
   */
  @Override
  protected boolean isParentReachable() {
    return parentChecker.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Dispatches on the group id given in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
   * 2 is consumed with no action, and unknown groups go to the superclass.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = pager.getCurrentItem();
    if (position == -1) {
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId()) {
      case 1:
        // Wallpaper
        if (wallpaperAllowed) {
          checkStoragePermission();
        }
        break;

      case 2:
        break;

      case 3:
        // Share
        if (shareAllowed) {
          Intent shareChooser = createShareChooser(position);
          if (shareChooser != null) {
            startActivity(shareChooser);
          }
        }
        break;

      default:
        return super.onContextItemSelected(item);
    }
    return true;
  }

  /**
   * The order matters: captionsShown and bitmapCache must be set before the adapter is attached,
   * because getItem reads both when the first fragments are built.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1617196626_8a50c2a963_activity_title);

    captionsShown = savedInstanceState != null ? savedInstanceState
        .getBoolean("CaptionState", true) : captionsAllowed;

    bitmapCache = ImageCache.getInstance(this);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    pager = (PhotoViewPager) findViewById(R.id.pager);

    // Converts 16 dp to pixels for the gap between pages, for example 32 px at a density of 2.0.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
        .getDisplayMetrics());

    pager.setPageMargin(margin);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);

    if (readIndexFromIntent) {
      // Retrieve selected index position
      Bundle bundle = getIntent().getExtras();
      // A missing extra or bundle yields -1, which leaves the pager on its default first page.
      int position = bundle != null
          ? bundle.getInt("index_position", -1) : -1;
      if (position != -1) {
        pager.setCurrentItem(position, false);
      }
    }
    LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    // The same placement is loaded again in onDelayedAdLoad.
    AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
  }

  /**
   * The group ids used here are the ones onContextItemSelected switches on.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperAllowed) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareAllowed) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  /**
   * Inflates the menu and removes the entries for disabled features. The share action is then
   * added in code under R.id.share and always shown as an icon, which is the id
   * onOptionsItemSelected matches.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!captionsAllowed) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperAllowed) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareAllowed) {
      MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (item != null) {
          item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          item.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  /**
   * Toggling captions animates the current page and updates every other fragment still reachable
   * through the adapter's weak references without animation. Pages not yet created pick up
   * captionsShown later in getItem.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    switch (itemId) {
      case R.id.share:
        Intent shareChooser = createShareChooser(pager.getCurrentItem());
        if (shareChooser != null) {
          startActivity(shareChooser);
        }
        return true;

      case R.id.captions:
        captionsShown = !captionsShown;

        // Apply the new caption state to the current fragment
        // and to every other fragment still held by the adapter
        int position = pager.getCurrentItem();
        updateCaptionState(position, captionsShown, true);
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
          if (i == position) {
            continue;
          }
          WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
          PhotoViewerFragment fragment = ref != null ? (PhotoViewerFragment) ref.get() : null;

          if (fragment != null) {
            fragment.setCaptionsVisible(captionsShown, false);
          }
        }
        break;

      // wallpaperAllowed is not rechecked here because onCreateOptionsMenu removes this item when
      // wallpaper is disabled.
      case R.id.set_as_wallpaper:

        checkStoragePermission();
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Code 2 is the value checkStoragePermission uses for both of its request paths.
    if (requestCode == 2) {
      // Received permission result for the storage permission.

      // Check if the only required permission has been granted
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Storage permission has been granted, the wallpaper can be set
        setWallpaper(pager.getCurrentItem());
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    if (bundle != null) {
      // A missing key defaults to captions shown.
      captionsShown = bundle.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(bundle);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // The state is written after super, into the same bundle that onCreate and
    // onRestoreInstanceState read.
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      bundle.putBoolean("CaptionState", captionsShown);
    }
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
   * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state. The
   * map holds weak references by position so the activity can reach the fragments that are still
   * alive, for caption updates, without keeping them in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    Map<Integer, WeakReference<Fragment>> fragments;

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
      fragments = new HashMap<Integer, WeakReference<Fragment>>();
    }

    /**
     * The reference is cleared but its entry stays, so later lookups for this position get null
     * from ref.get().
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> ref = fragments.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    /**
     * The count comes from the files array alone; getItem indexes the titles and captions arrays
     * by the same position, so both must be at least this long.
     */
    @Override
    public final int getCount() {
      String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_files);
      return photoFiles.length;
    }

    /**
     * New fragments start with the current captionsShown value and share the activity's bitmap
     * cache. This returns null only when resources or one of the arrays is unavailable.
     */
    @Override
    public final Fragment getItem(int position) {
      Resources resources = getResources();
      if (resources != null) {
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_files);
        String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_titles);
        String[] photoDescriptions = resources.getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_captions);

        if (photoFiles != null && photoTitles != null && photoDescriptions != null) {
          return PhotoViewerFragment.newInstance("Photogallery_1617196626_8a50c2a963" + "/gallery_12/" + photoFiles[position], photoTitles[position],
              photoDescriptions[position], captionsShown, bitmapCache);
        }
      }
      return null;
    }

    /**
     * super returns the fragment the FragmentManager already holds for this position, or builds
     * one through getItem. Any older reference is cleared and replaced, so the map always points
     * at the latest instance.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) item;
        WeakReference<Fragment> ref = fragments.get(position);
        if (ref != null) {
          ref.clear();
        }
        fragments.put(position, new WeakReference<Fragment>(fragment));
      }
      return item;
    }
  }

  /**
   * onCreate looks up R.id.pager and R.id.contentAdLayout, so photo_main is expected to provide
   * both views.
   */
  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }
}
