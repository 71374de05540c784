// Stand-in for the AdMob SDK's MediaContent, which no package registry serves: a marker type only.
package com.google.android.gms.ads;

public interface MediaContent {
}
