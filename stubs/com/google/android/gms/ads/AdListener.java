// Stand-in for the AdMob SDK's AdListener, which no package registry serves: empty callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
