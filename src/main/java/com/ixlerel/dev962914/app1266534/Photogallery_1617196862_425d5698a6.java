/*
 * Shows a grid of thumbnails for a fixed list of bundled photo assets and lets the user open,
 * share or set one as wallpaper. onCreate sizes square columns from the display and binds
 * PhotoIndexAdapter, whose holders send taps to onItemClick and build a long-press menu. The
 * wallpaper menu item first passes a storage-permission check: onContextItemSelected stores the
 * position in pendingItemId and request code 2, then either calls setAsWallpaper at once or waits
 * for onRequestPermissionsResult, sometimes after a rationale dialog. setAsWallpaper either
 * exports a copy to the public Pictures folder and offers it through a "set as" chooser, or
 * streams the asset into WallpaperManager. wallpaperPending and a receiver registered in onCreate
 * and unregistered in onDestroy show a success toast when the system reports the change.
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
 * Implements ItemClickListener so the adapter built in onCreate can pass tapped positions back to
 * onItemClick.
 */
public class
        Photogallery_1617196862_425d5698a6
        extends AndromoActivity
        implements ItemClickListener
{

    // Photogallery_1617196862_425d5698a6 universal constants & member variables
    // ---------------------------------------------------------------------------------------------
    private static boolean wallpaperEnabled = !com.ixlerel.dev962914.app1266534.FeatureFlags.isWallpaperDisabled();
    /**
     * Read by the holders when they build the context menu, and by onContextItemSelected before it
     * builds a share intent.
     */
    private static boolean shareEnabled = true;

    /**
     * A single static instance shared by every instance of this activity, used only by
     * isParentReachable.
     */
    private static NavigationChecker parentChecker = new NavigationChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreate only when the layout contains the recycler view, so it stays null
     * otherwise.
     */
    PhotoIndexAdapter photoAdapter;

    /**
     * -1 means not yet resolved; onCreate fills it in only while it still holds this value.
     */
    int themeId = -1;

    private int selectedIndex = -1;

    /**
     * Maps an adapter position to an asset path using the photo_files array. Positions come from
     * the adapter, which indexes the photo_index_files array, so both arrays must list photos in
     * the same order. For example, an entry "a.jpg" becomes
     * "Photogallery_1617196862_425d5698a6/gallery_20/a.jpg". An empty entry gives "", which
     * callers treat as nothing to act on.
     */
    private String getAssetPath(int position)
    {
        final String[] fileNames = getResources().getStringArray(R.array.Photogallery_1617196862_425d5698a6_photo_files);
        String currentPhoto = fileNames[position];

        if (!"".equals(currentPhoto))
        {
            return "Photogallery_1617196862_425d5698a6/gallery_20/" + currentPhoto;
        }
        else
            return "";
    }

    /**
     * Copies the asset at position into the public pictures folder and
     * announces it to the media scanner.
     *
     * @return file uri of the exported copy, or null
     */
    private Uri exportPhoto(final int position, final boolean asWallpaper)
    {
        // Stays null unless a target path is built, so no copy is tried without one.
        File exportedFile = null;
        String fileSelected = getAssetPath(position);

        if (fileSelected != "")
        {
            // get file path
            final Uri assetUri = Uri.parse(fileSelected);

            if (assetUri != null)
            {
                // For the example path above this is "a.jpg", and the next line takes ".jpg". A
                // name without a dot gives an empty extension.
                String filename = assetUri.getLastPathSegment();
                String extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";

                // Wallpaper exports drop the original name and keep only its extension. Repeated
                // exports therefore become wallpaper.jpg, wallpaper1.jpg and so on through
                // uniqueFileUri.
                if (asWallpaper)
                {
                    if (filename != null && !"".equals(filename))
                    {
                        extension = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
                    }
                    else
                    {
                        extension = ".jpg";
                    }

                    filename = "wallpaper";
                }
                else if (filename == null || "".equals(filename))
                {
                    filename = "image";
                    extension = ".jpg";
                }

                // From API 8 the platform gives the public Pictures directory. Older builds put
                // together the same Pictures/subfolder path under external storage by hand.
                final File exportDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021")
                        : new File
                        (
                                Environment.getExternalStorageDirectory()
                                        + File.separator + "Pictures"
                                        + File.separator + "Daily Ramadan Duas 2021"
                        );

                // The mkdirs result is not checked. If the folder still cannot be made, the copy
                // below fails with an IOException and is caught.
                if (!exportDir.exists())
                {
                    //noinspection ResultOfMethodCallIgnored
                    exportDir.mkdirs();
                }

                String filePath = exportDir.getAbsolutePath();
                if (filePath != null)
                {
                    filePath = uniqueFileUri(filePath, filename, extension);
                }

                Uri exportedUri;
                if (filePath != null)
                {
                    // Parsed back so that getPath yields a plain filesystem path for the File
                    // below.
                    exportedUri = Uri.parse(filePath);
                    if (exportedUri != null)
                    {
                        exportedFile = new File(exportedUri.getPath());
                    }
                }
                else
                {
                    exportedUri = null;
                }

                if (exportedFile != null)
                {
                    try
                    {
                        // openFd only works for assets stored uncompressed. Otherwise it throws an
                        // IOException, which the catch below handles.
                        copyAsset(
                                getResources().getAssets().openFd(fileSelected),
                                exportedFile
                        );

                        // Asks the media scanner to index the new file so it shows up in
                        // MediaStore. The scan runs asynchronously, which is why findMediaUri also
                        // inserts a row itself.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                exportedUri
                        ));
                    }
                    catch (IOException e)
                    {
                        // A failed copy is only logged.
                        e.printStackTrace();
                    }
                }

                // Returned even when the copy failed, so the URI may name a missing or partial
                // file.
                return exportedUri;
            }
        }

        return null;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI. For example, id 42 gives ".../images/media/42". With no row but an existing
     * file, it inserts a row holding just the path and returns the new URI. If the file does not
     * exist either, it returns null.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{filePath}, null
        );

        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        else
        {
            if (imageFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
            {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String parent, String fileName, String ext)
    {
        File file = new File(parent, fileName + ext);
        int part = 0;

        while (file.exists())
        {
            part++;
            file = new File(parent, fileName + part + ext);
        }

        return "file://" + parent + File.separator + file.getName();
    }

    /**
     * Copies the asset's bytes into dst through buffered streams in 8 KB chunks. Both the copy
     * errors and the close errors are logged and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try
        {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            // Transfer bytes from in to out
            int len;
            // read returns -1 at end of stream. Only the len bytes actually read are written from
            // the reused buffer.
            while ((len = in.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Closing out flushes its buffer, so bytes still buffered reach the file only here.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Photogallery_1617196862_425d5698a6 implementation details
    // ---------------------------------------------------------------------------------------------
    // request code for storage permission need to export files&multimedia etc
    int permissionRequestCode;
    /**
     * Remembers the adapter position while the permission request runs asynchronously, so the
     * result handler knows which photo to use.
     */
    private int pendingItemId;

    // Wallpaper
    private boolean wallpaperPending = false;

    /**
     * Inner class so it can read and clear the activity's wallpaperPending.
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the toast appears only while
     * this activity has marked a set as pending. Only the direct setStream paths set that mark.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                final int msgId = R.string.wallpaper_set_successfully;

                Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The same instance must be passed to both registerReceiver in onCreate and unregisterReceiver
     * in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Sets the asset at position as wallpaper.
     * <p>
     * Below API 9, unless {@link WallpaperHelper#prefersChooser()}, the asset is handed
     * directly to <em>WallpaperManager</em>; otherwise {@link Intent#ACTION_ATTACH_DATA}
     * is used to let the user pick the target.
     *
     * @param position index in asset array
     */
    private void setAsWallpaper(final int position)
    {
        // Returns early when the feature flag disables wallpapers.
        if (!wallpaperEnabled) return;

        // From API 9, or when WallpaperHelper prefers the chooser, the image goes through the
        // system "set as" chooser. Otherwise the asset stream goes straight to WallpaperManager.
        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser())
        {
            // From API 9 this branch is always taken, so the direct stream below applies only to
            // older builds where WallpaperHelper does not prefer the chooser.
            setWallpaperViaChooser(position);
        }
        else
        {
            String fileSelected = getAssetPath(position);

            if (fileSelected != "")
            {
                try
                {
                    // Set before setStream so the change broadcast finds it true. The catch below
                    // clears it again if opening or setting fails.
                    wallpaperPending = true;
                    InputStream in;
                    in = getResources().getAssets().open(fileSelected);
                    WallpaperManager.getInstance(this).setStream(in);
                    getActivityTitleForAnalytics();
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports a copy of the asset, resolves it to a MediaStore URI, and offers it through an
     * ACTION_ATTACH_DATA chooser. Streaming straight to WallpaperManager is used only if the
     * chooser cannot start and WallpaperHelper has no fallback of its own.
     */
    private void setWallpaperViaChooser(int position)
    {
        if (!wallpaperEnabled) return;

        String fileSelected = getAssetPath(position);

        if (fileSelected != "")
        {
            boolean useFallback = false;

            // wallpaperEnabled is always true here because of the guard above, so the copy is
            // saved under the "wallpaper" name.
            Uri imageUri = exportPhoto(position, wallpaperEnabled);
            File imageFile = new File(imageUri.getPath());
            Uri mediaUri = findMediaUri(this, imageFile);

            // When no media URI can be found, no chooser is shown and useFallback stays false, so
            // nothing happens.
            if (mediaUri != null)
            {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets whichever app the user picks read and write the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // Needed for startActivity to launch this chooser in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try
                {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException e)
                {
                    // An ActivityNotFoundException means no activity could handle the chooser
                    // intent. WallpaperHelper's own fallback is used when it has one; otherwise
                    // the asset is streamed directly below.
                    if (WallpaperHelper.hasFallback())
                    {
                        WallpaperHelper.showFallback(this);
                    }
                    else
                    {
                        useFallback = true;
                    }
                }
            }

            // no app took the image, set it directly
            if (useFallback)
            {
                try
                {
                    if (fileSelected != "")
                    {
                        try
                        {
                            // Same direct set as in setAsWallpaper: it marks the set as pending
                            // for the receiver and clears the mark with a toast on failure.
                            wallpaperPending = true;
                            InputStream in;
                            in = getResources().getAssets().open(fileSelected);
                            WallpaperManager.getInstance(this).setStream(in);
                            getActivityTitleForAnalytics();
                        }
                        catch (IOException e)
                        {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                catch (NullPointerException ignore)
                {
                    ;
                }
            }
        }
    }

    /**
     * Static nested adapter that turns the photo_index_files entries into square thumbnails.
     * Positions are reported to the ItemClickListener it is given.
     */
    public final static class PhotoIndexAdapter extends RecyclerView.Adapter
    {
        int fileArrayId = R.array.Photogallery_1617196862_425d5698a6_photo_index_files;

        // local stuff
        private final LayoutInflater inflater;
        Resources resources;
        String[] fileNames;

        // implement ItemClickListener
        private ItemClickListener clickListener;

        /**
         * Side length in pixels for each square thumbnail; onCreate passes in columnWidth.
         */
        private int thumbWidth;

        /**
         * Holds one thumbnail cell, forwards taps to the listener, and builds the long-press menu
         * for its position.
         */
        public final static class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            // implement ItemClickListener
            private ItemClickListener clickListener;

            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView, int thumbWidth, ItemClickListener clickListener)
            {
                super(itemView);

                this.clickListener = clickListener;

                // implement ItemClickListener
                itemView.setOnClickListener(this);

                // context menu
                if (wallpaperEnabled || shareEnabled)
                {
                    // The menu listener is attached only when at least one menu action is enabled,
                    // so with both off a long press shows no menu.
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Makes the thumbnail a square of thumbWidth by thumbWidth.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth));
                }
            }

            @Override
            public final void onClick(View v)
            {
                // implement ItemClickListener
                if (clickListener != null)
                {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound to a position.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The adapter position doubles as the menu item id, so onContextItemSelected can
                // use it directly as a photo index. A -1 here is rejected there.
                int menuItemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // The group ids matter: onContextItemSelected switches on them, with 1 for
                // wallpaper and 3 for share.
                if (wallpaperEnabled)
                    menu.add(1, menuItemId, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, menuItemId, 0, R.string.photo_context_menu_share);
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Every cell uses the same layout and holder, so viewType is ignored.
            View rootView = null;

            // load the "root" layout from resources
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            // create and return ViewHolder.
            return new ThumbnailHolder(rootView, thumbWidth, clickListener);
        }

        private ImageCache imageLoader = null;

        public PhotoIndexAdapter(Context context, int thumbWidth, ItemClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);

            // The shared ImageCache instance that onBindViewHolder loads thumbnails through.
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);

            this.thumbWidth = thumbWidth;

            // implement ItemClickListener
            this.clickListener = clickListener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null)
            {
                // Uses the same gallery_20 folder as getAssetPath but takes the name from the
                // photo_index_files array.
                final String fileNamePath = "Photogallery_1617196862_425d5698a6/gallery_" + 20 + "/" + fileNames[position];

                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback
                        (
                                thumbnailHolder.thumbnail,
                                fileNamePath
                        );
                // The view is tagged with the path while a load is pending.
                thumbnailHolder.thumbnail.setTag(fileNamePath);

                BitmapDrawable imageDrawable = imageLoader.loadDrawable
                        (
                                fileNamePath, imageLoadCallback
                        );

                // A non-null drawable means the cache already had the image. It is shown at once
                // and the pending tag is cleared.
                if (imageDrawable != null)
                {
                    thumbnailHolder.thumbnail.setImageDrawable(imageDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final int getItemCount()
        {
            // The item count comes from photo_index_files, which bounds every position later
            // passed to getAssetPath.
            return fileNames.length;
        }
    }

    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid layout; any other value selects a single-column list without spacing.
     */
    private int layoutMode = 1;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Wallpaper
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (themeId == -1)
            themeId = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Photogallery_1617196862_425d5698a6_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            // calculate thumbnail size based on small display dimension
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Starts from a third of the smaller display side, then rounds the column count up and
            // spreads the width evenly. For example, 1080x1920 gives min(360, 640) = 360 and 3
            // spans of 360 px. A 1000x1600 display gives 333 and 1000/333 = 3, which is below
            // 3.003, so 4 spans of 250 px.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = (display.getWidth() / columnWidth);
            if (spanCount < (double) display.getWidth() / (double) columnWidth) spanCount += 1;
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode)
            {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // specify an adapter
            photoAdapter = new PhotoIndexAdapter(this, columnWidth, this);
            if (layoutMode == 1)
            {
                // Spacing is added only in grid mode, matching the layout manager chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // Loads an ad into the content ad layout; onDelayedAdLoad repeats this call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    // Card view
    // ---------------------------------------------------------------------------------------------
    @Override
    public final void onItemClick(int position)
    {
        // Opens the content activity for the tapped index. The class is looked up by name, so if
        // it is absent the tap is silently ignored.
        Intent intent = null;
        Class<?> pageClass = null;

        try
        {
            pageClass = Class.forName("com.ixlerel.dev962914.app1266534.Photogallery_1617196862_425d5698a6_Content");
            intent = new Intent(this, pageClass);
            // CLEAR_TOP reuses an existing instance of the content activity in the task and
            // finishes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.launch(this, intent);
        }
        catch (ClassNotFoundException ignore)
        {
        }
    }

    // Context menu
    // ---------------------------------------------------------------------------------------------
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        String fileSelected = null;
        int itemId = item.getItemId();

        // -1 comes from an unbound holder position and is passed on to the superclass instead of
        // being used as an index.
        if (itemId == -1) return super.onContextItemSelected(item);
        switch (item.getGroupId())
        {
            case 1:
                if (!wallpaperEnabled) break;
                // Stored so the rationale dialog's listener requests permission with the same code
                // 2 that onRequestPermissionsResult handles.
                permissionRequestCode = 2;
                pendingItemId = itemId;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // When Android asks for a rationale, a dialog comes first. Both of its buttons
                    // share one listener, and only OK goes on to request the permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        String message = this.getString(R.string.file_save_permission_request);
                        PermissionRationaleListener permissionListener = new PermissionRationaleListener(this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, permissionListener);
                        builder.setNegativeButton(android.R.string.cancel, permissionListener);
                        builder.create().show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
                else
                {
                    // Permission is already held, so the wallpaper is set right away.
                    setAsWallpaper(pendingItemId);
                }
                break;
            // Group 2 is consumed without any action.
            case 2:
                break;
            case 3:
                if (!shareEnabled) break;
                Intent share = null;
                if (shareEnabled)
                {
                    share = new Intent(android.content.Intent.ACTION_SEND);
                    // The MIME type is always image/jpeg, whatever the asset's extension.
                    share.setType("image/jpeg");

                    fileSelected = getAssetPath(itemId);

                    if (fileSelected != "")
                    {
                        // Builds a content URI by adding the asset path to the FileAssetProvider
                        // authority, for example
                        // ".../FileAssetProvider/Photogallery_1617196862_425d5698a6/gallery_20/a.jpg".
                        share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev962914.app1266534.provider.FileAssetProvider/".concat(String.valueOf(fileSelected))));
                        share = Intent.createChooser(share, getString(R.string.share_using));
                    }
                    else
                    {
                        // An empty asset entry means nothing is shared, though the item still
                        // counts as handled.
                        share = null;
                    }

                }
                if (share != null)
                {
                    startActivity(share);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1, 2 and 3 all report the item as handled, even when their action was skipped.
        return true;
    }

    // code 2, set as wallpaper
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        switch (requestCode)
        {
            // save as wallpaper
            case 2:
                // An interrupted request yields an empty result array, and a denial leaves the
                // wallpaper unset without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Options menu and navigation check
    // ---------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean result = false;
        result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;
        result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the receiver that onCreate registered. Without this the receiver would stay
        // registered after the activity is gone.
        super.onDestroy();

        // Wallpaper
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared static NavigationChecker with the "material" argument.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        // Returns the same title string that onCreate sets on the toolbar.
        return getString(R.string.Photogallery_1617196862_425d5698a6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // The possible parent activities come from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Reloads into the same ad layout that onCreate used.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

}
