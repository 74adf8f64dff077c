/*
 * Shows a swipeable photo gallery whose pages come from parallel string arrays of asset file
 * names, titles and captions, with a shared caption toggle, sharing and set-as-wallpaper actions.
 * onCreate builds GalleryPagerAdapter, attaches it to the pager and jumps to the index passed in
 * the intent extras. The adapter creates a PhotoViewerFragment per position and keeps weak
 * references to live ones so caption changes can reach them. captionState is the shared flag: it
 * is saved and restored across recreation, read by getItem for new pages, and pushed to live pages
 * on toggle, scroll and selection. Wallpaper requests pass a storage permission check, then either
 * copy the asset to the public pictures folder and offer a set-as chooser, or stream it straight
 * to WallpaperManager, which a wallpaper-change receiver confirms with a toast.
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1617196735_8530917924_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable is
     * its only user here.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    /**
     * Created in onCreate; its fragments map is walked by the caption toggle to update pages
     * already alive.
     */
    GalleryPagerAdapter adapter;
    int lastPosition = -1;
    PhotoViewPager pager;
    /**
     * When true, onCreate jumps to the page named by the index_position extra.
     */
    private boolean restorePosition = true;
    /**
     * Set to 2 just before the rationale dialog so its OK listener requests with the same code
     * that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

    /**
     * Whether captions are shown on pages; saved and restored under the key "CaptionState", and
     * read by getItem for each new page.
     */
    private boolean captionState;
    private boolean captionsEnabled;
    private ImageCache imageCache;
    private boolean shareEnabled;
    private boolean wallpaperEnabled;
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered by the receiver
     * after its toast or by the IOException handler, so a wallpaper change made elsewhere produces
     * no toast.
     */
    private boolean wallpaperSetPending;
    private final BroadcastReceiver wallpaperReceiver;

    /**
     * Feature flags are fixed here. Because captionsEnabled is set true, captionState starts true;
     * if captionsEnabled were false it would start false.
     */
    public Photogallery_1617196735_8530917924_Content() {
        imageCache = null;
        boolean captionsVisible = true;
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        shareEnabled = true;
        captionsEnabled = true;
        wallpaperReceiver = new WallpaperChangeReceiver();
        wallpaperSetPending = false;
        if (!captionsEnabled) {
            captionsVisible = false;
        }
        captionState = captionsVisible;
    }

    /**
     * Inner class so onReceive can read and clear the activity's pending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Order matters: captionState and imageCache are set before the adapter exists, because
     * getItem reads both when the pager asks for its first pages.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1617196735_8530917924_activity_title);
        if (bundle != null) {
            // A missing key falls back to true; with no saved state the default follows
            // captionsEnabled.
            captionState = bundle.getBoolean("CaptionState", true);
        } else {
            captionState = captionsEnabled;
        }
        imageCache = ImageCache.getInstance(this);
        // Registered here and unregistered in onDestroy; the pair must stay together or the
        // receiver leaks or unregistering throws.
        registerReceiver(wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The gap is 16 dp; at density 2.0 that is 32 px. The cast truncates fractions.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (restorePosition) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The default of -1 means no extra was given, and then the pager stays on its
                // first page; false in setCurrentItem skips the scroll animation.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }
        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Reads the same key onCreate reads, so the flag matches the saved state whichever
            // callback runs.
            captionState = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            bundle.putBoolean("CaptionState", captionState);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Both items use item id 0, so onContextItemSelected tells them apart by group id: 1 for
     * wallpaper, 3 for share.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Groups 1, 2 and 3 always report the item as handled, even when the feature is off or no
     * chooser could be built; only other groups, or a pager reporting -1, fall through to super.
     */
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                    break;
                }
                return true;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    // Null when sharing is off or the asset copy failed; then nothing starts.
                    Intent chooserIntent = createChooserIntent(currentItem);
                    if (chooserIntent != null) {
                        startActivity(chooserIntent);
                        break;
                    }
                } else {
                    return true;
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Captions and wallpaper items come from the inflated menu and are removed when disabled; the
     * share item is added at runtime with id R.id.share so onOptionsItemSelected routes it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareItem;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled && (shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share)) != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The current page is updated with animate set, and it is skipped in the loop. The
            // other live pages change without animating. Pages created later read captionState
            // in getItem.
            case R.id.captions:
                captionState = !captionState;
                // The toggle flips the shared flag first, so getItem gives later pages the new
                // value too.
                int currentItem = this.pager.getCurrentItem();
                refreshFragment(currentItem, captionState, true);
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> reference = this.adapter.fragments.get(i);
                    PhotoViewerFragment photoViewerFragment = reference != null ? (PhotoViewerFragment) reference.get() : null;
                    if (photoViewerFragment != null && i != currentItem) {
                        photoViewerFragment.setCaptionsVisible(captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                Intent chooserIntent = createChooserIntent(this.pager.getCurrentItem());
                if (chooserIntent != null) {
                    startActivity(chooserIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * With the permission already held, the wallpaper is set at once; otherwise a rationale dialog
     * or a direct request runs, and the wallpaper is set later from onRequestPermissionsResult
     * with code 2.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Cancel shares this listener, so only OK leads to a permission request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617196735_8530917924_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    }
                });
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        setWallpaper(this.pager.getCurrentItem());
    }

    /**
     * A denial or an empty result array leaves the wallpaper unchanged and shows nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests with any other code are left to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that position, or makes
     * one through getItem. Positions outside 0 to count-1 are ignored; for example, on the last of
     * 10 pages onPageScrolled asks for position 10, which is skipped.
     */
    private void refreshFragment(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; returns null when sharing is
     * off or the share intent could not be built.
     */
    private Intent createChooserIntent(int position) {
        if (shareEnabled) {
            Intent createShareIntent = createShareIntent(position);
            if (createShareIntent != null) {
                return Intent.createChooser(createShareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    // Copies the asset to internal storage and shares it through the file provider
    private Intent createShareIntent(int position) {
        if (!shareEnabled) {
            return null;
        }
        // The generic image type lets any app that takes images appear in the chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // The extension is taken from the last dot of the asset path, so "dir/kite.png" gives
            // ".png" and a name with no dot gives none.
            String extension = photoPath.lastIndexOf(".") >= 0 ? photoPath.substring(photoPath.lastIndexOf(".")) : "";
            // A millisecond timestamp name means each share writes a new file into getFilesDir
            // rather than overwriting an earlier copy.
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(getFilesDir(), fileName);
            try {
                InputStream inputStream = getAssets().open(photoPath);
                byte[] buffer = new byte[1024];
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    // Copies in 1024-byte chunks; a read of 0 or -1 ends the loop and finishes the
                    // intent.
                    if (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.close();
                        inputStream.close();
                        // The authority is the package name plus ".provider", and getUriForFile
                        // needs a provider declared with that authority that covers the files
                        // directory.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        // The read grant lets the receiving app open the content URI without
                        // storage permission.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        return intent;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing asset, gives null so the callers open no chooser.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. An IOException is logged and rethrown, and
     * the finally block closes the input before the output; a failure while closing is rethrown as
     * well.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Uri saveImageToGallery(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        File file = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri == null) {
                return null;
            }
            String lastPathSegment = assetUri.getLastPathSegment();
            String extension = lastPathSegment.lastIndexOf(".") >= 0 ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
            String filename = lastPathSegment;
            if (isWallpaper) {
                if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                    extension = lastPathSegment.lastIndexOf(".") >= 0 ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
                } else {
                    // With no last segment the extension falls back to ".jpg".
                    extension = ".jpg";
                }
                filename = "wallpaper";
            } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                filename = "image";
                extension = ".jpg";
            }
            File folder = null;
            // Build.VERSION.SDK_INT 8 and above uses the public pictures directory API; older
            // releases build the same kind of path by hand.
            if (Build.VERSION.SDK_INT >= 8) {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
            }
            // The folder is created on first use, including any missing parents.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String outPath = folder.getAbsolutePath();
            if (outPath != null) {
                outPath = uniqueFileUri(outPath, filename, extension);
            }
            Uri fileUri = outPath != null ? Uri.parse(outPath) : null;
            if (fileUri != null) {
                file = new File(fileUri.getPath());
            }
            if (file != null) {
                try {
                    copyAsset(getResources().getAssets().openFd(photoPath), file);
                    // The scanner broadcast asks the media store to index the new file, which
                    // getMediaUri then looks up by path.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return fileUri;
        }
        return null;
    }

    // Looks up the media store entry for the file, inserting one if missing
    private static Uri getMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        // Matches on the _data column, the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                // The inserted row carries only the path; the resolver returns its content URI, or
                // null if the insert fails.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            return null;
        }
        // The URI is the images collection with the row id appended, so id 42 gives
        // EXTERNAL_CONTENT_URI/42.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
    }

    // Appends a counter to the name until no file with that name exists
    private static String uniqueFileUri(String path, String fileName, String extension) {
        String uniqueName = fileName + extension;
        File file = new File(path, uniqueName);
        int i = 0;
        while (file.exists()) {
            i++;
            StringBuilder sb = new StringBuilder();
            sb.append(fileName);
            sb.append(i);
            sb.append(extension);
            uniqueName = sb.toString();
            file = new File(path, uniqueName);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(path);
        sb.append(File.separator);
        sb.append(uniqueName);
        return sb.toString();
    }

    /**
     * On API 9 and above, or when WallpaperHelper prefers a chooser, the work goes to
     * setAsWallpaper. Otherwise the asset is streamed straight to WallpaperManager, and the
     * pending flag is raised first so the change broadcast produces the success toast.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                setAsWallpaper(index);
                return;
            }
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    wallpaperSetPending = true;
                    WallpaperManager.getInstance(this).setStream(getResources().getAssets().open(photoPath));
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // On failure the flag is lowered so a later unrelated broadcast shows no
                    // toast.
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves the photo to the gallery folder, resolves its media store URI and opens an ATTACH_DATA
     * chooser so another app can set it. If no activity handles the chooser, it uses
     * WallpaperHelper's fallback when one exists, else streams the asset to WallpaperManager like
     * setWallpaper.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                Uri fileUri = saveImageToGallery(index, wallpaperEnabled);
                Uri mediaUri = getMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the chosen app open the media store entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The new-task flag lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // As in setWallpaper, the flag goes up before setStream so
                                        // the receiver's toast fires only for this change.
                                        wallpaperSetPending = true;
                                        InputStream stream = getResources().getAssets().open(photoPath);
                                        WallpaperManager.getInstance(this).setStream(stream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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

    /**
     * Builds a message-only dialog whose OK and Cancel buttons both report to the same listener.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Updates the page at position and the one after it without animating, so both pages visible
     * mid-swipe show the current caption state.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionState, false);
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager's activeView is cleared before the new page gets the current caption state
        // without animation.
        this.pager.activeView = null;
        refreshFragment(position, captionState, false);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617196735_8530917924_activity_title);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Maps the unpinned detail styles to their pinned ones: with background image to pinned with
     * image, no image to pinned no image; any other style is returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isParentReachable() {
        // Passes "material" to the shared checker along with this activity.
        return navigationChecker.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Returns "" for an index outside the array or a blank entry, which every caller tests before
     * using the path; otherwise the gallery asset folder prefix joined to the file name, so
     * "kite.jpg" becomes the prefix followed by kite.jpg.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617196735_8530917924_photo_files);
        if (index < 0 || index >= photoFiles.length || "".equals(photoFiles[index])) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Photogallery_1617196735_8530917924/gallery_16/");
        sb.append(photoFiles[index]);
        return sb.toString();
    }

    /**
     * A state pager adapter, so pages far from the current one are destroyed with their state
     * saved and rebuilt through getItem when they come back.
     */
    public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by position. Entries are cleared on destroy but never removed, so readers must
         * check reference.get() for null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap();

        public GalleryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final int getCount() {
            // The count is re-read from resources on each call; titles and captions are indexed by
            // the same position, so those arrays must be at least as long as the files array.
            return Photogallery_1617196735_8530917924_Content.this.getResources().getStringArray(R.array.Photogallery_1617196735_8530917924_photo_files).length;
        }

        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1617196735_8530917924_Content.this.getResources();
            // A null fragment is returned if resources or any of the three arrays is missing.
            if (resources == null) {
                return null;
            }
            String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617196735_8530917924_photo_files);
            String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617196735_8530917924_photo_titles);
            String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617196735_8530917924_photo_captions);
            if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Photogallery_1617196735_8530917924/gallery_16/");
            sb.append(photoFiles[position]);
            // The page gets the caption state current at creation, plus the shared image cache.
            return PhotoViewerFragment.newInstance(sb.toString(), photoTitles[position], photoCaptions[position], Photogallery_1617196735_8530917924_Content.this.captionState, Photogallery_1617196735_8530917924_Content.this.imageCache);
        }

        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // The superclass returns the existing fragment for this position or one from getItem;
            // any older weak reference is cleared before the new one is stored.
            Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference weakReference = this.fragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(Integer.valueOf(position), new WeakReference(photoViewerFragment));
            }
            return item;
        }

        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Clearing the reference makes the caption toggle loop skip this position until it is
            // instantiated again.
            super.destroyItem(viewGroup, position, object);
            WeakReference weakReference = this.fragments.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }
}
