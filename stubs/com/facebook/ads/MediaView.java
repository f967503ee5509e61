/*
 * Stand-in for the native ad SDK's MediaView (an ad service, not rebuilt here). The stand-in
 * NativeAd never fills, so no media view is ever made; the app only releases one.
 */
package com.facebook.ads;

public class MediaView {
    public void destroy() {
    }
}
