/*
 * Start screen that shows a grid of promoted apps and two buttons that lead to
 * PhotoMedia_GridView_Activity or PhotoMedia_MyGallary_Activity. Each button stores its target in
 * nextActivity and checks storage and camera permissions on API 23 and above. It then calls
 * ShowInterstitialAds, which starts the target either once a loaded interstitial closes or right
 * away. The interstitial is cached in the static PhotoMedia_Glob.interstitialAd, so a loaded ad is
 * reused instead of reloaded. Native ads are fetched through PhotoMedia_CommonUtilities and
 * released in onDestroy.
 */
package com.renlador.anniversary.dual.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import helpers.PhotoMedia_AppList;
import helpers.PhotoMedia_CommonUtilities;
import helpers.PhotoMedia_ExitActivity;

import java.util.Random;

public class PhotoMedia_StartActivity extends Activity {
    InterstitialAd interstitialAd;
    AdRequest adRequest=null;
    Intent nextActivity;
    private GridView grid_view;
    private Random randomGenerator;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0..2] by position and needs
     * all three granted.
     */
    String[] permissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_media_helper_activity_start);

        // A fresh unloaded ad is assigned so ShowInterstitialAds has an object even when ads are
        // off or offline; isLoaded() is then false and a click goes straight to StartActivity.
        interstitialAd = new InterstitialAd(PhotoMedia_StartActivity.this);
        if (PhotoMedia_CommonUtilities.AdsStatus && PhotoMedia_Glob.isOnline(PhotoMedia_StartActivity.this)) {
            try {
                // If building throws, adRequest stays null and LoadInterstitialAds does nothing.
                adRequest = new AdRequest.Builder().build();
            } catch (Exception e) {
            }
            LoadInterstitialAds();
        }

        grid_view = findViewById(R.id.grid_view);

        CustomGrid g = new CustomGrid(this);
        grid_view.setAdapter(g);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because the start may happen later, in the ad close callback or
                // after the permission result.
                nextActivity = new Intent(PhotoMedia_StartActivity.this,
                        PhotoMedia_GridView_Activity.class);
                try {
                    // Runtime permissions exist only above API 22; older devices hold them from
                    // install, so the ad path runs directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            ShowInterstitialAds();

                        } else {
                            // Request code 1 is what onRequestPermissionsResult matches;
                            // nextActivity is already set, so a full grant continues to this
                            // target.
                            requestPermissions(permissions, 1);
                        }
                    } else {
                        ShowInterstitialAds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btn_mywork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start button, with the gallery screen as target.
                nextActivity = new Intent(PhotoMedia_StartActivity.this,
                        PhotoMedia_MyGallary_Activity.class);
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            ShowInterstitialAds();
                        } else {
                            requestPermissions(permissions, 1);
                        }
                    } else {
                        ShowInterstitialAds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The native ad objects land in static fields of PhotoMedia_CommonUtilities and are
        // released in onDestroy.
        if (PhotoMedia_CommonUtilities.isOnline(this)) {
            try {
                PhotoMedia_CommonUtilities.GetNativeAds(this);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Each cell shows the title and image of one entry of
     * PhotoMedia_CommonUtilities.arrSpecialAppList and opens its store page when tapped; getCount
     * reads the list size on each call.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;

        public CustomGrid(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {

            return PhotoMedia_CommonUtilities.arrSpecialAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PhotoMedia_AppList app = PhotoMedia_CommonUtilities.arrSpecialAppList.get(position);
            // A new view is inflated for every cell; convertView is not reused.
            View grid = inflater.inflate(R.layout.photo_media_helper_adaper_gridview, null);
            TextView title = grid.findViewById(R.id.txt_title);
            ImageView iv = grid.findViewById(R.id.iv);
            // The package name rides on the view's tag, so the listener reads it from the tapped
            // view rather than capturing position.
            grid.setTag(app.getPackgeName());
            grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If no app handles the market URI, startActivity throws
                        // ActivityNotFoundException, which is caught and printed.
                        Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + v.getTag()));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            title.setText(app.getTitle());
            // Picasso loads the image asynchronously into iv.
            Picasso.with(mContext).load(app.getImgPath()).into(iv);
            return grid;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The length check guards the indexing when the request is cancelled and grantResults is
        // empty; any denial leaves the user here, and a new tap asks again.
        if (requestCode == 1 && grantResults.length >= 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                ShowInterstitialAds();
            }
        }
    }


    public void LoadInterstitialAds() {
        try {
            if (adRequest != null) {
                // The cached ad is reused. Only when none is cached is one created, loaded and
                // stored; for example, a second onCreate while an ad is cached loads nothing new.
                interstitialAd = PhotoMedia_Glob.interstitialAd;
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAd(PhotoMedia_StartActivity.this);
                    // PhotoMedia_Glob.isTestAdsApp picks the test unit ID over the live one.
                    interstitialAd.setAdUnitId(PhotoMedia_Glob.isTestAdsApp ? PhotoMedia_Glob.AD_UNIT_ID_full_TEST : PhotoMedia_Glob.AD_UNIT_ID_full);
                    interstitialAd.loadAd(adRequest);
                    PhotoMedia_Glob.interstitialAd = interstitialAd;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void ShowInterstitialAds() {
        try {
            if (interstitialAd.isLoaded() && interstitialAd != null) {
                interstitialAd.show();

                // StartActivity runs only when the shown ad is closed, so navigation waits for the
                // user to dismiss it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        StartActivity();
                    }
                });
                // Clearing the cache makes the next LoadInterstitialAds create and load a fresh ad
                // instead of reusing the shown one.
                PhotoMedia_Glob.interstitialAd = null;
            } else {
                StartActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void StartActivity() {
        // nextActivity must already be set by a button click.
        startActivity(nextActivity);
    }

    @Override
    public void onDestroy() {
        // Releases the shared native ad objects when a media object exists.
        if (PhotoMedia_CommonUtilities.nativeAdMedia != null) {
            PhotoMedia_CommonUtilities.nativeAdMedia.destroy();
            PhotoMedia_CommonUtilities.nativeAd.unregisterView();
            PhotoMedia_CommonUtilities.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen and finishes this one.
        startActivity(new Intent(PhotoMedia_StartActivity.this, PhotoMedia_ExitActivity.class));
        finish();
        super.onBackPressed();
    }


}
