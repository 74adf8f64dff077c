/*
 * Pages through a list of photos stored as app assets, one fragment per page, and lets the user
 * set the current photo as wallpaper, share it, or toggle captions on every page. The photo list
 * is a string array resource, and getPhotoAssetPath and the adapter's getItem both prefix its
 * entries with the same gallery asset folder. Wallpaper requests go through checkWritePermission
 * and then setWallpaperFromAsset, which either streams the asset into WallpaperManager or exports
 * it to the public Pictures folder and offers an ATTACH_DATA chooser. Sharing copies the asset
 * into app-private storage and hands a FileProvider URI to a chooser. Caption visibility is one
 * flag read by the menu handler, the page callbacks and each new fragment, and it is kept across
 * recreation under the "CaptionState" key.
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

/**
 * Full-screen pager over the gallery's asset photos, with wallpaper, share and caption toggling;
 * page callbacks arrive through the ViewPager.OnPageChangeListener methods near the end.
 */
public class Photogallery_1617197874_acc2838484_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set to -1 by the constructor; the menu handlers declare locals of the same name filled from
     * viewPager.getCurrentItem().
     */
    int selectedIndex;
    PhotoViewPager viewPager;
    GalleryPagerAdapter pagerAdapter;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Fixed when the activity is constructed. It gates the wallpaper menu entries and both
     * wallpaper paths, and it is passed as isWallpaper to exportToPictures.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

    /**
     * Shows the success toast only while wallpaperPending is true, so wallpaper changes this
     * activity did not start produce no toast. The flag is cleared after the first matching
     * broadcast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or when the
     * receiver reports the change.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in textual order, so this copies captionsEnabled, which is declared
     * above it. onCreate and onRestoreInstanceState may later replace the value.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Filled in onCreate and handed to every fragment that getItem builds.
     */
    private ImageCache imageCache = null;

    public Photogallery_1617197874_acc2838484_Content() {
        this.selectedIndex = -1;
    }

    /**
     * Streams the descriptor's bytes into dest in 8 KB chunks. An IOException is logged and
     * rethrown, so the caller sees the failure. The finally block closes the input first and then
     * the output, and close errors are logged and rethrown as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream, and a short read writes only the len bytes it
            // filled.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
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
            } catch (IOException ioae) {
                ioae.printStackTrace();
                throw ioae;
            }
        }
    }

    private Uri exportToPictures(int position, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(position);
        Uri targetUri = null;
        File targetFile = null;

        // skip if there is no asset path
        if (assetPath != "") {
            // get image name via URI
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                // get file name for image
                String basePath = photoUri.getLastPathSegment();
                // The extension keeps its dot: "a.jpg" gives ".jpg", and a name without a dot
                // gives "".
                String ext = basePath.lastIndexOf(".") >= 0 ? basePath.substring(basePath.lastIndexOf(".")) : "";
                // For wallpaper the base name is replaced by "wallpaper" and the extension is
                // kept, so repeated exports give wallpaper, wallpaper1, and so on. An empty
                // segment falls back to wallpaper.jpg, and to image.jpg when not exporting for
                // wallpaper.
                if (isWallpaper) {
                    // use a fixed base name for wallpaper
                    if (basePath != null && !"".equals(basePath)) {
                        ext = basePath.lastIndexOf(".") >= 0 ? basePath.substring(basePath.lastIndexOf(".")) : "";
                        basePath = "wallpaper";
                    } else {
                        basePath = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (basePath == null || "".equals(basePath)) {
                        basePath = "image";
                        ext = ".jpg";
                    }
                }

                File path;
                // getExternalStoragePublicDirectory exists from API 8; older builds join the
                // Pictures path by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator
                            + Environment.DIRECTORY_PICTURES + File.separator + "Daily Ramadan Duas 2021");
                }

                // Creates the folder and any missing parents on the first export.
                if (!path.exists()) {
                    path.mkdirs();
                }

                // get unique image name first
                String imageName = path.getAbsolutePath();
                if (imageName != null) {
                    imageName = uniqueFileName(imageName, basePath, ext);
                }

                // create new asset file on external storage
                if (imageName != null) {
                    targetUri = Uri.parse(imageName);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed; otherwise
                        // it throws, and this catch logs the error.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
                        // The scan broadcast adds the new file to the media store, which
                        // findOrInsertMediaUri later queries by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return targetUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI built from the _ID. If no row matches but the file exists, it
     * inserts a row holding only the path and returns the inserted URI. Otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String imagePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Uses the first matching row; the numeric id is appended to EXTERNAL_CONTENT_URI to
            // form the item URI.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileName(String filePath, String baseFileName, String baseFileExt) {
        String fileUri = null;

        String fileName = baseFileName + baseFileExt;
        File file = new File(filePath, fileName);
        int number = 0;
        while (file.exists()) {
            number++;
            fileName = baseFileName + number + baseFileExt;
            file = new File(filePath, fileName);
        }
        fileUri = "file://" + filePath + File.separator + fileName;

        return fileUri;
    }

    private void checkWritePermission() {
        // Code 2 is the value onRequestPermissionsResult matches to resume setting the wallpaper.
        permissionRequestCode = 2;

        // If the permission is already granted, the wallpaper is set right away for the current
        // page. Otherwise the permission is requested, either after a rationale dialog or
        // directly, and the wallpaper is set later from the permission callback.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                DialogInterface.OnClickListener writePermissionDialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the OK button requests the permission; Cancel and any other button
                        // leave the wallpaper unset.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1617197874_acc2838484_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };

                showPermissionRationale(getString(R.string.file_save_permission_request), writePermissionDialogListener);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);

                // The callback method gets the result of the request.
            }
        } else {

            // permission already in place
            // set wallpaper now
            setWallpaperFromAsset(viewPager.getCurrentItem());
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener l) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, l)
                .setNegativeButton(android.R.string.cancel, l)
                .create().show();
    }

    /**
     * Copies the asset into getFilesDir() under a millisecond timestamp name with the original
     * extension, such as "<millis>.png". It then exposes the copy through FileProvider with
     * authority packageName + ".provider", which must match a provider declared for this package.
     * It returns null when sharing is off, the position has no asset, or any step throws.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            String assetPath = getPhotoAssetPath(position);

            if (assetPath != "") {
                String ext = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
                // copy the asset to a temporary file that can be shared
                String tmpFileName = String.valueOf(System.currentTimeMillis()) + ext;
                File imageFileToShare = new File(getFilesDir(), tmpFileName);
                try {
                    InputStream in = getAssets().open(assetPath);
                    int count;
                    byte[] buffer = new byte[1024];

                    OutputStream fos = new FileOutputStream(imageFileToShare);
                    // Copies in 1 KB chunks and stops when read returns zero or -1.
                    while ((count = in.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    in.close();

                    String fileAuthority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), fileAuthority, imageFileToShare);
                    // The read grant lets the receiving app open the content URI without storage
                    // permission.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);

                    return share;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using. A null from createShareIntent
     * yields null, and both callers then skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent share = createShareIntent(position);
            if (share != null) {
                return Intent.createChooser(share, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns the gallery folder prefix plus the array entry for an in-range, non-empty entry.
     * Otherwise it returns "", which callers treat as "no photo". Example: position 2 with entry
     * "c.jpg" gives ".../gallery_22/c.jpg", while -1 or files.length gives "".
     */
    private String getPhotoAssetPath(int position) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_files);
        if ((position >= 0 && position < files.length) && (!"".equals(files[position]))) {
            return "Photogallery_1617197874_acc2838484/gallery_22/" + files[position];
        }
        return "";
    }

    /**
     * Below API 9, unless WallpaperHelper prefers the chooser, it streams the asset straight into
     * WallpaperManager and marks wallpaperPending so the receiver shows the success toast. Every
     * other case goes to setAsWallpaper. A failure to open the asset clears the flag and shows the
     * failure toast.
     */
    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);

            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.prefersChooser()) {
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        // set stream
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                        // report
                        getActivityTitleForAnalytics();
                    } catch (IOException exception) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // preferred way to setting custom wallpaper
                setAsWallpaper(position);
            }
        }
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // try to use Intent
                Uri imageTempUri = exportToPictures(position, wallpaperEnabled);
                File imageFile = new File(imageTempUri.getPath());
                Uri imageUri = findOrInsertMediaUri(this, imageFile);
                // Null when no media row matches and the exported file does not exist; nothing is
                // launched then.
                if (imageUri != null) {
                    final Intent intentSetWallpaper = new Intent("android.intent.action.ATTACH_DATA");
                    intentSetWallpaper.setDataAndType(imageUri, "image/*");
                    intentSetWallpaper.putExtra("mimeType", "image/*");
                    intentSetWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intentSetWallpaper, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // failed to set wallpaper via chooser, launch native system wallpaper manager
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(Photogallery_1617197874_acc2838484_Content.this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        // set stream
                                        InputStream in = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(in);
                                        // report
                                        getActivityTitleForAnalytics();
                                    } catch (IOException exception) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197874_acc2838484_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; for example,
     * UnpinnedNoImage becomes PinnedNoImage. Any other id from the base class is returned
     * unchanged.
     */
    protected int getDetailOverridesResId()
    {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isParentReachable() {
        // Delegates to the static checker shared by all instances, passing the "material" key.
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on group id, matching the groups added in onCreateContextMenu: 1 for wallpaper
     * and 3 for share. Group 2 is consumed with no action. Unknown groups go to the base class.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int selectedIndex = viewPager.getCurrentItem();
        if (selectedIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    // set wallpaper
                    if (wallpaperEnabled) {
                        checkWritePermission();
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(selectedIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The caption state is restored before the adapter is attached, because getItem reads
        // captionsVisible when it builds each fragment.
        super.onCreate(savedInstanceState);
        // set activity title
        setToolbarTitle(R.string.Photogallery_1617197874_acc2838484_activity_title);
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        // register wallpaper manager
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the pager exists, so a wallpaper change reported at any point while
        // the activity lives can reach the receiver.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp gap between pages into pixels for the current display density.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        // Routes page callbacks to this activity, which keeps caption overlays in sync while
        // swiping.
        viewPager.setOnPageChangeListener(this);

        // restore position index passed by the launching activity
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int selection = -1;
            if (extras != null) {
                selection = extras.getInt("index_position", -1);
            }
            // -1 means the extra is absent; false jumps to the page without a scroll animation.
            if (selection != -1) {
                viewPager.setCurrentItem(selection, false);
            }
        }

        // native ad integration
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Group ids 1 and 3 are the ones onContextItemSelected switches on; the item id and order are
     * both 0.
     */
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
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
     * Removes the captions and wallpaper items from the inflated menu when those features are off.
     * When sharing is on, it adds the share item at runtime, shown always as an action with the
     * share icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the content ad into the same layout again when the base class signals a delayed load.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // native ad integration again
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Wallpaper and share act on the page that is current when the item is chosen; captions flip
     * the shared flag and push the new state to live fragments.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                // check permissions and then set wallpaper
                checkWritePermission();
                return true;
            }
            case R.id.share:
                int selectedIndex = viewPager.getCurrentItem();
                Intent shareChooser = createShareChooser(selectedIndex);
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // The visible page is updated with animate true and every other live fragment
                // with false, so off-screen pages take the new state without view work.
                captionsVisible = !captionsVisible;

                // first check current selected index and toggle captions state
                selectedIndex = viewPager.getCurrentItem();
                updateFragment(selectedIndex, captionsVisible, true);

                // next set state for the other cached fragments
                PhotoViewerFragment photo = null;
                for (int k = 0; k < pagerAdapter.getCount(); k++) {
                    Fragment fragment = null;
                    // fragmentCache holds only fragments that instantiateItem has recorded.
                    // destroyItem clears the reference and the collector may clear it too, so a
                    // null get means there is no live page to update.
                    WeakReference<Fragment> fragWeakRef = pagerAdapter.fragmentCache.get(k);
                    if (fragWeakRef != null) {
                        fragment = fragWeakRef.get();
                    }
                    photo = (PhotoViewerFragment) fragment;
                    if (k != selectedIndex && photo != null) {
                        photo.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // nothing to update here
    }

    /**
     * During a swipe, both the page leaving (position) and the page arriving (position + 1) get
     * the current caption state without animation. updateFragment ignores position + 1 past the
     * last page.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // update overlay even as we scroll between pages
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    /**
     * Resets the pager's activeView before syncing the newly selected page.
     */
    @Override
    public final void onPageSelected(int position) {
        // update overlay whenever page has changed
        viewPager.activeView = null;
        updateFragment(position, captionsVisible, false);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Set by checkWritePermission just before any request, and matched in the switch below.
     */
    private int permissionRequestCode;

    /**
     * The result arrays are empty when the request is cancelled. Only a grant sets the wallpaper,
     * for the page that is current when the result arrives.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // set wallpaper now
                    setWallpaperFromAsset(viewPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The value is read before the base call and defaults to true when the key is missing;
     * onCreate has already read the same key.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the flag that onCreate and onRestoreInstanceState read back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // save current state for captions
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // Supplies the layout that holds the pager and the ad container used in onCreate.
        setContentView(R.layout.photo_main);
    }

    /**
     * Indexes outside 0..getCount()-1 are ignored. Otherwise the adapter's instantiateItem returns
     * the page's existing fragment, or builds one through getItem, and records it in fragmentCache
     * before the caption state is applied.
     */
    private void updateFragment(int index, boolean isVisible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment photo = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(viewPager, index);
            if (photo != null) {
                photo.setCaptionsVisible(isVisible, animate);
            }
        }
    }

    /**
     * Pages are built from the resource arrays. fragmentCache maps each position to a weak
     * reference, so the map never keeps a fragment alive. It is written in instantiateItem,
     * cleared in destroyItem and read by the captions toggle.
     */
    public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public GalleryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragWeakRef = fragmentCache.get(position);
            if (fragWeakRef != null) {
                fragWeakRef.clear();
            }
        }

        /**
         * Re-reads the file array on each call; only this array sets the page count.
         */
        public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_files).length;
        }

        /**
         * Builds the page from three parallel arrays at the same index, so the title and caption
         * arrays must be at least as long as the file array. The fragment gets the caption state
         * current at creation and the shared image cache.
         */
        public final Fragment getItem(int i) {
            Fragment photo = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] imageArray = resources.getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_files);
                String[] titleArray = resources.getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_titles);
                String[] captionArray = resources.getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_captions);
                if (imageArray != null && titleArray != null && captionArray != null) {
                    // use asset path with filename
                    photo = PhotoViewerFragment.newInstance("Photogallery_1617197874_acc2838484/gallery_22/" + imageArray[i], titleArray[i], captionArray[i], captionsVisible, imageCache);
                }
            }
            return photo;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            Object fragObject = super.instantiateItem(container, position);
            if (fragObject != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) fragObject;
                // update weak ref
                WeakReference<Fragment> fragWeakRef = fragmentCache.get(position);
                if (fragWeakRef != null) {
                    fragWeakRef.clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(frag));
            }
            return fragObject;
        }
    }

}
