/*
 * Lazily created singleton writing to the platform log under one tag: throwables at error level
 * with their stack trace, events at debug level with their arguments joined by single spaces.
 */
package com.calrevel;

import android.content.Context;
import android.util.Log;

public final class CalreVelLogger {
    private static final String TAG = "CalreVel";
    private static CalreVelLogger instance;

    private CalreVelLogger() {
    }

    /**
     * The context is not used; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized CalreVelLogger getInstance(Context context) {
        if (instance == null) {
            instance = new CalreVelLogger();
        }
        return instance;
    }

    public void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public void log(String event, String errorInfo) {
        Log.d(TAG, event + " " + errorInfo);
    }

    public void log(String type, String channel, String adPlacementName, String event, String adUnitId, String errorInfo) {
        Log.d(TAG, type + " " + channel + " " + adPlacementName + " " + event + " " + adUnitId + " " + errorInfo);
    }
}
