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

/**
 * Pager-based viewer over the assets listed in the photo_files array. It offers caption toggling,
 * sharing and wallpaper setting from both the options menu and the context menu.
 */
public class Photogallery_1617197845_ec5fa1e697_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    int pendingIndex = -1;

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next pages.
     */
    PhotoViewPager photoPager;
    PhotoPagerAdapter pagerAdapter;

    /*
     * Parent reachable statics
     */
    private static AndromoActivity.NavigationChecker parentReachability = new AndromoActivity.NavigationChecker();

    /*
     * Activity meta-data
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed. It gates the menu entries and every wallpaper
     * path, and attachAsWallpaper also passes it as the isWallpaper flag.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;

    /**
     * Broadcast receiver to react to wallpaper changes during {@link #setAsWallpaper(int)}
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Shows the success toast only while this activity has a wallpaper set pending, so wallpaper
     * changes made elsewhere stay silent. Clearing the flag means one set gives at most one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Indicator of a pending wallpaper set operation. Used to notify the the user after successful completion of the operation.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Id of the permission request (for reading/writing to external storage is needed for wallpaper setting.
     */
    private static final int WALLPAPER_PERMISSIONS_REQUEST_ID = 2;

    /**
     * Current state for the display state of captions
     */
    private boolean captionsVisible = captionsAllowed;

    /**
     * Stays null until onCreate assigns it; every page fragment created by getItem receives this
     * instance.
     */
    private ImageCache imageCache = null;

    /**
     * Copies the requested photo by id into the Pictures directory.
     *
     * @param index The index/position of the requested photo
     * @param isWallpaper a flag indicating whether the requested photo should be saved for wallpaper setting
     * @return the Uri of the stored photo
     */
    private Uri savePhotoToPictures(int index, boolean isWallpaper) {

        // Asset-relative path, or "" when the index is outside the photo_files array.
        String src = getPhotoPath(index);

        if (src != "") {

            Uri srcUri = Uri.parse(src);
            if (srcUri != null) {
                String fileName;
                String extension;
                String assetFileName = srcUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last dot, e.g. last segment
                // "beach.png" gives ".png".
                extension = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";

                // Wallpaper copies always use the base name "wallpaper"; other copies keep the
                // asset's file name.
                if (isWallpaper) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        extension = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                    }
                } else {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    } else {
                        fileName = assetFileName;
                    }
                }

                File exportDir;
                // getExternalStoragePublicDirectory exists only from API 8; older devices build
                // the same Pictures subfolder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }

                // Creates the folder and any missing parents before a free name is picked inside
                // it.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                String exportDirPath = exportDir.getAbsolutePath();

                String dst = null;
                if (exportDirPath != null) {
                    dst = uniqueFileUrl(exportDirPath, fileName, extension);
                }

                Uri dstUri = null;
                File dstFile = null;
                if (dst != null) {
                    dstUri = Uri.parse(dst);
                    if (dstUri != null) {
                        dstFile = new File(dstUri.getPath());
                    }
                }
                if (dstFile != null)  {
                    try {
                        // Copy the asset to file
                        copyAssetToFile(getResources().getAssets().openFd(src), dstFile);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Returned whether or not the copy succeeded.
                return dstUri;
            }
        }

        return null;

    }

    /**
     * Aux method to look up, or register, a file in the MediaStore images table.
     *
     * @param context a Context
     * @param mediaFile the file to look up
     * @return the MediaStore content Uri of the file, or null if it is not known and does not exist
     */
    private static Uri getMediaStoreUri(Context context, File mediaFile) {
        // Looks the file up by its absolute path in the DATA column. If there is no row and the
        // file exists, a row holding only that path is inserted.
        final ContentResolver resolver = context.getContentResolver();

        String uriPath = mediaFile.getAbsolutePath();

        final Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{uriPath}, null);
        // If several rows match the path, only the first one's id is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (mediaFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, uriPath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Aux method to generate a unique file URL based on the provided file path.
     *
     * @param dir the target directory
     * @param baseName the target file name
     * @param extension the target file extension
     * @return a unique file URL string
     */
    private static String uniqueFileUrl(String dir, String baseName, String extension) {
        // The bare name is tried first, then a counter from 1 is appended, e.g. wallpaper.jpg,
        // wallpaper1.jpg, wallpaper2.jpg. The first name not on disk wins. It is only checked
        // here; the file is written later.
        String fileName = baseName + extension;
        File file = new File(dir, fileName);
        for (int i = 1; file.exists(); i++) {
            fileName = baseName + i + extension;
            file = new File(dir, fileName);
        }
        String fileUrl = "file://" + dir + File.separator + fileName;
        return fileUrl;
    }

    /**
     * Request code passed along when the storage permission is requested from the rationale dialog.
     */
    private int permissionRequestCode;

    /**
     * Asks for the storage permission if needed, otherwise sets the current photo as wallpaper.
     */
    private void ensureStoragePermission () {
        // Kept in a field because the rationale dialog's callback reads it after this method has
        // returned.
        permissionRequestCode = WALLPAPER_PERMISSIONS_REQUEST_ID;
        final String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int hasPermission = ContextCompat.checkSelfPermission(this, writePermission);
        // Without the permission, either the rationale dialog is shown or the system request is
        // made directly. The wallpaper is then set only from onRequestPermissionsResult, and only
        // if the permission is granted.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, writePermission);
            if (shouldShowRequestPermissionRationale) {
                // display dialog prior system permission dialog
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The listener handles every button, so only the positive button leads to
                        // the system request; any other button just dismisses.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Request permission
                            ActivityCompat.requestPermissions(Photogallery_1617197845_ec5fa1e697_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                // request permission directly
                ActivityCompat.requestPermissions(this, new String[]{writePermission}, WALLPAPER_PERMISSIONS_REQUEST_ID);
            }
        } else {
            // has permission
            this.setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * Shows an info dialog before seeking actual permission from the user.
     *
     * @param message The dialog message
     * @param listener The callback for dialog events
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Updates the caption state for the page at the given position
     * @param position The position of the page to be set
     * @param show a boolean indicating whether to show or hide captions
     * @param animate a boolean indicating whether to animate captions display change
     */
    private void updateFragmentCaptions(int position, boolean show, boolean animate) {
        // Bounds guard, so callers may pass position + 1 from the last page, or -1, without
        // effect.
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // FragmentStatePagerAdapter returns the fragment it already holds for this position,
            // or creates one through getItem. The override below also records it in pageFragments.
            PhotoViewerFragment f = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(photoPager, position);
            if (f != null) {
                f.setCaptionsVisible(show, animate);
            }
        }
    }

    /**
     * The PagerAdapter that supplies PhotoViewerFragment objects based on the array of photo paths.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Position-to-page map read by the caption toggle. Weak references keep it from holding on
         * to pages the pager has dropped.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment f = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = pageFragments.get(position);
                if (ref != null) {
                    // The old reference for this position is cleared before it is replaced.
                    ref.clear();
                }
                pageFragments.put(position, new WeakReference<Fragment>(f));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The key stays in the map with a cleared reference, so readers must treat a null
            // get() as no page.
            WeakReference<Fragment> ref = pageFragments.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count follows the photo_files array, which is re-read on every call.
            return getResources().getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                // The three arrays are indexed by the same position, so titles and captions must
                // be at least as long as paths.
                String[] paths = res.getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_captions);
                if (paths != null && titles != null && captions != null) {
                    // Built the same way as getPhotoPath, e.g. "x.jpg" becomes
                    // "Photogallery_1617197845_ec5fa1e697/gallery_21/x.jpg"; both must stay in
                    // step.
                    String path = "Photogallery_1617197845_ec5fa1e697" + File.separator + "gallery_21" + "/" + paths[position];
                    return PhotoViewerFragment.newInstance(path, titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Cached Menu Pointers
        if(menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions); //Hide captions item when captions are not allowed
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper); //Hide wallpaper item when wallpaper functionality is not supported
            }
        }

        // Share action
        if (shareEnabled) {
            // Share is added in code rather than from the menu XML. Its id, R.id.share, is handled
            // in onOptionsItemSelected.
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

    /**
     * Callback for option menu item clicks
     * @return a boolean value indicating the status of menu item processing
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // The shared flag is flipped first, so pages created later through getItem start
                // in the new state.
                captionsVisible = !captionsVisible;

                int position = photoPager.getCurrentItem();

                //Change captions state for current page
                updateFragmentCaptions(position, captionsVisible, true);

                 //Propagate captions state to all pages
                for(int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.pageFragments.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment)fragment;
                    // The current page is skipped because it was already updated with animation.
                    if (i != position && f != null) {
                        f.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(photoPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617197845_ec5fa1e697_activity_title);

        // Restore state members from saved instance
        captionsVisible = (savedInstanceState != null) ?
                savedInstanceState.getBoolean("CaptionState", true):
                captionsAllowed;

        this.imageCache = ImageCache.getInstance(this);

        //Register BroadcastReceiver to receive wallpaper change events
        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperReceiver, wallpaperChanged);

        // Instantiate a ViewPager and a PagerAdapter.
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.photoPager = (PhotoViewPager) findViewById(R.id.pager);
        // 16dp page gap converted to pixels, e.g. 32 px at a density of 2.0.
        this.photoPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.photoPager.setAdapter(this.pagerAdapter);
        // This activity receives the pager's page change callbacks.
        this.photoPager.setOnPageChangeListener(this);

        // Check for optional caller intent with default selection
        if (useIntentIndex) {
            int startIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 means no starting page was given, and the pager stays on page 0.
                startIndex = extras.getInt("index_position", -1);
            }
            if (startIndex != -1) {
                photoPager.setCurrentItem(startIndex, false); //Set the current page without animation
            }
        }

        // show ad
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The content ad is loaded here and again in onDelayedAdLoad.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);

    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Updates captions for position and position + 1; the bounds check ignores position + 1 past
     * the last page.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Set captions state for visible/loaded neighbours
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {

        //Clear any tap action set
        photoPager.activeView = null;

        //Update captions for current page
        updateFragmentCaptions(position, captionsVisible, false);

    }

    /**
     * Invoked after creating AdLayout. Loads the content ad.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    /**
     * Called when the activity is about to become visible.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when another activity is taking focus.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called when the activity is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called just before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Releases the receiver registered in onCreate.
        super.onDestroy();

        //Unregister previously registered receivers
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed.
     * Save the captions toggle state.
     * @param outState The object to hold current state values
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * Sets the current photo as wallpaper once the storage permission has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are passed on to the superclass.
        if (requestCode != WALLPAPER_PERMISSIONS_REQUEST_ID) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was interrupted; in that case, as when the
        // permission is denied, nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Called after 'onStart()' when reloading/restoring the activity.
     * Any retrieved state object is available here.
     * @param savedInstanceState returned when the activity is destroyed temporarily
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore state members from saved instance
        if (savedInstanceState != null) {
            // Defaults to true here, while a fresh onCreate defaults to captionsAllowed.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Back to parent reachable via activity hierarchy?
     * @return whether the parent activity is reachable
     */
    @Override
    protected boolean isParentReachable() {
        return parentReachability.isParentReachable(this, "material");
    }

    /**
     * Maps the unpinned detail styles to their pinned counterparts.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // Unpinned detail styles become their pinned counterparts; any other style is returned
        // unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197845_ec5fa1e697_activity_title);
    }

    /**
     * Retrieves all parent-child activity - names as array
     * @return the list of parent-child activity names
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperSupported) {
            // Context items are told apart by group id (1 wallpaper, 3 share); all item ids are 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        // Share action
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = photoPager.getCurrentItem();
        if (position != -1) {
            // The switch uses the group id, not the item id, for the reason above.
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        ensureStoragePermission();
                    }
                    return true;
                // Group 2 is never added by onCreateContextMenu; it is consumed if it arrives.
                case 2: // reserved if requested
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(position);
                        // Null when sharing is off or the asset copy failed.
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    private void attachAsWallpaper(int index) {
        if (wallpaperSupported) {
            // save to pictures
            String src = getPhotoPath(index);
            if (src != "") {
                // wallpaperSupported is true here, so the copy is always saved under the
                // "wallpaper" base name.
                Uri uri = savePhotoToPictures(index, wallpaperSupported);
                File file = new File(uri.getPath());
                // The chooser receives the MediaStore content Uri rather than the file Uri. If no
                // Uri is found or created, nothing is launched.
                Uri mediaUri = getMediaStoreUri(this, file);
                if (mediaUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                       startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // The helper's fallback takes priority; the photo is set directly only
                        // when no fallback exists.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        // No activity can take the photo: set it directly through the WallpaperManager
                        try {
                            try {
                                // The flag is set before setStream so that the resulting change
                                // broadcast finds it. It is cleared on failure so a later
                                // unrelated change shows no toast.
                                wallpaperSetPending = true;
                                InputStream is = getResources().getAssets().open(src);
                                WallpaperManager.getInstance(this).setStream(is);
                                getActivityTitleForAnalytics();
                            } catch (IOException ioe) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException npe) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Retrieves the resource path of the photo from the provided arrays.
     *
     * @param index The index/position of the requested photo
     * @return the path of the requested photo or an empty string if the index is invalid
     */
    private String getPhotoPath(int index) {
        // An index out of range, or an empty array entry, yields "".
        String[] paths = getResources().getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_files);
        if (index >= 0 && index < paths.length && !"".equals(paths[index])) {
            return "Photogallery_1617197845_ec5fa1e697" + File.separator + "gallery_21" + "/" + paths[index];
        } else {
            return "";
        }
    }

    /**
     * Sets the photo as wallpaper. Depending on the current API level, uses either WallpaperManager or  ACTION_ATTACH_DATA intent
     * @param index The index of the photo to be set
     */
    private void setAsWallpaper(int index) {

        if(wallpaperSupported){
            // From API 9, or when WallpaperHelper asks for it, the photo goes through
            // ACTION_ATTACH_DATA. Otherwise WallpaperManager is used directly.
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                attachAsWallpaper(index);
            } else {
                String src = getPhotoPath(index);
                if (src != "") {
                    try {
                        //Open a file reading Stream to the requested photo asset
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets().open(src);
                        //Use WallpaperManager to set the actual wallpaper
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(is);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Copies the input asset to the destination file.
     *
     * @param fdAsset The file descriptor of the asset to copy
     * @param dstFile The destination file path
     * @throws IOException if reading, writing or closing fails
     */
    private static void copyAssetToFile(AssetFileDescriptor fdAsset, File dstFile) throws IOException {
        // Copies the asset in 8 KB chunks. Errors are logged and rethrown, so savePhotoToPictures'
        // catch still sees them.
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(fdAsset.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] buffer = new byte[8192]; // 8K buffer
            int len;
            // read returns -1 at end of stream; only the bytes actually read are written each
            // pass.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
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
     *
     * @param index The index of the photo to be shared
     * @return an intent for share action
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String src = getPhotoPath(index);
            if (src != "") {
                // The extension is taken from the full asset path, e.g. ".../x.png" gives ".png".
                String extension = src.lastIndexOf(".") >= 0 ? src.substring(src.lastIndexOf(".")) : "";
                // The name is the current time in milliseconds plus the extension, so each share
                // writes a new file in the app's private files directory.
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);

                try {
                    InputStream is = getAssets().open(src);
                    byte[] buffer = new byte[1024];
                    FileOutputStream fos = new FileOutputStream(file);
                    int count;
                    // Copies 1 KB at a time until read returns no more bytes.
                    while ((count = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();
                    // The authority is the package name plus ".provider"; a FileProvider must be
                    // declared under that authority. The grant flag lets the receiving app read
                    // the content Uri.
                    Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    return intent;
                } catch (Exception e) { /* ignored */ }
            }
        }
        return null;
    }

    /**
     * Creates an intent chooser for share action.
     * @param index the index of the photo in the pager
     * @return a share intent chooser for a photo
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = createShareIntent(index);
            if (intent != null) {
                // Null when sharing is disabled or createShareIntent failed.
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

}
