/*
 * Behaves exactly like ViewPager. The two constructors are the ones used when it is created in
 * code and when it is inflated from a layout, as photo_main is.
 */
package com.ixlerel.dev962914.app1266534;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewers' pager, for layouts; the screens clear activeView when a page is selected. */
public class PhotoViewPager extends ViewPager {

	public View activeView;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
