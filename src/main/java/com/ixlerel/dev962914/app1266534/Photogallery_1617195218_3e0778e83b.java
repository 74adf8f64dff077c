/*
 * Shows a grid of photo thumbnails read from the app's bundled assets, opens a content screen when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the grid from the display. The inner adapter binds asset names from a string array into
 * view holders, whose clicks and context menus return to the activity by adapter position. Setting
 * a wallpaper first checks storage write permission. Once it is granted, the asset is copied to a
 * public Pictures subfolder, registered with the media store and handed to a "set as" chooser, or
 * written straight through WallpaperManager as a fallback. pendingPosition carries the chosen
 * photo across the permission request, and wallpaperPending links a direct wallpaper write to the
 * receiver that shows the success toast.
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
 * The activity is its own ItemClickListener, so thumbnail taps reported by the adapter's view
 * holders arrive at onItemClick with the adapter position.
 */
public class Photogallery_1617195218_3e0778e83b extends AndromoActivity implements ItemClickListener {

    // Behavior constants
    private static boolean wallpaperEnabled =  !FeatureFlags.isWallpaperDisabled();
    /**
     * Both flags are static so the static nested view holder can read them directly; sharing is on
     * here, so view holders always register a context menu.
     */
    private static boolean shareEnabled = true;

    // View resources
    int themeId = -1;

    // Other
    private static NavigationChecker navigationChecker = new NavigationChecker();
    private int spanIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so the success toast appears only after a change this activity started itself.
     */
    private boolean wallpaperPending = false;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; final keeps those
     * two calls pointing at one object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // Permissions handling
    int permissionRequestCode;
    /**
     * Photo position kept while the storage permission request is outstanding;
     * onRequestPermissionsResult reads it back when the grant arrives.
     */
    private int pendingPosition;

    // UI Resources
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    // UI Variables and parameters
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration in onCreate; 0 or any other value gives a vertical
     * list.
     */
    private int layoutType = 1;

    private Uri exportPhoto(final int position, final boolean isWallpaper) {
        Uri resultUri = null;
        String resFilePath = getPhotoPath(position);
        if (resFilePath == "") return null;
        Uri resUri = Uri.parse(resFilePath);
        if (resUri == null) return null;
        String fileName = resUri.getLastPathSegment();
        // The extension keeps its dot, e.g. ".jpg"; a name without a dot gets an empty extension.
        String ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        String folder = "Daily Ramadan Duas 2021"; // subfolder of Pictures

        if (isWallpaper) {
            // A Uri with no last segment falls back to a fixed base name with a .jpg extension.
            if ((fileName == null) || "".equals(fileName)) {
                fileName = "wallpaper";
                ext = ".jpg";

            } else {
                ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                fileName = "wallpaper";
            }

        } else {
            if ((fileName == null) || "".equals(fileName)) {
                fileName = "image";
                ext = ".jpg";

            }
        }

        File dir;
        // From API 8 the public Pictures directory comes from the platform; older releases build
        // the same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + folder);
        } else {
            dir = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + "Pictures"
                    + File.separator
                    + folder);
        }
        if (!dir.exists()) {
            // Creates the subfolder and any missing parents on the first export.
            dir.mkdirs();
        }
        String absPath = dir.getAbsolutePath();
        String uniqueFilePath = null;
        if (absPath != null) {
            uniqueFilePath = uniqueFileName(absPath, fileName, ext);
        }
        if (uniqueFilePath != null) {
            resultUri = Uri.parse(uniqueFilePath);
        }
        File outFile = null;
        if (resultUri != null) {
            outFile = new File(resultUri.getPath());
        }
        if (outFile != null) {
            try {
                // openFd works only on assets stored uncompressed in the package. An IOException
                // from the copy is logged here, and the Uri is still returned to the caller.
                copyAsset(getResources().getAssets().openFd(resFilePath), outFile);

                // Asks the media scanner to index the new file so gallery apps and the media store
                // can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));

            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }

        return resultUri;
    }

    /**
     * Finds the media store row whose DATA column equals the file's absolute path and returns its
     * content Uri. If there is no such row but the file exists, it inserts a row holding just that
     * path and returns the new Uri. It returns null when neither holds.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Row id 42, for example, yields the images content Uri with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileName(String baseDir, String baseName, String ext) {
        String fileName = baseName + ext;
        int index = 0;
        File testFile = new File(baseDir, fileName);
        while (testFile.exists()) {
            index++;
            fileName = baseName + index + ext;
            testFile = new File(baseDir, fileName);
        }
        return "file://" + baseDir + File.separator + fileName;
    }

    /**
     * Streams the asset into the file through buffered streams in 8 KB chunks. IOExceptions from
     * copying or closing are logged and rethrown to the caller. Closing the output in finally also
     * flushes the buffered tail.
     */
    private static void copyAsset(final AssetFileDescriptor fd, final File file) throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at end of stream; writing only read bytes matters because the last
            // chunk is usually shorter than the buffer.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw ioex;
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
     * Maps a grid position to an asset path under the gallery folder using the photo_files array,
     * or "" when that entry is empty. The position must lie inside the array or indexing throws.
     * The adapter indexes its thumbnail array with the same position, so position i here matches
     * thumbnail i only while both arrays list photos in the same order.
     */
    private String getPhotoPath(final int position) {
        String result = "";
        String[] files = this.getResources().getStringArray(R.array.Photogallery_1617195218_3e0778e83b_photo_files);
        if (!"".equals(files[position])) {
            result = "Photogallery_1617195218_3e0778e83b/gallery_7/" + files[position];
        }

        return result;
    }

    private void setAsWallpaper(final int position) {
        if (!wallpaperEnabled) return;
        // From API 9, or whenever WallpaperHelper prefers a chooser, the work goes to setImageAs;
        // only older releases without that preference write the asset straight to the system
        // wallpaper below.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.prefersChooser())) {
            setImageAs(position);
        } else { // Java code fallback
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast that follows the
                    // write is recognised by the receiver and toasted.
                    wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(imageStream);

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared on failure so a later change made by some other app does not show
                    // this activity's success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the photo to shared storage, finds or creates its media store Uri and offers it in
     * an ACTION_ATTACH_DATA chooser. If no activity can handle that intent, WallpaperHelper's
     * fallback is shown when one exists. Otherwise the asset is written directly through
     * WallpaperManager, with the same pending flag and failure toast as setAsWallpaper.
     */
    private void setImageAs(final int position) {
        if (!wallpaperEnabled) return;
        String assetPath = getPhotoPath(position);
        if (assetPath == "") return;
        Uri fileUri = exportPhoto(position, wallpaperEnabled);
        Uri mediaUri = getMediaUri(this, new File(fileUri.getPath()));
        if (mediaUri != null) {
            Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setIntent.setDataAndType(mediaUri, "image/*");
            setIntent.putExtra("mimeType", "image/*");
            // The grant flags let whichever app the user picks open the media store content Uri.
            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chosen app in its own task instead of stacking it on this one.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooser);

            } catch (ActivityNotFoundException e) {
                // A helper fallback takes priority; returning here skips the direct
                // WallpaperManager write below.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                    return;
                }

                try {
                    if (assetPath != "") {
                        try {
                            wallpaperPending = true;
                            InputStream imageStream = getResources().getAssets().open(assetPath);
                            WallpaperManager.getInstance(this).setStream(imageStream);

                            getActivityTitleForAnalytics();
                        } catch (IOException ioex) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npex) {
                }
            }
        }
    }

    @Override
    public final void onItemClick(final int position) {
        // Create content activity and change screens
        try {
            // The content activity is looked up by name at run time; a ClassNotFoundException is
            // swallowed, so a tap then does nothing.
            Class itemClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617195218_3e0778e83b_Content");
            Intent intent = new Intent(this, itemClass);
            // CLEAR_TOP makes an existing instance of the content activity in the task come
            // forward with the activities above it removed, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen receives the tapped adapter position under "index_position".
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);

        } catch (ClassNotFoundException e) {
            // Just for safety, ideally, classes for auto-generated
            // activities always has to be found.
        }
    }

    //=========================================================================
    // Adapter for the photo thumbnails
    //=========================================================================

    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Shared cache from ImageCache.getInstance, so thumbnails loaded here can outlive a single
         * adapter.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        /**
         * Thumbnails come from the index array, while full photos for export and sharing come from
         * the photo_files array in the activity.
         */
        int filesArrayRes = R.array.Photogallery_1617195218_3e0778e83b_photo_index_files;
        Resources resources;
        String[] fileNames;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;

        /**
         * Reads the name array once, so the item count stays fixed for the adapter's lifetime.
         */
        public PhotoAdapter(final Context context, final int thSize, final ItemClickListener listener) {

            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(filesArrayRes);
            thumbnailSize = thSize;
            itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {

            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                // Thumbnail assets live in the same gallery folder that getPhotoPath uses for full
                // photos.
                String assetName = "Photogallery_1617195218_3e0778e83b/gallery_7/" + fileNames[position];

                // Created a callback to display the thumbnail image
                // once it has been loaded:
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, assetName);
                // The tag holds the requested asset name while a load may still be pending; it is
                // cleared below when the cache hands the image back at once.
                viewHolder.thumbnail.setTag(assetName);
                // Request for the image: we'll get null if it's not loaded
                // yet and our callback will be called later, otherwise it
                // is returned to us right away:
                final BitmapDrawable bitmapDrawable = imageCache.loadDrawable(assetName, callback);
                // A non-null drawable is a cache hit shown immediately; on a miss the callback
                // fills the thumbnail later.
                if (bitmapDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                final int typeView) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbnailSize, itemClickListener);
        }

        //=========================================================================
        // Custom view holder class + Menu handling methods
        //=========================================================================

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            /**
             * Each thumbnail is forced to a square of thSize by thSize pixels. The size is
             * computed in onCreate so that a row of them fills the screen width.
             */
            public PhotoViewHolder(final View itemView, final int thSize, final ItemClickListener listener) {
                super(itemView);
                itemClickListener = listener;
                itemView.setOnClickListener(this);

                // With both features off no context menu listener is set, so a long press opens
                // nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thSize, thSize);
                    this.thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(final View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition returns -1 when the holder has no current position, and
                    // that value is passed on as is.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and the group id (1 for
                // wallpaper, 3 for share) tells onContextItemSelected which action was picked. An
                // id of -1 there means no valid position.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    // Shows a toast once a pending wallpaper change has been applied
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Any wallpaper change broadcast is seen here, but only one started by this activity,
            // with the flag still raised, produces the toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    //=========================================================================
    // Android activity life cycle methods
    //=========================================================================

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BroadcastReceiver for setting current app wallpaper
        IntentFilter wallpaperIntentFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any menu action can start a wallpaper write, and removed again in
        // onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter );

        // The theme is resolved only while themeId still holds the -1 "unset" value.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1617195218_3e0778e83b_activity_title);

        // UI initialization: lists view, adapter, etc

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // A thumbnail starts at a third of the shorter side, and the column count is rounded
            // up to fill the width. For a 1080x1920 display: min(360, 640) = 360, 1080 / 360 = 3
            // exactly, so 3 columns. For 1920x1080: min(640, 360) = 360, and 1920 / 360 = 5 with a
            // remainder, so 6 columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            // The integer quotient is compared with the exact quotient, so any remainder adds one
            // column.
            if (spanCount < (1.0 * display.getWidth() / thumbnailSize)) {
                spanCount = spanCount + 1;
            }
            // Recomputed so the columns exactly share the width. For 1920 wide and 6 columns, each
            // thumbnail is 320 pixels.
            thumbnailSize = display.getWidth() / spanCount;
            // Item views have fixed sizes, so adapter changes need not trigger a remeasure of the
            // RecyclerView.
            recyclerView.setHasFixedSize(true);

            // choose a layout manager
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }
            recyclerView.setAdapter(adapter);
        }



        // Init Ad in the content ad layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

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
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws, so both calls must stay in these two lifecycle methods.
        super.onDestroy();

        // BroadcastReceiver for setting current app wallpaper
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        // get menu info
        final int position = item.getItemId();
        // An item id of -1 comes from a holder without an adapter position and is handed to the
        // superclass.
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The stored request code matches the literal 2 used below and in
                    // onRequestPermissionsResult.
                    permissionRequestCode = 2;

                    pendingPosition = position;
                    // Before Android 6 the manifest grant makes this check pass, so the wallpaper
                    // is set at once. From Android 6 on a runtime grant may be needed first.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog uses one listener for both buttons, and only the
                        // positive button goes on to request the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1617195218_3e0778e83b.this,
                                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onOk)
                                    .setNegativeButton(android.R.string.cancel, onOk)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    } else {
                        // The permission is already held, so the stored position is used directly.
                        setAsWallpaper(pendingPosition);
                    }
                }

                break;

            case 2:
                break;

            // Sharing does not export a file. It sends a content Uri made of the app's provider
            // authority followed by the asset path, and always labels it image/jpeg.
            case 3:

                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String assetPath = getPhotoPath(position);
                        if (assetPath != "") {
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath));
                            intent = android.content.Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        // Returning true marks the wallpaper and share items as handled, including group 2, which
        // does nothing.
        return true;
    }

    // Events callbacks for Ad Loader
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad load from onCreate into the same container once the base class signals a
        // delayed load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty results array means the request was cancelled; in that case, as with a
                // denial, nothing is set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                    return;
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void setContentView() {

        // This layout supplies the recycler and the ad container that onCreate looks up by id.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617195218_3e0778e83b_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {

        // Whether the up button can reach a parent is decided by NavigationChecker, using the
        // "material" key.
        return navigationChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {

        // Candidate parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics for this index screen.
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
