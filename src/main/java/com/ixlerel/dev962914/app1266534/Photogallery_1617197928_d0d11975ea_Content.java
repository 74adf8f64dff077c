package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1617197928_d0d11975ea_Content extends AndromoActivity implements  ViewPager.OnPageChangeListener
{
	private final BroadcastReceiver wallpaperReceiver;
	
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	private ImageCache imageLoader;
	private int storagePermissionRequestCode;
	private static NavigationChecker parentChecker = new NavigationChecker();
	
	
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	private boolean captionsEnabled;
	
	private boolean captionsVisible;
	
	private boolean wallpaperSetPending;
	
	private boolean readIndexFromIntent = true;
	
	int selectedIndex = -1;
	public Photogallery_1617197928_d0d11975ea_Content()
	{
		super();
		wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
		shareEnabled = true;
		captionsEnabled = true;
		
		imageLoader = null;
		
		wallpaperReceiver = new WallpaperSetReceiver();
		
		wallpaperSetPending = false;
		captionsVisible = captionsEnabled;
	}
	
	/**
	 * Copies the specifed image to the 'Pictures' folder under the external storage directory
	 * 
	 * @return The URI of the copied file or null
	 */
	private Uri copyImageToPictures(int index, boolean renameToWallpaper)
	{
		String assetPath = getPhotoAssetPath(index);
		if (assetPath == "")
			return null;
		
		Uri uri = Uri.parse(assetPath);
		if (uri == null)
			return null;
	
		String name = uri.getLastPathSegment();
		// The extension keeps its leading dot, e.g. "photo.png" gives ".png". Every listed photo
		// file name is expected to contain a dot.
		String ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
		
		// Suggested name and extension for the saved file, wallpapers are saved as "wallpaper"
		String fileName = "image";
		String fileExt = ".jpg";
		// Wallpaper copies are named "wallpaper" plus the source extension, so repeated copies
		// become wallpaper.png, wallpaper1.png and so on.
		if(renameToWallpaper)
		{
			fileName = "wallpaper";
			if(name == null || "".equals(name))
			{
				fileName = "wallpaper";
				fileExt = ".jpg";
			}
			else
			{
				ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
				fileName = "wallpaper";
				fileExt = ext;
			}
		}
		else
		{
			if(name == null || "".equals(name))
			{
				fileName = "image";
				fileExt = ".jpg";
			}
			else
			{
				fileName = name;
				fileExt = ext;
			}
			
		}
		
		
		// Get the destination folder, getExternalStoragePublicDirectory is only available from level 8
		File exFolder;
		// getExternalStoragePublicDirectory needs API level 8, so older devices build the same
		// Pictures path by hand.
		if (Build.VERSION.SDK_INT >= 8)
			exFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Daily Ramadan Duas 2021");
		else
			exFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
		
		// Create the destination folder if required
		if (!exFolder.exists())
		{
			exFolder.mkdirs();
		}

		// Create a unique file name at the destination
		String filePath = exFolder.getAbsolutePath();
		if (filePath != null)
		{
			filePath = uniqueFileUrl(filePath, fileName, fileExt);
		}
		
		// From here on uri refers to the destination, not the asset, so null means no destination
		// could be formed.
		uri = null;
		File file = null;
		if (filePath != null)
		{
			uri = Uri.parse(filePath);
			if(uri != null)
			{
				file = new File(uri.getPath());
			}
		}
		
		// Now copy the file if a unique location was found for it
		if (file != null)
		{			
			try
			{
				AssetManager assetManager = getResources().getAssets();
				AssetFileDescriptor assetFd = assetManager.openFd(assetPath);
				copyAssetToFile(assetFd, file);
				
				// Asks the media scanner to index the new file so gallery and wallpaper apps can
				// see it.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
		    } 
			catch (IOException e)
			{
				e.printStackTrace();
		    }
		}
		
		// Null only when no destination was found. An IOException during the copy is logged and
		// the destination URI is still returned.
		return uri;
	}
	
	private static Uri findOrInsertMediaUri(Context context, File targetFile)
	{
		
		Uri mediaUri = null;
		
		String filePath = targetFile.getAbsolutePath();
		
		// See if the media store already has an entry for the destination
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = {Media._ID};
		String selectionClause = Media.DATA + "=? ";
		String[] selectionArgs = {filePath};	
		Cursor findCursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, projection, selectionClause, selectionArgs, null);
		// Only the first matching row is used.
		if (findCursor != null && findCursor.moveToFirst()) // Move the cursor to the first row, there should only be one
		{
			// If there is an existing entry, use its URI
			int columnIndex = findCursor.getColumnIndex(Media._ID);
			int id = findCursor.getInt(columnIndex);
			// For example, id 42 gives EXTERNAL_CONTENT_URI + "/42".
			mediaUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else
		{
			// No existing entry
			if (targetFile.exists())
			{
				// If a file exists at the destination, add it to the media store
				ContentValues values = new ContentValues();
				values.put(Media.DATA, filePath);
				mediaUri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		
		return mediaUri;
	}
	
	/**
	 * Calculates a unique file URL by incrementing a counter and appending it to the
	 * specified 'fileName' base name until a unique location is found in the specified
	 * 'folderPath' folder.
	 * 
	 * @param folderPath The destination folder
	 * @param fileName The base file name
	 * @param fileExt The file extension
	 * @return The file URL of the unique location
	 */
	private static String uniqueFileUrl(String folderPath, String fileName, String fileExt)
	{
		String name = fileName + fileExt;
		File file = new File(folderPath, name);
		int index = 0;
		// Probes candidate names until one is free, with no upper bound on the counter.
		while (file.exists())
		{
			index++;
			name = fileName + index + fileExt;
			file = new File(folderPath, name);
		}
		
		return "file://" + folderPath + File.separator + name;
	}
	
	/**
	 * Checks for permission to write to external storage, requesting it if required,
	 * before setting the current photo as wallpaper.
	 */
	private void ensureStoragePermission()
	{
		// Must equal the request code checked in onRequestPermissionsResult, which is hard-coded
		// to 2.
		storagePermissionRequestCode = 2;
		
		int hasWriteSpecialStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		if (hasWriteSpecialStoragePermission != PackageManager.PERMISSION_GRANTED)
		{
			// This app does not have permission to write to external storage, check to see if we should show a rationale
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Show the user the rationale for the permission request, and ask them to allow external storage access
				String message = getString(R.string.file_save_permission_request);
				
				// The same listener serves both buttons, and only the positive button requests the
				// permission. Cancelling leaves the wallpaper unset.
				OnClickListener listener = new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							// Request the permission to write to external storage, the result will be delivered to the onRequestPermissionsResult callback
							ActivityCompat.requestPermissions(Photogallery_1617197928_d0d11975ea_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, storagePermissionRequestCode);
						}
					}
				};
				
				showPermissionRationale(message, listener);
			}
			else
			{
				// Request the permission to write to external storage, the result will be delivered to the onRequestPermissionsResult callback
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		}
		else
		{
			// Permission already granted, set the wallpaper
			setWallpaperAt(pager.getCurrentItem());
		}
	}
	
	/**
	 * instantiateItem returns the adapter's existing fragment for that index, or creates one, and
	 * also refreshes the weak reference kept in fragmentRefs.
	 */
	private void refreshFragment(int index, boolean captionsVisible, boolean animated)
	{
		// Make sure to only refresh the fragment if it is valid
		if (index >= 0 && index < pagerAdapter.getCount())
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
			if(fragment != null)
			{
				 fragment.setCaptionsVisible(captionsVisible, animated);
			}
		}
	}
	/**
	 * Copies the specified asset to a file at the destination location
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File destination) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			is = new BufferedInputStream(assetFd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destination));
			int len;
			byte[] buf = new byte[8192];
			while ((len = is.read(buf)) != -1)
				os.write(buf, 0, len);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private void showPermissionRationale(String explanation, OnClickListener listener)
	{
		AlertDialog.Builder builder	= new AlertDialog.Builder(this);
		
		builder.setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
		
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
    /**
     * Creates and returns a share intent for the specified photo to be shared through the Android share action.
     * 
     * @return The new share intent.
     */
    private Intent createShareIntent(int selectedIndex)
    {
    	Intent shareIntent = null;
    	if (shareEnabled)
    	{
	        shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/*");
	         
	        String assetPath = getPhotoAssetPath(selectedIndex);
	        if (assetPath != "")
	        {
	        	// Takes the extension with its dot, so the temporary copy becomes e.g.
	        	// "1234567890123.png" in the app's private files directory.
	        	String fileExt = assetPath.lastIndexOf(".") >= 0 ? assetPath.substring(assetPath.lastIndexOf(".")) : "";
	        	String fileName = System.currentTimeMillis() + fileExt;
	        	File file = new File(getFilesDir(), fileName);
	        	try 
	        	{ 
		            InputStream is = getAssets().open(assetPath);
		    	    byte[] buffer = new byte[1024];
		    	    FileOutputStream fout = new FileOutputStream(file);
		    	    int length = 0;
		    	    while((length = is.read(buffer, 0 , 1024)) > 0)
		    	    {
		    	    	fout.write(buffer, 0, length);
		    	    }
		    	    fout.close();
		    	    is.close();
		    	    
		    	    // The copy lives in private storage, so it is shared through a provider URI
		    	    // with the authority package name + ".provider", plus a read grant.
		    	    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
		    	    
		    	    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		        }
		        catch(Exception e)
		        {
		        	shareIntent = null;
		        }
	        }
	        else
	        {	        	
	            shareIntent = null;
	        }
    	}
        return shareIntent;
    }
    
    private Intent createShareChooser(int selectedIndex) 
    {
        Intent chooser = null; 
        
        if (shareEnabled)
        {
        	Intent shareIntent = createShareIntent(selectedIndex);
        	if(shareIntent != null)
        	{
        		chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
        	}
        }
    	
        return chooser;
    }
	private String getPhotoAssetPath(int selectedIndex)
	{
		Resources resources = getResources();		        	
		String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_files);
		
		// Sanity check the selected index is within range
		String imageFileName = "";
		// Out-of-range indexes yield "". Callers treat "" as "no photo".
		if(selectedIndex >= 0 && selectedIndex < photoFiles.length)
		{
			imageFileName = photoFiles[selectedIndex];
			
			String assetPath = "";
			
			// Sanity check we have a valid file name
			if (!"".equals(imageFileName))
			{
				// This prefix must stay the same as the one used in PhotoPagerAdapter.getItem so
				// that shared, copied and displayed images match.
				assetPath = "Photogallery_1617197928_d0d11975ea/gallery_24/" + imageFileName;
			}
			
			return assetPath;
		}
		else
		{
			return "";
		}
	}
	/**
	 * Sets the wallpaper directly from the image data before Gingerbread, otherwise shows the "set as" chooser
	 */
	private void setWallpaperAt(int selectedIndex)
	{
		if (wallpaperEnabled)
		{
			// Before Gingerbread, set the wallpaper directly from the asset data
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser())
			{
				String assetPath = getPhotoAssetPath(selectedIndex);
				
				// Sanity check we have a valid file name
				if (assetPath != "")
				{							
					try
					{
						// Set before setStream so that WallpaperSetReceiver, which only reacts
						// while this flag is true, shows the success toast when the change
						// broadcast arrives.
						wallpaperSetPending = true;
						
						Resources resources = getResources();		        	
						InputStream photoStream = resources.getAssets().open(assetPath);
						WallpaperManager.getInstance(this).setStream(photoStream); 
						
						getActivityTitleForAnalytics();
			        } 
					catch (IOException e)
					{
						// Cleared on failure so a later wallpaper change made elsewhere doesn't
						// produce a false success toast.
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
			        }
				}
			}
			else
			{
				setAsWallpaperViaIntent(selectedIndex);
			}
		}
	}
	
	private void setAsWallpaperViaIntent(int selectedIndex)
	{
		if (wallpaperEnabled)
		{
			String assetPath = getPhotoAssetPath(selectedIndex);
			
			boolean continueAfterError = false;	
			
			// Sanity check we have a valid file name
			if (assetPath != "")
			{
				// wallpaperEnabled is always true inside this branch, so the copy is always named
				// "wallpaper".
				Uri copiedImageUri = copyImageToPictures(selectedIndex, wallpaperEnabled);
				Uri mediaUri = findOrInsertMediaUri(this, new File(copiedImageUri.getPath()));
				if(mediaUri != null)
				{
				    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				    wallpaperIntent.setDataAndType(mediaUri, "image/*");
				    wallpaperIntent.putExtra("mimeType", "image/*");
				    // The receiving app reads the image through the media store URI, so read
				    // access is granted along with the intent.
				    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    		
					Intent chooserIntent = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					try
					{
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// Only reached when no activity handles the chooser. The direct setStream
						// path below runs only if the helper offers no fallback.
						continueAfterError = true;
						
						// Use the helper's fallback when one is available
						if (WallpaperHelper.hasFallback())
						{
							WallpaperHelper.showFallback(this);
							return;
						}
					}
				}
			}
			
			// No activity could handle the chooser, set the wallpaper directly from the asset data
			if (continueAfterError)
	        {
				try
				{
		    		if (assetPath != "")
		    		{							
						try
						{
							wallpaperSetPending = true;
							Resources resources = getResources();		        	
							InputStream photoStream = resources.getAssets().open(assetPath);
							WallpaperManager.getInstance(this).setStream(photoStream); 
							
							getActivityTitleForAnalytics();
				        } 
						catch (IOException e)
						{
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
				        }
		    		}
				}
		    	catch(NullPointerException npe)
		    	{
		    		// Ignored
		    	}
	        }
		}
	}
	
    @Override
	protected int getDetailOverridesResId()
	{
		int overridesResId = super.getDetailOverridesResId();
		
		// Detail pages in this gallery always use the pinned variant of the style chosen by the
		// base class.
		if(overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if(overridesResId == R.style.DetailOverrides_UnpinnedNoImage)
			overridesResId = R.style.DetailOverrides_PinnedNoImage;
		
		return overridesResId;
	}
    
    @Override
	protected boolean isToolbarEnabled() 	
    { 
		return true; 
	}
	
	@Override
	protected String getActivityTypeForAnalytics() 
	{
		return  "Photo";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() 
	{
		return getString(R.string.Photogallery_1617197928_d0d11975ea_activity_title);
	}
    
	@Override
	protected boolean getHandleCustomWindowColor() 
	{
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}
	
	@Override
	protected void setContentView() 
	{
		setContentView(R.layout.photo_main);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {		
		super.onCreate(savedInstanceState);
        
		setToolbarTitle(R.string.Photogallery_1617197928_d0d11975ea_activity_title);
		
		if(savedInstanceState != null)
		{
			// Restore last state for captions visibility
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled;
		}
		
		imageLoader = ImageCache.getInstance(this);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy. The two calls must stay paired or
		// unregisterReceiver throws.
		registerReceiver(wallpaperReceiver, filter);
		
		// Set up the pager to work from the list of gallery items defined in the Arrays XML
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        
        pager = (PhotoViewPager)findViewById(R.id.pager);       

		// Offset the pages so we can see the left and right
		int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
		pager.setPageMargin(offset);
		
		pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
		
		int selectedIndex = -1;		
		if (readIndexFromIntent)
		{
			Bundle extras = getIntent().getExtras();
			if(extras != null)
			{
				// -1 means no index was passed, and the pager stays on the first page.
				selectedIndex = extras.getInt("index_position", -1);
			}
			
			if(selectedIndex != -1)
			{
				// Jumps without animation so the gallery opens directly on the chosen photo.
				pager.setCurrentItem(selectedIndex, false);
			}
		}
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);	

	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1)
		{
			// Group ids 1 and 3 match those added in onCreateContextMenu. Group 2 is consumed
			// without an action.
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperEnabled)
					{
						ensureStoragePermission();
					}
					break;
					
				case 2:
					break;
					
				case 3:
					if (shareEnabled)
					{
						Intent chooser = createShareChooser(currentItem);
						if (chooser != null)
						{
							startActivity(chooser);
						}
					}
					break;
					
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, view, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
		{
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null)
		{
			if (!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if (shareEnabled)
		{
			// R.id.share is the id handled in onOptionsItemSelected.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null)
				{
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.captions:
				captionsVisible = ! captionsVisible;
				
				int currentItem = pager.getCurrentItem();
				
				// Only the visible page animates its caption change. The loop below updates the
				// other live pages immediately and skips the current one so it isn't updated
				// twice.
				refreshFragment(currentItem, captionsVisible, true);
				int itemCount = pagerAdapter.getCount();
				for(int i = 0; i < itemCount; i++)
				{
					// Only update fragments that are still alive
					Fragment fragment = null;
					// Entries survive destroyItem with a cleared reference, so get() can return
					// null and such pages are skipped.
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					if (fragmentRef != null)
					{
						fragment = fragmentRef.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if(i != currentItem && photoFragment != null)
					{
						photoFragment.setCaptionsVisible(captionsVisible, false);
					}
				}
				
				return true;
				
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;
				
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null)
				{
					startActivity(shareChooser);
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    	// Check which request we're responding to
    	if (requestCode == 2)
    	{
    		// Make sure the request was granted
    		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    		{
    			// Set the wallpaper now that the storage permission has been granted
    			setWallpaperAt(pager.getCurrentItem());
    		}
    	} 
    	else
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
    public void onDelayedAdLoad()
    {
		super.onDelayedAdLoad();
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdConfig.Placement.CONTENT);
    }
	
	@Override
	public void onStart() 
    {
		super.onStart();
	}
	
    @Override
	public void onResume() 
    {
		super.onResume();
	}
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
    	if(savedInstanceState != null)
    	{
    		// Restore the captions visibility state
    		captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    	}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		super.onSaveInstanceState(savedInstanceState);
		
		if(savedInstanceState != null)
		{
			// Save the current captions visibility state
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}
    
	@Override
	public void onPause() 
    {
        super.onPause();
	}
	
    
    @Override
	public void onStop() 
    {
		super.onStop();
	}
    
    @Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}
    
	/**
	 * An inner class so it can read and reset the activity's wallpaperSetPending flag. It shows at
	 * most one toast per pending set.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		private WallpaperSetReceiver()
		{
		}
		
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// If there is a set wallpaper operation pending,
			// display toast message when broadcast received.
			if(wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				
				wallpaperSetPending = false;
			}
		}
	}
	
	
	/**
	 * Pages come from three parallel string arrays of files, titles and captions. They share the
	 * same index, so they must have equal lengths.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        
		public PhotoPagerAdapter(FragmentManager fm) 
		{
            super(fm);
		}
        
        @Override
        public final int getCount() 
        {
        	// Re-reads the array on every call, so the count always matches the resource array.
        	Resources resources = getResources();
        	
        	String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_files);
        	int count = photoFiles.length;
        	
        	return count;
        }

        @Override
        public final Fragment getItem(int position) 
        {
        	Fragment f = null;
        	
        	Resources resources = getResources();
        	if(resources != null)
        	{
	        	String[] photoFiles = resources.getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_files);
	        	String[] photoTitles = resources.getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_titles);
	        	String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1617197928_d0d11975ea_photo_captions);
	        	if(photoFiles != null
	        			&& photoTitles != null
	        			&& photoCaptions != null)
	        	{
	
	        		String assetPath = "Photogallery_1617197928_d0d11975ea/gallery_24/" + photoFiles[position];
	        		// The caption visibility at creation time is passed in. Later toggles reach
	        		// live fragments through fragmentRefs.
	        		f = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
	        		
	        	}
        	}
        	return f;
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
        	Object object = super.instantiateItem(container, position);        	
        	
        	if(object != null)
        	{
	    		// Obtain a weak reference to the PhotoViewFragment for use later
	
        		PhotoViewerFragment fragment = (PhotoViewerFragment) object;
        		
	    		// Clears the previous reference for this position before replacing it, so only one
	    		// reference per position stays live.
	    		WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
	    		if (fragmentRef != null)
	    			fragmentRef.clear();
	
	    		fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        	}
						
			return object;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) 
		{
			super.destroyItem(container, position, object);
			
			// The map entry is kept but cleared, and readers check for a null referent.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if(fragmentRef != null)
			{
				fragmentRef.clear();
			}
		}
	 }


	@Override
	public final void onPageScrollStateChanged(int state)
	{
		
	}
		
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Refreshes this page and the one after it without animation. An index past the last page
		// is ignored by refreshFragment.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position+1, captionsVisible, false);
	}

	
	@Override
	public final void onPageSelected(int position)
	{
		pager.activeView = null;
		refreshFragment(position, captionsVisible, false);
	}
}
