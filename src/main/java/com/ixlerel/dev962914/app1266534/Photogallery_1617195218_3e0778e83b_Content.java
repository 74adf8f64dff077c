/*
 * Shows a swipeable gallery of photos stored as assets, with the names listed in a string-array
 * resource. PhotoPagerAdapter builds one PhotoViewerFragment per page and keeps weak references to
 * the live ones, so caption toggles can reach every page that still exists. Captions state lives
 * in captionState, which is saved and restored under "CaptionState". Sharing copies the asset into
 * private storage and exposes it through FileProvider. Setting a wallpaper runs
 * checkStoragePermission, then setAsWallpaper and setImageAs, which copies the image into public
 * Pictures and offers an ATTACH_DATA chooser. wallpaperReceiver is registered in onCreate and
 * unregistered in onDestroy; it shows a success toast only while wallpaperPending is set.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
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

public class Photogallery_1617195218_3e0778e83b_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so all instances of this activity share one checker; only isParentReachable reads
     * it.
     */
    private static AndromoActivity.NavigationChecker navigationHelper =
            new AndromoActivity.NavigationChecker();
    /**
     * Set to 2 by checkStoragePermission; onRequestPermissionsResult only acts on request code 2,
     * so these values must stay equal.
     */
    private int permissionRequestCode;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the page given by the "index_position" intent extra.
     */
    private boolean handleIntentIndex = true;
    /**
     * Read once per instance; it gates the wallpaper menu items, setAsWallpaper and setImageAs.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver =
            new WallpaperSetReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or by the receiver, so
     * wallpaper changes made elsewhere produce no success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility passed to newly built fragments and to updateFragment; it starts from
     * captionsEnabled and is replaced by saved state in onCreate and onRestoreInstanceState.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Filled in onCreate and handed to every fragment that getItem builds, so pages share one
     * cache.
     */
    private ImageCache imageCache = null;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    private Uri saveImageToGallery(int position, boolean forWallpaper) {
        File finalFile = null;
        String pathSource = getPhotoPath(position);
        Uri sourceUri;
        if (pathSource != "") {
            sourceUri = Uri.parse(pathSource);
            if (sourceUri != null) {
                // For an asset path ending in "a.png" this gives "a.png", and the extension below
                // becomes ".png".
                String filenameNoExt = sourceUri.getLastPathSegment();
                String filename;
                String extension = filenameNoExt.lastIndexOf(".") >= 0 ? filenameNoExt.substring(filenameNoExt.lastIndexOf(".")) : "";
                // Wallpaper copies are always named "wallpaper" plus the source extension, e.g.
                // "a.png" becomes "wallpaper.png", then "wallpaper1.png" if that file exists.
                if (forWallpaper) {
                    if (filenameNoExt == null || "".equals(filenameNoExt)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filenameNoExt.lastIndexOf(".") >= 0 ? filenameNoExt.substring(filenameNoExt.lastIndexOf(".")) : "";
                        filename = "wallpaper";
                    }
                } else {
                    if (filenameNoExt == null || "".equals(filenameNoExt)) {
                        filename = "image";
                        extension = ".jpg";
                    } else {
                        filename = filenameNoExt;
                    }
                }
                File storeDir;
                // API 8 and later use the public Pictures directory; older builds compose the same
                // path by hand from external storage.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    storeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    storeDir = new File(Environment.getExternalStorageDirectory() + File.separator + android.os.Environment.DIRECTORY_PICTURES + File.separator + "Daily Ramadan Duas 2021");
                }
                // Creates the folder on first save; uniqueFileName only probes which names exist
                // and creates nothing.
                if (!storeDir.exists()) {
                    storeDir.mkdirs();
                }
                String path = storeDir.getAbsolutePath();
                String finalPath = null;
                if (path != null) {
                    finalPath = uniqueFileName(path, filename, extension);
                }
                Uri finalUri = null;
                if (finalPath != null) {
                    finalUri = Uri.parse(finalPath);
                    if (finalUri != null) {
                        finalFile = new File(finalUri.getPath());
                    }
                }
                if (finalFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; otherwise
                        // it throws and the catch below only logs the error.
                        copyAsset(getResources().getAssets().openFd(pathSource), finalFile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can find it.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", finalUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return finalUri;
            }
        }
        return null;
    }

    private static Uri getMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // For a row with _ID 42 this gives EXTERNAL_CONTENT_URI followed by "/42".
            Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            return imageUri;
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileName(String path, String filename, String extension){
        String fullname = filename+extension;
        File f = new File(path, fullname);

        int unique_serial = 0;
        while (f.exists()) {
            unique_serial++;
            fullname = filename + unique_serial + extension;
            f = new File(path, fullname);
        }
        String finalPath =  "file://" +path+File.separator+fullname;
        return finalPath;
    }

    /**
     * Entry point for both wallpaper actions. If write access is already granted, it applies the
     * current page at once. Otherwise it requests it with code 2, showing a rationale dialog first
     * when the system suggests one. The result returns through onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // OK and Cancel share this listener, so only the positive button
                                // starts the request; Cancel leaves the wallpaper unchanged.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat
                                            .requestPermissions(
                                                    Photogallery_1617195218_3e0778e83b_Content
                                                            .this,
                                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    permissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        } else {
            // We already have the required permission; no need for explicit
            // request
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Ignores positions outside 0..count-1, so callers may pass position + 1 at the last page.
     * instantiateItem returns the page's fragment, creating it through getItem if the adapter
     * holds none. It also refreshes fragmentRefs through the override below.
     */
    private void updateFragment(int position, boolean showCaptions, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(showCaptions, animate);
            }
        }
    }

    /**
     * Streams the asset through an 8192-byte buffer into dst. Read, write and close errors are
     * logged and rethrown, so callers see any failure. Both streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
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
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the which argument.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Returns an ACTION_SEND intent for the photo, or null when sharing is off, the position has
     * no asset, or any step throws. The asset is copied into the app's private files directory
     * under a name made of the current milliseconds plus the asset's extension, e.g.
     * "1234567890123.jpg". This gives each share its own file.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                String filenameNoExt = photoPath;
                String extension = filenameNoExt.lastIndexOf(".") >= 0 ? filenameNoExt.substring(filenameNoExt.lastIndexOf(".")) : "";
                String timestamp = String.valueOf(System.currentTimeMillis());
                String filename = timestamp+extension;
                File myFile = new File(getFilesDir(), filename);
                try {
                    InputStream myInput = getAssets().open(photoPath);
                    int size = 1024;
                    byte[] buffer = new byte[size];
                    FileOutputStream myOutput = new FileOutputStream(myFile);
                    int length = 0;
                    // Copies 1024 bytes at a time until read returns no more data.
                    while((length=myInput.read(buffer, 0, buffer.length)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.close();
                    myInput.close();
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app, or this throws and the method returns
                    // null.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()+".provider", myFile);
                    // Lets the receiving app read the content Uri without holding storage
                    // permission itself.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser; a null from createShareIntent passes through, so
     * callers skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for a negative or out-of-range position or a blank array entry. Otherwise it
     * returns the asset path under the gallery folder. The prefix must match the one used in
     * getItem so shared and displayed images agree.
     */
    private String getPhotoPath(int position) {
        String pathSource ="";
        Resources res = getResources();
        String[] files = res.getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_files);
        if (position < 0 || position >= files.length || "".equals(files[position])) {
            return pathSource;
        }
        pathSource = "Photogallery_1617195218_3e0778e83b/gallery_7/" + files[position];
        return pathSource;
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED (registered in onCreate) and reports success only for
     * wallpapers this activity started setting.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Pages through the photo_files array, keeping only the state of pages that are off screen.
     * fragmentRefs maps each position to a weak reference to its latest fragment, so the map never
     * keeps a fragment alive. onOptionsItemSelected uses it to reach pages that are not current.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<>();
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                Object object) {
            // Clears the reference but keeps the map entry, so later lookups for this position
            // yield null until the page is instantiated again.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef =
                    fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // Rereads the resource array on each call; the page count is its length.
            return getResources().getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {

                // The three arrays are indexed in parallel, so photo_titles and photo_captions
                // need at least as many entries as photo_files, or indexing throws.
                String[] files = res.getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The new fragment starts with the current captionState; that is how pages
                    // destroyed earlier pick up a toggle made while they were gone.
                    return PhotoViewerFragment.newInstance("Photogallery_1617195218_3e0778e83b/gallery_7/"+
                                    files[position], titles[position], captions[position],
                            captionState, imageCache);
                }
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Whether the fragment was reused or just built by getItem, the old reference for this
            // position is dropped and replaced.
            Object uncast = super.instantiateItem(container, position);
            if (uncast != null) {
                PhotoViewerFragment newFragment =
                        (PhotoViewerFragment) uncast;
                WeakReference<Fragment> fragmentRef =
                        fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(
                        newFragment));
            }

            return uncast;
        }
    }

    /**
     * On API levels below 9, unless WallpaperHelper prefers a chooser, it streams the asset
     * straight into WallpaperManager. Every other case goes to setImageAs. For example, API 8
     * without the preference sets the wallpaper directly, and API 9+ always shows the chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT < 9 && !WallpaperHelper.prefersChooser()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast.
                        wallpaperPending = true;
                        InputStream imageStream =
                                getResources().getAssets().open(
                                        photoPath);
                        WallpaperManager wallpaperManager =
                                WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(imageStream);
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setImageAs(position);
            }
        }
    }

    /**
     * Copies the photo into public Pictures, resolves its MediaStore Uri and offers an ATTACH_DATA
     * chooser with read and write grants. If getMediaUri yields null, nothing is launched. If no
     * activity answers, it uses WallpaperHelper's fallback when one exists, or else streams the
     * asset into WallpaperManager.
     */
    private void setImageAs(int position){
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is always named as a
                // wallpaper.
                Uri uri = saveImageToGallery(position,wallpaperEnabled);
                File file = new File(uri.getPath());
                Uri finalUri = getMediaUri(this,file);
                if (finalUri != null) {
                    Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                    attachIntent.setDataAndType(finalUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    // No activity handles the chooser; set the wallpaper another way
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                        } else {
                        try {
                            String assetPath = getPhotoPath(position);
                            if (assetPath != "") {
                            try {
                                wallpaperPending = true;
                                InputStream imageStream =
                                        getResources().getAssets().open(
                                                assetPath);
                                WallpaperManager wallpaperManager =
                                        WallpaperManager.getInstance(this);
                                wallpaperManager.setStream(imageStream);
                                this.getActivityTitleForAnalytics();
                            } catch (IOException ioe) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                            }
                        } catch (NullPointerException npe) {
                        }
                    }
                        }
                    }
                }
            }
        }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617195218_3e0778e83b_activity_title);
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
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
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
        // Delegates to the shared static checker with the "material" key.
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
     * Group ids match onCreateContextMenu: 1 sets the wallpaper (through the permission check) and
     * 3 shares the current page. Group 2 is consumed without action, and any other group goes to
     * super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    checkStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser =
                            createShareChooser(position);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                return true;
            }
        }

        // Otherwise, handle default
        return super.onContextItemSelected(item);
    }

    /**
     * Order matters here. captionState is restored before the adapter exists, so the first
     * fragments get the right state. The adapter is attached before setCurrentItem jumps to the
     * intent's page. The 16dp page margin becomes pixels for the screen, e.g. 32 px at density
     * 2.0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617195218_3e0778e83b_activity_title);

        // A saved bundle without the key yields true; with no bundle at all, captionsEnabled is
        // used.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; removing either half breaks the pairing.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(padding);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (handleIntentIndex) {
            int pagePosition = -1;
            Bundle bundlePosIdx = getIntent().getExtras();
            if (bundlePosIdx != null) {
                // -1 is the default meaning "no page requested", and the pager then stays on page
                // 0.
                pagePosition = bundlePosIdx.getInt("index_position", -1);
            }
            if (pagePosition != -1) {
                viewPager.setCurrentItem(pagePosition, false);
            }
        }

        // Loads the content-placement ad into contentAdLayout; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group ids 1 and 3 are what onContextItemSelected switches on, so they must change
            // together.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items from the inflated menu are removed when their feature is off. Share is added in
        // code with the R.id.share id that onOptionsItemSelected checks, and is pinned to the
        // action bar with an icon.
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
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Toggling captions animates the current page and updates other live fragments without a fade.
     * Destroyed pages pick up captionState from getItem when they are recreated.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.captions) {
            captionState = !captionState;
            final int position = viewPager.getCurrentItem();
            updateFragment(position, captionState, true);
            // Visits every position, but only those whose weak reference still holds a fragment
            // are updated; the current page is skipped because it was already animated above.
            for (int j = 0; j < pagerAdapter.getCount(); j++) {
                WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(j);
                PhotoViewerFragment frag = fragmentRef != null ? (PhotoViewerFragment) fragmentRef.get() : null;
                if (j != position && frag != null) {
                    frag.setCaptionsVisible(captionState, false);
                }
            }
            return true;
        } else if (id == R.id.set_as_wallpaper) {
            // Goes through the permission check, which sets the wallpaper for the current page
            // once write access is available.
            checkStoragePermission();
            return true;
        } else if (id == R.id.share) {
            Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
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
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
        case 2:
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A denial or cancelled request does nothing further and shows no message.
                setAsWallpaper(viewPager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, so both restore paths agree.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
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
            // Stores the toggled caption state so a recreated activity and its fragments come back
            // with it.
            outState.putBoolean("CaptionState", captionState);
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
    public final void onPageScrollStateChanged(int position) {
        // Do nothing
    }

    /**
     * Applies the caption state, without animation, to the page at position and the one after it.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While swiping, the page at position and the one entering from the right are both
        // visible, so both get the state. At the last page, position + 1 is out of range and
        // updateFragment ignores it.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        // Reapplies captionState to the newly selected page without animation.
        updateFragment(position, captionState, false);
    }

    @Override
    protected void setContentView() {
        // The photo_main layout must contain a PhotoViewPager with id pager and a LinearLayout
        // with id contentAdLayout, because onCreate casts both views.
        setContentView(R.layout.photo_main);
    }
}
