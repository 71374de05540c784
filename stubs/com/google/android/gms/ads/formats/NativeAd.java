// Stand-in for the AdMob SDK's NativeAd, which no package registry serves: only the nested Image
// type, the return type of UnifiedNativeAd.getIcon().
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
