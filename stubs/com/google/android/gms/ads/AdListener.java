/*
 * Stand-in for the ad SDK's AdListener (an ad service, not rebuilt here): only the callback the
 * app overrides. The stand-in InterstitialAd never shows an ad, so it never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
