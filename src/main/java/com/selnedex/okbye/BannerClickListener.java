/*
 * Handles a tap on the banner by opening the store page of the banner app that JA currently marks.
 */
package com.selnedex.okbye;

import android.content.Context;
import android.view.View;

/**
 * Opens the store page of the current banner app.
 */
class BannerClickListener implements View.OnClickListener {
    final JA ja;
    final Context context;

    BannerClickListener(JA ja, Context context) {
        this.ja = ja;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The index is read at tap time, so the page opened follows the banner being shown then.
        SliderClickListener.openStorePage(ja, context, ja.bannerPackages.get(ja.bannerIndex));
    }
}
