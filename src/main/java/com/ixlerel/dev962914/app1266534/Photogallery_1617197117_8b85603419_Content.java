/*
 * Shows a swipeable gallery of photos packaged as app assets, one PhotoViewerFragment per page,
 * and lets the user toggle captions, share the current photo or set it as wallpaper. Page count
 * and file names come from one string-array resource, and both getItem and getPhotoAssetPath
 * prefix the same asset directory, so a page and the actions taken on it refer to the same file.
 * Caption visibility is one activity-wide flag: it is saved in the instance state and pushed into
 * live fragments through weak references kept by the pager adapter. Setting a wallpaper first
 * checks the storage write permission, then copies the asset into the public Pictures directory,
 * registers it with MediaStore and opens an attach-data chooser, with a direct WallpaperManager
 * write as the alternative path. A receiver registered for the whole activity lifetime turns the
 * wallpaper-changed broadcast into a success toast, but only while a pending flag is set.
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
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own pager so that scrolls and page selections can push the current caption state
 * into whichever pages become visible.
 */
public class Photogallery_1617197117_8b85603419_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    int selectedIndex = -1;
    PhotoViewPager photoPager;
    PhotoPagerAdapter pagerAdapter;
    private boolean restorePosition = true;
    /**
     * Read once when the activity is constructed; it gates the context-menu entry, the
     * options-menu entry and both wallpaper methods.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Besides giving the starting caption state, this decides whether the captions toggle stays in
     * the options menu at all.
     */
    private boolean captionsByDefault = true;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy; it reads
     * and clears wallpaperChangePending.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or when the
     * broadcast arrives, so only wallpaper changes started here produce the success toast.
     */
    private boolean wallpaperChangePending = false;
    private boolean captionsVisible = captionsByDefault;
    private ImageCache imageCache = null;

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static NavigationChecker parentChecker = new NavigationChecker();

    @Override
    protected String getActivityTitleForAnalytics() {
        String activityTitle =
                getString(R.string.Photogallery_1617197117_8b85603419_activity_title);
        return activityTitle;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Forces the pinned variant of the detail style: each of the two unpinned styles maps to its
     * pinned counterpart, and any other style id is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int overridesResId = super.getDetailOverridesResId();
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        return overridesResId;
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
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The pager reports the page currently shown, so context actions always apply to the
        // visible photo.
        int index = photoPager.getCurrentItem();
        if (index == -1)
            return super.onContextItemSelected(item);

        // These group ids are the ones onCreateContextMenu passes to menu.add: 1 for wallpaper and
        // 3 for share. Group 2 is consumed without doing anything.
        switch (item.getGroupId()) {
            case 1: // Set wallpaper
                if (canSetWallpaper) {
                    // The wallpaper is only set once the permission is confirmed. If it has to be
                    // requested, setWallpaper runs later from onRequestPermissionsResult.
                    checkStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3: // Share photo
                if (canShare) {
                    Intent share = createShareChooser(index);
                    // createShareChooser returns null when sharing is off or the asset copy
                    // failed, and in that case nothing is launched.
                    if (share != null)
                        startActivity(share);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1617197117_8b85603419_activity_title);

        // Uses the same "CaptionState" key that onSaveInstanceState writes, and falls back to
        // visible when the key is absent.
        if (savedInstanceState != null) {
            // restore captions visibility
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            // use the default captions visibility
            captionsVisible = captionsByDefault;
        }

        // Must be assigned before the adapter starts building pages, because getItem hands this
        // cache to every new fragment.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen density; at a density of 2.0 this gives
        // a 32 pixel gap between pages.
        photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);

        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            // The caller can choose the starting photo through the "index_position" extra. When
            // the extras or the key are missing, -1 leaves the pager on page 0.
            int indexPosition = extras != null ? extras.getInt("index_position", -1) : -1;
            if (indexPosition != -1) {
                // Passing false jumps straight to the page with no swipe animation.
                photoPager.setCurrentItem(indexPosition, false);
            }
        }

        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(menu, v, contextMenuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            // The group ids set here are what onContextItemSelected switches on; item id and order
            // are both 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // When captions start hidden, the toggle item is removed, so the user can only toggle
            // captions that begin visible.
            if (!captionsByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource, always shown in the
        // toolbar with the share icon.
        if (canShare == true) {
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                // No canSetWallpaper check is needed here, because onCreateOptionsMenu removes
                // this item when wallpapers are disabled and setWallpaper checks the flag again.
                checkStoragePermission();
                return true;
            case R.id.share:
                int index = photoPager.getCurrentItem();
                Intent shareChooser = createShareChooser(index);
                if (shareChooser != null)
                    startActivity(shareChooser);
                return true;
            case R.id.captions:
                captionsVisible = !captionsVisible;

                int currentIndex = photoPager.getCurrentItem();
                // Only the visible page animates its caption change; the other live pages switch
                // instantly in the loop below.
                setFragmentCaptions(currentIndex, captionsVisible, true);
                // Positions with no entry, or whose weak reference was cleared by destroyItem or
                // by garbage collection, yield null and are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                    if (wr != null) {
                        fragment = wr.get();
                    }
                    PhotoViewerFragment itemFragment = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && itemFragment != null) {
                        itemFragment.setCaptionsVisible(captionsVisible, false);
                    }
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

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position,
                  float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page at position and the one to its right are partly on screen,
        // so both get the current caption state. setFragmentCaptions ignores position + 1 past the
        // last page.
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        photoPager.activeView = null;
        // A newly settled page is synced without animation, in case its fragment was built before
        // the last toggle.
        setFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 2 used by checkStoragePermission on both of its request
            // paths.
            case 2: { // set as wallpaper
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    int index = photoPager.getCurrentItem();
                    // Uses the page shown when the result arrives, not necessarily the page shown
                    // when the request was made.
                    setWallpaper(index);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag before the superclass restores fragment state, using the same key
            // and default as onCreate.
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
            // Written after super so the flag is stored alongside the state the superclass saves.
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

    private void checkStoragePermission() {
        // Must be set before the rationale dialog is shown, because its listener reads this field
        // when the user taps OK; the direct request below passes the literal 2.
        permissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.file_save_permission_request);
                // OK and Cancel share one listener. Only the positive button re-requests the
                // permission; Cancel leaves the wallpaper unset.
                showPermissionRationale(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617197117_8b85603419_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else { // Read/write external storage permission has been granted
            // The permission is already held, so the wallpaper is set at once for the visible
            // page.
            int index = photoPager.getCurrentItem();
            setWallpaper(index);
        }
    }

    private int permissionRequestCode;

    /**
     * Negative or too-large indices are ignored, which lets callers pass position + 1 without
     * checking it themselves.
     */
    private void setFragmentCaptions(int fragmentIndex, boolean visible, boolean animate) {
        if (fragmentIndex < 0 || fragmentIndex >= pagerAdapter.getCount()) return;

        // instantiateItem returns the fragment the adapter holds for this position, building it
        // through getItem if there is none yet, and refreshes fragmentRefs on the way.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, fragmentIndex);
        if (fragment != null) {
            fragment.setCaptionsVisible(visible, animate);
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is printed and
     * rethrown to the caller, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File dest) throws IOException {
        final byte[] buffer = new byte[8192];
        int read;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    private Uri saveImageToGallery(int index, boolean asWallpaper) {
        String photoAssetPath = getPhotoAssetPath(index);
        if (photoAssetPath == "") {
            return null;
        }

        Uri resultUri = null;

        // Save the image to external storage where
        // other apps could read it too

        // Parse the asset path
        Uri assetUri = Uri.parse(photoAssetPath);
        if (assetUri == null) {
            return null;
        }

        String fileName;
        String fileExt;

        // Get the file name and extension
        fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, so "cat.png" gives ".png"; a name with no dot gives an
        // empty extension.
        fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";

        // In wallpaper mode the base name is replaced while the extension is kept, so "cat.png" is
        // saved as "wallpaper.png", or "wallpaper1.png" if that name is taken.
        if (asWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExt = ".jpg";
            }
        }

        File destFile = null;

        // Get the external storage directory path
        File picturesDir;
        // From API 8 the public Pictures directory comes from the platform; older builds assemble
        // the same path under the external storage root by hand.
        if (Build.VERSION.SDK_INT >= 8) {
            picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Daily Ramadan Duas 2021");
        } else {
            picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }

        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        String absolutePath = picturesDir.getAbsolutePath();
        String assetFileUriStr = absolutePath;

        if (assetFileUriStr != null) {
            assetFileUriStr = buildUniqueFileName(assetFileUriStr, fileName, fileExt);
        }

        if (assetFileUriStr != null) {
            // Save asset file to disk with this Uri
            resultUri = Uri.parse(assetFileUriStr);
            if (resultUri != null) {
                destFile = new File(resultUri.getPath());
            }
        }

        if (destFile != null) {
            // Copy asset to file
            try {
                AssetManager assetManager = getResources().getAssets();

                // openFd throws an IOException for an asset that is stored compressed in the
                // package; that exception lands in the catch below.
                copyAssetToFile(
                        assetManager.openFd(photoAssetPath),
                        destFile);
                // invoke the system's media scanner to add your photo to the Media Provider's database,
                // making it available in the Android Gallery application and to other apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                // Asks the media scanner to index the new file so gallery apps can see it.
                sendBroadcast(mediaScanIntent);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return resultUri;
    }

    /**
     * Appends a counter before the extension until no file with that name exists: if
     * "wallpaper.jpg" exists it tries "wallpaper1.jpg", then "wallpaper2.jpg", and so on.
     */
    private static String buildUniqueFileName(String directory, String filename, String ext) {
        String fileExtension = ext;
        String nameOnly = filename;
        String newName = filename + fileExtension;

        java.io.File newFile = new java.io.File(directory, newName);
        int copy = 0;
        while (newFile.exists()) {
            copy++;
            newName = nameOnly + copy + fileExtension;
            newFile = new java.io.File(directory, newName);
        }

        return "file://" + directory + File.separator + newName;
    }

    /**
     * Resolves a MediaStore content Uri for a file by matching its absolute path in the DATA
     * column. If no row matches and the file exists, it inserts a row holding only the path;
     * otherwise it returns null.
     */
    private static Uri insertIntoMediaStore(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        String filePath = absolutePath;
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
        // Match on the file path
        String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = new String[]{filePath};
        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            // We found the ID
            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(idIndex);
            // The content Uri is the images collection Uri with the row id appended.
            Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));

            return contentUri;
        } else {
            // File not found, add it to media store
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                Uri mediaStoreUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                return mediaStoreUri;
            } else {
                return null;
            }
        }
    }

    /**
     * Both buttons call the same listener, which tells them apart by the which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /**
     * Wraps the share intent in a system chooser titled with the share_using string, or returns
     * null whenever createShareIntent does.
     */
    private Intent createShareChooser(int index) {
        if (!canShare) {
            return null;
        }

        Intent shareChooser = null;

        Intent share = createShareIntent(index);
        if (share != null) {
            shareChooser = Intent.createChooser(share, getString(R.string.share_using));
        }

        return shareChooser;
    }

    /**
     * Other apps cannot read packaged assets, so the photo is first copied into the app's internal
     * files directory and then exposed through FileProvider with a temporary read grant.
     */
    private Intent createShareIntent(int index) {
        if (!canShare) {
            return null;
        }

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");

        String photoAssetPath = getPhotoAssetPath(index);
        if (photoAssetPath == "") {
            return null;
        }

        String fileExtension = photoAssetPath.lastIndexOf(".") >= 0 ? photoAssetPath.substring(photoAssetPath.lastIndexOf(".")) : "";
        // The copy is named by the current time in milliseconds plus the asset's extension, so
        // each share writes a new file instead of reusing an earlier one.
        String imageName = System.currentTimeMillis() + fileExtension;

        // Get the file
        File f = new File(getFilesDir(), imageName);

        try {
            // Get the asset
            InputStream is = getAssets().open(photoAssetPath);

            // Use a stream
            int count;
            byte[] data = new byte[1024];

            // Init the stream
            FileOutputStream fos = new FileOutputStream(f);

            // Do the writing
            while ((count = is.read(data, 0, 1024)) > 0) {
                fos.write(data, 0, count);
            }

            // Close the streams
            fos.close();
            is.close();

            // Create a content Uri for the file
            String authority = getPackageName() + ".provider";
            // The authority is the package name plus ".provider". getUriForFile throws when no
            // configured provider path covers this file, and the catch below turns that into a
            // null result.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, f);

            // Add the uri to the intent
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
        } catch (Exception e) {
            return null;
        }

        return share;
    }

    /**
     * Maps a page index to its asset path by prefixing the gallery directory to the resource
     * entry. Returns an empty string for an out-of-range index or a blank entry, and every caller
     * checks for it.
     */
    private String getPhotoAssetPath(int index) {
        String fileName = "";
        Resources res = getResources();

        String[] fileNames = res.getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_files);
        String directory = "Photogallery_1617197117_8b85603419/gallery_17/";

        if (index < 0 || index >= fileNames.length || "".equals(fileNames[index])) return fileName;

        fileName = directory + fileNames[index];

        return fileName;
    }

    private void setWallpaper(int index) {
        if (!canSetWallpaper) {
            return;
        }

        // On API 9 and later, or when the helper prefers a chooser, the image goes through the
        // attach-data chooser; only older builds write the asset straight to WallpaperManager.
        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
            setWallpaperViaIntent(index);
        } else {
            String photoAssetPath = getPhotoAssetPath(index);
            if (photoAssetPath == "") {
                return;
            }

            try {
                // The flag is raised before the write so the wallpaper-changed broadcast that
                // follows shows the success toast.
                wallpaperChangePending = true;
                InputStream input = getResources().getAssets().open(photoAssetPath);
                WallpaperManager.getInstance(this).setStream(input);
                getActivityTitleForAnalytics();
            } catch (IOException ex) {
                // On failure the flag is dropped again so a later unrelated wallpaper change does
                // not show the success toast.
                wallpaperChangePending = false;
                Toast toast = Toast.makeText(this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Saves a "wallpaper" copy into the Pictures folder, resolves its MediaStore content Uri and
     * offers it to apps that accept attach-data. canSetWallpaper is true by this point, so the
     * copy is always written in wallpaper mode.
     */
    private void setWallpaperViaIntent(int index) {
        if (!canSetWallpaper) {
            return;
        }

        String photoAssetPath = getPhotoAssetPath(index);
        if (photoAssetPath == "") {
            return;
        }

        Uri savedUri = saveImageToGallery(index, canSetWallpaper);

        File savedFile = new File(savedUri.getPath());
        Uri mediaStoreUri = insertIntoMediaStore(this, savedFile);

        // Without a MediaStore Uri there is nothing to hand to another app, so the method ends
        // quietly.
        if (mediaStoreUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaStoreUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The chosen app receives read and write access to this content Uri for the handled
            // request.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chooser in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            try {
                // When no app can handle attach-data, the helper's fallback is used if there is
                // one; otherwise the asset is streamed directly into WallpaperManager, as on older
                // builds.
                startActivity(chooser);
            } catch (ActivityNotFoundException ex) {
                // fall back
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                } else {
                    try {
                        if (photoAssetPath != "") {
                            try {
                                // Only this direct path arms the success toast; when an external
                                // app sets the wallpaper, the flag stays false.
                                wallpaperChangePending = true;
                                InputStream input = getResources().getAssets().open(photoAssetPath);
                                WallpaperManager.getInstance(this).setStream(input);
                                getActivityTitleForAnalytics();
                            } catch (IOException ex2) {
                                wallpaperChangePending = false;
                                Toast toast = Toast.makeText(this,
                                        R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    } catch (NullPointerException ex2) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * FragmentStatePagerAdapter destroys and saves off-screen fragments, so the activity cannot
     * keep strong references to them. fragmentRefs maps each position to a weak reference of its
     * live fragment, which lets the caption toggle reach live pages without keeping them in
     * memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from the resource array on every call, so it always matches the
            // array getItem and getPhotoAssetPath index into.
            return getResources().getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only the reference is cleared; the map entry stays, so later lookups get null and
            // skip the position.
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null) {
                wr.clear();
            }
        }

        @Override
        public Fragment getItem(int position) {
            String fileName;
            String title;
            String caption;
            String directory = "Photogallery_1617197117_8b85603419/gallery_17/";

            Resources res = getResources();
            if (res == null) return null;

            String[] photoFiles =
                    res.getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_files);
            String[] photoTitles =
                    res.getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_titles);
            String[] photoCaptions =
                    res.getStringArray(R.array.Photogallery_1617197117_8b85603419_photo_captions);

            if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                return null;
            }

            // Titles and captions are indexed by the same position as files, so each array needs
            // at least as many entries as the photo_files array.
            fileName = photoFiles[position];
            title = photoTitles[position];
            caption = photoCaptions[position];

            // The current caption state and image cache are passed at creation, so pages built later
            // match the toggle.
            return PhotoViewerFragment.newInstance(directory + fileName,
                    title,
                    caption,
                    captionsVisible,
                    imageCache);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a fragment it already holds for this position or builds one
            // through getItem.
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                // Keep a weak reference to the actual instance
                PhotoViewerFragment item = (PhotoViewerFragment) obj;
                // Any earlier reference for the position is cleared before it is replaced, so
                // fragmentRefs never points at a stale instance.
                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null) {
                    wr.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(item));
            }

            return obj;
        }
    }

    // Shows a toast when the wallpaper changes after this activity has set it
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Every wallpaper-changed broadcast reaches this receiver while the activity exists, but
         * the toast appears only when this activity armed the flag.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperChangePending) {
                Toast toast = Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG);
                toast.show();
                // Reset after one toast so that later wallpaper changes made elsewhere show
                // nothing.
                wallpaperChangePending = false;
            }
        }
    }
}
