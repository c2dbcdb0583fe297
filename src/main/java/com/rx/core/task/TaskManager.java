/*
 * Stores only the application context obtained in init, not the caller's own context.
 */
package com.rx.core.task;

import android.content.Context;

public class TaskManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
