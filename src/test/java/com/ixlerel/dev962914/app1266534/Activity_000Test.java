/*
 * Checks the launcher's list against the expected gallery titles and that a tap starts the right
 * screen. The list is read as the first child of the content view.
 */
package com.ixlerel.dev962914.app1266534;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_000Test {

	/**
	 * Assumes the launcher sets the ListView as the root of its content; a wrapping layout would
	 * make this cast fail.
	 */
	static ListView galleryList(Activity_000 launcher) {
		return (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void listsEveryGalleryByTitleAndOpensTheTappedOne() {
		Activity_000 launcher = Robolectric.setupActivity(Activity_000.class);
		assertTrue(launcher.getSupportActionBar().isShowing());
		ListView list = galleryList(launcher);
		assertEquals(29, list.getCount());
		// Titles do not follow the position: position 3 shows Gallery 4, and the last one,
		// position 28, shows Gallery 29.
		assertEquals("Gallery 0", list.getItemAtPosition(0));
		assertEquals("Gallery 4", list.getItemAtPosition(3));
		assertEquals("Gallery 29", list.getItemAtPosition(28));

		shadowOf(list).performItemClick(7);
		// Position 7 opens gallery 8's index screen; Robolectric only records the started intent,
		// so the class is read from it.
		assertEquals(Photogallery_1617195248_7214c2ea84.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		// Gallery 29 has no index screen: its viewer opens.
		shadowOf(list).performItemClick(28);
		assertEquals(Photogallery_1617198080_71d63fbf2b_Content.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
