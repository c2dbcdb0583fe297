/*
 * Process-wide holder of the application context: initialize creates it once and ignores later
 * calls, and get returns null before that. fetch requests the remote config in the background and
 * on failure only logs a warning, so callers are never told.
 */
package com.rx.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.parse.ParseConfig;

public class RxApp {
    private static RxApp sInstance;
    private final Context context;

    private RxApp(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new RxApp(context.getApplicationContext());
        }
    }

    public static RxApp get() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    // Fetches the remote config; Parse keeps it as the current config for RxConfigApp
    public static void fetch(Activity activity) {
        ParseConfig.getInBackground((config, e) -> {
            if (e != null) {
                Log.w("RxApp", "remote config not fetched: " + e.getMessage());
            }
        });
    }
}
