/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, and lets the
 * user set the current photo as wallpaper, share it, or toggle captions. File names, titles and
 * captions come from three parallel string arrays indexed by pager position, and asset paths are
 * built by prefixing a fixed folder. Setting wallpaper checks the storage write permission, copies
 * the asset into public Pictures, registers it with MediaStore and opens a "set as" chooser.
 * Sharing copies the asset into private files behind a FileProvider URI. One activity-wide caption
 * flag is saved across recreation and pushed to live pages.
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

public class Photogallery_1617194538_0f3b2222fc_Content extends AndromoActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Set to 2 each time the wallpaper flow starts. The rationale dialog's OK button passes it to
     * requestPermissions, so it must match the case handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * Static, so all instances share it. It is used only by isParentReachable.
     */
    private static AndromoActivity.NavigationChecker parentResolver = new AndromoActivity.NavigationChecker();

    PhotoViewPager pager;
    int initialPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed. When false, the wallpaper menu entries are
     * removed and both wallpaper methods return at once.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;

    private boolean captionsAvailable = true;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before WallpaperManager.setStream so that the next ACTION_WALLPAPER_CHANGED
     * broadcast shows a success toast. It is cleared by the receiver, or in the catch block on
     * failure.
     */
    private boolean wallpaperPending = false;

    /**
     * This initializer reads captionsAvailable, which is declared above it, so it starts as true.
     * onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsVisible = captionsAvailable;

    /**
     * Assigned in onCreate and passed to every fragment that getItem creates, so pages must not be
     * built before onCreate sets it.
     */
    private ImageCache imageCache = null;

    /**
     * Registered in onCreate and unregistered in onDestroy. It only acts while wallpaperPending is
     * set, so wallpaper changes that did not come through setStream here show no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Pop a toast noting that the new image was successfully applied
            if (wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG);
                toast.show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo. It also records each instantiated fragment by
     * position as a weak reference, so the caption toggle can reach pages that are still alive
     * without keeping destroyed pages in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by pager position. After destroyItem an entry may hold a cleared reference, so
         * readers must null-check the result of get().
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources == null)
                return null;

            // The three arrays are parallel: index i of each describes the same photo. Titles and
            // captions must be at least as long as photos, or indexing them throws.
            String[] photos = resources.getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_captions);
            if (photos == null || titles == null || captions == null)
                return null;

            // For example, file "a.jpg" becomes
            // "Photogallery_1617194538_0f3b2222fc/gallery_5/a.jpg", the same form getAssetPath
            // builds. The current caption flag is passed so a newly created page matches the rest.
            return PhotoViewerFragment.newInstance("Photogallery_1617194538_0f3b2222fc" + "/" + "gallery_5" + "/" + photos[position],
                    titles[position], captions[position], captionsVisible, imageCache);
        }

        @Override
        public final int getCount() {
            // Only the photo file array sets the page count.
            return getResources().getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // refreshFragmentCaptions also calls this method. FragmentStatePagerAdapter returns
            // the already attached fragment for a position when one exists, so the map entry is
            // replaced rather than duplicated.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> existingRef = fragmentRefs.get(position);
                if (existingRef != null)
                    existingRef.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry is kept but its referent is cleared, so the caption loop in
            // onOptionsItemSelected reads null for this position and skips it.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }

    /**
     * Returns the empty string when the position is outside the array or the entry is blank. For
     * example, position 3 with three photos gives "". Callers test for that result before opening
     * the asset.
     */
    private String getAssetPath(int position) {
        String filename = "";

        String[] photos = getResources().getStringArray(R.array.Photogallery_1617194538_0f3b2222fc_photo_files);
        if (position >= 0 && position < photos.length) {
            if (!"".equals(photos[position]))
                filename = "Photogallery_1617194538_0f3b2222fc" + "/" + "gallery_5" + "/" + photos[position];
        }

        return filename;
    }

    private Uri saveImageToGallery(int position, boolean useWallpaperName) {
        File destFile = null;
        Uri destUri = null;

        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "a.png" gives ".png", and a name without a dot
                // gives "".
                String srcFileExt = assetName.lastIndexOf(".") >= 0 ? assetName.substring(assetName.lastIndexOf(".")) : "";
                String destFilePrefix = "image";
                String destFileExt = ".jpg";
                // For example, asset "b.png" gives prefix "wallpaper" and extension ".png".
                // uniqueFileName then tries wallpaper.png, then wallpaper1.png, and so on.
                if (useWallpaperName) {
                    destFilePrefix = "wallpaper";
                    if (assetName == null || "".equals(assetName)) {
                        destFileExt = ".jpg";
                    } else {
                        destFileExt = assetName.lastIndexOf(".") >= 0 ? assetName.substring(assetName.lastIndexOf(".")) : "";
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        destFilePrefix = "image";
                        destFileExt = ".jpg";
                    } else {
                        destFilePrefix = assetName;
                        destFileExt = srcFileExt;
                    }
                }

                final File dir;

                // From API 8 the platform's public Pictures directory is used. Older releases
                // build the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                + File.separator + "Daily Ramadan Duas 2021");
                }
                // mkdirs also creates any missing parent folders.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String destUriString = dir.getAbsolutePath();
                if (destUriString != null)
                    destUriString = uniqueFileName(destUriString, destFilePrefix, destFileExt);
                if (destUriString != null) {
                    destUri = Uri.parse(destUriString);
                    if (destUri != null)
                        destFile = new File(destUri.getPath());
                }
            }

            // destFile is set only when a unique name was produced, so the copy and the scanner
            // broadcast happen only then. An IOException is logged and destUri is still returned.
            if (destFile != null) {
                try {
                    AssetManager am = getResources().getAssets();
                    // openFd only works for assets stored uncompressed in the package. A
                    // compressed asset makes it throw an IOException, which lands in the catch
                    // below.
                    AssetFileDescriptor afd = am.openFd(assetPath);
                    copyAssetToFile(afd, destFile);
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return destUri;
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Look the image up in the MediaStore and insert it if it is not there yet.
        String path = file.getAbsolutePath();
        String[] columns = { MediaStore.Images.Media._ID };
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectArgs = { path };
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection,
                        selectArgs, null);
        Uri uri = null;
        // moveToFirst is false for an empty result, so a missing row falls through to the insert
        // branch.
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            ContentResolver resolver = context.getContentResolver();
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    private static String uniqueFileName(String directory, String fileName, String fileExt) {
        String uniqueFileName = fileName + fileExt;
        File f = new File(directory, uniqueFileName);
        int i = 0;
        while (f.exists()) {
            i++;
            uniqueFileName = fileName + i + fileExt;
            f = new File(directory, uniqueFileName);
        }

        return "file://" + directory + File.separator + uniqueFileName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks, overwriting the file. Errors are logged and
     * rethrown so the caller's catch sees them. Closing the output stream in finally flushes the
     * buffered tail; without it the copy would be cut short.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
        // The same listener serves both OK and Cancel; it tells them apart by its which argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener).create().show();
    }

    /**
     * Entry point for wallpaper from both menus. If WRITE_EXTERNAL_STORAGE is already granted, it
     * sets the current page at once. Otherwise it requests the permission, first showing an
     * explanation when the system says one is due. The grant comes back through
     * onRequestPermissionsResult with code 2.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                 showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                         if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1617194538_0f3b2222fc_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                     }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The retry uses the page that is current when the result arrives, which may differ
            // from the page shown when the request was made.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Try to set wallpaper again.
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * On API 9 and later, or when WallpaperHelper prefers a chooser, the intent-based flow runs.
     * Only older devices stream the asset straight into WallpaperManager; the receiver reports
     * success later.
     */
    private void setWallpaper(int position) {
        if (!wallpaperSupported)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperHelper.prefersChooser()) {
            setWallpaperViaIntent(position);
            return;
        }

        String assetName = getAssetPath(position);
        if (assetName == "")
            return;
        try {
            // Set before setStream so the broadcast that setStream causes finds the flag already
            // true.
            wallpaperPending = true;
            InputStream is = getResources().getAssets().open(assetName);
            WallpaperManager.getInstance(this).setStream(is);
            getActivityTitleForAnalytics();
        } catch (IOException e) {
            wallpaperPending = false;
            Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper,
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Saves a gallery copy, resolves a MediaStore URI for it, and offers an ACTION_ATTACH_DATA
     * chooser with read and write grants. If no activity can handle it, WallpaperHelper's fallback
     * is shown when one exists. Otherwise the asset is written directly through WallpaperManager,
     * as in setWallpaper.
     */
    private void setWallpaperViaIntent(int position) {
        if (!wallpaperSupported)
            return;

        String assetName = getAssetPath(position);
        if (assetName == "")
            return;

        // The second argument is wallpaperSupported, which the check above has made true, so the
        // copy is given the "wallpaper" name.
        Uri imageUri = saveImageToGallery(position, wallpaperSupported);
        Uri editUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
        if (editUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(editUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

            // FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();

            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
                if (WallpaperHelper.hasFallback())
                    WallpaperHelper.showFallback(this);
                else {
                    try {
                        if (assetName == "")
                            return;
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetName);
                        WallpaperManager.getInstance(this).setStream(is);
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG);
                        toast.show();
                    } catch (NullPointerException npe) {
                        // Ignored
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into the app's private files directory. The copy is named with the current
     * time in milliseconds plus the asset extension, for example "12345.png". It then wraps the
     * copy in a FileProvider URI with authority "<package>.provider" and a read grant. The result
     * is null when sharing is off, the asset path is empty, or any step throws.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetName = getAssetPath(position);
            if (assetName != "") {
                String extension = assetName.lastIndexOf(".") >= 0 ? assetName.substring(assetName.lastIndexOf(".")) : "";
                String filename = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), filename);

                try {
                    InputStream inputStream = getAssets().open(assetName);
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    FileOutputStream fos = new FileOutputStream(file);
                    // The loop ends when read returns 0 or -1.
                    while ((byteCount = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.close();
                    inputStream.close();

                    // getUriForFile throws IllegalArgumentException unless a provider with this
                    // authority declares a path covering getFilesDir. The catch below turns that
                    // into a null result.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    shareIntent = intent;
                } catch (Exception e) {
                    shareIntent = null;
                }
            }
        }

        return shareIntent;
    }

    /**
     * Returns null when sharing is off or the share intent could not be built, so callers check
     * the result before calling startActivity.
     */
    private Intent createShareChooser(int position) {
        Intent result = null;

        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null)
                result = Intent.createChooser(intent, getString(R.string.share_using));
        }

        return result;
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        // Changed to a different previous/next photo
        refreshFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids encode the action: 1 for wallpaper, 3 for share. Both items have id 0, so
        // onContextItemSelected switches on the group id.
        if (wallpaperSupported)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported)
                        setWallpaperWithPermission();
                    break;
                // Group 2 is never added above, but it is still reported as handled.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null)
                            startActivity(intent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Positions out of range are ignored, which covers position + 1 past the last page in
     * onPageScrolled. instantiateItem returns the attached fragment, or creates one, and updates
     * the weak map.
     */
    private void refreshFragmentCaptions(int position, boolean visibility, boolean animated) {
        if (position < 0 || position >= pagerAdapter.getCount())
            return;
        PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
        if (fragment != null)
            fragment.setCaptionsVisible(visibility, animated);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Defaults to true when the key is absent.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe. Both pages touching the visible area are synced so
        // neither shows stale captions mid-scroll.
        refreshFragmentCaptions(position, captionsVisible, false);
        refreshFragmentCaptions(position + 1, captionsVisible, false);

    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
	}		

    // From AndromoActivity
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    // From AndromoActivity
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194538_0f3b2222fc_activity_title);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Use the pinned variants of the detail styles.
        int result = super.getDetailOverridesResId();

        // Swaps the two unpinned detail styles returned by the superclass for their pinned forms.
        // Any other style passes through unchanged.
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (result == R.style.DetailOverrides_UnpinnedNoImage)
            result = R.style.DetailOverrides_PinnedNoImage;

        return result;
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentResolver.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caption state and imageCache are set before the pager gets its adapter and initial item,
        // because fragments built by getItem read both.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1617194538_0f3b2222fc_activity_title);

        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsAvailable;

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration and the unregister call in onDestroy must stay paired.
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for the screen's density.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Open at the photo index passed in the intent, if any.
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int photoIndex = -1;
            if (extras != null) {
                // ViewPager clamps an index outside the page range to the first or last page.
                photoIndex = extras.getInt("index_position", -1);
            } else {
                photoIndex = -1;
            }
            // -1 means no index was passed
            if (photoIndex != -1) {
                pager.setCurrentItem(photoIndex, false);
            }
        }

        // onDelayedAdLoad repeats this same call with the same layout and placement.
        AdLoader.loadAd(
                this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(
                this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // The caption and wallpaper entries come from the XML menu and are removed when their
        // features are off.
        if (menu != null) {
            if (!captionsAvailable)
                menu.removeItem(R.id.captions);
            if (!wallpaperSupported)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // The share entry is added in code under R.id.share, which onOptionsItemSelected
            // handles, and is always shown as an action with an icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                break;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null)
                    startActivity(shareChooser);
                break;
            case R.id.captions:
                // Toggles the single flag that onSaveInstanceState saves and that getItem passes
                // to new pages. The current page animates; other live pages update instantly.
                captionsVisible = !captionsVisible;
                int currentPosition = pager.getCurrentItem();
                refreshFragmentCaptions(currentPosition, captionsVisible, true);
                // Update the other fragments that are still alive.
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null)
                        fragment = fragmentRef.get();
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentPosition && photoFragment != null)
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
