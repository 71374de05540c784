/*
 * Picasso callback for StartScreen whose success and error handlers both do nothing.
 */
package com.selnedex.okbye;

import com.squareup.picasso.Callback;

class LetterImageListener
        implements Callback {
    LetterImageListener(StartScreen startScreen) {
    }

    public void onError() {
    }

    public void onSuccess() {
    }
}
