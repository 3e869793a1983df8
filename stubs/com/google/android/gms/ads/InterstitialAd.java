// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Reports opened, then, the ad being unloaded, closed. */
	public void show() {
		if (!loaded)
			return;
		if (listener != null)
			listener.onAdOpened();
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
