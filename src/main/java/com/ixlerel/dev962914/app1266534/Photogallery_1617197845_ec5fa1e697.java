/*
 * Shows bundled asset photos as a grid (or list) of thumbnails, opens a detail screen on tap, and
 * offers a long-press menu to set a photo as wallpaper or to share it. onCreate sizes the
 * thumbnails from the display and wires up the layout manager and ThumbnailAdapter. Its holders
 * send taps to onItemClick and build the context menu that onContextItemSelected dispatches on by
 * group id. The wallpaper action checks the storage write permission and stores the chosen
 * position in selectedPosition. It then copies the asset into the public Pictures folder and hands
 * it to a "set as" chooser, or streams it straight to WallpaperManager. The wallpaperSetPending
 * flag is shared between the direct-set calls and the broadcast receiver that confirms success.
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
 * Implements ItemClickListener so the adapter's view holders can report taps back to this
 * activity.
 */
public class Photogallery_1617197845_ec5fa1e697 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so the nested static ThumbnailHolder can read both flags when deciding whether to
     * register a context menu and which entries to add; wallpaperEnabled also gates setWallpaper
     * and attachWallpaper.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    ThumbnailAdapter adapter;
    private int pendingIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
     * or when the receiver shows its success toast; the chooser route never sets it, so no toast
     * appears there.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Shared by all instances; isParentReachable delegates to it.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    /**
     * Final so the exact instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * The thumbnail size in pixels.
     */
    private int thumbnailSize = 0;
    /**
     * Computed once in onCreate and used as the span count of the GridLayoutManager.
     */
    private int columnCount = 0;
    /**
     * Holds the long-pressed position across the asynchronous permission request, so
     * onRequestPermissionsResult can finish the wallpaper action for the right photo.
     */
    private int selectedPosition;

    /**
     * Request code matched in onRequestPermissionsResult to resume the wallpaper action.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE = 2;

    /**
     * Read later by the rationale dialog's OK listener when it issues the permission request.
     */
    int permissionRequestCode;

    // 0 = list, 1 = grid
    private int layoutMode = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not yet resolved; onCreate resolves it only in that case.
     */
    int themeId = -1;

    private Uri saveToPictures(int position, boolean wallpaper) {
        String path = getPhotoPath(position);

        Uri imageUri;
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "sunset.png" gives ".png" and a name without a
                // dot gives "".
                String fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";

                String picturesFolder = Environment.DIRECTORY_PICTURES;
                String imageName = "image";
                // Wallpaper copies use the base name "wallpaper" with the asset's extension,
                // falling back to "wallpaper.jpg" when there is no file name; other copies start
                // from the asset's own file name.
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        imageName = "wallpaper";
                        fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    } else {
                        imageName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (fileName != null && !"".equals(fileName)) {
                    imageName = fileName;
                } else {
                    imageName = "image";
                    fileExt = ".jpg";
                }

                File dir;
                // Froyo and later ask for the public Pictures directory; older builds assemble the
                // same layout by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(picturesFolder), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }
                // Creates the folder tree on the first save so the copy has a directory to land
                // in.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String dirPath = dir.getAbsolutePath();
                String uniquePath = dirPath != null ? uniqueFileUrl(dirPath, imageName, fileExt) : null;
                imageUri = uniquePath != null ? Uri.parse(uniquePath) : null;
                File file = imageUri != null ? new File(imageUri.getPath()) : null;

                if (file != null) {
                    try {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package, which ends in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(path), file);
                        // The scan broadcast indexes the new file so it appears in galleries and
                        // gets a MediaStore row that getMediaStoreUri can find.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return imageUri;
            }
        }

        return null;
    }

    /**
     * Turns a file path into a MediaStore content Uri. It first queries for an existing row whose
     * DATA column equals the absolute path. If there is none and the file exists, it inserts a
     * row. It returns null when neither applies.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Builds the item Uri by appending the row id to the images collection Uri.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUrl(String dirPath, String fileName, String fileExt) {
        String nameExt = fileName + fileExt;
        File file = new File(dirPath, nameExt);

        // The counter is incremented before use, so the first retry is name1. For example, if
        // wallpaper.jpg and wallpaper1.jpg exist, the result ends in wallpaper2.jpg. The loop
        // stops at the first name that does not exist.
        for (int i = 0; file.exists(); file = new File(dirPath, nameExt))
            nameExt = fileName + (++i) + fileExt;
        return "file://" + dirPath + File.separator + nameExt;
    }

    /**
     * Streams the asset into out in 8 KB chunks. An IOException from the copy or from closing is
     * logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File out) throws IOException {
        InputStream inputStream = null;
        OutputStream stream = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            inputStream = new BufferedInputStream(afd.createInputStream());
            stream = new BufferedOutputStream(new FileOutputStream(out));

            // read returns -1 at the end of the stream, and each chunk is written with its actual
            // length, so a short final chunk is not padded.
            while ((length = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes to the file, so the
            // copy is only complete after this block.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a position to an asset path by indexing the photo_files array under the gallery folder.
     * An empty array entry yields "". The position must lie within that array and must line up
     * with the index array the adapter displays.
     */
    private String getPhotoPath(int position) {
        String photoFolderName = "Photogallery_1617197845_ec5fa1e697/gallery_21/";
        String[] filesArray = getResources().getStringArray(R.array.Photogallery_1617197845_ec5fa1e697_photo_files);

        String filename = "";
        if (!"".equals(filesArray[position])) {
            filename = photoFolderName + filesArray[position];
        }
        return filename;
    }

    /**
     * Chooses between the chooser route in attachWallpaper and streaming the asset directly to
     * WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // Gingerbread and later, or a helper preference for the chooser, take the attach route;
        // only other cases set the stream here.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser())) {
            attachWallpaper(position);
        } else {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    // The flag is raised before setStream, so it is already set when the
                    // wallpaper-changed broadcast reaches the receiver.
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(path);
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(inputStream);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }

    /**
     * Copies the photo to Pictures, resolves its MediaStore Uri, and offers an ACTION_ATTACH_DATA
     * ("set as") chooser. When no activity can take the chooser, it uses the helper's fallback if
     * there is one, and otherwise sets the wallpaper directly.
     */
    private void attachWallpaper(final int position) {
        if (!wallpaperEnabled)
            return;

        String path = getPhotoPath(position);
        if (path != "") {
            // wallpaperEnabled is true here because of the guard above, so the copy is saved under
            // the "wallpaper" base name.
            Uri srcUri = saveToPictures(position, wallpaperEnabled);
            File file = new File(srcUri.getPath());
            Uri uri = getMediaStoreUri(this, file);

            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The MIME type is given both as the intent type and as a "mimeType" extra, and
                // read and write grants let the receiving app open the content Uri.
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // The helper fallback takes precedence and returns early; the direct set below
                    // runs only when there is no fallback.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }
                    // No app handles the chooser, so set the wallpaper directly
                    try {
                        if (path != "") {
                            try {
                                wallpaperSetPending = true;
                                InputStream inputStream = getResources().getAssets().open(path);
                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                wm.setStream(inputStream);
                                getActivityTitleForAnalytics();
                            } catch (IOException e1) {
                                wallpaperSetPending = false;
                                Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    } catch (NullPointerException e1) {
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by class name, and passes the tapped position as
     * "index_position". CLEAR_TOP brings back an existing instance in the task instead of stacking
     * another. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class cls = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197845_ec5fa1e697_Content");
            Intent intent = new Intent(this, cls);
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flags);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The activity title string doubles as the analytics name and the toolbar title set in
        // onCreate.
        return getString(R.string.Photogallery_1617197845_ec5fa1e697_activity_title);
    }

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
        // Asks the shared checker, passing the "material" style key.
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

    /**
     * The menu item id carries the adapter position and the group id the action: 1 sets the
     * wallpaper, 3 shares, and 2 is accepted without doing anything. A position of -1 and any
     * other group go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position == -1) return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The request code and position are stored before any asynchronous step
                    // because the dialog listener and onRequestPermissionsResult read them later.
                    permissionRequestCode = MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE;
                    selectedPosition = position;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // We already have permission, so continue
                        setWallpaper(selectedPosition);
                    } else {
                        // Check if we can ask for permission again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // When the user has already refused once, a rationale dialog is shown
                            // first; OK issues the request, and Cancel leaves the action
                            // unfinished.
                            String body = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1617197845_ec5fa1e697.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder okBuilder = new AlertDialog.Builder(this);
                            AlertDialog ad = okBuilder.setMessage(body)
                                    .setPositiveButton(android.R.string.ok, dialogListener)
                                    .setNegativeButton(android.R.string.cancel, dialogListener).create();
                            ad.show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE);
                        }
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // The shared Uri is the app's asset provider authority followed by the
                        // asset path. The MIME type is fixed at image/jpeg whatever the file's
                        // extension.
                        String path = getPhotoPath(position);
                        if (path != "") {
                            Uri uri = Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/".concat(String.valueOf(path)));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // An empty path clears the intent, so nothing is started.
                            shareIntent = null;
                        }
                    }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1)
            themeId = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Photogallery_1617197845_ec5fa1e697_activity_title);

        // Load the thumbnail list
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Sizes thumbnails so about three fit across the shorter screen side. For example, a
            // 1080x1920 display gives min(360, 640) = 360 and 1080 / 360 = 3 columns, leaving 360.
            // A 1000x1920 display gives 333 and 1000 / 333 = 3, but 3 < 3.003, so it uses 4
            // columns of 1000 / 4 = 250 pixels each. The integer division leaves any remainder
            // pixels unused.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Set the number of columns based on the screen width
            columnCount = display.getWidth() / thumbnailSize;

            // Taking care of widths that do not fully fit into the screen width.
            if (columnCount < ((double) display.getWidth() / (double) thumbnailSize))
                columnCount = columnCount + 1;

            // Now set the thumbnail size again with the final column count
            thumbnailSize = display.getWidth() / columnCount;

            // All items share one square size, so the RecyclerView can skip remeasuring when the
            // content changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Grid mode spans columnCount thumbnails per row; list mode and unknown modes
                    // fall back to a single column.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            // The spacing decoration is added only in grid mode and is given the fixed value 4.0.
            if (layoutMode == 1) {
                float spacing = 4.0F;
                GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, spacing);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // ads
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads an ad into the content ad slot; onDelayedAdLoad repeats this when a delayed load
        // is signalled.
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // past the activity's life.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
            case MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper action with the position saved before the request. An
                    // empty result array means the request was cancelled, and it is treated like a
                    // denial.
                    setWallpaper(selectedPosition);
                }
                break;
            }
            default:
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
        // The layout should provide the recycler and contentAdLayout ids looked up in onCreate; a
        // missing recycler only skips the thumbnail setup.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Listens for wallpaper-changed broadcasts and turns a pending direct set into a success
     * toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes started by the direct-set path produce a toast; wallpaper changes from
            // anywhere else find the flag false.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo index array, loading images through the
     * shared ImageCache.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        /**
         * Image cache.
         */
        private ImageCache imageCache = null;

        String[] fileNames;
        int fileArrayId = R.array.Photogallery_1617197845_ec5fa1e697_photo_index_files;

        private final LayoutInflater inflater;
        Resources resources;
        private ItemClickListener listener;

        private int thumbnailSize;

        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            // The item count comes from the index array, so positions handed to the activity range
            // over that array.
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast relies on onCreateViewHolder creating only ThumbnailHolder instances.
            final ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if (viewHolder == null || viewHolder.thumbnail == null)
                return;

            // The key is the asset path and is set as the view's tag before the load. A cache hit
            // sets the drawable at once and clears the tag, while a miss leaves both the tag and
            // the callback holding the same key.
            final String imageKey = "Photogallery_1617197845_ec5fa1e697/gallery_21/" + fileNames[position];
            final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, imageKey);
            viewHolder.thumbnail.setTag(imageKey);
            final BitmapDrawable cachedImage = imageCache.loadDrawable(imageKey, imageLoadCallback);

            if (cachedImage != null) {
                viewHolder.thumbnail.setImageDrawable(cachedImage);
                viewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            // Each holder is built with the adapter's thumbnail size and listener, so every cell
            // gets the same square dimensions.
            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        /**
         * Binds one thumbnail cell, forwarding taps to the listener and building the long-press
         * menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener listener;

            public ThumbnailHolder(View itemView, int itemSize, ItemClickListener itemClickListener) {
                super(itemView);
                listener = itemClickListener;
                itemView.setOnClickListener(this);
                // The context menu is registered only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail square at itemSize by itemSize; LinearLayout parameters
                    // assume its parent in index_grid_entry is a LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be -1 while the item is being removed or a layout is
                    // pending, and is passed on unchanged.
                    int position = this.getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, and groups 1 and 3 match the cases in
                // onContextItemSelected.
                int itemPosition = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
            }
        }
    }
}
