/*
 * Shows a swipeable, full-screen gallery of photos bundled in the app's assets, with one fragment
 * per page. The file names, titles and captions come from parallel string-array resources. The
 * context menu and the options menu let the user set the current photo as wallpaper, share it, or
 * toggle captions. The caption flag lives in the activity, is saved across recreation under
 * "CaptionState", and reaches fragments through refreshFragment and the adapter's weak fragment
 * cache. Wallpaper requests first pass a storage-permission check under request code 2, then
 * either stream the asset straight to WallpaperManager or copy it to the public Pictures folder
 * and offer a system chooser; a receiver registered in onCreate and unregistered in onDestroy
 * confirms success only while wallpaperPending is set.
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
import android.provider.MediaStore.Images.Media;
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

/**
 * Listens to its own pager's page events so that pages scrolled into view or selected pick up the
 * current captionsVisible value.
 */
public class Photogallery_1617197963_781aafe155_Content extends com.ixlerel.dev962914.app1266534.AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Created once in the static initializer and shared by all instances; it is read only by
     * isParentReachable.
     */
    private static NavigationChecker parentHelper;
    /**
     * Its fragmentCache is read directly by the captions toggle in onOptionsItemSelected.
     */
    Photogallery_1617197963_781aafe155_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * Set to 2 in ensureStoragePermission and passed to requestPermissions from the rationale
     * dialog; onRequestPermissionsResult only handles request code 2.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once per instance from FeatureFlags; it gates the wallpaper menu entries and both
     * wallpaper code paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Kept final so the same receiver instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1617197963_781aafe155_Content.WallpaperResultReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call. It is cleared when that
     * call throws IOException or when the receiver handles the change broadcast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled in the constructor and is overwritten in onCreate and
     * onRestoreInstanceState from saved state.
     */
    private boolean captionsVisible;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    static {
        parentHelper = new NavigationChecker();
    }

    public Photogallery_1617197963_781aafe155_Content() {
        captionsVisible = captionsEnabled;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * While a drag is in progress, position is the left-hand page and position + 1 is the page
     * sliding in, so both already show the current caption state when they become visible.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Refreshes both position and position + 1; the second call is a no-op past the last page.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.activeView = null;
        refreshFragment(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617197963_781aafe155_activity_title);
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts and passes any other style
     * through unchanged; for example, DetailOverrides_UnpinnedNoImage becomes
     * DetailOverrides_PinnedNoImage.
     */
    @Override
    protected int getDetailOverridesResId() {
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = com.ixlerel.dev962914.app1266534.R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * The parent activity class names come from the activity_000_classes string array.
     */
    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared NavigationChecker using the "material" key.
        return parentHelper.isParentReachable(this, "material");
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
     * The group ids match the ones given to menu.add in onCreateContextMenu: 1 is wallpaper and 3
     * is share. Group 2 is consumed without any action. When selectedItem is -1, or the group is
     * unknown, the event goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selectedItem = pager.getCurrentItem();

        if (selectedItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // When permission is already granted, this leads straight to setWallpaper;
                        // otherwise the wallpaper is set later in onRequestPermissionsResult.
                        ensureStoragePermission();
                    }
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(selectedItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    // Returns true even when no share intent could be built, so the menu event is
                    // consumed either way.
                    return true;

                default:
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(com.ixlerel.dev962914.app1266534.R.string.Photogallery_1617197963_781aafe155_activity_title);

        // Restore state
        if (savedInstanceState != null) {
            // A bundle without the key yields true, so captions show by default.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        // Listen for wallpaper changes to confirm a wallpaper set by this screen
        IntentFilter changeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, changeFilter);

        pagerAdapter = new Photogallery_1617197963_781aafe155_Content.PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(com.ixlerel.dev962914.app1266534.R.id.pager);

        // Converts 16dp to pixels for the gap between pages; at a display density of 2.0 this
        // gives 32 pixels.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        // The listener is attached before the initial setCurrentItem, so page events from that
        // jump also refresh captions.
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // When there are no extras, or the key is absent, pos is -1 and the pager stays on its
            // first page.
            int pos = extras != null ? extras.getInt("index_position", -1) : -1;
            if (pos != -1)
                pager.setCurrentItem(pos, false);
        }

        // onDelayedAdLoad makes the same call, so the content ad layout can be filled again later.
        AdLoader.loadAd(Photogallery_1617197963_781aafe155_Content.this, (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout), com.ixlerel.dev962914.app1266534.AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Every context item uses item id 0, so onContextItemSelected tells the actions apart
            // by group id alone: 1 for wallpaper and 3 for share.
            menu.add(1, 0, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, com.ixlerel.dev962914.app1266534.R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the captions and set_as_wallpaper items; each one is removed
        // below when its feature is turned off.
        getMenuInflater().inflate(com.ixlerel.dev962914.app1266534.R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(com.ixlerel.dev962914.app1266534.R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(com.ixlerel.dev962914.app1266534.R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code under R.id.share so onOptionsItemSelected can match
            // it, and it is always shown as a toolbar action with an icon.
            MenuItem item = menu.add(Menu.NONE, com.ixlerel.dev962914.app1266534.R.id.share, 0, com.ixlerel.dev962914.app1266534.R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(com.ixlerel.dev962914.app1266534.R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(Photogallery_1617197963_781aafe155_Content.this, (LinearLayout) findViewById(com.ixlerel.dev962914.app1266534.R.id.contentAdLayout), com.ixlerel.dev962914.app1266534.AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // This item exists only when wallpaperEnabled is true, because onCreateOptionsMenu removes
        // it otherwise.
        if (itemId == R.id.set_as_wallpaper) {
            ensureStoragePermission();

            return true;
        } else if (itemId == R.id.share) {
            // createShareChooser returns null when sharing is disabled or the asset copy fails;
            // nothing is started then, but the event is still consumed.
            Intent shareChooser = createShareChooser(pager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            return true;
        } else if (itemId == R.id.captions) {
            // switch the caption visibility
            captionsVisible = !captionsVisible;

            // update the current fragment with animation
            int current = pager.getCurrentItem();
            // Only the visible page animates its caption change; cached off-screen pages switch
            // without animation.
            refreshFragment(current, captionsVisible, true);

            // update all other cached fragments
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                Fragment cached = null;
                // An entry can be missing or hold a cleared weak reference, so cached may be null.
                // Such pages get the new state later, because getItem passes captionsVisible and
                // refreshFragment runs on scroll.
                WeakReference<Fragment> weakReference = pagerAdapter.fragmentCache.get(i);
                if (weakReference != null) {
                    cached = weakReference.get();
                }
                PhotoViewerFragment frag = (PhotoViewerFragment) cached;
                if (i != current && frag != null)
                    frag.setCaptionsVisible(captionsVisible, false);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code used by ensureStoragePermission. An empty grantResults
            // array, as when the request is cancelled, or a denial sets no wallpaper.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key and default as onCreate, before super restores the view hierarchy.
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

        // Store current state
        if (outState != null) {
            // Written under the "CaptionState" key, which both onCreate and onRestoreInstanceState
            // read back.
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
        // The photo_main layout must contain the pager and contentAdLayout ids that onCreate looks
        // up.
        setContentView(com.ixlerel.dev962914.app1266534.R.layout.photo_main);
    }

    private Uri saveToPictures(int selectedItem, boolean wallpaper) {
        // grab the asset Uri and required data
        String assetUri = getPhotoPath(selectedItem);
        Uri assetUriParsed = null;
        File output = null;
        Uri out = null;

        if (assetUri != "") {
            assetUriParsed = Uri.parse(assetUri);
        } else {
            return null;
        }

        String fName;
        String fExtension;
        if (assetUriParsed != null) {
            // For the asset path "a/b/c.jpg", the last segment is "c.jpg" and the extension is
            // ".jpg"; a name without a dot gives an empty extension.
            fName = assetUriParsed.getLastPathSegment();
            int i = fName.lastIndexOf(".");

            // get file extension
            fExtension = i >= 0 ? fName.substring(i) : "";

            if (wallpaper) {
                if (fName == null || "".equals(fName)) {
                    fName = "wallpaper";
                    fExtension = ".jpg";
                } else {
                    fExtension = fName.lastIndexOf(".") >= 0 ? fName.substring(fName.lastIndexOf(".")) : "";
                    fName = "wallpaper";
                }
            } else {
                if (fName == null || "".equals(fName)) {
                    fName = "image";
                    fExtension = ".jpg";
                }
            }
        } else {
            return null;
        }

        // Create folder if needed
        File folder = null;
        // API 8 and above use the platform's public Pictures directory; older builds assemble the
        // same path from the external storage root.
        if (Build.VERSION.SDK_INT >= 8) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // get the absolute path of the folder
        String fileAbsPath = folder.getAbsolutePath();

        // make unique filename
        if (fileAbsPath != null) {
            fileAbsPath = uniqueFileName(fileAbsPath, fName, fExtension);
        }

        if (fileAbsPath != null) {
            // get the URI from the absolute path
            out = Uri.parse(fileAbsPath);

            if (out != null) {
                output = new File(out.getPath());
            }
        }

        if (output != null) {
            try {
                // After the bytes are copied, the media scan broadcast asks the system to index
                // the new file so gallery apps can see it.
                copyAsset(getResources().getAssets().openFd(assetUri), output);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, out);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return out;
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1, then closes the input and
     * then the output in finally. Any IOException is logged and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor asset, File output) throws IOException {
        InputStream fromAsset = null;
        OutputStream toOutput = null;

        try {
            fromAsset = new BufferedInputStream(asset.createInputStream());
            toOutput = new BufferedOutputStream(new FileOutputStream(output));

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            while ((len = fromAsset.read(buf)) != -1) {
                toOutput.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fromAsset != null) {
                    fromAsset.close();
                }

                if (toOutput != null) {
                    toOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri built from _ID. If there is no row and the file exists, it inserts a
     * row holding only DATA and returns the new Uri; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        final String path = imageFile.getAbsolutePath();
        Uri retUri = null;
        Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID},
                Media.DATA + "=? ",
                new String[]{path}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(Media._ID));
            retUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, path);
            retUri = context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
                    values);
        }
        return retUri;
    }

    private static String uniqueFileName(String dir, String name, String ext) {
        String fileName = name + ext;
        File image = new File(dir, fileName);
        int i = 0;

        while (image.exists()) {
            ++i;
            fileName = name + i + ext;
            image = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * With WRITE_EXTERNAL_STORAGE already granted, it sets the wallpaper for the current page at
     * once. Otherwise it requests the permission with code 2, first showing a rationale dialog
     * when the system asks for one.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(com.ixlerel.dev962914.app1266534.R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button triggers the request; cancelling closes
                                // the dialog and no wallpaper is set.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Photogallery_1617197963_781aafe155_Content.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                );
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            int selectedItem = pager.getCurrentItem();
            setWallpaper(selectedItem);
        }
    }

    /**
     * instantiateItem returns the fragment the FragmentManager already holds for that position, or
     * creates one through getItem, and records it in fragmentCache along the way.
     */
    private void refreshFragment(int index, boolean withCaptions, boolean withAnim) {
        // The bounds check lets callers pass position + 1 on the last page; with 5 photos, index 5
        // is ignored.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (frag != null)
                frag.setCaptionsVisible(withCaptions, withAnim);
        }
    }

    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener clickListener) {
        // One listener serves both buttons and tells them apart through the which argument.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * time in milliseconds plus the asset's extension, such as "<millis>.png". The file is exposed
     * through the FileProvider with authority packageName + ".provider" and a read grant. Any
     * exception, including getUriForFile finding no matching provider, yields null.
     */
    private Intent createShareIntent(int selectedItem) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // grab the asset Uri and required data
            String assetUri = getPhotoPath(selectedItem);
            InputStream iStream = null;

            if (assetUri == "") {
                return null;
            }

            // The extension is taken from the full asset path, after its last dot.
            String fExtension = assetUri.lastIndexOf(".") >= 0 ? assetUri.substring(assetUri.lastIndexOf(".")) : "";
            String fName = System.currentTimeMillis() + fExtension;

            File f = new File(getFilesDir(), fName);

            try {
                iStream = getAssets().open(assetUri);
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream outputStream = new FileOutputStream(f);
                while ((len = iStream.read(buf, 0, 1024)) > 0) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.close();
                iStream.close();

                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                return shareIntent;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null from createShareIntent is
     * passed on as null.
     */
    private Intent createShareChooser(int selectedItem) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(selectedItem);

            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(com.ixlerel.dev962914.app1266534.R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Builds the asset-relative path from the gallery folder prefix and the file name at index;
     * for an entry "x.jpg", the result ends in "gallery_25/x.jpg". An out-of-range index or a
     * blank entry returns "", which callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        Resources res = getResources();

        String[] filenames = res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197963_781aafe155_photo_files);

        if ((index >= 0 && index < filenames.length) && !"".equals(filenames[index])) {
            return "Photogallery_1617197963_781aafe155" + "/" + "gallery_25" + "/" + filenames[index];
        }

        return "";
    }

    /**
     * Below API 9, and when WallpaperHelper does not prefer a chooser, it streams the asset
     * directly to WallpaperManager. wallpaperPending is set first so the change broadcast shows
     * the success toast. All other cases go through setWallpaperWithChooser.
     */
    private void setWallpaper(int selectedItem) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < 9 && !com.ixlerel.dev962914.app1266534.WallpaperHelper.prefersChooser()) {
                String imageUri = getPhotoPath(selectedItem);
                if (imageUri != "") {
                    InputStream iStream = null;
                    try {
                        wallpaperPending = true;
                        iStream = getResources().getAssets().open(imageUri);
                        WallpaperManager.getInstance(this).setStream(iStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                setWallpaperWithChooser(selectedItem);
            }
        }
    }

    /**
     * Saves a copy into Pictures, resolves its MediaStore Uri, and offers an ACTION_ATTACH_DATA
     * chooser with read and write grants. If no activity can handle it, it uses WallpaperHelper's
     * fallback when one exists, and otherwise the same direct setStream path as setWallpaper.
     */
    private void setWallpaperWithChooser(int selectedItem) {
        if (wallpaperEnabled) {
            // grab the asset Uri and required data
            String imageUri = getPhotoPath(selectedItem);

            if (imageUri != "") {
                Uri copied = saveToPictures(selectedItem, wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(copied.getPath()));

                // launch wallpaper chooser
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    // The "mimeType" extra repeats the type that setDataAndType already carries on
                    // the intent.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(com.ixlerel.dev962914.app1266534.R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (com.ixlerel.dev962914.app1266534.WallpaperHelper.hasFallback()) {
                            com.ixlerel.dev962914.app1266534.WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (imageUri != "") {
                                    InputStream iStream = null;
                                    try {
                                        wallpaperPending = true;
                                        iStream = getResources().getAssets().open(imageUri);
                                        WallpaperManager.getInstance(this).setStream(iStream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, com.ixlerel.dev962914.app1266534.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
     * An inner, non-static class, so it reads and clears the enclosing activity's
     * wallpaperPending. ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, and the flag
     * filters out changes this screen did not make.
     */
    final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only report success when this screen started the wallpaper change
            if (wallpaperPending) {
                Toast.makeText(context, com.ixlerel.dev962914.app1266534.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates one PhotoViewerFragment per entry of the photo_files array. fragmentCache maps each
     * position to a weak reference to its latest fragment, so the activity can reach live pages
     * without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);

            // creating variables
            this.fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The weak reference is cleared, but its map entry stays, so later lookups get an
            // entry whose get() returns null.
            WeakReference<Fragment> refToRemove = fragmentCache.get(position);

            if (refToRemove != null) {
                refToRemove.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the files array; the titles and captions arrays are
            // indexed by the same positions, so they must be at least that long.
            Resources res = getResources();
            return res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197963_781aafe155_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();
            Fragment fragment = null;

            if (res != null) {
                String[] filenames = res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197963_781aafe155_photo_files);
                String[] filetitles = res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197963_781aafe155_photo_titles);
                String[] filecaptions = res.getStringArray(com.ixlerel.dev962914.app1266534.R.array.Photogallery_1617197963_781aafe155_photo_captions);

                if (filenames != null && filetitles != null && filecaptions != null) {
                    // Each new fragment starts with the activity's current captionsVisible value
                    // and the shared imageCache.
                    fragment = PhotoViewerFragment.newInstance("Photogallery_1617197963_781aafe155" + "/" + "gallery_25" + "/" + filenames[position],
                            filetitles[position], filecaptions[position], captionsVisible, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds or a new one from
            // getItem; any previous reference for the position is cleared and replaced with one to
            // this fragment.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> weakFragmentToRemove = fragmentCache.get(position);

                if (weakFragmentToRemove != null) {
                    weakFragmentToRemove.clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }

    }
}
