/*
 * Shows the bundled gallery photos as a grid of square thumbnails. Tapping a thumbnail opens a
 * detail screen, and a long press offers two actions: set the photo as wallpaper or share it. The
 * wallpaper path goes from the context menu through a storage-permission check with request code 2
 * to setWallpaperFromAsset. That method either exports the asset to the public Pictures folder and
 * offers an "attach data" chooser, or streams the asset straight into WallpaperManager. The
 * wallpaperPending flag is shared with WallpaperReceiver, which onCreate registers and onDestroy
 * unregisters, so a success toast appears only after a change this screen started.
 */
package com.ixlerel.dev962914.app1266534;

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

public class Photogallery_1617197874_acc2838484 extends AndromoActivity implements ItemClickListener {
    /**
     * Evaluated once when the class loads and static, so ThumbnailViewHolder, a static nested
     * class, can read it. It gates both the wallpaper menu entry and every wallpaper method.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * One checker shared by all instances of this screen; isParentReachable asks it with the key
     * "material".
     */
    private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();

    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * -1 means no theme resolved yet; onCreate fills it in through ThemeResolver only while it
     * still holds -1.
     */
    int themeId = -1;
    private int cachedPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and back to false on
     * IOException or when WallpaperReceiver reports the change, so only wallpapers set from here
     * produce the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * thumbnailSize and columnCount are computed in onCreate from the display; layoutMode 1
     * selects a grid and any other value a single-column list.
     */
    private int thumbnailSize = 0, columnCount = 0, layoutMode = 1;
    protected RecyclerView.LayoutManager layoutManager;
    // Code to identify a permission request
    int permissionRequestCode;
    // Item id of the context menu item for which a permission request has been initiated
    private int pendingItemId;

    private Uri exportToPictures(int itemIndex, boolean asWallpaper) {
        Uri assetUri, photoUri;
        File picturesAppDir, wallpaperFile;
        String uniqueFileName, fileName, fileExtension;

        String assetFilePath = getPhotoAssetPath(itemIndex);
        if (assetFilePath == null || assetFilePath.isEmpty())
            return null;

        assetUri = Uri.parse(assetFilePath);
        if (assetUri == null)
            return null;

        photoUri = null;
        fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot: "photo.png" gives ".png", and a name with no dot gives "".
        fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        // The asWallpaper flag only changes the base name to "wallpaper". uniqueFileName still adds
        // a counter, so repeated calls give wallpaper.jpg, wallpaper1.jpg and so on.
        if (asWallpaper) {
            if (fileName != null && !"".equals(fileName)) {
                fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                fileExtension = ".jpg";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            fileExtension = ".jpg";
        }

        // Gets the directory for public pictures
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            picturesAppDir = new File(picturesDir, File.separator + "Daily Ramadan Duas 2021");
        } else {
            picturesAppDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
        }

        // mkdirs creates any missing parent folders too; its result is not checked, so a failure
        // shows up later as an IOException from the copy.
        if (!picturesAppDir.exists()) {
            picturesAppDir.mkdirs();
        }

        uniqueFileName = picturesAppDir.getAbsolutePath();
        if (uniqueFileName != null) {
            uniqueFileName = uniqueFileName(uniqueFileName, fileName, fileExtension);
        }

        wallpaperFile = null;
        if (uniqueFileName != null) {
            photoUri = Uri.parse(uniqueFileName);
            if (photoUri != null) {
                wallpaperFile = new File(photoUri.getPath());
            }
        }

        if (wallpaperFile != null) {
            try {
                // AssetManager.openFd only works for assets stored uncompressed in the APK; for
                // compressed ones it throws an IOException, which the catch below absorbs.
                copyAssetToFile(getResources().getAssets().openFd(assetFilePath), wallpaperFile);

                // The scan request lets MediaStore index the new file; findOrInsertMediaUri also
                // inserts a row itself if the index is not there yet.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return photoUri;
    }

    /**
     * Turns a file on shared storage into a MediaStore content Uri, which other apps can open. It
     * first looks up a row whose DATA column equals the absolute path and builds the Uri from that
     * row's _ID. Otherwise it inserts a new row when the file exists. It returns null when there
     * is neither a row nor a file.
     */
    private static Uri findOrInsertMediaUri(Context context, File outFile){
        String path = outFile.getAbsolutePath();
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[] {
                path
        };
        String[] columns = {
                MediaStore.Images.Media._ID
        };
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                selectionArgs,
                null
        );
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            Integer id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // For example, _ID 42 gives the images EXTERNAL_CONTENT_URI with "/42" appended.
            uri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
            return uri;
        } else if (outFile.exists()) {
            ContentValues data = new ContentValues();
            data.put(MediaStore.Images.Media.DATA, path);
            return resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    data);
        }
        return null;
    }

    private static String uniqueFileName(String argDir, String argFileName, String argFileExtension){
        String uniqueFileUri = argFileName + argFileExtension;
        File file = new File( argDir, uniqueFileUri);
        int i = 0;
        while( file.exists() ){
            i++;
            uniqueFileUri = argFileName + i + argFileExtension;
            file = new File( argDir, uniqueFileUri);
        }
        return "file://" + argDir + File.separator + uniqueFileUri;
    }
    /**
     * Streams the asset into argDestFile in 8 KB chunks and overwrites any existing file. An
     * IOException from the copy or from closing is printed and rethrown to the caller.
     */
    private static void copyAssetToFile( AssetFileDescriptor descriptor, File argDestFile ) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            int len;
            byte[] buf = new byte[ 8192 ];
            in = new BufferedInputStream( descriptor.createInputStream() );
            // write the output file
            out = new BufferedOutputStream( new FileOutputStream( argDestFile ) );
            // read the input file
            while( ( len = in.read( buf ) ) != -1) {
                out.write( buf, 0, len );
            }

        } catch ( IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            // close the files
            try {
                // Both streams are null-checked because either open step may have thrown before
                // the stream was assigned.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                throw ioException;
            }
        }
    }

    /**
     * Maps a gallery position to an asset path under the gallery_22 folder, using the photo_files
     * array. An empty array entry yields "" rather than null, and a position outside the array
     * throws ArrayIndexOutOfBoundsException. The adapter draws thumbnails from a different array,
     * photo_index_files, so the two arrays must list photos in the same order.
     */
    private String getPhotoAssetPath(int itemId) {
        String assetFileName = null;
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1617197874_acc2838484_photo_files);
        if (!"".equals(photoFiles[itemId])) {
            assetFileName = "Photogallery_1617197874_acc2838484/gallery_22/" + photoFiles[itemId];
        } else {
            assetFileName = "";
        }
        return assetFileName;
    }

    /**
     * Does nothing when wallpaper is disabled. On GINGERBREAD and later, or when WallpaperHelper
     * prefers a chooser, it goes through setAsWallpaper; otherwise it writes the asset stream
     * straight into WallpaperManager.
     */
    private void setWallpaperFromAsset(int itemId) {
        if(!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setAsWallpaper(itemId);
        } else {
            String assetFileName = getPhotoAssetPath(itemId);
            if (assetFileName != "") {
                try {
                    // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast this
                    // call triggers is recognised by WallpaperReceiver.
                    wallpaperPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(assetFileName);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(wallpaperStream);
                    getActivityTitleForAnalytics();
                } catch (IOException ioex) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1617197874_acc2838484.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the photo, turns the file into a MediaStore content Uri, and offers it through an
     * ACTION_ATTACH_DATA chooser so the user can pick which app applies it. If no app can handle
     * the chooser, it uses WallpaperHelper's fallback when one exists, or else sets the wallpaper
     * directly from the asset stream.
     */
    private void setAsWallpaper(int itemId) {
        if(!wallpaperEnabled) {
            return;
        }
        Uri wallpaperUri;
        String assetFileName = getPhotoAssetPath(itemId);
        if (assetFileName == "") {
            return;
        }

        // wallpaperEnabled is always true past the guard above, so the exported copy always takes
        // the "wallpaper" base name.
        wallpaperUri = exportToPictures(itemId, wallpaperEnabled);

        wallpaperUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
        if (wallpaperUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(wallpaperUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The grants let the receiving app read and write the MediaStore row behind the
            // content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chosen app run in its own task, apart from this activity's stack.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            try {
                startActivity(chooser);

            } catch (ActivityNotFoundException ignored) {
                // Reached only when startActivity finds no activity for the chooser.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                } else {
                    try {
                        if (assetFileName != "") {
                            try {
                                // Same direct path as in setWallpaperFromAsset: the flag is raised
                                // before setStream and cleared again if opening the asset fails.
                                wallpaperPending = true;
                                InputStream wallpaperStream = getResources().getAssets().open(assetFileName);
                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                manager.setStream(wallpaperStream);
                                getActivityTitleForAnalytics();
                            } catch (IOException ioex) {
                                wallpaperPending = false;
                                Toast.makeText(Photogallery_1617197874_acc2838484.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen, looked up by class name at run time, and passes the tapped position
     * as "index_position". CLEAR_TOP brings back an existing instance instead of stacking a new
     * one. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class clazz = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617197874_acc2838484_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
            // do nothing
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1617197874_acc2838484_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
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
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id carries the adapter position, and the group id picks the action: 1 sets the
     * wallpaper, 3 shares, 2 is consumed without effect, and any other group goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Get the id of the selected menu item
        int itemId = item.getItemId();

        // Check edge case
        if( itemId == -1 )
            return super.onContextItemSelected( item );

        // Determine the kind of context menu item selected
        switch( item.getGroupId() ) {
            // Wallpaper
            case 1:
                if(!wallpaperEnabled) {
                    break;
                }
                // Stored in a field so the dialog listener below can use the same code 2 that
                // onRequestPermissionsResult handles.
                permissionRequestCode = 2;

                // Check for write external storage permission
                pendingItemId = itemId;
                if( ContextCompat.checkSelfPermission( this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                    // Check if permission has been denied
                    if( ActivityCompat.shouldShowRequestPermissionRationale( this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                        // Permission has been denied - build a localized message that explains the rationale behind the request
                        String message = getString( R.string.file_save_permission_request );

                        // One listener serves both buttons; only the positive one starts the
                        // request, so Cancel leaves the wallpaper unchanged.
                        @SuppressWarnings("deprecation")
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if( which == DialogInterface.BUTTON_POSITIVE ) {
                                    // Permission request has been confirmed by the user
                                    ActivityCompat.requestPermissions( Photogallery_1617197874_acc2838484.this, new String[ ] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode );
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder( this );
                        builder.setMessage( message ).setPositiveButton( android.R.string.ok, listener ).setNegativeButton( android.R.string.cancel, listener ).create().show();
                    } else {
                        // Show a dialog box requesting for the user's permission. The result of this request will be handled by the <code>onRequestPermissionsResult</code> callback method below
                        ActivityCompat.requestPermissions( this, new String[ ] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2 );
                    }
                }
                else {
                    // Permission is already available
                    setWallpaperFromAsset( pendingItemId );
                }

                break;
            // onCreateContextMenu adds no group 2 entries; such an item is consumed without
            // effect.
            case 2:
                break;
            // Share
            case 3:
                if(!shareEnabled) {
                    break;
                }
                Intent shareIntent = null;
                if(shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String assetFileName = getPhotoAssetPath(itemId);
                    if (assetFileName != "") {
                        // The share Uri is the file-asset provider authority followed by the asset
                        // path, so the provider has to serve files by their path inside assets.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/" + assetFileName));
                        String title = getString(R.string.share_using);
                        shareIntent = Intent.createChooser(shareIntent, title);
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            default : {
                return super.onContextItemSelected( item );
            }
        }

        return true;
    }

    /**
     * Registers the wallpaper receiver, resolves the theme, sizes the thumbnails from the display,
     * attaches the layout manager, spacing and adapter, and loads the ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        // set the activity title in the action bar
        setToolbarTitle(R.string.Photogallery_1617197874_acc2838484_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            Display display = windowManager.getDefaultDisplay();
            // On a 1080×1920 portrait display: min(360, 640) = 360, 1080/360 = 3 columns with
            // nothing left over, and size 1080/3 = 360. On 1920×1080: min(640, 360) = 360,
            // 1920/360 = 5 in integer arithmetic, 5.33 as a double, so 6 columns, and size 1920/6
            // = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly; the next line then
            // shrinks the thumbnail so that all columns fill the width exactly.
            if (columnCount < (double)display.getWidth() / (double)thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing between cells is only added in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; without it the receiver would leak once
        // the activity is destroyed.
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
    public void onRequestPermissionsResult( int requestCode, String[ ] permissions, int[ ] grantResults ) {
        // Determine which permission has been requested
        switch( requestCode ) {
            case 2 :
                // If the request is cancelled, the result arrays are empty
                if( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED ) {
                    setWallpaperFromAsset( pendingItemId );
                }
                break;
            default : {
                super.onRequestPermissionsResult( requestCode, permissions, grantResults );
                return;
            }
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
     * Supplies one thumbnail cell per entry of photo_index_files and loads each image through the
     * shared ImageCache, passing an ImageLoadCallback for results that are not cached yet. Cells
     * are sized to the thumbnailSize computed by the activity.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
        private ItemClickListener listener;
        private final LayoutInflater inflater;
        private ImageCache cache = null;
        Resources resources;
        int arrayRes = R.array.Photogallery_1617197874_acc2838484_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;

        public PhotoIndexAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            cache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayRes);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder)holder;

            if (viewHolder == null)
                return;

            if (viewHolder.thumbnail == null)
                return;

            String assetImageName = photoFiles[position];
            String assetImagePath = "Photogallery_1617197874_acc2838484/gallery_22/" + assetImageName;

            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, assetImagePath);
            // The tag records the path this view is waiting for; on a cache hit the drawable is
            // set at once and the tag is cleared.
            viewHolder.thumbnail.setTag(assetImagePath);
            BitmapDrawable drawable = cache.loadDrawable(assetImagePath, imageLoadCallback);
            if (drawable != null) {
                viewHolder.thumbnail.setImageDrawable(drawable);
                viewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(itemView, thumbnailSize, listener);
        }

        /**
         * Static, so it reads the outer class's static flags directly. The context-menu listener
         * is attached only when at least one action is enabled, so long presses show no menu when
         * both are off.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener{
            private ItemClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every cell a square of thumbnailSize pixels on each side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // The position may be NO_POSITION (-1) if the holder is no longer bound; it is
                    // passed on as is.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
                // Each entry's item id is this position and its group id is the action code,
                // matching the switch in onContextItemSelected.
                int position = getAdapterPosition();

                // Set the menu header
                menu.setHeaderTitle( R.string.photo_context_menu_title );

                // Build the menu entries
                if (wallpaperEnabled)
                    menu.add( 1, position, 0, R.string.photo_context_menu_wallpaper );
                if (shareEnabled)
                    menu.add( 3, position, 0, R.string.photo_context_menu_share );
            }
        }
    }

    /**
     * An inner class rather than a static one so it can read and reset the activity's
     * wallpaperPending flag. Wallpaper changes from elsewhere arrive with the flag false and are
     * ignored.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
