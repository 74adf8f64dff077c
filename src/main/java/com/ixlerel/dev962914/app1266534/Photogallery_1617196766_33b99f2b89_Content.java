/*
 * Shows the photos bundled as app assets in a swipeable pager, with each photo's title and caption
 * taken from parallel string arrays. The pager adapter builds a PhotoViewerFragment per index and
 * keeps weak references to live pages, so a caption toggle can reach each page that is still
 * alive. "Set as wallpaper" first goes through a WRITE_EXTERNAL_STORAGE check. It then either
 * streams the asset into WallpaperManager or copies it to the Pictures folder, registers it with
 * MediaStore and offers it through a "Set as" chooser. Sharing copies the asset to private storage
 * and hands it out through a FileProvider URI. Caption visibility survives recreation under the
 * "CaptionState" key.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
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

public class Photogallery_1617196766_33b99f2b89_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static, so one checker is shared by every instance of this activity; isParentReachable asks
	 * it.
	 */
	private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();

	int currentPosition = -1;
	/**
	 * When true, onCreate moves the pager to the page given by the "index_position" intent extra.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Set to 2 by ensureStoragePermission and used by its dialog's request, so the result arrives
	 * in the case 2 branch of onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	/**
	 * Read once when the activity is constructed; it gates the wallpaper menu entries and both
	 * wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	/**
	 * Final, so the instance registered in onCreate is the same one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
	 * broadcast, so the success toast appears only for a change this activity started.
	 */
	private boolean wallpaperChangePending = false;
	private boolean captionsVisible = captionsAvailable;
	/**
	 * Null until onCreate; each page fragment receives it from getItem.
	 */
	private ImageCache imageCache = null;

	/**
	 * Maps a pager index to an asset path using the photo_files array. Out-of-range indexes and
	 * empty entries give "", which every caller treats as "no photo". Example: index 0 with entry
	 * "a.jpg" gives "Photogallery_1617196766_33b99f2b89/gallery_18/a.jpg".
	 */
	private String getPhotoAssetPath(int index)
	{
		String name = "";
		String[] files = getResources().getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_files);
		if (index >= 0 && index < files.length)
		{
			if (!"".equals(files[index]))
			{
				name = "Photogallery_1617196766_33b99f2b89/gallery_18/" + files[index];
			}
		}
		return name;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			// Code 2 is the storage request; on grant the wallpaper step is retried with the page
			// shown at that moment.
			case 2:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// permission granted -> set the current photo as wallpaper.
					final int index = viewPager.getCurrentItem();
					setAsWallpaper(index);
				}
				break;

			// Any other request code is left to the superclass.
			default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Does nothing when wallpaper is disabled or the index has no asset. The direct stream path is
	 * used only below Gingerbread and when WallpaperHelper does not prefer the chooser.
	 */
	private void setAsWallpaper(final int index)
	{
		if (!wallpaperEnabled) return;
		// Before Gingerbread the wallpaper is set directly from the asset stream,
		// otherwise the "Set Image As" chooser is launched.
		if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersChooser())
		{
			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "")
			{
				try
				{
					InputStream istr = getResources().getAssets().open(assetPath);
					WallpaperManager manager = WallpaperManager.getInstance(this);
					// set a flag that we're expecting a success message from the broadcast receiver.
					wallpaperChangePending = true;
					manager.setStream(istr);
					getActivityTitleForAnalytics();
				}
				catch (IOException e)
				{
					// Clearing the flag keeps a later wallpaper change made elsewhere from showing
					// a false success toast.
					wallpaperChangePending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			// use intent extension.
			launchSetAsChooser(index);
		}
	}

	/**
	 * Both request paths use code 2, which is the only code onRequestPermissionsResult acts on.
	 * When a rationale is due, nothing is requested until the user presses OK in the dialog.
	 */
	private void ensureStoragePermission()
	{
		// Checks whether WRITE_EXTERNAL_STORAGE has been granted; if so the wallpaper
		// is set right away, otherwise the permission is requested.
		permissionRequestCode = 2;
		int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Show an explanation; the permission is requested once the user confirms.
				showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int which)
					{
						// The dialog passes this listener to both OK and Cancel, so only the
						// positive button leads to a request; Cancel ends the flow silently.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1617196766_33b99f2b89_Content.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			}
			else
			{
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		}
		else
		{
			// permission is already granted, thus we can do it right away.
			final int index = viewPager.getCurrentItem();
			setAsWallpaper(index);
		}
	}

	/**
	 * Copies the asset to the Pictures folder, turns that file into a MediaStore content URI and
	 * sends ACTION_ATTACH_DATA through a chooser, letting the user pick the app that applies it.
	 * If nothing handles the chooser, WallpaperHelper's fallback is shown when it has one;
	 * otherwise the asset is streamed into WallpaperManager as on old devices.
	 */
	private void launchSetAsChooser(final int index)
	{
		if (!wallpaperEnabled) return;
		// This calls the "Set Image As" chooser menu.
		String assetPath = getPhotoAssetPath(index);
		if (assetPath != "")
		{
			// Copy the asset into the public Pictures folder, then look up
			// (or register) its MediaStore content URI for the chooser.
			Uri pictureUri = exportPhotoToPictures(index, wallpaperEnabled);
			pictureUri = findOrInsertMediaUri(this, new File(pictureUri.getPath()));

			if (pictureUri != null)
			{
				Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				setAsIntent.setDataAndType(pictureUri, "image/*");
				setAsIntent.putExtra("mimeType", "image/*");
				// The grants let whichever app the user picks open the content URI.
				setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();
				try
				{
					startActivity(chooserIntent);
				}
				catch (ActivityNotFoundException e)
				{
					// No app can handle the chooser intent, so fall back.
					if (WallpaperHelper.hasFallback())
					{
						WallpaperHelper.showFallback(this);
					}
					else
					{
						// set the wallpaper directly from the asset stream.
						try
						{
							if (assetPath != "")
							{
								try
								{
									InputStream istr = getResources().getAssets().open(assetPath);
									WallpaperManager manager = WallpaperManager.getInstance(this);
									// set a flag that we're expecting a success message from the broadcast receiver.
									wallpaperChangePending = true;
									manager.setStream(istr);
									getActivityTitleForAnalytics();
								}
								catch (IOException ioe)
								{
									wallpaperChangePending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException ignored)
						{
						}
					}
				}
			}
		}
	}

	private Uri exportPhotoToPictures(final int index, boolean isWallpaper)
	{
		String assetPath = getPhotoAssetPath(index);
		if (assetPath != "")
		{
			AssetFileDescriptor afdesc;
			File exportFile;
			Uri fileUri = Uri.parse(assetPath);
			if (fileUri != null)
			{
				// get file extension to reuse in new file name.
				String lastSegment = fileUri.getLastPathSegment();
				int extsep = lastSegment.lastIndexOf(".");
				// ext keeps its dot: "x.png" gives ".png", and a name without a dot gives "".
				String ext = extsep >= 0 ? lastSegment.substring(extsep) : "";
				String fileName;
				// Wallpaper exports always use the base name "wallpaper" plus the original
				// extension, so repeated exports become wallpaper.jpg, wallpaper1.jpg and so on.
				if (isWallpaper)
				{
					fileName = "wallpaper";
					if (lastSegment == null || "".equals(lastSegment))
					{
						ext = ".jpg";
					}
					else
					{
						extsep = lastSegment.lastIndexOf(".");
						ext = extsep >= 0 ? lastSegment.substring(extsep) : "";
					}
				}
				else
				{
					// The full last segment, extension included, becomes the base name, and ext is
					// appended again: "a.jpg" is written as "a.jpg.jpg".
					fileName = lastSegment;
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						ext = ".jpg";
					}
				}
				// make sure Pictures directory exists.
				File exportDir;
				// Froyo and later ask the platform for the public Pictures directory; older
				// versions build the same path from the external storage root.
				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), (File.separator + "Daily Ramadan Duas 2021"));
				}
				else
				{
					exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Daily Ramadan Duas 2021");
				}
				// mkdirs creates any missing parents and changes nothing when the folder already
				// exists.
				exportDir.mkdirs();
				// create a unique file name.
				String exportFilePathString = exportDir.getAbsolutePath();
				if (exportFilePathString != null)
				{
					exportFilePathString = uniqueFileUri(exportFilePathString, fileName, ext);
				}
				// convert translated file name string to a file uri.
				if (exportFilePathString != null)
				{
					fileUri = Uri.parse(exportFilePathString);
					if (fileUri != null)
					{
						exportFile = new File(fileUri.getPath());
					}
					else
					{
						exportFile = null;
					}
				}
				else
				{
					fileUri = null;
					exportFile = null;
				}
				// when everything is set up, run the copy.
				if (exportFile != null)
				{
					try
					{
						AssetManager assets = getResources().getAssets();
						afdesc = assets.openFd(assetPath);
						copyAssetToFile(afdesc, exportFile);
						//notify mediastore that a new image is added.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(intent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			return fileUri;
		}
		else
		{
			return null;
		}
	}

	private static String uniqueFileUri(String target, String baseName, String ext)
	{
		// returns a file name (with uri prefix) that does not exist yet,
		// appending a counter to the base name on clashes.
		int rev = 0;
		String fileName = baseName + ext;
		File test = new File(target, fileName);
		while (test.exists())
		{
			rev++;
			fileName = baseName + rev + ext;
			test = new File(target, fileName);
		}
		return ("file://" + target + File.separator + fileName);
	}

	/**
	 * Copies the asset through buffered streams with an 8 KB buffer, overwriting destFile. An
	 * IOException during the copy or the closing is logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afdesc, File destFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = new BufferedInputStream(afdesc.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			final byte[] buffer = new byte[8192];
			int read;

			// read returns -1 at end of stream; each chunk is written with its exact count, so a
			// short last read adds no stale bytes.
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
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

	private static Uri findOrInsertMediaUri(Context context, File imageFile)
	{
		// If the requested imageFile's uri is found in Mediastore, then it will
		// return the corresponding uri. If not found, return the new uri by inserting
		// it into Mediastore.
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[]  { MediaStore.Images.Media._ID },
			MediaStore.Images.Media.DATA + "=? ",
			new String[] { filePath }, null);
		Uri uri;
		if (cursor != null && cursor.moveToFirst())
		{
			// _ID is the only projected column, and only the first matching row is used.
			int fileid = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(fileid)).build();
			return uri;
		}
		else if (imageFile.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return uri;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The same listener serves OK and Cancel, so it must check which button was pressed.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener)
	{
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	/**
	 * Copies the asset into the app's private files directory, named by the current time in
	 * milliseconds plus the original extension, e.g. "<millis>.jpg". It then exposes the copy
	 * through FileProvider under the authority package name + ".provider", with a read grant. Any
	 * exception returns null, which callers take as "nothing to share". Each share writes a new
	 * file.
	 */
	private Intent createShareIntent(final int index)
	{
		if (shareEnabled)
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String filename = getPhotoAssetPath(index);
			if (filename != "")
			{
				String ext = filename.lastIndexOf(".") >= 0 ? filename.substring(filename.lastIndexOf(".")) : "";
				filename = System.currentTimeMillis()+ext;
				File file = new File(getFilesDir(), filename);
				try
				{
					InputStream inputStream = getAssets().open(getPhotoAssetPath(index));
					byte[] buffer = new byte[1024];
					FileOutputStream fos = new FileOutputStream(file);
					int n;
					while ((n = inputStream.read(buffer, 0, 1024)) > 0)
					{
						fos.write(buffer, 0, n);
					}
					fos.close();
					inputStream.close();
					Uri imageUri = FileProvider.getUriForFile(this.getApplicationContext(), getPackageName()+".provider", file);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					return shareIntent;
				}
				catch (Exception e)
				{
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser titled share_using; a null intent gives a null chooser,
	 * so callers skip starting it.
	 */
	private Intent createShareChooser(final int index)
	{
		if (shareEnabled)
		{
			Intent shareIntent = createShareIntent(index);
			if (shareIntent != null)
			{
				String chooseTitle = getString(R.string.share_using);
				return Intent.createChooser(shareIntent, chooseTitle);
			}
		}
		return null;
	}

	/**
	 * Runs for every wallpaper-changed broadcast while registered, but shows the toast only when
	 * the outer flag is set. Clearing the flag limits each request to one toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// the broadcast message has hit. thus trigger the "deferred" notification if necessary.
			if(wallpaperChangePending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperChangePending = false;
			}
		}
	}

	/**
	 * FragmentStatePagerAdapter that builds pages on demand. fragmentCache maps a position to a
	 * weak reference to its latest fragment, so the caption toggle can reach live pages without
	 * keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int index)
		{
			Fragment result = null;
			Resources r = getResources();
			if (r != null)
			{
				String[] photoFiles = r.getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_titles);
				String[] photoCaptions = r.getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null)
				{
					return PhotoViewerFragment.newInstance("Photogallery_1617196766_33b99f2b89/gallery_18/" + photoFiles[index], photoTitles[index], photoCaptions[index], captionsVisible, imageCache);
				}
			}
			return result;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// call superclass framework initializer, assign return values unto a new object
			Object item = super.instantiateItem(container, position);
			if(item != null)
			{
				// make typecast for convenient use of Photo fragment methods
				PhotoViewerFragment fr = (PhotoViewerFragment) item;

				// clear the fragment cache from any older references to same positions
				WeakReference<Fragment> wr = fragmentCache.get(position);
				if (wr != null) wr.clear();

				// assign the new pager fragment to cache for easy access from outside the fragment.
				fragmentCache.put(position, new WeakReference<Fragment>(fr));
			}
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			// clear its cache references once the pager is destroyed.
			WeakReference<Fragment> wr = fragmentCache.get(position);
			// The map entry stays with a cleared reference, which get() turns into null in the
			// caption loop.
			if (wr != null) wr.clear();
		}

		@Override
		public int getCount()
		{
			// The count is re-read from photo_files on each call.
			return getResources().getStringArray(R.array.Photogallery_1617196766_33b99f2b89_photo_files).length;
		}
	}

	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1617196766_33b99f2b89_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	/**
	 * Turns the two unpinned detail styles into their pinned counterparts; any other style id
	 * passes through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int overrideId = super.getDetailOverridesResId();
		if (overrideId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			overrideId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (overrideId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			overrideId = R.style.DetailOverrides_PinnedNoImage;
		}
		return overrideId;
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
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Defaults to visible when the bundle lacks the key.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * captionsVisible and imageCache are set before the adapter is attached, because getItem
	 * passes both to each new page. The receiver registered here is matched by the unregister in
	 * onDestroy. An "index_position" of -1, or no extras at all, leaves the pager on its first
	 * page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1617196766_33b99f2b89_activity_title);

		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsAvailable;
		}

		imageCache = ImageCache.getInstance(this);

		// register photo view specific broadcast receivers
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 16 dp gap between pages into pixels for the current display.
		viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		if (restoreIndexFromIntent)
		{
			Bundle extras = getIntent().getExtras();
			int selectedIndex = -1;
			if (extras != null)
			{
				selectedIndex = extras.getInt("index_position", -1);
			}
			if (selectedIndex != -1)
			{
				// false jumps straight to the page without a scroll animation.
				viewPager.setCurrentItem(selectedIndex, false);
			}
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * During a swipe both the page at position and the next one can be on screen, so both get the
	 * current caption state. updateFragmentState drops position + 1 when it is past the last page.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int positionOffsetPixels)
	{
		updateFragmentState(position, captionsVisible, false);
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position)
	{
		viewPager.activeView = null;
		updateFragmentState(position, captionsVisible, false);
	}

	/**
	 * Indexes outside 0 up to getCount() - 1 are ignored. A page that does not yet exist is
	 * created through instantiateItem.
	 */
	private void updateFragmentState(int index, boolean visible, boolean animate)
	{
		if (index >= 0 && index < pagerAdapter.getCount())
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
			if(fragment != null)
			{
				fragment.setCaptionsVisible(visible, animate);
			}
		}
	}

	/**
	 * The XML menu loses the captions and wallpaper items when their flags are off. Share is added
	 * in code with id R.id.share so onOptionsItemSelected can route it, and is always shown on the
	 * toolbar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			if (!captionsAvailable)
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
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null)
				{
					// Add share action button to toolbar.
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
		int id = item.getItemId();
		int index;

		switch (id)
		{
			case R.id.set_as_wallpaper:
			{
				// check if storage permission is present and save the image.
				ensureStoragePermission();
				break;
			}

			case R.id.captions:
			{
				// The current page animates its change. Every other cached live page switches at
				// once. Uncached pages pick up the state when onPageScrolled or onPageSelected
				// next reach them.
				captionsVisible = !captionsVisible;
				index = viewPager.getCurrentItem();
				updateFragmentState(index, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment fragment = null;
					WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
					if (reference != null)
					{
						fragment = reference.get();
					}
					PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
					if (i != index && photoViewerFragment != null) photoViewerFragment.setCaptionsVisible(captionsVisible, false);
				}
				break;
			}

			case R.id.share:
			{
				index = viewPager.getCurrentItem();
				Intent shareChooser = createShareChooser(index);
				if (shareChooser != null)
				{
					startActivity(shareChooser);
				}
				break;
			}

			default: return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * The group id encodes the action: 1 is wallpaper and 3 is share, and all item ids are 0.
	 * onContextItemSelected therefore switches on getGroupId, not the item id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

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
	public boolean onContextItemSelected(MenuItem item)
	{
		// Share and wallpaper act on the page currently shown.
		int index = viewPager.getCurrentItem();
		if (index == -1)
		{
			return super.onContextItemSelected(item);
		}
		Intent shareIntent;

		switch (item.getGroupId())
		{
			case 1:
			{
				// "Set as wallpaper", group 1 in context menu:
				// check if storage permission is present and save the image.
				if (wallpaperEnabled)
				{
					ensureStoragePermission();
				}
				return true;
			}

			case 2:
			{
				return true;
			}

			case 3:
			{
				// "Share", group 3 in context menu:
				if (shareEnabled)
				{
					shareIntent = createShareChooser(index);
					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				return true;
			}

			default:
			{
				return super.onContextItemSelected(item);
			}
		}
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared static checker with the "material" key.
		return (parentChecker.isParentReachable(this, "material"));
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return (getResources().getStringArray(R.array.activity_000_classes));
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Stores the flag under the key that onCreate and onRestoreInstanceState read back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		super.onSaveInstanceState(outstate);
		if (outstate != null)
		{
			outstate.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		// Loads the content ad into the same layout slot that onCreate uses.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; the flag is no longer read after this.
		unregisterReceiver(wallpaperReceiver);
	}

	public void onResume()
	{
		super.onResume();
	}
}
