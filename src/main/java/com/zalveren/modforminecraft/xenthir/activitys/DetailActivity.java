/*
 * Hosts the detail screen for one item. On a fresh start it gets a DetailViewModel, reads the
 * DetailItem from the launching intent and passes it, with this activity's fragment manager, to
 * the view model's showDetail. Opening the screen also asks MainActivity to show its shared
 * interstitial if one is loaded.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.model.detail.DetailItem;
import mcpe.mods.core.app.viewmodel.base.BackPressHandler;
import mcpe.mods.core.app.viewmodel.screen.DetailViewModel;

public class DetailActivity extends BaseActivity {

    private DetailViewModel viewModel;

    @Override
    public void onRetry() {

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();
        BackPressHandler fragHandler = this.viewModel;
        // The view model gets the first chance at the back press. The default handling runs only
        // when the view model is null or returns false.
        if (fragHandler == null || !fragHandler.handleBackPressed(fm)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.show();
        setContentView(R.layout.detail_activity);

        // After recreation the fragment manager restores its own fragments, so showDetail is not
        // repeated. In that case viewModel stays null and back presses fall through to the default
        // handling.
        if (savedInstanceState == null && this.viewModel == null) {
            this.viewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
            DetailItem detailItem = getIntent().getParcelableExtra("detailItem");
            this.viewModel.showDetail(detailItem, this.getSupportFragmentManager());
        }
    }
}
