/*
 * Picasso callback for StartScreen whose success and error handlers both do nothing.
 */
package com.selnedex.okbye;

import com.squareup.picasso.Callback;

class BannerImageListener
        implements Callback {
    BannerImageListener(StartScreen startScreen) {
    }

    public void onError() {
    }

    public void onSuccess() {
    }
}
