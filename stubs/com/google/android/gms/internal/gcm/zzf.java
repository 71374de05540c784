// Stand-in for play-services-gcm's internal executor-factory interface zzf, which no package
// exposes: exactly the three methods zzi implements.
package com.google.android.gms.internal.gcm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

interface zzf {
    ExecutorService zzd(int poolSize, ThreadFactory threadFactory, int option);

    ScheduledExecutorService zze(int poolSize, ThreadFactory threadFactory, int option);

    ExecutorService zzd(ThreadFactory threadFactory, int option);
}
