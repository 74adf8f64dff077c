/*
 * PhotoViewerFragment creates one of these per load request. ImageCache calls onImageLoaded on the
 * main thread after the decode. Clearing the tag once the photo is shown turns any further
 * callback for the same photo into a no-op.
 */
package com.ixlerel.dev962914.app1266534;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded photo on its view, unless the view has been rebound to another photo since: the
 * view's tag must still equal the photo's name.
 */
public class ImageLoadCallback {

	private final ImageView imageView;
	private final String name;

	public ImageLoadCallback(ImageView imageView, String name) {
		this.imageView = imageView;
		this.name = name;
	}

	public void onImageLoaded(BitmapDrawable drawable) {
		if (name.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
