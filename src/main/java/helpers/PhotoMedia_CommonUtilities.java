package helpers;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.renlador.anniversary.dual.photo.R;

import java.util.ArrayList;

/**
 * Ad switches and ad objects shared by the screens, the network check, and the promoted apps the
 * home screen lists.
 */
public class PhotoMedia_CommonUtilities {
    public static boolean AdsStatus = true;
    // The publisher sets the real native ad placement id here.
    public static String NATIVE_PLACEMENT_ID = "000000000000000_000000000000000";
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static MediaView nativeAdMedia;
    public static ArrayList<PhotoMedia_AppList> arrSpecialAppList = new ArrayList<PhotoMedia_AppList>();

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo gives null when no network is active. A network still connecting
        // counts as online.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Requests the native ad, and fills the promoted apps from the list shipped in the resources
     * while none are listed yet.
     */
    public static void GetNativeAds(Context context) {
        // Each call replaces nativeAd with a new request; the earlier object is dropped without
        // destroy being called.
        nativeAd = new NativeAd(context, NATIVE_PLACEMENT_ID);
        nativeAd.loadAd();
        // The list is filled once per process, so repeated calls don't add duplicates.
        if (arrSpecialAppList.isEmpty()) {
            Resources res = context.getResources();
            String[] titles = res.getStringArray(R.array.promoted_titles);
            String[] packages = res.getStringArray(R.array.promoted_packages);
            String[] images = res.getStringArray(R.array.promoted_images);
            // The three arrays are paired by index and titles sets the count. Shorter packages or
            // images arrays throw ArrayIndexOutOfBoundsException, and longer ones are cut off.
            for (int i = 0; i < titles.length; i++) {
                arrSpecialAppList.add(new PhotoMedia_AppList(titles[i], packages[i], images[i]));
            }
        }
    }
}
