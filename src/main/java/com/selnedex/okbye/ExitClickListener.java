/*
 * Closes the exit dialog if it is showing, and clears any animation on its rate view, then always
 * finishes StartScreen.
 */
package com.selnedex.okbye;

import android.view.View;

class ExitClickListener
        implements View.OnClickListener {
    final StartScreen screen;

    ExitClickListener(StartScreen startScreen) {
        screen = startScreen;
    }

    public void onClick(View v) {
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            screen.exitDialog.dismiss();
            if (screen.rateView.getAnimation() != null)
                screen.rateView.setAnimation(null);
        }
        screen.finish();
    }
}
