package com.selnedex.okbye;

import app.task.j;

/**
 * Both callbacks do nothing, and the screen argument is not kept.
 */
class BannerImageListener
        implements j {
    BannerImageListener(StartScreen startScreen) {
    }

    public void a() {
    }

    public void onSuccess() {
    }
}
