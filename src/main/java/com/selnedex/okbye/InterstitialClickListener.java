package com.selnedex.okbye;

import android.app.Activity;
import android.view.View;

/**
 * Opens the store page of the app promoted by the current image interstitial.
 */
class InterstitialClickListener implements View.OnClickListener {
    final JA ja;
    final Activity activity;

    InterstitialClickListener(JA ja, Activity activity) {
        this.ja = ja;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Indexes pendingPackages with interstitialIndex as read at tap time, so the two lists
        // must stay in step.
        SliderClickListener.openStorePage(ja, activity, ja.pendingPackages.get(ja.interstitialIndex));
    }
}
