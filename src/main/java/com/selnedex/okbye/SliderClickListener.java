package com.selnedex.okbye;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the current slider app.
 */
class SliderClickListener implements View.OnClickListener {
    final JA ja;
    final Context context;

    SliderClickListener(JA ja, Context context) {
        this.ja = ja;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The index is read at tap time, so the page follows whichever slider app is current then.
        openStorePage(ja, context, ja.sliderPackages.get(ja.sliderIndex));
    }

    /**
     * Tries the store app's market link first and falls back to the store's web page when no
     * activity handles it. Shared with BannerClickListener and InterstitialClickListener. The
     * context may be the application context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    static void openStorePage(JA ja, Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ja.getMarketPrefix() + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The same intent and flags are reused with only the URI changed; if this start also
            // fails, the exception reaches the caller.
            intent.setData(Uri.parse(ja.getStoreUrl() + packageName));
            context.startActivity(intent);
        }
    }
}
