/*
 * Timer whose ticks do nothing. When it finishes, it asks StartScreen's appConfig to show a native
 * ad in nativeAdFrame using the ads_install layout.
 */
package com.selnedex.okbye;

import android.os.CountDownTimer;

class IntroCountdown
        extends CountDownTimer {
    @Override
    public void onFinish() {
        screen.appConfig.showNativeAd(screen.getApplicationContext(), screen.nativeAdFrame, R.layout.ads_install);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    final StartScreen screen;

    IntroCountdown(StartScreen startScreen, long startTime, long interval) {
        super(startTime, interval);
        screen = startScreen;
    }
}
