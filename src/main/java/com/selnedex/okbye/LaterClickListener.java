/*
 * Handles the later button of StartScreen's exit dialog: if the dialog is showing, it closes it
 * and removes any animation set on rateView.
 */
package com.selnedex.okbye;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
    final StartScreen screen;

    LaterClickListener(StartScreen startScreen) {
        this.screen = startScreen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.exitDialog != null && this.screen.exitDialog.isShowing()) {
            this.screen.exitDialog.dismiss();
            if (this.screen.rateView.getAnimation() != null) {
                this.screen.rateView.setAnimation(null);
            }
        }
    }
}
