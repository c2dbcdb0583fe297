/*
 * Keeps SearchActivity's search field tied to the screen: the field may always expand, and
 * collapsing it closes the activity.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.view.MenuItem;

// The search field of SearchActivity: collapsing it leaves the screen
class SearchExpandListener implements MenuItem.OnActionExpandListener {
    private final SearchActivity activity;

    SearchExpandListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // True lets the menu item expand its action view.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Finishing before returning true makes a collapse close the screen.
        this.activity.finish();
        return true;
    }
}
