// Stand-in for play-services-gcm's internal class zzh, which no package exposes: used only as the
// parameter type of zzi's constructor.
package com.google.android.gms.internal.gcm;

class zzh {
}
