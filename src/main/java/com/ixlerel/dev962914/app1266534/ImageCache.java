/*
 * A shared singleton. loadDrawable answers from an LruCache on the calling thread; otherwise it
 * decodes the asset on AsyncTask's thread pool, stores the result and posts the callback to the
 * main looper. An asset that cannot be opened or read leaves the cache unchanged and gets no
 * callback. Entries are weighed in bytes, so the cache limit is a byte budget.
 */
package com.ixlerel.dev962914.app1266534;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * One per process: decodes asset photos in the background and keeps the drawables, keyed by
 * asset path, up to an eighth of the heap.
 */
public class ImageCache {

	private static ImageCache instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, BitmapDrawable> drawables =
		new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};

	private ImageCache(Context context) {
		// Keeps only the application context, so the process-wide instance does not hold on to the
		// activity that created it. Later callers' contexts are ignored.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once, or null after starting a background decode that caches
	 * the drawable and hands it to the callback on the main thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable cached = drawables.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path before the first decode finishes each start a decode, and
		// both callbacks still fire.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				if (drawable == null) {
					return;
				}
				drawables.put(assetPath, drawable);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
