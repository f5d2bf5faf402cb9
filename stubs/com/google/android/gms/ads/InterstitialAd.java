// Stand-in for the Google Mobile Ads service, which is not rebuilt here: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** A full-screen ad; a stand-in ad always fills, reported later on the main looper, and show() only logs. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * Only logs, under the tag the tests count, whereas the real ad opens full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "Interstitial " + adUnitId + " shown");
    }
}
