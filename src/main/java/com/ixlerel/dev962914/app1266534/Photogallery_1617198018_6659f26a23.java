/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open a photo, set it as
 * wallpaper or share it. In onCreate the activity sizes the cells from the display and attaches
 * PhotoIndexAdapter, whose ThumbnailHolder sends taps to onItemClick and builds the long-press
 * menu handled by onContextItemSelected. Setting a wallpaper may first need the storage
 * permission; the chosen position is kept in selectedPosition until onRequestPermissionsResult
 * resumes the flow. A direct wallpaper set raises wallpaperPending, and WallpaperReceiver,
 * registered in onCreate and unregistered in onDestroy, shows the success toast and clears the
 * flag.
 */
package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1617198018_6659f26a23 extends AndromoActivity implements ItemClickListener {
    /**
     * Static so the static nested ThumbnailHolder can read it when deciding whether to offer the
     * wallpaper menu entry.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    /**
     * Also read by ThumbnailHolder; with canSetWallpaper it decides whether a context menu is
     * attached at all.
     */
    private static boolean canShare = true;
    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();
    /**
     * Created in onCreate only when the layout contains the recycler view, so it stays null
     * otherwise.
     */
    PhotoIndexAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * -1 means not yet resolved; onCreate resolves it once and setContentView switches on it.
     */
    int themeId = -1;
    private int savedPosition = -1;
    /**
     * Raised just before a direct WallpaperManager.setStream call, so that only wallpaper changes
     * started here produce the success toast in WallpaperReceiver.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate from the display size.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String fileAssetPath = getPhotoAssetPath(position);
        if (fileAssetPath != "") {
            Uri assetUri = Uri.parse(fileAssetPath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot and is empty when the name has no dot.
                String AssetFileExt = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                if (isWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        AssetFileExt = assetFileName.lastIndexOf(".") >= 0 ? assetFileName.substring(assetFileName.lastIndexOf(".")) : "";
                        assetFileName = "wallpaper";
                    } else {
                        assetFileName = "wallpaper";
                        AssetFileExt = ".jpg";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    assetFileName = "image";
                    AssetFileExt = ".jpg";
                }
                File pictureFolder;
                // API levels below 8 have no getExternalStoragePublicDirectory, so the Pictures
                // path is built by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Daily Ramadan Duas 2021");
                } else {
                    pictureFolder = new File(Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Pictures"
                            + File.separator
                            + "Daily Ramadan Duas 2021");
                }
                if (!pictureFolder.exists()) {
                    pictureFolder.mkdirs(); // not "mkdir"
                }
                String pictureFolderPath = pictureFolder.getAbsolutePath();
                String uniqueFilePath = pictureFolderPath != null
                        ? uniqueFilePath(pictureFolderPath, assetFileName, AssetFileExt)
                        : null;
                Uri targetUri = uniqueFilePath != null ? Uri.parse(uniqueFilePath) : null;
                File targetFile = targetUri != null ? new File(targetUri.getPath()) : null;
                if (targetFile != null) {
                    try {
                        final AssetFileDescriptor afd = getResources().getAssets().openFd(fileAssetPath);
                        Photogallery_1617198018_6659f26a23.copyStream(afd, targetFile);
                        // Asks the media scanner to index the new file so galleries and other apps
                        // can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This URI is returned even when the copy threw, because the IOException is only
                // logged here.
                return targetUri;
            }
        }
        return null;
    }
    private static Uri insertImageIntoMediaStore(Context context, File placeToInsert) {
        String path = placeToInsert.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        // Find the correct scanned URI from a real local file path.
        final String[] projection = {MediaStore.Images.Media._ID};
        // Matching "file path" for scanned file against given "real local file path".
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final String[] selectionArgs = new String[]{path};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
        Uri result;
        if (cursor != null && cursor.moveToFirst()) {
            final int imageId = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        } else if (placeToInsert.exists()) {
            // Image file exists in external storage but not yet in MediaStore,
            // so we can insert it now.
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            result = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // No file existing => no URI to be returned.
            result = null;
        }
        return result;
    }
    private static String uniqueFilePath(String directory, String baseFileName, String fileExt) {
        int i = 0;
        String result = baseFileName + fileExt;
        File outputFile = new File(directory, result);
        while (outputFile.exists()) {
            result = baseFileName + ++i + fileExt;
            outputFile = new File(directory, result);
        }
        return "file://" + directory + File.separator + result;
    }
    /**
     * Copies the whole asset into the file through buffered streams in 8192-byte chunks. Any
     * IOException is logged and rethrown, and the finally block closes the input before the
     * output.
     */
    private static void copyStream(AssetFileDescriptor afd, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int bytesRead = 0;
            // read returns -1 at end of stream; each chunk may be shorter than the buffer, so only
            // bytesRead bytes are written.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Maps a list position to an asset path inside the gallery folder, or an empty string when
     * that entry of the array is empty. The array is indexed by the same position the adapter
     * shows, so it must list photos in the same order as the thumbnail array; a position past its
     * end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        String photoFolderName = "Photogallery_1617198018_6659f26a23/gallery_27";
        String[] photoFileNames = getResources().getStringArray(
                R.array.Photogallery_1617198018_6659f26a23_photo_files);
        String filePath = "";
        if (!"".equals(photoFileNames[position])) {
            filePath = photoFolderName + "/" + photoFileNames[position];
        }
        return filePath;
    }
    /**
     * Chooses how to apply the wallpaper. From API 9 onward, or when WallpaperHelper prefers it,
     * it goes through the system chooser; otherwise the asset stream is handed straight to
     * WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (canSetWallpaper) {
            if ((Build.VERSION.SDK_INT >= 9) || WallpaperHelper.prefersChooser()) {
                openWallpaperChooser(position);
            } else {
                String fileAssetPath = getPhotoAssetPath(position);
                if (fileAssetPath != "") {
                    try {
                        // Set before setStream so that the WALLPAPER_CHANGED broadcast it causes
                        // finds the flag raised; it is lowered again if opening or setting the
                        // stream fails.
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(fileAssetPath);
                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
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
     * Copies the asset to public storage, registers it in MediaStore and offers it to apps that
     * handle ACTION_ATTACH_DATA, the system's "set as" action, with read and write access granted
     * on the URI. Nothing is launched when no MediaStore URI can be obtained.
     */
    private void openWallpaperChooser(int position) {
        if (canSetWallpaper) {
            String fileAssetPath = getPhotoAssetPath(position);
            if (fileAssetPath != "") {
                final Uri destinationUri = copyAssetToPictures(position, true);
                Uri localMediaUri = insertImageIntoMediaStore(this, new File(destinationUri.getPath()));
                if (localMediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(localMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task rather than in this
                    // activity's stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        return;

                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        // No chooser target available: set the wallpaper directly.
                        try {
                            if (fileAssetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream wallpaperStream = getResources().getAssets().open(fileAssetPath);
                                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioException) {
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
     * Opens the detail screen for the tapped photo, looked up by class name at run time; CLEAR_TOP
     * reuses an existing instance in the back stack, and a missing class makes the tap do nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> target = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617198018_6659f26a23_Content");
            Intent intent = new Intent(this, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the photo from this extra, so the key and the position
            // numbering must match what it expects.
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
            // do nothing.
        }
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        String title = getString(R.string.Photogallery_1617198018_6659f26a23_activity_title);
        return title;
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
        return navigationHelper.isParentReachable(this, "material");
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
     * Handles the long-press menu built in ThumbnailHolder.onCreateContextMenu, where the item id
     * carries the adapter position and the group id selects the action: 1 for wallpaper, 3 for
     * share, 2 consumed with no effect. An item id of -1 means the holder had no position, and
     * such items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemIndex = item.getItemId();
        if (menuItemIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (canSetWallpaper) {
                        // Request code and position are stored in fields because the permission
                        // result arrives later in onRequestPermissionsResult, which needs the same
                        // position.
                        permissionRequestCode = 2;
                        selectedPosition = menuItemIndex;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The rationale dialog uses one listener for both buttons, and only
                            // the positive button starts the permission request, so cancelling
                            // drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int id) {
                                        if (id == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1617198018_6659f26a23.this,
                                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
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
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        } else {
                            // With the permission already held the wallpaper is set at once.
                            setWallpaper(selectedPosition);
                        }
                    }
                    break;
                }
                case 3: {
                    if (canShare) {
                        Intent shareIntent = null;
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // The share target reads the photo through the app's asset provider
                            // authority, with the asset path appended to the content URI.
                            String fileAssetPath = getPhotoAssetPath(menuItemIndex);
                            if (fileAssetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/"
                                                + fileAssetPath));
                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves nothing to share, so no chooser is
                                // started.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }
    /**
     * Registers the wallpaper receiver first, resolves the theme once, then sizes the grid so
     * square cells fill the display width exactly, and finally loads the ad into its layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1617198018_6659f26a23_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A cell starts at a third of the shorter side. On a 1080x1920 display that gives 360,
            // and 1080 / 360 = 3 columns with no remainder, so cells stay 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            // When the width is not an exact multiple, a column is added and the cells shrink to
            // fit. At 1920x1080 the cell is 360, 1920 / 360 = 5.33, so 6 columns of 1920 / 6 = 320
            // pixels.
            if (spanCount < (display.getWidth() / (double) itemSize)) {
                spanCount++;
            }
            itemSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            // Mode 0 and any unknown mode give a single-column list; mode 1 gives the grid with
            // the computed column count.
            switch (layoutMode) {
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
            adapter = new PhotoIndexAdapter(this, itemSize, this);
            // Spacing is added only in grid mode, where cells sit side by side.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this,
                        4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Reloads the ad into the same layout as onCreate when a delayed load is signalled.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver when the
        // activity is destroyed.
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
     * Completes the wallpaper action once the user grants the storage permission requested with
     * code 2; a denial or an empty result array does nothing. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
    /**
     * Every theme id falls to the default case, so the same layout is used whatever ThemeResolver
     * returned.
     */
    @Override
    protected void setContentView() {
        switch (themeId) {
            default:
                setContentView(R.layout.photo_index_main);
        }
    }
    /**
     * Supplies the thumbnails, one per entry of the index file array, as square cells of the size
     * passed in. Taps and menu requests are passed to the listener through each ThumbnailHolder.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;
        String[] fileNames;
        private final LayoutInflater inflater;
        /**
         * Thumbnails come from this index array, while full-size actions in the activity read a
         * separate photo array at the same positions.
         */
        int fileArrayRes = R.array.Photogallery_1617198018_6659f26a23_photo_index_files;
        private ItemClickListener listener;
        Resources resources;
        private int imageSize;
        public PhotoIndexAdapter(Context context, int imgSize, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayRes);
            imageSize = imgSize;
            listener = itemClickListener;
        }
        @Override
        public final int getItemCount() {
            return fileNames.length;
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbNailHolder = (ThumbnailHolder) holder;
            if (thumbNailHolder != null && thumbNailHolder.thumbnail != null) {
                String photoFolderName = "Photogallery_1617198018_6659f26a23/gallery_27";
                String imgFileName = photoFolderName + "/" + fileNames[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(
                        thumbNailHolder.thumbnail, imgFileName);
                thumbNailHolder.thumbnail.setTag(imgFileName);
                BitmapDrawable img = imageLoader.loadDrawable(imgFileName,
                        imageLoadCallback);
                if (img != null) {
                    thumbNailHolder.thumbnail.setImageDrawable(img);
                    thumbNailHolder.thumbnail.setTag(null);
                }

            }
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with the parent but without attaching lets RecyclerView add the view
            // itself while the row still gets layout parameters suited to the parent.
            final View layout = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.index_grid_entry,
                    viewGroup,
                    false);
            return new ThumbnailHolder(layout, imageSize, listener);
        }
        /**
         * Holds one thumbnail view and forwards its click and long-press events; the menu items it
         * adds carry the adapter position as their item id.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;
            public ThumbnailHolder(View itemView, int imageSize, ItemClickListener itemClickListener) {
                super(itemView);
                clickListener = itemClickListener;
                itemView.setOnClickListener(this);
                // With both actions disabled no context menu is registered, so a long press shows
                // nothing.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to the square cell size computed from the display.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder no
                    // longer has a position, and that value reaches onItemClick unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes into each menu item's id, which onContextItemSelected reads
                // back as the photo index.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Holds the code for the pending permission request, and the rationale dialog's listener reads
     * it when it asks for the permission.
     */
    int permissionRequestCode;
    private int selectedPosition;
    /**
     * Listens for ACTION_WALLPAPER_CHANGED and confirms success only when this activity started
     * the change, then lowers the flag so later changes made elsewhere show no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }
    /**
     * Chooses the layout manager in onCreate: 1 for grid, 0 or any other value for a vertical
     * list.
     */
    private int layoutMode = 1;
}
