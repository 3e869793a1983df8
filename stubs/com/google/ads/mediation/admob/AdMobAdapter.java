// Stand-in for the ad SDK (no registry here serves it): only the members the game calls. No
// network and no ad content; loads succeed at once and report to the listener.
package com.google.ads.mediation.admob;

/** Names the network that AdRequest.Builder.addNetworkExtrasBundle gives extras to. */
public final class AdMobAdapter {
}
