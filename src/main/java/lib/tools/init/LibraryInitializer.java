/*
 * Passes the given context to MngntApp.initialize and does nothing else.
 */
package lib.tools.init;

import android.content.Context;

import com.renlero.welcome.MngntApp;

public class LibraryInitializer {

    public static void initialize(Context context) {
        MngntApp.initialize(context);
    }
}
