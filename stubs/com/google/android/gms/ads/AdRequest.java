// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	public static final class Builder {
		public Builder tagForChildDirectedTreatment(boolean tag) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
