/*
 * Shows a swipeable photo gallery built from three parallel string-array resources (file names,
 * titles, captions) that point into one asset folder. It also offers caption toggling, sharing and
 * set-as-wallpaper actions from both the options menu and the context menu. The pager adapter
 * makes one viewer fragment per file name and keeps weak references to the fragments it has
 * instantiated, so a caption toggle can reach cached pages without creating new ones. A wallpaper
 * request first goes through a storage-permission check. It then either streams the asset straight
 * to the wallpaper manager, or exports it to the public Pictures folder, finds or inserts its
 * media-store row and opens an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while a direct set is pending.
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

public class Photogallery_1617195248_7214c2ea84_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable asks
     * it with the "material" key.
     */
    private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();
    /**
     * Created in onCreate before setAdapter; refreshFragment and the caption loop in
     * onOptionsItemSelected read it and its fragmentRefs map.
     */
    PhotoPagerAdapter pagerAdapter;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Set true just before each direct setStream call and reset on IOException or by the receiver
     * once it has shown its toast; the attach-data chooser path never sets it, so that path gets
     * no toast.
     */
    private boolean wallpaperSetPending = false;
    PhotoViewPager viewPager;
    /**
     * Read once when the activity is constructed; when false, the wallpaper menu entries are
     * removed and setWallpaper and launchSetAsWallpaper return at once.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the captions menu item and is the default for captionsVisible on a fresh start.
     */
    private boolean captionsAllowed = true;
    /**
     * One caption state for every page: restored from "CaptionState", saved in
     * onSaveInstanceState, and passed to each new fragment by getItem.
     */
    private boolean captionsVisible = this.captionsAllowed;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;
    int initialPosition = -1;
    private boolean applyIntentPosition = true;
    private boolean shareEnabled = true;
    /**
     * Set to 2 by ensureStoragePermission; the rationale dialog's OK button requests with this
     * value.
     */
    private int permissionRequestCode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each of the two unpinned detail styles for its pinned counterpart; any other style
        // id passes through unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617195248_7214c2ea84_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1617195248_7214c2ea84_activity_title);
        // A saved state without the key falls back to true; a fresh start uses captionsAllowed.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAllowed;
        }
        this.imageCache = ImageCache.getInstance(this);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16 dp. At density 2.0 that is 32 px, and the cast truncates any fraction.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // A valid "index_position" extra jumps straight to that page with no smooth scroll; a
        // missing extra or -1 leaves the pager on its first page.
        if (this.applyIntentPosition) {
            Bundle extras = getIntent().getExtras();
            int position;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            if (position != -1) {
                this.viewPager.setCurrentItem(position, false);
            }
        }
        // onDelayedAdLoad repeats this same call into contentAdLayout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back under the same key by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, so both restore paths agree.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items for disabled features are removed from the inflated menu, while share is added in
        // code with id R.id.share so onOptionsItemSelected handles it.
        if (menu != null) {
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem itemShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (itemShare != null) {
                // The share item is always shown in the toolbar with the share icon rather than in
                // the overflow menu.
                itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (itemShare != null) {
                    itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    itemShare.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Request code 2 must match the check in onRequestPermissionsResult. A result other than
     * PERMISSION_GRANTED means the wallpaper is set later from the result callback; otherwise it
     * is set right away.
     */
    private void ensureStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // On Android this is false on the very first request and after "don't ask again", so
            // only a user who denied before sees the explanation dialog first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener also receives Cancel, which does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617195248_7214c2ea84_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1617195248_7214c2ea84_Content.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation is shown; the system dialog is asked for directly with request
                // code 2.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            // Permission is already held, so the wallpaper is set for the page currently shown.
            setWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page leaving (position) and the page entering (position + 1) get
        // the current caption state without animation; refreshFragment ignores position + 1 when
        // it passes the last page.
        refreshFragment(position, this.captionsVisible, false);
        refreshFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.activeView = null;
        // Reapplies the shared caption state to the newly selected page without animation.
        refreshFragment(position, this.captionsVisible, false);
    }

    private void refreshFragment(int position, boolean visible, boolean animate) {
        PhotoViewerFragment pvFragment;
        // Out-of-range positions are skipped. instantiateItem returns the fragment the adapter
        // already holds for that position or creates one, and either way records it in
        // fragmentRefs.
        if (position >= 0 && position < this.pagerAdapter.getCount() && (pvFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position)) != null) {
            pvFragment.setCaptionsVisible(visible, animate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The shared flag flips first, so fragments that getItem builds later also start
                // in the new state.
                this.captionsVisible = !this.captionsVisible;
                int currentIndex = this.viewPager.getCurrentItem();
                // Only the current page is refreshed with animate true; the cached pages
                // below get false.
                refreshFragment(currentIndex, this.captionsVisible, true);
                // Update the other pages that are still held by the adapter without instantiating new ones
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // A missing entry, a reference cleared by destroyItem, or one already
                    // collected all give null and are skipped.
                    WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragRef != null) {
                        cached = fragRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (!(i == currentIndex || fragment == null)) {
                        fragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                // The chooser is null when there is no asset path or the copy failed, and then the
                // tap does nothing.
                Intent chooser = createShareChooser(this.viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check, which sets the wallpaper now or after the
                // permission result.
                ensureStoragePermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = this.viewPager.getCurrentItem();
        // A current item of -1 is left to the superclass, as are groups not listed below.
        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }
        // Actions are told apart by group id, matching onCreateContextMenu: 1 is wallpaper and 3
        // is share; group 2 is consumed with no action.
        switch (item.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    ensureStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent shareChooser = createShareChooser(currentIndex);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Every item uses item id 0, so the group id is what onContextItemSelected switches
            // on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request was interrupted, and then nothing happens.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(this.viewPager.getCurrentItem());
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by the which argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    private void setWallpaper(int index) {
        if (!this.wallpaperEnabled) {
            return;
        }
        // The direct stream path runs only below API 9 and only when WallpaperHelper does not
        // prefer a chooser; every other case exports the file and opens a chooser.
        if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.prefersChooser()) {
            String fileUrl = getPhotoAssetPath(index);
            if (fileUrl != "") {
                try {
                    // Set before setStream so that the WALLPAPER_CHANGED broadcast that follows
                    // makes the receiver show the success toast.
                    this.wallpaperSetPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(fileUrl);
                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            launchSetAsWallpaper(index);
        }
    }

    private void launchSetAsWallpaper(int index) {
        if (!this.wallpaperEnabled) {
            return;
        }
        String path = getPhotoAssetPath(index);
        if (path != "") {
            // Exports the asset to the Pictures subfolder under the base name "wallpaper", then
            // needs a media-store content URI for it.
            Uri destination = exportPhotoToPictures(index, this.wallpaperEnabled);
            Uri mediaStoreUri = getMediaStoreUri(this, new File(destination.getPath()));
            if (mediaStoreUri != null) {
                // ATTACH_DATA with an image type lets the user pick an app that accepts the image,
                // and both read and write access to the content URI are granted to it.
                Intent setWallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                setWallpaperIntent.setDataAndType(mediaStoreUri, "image/*");
                setWallpaperIntent.putExtra("mimeType", "image/*");
                setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }
                    try {
                        if (path != "") {
                            try {
                                this.wallpaperSetPending = true;
                                InputStream inputStream = getResources().getAssets().open(path);
                                WallpaperManager.getInstance(this).setStream(inputStream);
                                getActivityTitleForAnalytics();
                            } catch (IOException ioe) {
                                this.wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            }
        }
    }

    // Copies the photo asset into the public Pictures folder and asks the media scanner to index it.
    private Uri exportPhotoToPictures(int index, boolean isWallpaper) {
        File destFile = null;
        String path = getPhotoAssetPath(index);
        if (path == "") {
            return null;
        }
        Uri sourceUri = Uri.parse(path);
        if (sourceUri == null) {
            return null;
        }
        String fileName = sourceUri.getLastPathSegment();
        // The extension keeps its dot: "dua.png" gives ".png", and a name with no dot gives "".
        String fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        // For a wallpaper the extension is kept but the base name becomes "wallpaper", so
        // "dua.png" is saved as wallpaper.png or a numbered variant; an empty name becomes
        // wallpaper.jpg.
        if (isWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExtension = ".jpg";
            } else {
                fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            fileExtension = ".jpg";
        }
        // API 8 and later use the public Pictures directory; older versions build the same path by
        // hand from the external storage root. Both end in the same app subfolder.
        File savedFileDirectory = Build.VERSION.SDK_INT >= 8 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        if (!savedFileDirectory.exists()) {
            // mkdirs also creates any missing parent directories.
            savedFileDirectory.mkdirs();
        }
        String savedFilePath = null;
        String fileDir = savedFileDirectory.getAbsolutePath();
        if (fileDir != null) {
            savedFilePath = buildUniqueFileUrl(fileDir, fileName, fileExtension);
        }
        Uri destUri = null;
        if (savedFilePath != null) {
            destUri = Uri.parse(savedFilePath);
            if (destUri != null) {
                destFile = new File(destUri.getPath());
            }
        }
        if (destFile != null) {
            try {
                AssetFileDescriptor sourceFd = getResources().getAssets().openFd(path);
                copyAssetToFile(sourceFd, destFile);
                // Asks the media scanner to index the new file; getMediaStoreUri inserts a row
                // itself if its query finds none yet.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An IOException is only logged, so this URI is returned whether or not the copy finished.
        return destUri;
    }

    private static String buildUniqueFileUrl(String fileDir, String fileName, String fileExtension) {
        String uniqueFileName = fileName + fileExtension;
        int uniqueCount = 0;
        File mFile = new File(fileDir, uniqueFileName);
        while (mFile.exists()) {
            uniqueCount++;
            uniqueFileName = fileName + uniqueCount + fileExtension;
            mFile = new File(fileDir, uniqueFileName);
        }
        return "file://" + fileDir + File.separator + uniqueFileName;
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        // Looks for an existing image row whose _data column equals the file's absolute path and
        // builds its content URI from that row's _id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Copies the asset into internal storage under a millisecond-timestamp name, such as
     * 1234567890123.png, and exposes it through the FileProvider authority "<package>.provider".
     * Any exception yields null.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (this.shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String fileUrl = getPhotoAssetPath(index);
            if (fileUrl == "") {
                return null;
            }
            // Takes the extension, dot included, from the asset path, for example ".png", so the
            // shared copy keeps the photo's type.
            String fileExtension = fileUrl.lastIndexOf(".") >= 0 ? fileUrl.substring(fileUrl.lastIndexOf(".")) : "";
            String fileName = System.currentTimeMillis() + fileExtension;
            File shareFile = new File(getFilesDir(), fileName);
            try {
                InputStream is = getAssets().open(fileUrl);
                byte[] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(shareFile);
                while (true) {
                    // Copies in 1 KB chunks until read returns zero or less.
                    int read = is.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, read);
                }
                fos.close();
                is.close();
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the app's files directory, or getUriForFile throws and the catch below
                // returns null.
                Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                // The receiving app gets read access to the content URI only through this flag.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", shareUri);
                shareIntent = intent;
            } catch (Exception e) {
            }
        }
        return shareIntent;
    }

    /**
     * Returns null when sharing is disabled or createShareIntent failed; callers check for null
     * before starting it.
     */
    private Intent createShareChooser(int index) {
        if (this.shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Copies through buffered streams in 8 KB chunks until read returns -1. Errors are logged and
     * rethrown, and the finally block closes whichever streams were opened.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path for a page, or "" when the index is out of range or the entry is
     * empty; callers treat "" as no photo. Index 0 with entry "a.jpg" gives
     * "Photogallery_1617195248_7214c2ea84/gallery_8/a.jpg".
     */
    private String getPhotoAssetPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_files);
        if (index >= 0 && index < fileNames.length && !"".equals(fileNames[index])) {
            return "Photogallery_1617195248_7214c2ea84/gallery_8/" + fileNames[index];
        }
        return "";
    }

    /**
     * Builds one PhotoViewerFragment per photo; as a FragmentStatePagerAdapter it keeps the saved
     * state of pages that are destroyed rather than the fragments themselves.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to the last fragment instantiated there; the references are weak so this
         * map never keeps a destroyed fragment alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1617195248_7214c2ea84_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            // The three arrays are read in parallel by position, so titles and captions need at
            // least as many entries as file names, or indexing throws.
            String[] fileNames = resources.getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_titles);
            String[] descriptions = resources.getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_captions);
            if (fileNames == null || titles == null || descriptions == null) {
                return null;
            }
            // captionsVisible is read at creation time, so a page built after a toggle already
            // matches the current state.
            return PhotoViewerFragment.newInstance("Photogallery_1617195248_7214c2ea84/gallery_8/" + fileNames[position], titles[position], descriptions[position], Photogallery_1617195248_7214c2ea84_Content.this.captionsVisible, Photogallery_1617195248_7214c2ea84_Content.this.imageCache);
        }

        @Override
        public final int getCount() {
            // The page count is the number of file names only.
            return Photogallery_1617195248_7214c2ea84_Content.this.getResources().getStringArray(R.array.Photogallery_1617195248_7214c2ea84_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds or a new one; any older
            // reference for this position is cleared and replaced.
            Object o = super.instantiateItem(container, position);
            if (o != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) o;
                WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return o;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The reference is cleared but its map entry stays, so the caption loop then reads
            // null for that position and skips it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }
    }

    /**
     * Gets every WALLPAPER_CHANGED broadcast but only acts while wallpaperSetPending is true, then
     * resets the flag so one set shows a single toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * Only the field initializer of the enclosing activity creates this receiver.
         */
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1617195248_7214c2ea84_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1617195248_7214c2ea84_Content.this.wallpaperSetPending = false;
            }
        }
    }
}
