// Stand-in for the StartApp SDK's SplashConfig, which no package registry serves: the theme is not used, since no splash is shown.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    /**
     * StartApp defines more themes.
     */
    public enum Theme {
        ASHEN_SKY
    }
}
