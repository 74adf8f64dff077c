/*
 * Builds the start list at runtime: each GALLERIES entry names both a string resource, found by
 * adding "_activity_title" and looking it up by name, and an activity class in the app's package.
 * Row positions equal GALLERIES indices, so onItemClick maps a tap straight back to its entry and
 * loads a screen class for it by reflection. The base class calls setContentView() from onCreate,
 * and the list is built there. The toolbar is shown without an Up arrow, because isParentReachable
 * returns false.
 */
package com.ixlerel.dev962914.app1266534;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the galleries by title and opens the tapped one's index, or its viewer where
 * the gallery has no index.
 */
public class Activity_000 extends AndromoActivity implements AdapterView.OnItemClickListener {

	/**
	 * The order here is the row order on screen. Each entry needs a matching
	 * "<entry>_activity_title" string, or the title lookup in setContentView fails.
	 */
	static final String[] GALLERIES = {
		"Photogallery_1617194531_e27fd228e4", "Photogallery_1617194533_f9a659a3b4",
		"Photogallery_1617194534_4711663b38", "Photogallery_1617194537_e71d9b26b4",
		"Photogallery_1617194538_0f3b2222fc", "Photogallery_1617194540_fa48e34eec",
		"Photogallery_1617195218_3e0778e83b", "Photogallery_1617195248_7214c2ea84",
		"Photogallery_1617195281_2b1e998e6a", "Photogallery_1617198364_7041b34818",
		"Photogallery_1617196581_a6cd6bc197", "Photogallery_1617196626_8a50c2a963",
		"Photogallery_1617196651_02acf7d374", "Photogallery_1617196676_c8f6fdef56",
		"Photogallery_1617196706_aef20a1702", "Photogallery_1617196735_8530917924",
		"Photogallery_1617197117_8b85603419", "Photogallery_1617196766_33b99f2b89",
		"Photogallery_1617196831_c922228ee1", "Photogallery_1617196862_425d5698a6",
		"Photogallery_1617197845_ec5fa1e697", "Photogallery_1617197874_acc2838484",
		"Photogallery_1617197902_c526590912", "Photogallery_1617197928_d0d11975ea",
		"Photogallery_1617197963_781aafe155", "Photogallery_1617197989_1d5117bdc1",
		"Photogallery_1617198018_6659f26a23", "Photogallery_1617198050_db7e5ac545",
		"Photogallery_1617198080_71d63fbf2b"};

	@Override
	protected void setContentView() {
		String[] titles = new String[GALLERIES.length];
		for (int i = 0; i < GALLERIES.length; i++) {
			// getIdentifier resolves the id from the name. For example, the first entry gives
			// "Photogallery_1617194531_e27fd228e4_activity_title", the same string the viewer uses
			// for its toolbar.
			titles[i] = getString(getResources().getIdentifier(GALLERIES[i] + "_activity_title", "string", getPackageName()));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		// This is the framework's one-argument overload, not the abstract hook this method
		// implements.
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A gallery without an index screen opens its viewer; one with neither opens nothing.
		String name = getPackageName() + "." + GALLERIES[position];
		for (String className : new String[]{name, name + "_Content"}) {
			try {
				startActivity(new Intent(this, Class.forName(className)));
				return;
			} catch (ClassNotFoundException e) {
				// try the next screen
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Home";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
