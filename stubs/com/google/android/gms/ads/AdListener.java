// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
