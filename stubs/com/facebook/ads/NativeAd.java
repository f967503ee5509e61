/*
 * Stand-in for the native ad SDK's NativeAd (an ad service, not rebuilt here): a request that
 * never fills, with the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
