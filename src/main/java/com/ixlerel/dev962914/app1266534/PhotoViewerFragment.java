/*
 * Page data travels in the arguments bundle that newInstance fills, so a page the system rebuilds
 * still has its path, texts and caption flag. The ImageCache is a plain field and does not survive
 * a rebuild. onCreateView binds the texts, sets the panel's visibility, tags the photo view with
 * its asset path and asks the cache. A hit is shown at once; a miss is applied later by
 * ImageLoadCallback if the tag still matches.
 */
package com.ixlerel.dev962914.app1266534;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of a viewer: a photo with its title and caption, which can be hidden. */
public class PhotoViewerFragment extends Fragment {

	private static final String ASSET_PATH = "asset_path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captions_visible";

	private ImageCache imageCache;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		// GONE rather than INVISIBLE, so a hidden panel takes no space.
		captionPanel.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

		// A page the system recreates has lost its cache reference; the cache is one per process.
		if (imageCache == null) {
			imageCache = ImageCache.getInstance(getActivity());
		}
		String assetPath = args.getString(ASSET_PATH);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// Must be set before loadDrawable, because the callback compares this tag with the path
		// before showing the decoded photo.
		photo.setTag(assetPath);
		BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			// Clearing the tag also turns any callback still pending for this path into a no-op.
			photo.setTag(null);
		}
		// A long press on the photo opens the viewer's context menu.
		getActivity().registerForContextMenu(photo);
		return view;
	}

	/** Shows or hides the title and caption, fading them when animate is true. */
	public void setCaptionsVisible(boolean show, boolean animate) {
		// Written before the early return, so a page whose view does not exist yet still picks up
		// the new state in onCreateView.
		getArguments().putBoolean(CAPTIONS_VISIBLE, show);
		// Also skips the fade when the panel is already in the requested state, for example when
		// onPageScrolled repeats the same call many times.
		if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == show) {
			return;
		}
		if (animate) {
			AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(200);
			captionPanel.startAnimation(fade);
		}
		captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
