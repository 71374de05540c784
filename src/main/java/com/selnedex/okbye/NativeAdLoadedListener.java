package com.selnedex.okbye;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the loaded native ad in JA, where showNativeAd picks it up.
 */
class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final JA ja;

    NativeAdLoadedListener(JA ja) {
        this.ja = ja;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Replaces any earlier ad; until the first one arrives, showNativeAd shows an ImageView
        // instead.
        ja.nativeAd = ad;
    }
}
