/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when a photo is tapped, and
 * offers a long-press menu to set a photo as wallpaper or share it. The adapter builds thumbnails
 * from one string array, while wallpaper and share look up the full asset through a second array
 * using the same position, so the two arrays must line up index by index. Setting a wallpaper
 * first checks the external-storage write permission, keeping the chosen position in a field until
 * the permission result arrives. The wallpaper path copies the asset into the public Pictures
 * folder, registers it with the media store and offers a system chooser, falling back to writing
 * the stream directly. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * shows a success toast only when this activity started the wallpaper change.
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

public class Photogallery_1617197928_d0d11975ea extends AndromoActivity implements ItemClickListener {

    /**
     * Read once when the class loads and shared with the static holder class, which uses it to
     * decide whether thumbnails get a context menu at all.
     */
    private static boolean isWallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean isShareEnabled = true;

    /**
     * One shared checker for every instance, used only by isParentReachable.
     */
    private static AndromoActivity.NavigationChecker helper = new AndromoActivity.NavigationChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Adapter position of the photo the user picked for wallpaper, kept across the asynchronous
     * permission request so that onRequestPermissionsResult can act on the same photo.
     */
    private int pendingItemId;
    /**
     * Set to 2 before the rationale dialog so its OK button asks with the code that
     * onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * -1 means not yet resolved; onCreate fills it in only while it still holds -1.
     */
    int themeId = -1;
    private int lastPosition = -1;

    /**
     * Raised just before a wallpaper is written by this activity and lowered on failure, so the
     * receiver reacts only to changes this screen caused, not to ones made by other apps.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Listens for the system wallpaper-changed broadcast; it consumes the pending flag so a later
     * unrelated change shows no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // do local work when wallpaper changes
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }


    private Uri saveImageToPictures(int itemIndex, boolean isWallpaper) {
        String asset = getAssetPath(itemIndex);
        if (asset != "") {
            Uri uri = Uri.parse(asset);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension keeps its leading dot: "photo.jpg" gives ".jpg", and a name with
                // no dot gives an empty extension.
                String extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";

                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                        filename = "wallpaper";
                    } else {
                        extension = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename != null && !"".equals(filename)) {
                        // filename stays as it is
                    } else {
                        extension = ".jpg";
                        filename = "image";
                    }
                }

                File directory;
                // From SDK level 8 the platform call gives the Pictures directory; older devices
                // build the same path by hand under external storage.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
                }
                // mkdirs creates any missing parent folders as well, and its result is not
                // checked, so a failure surfaces later when the copy cannot open the output file.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String directoryPath = directory.getAbsolutePath();
                String filePath = null;
                Uri newImageUri = null;
                File newImage = null;

                if (directoryPath != null) {
                    filePath = uniqueFilePath(directoryPath, filename, extension);
                }
                if (filePath != null) {
                    newImageUri = Uri.parse(filePath);
                    if (newImageUri != null) {
                        newImage = new File(newImageUri.getPath());
                    }
                }

                if (newImage != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package; an
                        // IOException here is printed and the URI is still returned even though no
                        // file was written.
                        copyAsset(getResources().getAssets().openFd(asset), newImage);
                        // Tells the media scanner about the new file so it shows up in galleries
                        // and can be found by findMediaUri.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return newImageUri;
            }
        }
        return null;
    }

    /**
     * Turns a file on disk into a MediaStore content URI. It first searches the images table for a
     * row whose DATA column equals the absolute path and appends that row's _ID to the base URI.
     * If no row exists but the file does, it inserts a row holding just the path and returns the
     * inserted URI. It returns null when there is neither a row nor a file.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else {
                return null;
            }
        }
    }

    private static String uniqueFilePath(String directoryPath, String filename, String extension) {
        String filenameCount = filename + extension;
        // newly generated image
        File newImage = new File(directoryPath, filenameCount);
        int imageIndex = 0;
        // loop till non-existing image name is found
        while (newImage.exists()) {
            imageIndex++;
            // Recalculate new filename and image file
            filenameCount = filename + imageIndex + extension;
            newImage = new File(directoryPath, filenameCount);
        }
        return "file://" + directoryPath + File.separator + filenameCount;
    }

    /**
     * Streams the asset into the output file through an 8 KB buffer. Any IOException is printed
     * and rethrown, and both streams are closed in the finally block even when the copy fails part
     * way, with the input closed before the output.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int readBytes;
            // read returns -1 only at end of stream; each chunk writes exactly the number of bytes
            // read, so a short final read does not write stale buffer bytes.
            while ((readBytes = inputStream.read(buffer)) != -1) //noinspection ConstantConditions
                outputStream.write(buffer, 0, readBytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inputStream != null)
                    inputStream.close();

                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery folder using the full-size photo
     * array; an empty array entry yields an empty string, which callers treat as "no photo here".
     */
    private String getAssetPath(int itemIndex) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_files);
        if (!"".equals(files[itemIndex])) {
            return "Photogallery_1617197928_d0d11975ea/gallery_24/" + files[itemIndex];
        }
        else {
            return "";
        }
    }

    /**
     * Picks between two wallpaper routes: on SDK level 9 and up, or when the helper prefers it,
     * the user chooses an app through the system chooser; otherwise the asset stream is written
     * straight to the wallpaper manager.
     */
    private void setAsWallpaper(int itemIndex) {
        if (!isWallpaperEnabled)
            return;

        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
            setAsWallpaperWithChooser(itemIndex);
        } else {
            String asset = getAssetPath(itemIndex);
            if (asset != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // the flag already raised and shows the success toast.
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(asset);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1617197928_d0d11975ea.this);
                    wallpaperManager.setStream(inputStream);
                    getActivityTitleForAnalytics();

                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(Photogallery_1617197928_d0d11975ea.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves it to a media content URI and sends an ATTACH_DATA
     * chooser so the user can pick a "set as" handler. The read and write grants let the chosen
     * app access the media URI. If no app can handle the intent, it shows the helper's fallback
     * when one exists, or else writes the wallpaper directly as setAsWallpaper does.
     */
    private void setAsWallpaperWithChooser(int itemIndex) {
        if (!isWallpaperEnabled)
            return;

        String asset = getAssetPath(itemIndex);
        if (asset != "") {
            // isWallpaperEnabled is always true at this point because of the early return, so the
            // saved copy is named "wallpaper".
            Uri savedImageUri = saveImageToPictures(itemIndex, isWallpaperEnabled);
            File savedImage = new File(savedImageUri.getPath());
            Uri mediaUri = findMediaUri(Photogallery_1617197928_d0d11975ea.this, savedImage);

            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK makes the chooser start in its own task rather than inside this
                // activity's.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(Photogallery_1617197928_d0d11975ea.this);
                    } else {
                        try {
                            if (asset != "") {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream inputStream = getResources().getAssets().open(asset);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1617197928_d0d11975ea.this);
                                    wallpaperManager.setStream(inputStream);
                                    getActivityTitleForAnalytics();

                                } catch (IOException ioe) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(Photogallery_1617197928_d0d11975ea.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
     * Opens the detail screen by loading its class by name, passing the tapped position under
     * "index_position" so that screen can show the same photo. CLEAR_TOP reuses an existing
     * instance instead of stacking a new one. If the class cannot be loaded, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        Intent detailActivity;
        final String className = "com.ixlerel.dev962914.app1266534.Photogallery_1617197928_d0d11975ea_Content";
        try {
            final Class codeClass = Class.forName(className);
            detailActivity = new Intent(Photogallery_1617197928_d0d11975ea.this, codeClass);

            detailActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailActivity.putExtra("index_position", position);

            Navigator.launch(Photogallery_1617197928_d0d11975ea.this, detailActivity);

        } catch (ClassNotFoundException e) {
        }
    }

    // logic to display the item view in a grid
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int indexFilesRes = R.array.Photogallery_1617197928_d0d11975ea_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;

        private int thumbnailSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(indexFilesRes);
            thumbnailSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            int length = photoFiles.length;
            return length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tag holds the path being loaded into this view. When the cache already has the
            // drawable, it is set at once and the tag is cleared; otherwise the callback receives
            // the view and the path to deliver the image later.
            final ThumbnailHolder vh = (ThumbnailHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                final String path = "Photogallery_1617197928_d0d11975ea/gallery_24/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(vh.thumbnail, path);
                vh.thumbnail.setTag(path);
                BitmapDrawable bitmap = imageLoader.loadDrawable(path, callback);
                if (bitmap != null) {
                    vh.thumbnail.setImageDrawable(bitmap);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the column width computed in onCreate, which makes its thumbnail a
            // square of that many pixels.
            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private ItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int imageSize, ItemClickListener itemClickListener) {
                super(itemView);
                clickListener = itemClickListener;
                itemView.setOnClickListener(this);

                // A long-press menu is attached only when at least one of its two entries would be
                // shown.
                if (Photogallery_1617197928_d0d11975ea.isWallpaperEnabled || Photogallery_1617197928_d0d11975ea.isShareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 (no position) while the holder is being rebound
                    // or removed; the value is passed on as is.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            /**
             * The item id is the adapter position and the group id picks the action: 1 for
             * wallpaper and 3 for share, matching the cases in onContextItemSelected. A position
             * of -1 becomes an item id that onContextItemSelected passes to the superclass.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
                final int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1617197928_d0d11975ea.isWallpaperEnabled) { contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper); }
                if (Photogallery_1617197928_d0d11975ea.isShareEnabled) { contextMenu.add(3, position, 0, R.string.photo_context_menu_share); }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1617197928_d0d11975ea_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()  {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected void setContentView()  {
        setContentView(R.layout.photo_index_main);
    }

    private int columnWidth = 0; // in pixels
    private int columnCount = 0;
    private int layoutMode = 1; // 0 = list, 1 = grid

    /**
     * Registers the wallpaper receiver, works out a grid whose square cells fill the screen width,
     * attaches the adapter, and loads an ad into the content ad layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the local wallpaper change broadcast receiver
        final IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangeFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1617197928_d0d11975ea_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Calculate the max grid item width, depending on screen size
            // For insurance, use 1/3 of screen height just in case of landscape mode
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Calculate columns to use (approximately matching the width)
            columnCount = display.getWidth() / columnWidth;
            // If the columns calculated to use are not sufficient,
            // e.g. 2.6 (rectangular portion left over), re-distribute the items
            // to columns so they cover the whole screen width
            if (columnCount < ((double)display.getWidth()) / columnWidth)
                columnCount += 1;
            // Now that you know how many columns you need, you can recalculate the item width
            // to cover the entire screen
            columnWidth = display.getWidth() / columnCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 0:
                    // List mode
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Grid mode
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // List mode
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            // add decoration for grid items
            if (layoutMode == 1) {
                // Spacing is added only in grid mode; list mode gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the thumbnail long-press menu by group id, using the item id as the photo position.
     * Wallpaper first makes sure the write permission is granted, asking for it if needed and
     * resuming in onRequestPermissionsResult. Share sends the asset through the app's content
     * provider. Handled groups return true, and anything else goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // -1 comes from a holder that had no adapter position when the menu was built, so there is
        // no photo to act on.
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1: // wallpaper
                if (isWallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingItemId = itemId;
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // When the permission is already granted, the wallpaper is set right away;
                    // otherwise the request ends in onRequestPermissionsResult with code 2.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            final String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1617197928_d0d11975ea.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                        } else {
                            // No explanation needed--we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    else { setAsWallpaper(pendingItemId); }
                }
                break;
            case 2: // not in use
                return true;
            case 3: // share
                if (isShareEnabled) {
                    Intent shareIntent = null;

                    if (isShareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        String asset = getAssetPath(itemId);
                        if (asset != "") {
                            // share through the asset content provider
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + asset));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));

                        }
                    }
                    // shareIntent stays null when the position maps to an empty file entry, so
                    // nothing is launched.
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters the receiver registered in onCreate; the two calls are paired so the receiver is
     * not leaked once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister local wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resumes the wallpaper flow only when the first result is a grant. An empty result array
     * means the request was cancelled, and pendingItemId is then simply left in place. Other codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // code depends on the case
        switch (requestCode) {
            case 2: // wallpaper
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when ad loading was put off; it fills the same ad container that onCreate uses.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout view = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, view);
    }

}
