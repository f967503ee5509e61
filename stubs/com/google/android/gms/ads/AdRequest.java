/*
 * Stand-in for the ad SDK's AdRequest (an ad service, not rebuilt here): an empty request that
 * the stand-in InterstitialAd takes and never fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
