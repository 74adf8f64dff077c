/*
 * Shows the bundled gallery images as square thumbnails in a grid, opens a detail screen when one
 * is tapped, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes
 * the thumbnails from the display and gives PhotoAdapter that size and this activity as its click
 * listener; the adapter loads each thumbnail through an image cache keyed by asset path. Setting a
 * wallpaper first passes a storage permission check. It then either copies the asset into the
 * public Pictures folder, registers it with the media store and offers the system "attach data"
 * chooser, or writes the asset straight to WallpaperManager. pendingPosition carries the chosen
 * item across the permission request, and wallpaperPending links the direct write to the broadcast
 * receiver that shows a success toast.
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

public class Photogallery_1617194533_f9a659a3b4 extends AndromoActivity implements ItemClickListener {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means the theme is not resolved yet; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;
    PhotoAdapter adapter;
    /**
     * Both values are worked out in onCreate from the display size; the size is passed to the
     * adapter, and the column count to the grid layout manager.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Left at 1 here, so onCreate builds a GridLayoutManager and adds the spacing decoration.
     */
    private int layoutMode = 1; // 0 = list, 1 = grid
    private int selectedIndex = -1;
    /**
     * Set true just before a direct WallpaperManager write and cleared either by WallpaperReceiver
     * or by the IOException handler, so the success toast follows writes this activity made.
     */
    private boolean wallpaperPending = false;

    /**
     * One checker shared by every instance and used only by isParentReachable.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();

    private Uri prepareImageFile(int index, boolean asWallpaper) {
        // find file to copy
        String assetPath = getAssetPath(index);
        Uri destination = null;
        File destFile = null;
        if (assetPath != "") {
            // copy data from asset file to external storage
            Uri uri = Uri.parse(assetPath);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension keeps its leading dot and is empty when the name has none, so
                // "a.jpg" gives ".jpg".
                String ext = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                if (asWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }
                File folder;
                // From API 8 the public Pictures directory comes from the platform; earlier builds
                // spell the same Pictures path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    folder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    ), File.separator + "Daily Ramadan Duas 2021");
                } else {
                    folder = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Daily Ramadan Duas 2021");
                }
                // Creates the whole folder chain when it is absent so that the FileOutputStream in
                // copyAssetToFile can open its target.
                if(!folder.exists()){
                    folder.mkdirs();
                }
                String newFilePath = folder.getAbsolutePath();
                if (newFilePath != null) {
                    // find a filename that has not been used yet
                    newFilePath = uniqueFileName(newFilePath, filename, ext);
                }
                if (newFilePath != null) {
                    destination = Uri.parse(newFilePath);
                    if (destination != null)
                        destFile = new File(destination.getPath());
                }
                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; for any
                        // other it throws, and that ends in the catch below.
                        copyAssetToFile(
                                getResources().getAssets().openFd(assetPath),
                                destFile);
                        // force mediascanner to refresh
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destination);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return destination;
    }

    /**
     * Turns a file path into a content URI by querying the images table for a row whose DATA
     * column equals the absolute path, and returns ".../images/media/<id>" for the first match.
     * When no row matches but the file exists, it inserts a row holding only DATA and returns the
     * new URI; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // Look the image up in the media store. If it is not there
        // and the file exists, insert it.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileName(String path, String identifier, String ext) {
        String filename = identifier + ext;
        File imgFile = new File(path, filename);
        int tries = 0;
        while (imgFile.exists()) {
            tries++;
            filename = identifier + tries + ext;
            imgFile = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Streams the asset into destFile in 8 KiB chunks through buffered streams; every IOException
     * is printed and then rethrown to the caller. The finally block closes the input and then the
     * output, and closing the output flushes its last buffered bytes to disk.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * An inner class, so it can read and clear the activity's wallpaperPending flag; onCreate
     * registers it for ACTION_WALLPAPER_CHANGED and onDestroy unregisters it.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A wallpaper change made while no direct write is pending, such as one from the
            // chooser path, gets no toast here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Read once, when the class loads; together with canShare it decides which context menu
     * entries exist and whether the menu is attached at all.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    /**
     * Set to 2 before asking for storage permission; onRequestPermissionsResult acts only on that
     * same code.
     */
    int permissionRequestCode;
    /**
     * Holds the chosen item while the permission dialog is open, because the result callback
     * reports only the request code.
     */
    private int pendingPosition;

    /**
     * Binds one view per entry of the index-files string array, so the item count equals that
     * array's length. Each entry is a thumbnail name inside the gallery asset folder, at the same
     * position as the full-size name that getAssetPath reads.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;
        Resources resources;
        int photoListArrayId = R.array.Photogallery_1617194533_f9a659a3b4_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder photoItemHolder = (PhotoViewHolder) holder;
            if (photoItemHolder != null && photoItemHolder.thumbnail != null) {
                // lookup the bitmap
                String imageKey = "Photogallery_1617194533_f9a659a3b4/gallery_1/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoItemHolder.thumbnail, imageKey);
                // The tag records which key the view is waiting for; it is cleared below when the
                // cache hands the drawable back at once.
                photoItemHolder.thumbnail.setTag(imageKey);

                // A non-null result is shown right away; a null result leaves the view as it is
                // for the callback passed in.
                BitmapDrawable drawable = imageLoader.loadDrawable(imageKey, callback);
                if (drawable != null) {
                    photoItemHolder.thumbnail.setImageDrawable(drawable);
                    photoItemHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every holder gets the same square size and listener that the adapter was built with.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Holds one thumbnail cell: it forces the image to a thumbnailSize square, reports taps by
         * adapter position and builds the long-press menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener itemClickListener) {
                super(view);
                clickListener = itemClickListener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one action is enabled,
                // so no empty menu can open.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // A square of thumbnailSize pixels on each side, which onCreate chose so that
                    // columnCount cells span the display width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while the adapter is
                    // updating, and that value is passed on to the listener unchanged.
                    int index = getAdapterPosition();
                    clickListener.onItemClick(index);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = getAdapterPosition();
                // Each item's id carries the adapter position and its group carries the action (1
                // for wallpaper, 3 for share); onContextItemSelected decodes both.
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Maps a position to the asset path of its full-size image in the gallery folder, or to ""
     * when that array entry is empty. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        String[] imageFiles = getResources().getStringArray(R.array.Photogallery_1617194533_f9a659a3b4_photo_files);
        if ("".equals(imageFiles[position])) {
            return "";
        } else {
            return "Photogallery_1617194533_f9a659a3b4/gallery_1/" + imageFiles[position];
        }
    }

    /**
     * On API 9 and up, or when WallpaperHelper prefers a chooser, this goes through the
     * attach-data chooser. Otherwise it writes the asset stream straight to WallpaperManager,
     * setting wallpaperPending first so that the change broadcast shows the toast.
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                attachToWallpaperChooser(position);
            } else {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    // use old way to set wallpaper
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(assetPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(ins);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to public storage as a wallpaper-named file, looks up or inserts its media
     * store URI and offers an ACTION_ATTACH_DATA chooser for it. When no activity can take the
     * intent, it shows the WallpaperHelper fallback if there is one, or else writes the asset
     * directly as setAsWallpaper does.
     */
    private void attachToWallpaperChooser(int position) {
        if (canSetWallpaper) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri newImage = prepareImageFile(position, canSetWallpaper);
                Uri contentImage = findOrInsertMediaUri(this, new File(newImage.getPath()));
                if (contentImage != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentImage, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let whichever app the user picks open the content URI it is
                    // handed.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String title = getString(R.string.set_as_chooser_title);
                    Intent chooser = Intent.createChooser(intent, title);
                    // NEW_TASK starts the chosen app in its own task rather than on top of this
                    // activity's stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    // use old way to set wallpaper
                                    try {
                                        wallpaperPending = true;
                                        InputStream ins = getResources().getAssets().open(assetPath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(ins);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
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
    }

    /**
     * The item id is the adapter position and the group id picks the action; a position of -1 goes
     * to the superclass. For wallpaper, storage write permission is checked because the chooser
     * path saves a copy into public storage. With permission the wallpaper is set at once; without
     * it a rationale dialog or a direct request with code 2 follows, and
     * onRequestPermissionsResult continues. Share sends an ACTION_SEND chooser whose stream is a
     * content URI for the asset.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (canSetWallpaper) {
                        // check if we have the system permission to do this
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Only OK sends the permission request; Cancel leaves
                                        // pendingPosition stored and does nothing more.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1617194533_f9a659a3b4.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    return true;
                // No menu item in the shown code uses group 2, so this case only consumes the
                // event.
                case 2:
                    return true;
                case 3: // share
                    if (canShare) {
                        Intent intent = null;
                        Uri stream;
                        if (canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the extension of the
                            // asset.
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                // The asset path is appended to the provider authority, for
                                // example
                                // ".../FileAssetProvider/Photogallery_1617194533_f9a659a3b4/gallery_1/x.jpg",
                                // so the receiving app reads the bundled asset without a copy.
                                stream = Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetPath);
                                intent.putExtra(Intent.EXTRA_STREAM, stream);
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            case 2:
                // An empty results array, as when the request is interrupted, counts the same as a
                // denial and nothing runs.
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Registers the wallpaper receiver first, resolves the theme and then sizes the grid from the
     * display before building the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register our wallpaper receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        // configure layout
        setToolbarTitle(R.string.Photogallery_1617194533_f9a659a3b4_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The first size is a third of the shorter side; columns are then rounded up and the
            // size shrunk so whole cells fill the width. A 1080x1920 screen gives min(360,
            // 640)=360 and 3 columns with 360 px cells. A 1920x1080 screen gives min(640,
            // 360)=360, 1920/360=5, and since 5 < 5.33 it rises to 6 columns of 320 px.
            thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            columnCount = defaultDisplay.getWidth() / thumbnailSize;
            if (columnCount < (double) defaultDisplay.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = defaultDisplay.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch(layoutMode) {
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
            // The adapter gets the size after it is recomputed to fit the column count, not the
            // first estimate.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // The spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Fills the ad container from the layout set in setContentView.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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
        // The recycler and contentAdLayout ids that onCreate looks up must be in this layout, or
        // those views come back null.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the "material" style string.
        return navigationChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Reads the names of the parent activities from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617194533_f9a659a3b4_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Resolves the detail activity by class name at run time and opens it with the tapped position
     * in the "index_position" extra; CLEAR_TOP reuses an instance already on the stack. If the
     * class cannot be found, the exception is swallowed and the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class openContentClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617194533_f9a659a3b4_Content");
            Intent intent = new Intent(this, openContentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad into the same container again once the base class has handled its delayed
        // ad load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; the inner receiver holds a reference to this
        // activity, so it must be removed when the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }
}
