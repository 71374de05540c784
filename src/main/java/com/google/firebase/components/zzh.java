/*
 * Event bus that keys handlers by event class, with each handler paired with the executor it runs
 * on. Events published before zza() is first called are held in a queue; zza() takes that queue,
 * turns queueing off, and replays the events through publish. From then on, publish looks up the
 * handlers for the event's exact getType() and hands each one a task built by zzi.zza on that
 * handler's executor. Registration and lookup synchronize on this object, but dispatch runs
 * outside the lock.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class zzh
  implements Publisher, Subscriber
{
  /**
   * Type to handler-to-executor map. The inner maps are concurrent so publish can iterate an entry
   * set after the lock is released while subscribe or unsubscribe change it. Lookups match the
   * exact class only, so handlers for a supertype do not receive subclass events.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza = new HashMap();
  /**
   * Non-null only until the first zza() call; null means deliver at once.
   */
  private Queue<Event<?>> zzb = new ArrayDeque();
  private final Executor zzc;
  
  zzh(Executor executor)
  {
    zzc = executor;
  }
  
  static void access$000(Map.Entry entry, Event event)
  {
    ((EventHandler)entry.getKey()).handle(event);
  }
  
  public void publish(Event<?> event)
  {
    Preconditions.checkNotNull(event);
    synchronized (this)
    {
      // events published before the initial drain are queued
      if (zzb != null)
      {
        zzb.add(event);
        return;
      }
    }
    // Dispatch happens outside the synchronized block, so a slow executor cannot block
    // subscribers. An event with no registered handlers yields an empty set and is dropped.
    for (Map.Entry<EventHandler<Object>, Executor> entry : zza(event)) {
      entry.getValue().execute(zzi.zza(entry, event));
    }
  }
  
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler)
  {
    subscribe(type, zzc, handler);
  }
  
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler)
  {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // Subscribing the same handler again for a type replaces its executor rather than adding a
    // second entry.
    if (!zza.containsKey(type)) {
      zza.put(type, new ConcurrentHashMap());
    }
    ((ConcurrentHashMap)zza.get(type)).put(handler, executor);
  }
  
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler)
  {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!zza.containsKey(type)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = zza.get(type);
    handlers.remove(handler);
    // Empty inner maps are removed, so containsKey in subscribe stays a true test for live
    // handlers.
    if (handlers.isEmpty()) {
      zza.remove(type);
    }
  }
  
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(Event<?> event)
  {
    Map<EventHandler<Object>, Executor> handlers = zza.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }
  
  // publishes the queued events once and stops queueing
  final void zza()
  {
    Queue<Event<?>> pending;
    synchronized (this)
    {
      // The queue is swapped out under the lock and replayed after it. Because zzb is already
      // null, the replayed publish calls dispatch directly. Events published by other threads
      // during the replay also go straight out and may arrive before queued ones. A second call
      // finds null and does nothing.
      if (zzb != null)
      {
        pending = zzb;
        zzb = null;
      }
      else
      {
        pending = null;
      }
    }
    if (pending != null) {
      for (Event<?> event : pending) {
        publish(event);
      }
    }
  }
}
