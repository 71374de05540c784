// Stand-in for firebase-components' internal class zzi, which no package exposes: builds the
// Runnable that hands one event to one subscribed handler via zzh.
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

final class zzi {
    private zzi() {
    }

    static Runnable zza(Map.Entry entry, Event event) {
        return () -> zzh.access$000(entry, event);
    }
}
