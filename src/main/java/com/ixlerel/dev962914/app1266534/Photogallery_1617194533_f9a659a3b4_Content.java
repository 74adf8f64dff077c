/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * built from three parallel string arrays of file names, titles and captions. A single
 * captionsVisible flag is pushed to live pages on scroll, on selection and on the captions menu
 * toggle, and is saved and restored under "CaptionState". The wallpaper action first checks the
 * storage permission (request code 2) and then calls setWallpaper. That either copies the asset
 * into the public Pictures folder and offers an attach-data chooser, or streams the asset straight
 * to WallpaperManager. The share action copies the asset into internal storage and sends it
 * through a FileProvider Uri.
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

public class Photogallery_1617194533_f9a659a3b4_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Builds fragments on demand from the resource arrays and keeps a weak reference to each live
     * one by position, so menu handlers can reach pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * References to the fragments we are paging through.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // super runs first so the state adapter can save and drop the fragment. The map entry
            // is kept but cleared, so a later get() on it returns null.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> mWeakRef = fragmentRefs.get(position);

            if (mWeakRef != null) {
                mWeakRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is read from resources on every call. The titles and captions arrays must
            // be at least this long, because getItem indexes them with the same position.
            Resources res = getResources();
            String[] files = res.getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_files);
            return files.length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The path is relative to the assets root. For example, a file entry "a.jpg"
                    // becomes the gallery folder prefix followed by "a.jpg", the same form
                    // getPhotoPath builds.
                    String photoPath = "Photogallery_1617194533_f9a659a3b4/gallery_1/" + files[i];
                    // The current captionsVisible is passed in at creation, so pages built after a
                    // toggle already match it without being updated.
                    return PhotoViewerFragment.newInstance(photoPath, titles[i], captions[i], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super hands back the fragment the FragmentManager already holds for this position,
            // or calls getItem to make one. The cast assumes every page is a PhotoViewerFragment.
            Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                PhotoViewerFragment mFragment = (PhotoViewerFragment) ret;
                final WeakReference<Fragment> mWeakRef = fragmentRefs.get(position);

                if (mWeakRef != null) {
                    mWeakRef.clear();
                }

                // Replaces any earlier reference. updateFragmentState also goes through
                // instantiateItem, so each of its calls re-registers the same fragment here.
                fragmentRefs.put(position, new WeakReference<Fragment>(mFragment));
            }

            return ret;
        }
    }

    private static AndromoActivity.NavigationChecker helper = new AndromoActivity.NavigationChecker();

    int pendingIndex = -1;
    Photogallery_1617194533_f9a659a3b4_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * When true, onCreate reads the "index_position" extra to choose the starting page.
     */
    private boolean readIntentIndex = true;
    /**
     * Gates the wallpaper menu entries as well as setWallpaper and setAsImage, which return early
     * when it is false.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1617194533_f9a659a3b4_Content.WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager write. The receiver shows its toast only
     * while the flag is set, then resets it, so wallpaper changes made elsewhere show nothing.
     */
    private boolean wallpaperPending = false;
    /**
     * Assigned 2 in requestWallpaperPermission, matching the literal 2 that
     * onRequestPermissionsResult checks for.
     */
    private int storagePermissionRequestCode;
    /**
     * Only an initial value; onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;

    private Uri saveImageToPictures(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                // The extension keeps its dot and is taken from the last one, so "a.b.jpg" gives
                // ".jpg" and a name with no dot gives an empty extension.
                String fileExt = lastPathSegment.lastIndexOf(".") >= 0 ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
                // In wallpaper mode the base name becomes "wallpaper" and the extension is kept,
                // so "sunset.png" is saved as "wallpaper.png", or as "wallpaper1.png" if that name
                // is already taken.
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        fileExt = lastPathSegment.lastIndexOf(".") >= 0 ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (lastPathSegment == null || ("".equals(lastPathSegment))) {
                        lastPathSegment = "image";
                        fileExt = ".jpg";
                    }
                }

                File picturesDir;
                // getExternalStoragePublicDirectory exists from API level 8; older releases build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }

                // Creates the folder and any missing parent folders on the first save.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String destFilePath = picturesDir.getAbsolutePath();

                if (destFilePath != null) {
                    destFilePath = uniqueFileUri(destFilePath, lastPathSegment, fileExt);
                }

                Uri saveTo = null;
                if (destFilePath != null) {
                    saveTo = Uri.parse(destFilePath);
                }

                File copyTo = null;
                if (saveTo != null) {
                    copyTo = new File(saveTo.getPath());
                }

                if (copyTo != null) {
                    try {
                        // openFd gives a descriptor for the asset's bytes inside the APK. An
                        // IOException from opening or copying is caught below.
                        copyAsset(getResources().getAssets().openFd(photoPath), copyTo);
                        // The scan request lets the copy show up in the MediaStore, which
                        // findOrInsertMediaUri queries next.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveTo));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return saveTo;
            }
        }

        return null;
    }

    /**
     * Looks up the images row whose DATA column equals the file's absolute path and builds a
     * content Uri from its _ID. Because the scan request is asynchronous the row may not exist
     * yet, so when the file exists a row holding only DATA is inserted instead. Returns null when
     * there is neither a row nor a file.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File f) {
        Uri mediaUri = null;
        String path = f.getAbsolutePath();
        ContentResolver cr = ctx.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String where = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{path};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (f.exists()) {
            // insert
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return mediaUri;
    }

    private static String uniqueFileUri(String dir, String name, String extension) {
        String result = dir + File.separator + name + extension;
        File file = new File(result);
        int mod = 0;
        while (file.exists()) {
            result = dir + File.separator + name + (++mod) + extension;
            file = new File(result);
        }
        return "file://" + result;
    }

    /**
     * Goes straight to setWallpaper only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise
     * it shows a rationale or asks directly, and the answer arrives in onRequestPermissionsResult,
     * which sets the wallpaper on a grant.
     */
    private void requestWallpaperPermission() {
        storagePermissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1617194533_f9a659a3b4_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel only closes the dialog; no permission request is made, so
                                // nothing further happens.
                                return;
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
            // Without this return the wallpaper would be set before the user answered the
            // permission request.
            return;
        }
        setWallpaper(viewPager.getCurrentItem());
    }

    private void updateFragmentState(int page, final boolean checked, final boolean animate) {
        // The bounds check lets onPageScrolled pass page + 1 on the last page without error.
        // instantiateItem returns the live fragment or creates one through getItem.
        if (page >= 0 && page < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, page);
            if (f != null) {
                f.setCaptionsVisible(checked, animate);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. createInputStream
     * reads only the asset's part of the descriptor. Errors are printed and rethrown, and both
     * streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor sourceFd, File copyTo) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(copyTo));
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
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

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * Refreshes caption state on this page and the next one, since both can be on screen at once.
     * Neither call animates.
     */
    @Override
    public final void onPageScrolled(int page, float v, int positionOffsetPixels) {
        updateFragmentState(page, captionsVisible, false);
        // On the last page, page + 1 is out of range and updateFragmentState ignores it.
        updateFragmentState(page + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's activeView before refreshing this page's captions.
     */
    @Override
    public final void onPageSelected(int page) {
        viewPager.activeView = null;
        updateFragmentState(page, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194533_f9a659a3b4_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        int styleResId = super.getDetailOverridesResId();
        // Swaps each unpinned detail style for its pinned twin; any other style is returned
        // unchanged.
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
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

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int pos = viewPager.getCurrentItem();
        if (pos == -1) return super.onContextItemSelected(menuItem);
        // The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
        // Group 2 is consumed without any action.
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    requestWallpaperPermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(pos);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1617194533_f9a659a3b4_activity_title);

        // After recreation the saved flag is used, defaulting to true if it is absent. A fresh
        // start uses captionsEnabled.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new Photogallery_1617194533_f9a659a3b4_Content.PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels, so at a density of 2.0 the gap between pages is 32 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        int index = -1;
        if (readIntentIndex) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
        }
        // -1 means no extra or no usable index, so the pager stays on the first page. Otherwise it
        // jumps there without animation, after the adapter has been set.
        if (index != -1) {
            viewPager.setCurrentItem(index, false);
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Every item id is 0, so onContextItemSelected tells the actions apart by group id alone.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items for disabled features are removed from the inflated menu. Share is added in
            // code with R.id.share, which onOptionsItemSelected matches.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenu != null) {
                shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenu != null) {
                    shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenu.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.captions) {
            // The current page is updated with animate true and every other live page with
            // false. Pages not alive pick up captionsVisible when getItem creates them.
            captionsVisible = !captionsVisible;
            int current = viewPager.getCurrentItem();
            updateFragmentState(current, captionsVisible, true);
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                // Only update fragments that are already alive
                Fragment fragment = null;
                // References cleared by destroyItem return null from get(), so pages that have
                // been destroyed are skipped.
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }
                PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                if (i != current && f != null) {
                    f.setCaptionsVisible(captionsVisible, false);
                }
            }
            return true;

        } else if (itemId == R.id.set_as_wallpaper) {
            requestWallpaperPermission();
            return true;

        } else if (itemId == R.id.share) {
            Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page showing when the permission result arrives.
                    setWallpaper(viewPager.getCurrentItem());
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate.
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
            // The key is shared with onCreate and onRestoreInstanceState.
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

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons share one listener, which tells them apart by its which argument.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, callback).create().show();
    }

    /**
     * Copies the asset into the app's internal files folder under a timestamp name, so ".../b.png"
     * copied at 1000 ms becomes "1000.png". It returns a send intent carrying a FileProvider Uri.
     * Any exception makes it return null, so the share does nothing.
     */
    private Intent createShareIntent(final int position) {
        if (!shareEnabled) return null;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            String fileExt = photoPath.lastIndexOf(".") >= 0 ? photoPath.substring(photoPath.lastIndexOf(".")) : "";
            String fileName = System.currentTimeMillis() + fileExt;
            File dest = new File(getFilesDir(), fileName);
            try {
                InputStream in = getAssets().open(photoPath);
                byte[] buffer = new byte[1024];
                int read;
                FileOutputStream output = new FileOutputStream(dest);

                // Stops when read returns -1 at the end of the asset.
                while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                    output.write(buffer, 0, read);
                }

                output.close();
                in.close();

                // The authority is the package name plus ".provider" and must match the app's
                // FileProvider declaration. The read grant lets the receiving app open the content
                // Uri.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", dest);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                return intent;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Wraps the send intent in a chooser. A null from createShareIntent is passed through, so
     * callers skip startActivity.
     */
    private Intent createShareChooser(final int position) {
        if (!shareEnabled) return null;

        Intent shareIntent = createShareIntent(position);
        if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return null;
    }

    /**
     * Returns an empty string for an out-of-range position or an empty file entry; callers treat
     * that as no photo.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        String[] files = res.getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_files);
        if (position < 0 || position >= files.length) return "";
        if ("".equals(files[position])) return "";
        return "Photogallery_1617194533_f9a659a3b4/gallery_1/" + files[position];
    }

    private void setWallpaper(int position) {
        if (!wallpaperEnabled) return;
        // From API level 9, or whenever the helper prefers a chooser, it goes through setAsImage.
        // Otherwise the asset is streamed straight to WallpaperManager.
        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
            setAsImage(position);
        } else {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast that follows
                    // triggers the success toast. It is reset if opening or writing fails.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(path);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(stream);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy, resolves it to a MediaStore content Uri and offers an attach-data chooser so
     * another app can set the image. If no activity can handle the chooser, it shows the helper's
     * fallback when there is one, or else streams the asset to WallpaperManager as setWallpaper
     * does.
     */
    private void setAsImage(int position) {
        if (!wallpaperEnabled) return;
        String path = getPhotoPath(position);
        if (path != "") {
            // wallpaperEnabled is always true here because of the early return above, so the copy
            // is saved under the "wallpaper" name.
            Uri outputUri = saveImageToPictures(position, wallpaperEnabled);
            Uri uriTarget = findOrInsertMediaUri(this, new File(outputUri.getPath()));
            if (uriTarget != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uriTarget, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Read and write grants let the chosen app open the content Uri. NEW_TASK is added
                // to the chooser itself below.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException ignored) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        // No chooser available: set the wallpaper directly
                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(path);
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                    wpm.setStream(stream);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignoredNpe) {
                        }
                    }
                }
            }
        }
    }
}
