/*
 * Shows a grid of photo thumbnails listed in a string-array resource, opens a content activity for
 * a tapped photo, and offers a long-press menu to set a photo as wallpaper or share it. The
 * wallpaper path runs from onContextItemSelected through a storage-permission check (request code
 * 2, sometimes via a rationale dialog), then onRequestPermissionsResult, then setAsWallpaper.
 * setAsWallpaper usually copies the asset into the public Pictures folder, resolves a MediaStore
 * uri and opens an "attach data" chooser, falling back to WallpaperManager. selectedPosition and
 * pendingPermissionRequestCode carry state across the permission round trip. wallpaperPending
 * links a direct wallpaper set to the wallpaper-changed receiver registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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
import android.provider.MediaStore.Images;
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

public class Photogallery_1617197902_c526590912 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so the static nested PhotoViewHolder can read them; canSetWallpaper is computed once
     * when the class loads.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoIndexAdapter adapter;

    /**
     * Read by PhotoPermissionDialogListener when the rationale dialog's OK is pressed; it is set
     * to 2, the case handled in onRequestPermissionsResult.
     */
    int pendingPermissionRequestCode;
    /**
     * The permission result callback receives no photo position, so the position chosen in the
     * context menu is kept here until the result arrives.
     */
    private int selectedPosition;
    int themeId = -1;
    private int spanCount = -1;
    /**
     * Set just before a stream is handed to WallpaperManager and cleared by the receiver or on
     * failure, so a wallpaper-changed broadcast arriving when no set is in progress here shows no
     * toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private int thumbnailSize = 0;
    private int columns = 0;
    /**
     * 0 selects a list and 1 a grid with spacing; any other value falls back to a list in
     * onCreate.
     */
    private int layoutType = 1;

    /**
     * Copies the photo asset into an app folder under the public Pictures directory under a name
     * no existing file uses, then asks the media scanner to index it. For a wallpaper the base
     * name becomes "wallpaper" but the asset's extension is kept, so "sunset.png" is saved as
     * "wallpaper.png", or "wallpaper1.png" if that exists. Returns null when the photo has no
     * asset path. If the copy throws, the error is printed and the planned file uri is still
     * returned.
     */
    private Uri downloadPhotoToGallery(int index, boolean forWallpaperSelection) {
        String assetPath = getPhotoAssetPath(index);
        Uri assetUri = null;

        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
        } else {
            return null;
        }

        if (assetUri == null) {
            return null;
        }

        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot and only the last one counts: "a.b.jpg" gives ".jpg", a name
        // with no dot gives "".
        String fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        if (forWallpaperSelection) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileExt = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            fileExt = ".jpg";
        }

        File downloadDir;
        final int apiVersion = Build.VERSION.SDK_INT;
        // getExternalStoragePublicDirectory exists from API 8 on; older systems build the same
        // Pictures path by hand.
        if (apiVersion >= 8) {
            downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
        } else {
            downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                    File.separator + "Daily Ramadan Duas 2021");
        }

        // mkdirs creates every missing parent folder as well, not just the last one.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        String filePath = downloadDir.getAbsolutePath();
        File file = null;
        Uri uri = null;
        if (filePath != null) {
            filePath = uniqueFileUri(filePath, fileName, fileExt);
        }
        if (filePath != null) {
            uri = Uri.parse(filePath);
            if (uri != null) {
                file = new File(uri.getPath());
            }
        }
        if (file != null) {
            try {
                // openFd only works for assets stored uncompressed; otherwise it throws an
                // IOException, which is caught below and skips the scan broadcast.
                copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                // Without the scan broadcast, gallery apps and the MediaStore query in
                // findOrInsertMediaUri might not see the new file.
                final Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(mediaIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content uri, so id 42 gives EXTERNAL_CONTENT_URI followed by "/42". With no row,
     * it inserts one holding just the path if the file exists, and returns null if it does not.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File file) {
        String filePath = file.getAbsolutePath();

        Cursor cursor = ctx.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { Images.ImageColumns._ID },
                Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(Images.ImageColumns.DATA, filePath);
                return ctx.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String parentPath, String fileName, String fileExt) {
        String compositeName = fileName + fileExt;
        File file = new File(parentPath, compositeName);
        int count = 0;

        while (file.exists()) {
            compositeName = fileName + String.valueOf(++count) + fileExt;
            file = new File(parentPath, compositeName);
        }

        return  "file://" + parentPath + File.separator + compositeName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Any IOException is printed and rethrown to
     * the caller; the finally block closes input then output, and closing the buffered output
     * writes its last partial chunk.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {

        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            while ((read = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, read);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path by prefixing the gallery folder to the entry in the
     * photo_files array. An empty entry gives "", which callers treat as "no photo". The index
     * must lie inside the array.
     */
    private String getPhotoAssetPath(int index) {
        String files[] = getResources().getStringArray(R.array.Photogallery_1617197902_c526590912_photo_files);

        if (!"".equals(files[index])) {
            return "Photogallery_1617197902_c526590912/gallery_23/" + files[index];
        } else {
            return "";
        }
    }

    /**
     * Does nothing when wallpapers are disabled. On API 9 and later, or when WallpaperHelper
     * prefers it, the work goes to the chooser path. Otherwise the asset is streamed straight to
     * WallpaperManager and a failure shows a toast.
     */
    private void setAsWallpaper(int index) {
        if (!canSetWallpaper) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
            openSetAsWallpaperChooser(index);
            return;
        }

        String assetPath = getPhotoAssetPath(index);

        if (assetPath != "") {
            try {
                // Set before setStream so the wallpaper-changed broadcast this triggers finds the
                // flag already true.
                wallpaperPending = true;

                InputStream is = getResources().getAssets().open(assetPath);
                WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setStream(is);
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the photo to the gallery, gets its MediaStore uri and offers it to apps that accept
     * ATTACH_DATA for images, such as wallpaper setters. If no activity can take the chooser, it
     * uses WallpaperHelper's fallback when there is one, or else sets the wallpaper directly the
     * same way setAsWallpaper does.
     */
    private void openSetAsWallpaperChooser(int index) {
        if (!canSetWallpaper) {
            return;
        }

        String assetPath = getPhotoAssetPath(index);

        if (assetPath != "") {
            // canSetWallpaper is always true past the guard above, so the copy is saved under the
            // "wallpaper" base name.
            Uri fileUri = downloadPhotoToGallery(index, canSetWallpaper);

            File mediaFile = new File(fileUri.getPath());
            Uri mediaUri = findOrInsertMediaUri(this, mediaFile);

            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app open the MediaStore uri without holding
                // storage permission itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in its own task instead of this activity's.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;

                                    InputStream is = getResources().getAssets().open(assetPath);
                                    WallpaperManager wm = WallpaperManager.getInstance(this);
                                    wm.setStream(is);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperPending = false;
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

    /**
     * Resolves the detail activity by name at runtime and passes the tapped position as
     * "index_position"; CLEAR_TOP reuses an existing instance in the back stack. If the class is
     * absent the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        Class<?> destClass = null;
        try {
            destClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197902_c526590912_Content");
            Intent intent = new Intent(this, destClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException ex) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197902_c526590912_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Names of the activities treated as parents of this one, read from a resource array.
     */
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
        return parentChecker.isParentReachable(this, "material");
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
     * onCreateContextMenu stores the adapter position as the item id and the action as the group
     * id: 1 is wallpaper, 3 is share. Group 2 is consumed without any action, and other groups go
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int index = item.getItemId();
        // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns when the holder has no
        // current position, so there is no photo to act on.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                //Set as Wallpaper
                if (canSetWallpaper) {
                    // Both values must be stored before any request, because the permission result
                    // arrives later in a separate callback.
                    pendingPermissionRequestCode = 2;
                    selectedPosition = index;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            final String message = getString(R.string.file_save_permission_request);
                            PhotoPermissionDialogListener listener = new PhotoPermissionDialogListener(this);
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();

                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                        }
                    } else {
                        // Permission is already held, so there is no round trip.
                        setAsWallpaper(selectedPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (canShare) {
                    Intent shareIntent = null;

                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getPhotoAssetPath(index);
                        if (assetPath != "") {
                            // The shared stream is a content uri built from a provider authority
                            // plus the asset path, so the asset is shared without copying it. The
                            // MIME type is always image/jpeg, whatever the file extension.
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, resolves the theme, and sizes the grid. Thumbnails are
     * square and sized so whole columns fill the screen width exactly. The ad container is then
     * filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // themeId starts at -1, so the theme is resolved on the first creation of each instance.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1617197902_c526590912_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Worked cases: on 1080x1920, min(360,640)=360 gives 3 columns of 360. On 1000x1920,
            // 333 gives 1000/333=3, but 3 < 3.003 rounds it up to 4 columns of 250. On 1920x1080,
            // 360 gives 5.33, rounded up to 6 columns of 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columns = display.getWidth() / thumbnailSize;
            if (columns < display.getWidth() / (double)thumbnailSize) {
                columns++;
            }
            thumbnailSize = display.getWidth() / columns;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columns);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode, matching the GridLayoutManager case above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // A delayed ad load repeats the same load into the same container as onCreate.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver in onCreate; the receiver stays registered for the
        // activity's whole life.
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

    /**
     * Code 2 comes from both request paths, the direct request and the rationale dialog. A
     * cancelled request gives an empty grantResults, and a denial leaves the wallpaper unset with
     * no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, yay!
                    setAsWallpaper(selectedPosition);
                }
                return;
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds one square thumbnail per entry in the photo_index_files array, which is separate from
     * the photo_files array used for full-size assets. Holders report taps to the
     * ItemClickListener and build the context menu.
     */
    public final static class PhotoIndexAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        private ItemClickListener clickListener;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoIndexArrayId = R.array.Photogallery_1617197902_c526590912_photo_index_files;

        Resources resources;
        String[] photoFiles;

        public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener clickListener) {

            super();

            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The thumbnail path uses the same folder prefix as getPhotoAssetPath, but the
                // file name comes from the index array.
                final String assetPath = "Photogallery_1617197902_c526590912/gallery_23/" + photoFiles[position];

                //Start: Load thumbnail images
                final ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);

                // The tag records which asset this recycled view was last bound to while a load
                // may still be running.
                photoViewHolder.thumbnail.setTag(assetPath);

                final BitmapDrawable thumbnailDrawable = imageCache.loadDrawable(assetPath, callback);

                // A non-null result is shown at once and the tag is cleared; with null, the
                // thumbnail is left to the callback.
                if (thumbnailDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
                //End: Load thumbnail images
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            // Inflates with the parent's context so the row gets the parent's theme; the inflater
            // field is not used here.
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Forces the thumbnail to a square of the computed size and forwards taps and long presses
         * to the activity.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, android.view.View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            public PhotoViewHolder(final View itemView, final int imageSize, final ItemClickListener clickListener) {
                super(itemView);

                this.itemClickListener = clickListener;
                itemView.setOnClickListener(this);
                // With both actions disabled no listener is set, so a long press shows no menu.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (android.widget.ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    final LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(imageSize, imageSize);
                    thumbnail.setLayoutParams(imageLayout);
                }
            }

            @Override
            public final void onClick(final View view) {
                if (this.itemClickListener != null) {
                    // May be NO_POSITION (-1) if the holder was just removed; the listener
                    // receives it unchanged.
                    final int index = getAdapterPosition();
                    itemClickListener.onItemClick(index);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view, final android.view.ContextMenu.ContextMenuInfo menuInfo) {

                // Group ids 1 and 3 and the position used as item id are what
                // onContextItemSelected decodes.
                final int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Runs for every wallpaper-changed broadcast but only reports success when this activity set
     * the flag, then clears it so one set gives one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
