/*
 * Shows a gallery of bundled photo assets as a grid of square thumbnails and lets the user open,
 * share or set one as wallpaper. onCreate sizes the thumbnails from the display and passes them to
 * PhotoAdapter, whose holders send taps to onItemClick and long presses to a context menu handled
 * by onContextItemSelected. A wallpaper request first needs the external storage permission, and
 * the chosen item waits in pendingItemId until onRequestPermissionsResult can finish it. Setting a
 * wallpaper either copies the asset into the public Pictures folder and offers it through a system
 * chooser, or streams it straight to WallpaperManager, in which case wallpaperPending lets the
 * registered receiver confirm the change with a toast.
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

public class Photogallery_1617195281_2b1e998e6a extends AndromoActivity implements ItemClickListener {

    /**
     * Binds each entry of the photo index string array to a square thumbnail loaded through the
     * shared ImageCache; the item count is the length of that array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ThumbnailHolder> {

        /**
         * Holds one thumbnail view and turns taps and long presses on the whole row into calls on
         * the activity, using the adapter position as the item index.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private ItemClickListener listener;

            /**
             * thumbnailSize is applied as both width and height, so every thumbnail is a square
             * whose side was computed in onCreate.
             */
            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);

                // The context menu listener is only attached when at least one menu action is
                // enabled, so with both flags off a long press opens no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition can be -1 while the item is being removed or rebound; the
                // listener receives that value unchanged.
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, and onContextItemSelected reads it
                // back through getItemId to know which photo was pressed.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Group 1 marks the wallpaper action and group 3 the share action;
                // onContextItemSelected switches on these same group numbers, so they must be
                // changed together.
                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }

            }
        }

        /**
         * Shared cache used to load thumbnails; loadDrawable returns a drawable at once when it
         * can, and otherwise the callback receives the image later.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int itemSize;
        private ItemClickListener listener;
        Resources resources;
        /**
         * The thumbnail list comes from the photo index array, while getAssetPath in the activity
         * reads the photo files array, so both arrays need matching order for the menu actions to
         * hit the same photo.
         */
        int entryArrayId = R.array.Photogallery_1617195281_2b1e998e6a_photo_index_files;
        // file names of the photo index
        String[] fileNames;

        /**
         * Reads the file name array once at construction, so changes to the array resource only
         * show up in a new adapter.
         */
        public PhotoAdapter(Context ctx, int thumbnailSize,  ItemClickListener listener) {
            super();
            inflater = LayoutInflater.from(ctx);
            imageCache = ImageCache.getInstance(ctx);

            resources = ctx.getResources();
            fileNames = resources.getStringArray(entryArrayId);
            itemSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(final ThumbnailHolder holder, final int position) {
            if (holder != null && holder.thumbnail != null) {
                final ImageView imageView = holder.thumbnail;

                // Thumbnail assets live in a fixed gallery folder under the assets root, e.g. a
                // name "a.jpg" becomes "Photogallery_1617195281_2b1e998e6a/gallery_9/a.jpg".
                String assetPath = "Photogallery_1617195281_2b1e998e6a/gallery_9/"
                        + fileNames[position];

                ImageLoadCallback callback = new ImageLoadCallback(imageView, assetPath);
                // The tag records which asset this recycled view is waiting for, and the same view
                // and path are handed to the callback.
                holder.thumbnail.setTag(assetPath);
                final BitmapDrawable drawable = imageCache.loadDrawable(assetPath, callback);

                // When the cache already holds the image it is shown immediately and the tag is
                // cleared, since no load is outstanding for this view.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }
        /**
         * Each new row is inflated from the grid entry layout and wrapped in a holder sized with
         * the thumbnail side chosen in onCreate.
         */
        @Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            ThumbnailHolder holder = new ThumbnailHolder(rowView, itemSize, listener);
            return holder;
        }

    }

    /**
     * Receives wallpaper change broadcasts; it only reacts when this activity set the wallpaper
     * directly, so changes made elsewhere produce no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast makes each direct wallpaper set produce one
            // confirmation at most.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * -1 means no theme resolved yet; onCreate fills it in from ThemeResolver only in that case.
     */
    int themeId = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Set just before the direct WallpaperManager.setStream call and cleared on failure or once
     * the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver= new WallpaperReceiver();

    /**
     * Both flags are static and shared with ThumbnailHolder, which decides from them whether to
     * attach a context menu and which entries to add.
     */
    private static boolean wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

    private int selectedIndex = -1;

    /**
     * Both values are computed in onCreate from the display size; thumbnailSize is the side length
     * in pixels and columnCount the grid span.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * Starts as MODE_GRID, which selects a GridLayoutManager and adds grid spacing in onCreate.
     */
    private int layoutMode = 1;
    private static final int MODE_LIST = 0;
    private static final int MODE_GRID = 1;

    /**
     * Request code used when asking for storage access; onRequestPermissionsResult only acts on
     * code 2.
     */
    int permissionRequestCode;
    // item waiting for the storage permission before it is set as wallpaper
    private int pendingItemId;

    /**
     * Delegates to the shared navigation helper to decide whether up navigation to a parent screen
     * is possible.
     */
    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617195281_2b1e998e6a_activity_title);
    }

    /**
     * Parent screens are listed as class names in a string array resource.
     */
    @Override
    public String[] getParentClassNamesArray() {

        String[] arr = getResources().getStringArray(R.array.activity_000_classes);

        return arr;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int index = item.getItemId();
        // An item id of -1 is the value getAdapterPosition reports for a row without a valid
        // position, so such items are passed on untouched.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        // The group id says which action was chosen and the item id which photo, as set up in
        // onCreateContextMenu.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // The index is saved before any permission request so that
                    // onRequestPermissionsResult can set the wallpaper once access is granted.
                    permissionRequestCode = 2;
                    pendingItemId = index;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // When the system suggests explaining the request, a dialog is shown first
                        // and the permission is only requested after the user taps OK.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Cancel does nothing and leaves the permission ungranted.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1617195281_2b1e998e6a.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };

                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, btnListener).setNegativeButton(android.R.string.cancel, btnListener).create().show();

                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }

                    } else {
                        // With the permission already held, the wallpaper is set at once and no
                        // request is made.
                        setWallpaper(index);
                    }
                }
                break;
            }
            case 2: {
                break; // not used
            }
            // Share builds a chooser intent for the selected photo; when no asset path is found
            // createShareIntent returns null and nothing is started.
            case 3: {
                if (shareEnabled) {
                    Intent intent = shareEnabled ? createShareIntent(index) : null;

                    if (intent != null) {
                        startActivity(intent);
                    }
                }

                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Registers the wallpaper receiver, then sets up the list and loads the content ad; the
     * receiver is unregistered in onDestroy, so these two calls must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1617195281_2b1e998e6a_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // The thumbnail side starts as a third of the shorter screen dimension, then the
            // column count is rounded up so the columns fill the width. For example, 1000x1600
            // gives min(333, 533) = 333, 1000/333 = 3 columns, and since 3 < 3.003 the count rises
            // to 4 and the side becomes 1000/4 = 250.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            // Integer division drops the remainder, so this comparison with the exact quotient
            // detects a partial column and adds one; for 1080 wide and side 360 the quotient is
            // exactly 3 and no column is added.
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }

            // Recomputing the side from the final column count makes the thumbnails divide the
            // full width evenly.
            thumbnailSize = display.getWidth() / columnCount;

            switch (layoutMode) {
                case (MODE_LIST): {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case (MODE_GRID): {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }

            // specify a LinearLayoutManager (or another one of your choices)
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing between cells is only added for the grid layout.
            if (layoutMode == MODE_GRID) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Loads the content ad into its layout here and again in onDelayedAdLoad.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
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
        // Matches the registration in onCreate.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array is treated like a refusal, and a refusal leaves the
                // pending item untouched and does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingItemId);
                }
                break;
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Copies the asset at index into a fixed subfolder of the public Pictures directory under a
     * name that does not collide with existing files, asks the media scanner to index it, and
     * returns its file URI. Returns null when the asset path is empty; on a copy failure the error
     * is printed and the URI is still returned.
     */
    private Uri copyToPictures(final int index, boolean wallpaper) {
        Uri outputUri = null;
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);


            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps the leading dot, e.g. "photo.png" gives ".png"; a name
                // without a dot gets an empty extension.
                String extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";

                // For wallpaper the base name is replaced by "wallpaper" while the original
                // extension is kept, so "photo.png" is saved as "wallpaper.png".
                if (wallpaper) {

                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }


                File outputFile = null;
                File picturesDir = null;
                // API 8 and newer use the public Pictures directory; older versions build the same
                // folder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }
                // mkdirs creates any missing parent folders as well; its result is not checked.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }


                String outputPath = picturesDir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFilePath(outputPath, fileName, extension);
                }

                if (outputPath != null) {
                    outputUri = Uri.parse(outputPath);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }


                if (outputFile != null) {
                    try {
                        // openFd is used to read the asset as a file descriptor.
                        AssetFileDescriptor assetFile = getResources().getAssets().openFd(assetPath);

                        copyAsset(assetFile, outputFile);
                        // let the media scanner pick up the new file
                        Intent updateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        // The scanner broadcast makes the new file appear in media apps and lets
                        // findOrInsertMediaUri find it later.
                        sendBroadcast(updateIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return outputUri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content URI; when none exists and the file is on disk a new row is inserted, otherwise
     * null is returned.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String[] proj = {MediaStore.Images.Media._ID};

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                proj, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // Only the first matching row is used if several share the same path.
        if (cursor != null && cursor.moveToFirst()) {
            int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idCol);

            // Match found.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // Image not found, create a new MediaStore uri.
        // Avoid creating a uri for a file that does not exist.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFilePath(String parentPath, String fileName, String extension) {
        String namePart = fileName + extension;
        File file = new File(parentPath, namePart);

        int counter = 0;
        while (file.exists()) {
            counter++;
            namePart = fileName + counter + extension;
            file = new File(parentPath, namePart);
        }
        return "file://" + parentPath + File.separator + namePart;
    }

    /**
     * Streams the asset into the output file in 8 KB chunks and rethrows any I/O error after
     * printing it, so copyToPictures skips the scanner broadcast on failure.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in the finally block so the descriptors are released even
            // when copying fails.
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
     * Maps a gallery index to its asset path using the photo files array, returning an empty
     * string when the entry is empty; callers test for that empty result before using the path.
     */
    private String getAssetPath(int index) {
        String fileName = "";
        String[] file_names = getResources().getStringArray(R.array.Photogallery_1617195281_2b1e998e6a_photo_files);

        if (!"".equals(file_names[index])) {
            String PHOTO_PAGES_FILE_PATH = "Photogallery_1617195281_2b1e998e6a/gallery_9/";
            fileName = (PHOTO_PAGES_FILE_PATH + file_names[index]);
        }
        return fileName;
    }


    /**
     * On API 9 and newer, or when WallpaperHelper prefers it, the work goes to the chooser flow;
     * only otherwise is the asset streamed directly to WallpaperManager.
     */
    private void setWallpaper(final int index) {
        if (Photogallery_1617195281_2b1e998e6a.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                setWallpaperViaChooser(index);
                return;
            }
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                try {
                    // The flag is raised before setStream so the change broadcast that follows is
                    // recognized by WallpaperReceiver as coming from this activity.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(is);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo to Pictures, resolves a MediaStore content URI for it and offers it to apps
     * through an ATTACH_DATA chooser. If no activity can handle the chooser, WallpaperHelper's
     * fallback is shown when it has one, and otherwise the asset is streamed straight to
     * WallpaperManager.
     */
    private void setWallpaperViaChooser(final int index) {
        if (Photogallery_1617195281_2b1e998e6a.wallpaperEnabled) {
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                Uri fileUri = copyToPictures(index, Photogallery_1617195281_2b1e998e6a.wallpaperEnabled);
                File file = new File(fileUri.getPath());
                // A content URI is needed here because the receiving app is granted access to this
                // URI through the permission flags below.
                Uri mediaUri = findOrInsertMediaUri(this, file);
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    // the MIME type is also passed as an extra for receivers that read it from there
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app read and write access to the MediaStore URI for the
                    // duration of the request.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added so the chooser starts in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached only when no activity can handle the chooser intent.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {

                            // fallback to set manually
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException err) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException err) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo, passing its position as "index_position"; the
     * class is looked up by name, and if it cannot be found nothing is launched.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class cls = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617195281_2b1e998e6a_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP brings an existing instance of the detail screen forward and removes the
            // activities above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    // share context menu

    private Intent createShareIntent(int index) {
        if (shareEnabled) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The type is fixed at image/jpeg for every asset, whatever its extension.
            shareIntent.setType("image/jpeg");

            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                String assetUri = "content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/".concat(String.valueOf(assetPath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(assetUri));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

}
