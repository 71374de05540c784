// Stand-in for the OneSignal SDK's OneSignal, which the build cannot get: init registers nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * OneSignal also defines None, InAppAlert.
     */
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public void init() {
        }
    }
}
