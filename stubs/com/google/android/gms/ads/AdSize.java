// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
