package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Maps Object keys to Drawable values through LruCache, constructed with 10.
 */
public final class zak extends LruCache<Object, Drawable>
{
    public zak()
    {
        super(10);
    }
}
