/*
 * Implementers get only the zero-based position, not the view or its data, and look the item up by
 * index.
 */
package com.ixlerel.dev962914.app1266534;

/** Told which grid position was tapped on an index screen. */
public interface ItemClickListener {
	void onItemClick(int position);
}
