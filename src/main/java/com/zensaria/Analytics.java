/*
 * One lazily made instance per process holds the private "analytics" preferences; putLong stores a
 * value with apply, which returns before the write reaches disk.
 */
package com.zensaria;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores figures in the app's SharedPreferences, in one file for analytics.
 */
final class Analytics
{
    private static Analytics instance = null;
    private final SharedPreferences preferences;

    private Analytics(Context context)
    {
        preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    static synchronized Analytics getInstance(Context context)
    {
        // Later calls ignore their context argument and reuse the first caller's application
        // context.
        if (instance == null)
            instance = new Analytics(context.getApplicationContext());
        return instance;
    }

    void putLong(String key, long value)
    {
        preferences.edit().putLong(key, value).apply();
    }
}
