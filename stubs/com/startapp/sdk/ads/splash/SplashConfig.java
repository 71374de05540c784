// Stand-in for the StartApp SDK's SplashConfig, which no package registry serves: keeps the theme only.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    private Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public enum Theme {
        ASHEN_SKY
    }
}
