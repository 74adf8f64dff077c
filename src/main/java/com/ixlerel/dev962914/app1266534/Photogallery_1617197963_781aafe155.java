/*
 * Shows a grid, or a list, of image thumbnails taken from a bundled asset folder. Tapping a
 * thumbnail opens a detail screen, and a long press offers a context menu to set the image as
 * wallpaper or to share it. onCreate sizes the thumbnails from the display and builds the layout
 * manager and a PhotoIndexAdapter, which loads each thumbnail through ImageCache; PhotoViewHolder
 * turns taps and long presses into onItemClick calls and into menu items whose item id carries the
 * adapter position. Choosing wallpaper stores that position in pendingItemId and asks for storage
 * write permission when needed. setWallpaper then copies the asset to the public Pictures folder,
 * registers it with the MediaStore and offers it to a "set as" chooser, or writes it straight
 * through WallpaperManager. A receiver registered in onCreate and removed in onDestroy shows a
 * success toast when the wallpaper-changed broadcast arrives while wallpaperPending is set.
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

/**
 * A menu component that navigates to Photo Contents.
 */
public class Photogallery_1617197963_781aafe155 extends AndromoActivity implements ItemClickListener {

    /**
     * Static, so it is read from FeatureFlags once when the class loads; the holder and the
     * context-menu code read it to decide whether the wallpaper entry exists at all.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Always true here, so every thumbnail gets a context-menu listener and a share entry.
     */
    private static boolean shareEnabled = true;

    private int lastIndex = -1;

    // resolved theme id
    int themeId = -1;

    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by
     * WallpaperReceiver; the receiver shows its success toast only while this is true.
     */
    private boolean wallpaperPending = false;
    /**
     * Created with the activity; onCreate registers it and onDestroy unregisters it, so those two
     * calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    PhotoIndexAdapter adapter;

    // layout
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * onCreate reads this to pick the layout manager and to decide on grid spacing; any value
     * other than 0 or 1 falls back to a vertical list.
     */
    private int layoutMode = 1; // 0: list, 1: grid

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /*
     * This is thumbnail holder.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

        ImageView thumbnail = null;
        private ItemClickListener itemClickListener;

        /**
         * Every entry view gets a click listener, but a context-menu listener only when wallpaper
         * or share is enabled, so with both switched off a long press shows no menu.
         */
        public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
            if (wallpaperEnabled || shareEnabled) {
                itemView.setOnCreateContextMenuListener(this);
            }

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            if (thumbnail != null) {
                // Fixes both sides to thumbSize so each cell is square, for example 360 by 360 on
                // a 1080-pixel-wide screen with three columns.
                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                        thumbSize, thumbSize));
            }
        }

        /*
         * RecyclerView listener.
         */
        @Override
        public final void onClick(View v) {
            // Handle item click
            if (this.itemClickListener != null) {
                // The adapter position is the index into the adapter's fileNames array, and
                // onItemClick forwards it as the "index_position" extra.
                int pos = getAdapterPosition();
                this.itemClickListener.onItemClick(pos);
            }
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The position becomes the item id of each menu entry; when getAdapterPosition has no
            // position it returns -1, and onContextItemSelected hands an id of -1 to the
            // superclass instead of acting on it.
            int position = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);

            if (wallpaperEnabled) {
                // Group 1 means wallpaper and group 3 means share; onContextItemSelected switches
                // on these group ids, so the numbers here and there must match.
                menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
            }
            if (shareEnabled) {
                menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }

    /*
     * Custom Adapter for binding the thumbnails.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        private ImageCache imageCache = null;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;

        // resource ids
        int arrayResId = R.array.Photogallery_1617197963_781aafe155_photo_index_files;
        Resources resources;
        /**
         * Read once in the constructor; getItemCount returns its length, so an empty array gives
         * an empty grid.
         */
        String[] fileNames;   // image filenames in folder

        /**
         * Constructor
         */
        public PhotoIndexAdapter(Context context, int thumbSize,
                                 ItemClickListener itemClickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            // The array comes from resources, so the thumbnail list is fixed for the life of the
            // adapter.
            fileNames = resources.getStringArray(arrayResId);

            thumbnailSize = thumbSize;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {

                // Same folder prefix as getAssetPath uses for full images; the file name comes
                // from the index array rather than from the photo_files array.
                final String assetFolder = "Photogallery_1617197963_781aafe155/gallery_25/";
                String asset = assetFolder + this.fileNames[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(
                        photoViewHolder.thumbnail, asset);
                // The view is tagged with the requested asset before the load starts, and the tag
                // is cleared below when the cache hands back a drawable at once, so a non-null tag
                // marks a thumbnail still being loaded.
                photoViewHolder.thumbnail.setTag(asset);

                // When this returns null the view keeps its current image and its tag; the
                // callback built above holds the view and the path for the later load.
                BitmapDrawable bitmapDrawable = this.imageCache.loadDrawable(asset, imageLoadCallback);
                if (bitmapDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, this.thumbnailSize, itemClickListener);
        }
    }

    // ContextMenu 1 ------

    int permissionRequestCode;
    /**
     * Holds the chosen adapter position across the asynchronous permission request, so
     * onRequestPermissionsResult knows which image to use.
     */
    private int pendingItemId;

    /*
     * Checks for permissions necessary to download the wallpaper
     * and performs download if everything is set.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that PhotoViewHolder put into the menu.
        int id = item.getItemId();

        if (id == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // wallpaper
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 is the value handled by case 2 in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingItemId = id;

                    // Without the permission, the user sees either the rationale dialog and then
                    // the request, or the request directly; either way the answer arrives in
                    // onRequestPermissionsResult, which calls setWallpaper. With the permission
                    // already granted, the wallpaper is set at once.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            // Show an expanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the OK button requests the permission; Cancel
                                            // closes the dialog and leaves pendingItemId stored,
                                            // with nothing else done.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Photogallery_1617197963_781aafe155.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                            }
                                        }
                                    };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        setWallpaper(pendingItemId);
                    }
                }
                break;
            // No menu entry is ever added in group 2, so this case only consumes the event.
            case 2:
                break;
            case 3:
                /**
                 * Performs sharing on the thumbnail item the user clicked
                 */
                if (shareEnabled) {
                    // getShareIntent returns null when the asset path is empty; then nothing
                    // starts, yet the event still counts as handled.
                    Intent shareIntent = shareEnabled ? getShareIntent(id) : null;
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Returning true tells the framework the selection was handled and stops further dispatch.
        return true;
    }

    /**
     * Handle the permission result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position stored by onContextItemSelected before the request went
                    // out.
                    setWallpaper(pendingItemId);

                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Get the asset path of the image at the specified Id
     *
     * @param id image id in assets
     * @return asset path of the image, or an empty string
     */
    private String getAssetPath(int id) {
        // The array is fetched from resources on every call. For example, with id 2 and
        // photo_files[2] equal to "c.jpg" the result is the folder plus "c.jpg"; an empty entry
        // yields "", and an id outside the array throws ArrayIndexOutOfBoundsException.
        final String[] photo_files = getResources()
                .getStringArray(R.array.Photogallery_1617197963_781aafe155_photo_files);
        String assetFolder = "Photogallery_1617197963_781aafe155/gallery_25/";
        return !"".equals(photo_files[id]) ? assetFolder
                + photo_files[id] : "";
    }

    private Uri saveToPictures(int id, boolean isWallpaper) {
        // The path to the image file in assets filesystem
        String assetPath = getAssetPath(id);
        if (assetPath != "") {
            final Uri resourceUri = Uri.parse(assetPath);
            if (resourceUri != null) {
                final String pathSegment = resourceUri.getLastPathSegment().toString();

                String filename = pathSegment;
                // The extension keeps its dot: "sunset.png" gives ".png", and a name without a dot
                // gives "".
                String ext = pathSegment.lastIndexOf(".") >= 0 ? pathSegment.substring(pathSegment.lastIndexOf(".")) : "";

                // special case: wallpaper
                if (isWallpaper) {
                    if (pathSegment != null && !"".equals(pathSegment)) {
                        filename = "wallpaper";
                        ext = pathSegment.lastIndexOf(".") >= 0 ? pathSegment.substring(pathSegment.lastIndexOf(".")) : "";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (pathSegment == null || "".equals(pathSegment)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                // file and external directory
                File outputFile;
                File dirFile;
                final String relativePath = File.separator + "Pictures";
                // FROYO is API level 8; older devices build the same Pictures subfolder path by
                // hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    dirFile = new File(Environment.getExternalStorageDirectory()
                            + relativePath + File.separator + "Daily Ramadan Duas 2021");
                }

                Uri outPath = null;
                outputFile = null;

                if (!dirFile.exists()) {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output stream throws an IOException, which is caught below.
                    dirFile.mkdirs();
                }

                String dirPath = dirFile.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = uniqueFileName(dirPath, filename, ext);
                }
                if (dirPath != null) {
                    outPath = Uri.parse(dirPath);
                    if (outPath != null) {
                        outputFile = new File(outPath.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        final AssetFileDescriptor assetFileDescriptor = getResources()
                                .getAssets().openFd(assetPath);
                        Photogallery_1617197963_781aafe155.copyAsset(assetFileDescriptor, outputFile);
                        // inform MediaStore
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                outPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return outPath;
            }
        }

        return null;
    }

    /**
     * Looks up the image by its absolute path in the DATA column and builds a content Uri from the
     * first match, for example .../images/media/57 for _ID 57. With no match, it inserts a new row
     * when the file exists and returns null when it does not.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // First try to find if the image already exists in the MediaStore
        final String imagePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileName(String root, String name, String extn) {
        String fileName = name + extn;
        File file = new File(root, fileName);
        int idx = 0;
        while (file.exists()) {
            idx++;
            fileName = name + idx + extn;
            file = new File(root, fileName);
        }
        return "file://" + root + File.separator + fileName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. IOExceptions are printed and rethrown to the
     * caller, and the finally block closes input then output; closing the buffered output stream
     * flushes its last bytes to the file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor,
                                  File outputFile) throws IOException {

        InputStream instream = null;
        OutputStream outstream = null;

        try {
            byte[] buffer = new byte[8192];
            instream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outstream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int read;
            while ((read = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }
                if (outstream != null) {
                    outstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Set the image at the specified Id as Wallpaper
     *
     * @param id image id to set
     */
    private void setWallpaper(int id) {

        // From GINGERBREAD (API 9) on, or whenever WallpaperHelper prefers it, the image goes
        // through the "set as" chooser; only older devices write the asset stream straight to
        // WallpaperManager.
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(id);
            } else {
                // The path to the image file in assets filesystem
                String assetPath = getAssetPath(id);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so that the wallpaper-changed broadcast that
                        // follows finds it true; the catch lowers it again if opening or setting
                        // fails.
                        wallpaperPending = true;

                        final InputStream instream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(instream);

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;

                        Toast.makeText(Photogallery_1617197963_781aafe155.this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves the asset to Pictures, gets a MediaStore content Uri for the copy and offers it
     * through an ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take
     * the chooser, it uses WallpaperHelper's fallback, or else sets the wallpaper directly as
     * setWallpaper does.
     */
    private void setWallpaperWithChooser(int id) {

        if (wallpaperEnabled) {
            // The path to the image file in assets filesystem
            String assetPath = getAssetPath(id);
            if (assetPath != "") {
                // save asset to sdcard
                Uri resourceUri = saveToPictures(id, wallpaperEnabled);

                // MediaStore
                Uri mediaUri = findOrInsertMediaUri(this, new File(resourceUri.getPath()));

                // new intent
                if (mediaUri != null) {
                    // pass it to "Set image as" chooser
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // permissions
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));

                    // always required
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        // startActivity throws ActivityNotFoundException when nothing can handle
                        // the chooser, which leads to the fallback branch below.
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // no chooser available
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // force wallpaper
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        final InputStream instream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(instream);

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;

                                        Toast.makeText(Photogallery_1617197963_781aafe155.this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // misc
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * RecyclerView listener.
     */
    @Override
    public final void onItemClick(int position) {
        // The detail activity is looked up by its class name at run time; if that class is not
        // found the click does nothing. It is started with CLEAR_TOP and the tapped adapter
        // position as "index_position", through Navigator.launch.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197963_781aafe155_Content");
        } catch (ClassNotFoundException e) {
            clazz = null;
        }
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        }
    }

    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for any wallpaper change, so the toast appears only when this
            // activity raised the flag, and the flag is cleared so each set gives one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent whose stream is a content Uri made of the app's
     * FileAssetProvider authority plus the asset path, wrapped in a chooser. It returns null when
     * the path is empty, and the type is always image/jpeg whatever the file's extension.
     */
    private Intent getShareIntent(int itemId) {
        // Share
        Intent intent = null;
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // locate the image
            String assetPath = getAssetPath(itemId);
            if (assetPath != "") {
                shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/"
                                + assetPath));
                intent = Intent.createChooser(shareIntent,
                        getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static NavigationChecker navigationChecker = new NavigationChecker();

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#isParentReachable()
     */
    @Override
    protected boolean isParentReachable() {
        // Passes the fixed style key "material" along with this activity to the shared checker.
        return navigationChecker.isParentReachable(Photogallery_1617197963_781aafe155.this, "material");
    }

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#getActivityTitleForAnalytics()
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197963_781aafe155_activity_title);
    }

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#getActivityTypeForAnalytics()
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /*
         * @see com.ixlerel.dev962914.app1266534.AndromoActivity#setContentView()
         */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#isToolbarEnabled()
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#isDetailActivity()
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    /**
     * @return List of ancestor classes
     */
    @Override
    public String[] getParentClassNamesArray() {
        // The ancestor class names come from a resource array rather than from code.
        String[] parentActivityClasses = getResources().getStringArray(
                R.array.activity_000_classes);
        return parentActivityClasses;
    }

    /*
     * Lifecycle
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings({"deprecation"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper can be set from this screen; it stays registered until
        // onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        // resolve theme once
        if (themeId == -1) {
            // Resolved only while themeId still holds its -1 initial value.
            themeId = ThemeResolver.resolve(Photogallery_1617197963_781aafe155.this);
        }

        // set title
        setToolbarTitle(R.string.Photogallery_1617197963_781aafe155_activity_title);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int axisWidth = display.getWidth();
            int axisHeight = display.getHeight();

            // Starts from a third of the shorter side. For a 1080x1920 portrait screen, min(360,
            // 640) is 360, 1080/360 gives 3 columns with no remainder, and the size stays 360. For
            // 1920x1080 landscape, the size starts at 360, 1920/360 is 5 but 5.33 is larger, so 6
            // columns of 1920/6 = 320 pixels.
            thumbnailSize = Math.min(axisWidth / 3, axisHeight / 3);

            // default number of columns depends on the screen width
            columnCount = axisWidth / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly, so the row fills
            // the whole width once the size is recomputed below.
            if (columnCount < axisWidth / (double) thumbnailSize) {
                columnCount++;
            }

            // resolve once again with column count
            thumbnailSize = axisWidth / columnCount;

            // since we know that the size of the items will not change as contents are added
            this.recyclerView.setHasFixedSize(true);

            // layoutMode is 1 as initialised, so a grid with columnCount columns is built.
            switch (layoutMode) {
                case 0: {
                    // vertical layout
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    // grid layout
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    // vertical layout
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the final thumbnailSize and this activity as its click listener,
            // which routes taps to onItemClick.
            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);

            // add grid spacing decoration
            if (layoutMode == 1) {
                // Spacing is added only for the grid layout; the list layout gets none.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            this.recyclerView.setAdapter(adapter);
        }

        // banner after layout
        LinearLayout targetContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is loaded into contentAdLayout once the list has been set up.
        AdLoader.loadAd(this, targetContainer);
    }

    /*
     * @see com.ixlerel.dev962914.app1266534.AndromoActivity#onDelayedAdLoad()
     */
    @Override
    public void onDelayedAdLoad() {
        // The superclass runs first, then the banner in contentAdLayout is loaded again.
        super.onDelayedAdLoad();

        // refresh banner
        LinearLayout targetContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, targetContainer);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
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
        // Matches the single registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
