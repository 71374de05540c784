// Stand-in for the AdMob SDK's AdSize, which no package registry serves: only the smart banner size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    // Smart banner height: 32dp on screens up to 400dp high, 50dp up to 720dp, else 90dp.
    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenDp = metrics.heightPixels / metrics.density;
        int heightDp;
        if (screenDp <= 400) {
            heightDp = 32;
        } else if (screenDp <= 720) {
            heightDp = 50;
        } else {
            heightDp = 90;
        }
        return Math.round(heightDp * metrics.density);
    }
}
