package com.ixlerel.dev962914.app1266534;

/** Stand-in for the ad network's settings: where on a screen an ad would go. */
public final class AdConfig {

	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
