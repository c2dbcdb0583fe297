package mcpe.mods.core.app.helper;

import com.rx.core.RxApp;

import mcpe.mods.core.app.util.Analytics;

// The list screen's sort menu item
public class SortHelper {

    // Reports the sort click
    public static void onSortClicked() {
        Analytics.logEvent(RxApp.get().getContext(), Analytics.Event.SORT, null);
    }
}
