package com.selnedex.okbye;

import com.google.android.gms.ads.VideoController;

/**
 * Reacts to no video event. The JA argument is not kept.
 */
class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    /**
     * No callback is overridden, so the base class's empty defaults apply.
     */
    VideoLifecycleListener(JA ja) {
    }
}
