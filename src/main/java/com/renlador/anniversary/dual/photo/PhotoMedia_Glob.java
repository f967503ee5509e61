package com.renlador.anniversary.dual.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.gms.ads.InterstitialAd;

import helpers.PhotoMedia_CommonUtilities;

import java.io.File;

/**
 * Process-wide values the screens share: the frames, the picture layer, the composed picture on
 * its way to the finale screen, and the interstitial ad.
 */
public class PhotoMedia_Glob {

    // Drawable ids of the frames; the frame list position is the index.
    public static int[] Anniversary_frame = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };
    public static PhotoMedia_Photo_SorterView bitmap_ps;
    /**
     * This is the composed picture from the edit screen. As a static field it lives only as long
     * as the process.
     */
    public static Bitmap bp;
    public static InterstitialAd interstitialAd;
    public static boolean isTestAdsApp = true;
    // The publisher sets the real interstitial unit id here before releasing with test ads off.
    public static String AD_UNIT_ID_full = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Google's public sample interstitial unit id, which serves test ads only.
     */
    public static String AD_UNIT_ID_full_TEST = "ca-app-pub-3940256099942544/1033173712";

    public static boolean isOnline(Context context) {
        return PhotoMedia_CommonUtilities.isOnline(context);
    }

    // Saved works go where the edit screen keeps its temp photo: external storage when mounted,
    // else the app's own files.
    public static File workFolder(Context context) {
        // Storage state is read on every call, so the folder can switch between external storage
        // and app files. Works saved in one are not listed from the other.
        File parent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        // The folder is not created here; the caller that writes calls mkdirs first.
        return new File(parent, "MyWork");
    }
}
