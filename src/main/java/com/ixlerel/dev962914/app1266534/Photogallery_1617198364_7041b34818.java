/*
 * Shows a grid of photo thumbnails read from bundled assets and lets the user open a photo, share
 * it, or set it as wallpaper from a long-press menu. onCreate sizes square thumbnails from the
 * screen and builds a RecyclerView backed by PhotoAdapter, whose PhotoHolder views send taps to
 * onItemClick and build a context menu that stores the adapter position as the item id. Choosing
 * wallpaper first checks storage write permission and keeps the index in pendingIndex until
 * onRequestPermissionsResult resumes the work. The wallpaper path either copies the asset into the
 * public Pictures folder and offers a "set as" chooser, or streams the asset into WallpaperManager
 * with wallpaperSetPending raised so WallpaperReceiver can confirm on the system's
 * wallpaper-changed broadcast.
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

/**
 * Acts as the ItemClickListener handed to PhotoAdapter, so each holder's tap ends up in
 * onItemClick with the tapped position.
 */
public class Photogallery_1617198364_7041b34818 extends AndromoActivity implements ItemClickListener {
    /**
     * One checker shared by all instances, created in the static initializer and used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationChecker navigationChecker;
    private static final boolean shareEnabled = true;
    /**
     * Fixed once per class load in the static initializer; every wallpaper branch, including the
     * menu entry in PhotoHolder, is gated on it.
     */
    private static final boolean wallpaperEnabled;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    int themeId;
    /**
     * Set to 2 when the wallpaper action starts; the rationale dialog's retry reuses it, while
     * onRequestPermissionsResult matches the literal 2.
     */
    int permissionRequestCode;
    /**
     * Photo index waiting for the permission result; only the latest wallpaper request is
     * remembered.
     */
    private int pendingIndex;
    private int defaultIndex;
    /**
     * True only while a direct WallpaperManager write is under way; it is cleared on IOException
     * or by WallpaperReceiver after it shows the success toast.
     */
    private boolean wallpaperSetPending;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver;
    /**
     * Side length in pixels of each square thumbnail, recomputed in onCreate so the grid columns
     * fill the screen width exactly.
     */
    private int thumbnailSize;

    private int spanCount;
    /**
     * 1 selects a GridLayoutManager plus spacing decoration; 0 or any other value falls back to a
     * vertical list.
     */
    private int layoutMode;

    public Photogallery_1617198364_7041b34818() {
        this.themeId = -1;
        this.defaultIndex = -1;
        this.wallpaperSetPending = false;
        this.wallpaperChangeReceiver = new WallpaperReceiver();
        this.thumbnailSize = 0;
        this.spanCount = 0;
        this.layoutMode = 1;
    }

    private Uri exportPhotoToPictures(int index, boolean forWallpaper) {
        Uri uri = null;
        File exportFile = null;
        String exportFileDir;
        File file;
        String assetPath = getPhotoAssetPath(index);
        if(assetPath != "") {
            uri = Uri.parse(assetPath);
            if(uri != null) {
                String fileName = uri.getLastPathSegment();
                String fileBase = fileName;
                // The extension keeps its dot and starts at the last one, e.g. "rose.jpg" gives
                // ".jpg"; a name without a dot gives "".
                String ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                // Wallpaper exports always use the base name "wallpaper" with the source
                // extension, so "rose.png" is written as wallpaper.png, or wallpaper1.png if that
                // name exists.
                if(forWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        fileBase = "wallpaper";
                        ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    } else {
                        fileBase = "wallpaper";
                        ext = ".jpg";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileBase = "image";
                    ext = ".jpg";
                }
                // From API 8 the platform supplies the public Pictures directory; older releases
                // build the same path by hand under the external storage root.
                if(Build.VERSION.SDK_INT >= 8) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    file = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("Pictures").append(File.separator).append("Daily Ramadan Duas 2021").toString());
                }
                // mkdirs creates any missing parent folders; its result is not checked, so a
                // failure only surfaces later when the copy opens the file.
                if (!file.exists()) {
                    file.mkdirs();
                }
                exportFileDir = file.getAbsolutePath();
                if(exportFileDir != null) {
                    exportFileDir = uniqueFileUrl(exportFileDir, fileBase, ext);
                }
                if(exportFileDir != null) {
                    uri = Uri.parse(exportFileDir);
                    if(uri != null) {
                        exportFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if(exportFile != null) {
                    try {
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), exportFile);
                        // The scan broadcast carries the new file's Uri so gallery apps and the
                        // MediaStore can see the copy; getMediaStoreUri later looks it up by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return uri;
            }
        }
        return null;
    }
    /**
     * Finds the image row whose _data column equals the file's absolute path and returns its
     * content Uri, e.g. id 42 yields the images collection Uri ending in /42. If no row matches
     * but the file exists, it inserts a row holding only the path and returns the inserted Uri;
     * otherwise it returns null.
     */
    private static Uri getMediaStoreUri(Context context, File file)
    {
        String absolutePath = file.getAbsolutePath();
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(queryUri, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        if ((cursor != null) && (cursor.moveToFirst()))
        {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            Uri insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return context.getContentResolver().insert(insertUri, values);
        }
        return null;
    }
    private static String uniqueFileUrl(String path, String filename, String ext) {
        String candidate = filename + ext;
        int i = 0;
        for(File file = new File(path, candidate); file.exists(); file = new File(path, candidate)) {

            i++;
            candidate = filename + i + ext;

        }

        return "file://" + path + File.separator + candidate;
    }
    /**
     * Streams the asset into destination through an 8 KB buffer until read reports -1. Read or
     * write failures are printed and rethrown. The finally block closes both streams, and a
     * failure while closing is rethrown in place of any earlier exception.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destination) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(asset.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destination));
            while (true) {
                int bytesRead = bufferedInputStream.read(buffer);
                if (bytesRead == -1)
                    break;
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally

        {
            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();
                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        } 

    }
    /**
     * Looks up the file name in the photo_files array, so index must lie within that array. An
     * empty entry yields "", which every caller treats as "no photo". Thumbnails come from a
     * different array (photo_index_files in PhotoAdapter), so the two arrays are expected to list
     * photos in the same order.
     */
    private String getPhotoAssetPath(int index) {
        String[] photos = this.getResources().getStringArray(R.array.Photogallery_1617198364_7041b34818_photo_files);
        if(!"".equals(photos[index])) {
            return "Photogallery_1617198364_7041b34818" + "/" + "gallery_10" + "/" + photos[index];
        }
        return "";
    }
    /**
     * Does nothing when wallpaper is disabled. From API 9, or whenever WallpaperHelper prefers a
     * chooser, it goes through launchSetAsIntent. Otherwise it streams the asset straight into
     * WallpaperManager and raises wallpaperSetPending before the write so the later broadcast
     * produces the success toast.
     */
    private void setWallpaperImage(int index) {
        String photoAssetPath;
        if(wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                this.launchSetAsIntent(index);
            } else {
                photoAssetPath = getPhotoAssetPath(index);
                if(photoAssetPath != "") {
                    try {
                        this.wallpaperSetPending = true;
                        InputStream stream = this.getResources().getAssets().open(photoAssetPath);
                        WallpaperManager.getInstance(this).setStream(stream);

                        this.getActivityTitleForAnalytics();
                    } catch(IOException exp) {
                        // The flag is dropped on failure so a later wallpaper change made
                        // elsewhere does not show a false success toast.
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    /**
     * Exports the photo to Pictures, resolves its MediaStore Uri and offers an ACTION_ATTACH_DATA
     * chooser so the user picks an app to apply it. If no activity can handle the chooser, it
     * shows WallpaperHelper's picker when one exists, or else sets the asset directly as
     * setWallpaperImage does. No toast follows the chooser route, because only the direct route
     * raises wallpaperSetPending.
     */
    private void launchSetAsIntent(int index) {
        if(wallpaperEnabled) {
            String photoAssetPath = this.getPhotoAssetPath(index);
            if(photoAssetPath != "") {
                // wallpaperEnabled is true inside this branch, so the export uses the "wallpaper"
                // base name.
                final Uri exportedUri = this.exportPhotoToPictures(index, wallpaperEnabled);
                File file = new File(exportedUri.getPath());

                Uri mediaStoreUri = getMediaStoreUri(this, file);

                // A null MediaStore Uri means the exported file neither matched nor could be
                // inserted, and then nothing is launched.
                if (mediaStoreUri != null) {
                    // Set as
                    final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA)
                            .setDataAndType(mediaStoreUri, "image/*")
                            .putExtra("mimeType", "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task rather than inside this
                    // activity's task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException nfe) {
                        if (WallpaperHelper.hasFallback()) {
                            // no set as menu present, so just launch the wallpaper picker
                            WallpaperHelper.showFallback(this);
                        } else {
                            // set the asset directly through the wallpaper manager
                            try {
                                if (photoAssetPath != "") {
                                    try {
                                        this.wallpaperSetPending = true;
                                        InputStream stream = this.getResources().getAssets().open(photoAssetPath);
                                        WallpaperManager.getInstance(this).setStream(stream);

                                        this.getActivityTitleForAnalytics();
                                    } catch(IOException exp) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
     * Called by WallpaperReceiver to clear wallpaperSetPending from the inner class; it always
     * returns false and the result is ignored.
     */
    static /* synthetic */ boolean access$1900(Photogallery_1617198364_7041b34818 activity) {
        activity.wallpaperSetPending = false;
        return false;
    }
    static {
        // Runs once when the class loads; XOR with true negates FeatureFlags.isWallpaperDisabled,
        // so wallpaper stays enabled unless that flag says otherwise.
        Photogallery_1617198364_7041b34818.navigationChecker = new AndromoActivity.NavigationChecker();
        wallpaperEnabled = (FeatureFlags.isWallpaperDisabled() ^ true);
    }
    @Override
    public final void onItemClick(int index) {
        Intent intent = null;
        try {
            Class contentClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617198364_7041b34818_Content");
            intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            Navigator.launch(this, intent);
            return;
        } catch (ClassNotFoundException e) {
            return;
        }
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1617198364_7041b34818_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed label the base class reports as this screen's type.
        return "Photo Index";
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    public String[] getParentClassNamesArray() {
        String[] result = null;
        result = this.getResources().getStringArray(R.array.activity_000_classes);
        return result;
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing "material" as the style key.
        return navigationChecker.isParentReachable(this, "material");
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        boolean handled = false;

        final int index = item.getItemId();
        // -1 is the position a holder reports when it is not bound, so such items are left to the
        // base class.
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // permission check before handling
                        permissionRequestCode = 2;
                        pendingIndex = index;

                        // test for write permission
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // permission not granted, request it now
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Explain to the user why storage access is needed
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    // Only the positive button requests permission again; cancel
                                    // drops the pending wallpaper request without further notice.
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // retry
                                            ActivityCompat.requestPermissions(Photogallery_1617198364_7041b34818.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.file_save_permission_request))
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // permission exists, continue as planned
                            setWallpaperImage(index);
                        }
                        handled = true;
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // shareEnabled is a constant true, so both share checks always pass.
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            // build a share intent for the asset file
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoAssetPath = getPhotoAssetPath(index);
                            if (photoAssetPath != "") {
                                // Builds a content Uri by appending the asset path to the app's
                                // provider authority, so the receiving app reads the image through
                                // that provider and no copy on storage is made.
                                final String assetUrl = "content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + photoAssetPath;
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(assetUrl));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                // With no asset path the intent is discarded and nothing starts,
                                // yet the item still counts as handled.
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                        handled = true;
                    }
                    break;

                }
                default: {
                    consumed = super.onContextItemSelected(item);
                }
            }
        } else {
            consumed = super.onContextItemSelected(item);
        }

        return handled || consumed;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Display display;
        RecyclerView.LayoutManager layoutManager;
        int displayWidth;
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperChangeReceiver, intentFilter);
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Photogallery_1617198364_7041b34818_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        // Without a recycler view in the layout the grid setup is skipped entirely, but the ad
        // still loads below.
        if (this.recyclerView != null) {
            display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayWidth = display.getWidth();
            int displayHeight = display.getHeight();
            final int stdRowSizeWidth = displayWidth / 3;
            final int stdRowSizeHeight = displayHeight / 3;
            final int stdThumbSize = Math.min(stdRowSizeWidth, stdRowSizeHeight);
            thumbnailSize = stdThumbSize;
            spanCount = display.getWidth() / this.thumbnailSize;
            if (spanCount < (double) display.getWidth() / (double) this.thumbnailSize) {
                spanCount++;
            }
            thumbnailSize = display.getWidth() / spanCount;

            // Fixed size is allowed because the adapter's item count is read once and never
            // changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            final PhotoAdapter photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            adapter = photoAdapter;

            // Spacing decoration, built with a margin value of 4, is added only in grid mode,
            // where items sit side by side.
            if (this.layoutMode == 1) {
                int horizontalMargin = 4;
                float dpi = (float)horizontalMargin;
                GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, dpi);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
    }
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw, so both must stay together.
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                // permission denied
                return;
            }

            // Handle selected context option again
            setWallpaperImage(pendingIndex);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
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
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Serves one item per entry of the photo_index_files array and loads each thumbnail through
     * the shared ImageCache. It is static, so it keeps no link to the activity beyond the listener
     * passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache;
        int arrayRes;
        String[] fileNames;
        Resources resources;
        private final LayoutInflater inflater;
        private ItemClickListener clickListener;
        private int thumbSize;
        public PhotoAdapter(final Context context, int thumbSize, ItemClickListener listener) {
            super();
            this.arrayRes = R.array.Photogallery_1617198364_7041b34818_photo_index_files;
            this.imageCache = null;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // Names are read once, so getItemCount stays fixed for the adapter's lifetime.
            this.fileNames = this.resources.getStringArray(this.arrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = listener;
        }
        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoHolder photoHolder = (PhotoHolder)holder;
            if(photoHolder != null && photoHolder.thumbnail != null) {
                final String assetPath = "Photogallery_1617198364_7041b34818" + "/" + "gallery_10" + "/" + this.fileNames[position];
                ImageLoadCallback loadCallback = new ImageLoadCallback(photoHolder.thumbnail, assetPath);
                photoHolder.thumbnail.setTag(assetPath);
                BitmapDrawable cached = imageCache.loadDrawable(assetPath, loadCallback);
                if(cached != null) {
                    photoHolder.thumbnail.setImageDrawable(cached);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result = null;
            // Inflated against the parent for correct layout params but not attached, since
            // RecyclerView attaches holders itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            result = new PhotoHolder(view, thumbSize, clickListener);
            return result;
        }

        /**
         * Forces each thumbnail to a thumbSize square and forwards taps as adapter positions. The
         * context-menu listener is registered because shareEnabled is always true.
         */
        public static final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private ItemClickListener listener;
            public PhotoHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
                super(itemView);
                thumbnail = null;
                this.listener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }
            @Override
            public final void onClick(View view) {
                if(listener != null) {
                    // getAdapterPosition returns -1 when the holder is not bound to an item; the
                    // value is passed on unchecked.
                    final int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id names the action (1
                // wallpaper, 3 share); onContextItemSelected decodes exactly this pairing.
                final int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Handles the system wallpaper-changed broadcast. It shows the success toast only when this
     * activity started a direct WallpaperManager write, then clears the flag so wallpaper changes
     * made elsewhere stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1617198364_7041b34818.access$1900(Photogallery_1617198364_7041b34818.this);
            }
        }

        private WallpaperReceiver() {
            super();
        }

        WallpaperReceiver(final byte b) {
            this();
        }
    }
}
