/*
 * Shows a swipeable gallery of bundled photo assets, one PhotoViewerFragment per page, and lets
 * the user toggle captions, share the current photo or set it as wallpaper. onCreate wires a
 * PhotoPagerAdapter to the PhotoViewPager and makes this activity the page listener; the adapter
 * takes its page count and file names from string-array resources. The page listener keeps each
 * visible fragment's captions in step with captionsVisible. Sharing copies the asset into
 * app-private files and hands it out through a FileProvider content URI; the wallpaper action
 * passes a storage-permission check and then either calls WallpaperManager directly or saves a
 * copy to public Pictures and offers it to an ATTACH_DATA chooser. A WALLPAPER_CHANGED receiver,
 * registered in onCreate and unregistered in onDestroy, reports success for a direct set, and
 * caption state survives recreation under the "CaptionState" bundle key.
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
import android.view.MenuInflater;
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

public class Photogallery_1617196651_02acf7d374_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
  int currentIndex = -1;
  Photogallery_1617196651_02acf7d374_Content.PhotoPagerAdapter pagerAdapter;
  PhotoViewPager viewPager;
  
  /**
   * Set to 2 before each request; the rationale dialog's listener reads it, and
   * onRequestPermissionsResult matches the same value 2.
   */
  private int storagePermissionRequestCode;
  
  /**
   * When true, onCreate opens on the page named by the "index_position" intent extra.
   */
  private boolean restoreIndexEnabled = true;
  /**
   * True exactly when FeatureFlags.isWallpaperDisabled() returns false; it gates the wallpaper
   * menu entries and both set paths.
   */
  private boolean wallpaperEnabled = false == FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Raised just before WallpaperManager.setStream so the receiver shows its toast only for a set
   * this activity started; cleared after the toast or on an IOException.
   */
  private boolean wallpaperSetInProgress = false;
  
  /**
   * Fetched in onCreate and handed to every fragment the adapter builds; null until then.
   */
  private ImageCache imageCache = null;
  /**
   * Starts from captionsEnabled, is replaced from saved state in onCreate and
   * onRestoreInstanceState, and is flipped by the captions menu item.
   */
  private boolean captionsVisible = captionsEnabled;
  
  /**
   * Static, so one checker is shared by every instance of this activity.
   */
  private static AndromoActivity.NavigationChecker parentReachabilityChecker = new AndromoActivity.NavigationChecker();
  
  /**
   * A WALLPAPER_CHANGED broadcast that arrives while no set is in progress, such as a change made
   * by another app, shows nothing.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver
  {
    private WallpaperSetReceiver() {}
    
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperSetInProgress)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetInProgress = false;
      }
    }
  }
  
  
  /**
   * Positions outside the adapter's range, such as position + 1 past the last page during a
   * scroll, are ignored. instantiateItem returns the fragment the FragmentStatePagerAdapter
   * already holds for that position, or creates one through getItem, so the caption change reaches
   * the live page.
   */
  private void updateFragmentCaptions(int fragmentPos, boolean showCaptions, boolean animate)
  {
    if ((fragmentPos < 0) || (fragmentPos >= pagerAdapter.getCount())) {
      return;
    }
    
    PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, fragmentPos);
    if (fragment != null)
    {
      fragment.setCaptionsVisible(showCaptions, animate);
    }
  }
  
  /**
   * While a page is being dragged, the page at position and the one sliding in from the right are
   * both visible, so both get the current caption state without animation.
   */
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    updateFragmentCaptions(position, captionsVisible, false);
    updateFragmentCaptions(position + 1, captionsVisible, false);
  }
  
  public final void onPageScrollStateChanged(int state) {}
  
  public final void onPageSelected(int position)
  {
    viewPager.activeView = null;
    updateFragmentCaptions(position, captionsVisible, false);
  }
  
  /**
   * fragmentCache maps each position to a weak reference so the captions menu can reach live
   * fragments without keeping destroyed ones alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Entries are never removed; destroyItem only clears the reference, so get() on a stale entry
     * yields null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap();
    
    public PhotoPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }
    
    /**
     * Reads the three parallel string arrays again on each call and indexes them by position, so
     * the titles and captions arrays need at least as many entries as the files array. The asset
     * path is the gallery folder plus the file name, the same form getPhotoAssetPath builds.
     * Returns null only when the resources or an array are missing.
     */
    public final Fragment getItem(int position)
    {
      Resources resources = getResources();
      if (resources != null)
      {
        String[] photoNames = resources.getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_files);
        String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_titles);
        String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_captions);
        if ((photoNames != null) && (photoTitles != null) && (photoCaptions != null)) {
          return PhotoViewerFragment.newInstance("Photogallery_1617196651_02acf7d374/gallery_13/" + photoNames[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
        }
      }
      return null;
    }
    

    /**
     * Only the files array sets the page count; titles and captions are not counted.
     */
    public final int getCount()
    {
      return getResources().getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_files).length;
    }
    
    /**
     * Each time a fragment is handed to the pager, the old weak reference for that position is
     * cleared and replaced, so the cache keeps at most one reference per position. The cast
     * assumes every page is a PhotoViewerFragment.
     */
    public final Object instantiateItem(ViewGroup container, int position)
    {
      Object object = super.instantiateItem(container, position);
      if (object != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)object;
        WeakReference<Fragment> wr = fragmentCache.get(Integer.valueOf(position));
        if (wr != null)
        {
          wr.clear();
        }
        fragmentCache.put(Integer.valueOf(position), new WeakReference(fragment));
      }
      return object;
    }
    
    /**
     * The map entry stays but is cleared, so lookups see null until the page is instantiated
     * again.
     */
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      
      WeakReference<Fragment> wr = fragmentCache.get(Integer.valueOf(position));
      if (wr != null)
      {
        wr.clear();
      }
    }
  }
  
  /**
   * Returns "" for an index outside the files array or for an empty file name; for example, index
   * 3 of a three-entry array yields "". Callers treat "" as having no photo.
   */
  private String getPhotoAssetPath(int index)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196651_02acf7d374_photo_files);
    if ((index < 0) || (index >= photoFiles.length) || ("".equals(photoFiles[index])))
    {
      return "";
    }
    return "Photogallery_1617196651_02acf7d374/gallery_13/" + photoFiles[index];
  }
  
  /**
   * Both wallpaper menu actions start here. If write access is already granted, the wallpaper is
   * set for the current page at once. Otherwise the permission is requested, after a rationale
   * dialog when Android reports one is warranted, and the result arrives in
   * onRequestPermissionsResult under request code 2.
   */
  private void requestStoragePermission()
  {
    storagePermissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
      {
        String prompt = getString(R.string.file_save_permission_request);
        showPermissionRationale(prompt, new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface dialog, int which)
          {
            // The same listener serves both buttons; only the positive button asks for the
            // permission, so cancel just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
              ActivityCompat.requestPermissions(Photogallery_1617196651_02acf7d374_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, storagePermissionRequestCode);
            }
          }
        });
      }
      else
      {
        // Uses the literal 2, the same value stored in storagePermissionRequestCode above.
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
      }
    } else {
      setWallpaper(viewPager.getCurrentItem());
    }
  }
  
  /**
   * The same listener is attached to both buttons, and it tells them apart by its which argument.
   */
  private void showPermissionRationale(String message, DialogInterface.OnClickListener action)
  {
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, action).setNegativeButton(android.R.string.cancel, action).create().show();
  }
  
  /**
   * The direct WallpaperManager path is taken only below API 9 and only when WallpaperHelper does
   * not prefer a chooser; every other case uses the intent chooser path.
   */
  private void setWallpaper(int index)
  {
    if (wallpaperEnabled)
    {
      if ((Build.VERSION.SDK_INT < 9) && (!WallpaperHelper.prefersChooser()))
      {
        setAsWallpaper(index);
      }
      else
      {
        setAsWallpaperViaIntent(index);
      }
    }
  }
  
  /**
   * Copies the asset byte for byte into getFilesDir() under a name built from the current time in
   * milliseconds plus the asset's extension, for example "12345.jpg". It then wraps the copy in a
   * FileProvider URI and grants the receiving app read access. The method returns null when
   * sharing is off, when the path is empty, or when any exception occurs during the copy or the
   * URI lookup.
   */
  private Intent createShareIntent(int index)
  {
    if (shareEnabled)
    {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/*");
      String assetLocation = getPhotoAssetPath(index);
      if ("" != assetLocation)
      {
        // The extension keeps its dot, so "gallery_13/photo.png" gives ".png"; a name with no dot
        // gets no extension.
        String extension = assetLocation.lastIndexOf(".") >= 0 ? assetLocation.substring(assetLocation.lastIndexOf(".")) : "";
        String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        try
        {
          AssetManager assetManager = getAssets();
          InputStream is = assetManager.open(assetLocation);
          byte[] buffer = new byte[1024];
          int length = 0;
          FileOutputStream outStream = new FileOutputStream(file);
          while ((length = is.read(buffer, 0, buffer.length)) > 0) {
            outStream.write(buffer, 0, length);
          }
          outStream.close();
          is.close();
          
          Context context = getApplicationContext();
          // The authority, package name plus ".provider", must match a FileProvider declared with
          // a path that covers getFilesDir(); otherwise getUriForFile throws and the catch returns
          // null.
          Uri contentUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra("android.intent.extra.STREAM", contentUri);
          
          return intent;
        }
        catch (Exception ex)
        {
          return null;
        }
      }
    }
    return null;
  }
  
  /**
   * Returns null whenever createShareIntent does, so callers start nothing.
   */
  private Intent createShareChooser(int index)
  {
    if (shareEnabled)
    {
      Intent shareIntent = createShareIntent(index);
      if (shareIntent != null)
      {
        Intent chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
        return chooser;
      }
    }
    return null;
  }
  
  /**
   * Streams the asset straight into WallpaperManager without touching external storage. Raising
   * the flag first lets the WALLPAPER_CHANGED receiver show the success toast; an IOException
   * lowers it again and shows a failure toast.
   */
  private void setAsWallpaper(int index)
  {
    if (wallpaperEnabled)
    {
      String assetLocation = getPhotoAssetPath(index);
      if ("" == assetLocation) {
        return;
      }
      try
      {
        wallpaperSetInProgress = true;
        
        InputStream is = getResources().getAssets().open(assetLocation);
        WallpaperManager manager = WallpaperManager.getInstance(this);
        manager.setStream(is);
        
        getActivityTitleForAnalytics();
      }
      catch (IOException ex)
      {
        wallpaperSetInProgress = false;
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        return;
      }
    }
  }
  
  /**
   * Saves the photo into public Pictures, resolves a media store content URI for that copy, and
   * offers it through an ATTACH_DATA chooser so the user picks the app that applies it. When no
   * activity can take the chooser, WallpaperHelper's fallback is shown if it has one; otherwise
   * the asset is set directly, as in setAsWallpaper. A null media store URI ends the method
   * without any message.
   */
  private void setAsWallpaperViaIntent(int index)
  {
    if (wallpaperEnabled)
    {
      String assetLocation = getPhotoAssetPath(index);
      if ("" == assetLocation) {
        return;
      }
      // Passing true makes saveImageToPictures name the copy "wallpaper" plus the asset's
      // extension.
      Uri fileUri = saveImageToPictures(index, wallpaperEnabled);
      Uri contentUri = getMediaStoreUri(this, new File(fileUri.getPath()));
      if (contentUri != null)
      {
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The receiving app gets both read and write grants on the media store URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        
        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        getActivityTitleForAnalytics();
        try
        {
          startActivity(chooser);
        }
        catch (ActivityNotFoundException exActivityNotFound)
        {
          if (WallpaperHelper.hasFallback())
          {
            WallpaperHelper.showFallback(this);
            return;
          }
          // No app handles "set as": apply the asset as wallpaper directly
          try
          {
            if ("" == assetLocation) {
              return;
            }
            try
            {
              wallpaperSetInProgress = true;
              
              InputStream is = getResources().getAssets().open(assetLocation);
              WallpaperManager manager = WallpaperManager.getInstance(this);
              manager.setStream(is);
              
              getActivityTitleForAnalytics();
            }
            catch (IOException ex)
            {
              wallpaperSetInProgress = false;
              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              return;
            }
          }
          catch (NullPointerException ex)
          {
            return;
          }
        }
      } else {
        return;
      }
    }
  }
  
  // Copies the photo asset into the public Pictures folder and returns its file URI
  private Uri saveImageToPictures(int index, boolean isWallpaper)
  {
    // The last path segment of the asset supplies the extension. For a wallpaper,
    // "gallery_13/sunset.png" is saved as "wallpaper.png", or as "wallpaper1.png" and so on if
    // that name is taken. An empty segment falls back to "wallpaper.jpg" or "image.jpg".
    String assetLocation = getPhotoAssetPath(index);
    if ("" == assetLocation) {
      return null;
    }
    Uri assetUri = Uri.parse(assetLocation);
    if (assetUri == null) {
      return null;
    }
    String itemFile = assetUri.getLastPathSegment();
    String prefix = itemFile;
    String extension = itemFile.lastIndexOf(".") >= 0 ? itemFile.substring(itemFile.lastIndexOf(".")) : "";
    if (isWallpaper)
    {
      if ((itemFile != null) && (!"".equals(itemFile)))
      {
        extension = itemFile.lastIndexOf(".") >= 0 ? itemFile.substring(itemFile.lastIndexOf(".")) : "";
        prefix = "wallpaper";
      }
      else
      {
        prefix = "wallpaper";
        extension = ".jpg";
      }
    }
    else if ((itemFile == null) || ("".equals(itemFile)))
    {
      prefix = "image";
      extension = ".jpg";
    }
    File picturesDir = null;
    // API 8 and later use the platform's public Pictures directory; older versions build the same
    // location under the external storage root by hand. Both add the same fixed subfolder.
    if (Build.VERSION.SDK_INT >= 8) {
      picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
    } else {
      picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
    }
    // Creates the subfolder and any missing parents the first time a photo is saved.
    if (!picturesDir.exists()) {
      picturesDir.mkdirs();
    }
    String dirPath = picturesDir.getAbsolutePath();
    if (dirPath != null)
    {
      dirPath = uniqueFileUri(dirPath, prefix, extension);
    }
    else
    {
      return null;
    }
    Uri fileUri;
    // Parses that URI back and uses its path as the destination File; fileUri is also the value
    // the method returns.
    File dest = (fileUri = dirPath != null ? Uri.parse(dirPath) : null) != null ? new File(fileUri.getPath()) : null;
    if (dest != null)
    {
      try
      {
        // openFd needs the asset to be stored uncompressed in the APK. A copy failure is only
        // logged, and fileUri is still returned.
        copyAssetToFile(getResources().getAssets().openFd(assetLocation), dest);
        
        // The scan broadcast asks the system to index the new file so that it shows up in the
        // media store and gallery apps.
        Intent mediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScannerIntent.setData(fileUri);
        sendBroadcast(mediaScannerIntent);
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
    return fileUri;
  }
  
  // Looks up the image in the media store, registering the file if it is not there yet
  private static Uri getMediaStoreUri(Context c, File imageFile)
  {
    // Looks for an existing row whose _data column equals the absolute path. A match returns
    // EXTERNAL_CONTENT_URI with the row id appended, for example id 42 gives
    // ".../images/media/42". Without a match, an existing file is inserted with only its path and
    // the new row's URI is returned; a missing file gives null.
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int media_id = cursor.getInt(cursor.getColumnIndex("_id"));
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(media_id));
    }
    if (imageFile.exists())
    {
      ContentValues values = new ContentValues();
      values.put("_data", filePath);
      
      return c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }
  
  // Appends a counter to the file name until it no longer collides with an existing file
  private static String uniqueFileUri(String dirPath, String fileNamePrefix, String fileExt)
  {
    int lastNum = 0;
    
    String nameExt = "";
    File checkFile = null;
    int counter = lastNum;
    do
    {
      if (counter == 0) {
        nameExt = fileNamePrefix + fileExt;
      } else {
        nameExt = fileNamePrefix + counter + fileExt;
      }
      checkFile = new File(dirPath, nameExt);
      ++counter;
    } while (checkFile.exists());
    return "file://" + dirPath + File.separator + nameExt;
  }
  
  /**
   * Copies in 8 KB chunks through buffered streams until read returns -1. Any IOException is
   * printed and rethrown. Both streams are closed in the finally block, and a failure while
   * closing is printed and rethrown as well.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest)
    throws IOException
  {
    InputStream is = null;
    OutputStream os = null;
    try
    {
      is = new BufferedInputStream(assetFd.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(dest));
      byte[] buffer = new byte[8192];
      while (true)
      {
        int count = is.read(buffer);
        if (count == -1) {
          break;
        }
        os.write(buffer, 0, count);
      }
      return;
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      throw ex;
    }
    finally
    {
      try
      {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
        throw ex;
      }
    }
  }
  
  /**
   * Loads the content ad into contentAdLayout again when the base activity's delayed ad load
   * fires; onCreate has already loaded it once.
   */
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }
  
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }
  
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1617196651_02acf7d374_activity_title);
  }
  
  protected boolean isToolbarEnabled()
  {
    return true;
  }
  
  protected boolean isDetailActivity()
  {
    return true;
  }
  
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }
  
  /**
   * Swaps each of the two unpinned detail styles for its pinned counterpart and passes any other
   * style through unchanged.
   */
  protected int getDetailOverridesResId()
  {
    int overridesResId = super.getDetailOverridesResId();
    if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
      overridesResId = R.style.DetailOverrides_PinnedNoImage;
    }
    return overridesResId;
  }
  
  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }
  
  /**
   * Delegates to the shared static checker and passes the fixed theme name "material".
   */
  protected boolean isParentReachable()
  {
    String themeName = "material";
    return parentReachabilityChecker.isParentReachable(this, themeName);
  }
  
  /**
   * Reads the parent activity class names from the activity_000_classes string array.
   */
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  /**
   * The group id tells the entries apart, 1 for wallpaper and 3 for share, because every item id
   * is 0; onContextItemSelected dispatches on that group id.
   */
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  /**
   * Group 1 starts the permission-then-wallpaper flow and group 3 opens the share chooser. Groups
   * 1, 2 and 3 return true even when the feature is off or the chooser is null; any other group
   * goes to super.
   */
  public boolean onContextItemSelected(MenuItem item)
  {
    int currentItem = viewPager.getCurrentItem();
    if (currentItem != -1)
    {
      switch (item.getGroupId())
      {
      case 1: 
        if (wallpaperEnabled)
        {
          requestStoragePermission();
          return true;
        }
        break;
      case 2: 
        break;
      case 3: 
        if (shareEnabled)
        {
          Intent chooser = createShareChooser(currentItem);
          if (chooser != null) {
            startActivity(chooser);
          }
          return true;
        }
        break;
      default: 
        return super.onContextItemSelected(item);
      }
    }
    else {
      return super.onContextItemSelected(item);
    }
    return true;
  }
  
  /**
   * Caption state comes from the saved bundle on recreation, defaulting to shown, and from
   * captionsEnabled otherwise. It and imageCache are set before the adapter is created, because
   * getItem passes both to each new fragment.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1617196651_02acf7d374_activity_title);
    if (savedInstanceState != null)
    {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    else {
      captionsVisible = captionsEnabled;
    }
    imageCache = ImageCache.getInstance(this);
    
    IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(wallpaperReceiver, filter);
    
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    viewPager = ((PhotoViewPager)findViewById(R.id.pager));
    // The 16 dp margin is 32 px at density 2.0.
    int marginPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());
    viewPager.setPageMargin(marginPixels);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);
    // A missing extra or a value of -1 leaves the pager on page 0; false makes the jump to the
    // start page without a scroll animation.
    if (restoreIndexEnabled)
    {
      int startPosition = -1;
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        startPosition = extras.getInt("index_position", -1);
      }
      if (-1 != startPosition) {
        viewPager.setCurrentItem(startPosition, false);
      }
    }
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }
  
  /**
   * Removes the captions and wallpaper items from the inflated menu when those features are off,
   * then adds a share action that always shows in the toolbar with a share icon.
   */
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null)
    {
      if (!captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (shareEnabled)
    {
      MenuItem action = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (action != null)
      {
        action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (action != null)
        {
          action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          action.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }
  
  /**
   * Toggling captions animates only the visible page, then walks every position's weak reference
   * and updates the other live fragments at once. Cleared references are skipped, and pages
   * created later pick up the new state through getItem.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.captions: 
      captionsVisible = (!captionsVisible);
      int currentItem = viewPager.getCurrentItem();
      updateFragmentCaptions(currentItem, captionsVisible, true);
      for (int i = 0; i < pagerAdapter.getCount(); i++)
      {
        PhotoViewerFragment fragment = null;
        Fragment cachedFragment = null;
        WeakReference<Fragment> fragmentWeakReference = pagerAdapter.fragmentCache.get(Integer.valueOf(i));
        if (fragmentWeakReference != null) {
          cachedFragment = fragmentWeakReference.get();
        }
        fragment = (PhotoViewerFragment)cachedFragment;
        // The current page was already updated above with animation; skipping it here
        // keeps that from being redone without it.
        if ((i != currentItem) && (fragment != null)) {
          fragment.setCaptionsVisible(captionsVisible, false);
        }
      }
      return true;
    case R.id.set_as_wallpaper: 
      // Runs the same permission-then-wallpaper flow as the context menu's wallpaper entry.
      requestStoragePermission();
      return true;
    case R.id.share: 
      Intent chooser = createShareChooser(viewPager.getCurrentItem());
      if (chooser != null) {
        startActivity(chooser);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  public void onPause()
  {
    super.onPause();
  }
  
  /**
   * Only request code 2, the storage request, is handled here; any other code goes to super.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 2: 
      // A denial or an empty result leaves the wallpaper unchanged.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        setWallpaper(viewPager.getCurrentItem());
      }
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Stores the toggle under "CaptionState", the key that onCreate and onRestoreInstanceState read
   * back.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }
  
  /**
   * Reads the same key, defaulting to true, and sets the field before delegating to super.
   */
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  public void onStart()
  {
    super.onStart();
  }
  
  public void onStop()
  {
    super.onStop();
  }
}
