/*
 * Builds thread pools and returns them behind Executors.unconfigurable wrappers, so callers cannot
 * cast them back and change their size or timeouts. The scheduled variant always has one thread,
 * whatever pool size is passed. The option argument is never read.
 */
package com.google.android.gms.internal.gcm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class zzi
  implements zzf
{
  private zzi() {}
  
  public final ExecutorService zzd(int poolSize, ThreadFactory threadFactory, int option)
  {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
    // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
    // poolSize. This call lets even the core threads exit after 60 idle seconds instead of living
    // for the pool's lifetime.
    executor.allowCoreThreadTimeOut(true);
    return Executors.unconfigurableExecutorService(executor);
  }
  
  public final ScheduledExecutorService zze(int poolSize, ThreadFactory threadFactory, int option)
  {
    return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
  }
  
  zzi(zzh ignored) {}
  
  public final ExecutorService zzd(ThreadFactory threadFactory, int option)
  {
    // Shorthand for a single-thread pool.
    return zzd(1, threadFactory, 9);
  }
}
