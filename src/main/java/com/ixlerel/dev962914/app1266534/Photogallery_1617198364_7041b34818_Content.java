/*
 * Shows a swipeable gallery of bundled asset photos and lets the user toggle captions, share the
 * current photo or set it as wallpaper. The pager adapter builds one viewer fragment per entry of
 * the photo_files string array and keeps weak references to live fragments, so caption changes can
 * reach them. Sharing copies the asset into app-private storage and hands out a FileProvider URI.
 * Setting a wallpaper checks the storage write permission first, then exports the asset to the
 * public Pictures folder, resolves its MediaStore row and opens a set-as chooser, with
 * WallpaperManager as the fallback. A receiver registered in onCreate and unregistered in
 * onDestroy reports success only while wallpaperSetPending is true.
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1617198364_7041b34818_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    // static shared navigationChecker (singleton pattern):
    // for every Photogallery_1617198364_7041b34818_Content instance, share same instance of navigationChecker object
    private static NavigationChecker navigationChecker = new NavigationChecker();

    /**
     * Created in onCreate; refreshFragment and the captions toggle reach live fragments through
     * its fragmentRefs map.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 by setWallpaperWithPermission and used by the rationale dialog's request;
     * onRequestPermissionsResult treats code 2 as the wallpaper request.
     */
    private int permissionRequestCode;

    // Settings
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra; a missing extra or
     * -1 leaves the pager on its first page.
     */
    private boolean readIndexFromIntent = true;
    /**
     * Gates the wallpaper entries in both menus and the work done in setWallpaperImage and
     * launchSetAsIntent.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on IOException
     * or when the change broadcast arrives, so the success toast appears only for a wallpaper this
     * activity set.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsEnabled, is replaced by the saved "CaptionState" value in onCreate and
     * onRestoreInstanceState, and is passed to each fragment that getItem creates.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate before the adapter is built, because getItem hands it to every new
     * fragment.
     */
    private ImageCache imageCache = null;

    private Uri exportPhotoToPictures(int index, boolean wallpaper) {
        String assetPath = getPhotoAssetPath(index);
        Uri destinationUri = null;
        File destinationFile = null;

        if (assetPath != "") {
            Uri parsedUri = Uri.parse(assetPath);
            if (parsedUri != null) {
                String filename = parsedUri.getLastPathSegment();
                // The suffix keeps its dot: "sunset.png" gives ".png", and a name with no dot
                // gives "".
                String fileSuffix = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                // In wallpaper mode the base name becomes "wallpaper" and the original suffix is
                // kept, so "sunset.png" is saved as "wallpaper.png", or as "wallpaper1.png" if
                // that name is taken.
                if (wallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        fileSuffix = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        fileSuffix = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        fileSuffix = ".jpg";
                    }
                }

                File path;
                // From API 8 the platform supplies the public Pictures directory; older devices
                // build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Daily Ramadan Duas 2021");
                }

                // Creates the whole folder chain on the first export.
                if (!path.exists()) {
                    path.mkdirs();
                }

                String result = path.getAbsolutePath();

                if (result != null) {
                    result = uniqueFileUrl(result, filename, fileSuffix);
                }

                if (result != null) {
                    destinationUri = Uri.parse(result);
                    if (destinationUri != null) {
                        destinationFile = new File(destinationUri.getPath());
                    }
                }

                if (destinationFile != null) { // If we were able to get/create the path
                    try {
                        AssetFileDescriptor assetFileDescriptor = getResources()
                                .getAssets()
                                .openFd(assetPath);

                        copyAssetToFile(assetFileDescriptor, destinationFile);

                        // The media scanner broadcast makes gallery apps index the new file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return destinationUri;
    }

    /**
     * Queries the external images table for a row whose DATA column equals the file's absolute
     * path, and returns the content URI of the first match. If there is no match and the file
     * exists, it inserts a row holding only DATA and returns the inserted URI. Otherwise it
     * returns null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String[] projectionID = { MediaStore.Images.Media._ID };
        String where = MediaStore.Images.Media.DATA + "=? ";
        String[] whereArgs = { filePath };

        Uri result = null;

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionID,
                where,
                whereArgs,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            // The _ID is appended to the table URI, so ID 42 gives EXTERNAL_CONTENT_URI/42.
            int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            result = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageID)
            );
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                result = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        return result;
    }

    private static String uniqueFileUrl(String path, String filename, String fileSuffix) {
        String result = filename + fileSuffix;
        File file = new File(path, result);
        int counter = 0;
        while (file.exists()) {
            counter++;
            result = filename + counter + fileSuffix;
            file = new File(path, result);
        }
        return ("file://" + path + File.separator + result);
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
     * closed in finally. Any IOException is printed and rethrown, so the caller decides how to
     * handle it.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            int length;

            is = new BufferedInputStream(assetFileDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));

            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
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
     * Wallpaper export writes to public storage, so WRITE_EXTERNAL_STORAGE is checked first. If it
     * is granted, the current page is set right away. If not, either a rationale dialog (when the
     * system asks for one) or a direct request follows. The grant then comes back through
     * onRequestPermissionsResult with code 2, which retries setWallpaperImage on the page current
     * at that time.
     */
    private void setWallpaperWithPermission() {

        permissionRequestCode = 2;

        boolean permissionGranted = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {
            setWallpaperImage(pager.getCurrentItem());
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String rationaleText = getString(R.string.file_save_permission_request);
                // showPermissionRationale attaches this one listener to both dialog buttons, so
                // the which argument tells OK from Cancel.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // If OK is pressed, trigger a permission request;
                        // otherwise ignore.

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(
                                    Photogallery_1617198364_7041b34818_Content.this,
                                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    permissionRequestCode);
                        }
                    }
                };

                showPermissionRationale(rationaleText, listener);
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        }
    }

    /**
     * The bounds check lets callers pass neighbouring positions, such as position + 1 on the last
     * page, without failing. instantiateItem returns the existing fragment for the position or
     * creates one, and in both cases it records it in fragmentRefs.
     */
    private void refreshFragment(int index, boolean captionsVisible, boolean animated) {

        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }

        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
        if (fragment != null) {
            fragment.setCaptionsVisible(captionsVisible, animated);
        }
    }

    /**
     * Builds an OK/Cancel dialog that sends both buttons to the same listener.
     */
    private void showPermissionRationale(String rationaleText, DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(Photogallery_1617198364_7041b34818_Content.this);

        android.support.v7.app.AlertDialog alertDialog = builder.setMessage(rationaleText)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();

        alertDialog.show();
    }

    /**
     * Copies the asset into the app's private files directory and wraps that copy in a
     * FileProvider content URI with a read grant, so the receiving app can open it. Returns null
     * when sharing is off, the index has no asset path, or any step throws.
     */
    private Intent buildShareIntent(int index) {
        Intent result = null;
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                String fileSuffix = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
                // The name is the current time in milliseconds plus the original suffix, for
                // example 1234567890.png, so each share gets its own copy.
                String fileName = System.currentTimeMillis() + fileSuffix;
                File cachedFile = new File(getFilesDir(), fileName);
                try {
                    InputStream stream = getAssets().open(assetPath);
                    int size;
                    byte[] buffer = new byte[1024];
                    FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);

                    while ((size = stream.read(buffer, 0, 1024)) > 0) {
                        fileOutputStream.write(buffer, 0, size);
                    }

                    fileOutputStream.close();
                    stream.close();
                    // FileProvider.getUriForFile throws IllegalArgumentException when no
                    // configured provider path covers the file; that lands in the catch below, and
                    // the method returns null.
                    Uri uri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider",
                            cachedFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    result = intent;
                } catch (Exception e) {
                    // No share intent; null is returned.
                }
            }
        }
        return result;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. A null share intent stays
     * null, so both callers check the result before calling startActivity.
     */
    private Intent createShareChooser(int index) {
        Intent result = null;
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null) {
                result = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return result;
    }

    private String getPhotoAssetPath(int index) {
        String assetPath = "";
        Resources res = getResources();
        String[] photoFileNames = res.getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_files);

        if (index >= 0 && index < photoFileNames.length) {
            if (!"".equals(photoFileNames[index])) {
                assetPath = "Photogallery_1617198364_7041b34818" + "/" + "gallery_10" + "/" + photoFileNames[index];
            }
        }
        return assetPath;
    }

    /**
     * On API 9 and above, or when WallpaperHelper prefers a chooser, this hands off to
     * launchSetAsIntent. Otherwise it streams the asset straight into WallpaperManager.
     */
    private void setWallpaperImage(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {

                launchSetAsIntent(index);
            } else {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows triggers the success toast, and it is lowered again if
                        // opening or setting the stream fails.
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo and resolves its MediaStore content URI, then opens an ACTION_ATTACH_DATA
     * chooser so the user can pick a wallpaper app. If no activity can handle it,
     * WallpaperHelper's fallback is shown if there is one; otherwise it uses the same direct
     * WallpaperManager path as setWallpaperImage.
     */
    private void launchSetAsIntent(int index) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath == "") {
                return;
            }

            // wallpaperEnabled is true inside this branch, so the exported copy is always named
            // wallpaper<n><suffix>.
            Uri exportedUri = exportPhotoToPictures(index, wallpaperEnabled);
            Uri mediaStoreUri = getMediaStoreUri(this, new File(exportedUri.getPath()));

            if (mediaStoreUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaStoreUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Receivers of the chooser get read and write grants on the MediaStore URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent setAs = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // The chooser starts with FLAG_ACTIVITY_NEW_TASK.
                setAs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(setAs);
                } catch (ActivityNotFoundException ignored) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        // Nothing to launch on this device; set wallpaper through API
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream is = getResources().getAssets().open(assetPath);
                                    WallpaperManager.getInstance(this).setStream(is);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        } catch (NullPointerException ignored2) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, the current page and the next one are both partly on screen, so both get the
     * caption state. On the last page, position + 1 is rejected by the bounds check in
     * refreshFragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        // The pager's activeView is reset before the newly selected page is refreshed.
        pager.activeView = null;
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * Dispatches on the group id, not the item id, because onCreateContextMenu gives every entry
     * item id 0. Group 1 is wallpaper and group 3 is share; group 2 does nothing, and any other
     * group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }
        boolean handled = true;
        switch (item.getGroupId()) {
            case 1: {
                // Set as wallpaper
                if (wallpaperEnabled) {
                    setWallpaperWithPermission();
                }

                break;
            }
            case 2: {
                break;
            }
            case 3: {
                // Share
                if (shareEnabled) {
                    Intent chooser = createShareChooser(index);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }

                break;
            }
            default: {
                handled = super.onContextItemSelected(item);
                break;
            }
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1617198364_7041b34818_activity_title);

        // With no saved state the flag comes from captionsEnabled; with saved state a missing key
        // defaults to true.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true)
                : captionsEnabled;

        // The cache is ready before the adapter is created, because the fragments built by getItem
        // receive it.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration here pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        // 16 dp is converted to pixels for the gap between pages; at a display density of 2.0 that
        // is 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (readIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }

            if (position != -1) {
                // Passing false jumps straight to the requested page without a scroll animation.
                pager.setCurrentItem(position, false);
            }
        }

        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, bannerLayout, AdConfig.Placement.CONTENT);
    }

    /**
     * Adds a wallpaper entry in group 1 and a share entry in group 3, each only when its feature
     * is on. Both use item id 0, so onContextItemSelected tells them apart by group id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        int groupId = 1;
        int itemId = 0;
        int order = 0;

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(groupId, itemId, order, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, itemId, order, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the XML items for disabled features, then adds the share item in code with id
     * R.id.share, always shown as an action with an icon. That id is what onOptionsItemSelected
     * matches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the content banner again when the base activity signals a delayed ad load, as
        // onCreate does.
        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, bannerLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity's receiver would stay
        // registered after destruction.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * The wallpaper item goes through the permission check. Share builds a chooser for the current
     * page. The captions item toggles captionsVisible.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                break;
            case R.id.share: {
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                break;
            }
            case R.id.captions: {
                // The current page's captions change with animation and the other live pages
                // change instantly through their weak references. Pages with no live fragment pick
                // up the new value when getItem creates them.
                captionsVisible = !captionsVisible;
                int currentPosition = pager.getCurrentItem();

                refreshFragment(currentPosition, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    // The reference may be missing, or cleared by destroyItem, and then yields
                    // null; such positions are skipped.
                    PhotoViewerFragment fragment = (PhotoViewerFragment) (fragmentRef != null ? fragmentRef.get() : null);
                    if (i != currentPosition && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }

                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the permission request is interrupted, hence the
                // length check before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperImage(pager.getCurrentItem());
                }
                break;
            }
            default: {
                // Other request codes are handled by super.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same "CaptionState" key that onSaveInstanceState writes, defaulting to
            // true.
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
            // Saves the caption state so a recreated activity restores it in onCreate and
            // onRestoreInstanceState.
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

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the base activity's unpinned detail styles to their pinned counterparts; any other
        // style is returned unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617198364_7041b34818_activity_title);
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
        // Delegates to the NavigationChecker shared by all instances of this activity, passing
        // "material".
        return navigationChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A FragmentStatePagerAdapter with one page per entry of the photo_files array. fragmentRefs
     * maps each position to a weak reference to the latest fragment created for it, so the
     * activity can reach live fragments without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared; the map entry stays, so a later lookup finds a
            // reference whose get() returns null.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The count is read from resources on every call. The titles and captions arrays must
            // have at least this many entries, because getItem indexes them by the same position.
            String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_files);
            return photoFiles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();

            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The fragment is built with the current captionsVisible value, so a page
                    // created after a toggle starts in the right state.
                    return PhotoViewerFragment.newInstance
                            ("Photogallery_1617198364_7041b34818" + "/" + "gallery_10" + "/" + photoFiles[position],
                                    photoTitles[position],
                                    photoCaptions[position],
                                    captionsVisible,
                                    imageCache);
                }
            }
            return null;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already attached for this position or a new one from
            // getItem. Any earlier weak reference is cleared and replaced with one to this
            // fragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change. The pending flag limits the success
     * toast to changes this activity started, and lowering the flag prevents a second toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
