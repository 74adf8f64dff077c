/*
 * Fixes the order every screen starts in. onCreate applies the detail style when
 * isDetailActivity() is true, calls the subclass's setContentView() hook, then shows or hides the
 * support action bar and enables the Up arrow when isParentReachable() allows it. Subclasses
 * supply everything else through the abstract getters. onOptionsItemSelected turns an Up tap into
 * a start of the first parent class, and NavigationChecker is a helper subclasses can call from
 * isParentReachable().
 */
package com.ixlerel.dev962914.app1266534;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen: sets the content view, shows the action bar with the screen's title
 * and Up to the parent named by getParentClassNamesArray().
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// This must run before super.onCreate and before any view is inflated, so the
			// overridden theme attributes are in place when the window and content are built.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
	}

	protected void setToolbarTitle(int titleResId) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
	}

	/** The hook the screens override to reload their ad. */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent upIntent = new Intent();
			// Needs at least one entry naming an activity class. CLEAR_TOP reuses that screen if
			// it is already in the task and removes the screens above it, and finish() closes this
			// one as well.
			upIntent.setClassName(this, getParentClassNamesArray()[0]);
			upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(upIntent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class NavigationChecker {

		/** True when the activity's parent array names a loadable class other than its own. */
		public boolean isParentReachable(AndromoActivity activity, String theme) {
			String[] parents = activity.getParentClassNamesArray();
			// For example, a first entry equal to the caller's own class name gives false, so a
			// screen never offers Up to itself.
			if (parents == null || parents.length == 0 || parents[0].equals(activity.getClass().getName())) {
				return false;
			}
			try {
				Class.forName(parents[0]);
				return true;
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
	}
}
