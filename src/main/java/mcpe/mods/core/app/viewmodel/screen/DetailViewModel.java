/*
 * Shows one item's details by placing a new DetailFragment in detail_container; back presses use
 * the fragment back-stack rule it inherits.
 */
package mcpe.mods.core.app.viewmodel.screen;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.fragment.DetailFragment;
import mcpe.mods.core.app.model.detail.DetailItem;
import mcpe.mods.core.app.viewmodel.base.BackPressHandler;

// The detail screen: one item's details in a fragment
public class DetailViewModel extends ViewModel implements BackPressHandler {

    public void showDetail(DetailItem item, FragmentManager fm) {
        // Replaces any fragment already there without adding to the back stack.
        fm.beginTransaction().replace(R.id.detail_container, DetailFragment.newInstance(item)).commit();
    }
}
