// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	final boolean childDirected;
	final Bundle extras;

	AdRequest(Builder builder) {
		childDirected = builder.childDirected;
		extras = builder.extras;
	}

	public static final class Builder {
		boolean childDirected;
		Bundle extras = new Bundle();

		public Builder tagForChildDirectedTreatment(boolean tag) {
			childDirected = tag;
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			extras.putBundle(adapter.getName(), networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
