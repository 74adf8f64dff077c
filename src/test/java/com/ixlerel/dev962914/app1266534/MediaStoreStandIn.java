/*
 * Keeps inserted image rows as a list of file paths, where a row's id is its list index plus one.
 * It answers a query by looking the path up in that list. register installs it for the media store
 * authority, so the app's resolver calls reach it.
 */
package com.ixlerel.dev962914.app1266534;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store, which the host does not provide in the form the screens
 * use: rows of a file path each, found again by that path.
 */
public class MediaStoreStandIn extends ContentProvider {

	final List<String> paths = new ArrayList<String>();

	static MediaStoreStandIn register() {
		MediaStoreStandIn mediaStore = new MediaStoreStandIn();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
		return mediaStore;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString(MediaStore.Images.Media.DATA));
		// Ids start at 1: the first insert returns the table uri with /1 appended, which the
		// wallpaper tests expect back.
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
		// Only selectionArgs[0] is used, and it is taken as the path. indexOf gives -1 when the
		// path is absent, so the id is 0 and the cursor stays empty. A path inserted twice gives
		// the first row's id.
		int id = paths.indexOf(selectionArgs[0]) + 1;
		if (id > 0) {
			cursor.addRow(new Object[]{id});
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
