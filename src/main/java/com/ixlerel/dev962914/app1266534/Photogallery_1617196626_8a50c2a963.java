/*
 * Shows a grid of square thumbnails for photos bundled as app assets, and lets the user open a
 * photo, set one as wallpaper or share one. A tap on a thumbnail sends its position to
 * onItemClick, which launches the detail activity. A long press opens a context menu whose group
 * id picks the action (1 wallpaper, 3 share) and whose item id carries the position. Wallpaper
 * requests go through a storage permission check, then copy the asset into a public Pictures
 * subfolder, register it with MediaStore and offer it through an ATTACH_DATA chooser, falling back
 * to WallpaperManager.setStream. The wallpaperPending flag links the direct setStream paths to the
 * WALLPAPER_CHANGED receiver that shows the success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo gallery index showing the photos as a grid of thumbnails.
 */
public class Photogallery_1617196626_8a50c2a963 extends AndromoActivity implements ItemClickListener {
    /**
     * Request code used both for the direct permission request and, through
     * pendingPermissionRequest, for the one made from the rationale dialog, so
     * onRequestPermissionsResult can match either.
     */
    private static final int REQUEST_WRITE_STORAGE = 2;
    /**
     * Static so the static nested ThumbnailHolder can read it when deciding whether to attach a
     * context menu and whether to add the wallpaper item; it is computed once, when the class
     * loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share item in the context menu and the share branch of onContextItemSelected.
     */
    private static boolean shareEnabled = true;
    private static NavigationChecker navigationChecker = new NavigationChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it from ThemeResolver only in
     * that case.
     */
    int themeResource = -1;
    /**
     * Request code that the rationale dialog's OK button passes to requestPermissions; it is set
     * just before the permission check.
     */
    int pendingPermissionRequest;
    GalleryAdapter adapter;

    private int lastPosition = -1;
    /**
     * Set true right before a direct WallpaperManager.setStream call and cleared on IOException or
     * by the receiver after its toast; the chooser path never sets it, so no toast follows a
     * chooser pick.
     */
    private boolean wallpaperPending = false;
    /**
     * Remembers which photo to use while the permission request or rationale dialog is pending,
     * because the result arrives in a later callback.
     */
    private int pendingPosition;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Filled in onCreate from the display size and then handed to the adapter, which uses it as
     * the side of every thumbnail.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 0 picks a list layout and 1 a grid with spacing; any other value falls back to the list.
     */
    private int layoutType = 1; // 1 = grid view

    /**
     * Copies the photo asset at the given position into the public Pictures
     * folder and returns the file URI of the copy.
     */
    private Uri copyPhotoToPictures(final int position, final boolean setAsWallpaper) {
        // getPhotoPath returns an empty string when the array entry is empty, and no file is
        // created in that case.
        final String filename = getPhotoPath(position);
        if (filename == "") {
            return null;
        }

        Uri photoUri = Uri.parse(filename);
        if (photoUri == null) {
            return null;
        }

        // Takes the part after the last slash; for an entry "rose.png" the base name is "rose.png"
        // and ext becomes ".png".
        String baseFilename = photoUri.getLastPathSegment();
        String ext = "";
        if (baseFilename.lastIndexOf(".") >= 0) {
            ext = baseFilename.substring(baseFilename.lastIndexOf("."));
        }

        // For wallpapers the name becomes "wallpaper" and keeps the original extension, so
        // "rose.png" is saved as "wallpaper.png", or "wallpaper1.png" if that name is taken.
        if (setAsWallpaper) {
            if (baseFilename == null || "".equals(baseFilename)) {
                baseFilename = "wallpaper";
                ext = ".jpg";
            } else {
                ext = baseFilename.lastIndexOf(".") >= 0
                        ? baseFilename.substring(baseFilename.lastIndexOf(".")) : "";
                baseFilename = "wallpaper";
            }
        } else {
            // Non-wallpaper copies keep the asset's own file name; only an empty name is replaced
            // by "image.jpg".
            if (baseFilename == null || "".equals(baseFilename)) {
                baseFilename = "image";
                ext = ".jpg";
            }
        }

        File path;
        // API 8 and later ask the system for the public Pictures folder; older versions build the
        // same location by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= 8) {
            path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                    File.separator + "Daily Ramadan Duas 2021");
        } else {
            path = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }
        if (!path.exists()) {
            // Creates the whole folder chain when it is absent, so the FileOutputStream in
            // copyAsset has a parent directory to write into.
            path.mkdirs();
        }

        Uri outputUri = null;
        String fileUri = path.getAbsolutePath();
        if (fileUri != null) {
            fileUri = uniqueFileUri(fileUri, baseFilename, ext);
        }
        File outputFile = null;
        if (fileUri != null) {
            outputUri = Uri.parse(fileUri);
            if (outputUri != null) {
                outputFile = new File(outputUri.getPath());
            }
        }
        if (outputFile != null) {
            try {
                // openFd maps the asset directly; an asset it cannot open this way raises
                // IOException, which is only logged here while the computed URI is still returned.
                copyAsset(getResources().getAssets().openFd(filename), outputFile);
                // The scan broadcast lets the media store and gallery apps index the new file.
                final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return outputUri;
    }

    /**
     * Returns a MediaStore content URI for the file: the existing row whose DATA column equals the
     * absolute path (first match only, its _ID appended), otherwise a newly inserted row holding
     * just that path if the file exists, otherwise null.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String path = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { BaseColumns._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path },
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex(BaseColumns._ID);
                final int id = cursor.getInt(idIdx);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        }

        // An insert is only attempted for a file that is really on disk, so a failed copy leads to
        // a null result.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUri(final String dir, final String filename, final String ext) {
        String name = filename + ext;
        File file = new File(dir, name);
        int suffix = 0;
        while (file.exists()) {
            suffix++;
            name = filename + suffix + ext;
            file = new File(dir, name);
        }
        return "file://" + dir + File.separator + name;
    }

    private static void copyAsset(final AssetFileDescriptor input, final File output) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            // Copies in 8 KB chunks until read reports -1 at end of stream; write uses len so a
            // short final chunk is not padded.
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(input.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(output));
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and rethrown so the caller's catch decides what happens next.
            throw e;
        } finally {
            // Input is closed before output; closing the buffered output flushes the last bytes to
            // the file, and a failure while closing is rethrown.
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
     * Returns the asset path of the photo at the given position, or an empty
     * string if its entry in the photo list is empty.
     */
    private String getPhotoPath(final int position) {
        // position must be a valid index into the photo_files array, which is read again on each
        // call; the returned path is relative to the assets root.
        final Resources res = getResources();
        final String[] photofiles =
                res.getStringArray(R.array.Photogallery_1617196626_8a50c2a963_photo_files);
        if (!"".equals(photofiles[position])) {
            return "Photogallery_1617196626_8a50c2a963/gallery_12/" + photofiles[position];
        } else {
            return "";
        }
    }

    /**
     * Set wallpaper for given position
     */
    private void setWallpaper(final int position) {
        // When wallpapers are disabled no menu item exists, so this guard only matters if the
        // method is reached some other way.
        if (!wallpaperEnabled) {
            return;
        }
        // use the chooser to set the wallpaper when the API is 9 and higher
        // revert to using the WallpaperManager for API 8 and below
        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
            setWallpaperViaChooser(position);
        } else {
            final String photofile = getPhotoPath(position);
            if (photofile != "") {
                try {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast caused by this call
                    // shows the success toast.
                    wallpaperPending = true;
                    InputStream ins = getResources().getAssets().open(photofile);
                    WallpaperManager.getInstance(this).setStream(ins);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo under a "wallpaper" name, because the guard means wallpaperEnabled is true
     * when passed on, then resolves a MediaStore content URI for the copy and offers it through a
     * chooser.
     */
    private void setWallpaperViaChooser(final int position) {
        if (!wallpaperEnabled) {
            return;
        }
        final String photofile = getPhotoPath(position);
        if (photofile != "") {
            final Uri photoUri = copyPhotoToPictures(position, wallpaperEnabled);
            File file = new File(photoUri.getPath());
            // The chooser receives a content URI from MediaStore instead of the file URI, so other
            // apps get the image through the content resolver.
            Uri uri = findOrInsertMediaUri(this, file);

            if (uri != null) {
                // ATTACH_DATA with an image type lets the user pick an app to use the image, such
                // as a wallpaper setter; the "mimeType" extra repeats the type for receivers that
                // read it from there.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags give the chosen app access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException ex) {
                    // no app can handle the intent, so fall back to the WallpaperManager
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }
                    try {
                        if (photofile != "") {
                            try {
                                wallpaperPending = true;
                                InputStream ins = getResources().getAssets().open(photofile);
                                WallpaperManager.getInstance(this).setStream(ins);
                                getActivityTitleForAnalytics();
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    } catch (NullPointerException e) {
                        // fail silently
                    }
                }
            }
        }
    }

    /**
     * Opens the detail view for the photo at the given position; called from
     * the click handler of a thumbnail.
     */
    @Override
    public final void onItemClick(final int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found
            // the tap does nothing.
            Class detailClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196626_8a50c2a963_Content");
            Intent intent = new Intent(this, detailClass);
            // CLEAR_TOP brings back an existing detail instance in the task and closes any
            // activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the adapter position under "index_position", so both
            // screens must index the same photo order.
            intent.putExtra("index_position", position);

            // Launch the new intent using our Navigator class
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // detail activity not found
        }
    }

    /**
     * Get filename to use in analytics.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617196626_8a50c2a963_activity_title);
    }

    /**
     * Get activity type to use in analytics.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationChecker.isParentReachable(this, "material");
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
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position that onCreateContextMenu stored; -1, the value
        // getAdapterPosition returns when there is no position, is passed to the base class.
        int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are stored before any permission work, because with a dialog or
                    // system prompt the wallpaper is set later from onRequestPermissionsResult.
                    pendingPermissionRequest = REQUEST_WRITE_STORAGE;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1617196626_8a50c2a963.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingPermissionRequest);
                                    }
                                }
                            };
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create();
                            dialog.show();
                        } else {
                            // no explanation needed; request the permission
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_WRITE_STORAGE);
                        }
                    } else {
                        // permission has been granted, so set wallpaper
                        setWallpaper(pendingPosition);
                    }
                }
                break;
            // Group 2 is consumed without any action.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser = null;

                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        final String photofile = getPhotoPath(position);
                        if (photofile != "") {
                            // The share stream is a content URI on the app's asset provider
                            // authority with the asset path appended, so no file is copied; the
                            // type is always image/jpeg, whatever the file's extension.
                            sendIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + photofile));

                            String title = getString(R.string.share_using);
                            shareChooser = Intent.createChooser(sendIntent, title);
                        }
                    }

                    // shareChooser stays null for an empty photo entry, so nothing is started but
                    // the item is still reported as handled.
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Returning true marks the menu item as handled so it is not passed on to other handlers.
        return true;
    }

    /**
     * Sets up the thumbnail grid with its layout manager and adapter.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so wallpaper changes are seen for the
        // activity's whole lifetime.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeResource == -1) {
            themeResource = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1617196626_8a50c2a963_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // thumbnails are a third of the smaller screen dimension
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example, landscape 1920x1080: the size is min(640, 360) = 360; 1920 / 360
            // gives 5 columns, 5 < 5.33 raises it to 6, and the final size is 1920 / 6 = 320.
            // Portrait 1080x1920 gives 360, 3 columns, 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // enough columns to fill the screen width
            spanCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up whenever the width is not an exact multiple, so
            // thumbnails shrink to fit rather than leave a gap.
            if (spanCount < ((double) display.getWidth() / thumbnailSize)) {
                spanCount += 1;
            }

            // stretch the thumbnails to the full width
            thumbnailSize = display.getWidth() / spanCount;

            // The grid's own size does not depend on its contents, which lets RecyclerView skip
            // some layout passes.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // uniform grid view (the number of columns in the grid will always be consistent)
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the final square size and this activity as its click listener,
            // which routes taps to onItemClick.
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                float spacing = 4; // spacing between grid items
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }

        // The ad slot is filled here and again in onDelayedAdLoad.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads an ad into the same container again when the base class signals a delayed ad load.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // if request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // set wallpaper
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                // Request codes other than the storage one are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must provide R.id.recycler and R.id.contentAdLayout; without the recycler,
        // onCreate skips all grid setup.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Adapter providing the thumbnails of the gallery grid.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        /**
         * The adapter reads the photo_index_files array while full-size actions read photo_files,
         * so both arrays must list photos in the same order for a position to mean the same photo.
         */
        Resources resources;
        int arrayResId = R.array.Photogallery_1617196626_8a50c2a963_photo_index_files;
        String[] photoFiles;
        /**
         * Shared cache from ImageCache.getInstance that loads thumbnails by asset path.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;

        public GalleryAdapter(final Context c, final int thumbnailSize, final ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(c);
            imageCache = ImageCache.getInstance(c);
            resources = c.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        /**
         * Return the count of no of photos in the gallery.
         */
        @Override
        public final int getItemCount() {
            // The grid has one cell per entry of the index array, read once in the constructor.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every holder comes from onCreateViewHolder, so the cast always succeeds.
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;

            if (thumbHolder != null) {
                if (thumbHolder.thumbnail != null) {
                    ImageView v = thumbHolder.thumbnail;
                    String path = "Photogallery_1617196626_8a50c2a963/gallery_12/"
                            + photoFiles[position];
                    ImageLoadCallback cb = new ImageLoadCallback(v, path);
                    // The view is tagged with the path it is waiting for; the tag is cleared only
                    // when the cache returns a drawable at once.
                    v.setTag(path);

                    // A non-null result is shown immediately; on null the view keeps its tag and
                    // the callback cb goes to the cache along with the path.
                    BitmapDrawable b = imageCache.loadDrawable(path, cb);

                    if (b != null) {
                        v.setImageDrawable(b);
                        v.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each cell is inflated from the parent's context without being attached, as
            // onCreateViewHolder requires.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, itemClickListener);
        }

        /**
         * View holder for a single thumbnail.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            public ThumbnailHolder(final View v, final int thumbnailSize, final ItemClickListener itemClickListener) {
                super(v);
                this.itemClickListener = itemClickListener;
                v.setOnClickListener(this);
                // The long-press menu is attached only if at least one of its two items can
                // appear.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to a square of the size worked out in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * The onclick callback method for the grid view
             */
            @Override
            public final void onClick(final View v) {
                if (itemClickListener != null) {
                    // Reports the position at click time, so a cell reused for another photo
                    // reports that photo's position.
                    int position = getAdapterPosition();
                    itemClickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // Each item stores the position as its id and the action as its group (1
                // wallpaper, 3 share); onContextItemSelected reads both back.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled){
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * The receiver for the wallpaper
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Non-static inner class, so onReceive reads and clears the activity's wallpaperPending
         * field.
         */
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Any WALLPAPER_CHANGED broadcast while the flag is set shows the toast, whatever
            // caused the change, and clearing the flag limits it to one toast per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
