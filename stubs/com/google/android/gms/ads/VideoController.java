// Stand-in for the AdMob SDK's VideoController, which no package registry serves: blank ads have
// no video, so the callbacks are never called.
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
