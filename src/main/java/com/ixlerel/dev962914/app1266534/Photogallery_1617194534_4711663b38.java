/*
 * Shows photos bundled as app assets as a grid of square thumbnails, opens a detail screen when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the thumbnails from the display and builds the adapter. Each view holder reports taps to
 * this activity and builds a context menu whose group id picks the action and whose item id
 * carries the adapter position. The wallpaper action may first need a storage-permission round
 * trip, kept in pendingPosition, before setWallpaper either streams the asset to WallpaperManager
 * or exports it to the public Pictures folder and offers it through a "set as" chooser. The
 * wallpaperPending flag links those calls to the receiver that shows the success toast.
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
import android.provider.MediaStore.Images.Media;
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
 * The activity itself is the ItemClickListener given to the adapter, so thumbnail taps come back
 * to onItemClick with the adapter position.
 */
public class Photogallery_1617194534_4711663b38 extends AndromoActivity implements ItemClickListener {
    protected RecyclerView.LayoutManager layoutManager;

    PhotogalleryIndexAdapter adapter;

    /**
     * Read once when the class loads. It is static so the static nested view holder can read it,
     * and it gates the wallpaper menu entry, the menu handler, setWallpaper and
     * attachWallpaperImage.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Also static so the nested view holder can decide whether to register a context menu; nothing
     * in this class changes it.
     */
    private static boolean shareEnabled = true;

    /**
     * Holds the position chosen in the context menu so that it is still known after the
     * asynchronous permission request returns to onRequestPermissionsResult.
     */
    private int pendingPosition;

    /**
     * Edge length in pixels of each square thumbnail; stays 0 unless onCreate finds the recycler
     * view.
     */
    private int thumbnailSize = 0;

    protected RecyclerView recyclerView;

    private int columnCount = 0;

    /**
     * -1 marks the theme as not yet resolved, so onCreate resolves it only once.
     */
    int theme = -1;

    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Nothing in this class changes it, so onCreate always takes the grid branch and adds the
     * spacing decoration.
     */
    private int layoutMode = 1; // 0 = list, 1 = grid
    private int pendingIndex = -1;
    /**
     * Set to true just before a wallpaper stream is handed to WallpaperManager. It is cleared on
     * IOException, or by WallpaperChangeReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * The rationale dialog's listener reads this field, so it is set before the dialog is shown;
     * its value must match the case in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    @Override
    protected boolean isParentReachable() {
        // Asks the shared navigation checker whether the parent screen can be reached, using the
        // "material" style key.
        return navigationChecker.isParentReachable(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Register for listening the event.
        registerReceiver(this.wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // Initializing theme
        if (theme == -1) {
            theme = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1617194534_4711663b38_activity_title);

        recyclerView = findViewById(R.id.recycler);

        // If the layout has no recycler view, no adapter is built and only the ad is loaded.
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Calculate thumbnail size
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // The floating-point comparison detects a remainder from the integer division, so
            // together these lines round the column count up.
            if ((double) columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            // Recomputed from the final column count so the columns span the display width, give
            // or take the integer remainder.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotogalleryIndexAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // The spacing decoration is only added in grid mode, matching the
                // GridLayoutManager chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Ads
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again into the same container when the base class triggers a delayed load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position;

        // The item id carries the adapter position set in onCreateContextMenu. -1 is
        // RecyclerView's NO_POSITION, so such items go to the base class.
        position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 1 is the wallpaper entry and group 3 the share entry, both added by
        // ThumbnailViewHolder. Group 2 only breaks out and returns true.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Code 2 is what onRequestPermissionsResult matches to resume the wallpaper
                    // action.
                    this.permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog uses one listener for both buttons, but only the
                        // positive button requests the permission; cancelling leaves nothing
                        // pending that will run.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            String msg = getString(R.string.file_save_permission_request);
                            final AlertDialog.OnClickListener onClickListener = new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == AlertDialog.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1617194534_4711663b38.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            alert.setMessage(msg).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once without a
                        // round trip.
                        setWallpaper(pendingPosition);
                    }
                }
                // Returns true even when wallpaper is disabled, so the menu event is consumed
                // either way.
                return true;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // The share stream points at the app's file asset provider with the asset
                        // path appended, so the receiving app reads the image through that
                        // provider.
                        String assetPath = getPhotoAssetPath(position);
                        if (assetPath != "") {
                            Uri uri = Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                        } else {
                            // With no asset file for this position the intent is dropped and
                            // nothing is started.
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194534_4711663b38_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is looked up by name. If the class is missing, the exception is
            // swallowed and the tap does nothing.
            String className = "com.ixlerel.dev962914.app1266534.Photogallery_1617194534_4711663b38_Content";
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity in the stack instead of stacking a new
            // one on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Adding the index of  current photo
            intent.putExtra("index_position", position);
            // The "index_position" extra tells the detail screen which photo to show first.
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResuts) {
        switch(requestCode) {
            case 2:
                // Only a granted first result resumes the wallpaper action. A denial or an empty
                // result breaks out and does nothing.
                if (grantResuts.length > 0 && grantResuts[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                    return;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResuts);
                break;
        }
    }

    private Uri exportPhoto(int index, boolean isWallpaper) {
        String name;
        String extension;
        Uri resultUri = null;

        String assetFile = getPhotoAssetPath(index);
        if (assetFile == "") {
            return null;
        }

        // The asset path is parsed as a Uri only to take its last path segment as the file name.
        Uri uri = Uri.parse(assetFile);
        if (uri == null) {
            return null;
        }

        String fileName = uri.getLastPathSegment();
        // For "photo.png" this gives ".png"; for a name without a dot it gives an empty string.
        String ext = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        // Wallpaper exports are named "wallpaper" plus the original extension, so "photo.png"
        // becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
        if (isWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                name = "wallpaper";
                extension = ".jpg";
            } else {
                name = "wallpaper";
                extension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
            }
        } else if (fileName == null || "".equals(fileName)) {
            name = "image";
            extension = ".jpg";
        } else {
            name = fileName;
            extension = ext;
        }

        File folder;
        // Create a path where we will place the file in user's public pictures
        // directory
        if (Build.VERSION.SDK_INT >= 8) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Daily Ramadan Duas 2021");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                    File.separator + "Daily Ramadan Duas 2021");
        }
        if (!folder.exists()) {
            // Creates the subfolder and any missing parents on the first export.
            folder.mkdirs();
        }

        String fileUrl = folder.getAbsolutePath();
        if (fileUrl != null) {
            fileUrl = uniqueFileUrl(fileUrl, name, extension);
        }

        if (fileUrl != null) {
            resultUri = Uri.parse(fileUrl);
        }

        File file = null;
        if (resultUri != null) {
            file = new File(resultUri.getPath());
        }

        if (file != null) {
            try {
                // openFd needs the asset to be stored uncompressed in the package. Otherwise it
                // throws an IOException, which the catch below logs.
                copyAsset(getResources().getAssets().openFd(assetFile), file);
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return resultUri;
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        String filepath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {Media._ID},
                Media.DATA + "=? ",
                new String[] {filepath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
            Uri baseUri = Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, filepath);
            return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Copies the asset in 8 KB chunks through buffered streams. On failure it closes whatever was
     * opened and rethrows the original error; on success it closes both streams and rethrows any
     * failure from closing.
     */
    private static void copyAsset(AssetFileDescriptor assetFd, File out) throws IOException {
        OutputStream outputStream = null;
        InputStream in = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            int length;
            while (true) {
                length = in.read(buffer);
                // read returns -1 at the end of the asset stream; any other count is written out
                // unchanged, including a short final chunk.
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
        } catch (Throwable th) {
            // Every throwable is rethrown below; only IOExceptions are printed first.
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            // Close whatever was opened before passing the failure on
            try {
                if (in != null) {
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            // Java's precise rethrow accepts this under "throws IOException", because the try body
            // can only throw IOException or unchecked throwables.
            throw th;
        }
        try {
            // The input is closed first, then the output; closing the buffered output flushes its
            // last bytes to the file.
            in.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static String uniqueFileUrl(String folder, String name, String extension) {
        String fileName = name + extension;
        File file = new File(folder, fileName);
        int i = 0;
        while (true) {
            if (!file.exists()) {
                break;
            }
            i++;
            fileName = name + i + extension;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Maps a position to "Photogallery_1617194534_4711663b38/gallery_2/<entry>" using the
     * photo_files array, or "" when that entry is empty. The position indexes this array directly,
     * while thumbnails come from photo_index_files, so the two arrays are matched by position.
     */
    private String getPhotoAssetPath(int index) {
        String path = "";
        String[] fileList = getResources().getStringArray(R.array.Photogallery_1617194534_4711663b38_photo_files);
        if (!"".equals(fileList[index])) {
            StringBuilder sb = new StringBuilder();
            sb.append("Photogallery_1617194534_4711663b38");
            sb.append("/");
            sb.append("gallery_2");
            sb.append("/");
            sb.append(fileList[index]);
            return sb.toString();
        }
        return path;
    }


    /**
     * On API levels below 9, unless WallpaperHelper prefers a chooser, the asset is streamed
     * straight to WallpaperManager; every other case goes through attachWallpaperImage. Success is
     * reported later by WallpaperChangeReceiver, not here.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.prefersChooser()) {
                String assetFile = getPhotoAssetPath(index);
                if (assetFile != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast finds the flag
                        // raised and shows the success toast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetFile);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(in);
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                return;
            }
            attachWallpaperImage(index);
        }
    }

    /**
     * Exports the photo, resolves it to a MediaStore Uri, and offers it to other apps through an
     * ACTION_ATTACH_DATA ("set as") chooser. If no activity can handle the chooser, it uses
     * WallpaperHelper's fallback when one exists, or else streams the asset to WallpaperManager
     * directly.
     */
    private void attachWallpaperImage(int index) {
        if (wallpaperEnabled) {
            String assetFile = getPhotoAssetPath(index);
            if (assetFile != "") {
                // wallpaperEnabled is true whenever this line runs, so the exported copy gets the
                // "wallpaper" name.
                Uri exportUri = exportPhoto(index, wallpaperEnabled);
                Uri mediaUri = getMediaStoreUri(this, new File(exportUri.getPath()));
                // When no MediaStore Uri can be obtained, the method ends without any feedback to
                // the user.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content Uri, which it could not
                    // otherwise read.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetFile != "") {
                                    try {
                                        // Same direct path as in setWallpaper: the flag is raised
                                        // before the stream is handed over, so the receiver can
                                        // confirm success.
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(assetFile);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        manager.setStream(in);
                                        getActivityTitleForAnalytics();
                                        return;
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    return;
                                }
                            } catch (NullPointerException e2) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds the grid from the photo_index_files array. Each cell loads its thumbnail through the
     * shared ImageCache.
     */
    public static final class PhotogalleryIndexAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemClickListener listener;
        String[] photoFiles;
        Resources resources;
        int arrayResId = R.array.Photogallery_1617194534_4711663b38_photo_index_files;
        private ImageCache imageCache = null;

        public PhotogalleryIndexAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The file list is read once here, so the item count stays fixed for the adapter's
            // lifetime.
            photoFiles = resources.getStringArray(arrayResId);

            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size and the activity as click listener.
            return new ThumbnailViewHolder(view, thumbnailSize, listener);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) holder1;

            if (holder != null && holder.thumbnail != null) {
                String assetTitle = "Photogallery_1617194534_4711663b38";
                String assetFile = "gallery_2" + "/" + photoFiles[position];

                String path = assetTitle + "/" + assetFile;
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);

                // The view's tag is set to the asset path before loading. When the cache returns a
                // drawable at once, it is shown right away and the tag is cleared.
                holder.thumbnail.setTag(path);
                BitmapDrawable cached = imageCache.loadDrawable(path, callback);
                if (cached != null) {
                    holder.thumbnail.setImageDrawable(cached);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Forwards taps to the listener and builds the long-press menu, carrying the adapter
         * position as the menu item id.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);

                this.listener = listener;

                itemView.setOnClickListener(this);
                // The long-press menu is registered only if at least one of the two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The width and height are the same, so every thumbnail is a square of the
                    // computed size.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition may return -1 while a layout update is pending; that
                    // value is passed to onItemClick unchanged.
                    int position = getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 with the position as item id is what onContextItemSelected decodes;
                    // group 3 below is the share entry.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Being an inner class, it reads and clears the activity's wallpaperPending flag. A wallpaper
     * change while the flag is down, such as one made by another app, shows no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
