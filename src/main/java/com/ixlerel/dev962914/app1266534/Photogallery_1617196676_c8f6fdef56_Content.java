/*
 * Shows a swipeable pager of photos that ship as app assets, one fragment per page, with actions
 * to toggle captions, share the current photo and set it as wallpaper. Three parallel string-array
 * resources supply each page's file, title and caption, and asset paths are built under a fixed
 * gallery folder prefix. Caption visibility is one activity-level flag: it is pushed to live
 * fragments through updateFragment and the adapter's weak references, and saved across recreation
 * under "CaptionState". Sharing copies the asset into private storage and exposes it through a
 * FileProvider. Setting a wallpaper first needs write-storage permission, then either streams the
 * asset to WallpaperManager or exports it to the public Pictures folder and opens a "set as"
 * chooser, with a broadcast receiver confirming direct changes.
 */
package com.ixlerel.dev962914.app1266534;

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

public class Photogallery_1617196676_c8f6fdef56_Content

extends AndromoActivity
        implements ViewPager.OnPageChangeListener
{
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * the two must agree or the grant is handed to the superclass instead of applying the
     * wallpaper.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 2;

    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable
     * delegates to it.
     */
    private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();
    /**
     * Created in onCreate; the menu, context-menu and page-listener code all assume onCreate has
     * already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    /**
     * Held in one final field so the exact instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on IOException or by the
     * receiver after it shows the success toast, so a WALLPAPER_CHANGED broadcast produces a toast
     * only while such a direct set is outstanding.
     */
    private boolean wallpaperPending;
    private boolean wallpaperEnabled;
    /**
     * Current caption state shown to the user, as opposed to captionsEnabled, which decides
     * whether the caption toggle exists at all.
     */
    private boolean captionsVisible;
    private ImageCache imageCache;
    /**
     * Set true in the constructor and not changed anywhere in this class, so onCreate always looks
     * for a starting index in the intent.
     */
    private boolean shouldRestorePosition;
    int selectedPosition;
    /**
     * Stored by setWallpaperWithPermission so the rationale dialog's listener, which runs later,
     * requests permission with the same code.
     */
    private int permissionRequestCode;

    /**
     * Defaults: sharing and captions on, captions initially visible, and the wallpaper actions
     * present only when FeatureFlags does not disable them.
     */
    public Photogallery_1617196676_c8f6fdef56_Content()
    {
        wallpaperPending = false;
        shareEnabled = true;
        selectedPosition = -1;
        imageCache = null;
        shouldRestorePosition = true;
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        captionsEnabled = true;
        captionsVisible = captionsEnabled;
    }

    /**
     * Handles the toolbar actions; each handled case returns true so the framework does not
     * dispatch the item further.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.captions:
                int currentItem = viewPager.getCurrentItem();
                // The flag is flipped first so both the animated update of the current page and
                // the silent update of the other pages use the new value.
                captionsVisible = (!captionsVisible);
                updateFragment(currentItem, captionsVisible, true);
                // Pages that were never created or were destroyed have no reference or a cleared
                // one, leaving fragment null; the null check skips them.
                for (int j = 0; j < pagerAdapter.getCount(); j++)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(j);
                    if (reference != null)
                    {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    // The current page is excluded because it was already updated above with
                    // animation.
                    if ((j != currentItem) && (photoFragment != null))
                    {
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                // createShareChooser returns null when sharing is off or the asset copy failed,
                // and in that case nothing is started.
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null)
                {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Entries are told apart only by group ID (1 for wallpaper, 3 for share), because every item
     * ID is 0; onContextItemSelected switches on the same group numbers.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
            return;
        }
    }

    /**
     * Each action checks its enabled flag again before running. Group 2 is consumed with no
     * action, and unknown groups or a current item of -1 fall through to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (item.getGroupId())
            {
                case 2:
                    break;
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    break;
                case 3:
                    if (shareEnabled)
                    {
                        Intent shareChooser = createShareChooser(currentItem);
                        if (shareChooser != null)
                        {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    // Keeps the caption state of the current and the next page in sync while scrolling.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        updateFragment(position, captionsVisible, false);
        // position is the page on the left during a drag and position + 1 the page coming in;
        // updateFragment's bounds check ignores the second when the last page is reached, for
        // example position 4 of 5 photos makes 5 a no-op.
        updateFragment(position + 1,  captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        viewPager.activeView = null;
        // Applies the current caption flag without animation, so a page that was off screen during
        // the toggle shows the right state when it is selected.
        updateFragment(position, captionsVisible, false);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Uses the same key as onSaveInstanceState and defaults to true when it is missing;
            // this runs after onCreate and sets the flag again from the same bundle.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Persists only the caption flag; the page position is not written here.
            outState.putBoolean("CaptionState", captionsVisible);
            return;
        }
    }

    /**
     * Maps each unpinned detail style to its pinned counterpart, for example UnpinnedNoImage
     * becomes PinnedNoImage; any other style ID passes through unchanged.
     */
    protected int getDetailOverridesResId()
    {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1617196676_c8f6fdef56_activity_title);
    }

    protected boolean isDetailActivity()
    {
        return true;
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * The inflated menu is trimmed by the feature flags. The share item is added in code with ID
     * R.id.share, so onOptionsItemSelected's share case handles it.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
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

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617196676_c8f6fdef56_activity_title);
        // Captions start from the saved state when the activity is recreated, and from
        // captionsEnabled otherwise.
        boolean showCaptions = captionsEnabled;
        if (savedInstanceState != null) {
            showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        }
        this.captionsVisible = showCaptions;
        // One shared cache instance is handed to every page fragment through the adapter's
        // getItem.
        imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Must stay paired with unregisterReceiver in onDestroy; registering without that pairing
        // would leak the receiver when the activity is destroyed.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // At density 2.0, 16dp becomes 32 px, and the cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The adapter must be attached before setCurrentItem below, or there are no pages to jump
        // to.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The launching intent may carry "index_position"; a missing extra or -1 leaves the pager
        // on page 0, otherwise it jumps there with no scroll animation.
        if (shouldRestorePosition)
        {
            Bundle extras = getIntent().getExtras();
            int index;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            } else {
                index = -1;
            }
            if (index != -1)
            {
                viewPager.setCurrentItem(index, false);
            }
        }
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the content-placement ad into the layout's ad container; onDelayedAdLoad repeats
        // this for the same container.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    protected boolean isParentReachable()
    {
        // Passes a fixed "material" key to the shared checker.
        return parentChecker.isParentReachable(this, "material");
    }

    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Returns "" when the position is outside the file array or the entry is empty, otherwise
     * prefix + "/gallery_14/" + entry; for example the entry "beach.jpg" gives
     * "<prefix>/gallery_14/beach.jpg".
     */
    private String getPhotoPath(int position)
    {
        String retVal = "";
        Resources res = getResources();
        String[] relativePaths = res.getStringArray(R.array.Photogallery_1617196676_c8f6fdef56_photo_files);

        if (position >= 0 && position < relativePaths.length && !"".equals(relativePaths[position]))
        {
            retVal = "Photogallery_1617196676_c8f6fdef56" + "/gallery_" + 14 + "/" + relativePaths[position];
        }
        return retVal;
    }

    /**
     * Wraps the share intent in a system chooser titled by the share_using string, or returns null
     * when no share intent could be built.
     */
    private Intent createShareChooser(int position)
    {
        String title;
        Intent chooser = null;
        if (shareEnabled)
        {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null)
            {
                title = getString(R.string.share_using);
                chooser = Intent.createChooser(shareIntent, title);
            }
        }
        return chooser;
    }

    /**
     * Copies the asset into the app's private files directory under a name made from the current
     * time in milliseconds plus the source extension, for example time 12345 and "beach.jpg" give
     * "12345.jpg". The copy is then exposed as a content URI from the FileProvider registered
     * under the package name plus ".provider". Any exception in the copy or the URI lookup turns
     * the result into null.
     */
    private Intent buildShareIntent(int position)
    {
        Intent retVal = null;
        if (shareEnabled == true)
        {
            retVal = new Intent("android.intent.action.SEND");
            retVal.setType("image/*");


            String sourcePath = getPhotoPath(position);

            if (sourcePath != "")
            {
                // The extension keeps its leading dot, and a path with no dot gives an empty
                // extension.
                String extension = sourcePath.lastIndexOf(".") >= 0 ? sourcePath.substring(sourcePath.lastIndexOf(".")) : "";
                String shareName = System.currentTimeMillis() + extension;
                final File filesDir = getFilesDir();
                File shareFile = new File(filesDir, shareName);


                try
                {
                    InputStream is = getAssets().open(sourcePath);
                    byte[] b = new byte[1024];
                    FileOutputStream out = new FileOutputStream(shareFile);
                    int read = 0;
                    // read returns -1 at end of stream, so the > 0 test ends the loop there.
                    while ((read = is.read(b, 0, b.length)) > 0)
                    {
                        out.write(b, 0, read);
                    }
                    out.close();
                    is.close();
                    Uri streamUri = FileProvider.getUriForFile(
                            this.getApplicationContext(),
                            this.getPackageName() + ".provider",
                            shareFile);
                    // Lets the app picked in the chooser read the private file through the content
                    // URI without holding any storage permission.
                    retVal.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    retVal.putExtra("android.intent.extra.STREAM", streamUri);
                }
                catch (Exception e)
                {
                    retVal = null;
                }
            }
            else
            {
                retVal = null;
            }
        }
        return retVal;
    }

    /**
     * If write permission is already granted the wallpaper is applied at once; otherwise
     * permission is requested and the work resumes in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission()
    {
        permissionRequestCode = REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION;
        int writePermissionStatus
                = ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermissionStatus != PackageManager.PERMISSION_GRANTED)
        {
            boolean shouldShowPermissionRationale
                    = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A rationale is shown when the system reports it should be, and permission is
            // requested only if the user presses OK; Cancel shares the same listener and does
            // nothing.
            if (shouldShowPermissionRationale)
            {
                String permissionRationaleMessage = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    public final void onClick(DialogInterface dialog, int button)
                    {
                        if (button == DialogInterface.BUTTON_POSITIVE)
                        {
                            ActivityCompat.requestPermissions(
                                    Photogallery_1617196676_c8f6fdef56_Content.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(permissionRationaleMessage, listener);
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
            }
        }
        else
        {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Streams the asset straight to WallpaperManager only when the SDK is below 9 and
     * WallpaperHelper does not prefer a chooser; every other case goes through the exported-file
     * chooser.
     */
    private void applyWallpaper(final int position)
    {
        if (wallpaperEnabled == true)
        {
            if ((Build.VERSION.SDK_INT < 9) && (!WallpaperHelper.prefersChooser()))
            {
                String sourcePath = getPhotoPath(position);
                if (sourcePath != "")
                {
                    try
                    {
                        // Set before setStream so a WALLPAPER_CHANGED broadcast arriving for this
                        // change finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(sourcePath);
                        WallpaperManager.getInstance(this).setStream(is);

                        getActivityTitleForAnalytics();
                    }
                    catch (final IOException ioe)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else
            {
                openSetAsWallpaper(position);
            }
        }
    }

    /**
     * Exports the photo to public storage, finds or creates its MediaStore entry, and offers it to
     * other apps through an ATTACH_DATA chooser. If no activity can take the chooser,
     * WallpaperHelper's fallback is used when available, otherwise the asset is streamed to
     * WallpaperManager directly.
     */
    private void openSetAsWallpaper(int position)
    {
        if (wallpaperEnabled == true)
        {
            String sourcePath = getPhotoPath(position);

            if (sourcePath != "")
            {
                Uri destFileUri = exportPhoto(position, wallpaperEnabled);
                // The chooser is offered a MediaStore content URI for the exported file rather
                // than its file URI.
                Uri mediaUri = findOrInsertMediaUri(this, new File(destFileUri.getPath()));

                if (mediaUri != null)
                {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the receiving app read and write access to the media URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    String title = getString(R.string.set_as_chooser_title);
                    Intent chooser = Intent.createChooser(intent, title);
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        if (WallpaperHelper.hasFallback())
                        {
                            WallpaperHelper.showFallback(this);
                        }
                        else
                        {
                            try
                            {
                                if (sourcePath != "")
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(sourcePath);
                                        WallpaperManager.getInstance(this).setStream(is);

                                        getActivityTitleForAnalytics();
                                    }
                                    catch (final IOException ioe)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (final NullPointerException e)
                            {

                            }
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhoto(int position, boolean isWallpaper)
    {
        String sourcePath = getPhotoPath(position);
        Uri retVal = null;
        File exportedFile = null;

        if (sourcePath != "")
        {
            Uri sourceUri = Uri.parse(sourcePath);
            if (sourceUri != null)
            {
                String originalFilename = sourceUri.getLastPathSegment();
                int extensionPosition = originalFilename.lastIndexOf(".");
                String extension = extensionPosition >= 0 ? originalFilename.substring(extensionPosition) : "";
                String filename;

                if (isWallpaper)
                {
                    if (originalFilename == null || originalFilename.equals(""))
                    {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                    else
                    {
                        filename = "wallpaper";
                        extension = extensionPosition >= 0 ? originalFilename.substring(extensionPosition) : "";
                    }
                }
                else
                {
                    if (originalFilename == null || originalFilename.equals(""))
                    {
                        filename = "image";
                        extension = ".jpg";
                    }
                    else
                    {
                        filename = originalFilename;
                    }
                }

                File destFolder;

                // On SDK 8 and later the public Pictures directory comes from the platform API;
                // older versions build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= 8)
                {
                    File rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    destFolder = new File(rootFolder, File.separator + "Daily Ramadan Duas 2021");
                }
                else
                {
                    destFolder = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES +
                            File.separator + "Daily Ramadan Duas 2021");
                }
                if (!destFolder.exists())
                {
                    destFolder.mkdirs();
                }

                String destPath = destFolder.getAbsolutePath();
                String destName = null;
                if (destPath != null)
                {
                    destName = uniqueFileUri(destPath, filename, extension);
                }

                if (destName != null)
                {
                    retVal = Uri.parse(destName);
                    if (retVal != null)
                    {
                        exportedFile = new File(retVal.getPath());
                    }
                }

                if (exportedFile != null)
                {
                    try
                    {
                        Resources resources = getResources();
                        AssetManager assets = resources.getAssets();
                        // openFd only works for assets stored uncompressed; otherwise it throws
                        // and the IOException below skips the copy.
                        AssetFileDescriptor afd = assets.openFd(sourcePath);
                        copyAsset(afd, exportedFile);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup can see it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retVal);
                        this.sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return retVal;
    }

    private static String uniqueFileUri(String destFolder, String fileName, String extension)
    {
        String filename = fileName + extension;
        File f = new File(destFolder, filename);

        for (int i = 1; f.exists(); i++)
        {
            filename = fileName + i + extension;
            f = new File(destFolder, filename);
        }

        return "file://" + destFolder + File.separator + filename;
    }

    /**
     * Looks up the image's MediaStore row by its DATA path and returns the images content URI with
     * that row's ID appended. When no row matches and the file exists, a row holding only the path
     * is inserted and its URI returned. Otherwise the result is null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Uri resolvedUri = null;

        String projection[] = {MediaStore.Images.Media._ID};
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{filePath};
        // Query for the ID of the media matching the file path
        Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (c != null && c.moveToFirst())
        {
            // We found the ID.
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            resolvedUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
        }
        else
        {
            // File not found in media store DB, try to create it
            if (imageFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                resolvedUri = resolver.insert(externalContentUri, values);
            }
        }
        return resolvedUri;
    }

    /**
     * Copies through 8 KB buffered streams. An IOException from the copy or from closing the
     * streams is printed and rethrown to the caller, and the finally block still tries to close
     * the streams.
     */
    private static void copyAsset(AssetFileDescriptor afd, File outputFile)
            throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            byte[] b = new byte[8192];
            int r;

            while ((r = inputStream.read(b)) != -1)
            {
                 outputStream.write(b, 0, r);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Both buttons get the same listener, which checks for BUTTON_POSITIVE itself, so dismissing
     * with Cancel has no effect.
     */
    private void showPermissionRationale(
            String permissionRationaleMessage,
            DialogInterface.OnClickListener listener)
    {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(permissionRationaleMessage)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Only the first grant result is checked, since a single permission is requested. An empty
     * result array, as when the request is interrupted, leaves the wallpaper unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Gets the page through the adapter's instantiateItem, which returns the fragment already held
     * for that position or builds one with getItem, and also refreshes the weak reference.
     * Out-of-range positions are ignored.
     */
    private void updateFragment(int position, boolean captionsVisible, boolean animate)
    {
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null)
            {
                fragment.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Keeps a position-to-fragment map of weak references next to the state pager's own
     * bookkeeping, so the activity can reach live page fragments when captions are toggled.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Weak references keep the map from holding destroyed fragments in memory; keys stay after
         * destroyItem, but their references are cleared.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs
                = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Reads all three parallel arrays on each call and indexes them with the same position, so
         * the title and caption arrays must be at least as long as the file array. A new page
         * starts with the current caption flag.
         */
        public final Fragment getItem(int position)
        {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();

            if (res != null)
            {
                String[] photoFiles
                        = res.getStringArray(R
                        .array.Photogallery_1617196676_c8f6fdef56_photo_files);

                String[] photoTitles
                        = res.getStringArray(R
                        .array.Photogallery_1617196676_c8f6fdef56_photo_titles);

                String[] photoCaptions
                        = res.getStringArray(R
                        .array.Photogallery_1617196676_c8f6fdef56_photo_captions);

                if (photoFiles != null
                        && photoTitles != null
                        && photoCaptions != null)
                {
                    String assetPath = "Photogallery_1617196676_c8f6fdef56"
                            + "/gallery_" + 14 + "/"
                            + photoFiles[position];
                    fragment = PhotoViewerFragment.newInstance(assetPath
                            , photoTitles[position]
                            , photoCaptions[position]
                            , captionsVisible
                            , imageCache);
                }
            }
            return fragment;
        }

        /**
         * The page count is the length of the file array alone.
         */
        public final int getCount()
        {
            Resources resources = getResources();
            String[] photoFiles
                    = resources.getStringArray(R.array
                    .Photogallery_1617196676_c8f6fdef56_photo_files);
            return photoFiles.length;
        }

        public final Object instantiateItem(ViewGroup container, int position)
        {
            Object fragmentObj = super.instantiateItem(container, position);
            if (fragmentObj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;

                // Any older reference for this position is cleared before being replaced, so a
                // stale fragment is never returned for it.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null)
                {
                    fragmentRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragmentObj;
        }

        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);

            // The key is kept, but clearing the reference makes later lookups for this position
            // yield null until the page is instantiated again.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null)
            {
                fragmentRef.clear();
            }
        }

    }

    /**
     * An inner class, so it reads and resets the activity's wallpaperPending flag; one pending
     * direct set yields at most one success toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
