/*
 * Shows a gallery of photos bundled as app assets in a swipeable pager, with toggleable captions,
 * sharing and set-as-wallpaper actions reached from the options and context menus.
 * PhotoPagerAdapter builds one PhotoViewerFragment per entry of the photo_files array and keeps
 * weak references to the live ones, so a caption toggle can reach pages that are already built.
 * Sharing copies the asset into private storage and exposes it through a FileProvider Uri. A
 * wallpaper request first goes through ensureStoragePermission, which either runs setWallpaper at
 * once or requests permission with code 2 and continues in onRequestPermissionsResult.
 * setWallpaper then exports the photo and hands it to a "set as" chooser, or streams it into
 * WallpaperManager and raises wallpaperPending so WallpaperChangeReceiver can confirm success.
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

public class Photogallery_1617194534_4711663b38_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one checker is shared by every instance; isParentReachable passes it this
     * activity and the "material" key.
     */
    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int selectedIndex = -1;
    private boolean useIndexExtra = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu items, the
     * context-menu entry and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered on failure or by the
     * receiver, so the success toast appears only for a change this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate and onRestoreInstanceState overwrite it from the saved
     * "CaptionState" flag.
     */
    private boolean captionsVisible = captionsAvailable;
    private ImageCache imageCache = null;
    /**
     * Set to 2 by ensureStoragePermission and used by the rationale dialog's request;
     * onRequestPermissionsResult matches the same value.
     */
    private int permissionRequestCode;


    private Uri exportPhoto(int pageIndex, boolean forWallpaper) {
        Uri dstUri = null;
        File dstFile = null;

        String assetPath = getPhotoAssetPath(pageIndex);
        String fileName = "";
        String extension = "";
        if (assetPath == "") {
            return dstUri;
        }
        Uri srcUri = Uri.parse(assetPath);
        if (srcUri == null) {
            return dstUri;
        }
        try {
            fileName = srcUri.getLastPathSegment();
            // The extension keeps its dot, e.g. "sunset.png" gives ".png"; a name without a dot
            // gives "".
            extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";

            // For wallpaper the base name is replaced and the extension kept, so "sunset.png"
            // becomes "wallpaper" plus ".png" and may end up as "wallpaper1.png" after
            // uniqueFileUrl; an empty name falls back to ".jpg".
            if (forWallpaper) {
                if (null == fileName || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    fileName = "wallpaper";
                }
            } else if (null == fileName || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }

            File destinationFolder;
            // Environment.getExternalStoragePublicDirectory exists from API 8; older systems get
            // the same Pictures subfolder built by hand from the storage root.
            if (Build.VERSION.SDK_INT >= 8) {
                destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
            } else {
                destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
            }
            // Creates the folder and any missing parents so the name probe and the copy below have
            // a directory to work in.
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }

            String dstUrl = destinationFolder.getAbsolutePath();
            if (dstUrl != null) {
                dstUrl = uniqueFileUrl(dstUrl, fileName, extension);
            }
            if (dstUrl != null) {
                dstUri = Uri.parse(dstUrl);
                if (dstUri != null) {
                    dstFile = new File(dstUri.getPath());
                }
            }

            if (dstFile != null) {
                // AssetManager.openFd only opens assets stored uncompressed in the package; any
                // other asset throws here and ends in the catch below.
                copyAsset(getResources().getAssets().openFd(assetPath), dstFile);

                // The scan broadcast gets the new file indexed so gallery apps and later
                // MediaStore lookups can see it.
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
                sendBroadcast(scanFileIntent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dstUri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and builds
     * its content Uri from _ID. If no row matches but the file exists, a new row holding only DATA
     * is inserted and the Uri returned by insert is used. Otherwise null is returned.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { path }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // For example an _ID of 42 gives the external images content Uri with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileUrl(String folder, String fileName, String extension) {

        String result = fileName + extension;
        File file = new File(folder, result);

        int i = 0;

        while (file.exists()) {
            i++;
            result = fileName + i + extension;
            file = new File(folder, result);
        }

        return "file://" + folder + File.separator + result;
    }

    /**
     * Entry point for both wallpaper menu actions. With write permission already granted it sets
     * the wallpaper for the current page at once. Otherwise it requests the permission, first
     * through a rationale dialog if the system asks for one, and the flow resumes in
     * onRequestPermissionsResult under code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog calls this same listener for Cancel as well, so only the OK
                        // button leads to a permission request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617194534_4711663b38_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that position or builds
     * one, and it also records the fragment in fragmentRefs. Out-of-range indexes, such as
     * position + 1 on the last page, are ignored.
     */
    private void refreshFragment(int pageIndex, boolean captionsVisible, boolean animate) {
        if (pageIndex >= 0 && pageIndex < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pageIndex);
            if (f != null) {
                f.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Streams the descriptor's bytes into the destination in 8 KB chunks. Copy errors are printed
     * and rethrown to the caller. Both streams are closed in the finally block, input first.
     */
    private static void copyAsset(final AssetFileDescriptor src, final File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * One listener serves both buttons; callers tell them apart by the which argument, as
     * ensureStoragePermission does with BUTTON_POSITIVE.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .create()
            .show();
    }

    /**
     * Copies the page's asset into the app's private files directory under a timestamp name that
     * keeps the extension, e.g. a name like 123456789.png. The copy is exposed through
     * FileProvider.getUriForFile with the authority packageName + ".provider". The read-grant flag
     * lets the receiving app open that content Uri. Any exception during the copy or the lookup
     * returns null, which both callers treat as "nothing to share".
     */
    private Intent createShareIntent(int pageIndex) {
        if (shareEnabled) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            String assetPath = getPhotoAssetPath(pageIndex);
            if (assetPath == "") {
                return null;
            }

            // The extension is taken from the full asset path, so "gallery_2/photo.jpg" gives
            // ".jpg".
            String extension = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
            String fileName = System.currentTimeMillis() + extension;
            final File outputFile = new File(getFilesDir(), fileName);
            try {
                InputStream is = getAssets().open(assetPath);
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream output = new FileOutputStream(outputFile);
                while ((len = is.read(buf, 0, buf.length)) > 0) {
                    output.write(buf, 0, len);
                }
                output.close();
                is.close();
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outputFile);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                return share;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using, or returns null when sharing is
     * off or the intent could not be built.
     */
    private Intent createShareChooser(int pageIndex) {
        if (shareEnabled) {
            Intent share = createShareIntent(pageIndex);
            if (share != null) {
                return Intent.createChooser(share, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path inside the gallery folder, using the same photo_files
     * array that sizes the pager. An out-of-range index or a blank entry yields "", which every
     * caller treats as no photo.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_files);
        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])) {
            return "Photogallery_1617194534_4711663b38/gallery_2/" + photoFiles[index];
        }
        return "";
    }

    /**
     * On Gingerbread and later, or when WallpaperHelper prefers a chooser, the work goes to
     * attachWallpaperImage. On older systems the asset stream is written straight into
     * WallpaperManager. wallpaperPending is raised first so the change broadcast produces the
     * success toast; an IOException lowers it and shows the failure toast.
     */
    private void setWallpaper(int pageIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                attachWallpaperImage(pageIndex);
            } else {
                String assetPath = getPhotoAssetPath(pageIndex);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream src = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(src);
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
     * Exports the photo to public storage, resolves a MediaStore content Uri for it and offers it
     * to "set as" handlers through an ACTION_ATTACH_DATA chooser. forWallpaper is passed as
     * wallpaperEnabled, which is true inside the enclosing check. If no activity can handle the
     * chooser, WallpaperHelper's fallback is shown when it has one; otherwise the asset is
     * streamed into WallpaperManager as in setWallpaper.
     */
    private void attachWallpaperImage(int pageIndex) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(pageIndex);
            if (assetPath != "") {
                Uri photoUri = exportPhoto(pageIndex, wallpaperEnabled);
                Uri mediaStoreUri = getMediaStoreUri(this, new File(photoUri.getPath()));
                if (mediaStoreUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaStoreUri, "image/*");
                    // The "mimeType" extra repeats the type set on the intent for handlers that
                    // read it from the extras.
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream src = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(src);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * FragmentStatePagerAdapter saves and destroys pages that move out of range and rebuilds them
     * through getItem when they come back. The weak-reference map lets the activity reach the
     * pages that are alive without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. destroyItem clears an entry's referent but leaves the key in
         * place, so get() on a present entry can still return null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Reads the files, titles and captions arrays at the same index, so titles and captions
         * need at least as many entries as files. A new page gets the current captionsVisible and
         * the shared imageCache, so a page rebuilt after a toggle shows the current state.
         */
        @Override
        public Fragment getItem(int index) {
            PhotoViewerFragment f = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    f = PhotoViewerFragment.newInstance("Photogallery_1617194534_4711663b38/gallery_2/" + photoFiles[index],
                            photoTitles[index], photoCaptions[index], captionsVisible, imageCache);
                }
            }
            return f;
        }

        /**
         * Derived from the same photo_files array as getPhotoAssetPath and getItem, so page count
         * and asset lookup stay in step.
         */
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the reference makes the caption loop in onOptionsItemSelected skip a page
            // the adapter has just destroyed.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakRef = fragmentRefs.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment restored for this position or a new one from
            // getItem; any older reference for the position is cleared and replaced.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakRef = fragmentRefs.get(position);
                if (weakRef != null) {
                    weakRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<>((Fragment) f));
            }
            return item;
        }
    }

    /**
     * Shows the success toast only while wallpaperPending is set, then lowers the flag so
     * wallpaper changes made elsewhere stay silent.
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

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194534_4711663b38_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style id
     * passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return resId;
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Reads the parent class names from the activity_000_classes string array on each call.
     */
    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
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
     * Switches on the group ids given in onCreateContextMenu: group 1 starts the wallpaper
     * permission flow and group 3 opens the share chooser for the current page.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                        return true;
                    }
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caption state is restored before the adapter exists so the first pages are built with
        // it. The wallpaper receiver is registered before any wallpaper action can run. A starting
        // page can be passed in the "index_position" extra.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617194534_4711663b38_activity_title);
        // A saved bundle without the key defaults to showing captions; a fresh start uses
        // captionsAvailable.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // 16 dp converted to pixels for the gap between pages, e.g. 32 px on a screen with density
        // 2.0.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // -1 means the extra is absent, so the pager stays on page 0; a given index is applied
        // without a scroll animation.
        if (useIndexExtra) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // The content ad goes into contentAdLayout here and again from onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareMenuItem;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            shareMenuItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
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

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated with animate set to true. Every other live fragment
                // from fragmentRefs is updated in place.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                refreshFragment(index, captionsVisible, true);
                // Positions without an entry, or whose fragment was cleared or collected, give
                // null and are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    // this fragment was already taken care of
                    if (i != index && f != null) {
                        f.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            // Goes through the same permission check as the context-menu wallpaper entry.
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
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

    @Override
    public void onPause() {
        super.onPause();
    }

    // Page-change callbacks of the pager
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * While the user drags, the page being revealed at position + 1 is set to the current caption
     * state without animation, so its captions already match when it slides in.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.activeView = null;
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * Code 2 is the one used by ensureStoragePermission. Only the first result is checked because
     * only WRITE_EXTERNAL_STORAGE is requested; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
}
