/*
 * Sends named events to Firebase Analytics. It creates the shared client lazily on the first
 * logEvent when init was not called, so callers only need a context.
 */
package mcpe.mods.core.app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

// The app's analytics events, sent to Firebase Analytics
public class Analytics {

    public enum Event {
        MCPE_VERSION("mcpe_version"),
        VIEW_ITEM_LIST("view_item_list"),
        SEARCH("search"),
        SORT("sort");

        private final String name;

        Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Shared by all callers; null until init or the first logEvent.
     */
    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(Context context, Event event, Bundle params) {
        // Lazy setup: the first logEvent without a prior init creates the client from its context.
        if (analytics == null) {
            init(context);
        }
        analytics.logEvent(event.getName(), params);
    }
}
