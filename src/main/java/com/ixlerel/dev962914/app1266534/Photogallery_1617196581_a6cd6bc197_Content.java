/*
 * A full-screen photo gallery activity that pages through images bundled as app assets, listed in
 * parallel string arrays of file names, titles and captions. A GalleryPagerAdapter creates one
 * PhotoViewerFragment per entry, and the activity keeps their caption visibility in sync through
 * page-change callbacks, a menu toggle and saved instance state. The options and context menus
 * offer sharing, which copies the asset into internal storage and exposes it through a
 * FileProvider. They also offer setting the photo as wallpaper, which first goes through the
 * storage permission flow. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy confirms a wallpaper change only while a request from this activity is pending.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1617196581_a6cd6bc197_Content
  extends AndromoActivity
  implements ViewPager.OnPageChangeListener
{
  /**
   * Shared by all instances; isParentReachable delegates to it.
   */
  private static AndromoActivity.NavigationChecker helper = new AndromoActivity.NavigationChecker();
  GalleryPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int lastPosition = -1;
  
  /**
   * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
   */
  private boolean useIntentIndex = true;
  
  /**
   * Read once per instance from FeatureFlags; it gates the wallpaper menu entries and both
   * wallpaper code paths.
   */
  private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
  
  private boolean shareEnabled = true;
  
  private boolean captionsEnabled = true;
  
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  
  /**
   * Set just before a direct WallpaperManager write and cleared on failure or when the change
   * broadcast arrives, so the success toast appears once per request.
   */
  private boolean wallpaperPending = false;
  
  /**
   * Starts from captionsEnabled, but onCreate and onRestoreInstanceState overwrite it from the
   * "CaptionState" bundle key when one exists.
   */
  private boolean captionsVisible = this.captionsEnabled;
  
  /**
   * Set to 2 before a request; onRequestPermissionsResult matches on the literal 2, so the two
   * must stay equal.
   */
  private int storagePermissionRequestCode;
  private ImageCache imageCache = null;
  
  private Uri saveToGallery(int position, boolean forWallpaper)
  {
    String assetPath = getPhotoPath(position);
    File targetFile = null;
    if (assetPath != "")
    {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null)
      {
        String baseName = assetUri.getLastPathSegment();
        // The extension includes its dot, so "photo.png" yields ".png", and a name without a dot
        // yields an empty extension.
        String extension = baseName.lastIndexOf(".") >= 0 ? baseName.substring(baseName.lastIndexOf(".")) : "";
        if (forWallpaper)
        {
          if ((baseName != null) && (!"".equals(baseName)))
          {
            extension = baseName.lastIndexOf(".") >= 0 ? baseName.substring(baseName.lastIndexOf(".")) : "";
            baseName = "wallpaper";
          }
          else
          {
            baseName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((baseName == null) || ("".equals(baseName)))
        {
          baseName = "image";
          extension = ".jpg";
        }
        File directory;
        // From API 8 the platform's public Pictures directory is used; older releases build the
        // same "Pictures" path by hand under external storage.
        if (Build.VERSION.SDK_INT >= 8) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }
        if (!directory.exists()) {
          directory.mkdirs();
        }
        String targetPath = directory.getAbsolutePath();
        if (targetPath != null) {
          targetPath = buildUniqueFileUrl(targetPath, baseName, extension);
        }
        Uri targetUri;
        if (targetPath != null)
        {
          targetUri = Uri.parse(targetPath);
          if (targetUri != null) {
            targetFile = new File(targetUri.getPath());
          }
        }
        else
        {
          targetUri = null;
        }
        if (targetFile != null) {
          try
          {
            copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
            // The scan broadcast makes the new file appear in gallery apps and lets
            // findOrInsertMediaUri find its MediaStore row.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        return targetUri;
      }
    }
    return null;
  }
  
  /**
   * Resolves a file on disk to a MediaStore content URI by matching its absolute path in the
   * "_data" column. If no row matches and the file exists, a new row with that path is inserted
   * and its URI returned; if neither holds, null is returned.
   */
  private static Uri findOrInsertMediaUri(Context context, File file)
  {
    String absolutePath = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (file.exists())
    {
      ContentValues values = new ContentValues();
      values.put("_data", absolutePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }
  
  /** Returns a file URL in the directory whose name is not taken yet, appending a counter if needed. */
  private static String buildUniqueFileUrl(String directory, String baseName, String extension)
  {
    String fileName = baseName + extension;
    File file = new File(directory, fileName);
    int counter = 0;
    while (file.exists())
    {
      counter++;
      fileName = baseName + counter + extension;
      file = new File(directory, fileName);
    }
    return "file://" + directory + File.separator + fileName;
  }
  
  /**
   * Wallpaper actions enter here: if storage write permission is already granted, the current page
   * is set as wallpaper at once. Otherwise permission is requested, after a rationale dialog when
   * the system asks for one, and onRequestPermissionsResult continues the flow.
   */
  private void requestStoragePermission()
  {
    this.storagePermissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            // The rationale dialog gives both buttons this same listener, so only OK leads to the
            // system request; Cancel just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1617196581_a6cd6bc197_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1617196581_a6cd6bc197_Content.this.storagePermissionRequestCode);
            }
          }
        });
      } else {
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
      }
    } else {
      setWallpaper(pager.getCurrentItem());
    }
  }
  
  /**
   * Applies a caption state to the fragment at position, ignoring positions outside the adapter's
   * range. instantiateItem returns the existing fragment when there is one, and it also refreshes
   * the adapter's weak cache entry.
   */
  private void refreshPhotoFragment(int position, boolean showCaption, boolean animate)
  {
    if ((position >= 0) && (position < pagerAdapter.getCount()))
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
      if (fragment != null) {
        fragment.setCaptionsVisible(showCaption, animate);
      }
    }
  }
  
  /**
   * Streams an asset into file with an 8 KB buffer. Both streams are closed in finally even when
   * copying fails, and any IOException is printed and rethrown to the caller.
   */
  private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
    throws IOException
  {
    InputStream input = null;
    OutputStream output = null;
    try
    {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(file));
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }
  
  private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
  {
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }
  
  /**
   * Builds an ACTION_SEND intent for the photo at position. It first copies the asset into the
   * app's internal files directory under a name made of the current millisecond count plus the
   * asset's extension, so repeated shares do not overwrite each other. The file is then exposed
   * through the FileProvider whose authority is the package name plus ".provider", with a read
   * grant. Any exception, or a blank path, yields null.
   */
  private Intent buildShareIntent(int position)
  {
    if (shareEnabled)
    {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/*");
      String assetPath = getPhotoPath(position);
      if (assetPath != "")
      {
        String extension = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
        String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        try
        {
          InputStream input = getAssets().open(assetPath);
          byte[] buffer = new byte[1024];
          FileOutputStream output = new FileOutputStream(file);
          for (;;)
          {
            int read = input.read(buffer, 0, 1024);
            if (read <= 0) {
              break;
            }
            output.write(buffer, 0, read);
          }
          output.close();
          input.close();
          Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra("android.intent.extra.STREAM", uri);
          return intent;
        }
        catch (Exception e)
        {
          return null;
        }
      }
    }
    return null;
  }
  
  /**
   * Wraps the share intent in a system chooser titled with share_using, or returns null when
   * sharing is off or the intent could not be built; both callers check for null before starting
   * it.
   */
  private Intent createShareChooser(int position)
  {
    if (shareEnabled)
    {
      Intent intent = buildShareIntent(position);
      if (intent != null) {
        return Intent.createChooser(intent, getString(R.string.share_using));
      }
    }
    return null;
  }
  
  /**
   * Maps a pager position to an asset path under the gallery folder. It returns "" for an
   * out-of-range position or a blank array entry, and callers test for that value before opening
   * anything.
   */
  private String getPhotoPath(int position)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_files);
    if ((position >= 0) && (position < photoFiles.length) && (!"".equals(photoFiles[position]))) {
      return "Photogallery_1617196581_a6cd6bc197/gallery_11/" + photoFiles[position];
    }
    return "";
  }
  
  /**
   * Below API 9, and unless WallpaperHelper prefers the chooser, the asset is streamed directly
   * into WallpaperManager, with the outcome reported by a toast on failure or by the receiver on
   * success. Every other case goes through the "set as" chooser.
   */
  private void setWallpaper(int position)
  {
    if (wallpaperSupported) {
      if ((Build.VERSION.SDK_INT < 9) && (!WallpaperHelper.prefersChooser()))
      {
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
          try
          {
            wallpaperPending = true;
            InputStream input = getResources().getAssets().open(assetPath);
            WallpaperManager.getInstance(this).setStream(input);
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      } else {
        setWallpaperWithChooser(position);
      }
    }
  }
  
  /**
   * Saves a copy named "wallpaper" to the gallery, since wallpaperSupported is true here, and
   * looks up its MediaStore URI. It then offers ATTACH_DATA through a chooser so another app can
   * set it. If no activity can handle it, WallpaperHelper's fallback is shown when available;
   * otherwise the asset is written directly with WallpaperManager.
   */
  private void setWallpaperWithChooser(int position)
  {
    if (wallpaperSupported)
    {
      String assetPath = getPhotoPath(position);
      if (assetPath != "")
      {
        Uri savedUri = saveToGallery(position, wallpaperSupported);
        Uri mediaUri = findOrInsertMediaUri(this, new File(savedUri.getPath()));
        if (mediaUri != null)
        {
          Intent intent = new Intent("android.intent.action.ATTACH_DATA");
          intent.setDataAndType(mediaUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try
          {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException e)
          {
            if (WallpaperHelper.hasFallback())
            {
              WallpaperHelper.showFallback(this);
              return;
            }
            try
            {
              if (assetPath != "") {
                try
                {
                  wallpaperPending = true;
                  InputStream input = getResources().getAssets().open(assetPath);
                  WallpaperManager.getInstance(this).setStream(input);
                  getActivityTitleForAnalytics();
                }
                catch (IOException ioException)
                {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            }
            catch (NullPointerException npe) {}
          }
        }
      }
    }
  }
  
  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }
  
  /**
   * Swaps the base activity's unpinned detail styles for their pinned counterparts and passes any
   * other style through unchanged.
   */
  @Override
  protected int getDetailOverridesResId()
  {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
  }
  
  @Override
  protected boolean isDetailActivity()
  {
    return true;
  }
  
  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }
  
  @Override
  protected boolean isParentReachable()
  {
    return helper.isParentReachable(this, "material");
  }
  
  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1617196581_a6cd6bc197_activity_title);
  }
  
  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }
  
  @Override
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  /**
   * Group ids carry the action: 1 for wallpaper and 3 for share, matched in onContextItemSelected;
   * an item is added only when its feature is enabled.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperSupported) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // Group 2 is consumed without any action, and unknown groups go to the superclass.
    int currentItem = pager.getCurrentItem();
    if (currentItem != -1) {
      switch (item.getGroupId())
      {
      default: 
        return super.onContextItemSelected(item);
      case 1: 
        if (wallpaperSupported) {
          requestStoragePermission();
        }
        break;
      case 2: 
        break;
      case 3: 
        if (shareEnabled)
        {
          Intent intent = createShareChooser(currentItem);
          if (intent != null) {
            startActivity(intent);
          }
        }
        break;
      }
    } else {
      return super.onContextItemSelected(item);
    }
    return true;
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The caption state must be settled before the adapter is built, because getItem passes
    // captionsVisible to each new fragment.
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1617196581_a6cd6bc197_activity_title);
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      captionsVisible = this.captionsEnabled;
    }
    imageCache = ImageCache.getInstance(this);
    IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    registerReceiver(this.wallpaperReceiver, filter);
    
    pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
    pager = ((PhotoViewPager)findViewById(R.id.pager));
    // Converts a 16 dp gap between pages into pixels for the current screen density.
    pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);
    
    if (useIntentIndex)
    {
      Bundle extras = getIntent().getExtras();
      int index;
      if (extras != null) {
        index = extras.getInt("index_position", -1);
      } else {
        index = -1;
      }
      // An index of -1, whether from a missing extra or no extras at all, leaves the pager on its
      // first page; setCurrentItem runs without animation so the chosen photo shows immediately.
      if (index != -1) {
        pager.setCurrentItem(index, false);
      }
    }
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    // Entries for disabled features are removed from the inflated menu, while the share item is
    // added in code and always shown in the toolbar.
    if (menu != null)
    {
      if (!captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperSupported) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (shareEnabled)
    {
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null)
      {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (shareItem != null)
        {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId != R.id.captions)
    {
      switch (itemId)
      {
      case R.id.set_as_wallpaper: 
        requestStoragePermission();
        return true;
      case R.id.share: 
        Intent shareChooser = createShareChooser(pager.getCurrentItem());
        if (shareChooser != null) {
          startActivity(shareChooser);
        }
        return true;
      default: 
        return super.onOptionsItemSelected(item);
      }
    }
    // The caption toggle flips the shared flag and animates only the visible page. Other pages
    // still held in the adapter's weak cache switch without animation, and pages created later
    // read the flag in getItem.
    captionsVisible ^= true;
    int currentItem = pager.getCurrentItem();
    refreshPhotoFragment(currentItem, captionsVisible, true);
    for (int position = 0; position < pagerAdapter.getCount(); position++)
    {
      Fragment fragment = null;
      WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(position);
      if (reference != null) {
        fragment = reference.get();
      }
      PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
      if ((position != currentItem) && (photoFragment != null)) {
        photoFragment.setCaptionsVisible(captionsVisible, false);
      }
    }
    return true;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float offset, int positionOffsetPixels)
  {
    // During a swipe both the left page and the page coming in from the right are visible, so both
    // are given the current caption state.
    refreshPhotoFragment(position, captionsVisible, false);
    refreshPhotoFragment(position + 1, captionsVisible, false);
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // The pager's activeView is reset to null on every page change.
    pager.activeView = null;
    
    refreshPhotoFragment(position, captionsVisible, false);
  }
  
  @Override
  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Only request code 2, the storage request from requestStoragePermission, is handled here.
    // Only the first result is checked, because exactly one permission is requested.
    if (requestCode != 2)
    {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      setWallpaper(pager.getCurrentItem());
    }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // The caption flag is restored before the superclass restores the fragments.
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }
  
  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }
  
  final class WallpaperChangeReceiver
    extends BroadcastReceiver
  {
    private WallpaperChangeReceiver() {}
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  
  public final class GalleryPagerAdapter
    extends FragmentStatePagerAdapter
  {
    /**
     * Maps pager positions to weak references of their fragments, so the caption toggle can reach
     * off-screen but still alive pages without keeping them in memory. destroyItem clears the
     * reference but leaves the map entry in place.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();
    
    public GalleryPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }
    
    @Override
    public final int getCount()
    {
      // The page count is the length of the file-name array, which is read from resources on each
      // call.
      return getResources().getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_files).length;
    }
    
    @Override
    public final Fragment getItem(int position)
    {
      Resources resources = getResources();
      if (resources != null)
      {
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_files);
        String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_titles);
        String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617196581_a6cd6bc197_photo_captions);
        if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
          return PhotoViewerFragment.newInstance("Photogallery_1617196581_a6cd6bc197/gallery_11/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
        }
      }
      return null;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> reference = fragmentCache.get(position);
      if (reference != null) {
        reference.clear();
      }
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      // The superclass may return a restored fragment rather than calling getItem, so the cache is
      // refreshed here on every call, not only on creation.
      Object item = super.instantiateItem(container, position);
      if (item != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> reference = fragmentCache.get(position);
        if (reference != null) {
          reference.clear();
        }
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
      }
      return item;
    }
  }
}
