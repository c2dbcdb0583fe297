package mcpe.mods.core.app.viewmodel.base;

import androidx.fragment.app.FragmentManager;

// A screen's back press: the fragment back stack is popped first
public interface BackPressHandler {

    // Pops the back stack of fm; false when it was empty (the activity handles the press)
    default boolean handleBackPressed(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        fm.popBackStack();
        return true;
    }
}
