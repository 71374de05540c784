package com.selnedex.okbye;

import app.task.j;

class LetterImageListener
        implements j {
    /**
     * Both callbacks do nothing, and the screen argument is not kept.
     */
    LetterImageListener(StartScreen startScreen) {
    }

    public void a() {
    }

    public void onSuccess() {
    }
}
