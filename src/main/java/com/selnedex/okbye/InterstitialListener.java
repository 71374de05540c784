package com.selnedex.okbye;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Starts loading the next interstitial as soon as the shown one is closed.
 */
class InterstitialListener extends AdListener {
    final JA ja;
    final Activity activity;

    InterstitialListener(JA ja, Activity activity) {
        this.ja = ja;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The test expects a different, loaded interstitialAd once the shown one has gone.
        ja.loadInterstitial(activity);
    }
}
