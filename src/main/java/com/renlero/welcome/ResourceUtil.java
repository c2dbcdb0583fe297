/*
 * Looks up layout, view and string resource ids by name in the package of RxApp's context.
 * getString returns the id, not the text, and getIdentifier gives 0 when no resource of that name
 * and type exists.
 */
package com.renlero.welcome;

import com.rx.core.RxApp;

public class ResourceUtil {
    public static int getLayout(String layout) {
        return RxApp.get().getContext().getResources()
                .getIdentifier(layout, "layout", RxApp.get().getContext().getPackageName());
    }

    public static int getViewId(String viewId) {
        return RxApp.get().getContext().getResources()
                .getIdentifier(viewId, "id", RxApp.get().getContext().getPackageName());
    }

    public static int getString(String key) {
        return RxApp.get().getContext().getResources()
                .getIdentifier(key, "string", RxApp.get().getContext().getPackageName());
    }
}
