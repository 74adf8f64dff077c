/*
 * Shows a grid of square photo thumbnails whose file names come from a string-array resource and
 * whose images are read from the app's assets. Tapping a thumbnail opens a detail activity with
 * the tapped index. A long press opens a context menu to set the photo as wallpaper or share it.
 * For wallpaper, the index is kept in pendingPosition while storage permission is requested, and
 * it drives setWallpaper once permission is granted. The wallpaperSetPending flag is shared with a
 * broadcast receiver, which shows a success toast when the system reports a wallpaper change that
 * this activity started.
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

public class Photogallery_1617197989_1d5117bdc1 extends AndromoActivity implements ItemClickListener {

    /**
     * Computed once when the class loads; it gates both the wallpaper menu entry and every
     * wallpaper code path below.
     */
    private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    /**
     * Together with wallpaperAllowed, this decides whether each view holder registers a
     * context-menu listener at all.
     */
    private static boolean shareAllowed = true;
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();

    /**
     * -1 marks the theme as not yet resolved; onCreate resolves it once.
     */
    int themeId = -1;

    private int pendingIndex = -1;
    /**
     * Set to true just before WallpaperManager.setStream and back to false on IOException or after
     * the receiver toasts, so only wallpaper changes made here produce the success message.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Inner (non-static) class instance, so it can read and clear wallpaperSetPending; registered
     * in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Square cell edge in pixels, computed in onCreate and passed to the adapter and every view
     * holder.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid and 0 a vertical list; any other value falls back to a list.
     */
    private int layoutMode = 1;
    /**
     * Request code used by the rationale dialog's OK button; it is set to 2 so
     * onRequestPermissionsResult recognises the answer.
     */
    int storageRequestCode;
    /**
     * Carries the context-menu index across the asynchronous permission request.
     */
    private int pendingPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration must be balanced by the unregisterReceiver call in onDestroy.
        this.registerReceiver(wallpaperReceiver, intentFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1617197989_1d5117bdc1_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int width = display.getWidth();
            @SuppressWarnings("deprecation")
            int height = display.getHeight();

            // Example: on a 1000x1800 display, min(333, 600) gives 333 and 1000/333 gives 3
            // columns, but 3 < 3.003 rounds up to 4, so the cell becomes 1000/4 = 250. On
            // 1080x1920, 1080/360 is exactly 3, so the cell stays 360.
            thumbnailSize = Math.min(width / 3, height / 3);
            columnCount = width / thumbnailSize;
            // Rounding the column count up before recomputing the size makes the columns span the
            // full width with cells no larger than the first estimate.
            if (columnCount < (double) width / thumbnailSize) {
                columnCount++;
            }
            @SuppressWarnings("deprecation")
            int displayWidth = display.getWidth();
            thumbnailSize = displayWidth / columnCount;

            // Item count never changes, because it is the length of a resource array read once in
            // the adapter.
            recyclerView.setHasFixedSize(true);

            // layoutMode is initialised to 1 and not changed in this class, so the grid branch is
            // the one taken.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed in as the click listener, so taps reach onItemClick with the
            // adapter position.
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            if (layoutMode == 1) {
                // Spacing is added only for the grid layout; the list layout gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout ad = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The ad is loaded into the content ad container here, and again from onDelayedAdLoad.
        AdLoader.loadAd(this, ad);
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout ad = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, ad);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is ever requested, so checking the first result is enough. A
                // denial or an empty result (cancelled request) does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper action with the index saved when the menu item was
                    // chosen.
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Called from the thumbnail view holder
    // Opens the detail activity
    @Override
    public final void onItemClick(int index) {
        try {
            // The detail activity is looked up by name; if that class cannot be found, the tap is
            // silently ignored.
            Class contentActivity = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197989_1d5117bdc1_Content");
            Intent intent = new Intent(this, contentActivity);
            // CLEAR_TOP brings back an existing detail activity instead of stacking a new one. The
            // index_position extra tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Do nothing
        }
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {

        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts only when this activity started the change, then clears the flag so later
            // wallpaper changes from elsewhere stay silent.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Static adapter that reads the thumbnail file names once in its constructor. Position n binds
     * the nth name, prefixed with the gallery asset folder, and loads it through the shared
     * ImageCache.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter  {

        private ItemClickListener listener;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        Resources resources;
        String[] files;
        /**
         * Thumbnail names come from this index array, while getPhotoPath reads the full-size names
         * from a separate array at the same positions.
         */
        int fileArrayRes = R.array.Photogallery_1617197989_1d5117bdc1_photo_index_files;

        private ImageCache imageCache = null;

        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            files = resources.getStringArray(fileArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.listener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(itemView, thumbnailSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder =
                    (ThumbnailViewHolder) holder;

            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                final String fileName = "Photogallery_1617197989_1d5117bdc1/gallery_26/" + files[position];
                ImageLoadCallback loadCallback = new ImageLoadCallback(thumbnailViewHolder.thumbnail, fileName);
                // The view is tagged with the file name before the request. If loadDrawable
                // returns a drawable at once, it is shown and the tag cleared; a null return
                // leaves the tag set and the view and name with the callback.
                thumbnailViewHolder.thumbnail.setTag(fileName);
                BitmapDrawable bm = imageCache.loadDrawable(fileName, loadCallback);
                if (bm != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(bm);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

        /**
         * Holds one square thumbnail. It forwards taps to the listener and builds the long-press
         * menu for its current position.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
                super(itemView);
                this.listener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of the two actions is
                // enabled.
                if (wallpaperAllowed || shareAllowed) itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of the computed edge length.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the holder's current position in the adapter, which
                    // is the index passed on.
                    int pos = getAdapterPosition();
                    listener.onItemClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each menu item's id, and the action is encoded in the
                // group id: Menu.FIRST (1) for wallpaper, Menu.FIRST + 2 (3) for share.
                // onContextItemSelected decodes both.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed)
                    menu.add(Menu.FIRST, pos, Menu.NONE, R.string.photo_context_menu_wallpaper);
                if (shareAllowed)
                    menu.add(Menu.FIRST + 2, pos, Menu.NONE, R.string.photo_context_menu_share);
            }
        }
    }


    // Context menu groups:
    //  1 = Wallpaper
    //  2 = not used
    //  3 = Share
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the thumbnail position set in onCreateContextMenu; an id of -1 is
        // handed to the superclass.
        int index = item.getItemId();
        if (index == -1) return super.onContextItemSelected(item);

        Intent intent = null;
        switch (item.getGroupId()) {
            case 1: // Wallpaper request
                if (wallpaperAllowed) {
                    storageRequestCode = 2;
                    // Saved before any permission request, because the result arrives later in
                    // onRequestPermissionsResult.
                    pendingPosition = index;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            // One listener serves both dialog buttons. Only BUTTON_POSITIVE
                            // triggers the permission request, and Cancel just closes the dialog.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (android.content.DialogInterface.BUTTON_POSITIVE == which) {
                                        ActivityCompat.requestPermissions(Photogallery_1617197989_1d5117bdc1.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                storageRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            // Request permission
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Set wallpaper
                        setWallpaper(pendingPosition);
                    }
                }
                // Returns true even when wallpaper is disabled, so the selection is consumed
                // either way.
                return true;
            case 2:
                return true;
            case 3: // Share
                if (shareAllowed) {
                    if (shareAllowed) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String filePath = getPhotoPath(index);
                        if (filePath != "") {
                            // The stream URI is the provider authority followed by the
                            // asset-relative path, and the send intent is wrapped in a chooser. An
                            // empty path leaves the intent null, and nothing is started.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/".concat(String.valueOf(filePath))));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) startActivity(intent);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private Uri saveToPictures(int index, boolean isWallpaper) {
        Uri uriTarget = null;
        File photoFile = null;
        String filePath = getPhotoPath(index);
        if (filePath != "") {
            Uri uriSource = Uri.parse(filePath);
            if (uriSource != null) {
                String assetFileName = uriSource.getLastPathSegment();
                // ext keeps the dot: "photo.png" gives ".png", and a name without a dot gives "".
                String ext = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                String wallpaperFile = "wallpaper";
                String targetFile = isWallpaper ? "wallpaper" : "image";
                // The only caller passes wallpaperAllowed, which is true there, so this branch
                // runs and "beach.png" becomes a target of "wallpaper" + ".png".
                if (isWallpaper) {
                    if ((assetFileName != null) && (!"".equals(assetFileName))) {
                        ext = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                    } else {
                        ext = ".jpg";
                    }
                    targetFile = wallpaperFile;
                } else {
                    if ((assetFileName != null) && (!"".equals(assetFileName))) {
                        targetFile = assetFileName;
                    } else {
                        ext = ".jpg";
                    }
                }

                File fDestinationDir;
                // FROYO and later use the platform's public Pictures directory; older releases
                // build the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    fDestinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    fDestinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }
                if (!fDestinationDir.exists()) {
                    fDestinationDir.mkdirs();
                }

                String baseDirectory = fDestinationDir.getAbsolutePath();
                String outputFilePath = null;
                if (baseDirectory != null) {
                    outputFilePath = uniqueFileUrl(baseDirectory, targetFile, ext);
                }
                if (outputFilePath != null) {
                    uriTarget = Uri.parse(outputFilePath);
                    if (uriTarget != null) {
                        photoFile = new File(uriTarget.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        // openFd gives a descriptor over the asset's bytes for copyAsset. The scan
                        // broadcast that follows lets the media store pick up the new file.
                        AssetFileDescriptor assetFile = getResources().getAssets().openFd(filePath);
                        copyAsset(assetFile, photoFile);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriTarget);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uriTarget;
    }

    /**
     * Finds the MediaStore content URI for a file by matching its absolute path against the DATA
     * column. If no row exists but the file does, it inserts a new row with that path and returns
     * its URI. It returns null when the file is missing.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The row's _ID is appended to the images collection URI to form the item's content
            // URI.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUrl(String baseDirectory, String filename, String ext) {
        String targetFile = filename + ext;
        File photoFile = new File(baseDirectory, targetFile);
        int i = 0;
        while (photoFile.exists()) {
            i++;
            targetFile = filename + i + ext;
            photoFile = new File(baseDirectory, targetFile);
        }
        return "file://" + baseDirectory + File.separator + targetFile;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Any IOException is logged and rethrown to the
     * caller.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try  {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Maps a position to an asset path in the full-size photo array. An empty array entry yields
     * "", which every caller treats as "no photo". An index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String photoFile = "";
        Resources rs = getResources();
        String[] photoArray = rs.getStringArray(R.array.Photogallery_1617197989_1d5117bdc1_photo_files);
        if (!"".equals(photoArray[index])) {
            photoFile = "Photogallery_1617197989_1d5117bdc1/gallery_26/" + photoArray[index];
        }
        return photoFile;
    }

    private void setWallpaper(int index) {
        if (wallpaperAllowed) {
            // API 9 and later, or a helper preference, go through the chooser flow; only older
            // releases without that preference write the wallpaper directly.
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(index);
            } else {
                String filePath = getPhotoPath(index);
                if (filePath != "") {
                    try {
                        // The flag is raised before setStream so the system's wallpaper-changed
                        // broadcast produces the success toast.
                        wallpaperSetPending = true;
                        InputStream stream = getResources().getAssets().open(filePath);
                        WallpaperManager.getInstance(this).setStream(stream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the photo to Pictures and resolves its MediaStore URI. It then offers that
     * URI to any app that accepts ACTION_ATTACH_DATA for images, with read and write grants. If no
     * such app exists, it shows the helper's fallback or writes the asset straight to
     * WallpaperManager.
     */
    private void setWallpaperWithChooser(int index) {
        if (wallpaperAllowed) {
            String filePath = getPhotoPath(index);
            if (filePath != "") {
                Uri saveUri = saveToPictures(index, wallpaperAllowed);
                File image = new File(saveUri.getPath());
                Uri mediaUri = getMediaStoreUri(this, image);
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent itself, after wrapping.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The fallback helper takes priority over setting the wallpaper directly.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (filePath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream stream = getResources().getAssets().open(filePath);
                                        WallpaperManager.getInstance(this).setStream(stream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        wallpaperSetPending = false;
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean rc = super.onCreateOptionsMenu(menu);
        return rc;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        // Matches the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void setContentView() {
        // Supplies the layout in which onCreate later looks up the recycler and the content ad
        // container.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of the possible parent activities, read from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the fixed key "material".
        return navigationChecker.isParentReachable(this, "material");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197989_1d5117bdc1_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label for analytics, while the title comes from the activity's string
        // resource.
        return "Photo Index";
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
