/*
 * Closes the exit dialog if it is showing, then opens this app's store page. It tries the market
 * scheme first and falls back to the web URL.
 */
package com.selnedex.okbye;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener
        implements View.OnClickListener {
    final StartScreen screen;

    RateClickListener(StartScreen startScreen) {
        screen = startScreen;
    }

    public void onClick(View v) {
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            screen.exitDialog.dismiss();
            if (screen.rateView.getAnimation() != null)
                screen.rateView.setAnimation(null);
        }
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + screen.getPackageName()));
            screen.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + screen.getPackageName()));
            screen.startActivity(intent);
        }
    }
}
