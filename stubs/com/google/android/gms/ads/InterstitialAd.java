/*
 * Stand-in for the ad SDK's InterstitialAd (an ad service, not rebuilt here). It never fills:
 * isLoaded() stays false, so every screen that would show an ad goes on at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }
}
