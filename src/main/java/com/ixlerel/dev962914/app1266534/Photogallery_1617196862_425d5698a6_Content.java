/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, and lets the
 * user toggle captions, share the current photo or set it as wallpaper. Photo file names, titles
 * and captions come from three parallel string-array resources indexed by pager position, and each
 * page's asset path is a fixed folder prefix plus the file name. The caption flag lives in the
 * activity and is saved across recreation. It is pushed to pages as they scroll into view, and to
 * every still-alive page when toggled. Sharing copies the asset to a timestamped internal file
 * exposed through a FileProvider. Setting the wallpaper first checks the storage write permission,
 * then either streams the asset to WallpaperManager or copies it to public Pictures storage,
 * registers it with MediaStore and opens an attach-data chooser.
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

public class Photogallery_1617196862_425d5698a6_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by every instance of this activity; it is read only by
     * isParentReachable.
     */
    private static NavigationChecker navigationChecker = new NavigationChecker();

    /**
     * Both are created in onCreate, and the menu, page-change and wallpaper methods dereference
     * them, so they assume onCreate has already run.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;

    int lastIndex = -1;

    /**
     * When true, onCreate jumps to the page index passed in the "index_position" intent extra.
     */
    private boolean restorePosition = true;
    /**
     * Fixed when the activity is constructed; it gates the context menu item, the options menu
     * item and both wallpaper paths.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private boolean canShare = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream and reset on IOException; the
     * receiver clears it after showing its toast, so only wallpaper changes started here produce a
     * toast.
     */
    private boolean wallpaperChangePending = false;
    /**
     * Holds 2 once checkPermissionAndSetWallpaper runs; the rationale dialog's listener reads it
     * later, and it matches the case handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * Overwritten in onCreate from saved state or captionsAvailable, so this initial value only
     * matters before onCreate.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Obtained in onCreate and handed to every page fragment created by the adapter.
     */
    private ImageCache imageCache = null;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate, so this call pairs with it; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The "CaptionState" key is read back in onCreate and onRestoreInstanceState, both of
            // which default to true when it is absent.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The flag is restored before super runs, repeating what onCreate already read from
            // the same bundle.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Supplies the photo_main layout, which must contain the pager view with id pager and the
     * contentAdLayout container that onCreate looks up.
     */
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1617196862_425d5698a6_activity_title);

        // A non-null bundle means the activity is being recreated, so the user's last caption
        // choice wins over the default.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAvailable;
        }

        imageCache = ImageCache.getInstance(this);

        // Listens for the system wallpaper-changed broadcast so WallpaperChangeReceiver can
        // confirm a direct wallpaper change.
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Adapter responsible for providing the individual pages for the pager view.
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // The cast requires the layout's pager view to be a PhotoViewPager, whose activeView field
        // onPageSelected resets.
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // 16dp margin between pages
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        // -1 is the sentinel for a missing extra; any other value is applied without animation,
        // and ViewPager clamps it into the range of valid pages.
        if (restorePosition) {
            int initialPagerPosition = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                initialPagerPosition = bundle.getInt("index_position", -1);
            }
            if (initialPagerPosition != -1) {
                pager.setCurrentItem(initialPagerPosition, false);
            }
        }

        // Load the ad.
        AdLoader.loadAd(this,
                ((LinearLayout) findViewById(R.id.contentAdLayout)),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the same ad load into the same container as onCreate.
        super.onDelayedAdLoad();

        // Load the ad.
        AdLoader.loadAd(this,
                ((LinearLayout) findViewById(R.id.contentAdLayout)),
                AdConfig.Placement.CONTENT);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other style id passes through unchanged.
        int overrideResId = super.getDetailOverridesResId();

        if (overrideResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overrideResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overrideResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overrideResId;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Delegates to the shared checker with the "material" key.
     */
    protected boolean isParentReachable() { return navigationChecker.isParentReachable(this, "material"); }

    public String[] getParentClassNamesArray() {
        // The candidate parent activities come from the activity_000_classes string array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617196862_425d5698a6_activity_title);
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperChangePending flag directly.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started by this activity leave the flag false and show
            // nothing.
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperChangePending = false;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each time a page becomes current, the pager's activeView is reset and the current
        // caption flag is reapplied to the new page without refreshing the options menu.
        pager.activeView = null;
        setFragmentCaptionState(position, captionsVisible, false);
    }

    @Override
    public void onPageScrolled(int position, float pageOffset, int positionOffsetPixels) {
        // While dragging, the pages at position and position + 1 can both be on screen, so both
        // get the flag; on the last of 5 pages, position 4, the call for 5 is dropped by the
        // bounds check.
        setFragmentCaptionState(position, captionsVisible, false);
        setFragmentCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * adapter.instantiateItem returns the fragment FragmentStatePagerAdapter already holds for
     * that position, or creates one through getItem, and the override also records it in
     * fragmentRefs. The cast assumes every page is a PhotoViewerFragment.
     */
    private void setFragmentCaptionState(int position, boolean state, boolean updateOptionsMenu) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(state, updateOptionsMenu);
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo and keeps a weak reference per position, so the
     * caption toggle can reach live pages without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keys are pager positions. References are cleared but entries are never removed, so the
         * map holds at most one entry per position ever instantiated, and any of them may be
         * empty.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;

            Resources res = getResources();

            if (res != null) {
                // Get all the asset file names
                String[] assets = res.getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_captions);

                if (assets != null && titles != null && captions != null) {
                    // Asset path of the image
                    String photo = new StringBuilder("Photogallery_1617196862_425d5698a6").append("/").append("gallery_20").append("/").append(assets[position]).toString();
                    String title = titles[position];
                    String caption = captions[position];

                    // New pages start with the caption state current at creation time.
                    fragment = PhotoViewerFragment.newInstance(photo, title, caption,
                            captionsVisible, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The files array is read from resources again on every call, and its length is the
            // page count.
            return getResources().getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class removes the fragment, the weak reference is cleared so the
            // caption loop in onOptionsItemSelected skips that position.
            super.destroyItem(container, position, object);
            // remove the fragment reference for this position
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces the position's weak reference, so the map always points at the
            // most recently instantiated fragment for that position.
            Object obj = super.instantiateItem(container, position);
            if(obj != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(newFragment));
            }
            return obj;
        }
    }

    /**
     * Wallpaper uses group 1 and share uses group 3, and every item has id 0, so
     * onContextItemSelected tells them apart by group id only.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        // -1 is checked before dispatch; for that value the base class handles the item.
        int position = pager.getCurrentItem();

        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    checkPermissionAndSetWallpaper();
                }
                break;
            // Group 2 is consumed without any action and still returns true.
            case 2:
                break;
            case 3:
                if (canShare) {
                    Intent shareIntent = createShareChooser(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * The captions and wallpaper items come from the inflated menu and are removed when their
     * flags are off, while the share item is added in code only when sharing is enabled.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            // The share item appears as an icon in the toolbar when there is room and otherwise
            // goes to the overflow.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.captions:
                // The flag is flipped first, then the current page is updated with a menu refresh,
                // then the other live pages.
                captionsVisible = !captionsVisible;
                int pagerPos = pager.getCurrentItem();
                setFragmentCaptionState(pagerPos, captionsVisible, true);
                // Every position is scanned, but only positions whose weak reference still holds a
                // fragment are touched; the current page is skipped because it was already updated
                // above.
                for (int i = 0; i < adapter.getCount(); i++) {
                    // only fragments that are still alive are updated
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    // Casting a null fragment yields null, which the check below filters out.
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != pagerPos && photoFragment != null) {
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                // createShareChooser returns null when sharing is off or the copy fails, in which
                // case nothing starts.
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one checkPermissionAndSetWallpaper uses; grantResults can also be
            // empty when the request is interrupted.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page current when the result arrives, which is the page shown after
                    // the permission dialog closes.
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * If the permission is already granted, the wallpaper is set at once. Otherwise either a
     * rationale dialog asks first or the system request starts directly, and both paths finish in
     * onRequestPermissionsResult under code 2.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        // The same listener serves both buttons; only the positive button requests
                        // the permission, and cancelling does nothing.
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617196862_425d5698a6_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }

        setWallpaper(pager.getCurrentItem());
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
        // A plain OK/Cancel dialog that passes whichever button was pressed to the caller's
        // listener.
        new android.support.v7.app.AlertDialog.Builder(Photogallery_1617196862_425d5698a6_Content.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create().show();
    }

    /**
     * Copies the asset to a file in internal storage named by the current time in milliseconds
     * plus the asset's extension, then shares it through a content URI. It returns null when
     * sharing is off, the path is empty, or any exception occurs during the copy or the URI
     * lookup.
     */
    private Intent createShareIntent(int position) {
        if (canShare) {
            // Create an intent to share the image
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetPath = getPhotoAssetPath(position);

            if (assetPath != "") {
                // The extension keeps its leading dot, e.g. ".../a.jpg" gives ".jpg", and a path
                // without a dot gives an empty extension; at millis 1000 the file name is then
                // "1000.jpg".
                String assetFileExt = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";

                // set up a temporary file to share
                final String fileName = System.currentTimeMillis() + assetFileExt;
                File file = new File(getFilesDir(), fileName);

                try {
                    InputStream assetInputStream = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    int len = 0;

                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = assetInputStream.read(buffer, 0, buffer.length)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }

                    fileOutputStream.close();
                    assetInputStream.close();

                    // share the temporary file through the file provider
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets whichever app receives the intent open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using, and passes null through so
     * callers skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (canShare) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for an out-of-range position or an empty file name, e.g. position -1, and the
     * share and wallpaper methods check for that value before using the path.
     */
    private String getPhotoAssetPath(int position) {
        // Get all the asset file names from resources
        String[] assets = getResources().getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_files);

        // Asset path of the image
        if (position >= 0 && position < assets.length && !"".equals(assets[position])) {
            return new StringBuilder("Photogallery_1617196862_425d5698a6").append("/").append("gallery_20").append("/").append(assets[position]).toString();
        } else {
            return "";
        }
    }

    private void setWallpaper(int position) {
        if (canSetWallpaper) {
            String assetPath = getPhotoAssetPath(position);
            // Streams the asset straight to WallpaperManager only on API levels below 9 when
            // WallpaperHelper does not prefer a chooser; every other case goes through
            // setWallpaperViaChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                if (assetPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // produces the success toast.
                        wallpaperChangePending = true;
                        // Set the image directly as wallpaper
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(Photogallery_1617196862_425d5698a6_Content.this);
                        wm.setStream(is);

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        // display a helpful message to the user
                        Toast.makeText(Photogallery_1617196862_425d5698a6_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            } else {
                setWallpaperViaChooser(position);
            }
        }
    }

    /**
     * Copies the asset to public storage, finds or creates its MediaStore row, and offers it to
     * apps that handle ACTION_ATTACH_DATA, which includes wallpaper pickers. If no such app
     * exists, WallpaperHelper's fallback is shown or the wallpaper is set directly.
     */
    private void setWallpaperViaChooser(int position) {
        if (canSetWallpaper) {
            // Check if the image asset path is valid
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                Uri fileUri = prepareImageUri(position, canSetWallpaper);
                Uri uri = insertImageIntoMediaStore(Photogallery_1617196862_425d5698a6_Content.this, new File(fileUri.getPath()));
                if (uri != null) {
                    String mime = "image/*";
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, mime);
                    intent.putExtra("mimeType", mime);
                    // Grants read and write access on the MediaStore URI to the chosen app; the
                    // new-task flag below is added to the chooser intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // wallpaper activity was not found
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(Photogallery_1617196862_425d5698a6_Content.this);
                        } else {
                            try {
                                // Set the wallpaper directly as last resort
                                if (assetPath != "") {
                                    try {
                                        // As in setWallpaper, the flag is raised before setStream
                                        // so the receiver's toast confirms the change.
                                        wallpaperChangePending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(Photogallery_1617196862_425d5698a6_Content.this);
                                        wm.setStream(is);

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperChangePending = false;
                                        // display a helpful message to the user
                                        Toast.makeText(Photogallery_1617196862_425d5698a6_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (NullPointerException ex2) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri prepareImageUri(int position, boolean copyForWallpaper){
        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The last path segment of the asset path is its bare file name, e.g. "photo.png".
                String assetFileName = assetUri.getLastPathSegment();
                String assetFileExt = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";

                String fileName;
                String fileExt;

                if (copyForWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = "wallpaper";
                        fileExt = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = assetFileName;
                        fileExt = assetFileExt;
                    } else {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File publicPhotoDir;
                // API 8 and later ask the platform for the public Pictures directory, while
                // earlier versions build the same location from the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicPhotoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    publicPhotoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }

                if (!publicPhotoDir.exists()) {
                    // Creates the subfolder and any missing parents on first use.
                    publicPhotoDir.mkdirs();
                }

                String dirPath = publicPhotoDir.getAbsolutePath();
                String finalUri = null;
                if (dirPath != null) {
                    finalUri = uniqueFileUri(dirPath, fileName, fileExt);
                }

                Uri uri = null;
                if (finalUri != null) {
                    uri = Uri.parse(finalUri);
                }

                File extStoreFile = null;
                if (uri != null) {
                    extStoreFile = new File(uri.getPath());
                }

                if (extStoreFile != null) {
                    AssetFileDescriptor assetFileDescriptor = null;
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws FileNotFoundException, which is an
                        // IOException and is caught below.
                        assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDescriptor, extStoreFile);
                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return uri;
            }
        }

        return null;
    }

    /**
     * Copies the descriptor's bytes through 8 KB buffered chunks until read returns -1, then
     * closes both streams in finally; any IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File extStoreFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try  {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(extStoreFile));

            byte[] buffer = new byte[8192];
            int len;

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) { in.close(); }
                if (out != null) { out.close(); }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * @return A uri in form of "file://..." whose corresponding file does not exist on disk.
     * It does this by progressively appending a counter to the fileNameWithoutExtension until
     * it finds one for which a file does not exist.
     */
    private static String uniqueFileUri(String dir, String fileNameWithoutExtension, String extension) {
        String fileNameWithExt = fileNameWithoutExtension + extension;
        File f = new File(dir, fileNameWithExt);
        for (int i = 1; f.exists(); i++) {
            fileNameWithExt = fileNameWithoutExtension + i + extension;
            f = new File(dir, fileNameWithExt);
        }
        // dir is an absolute path starting with "/", so the result has three slashes after
        // "file:".
        return "file://" + dir + File.separator + fileNameWithExt;
    }

    /**
     * Looks up an Images row whose DATA column equals the file's absolute path and returns its
     * content URI with _ID appended. With no match, it inserts a row holding only that path if the
     * file exists, and returns null if it does not.
     */
    private static Uri insertImageIntoMediaStore(final Context ctx, final File imageFile)
    {
        final String absPath = imageFile.getAbsolutePath();
        final Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { absPath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The _ID is read as an int and appended as text to the images content URI, e.g. id 42
            // gives the images URI plus "/42".
            final int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            final Uri imageUri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

            return imageUri;
        } else {
            if (imageFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absPath);

                return ctx.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
