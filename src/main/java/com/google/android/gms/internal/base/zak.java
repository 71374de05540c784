package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import b.c.g;

/**
 * Maps Object keys to Drawable values through g, constructed with 10.
 */
public final class zak extends g<Object, Drawable>
{
    public zak()
    {
        super(10);
    }
}
