/*
 * Shows the item list for one ModelType taken from the launching intent, using a MainViewModel
 * that attaches the fragments, drives the action bar and reports loading state. The options menu
 * opens search for the same type, a version dialog built from the view model's ordering, and
 * policy, rate and share actions. A chosen version returns through onVersionSelected. One
 * interstitial ad is kept in a static field so other activities, such as DetailActivity, can call
 * show(). It is loaded in onCreate, reloaded after each dismissal and destroyed with this
 * activity.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import valvinex.message.MessageCenter;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.zalveren.modforminecraft.xenthir.R;
import com.rxconfig.app.RxConfigApp;
import com.rxconfig.app.RxConfigNode;

import mcpe.mods.core.app.databinding.MainActivityPagerBinding;
import mcpe.mods.core.app.dialog.VersionDialog;
import mcpe.mods.core.app.helper.SortHelper;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.util.Analytics;
import mcpe.mods.core.app.viewmodel.base.BackPressHandler;
import mcpe.mods.core.app.viewmodel.screen.MainViewModel;

public class MainActivity extends BaseActivity implements OnVersionSelectedListener, MatrixInterstitialAdListener {
    /**
     * Shared across instances. Each onCreate overwrites it with a newly loading ad, and onDestroy
     * destroys it and sets it to null, after which show() does nothing.
     */
    private static MatrixInterstitialAd startInterstitial;

    MainViewModel viewModel;
    /**
     * Read from the intent on every creation, including recreation, because the search menu item
     * and the analytics event need it even when the view model setup below is skipped.
     */
    private ModelType modelType;

    @Override
    public void onRetry() {

    }

    public void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();
        BackPressHandler fragHandler = this.viewModel;
        if (fragHandler == null || !fragHandler.handleBackPressed(fm)) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad starts loading this early so it can already be ready when DetailActivity calls
        // show().
        preloadAds();
        setContentView(R.layout.main_activity_pager);
        this.viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // The binding's setContentView replaces the content set above, and the toolbar used below
        // comes from this binding.
        MainActivityPagerBinding mainActivityPagerBinding = DataBindingUtil.setContentView(this, R.layout.main_activity_pager);
        mainActivityPagerBinding.toolbar.setNavigationIcon(R.drawable.outline_arrow_back_white_24);
        this.setSupportActionBar(mainActivityPagerBinding.toolbar);
        // The toolbar arrow goes through onBackPressed, so the view model still gets the first
        // chance to handle it.
        mainActivityPagerBinding.toolbar.setNavigationOnClickListener(v -> MainActivity.this.onBackPressed());
        this.modelType = (ModelType) this.getIntent().getSerializableExtra("modelType");
        // Only on first creation. The view model instance survives a configuration change and the
        // fragment manager restores the fragments, so the type and fragments are not set again.
        if (savedInstanceState == null) {
            this.viewModel.setModelType(this.modelType);
            this.viewModel.attachFragments(this.getSupportFragmentManager());
        }

        // Runs on every creation because the action bar belongs to the new activity instance,
        // while the view model outlives it.
        this.viewModel.setActionBar(this.getSupportActionBar());
        this.viewModel.getLoading().observe(this, (Boolean isLoading) -> {
            if (isLoading) {
                this.showLoading();
            } else {
                this.hideLoading();
            }

        });
        Bundle params = new Bundle();
        // modelType must be present in the intent; without the "modelType" extra, getCategory
        // throws a NullPointerException here.
        params.putString("item_category", this.modelType.getCategory());
        Analytics.logEvent(this, Analytics.Event.VIEW_ITEM_LIST, params);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        MenuItem sortItem = menu.findItem(R.id.sort);
        if (menuItem != null) {
            // Search opens for the same modelType. Returning false lets the menu continue its
            // normal handling of the item.
            menuItem.setOnMenuItemClickListener((MenuItem l) -> {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("modelType", MainActivity.this.modelType);
                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return false;
            });
        }
        if (sortItem != null) {
            sortItem.setOnMenuItemClickListener((MenuItem l) -> {
                SortHelper.onSortClicked();
                // Removing earlier observers first stops repeated sort taps from stacking
                // observers, each of which would open another dialog on the next ordering update.
                MainActivity.this.viewModel.getOrdering().removeObservers(MainActivity.this);
                MainActivity.this.viewModel.getOrdering().observe(MainActivity.this, ordering -> {
                    // The dialog lists the ordering's versions; the user's pick comes back through
                    // onVersionSelected.
                    VersionDialog.newInstance(ordering.getVersions()).show(MainActivity.this.getSupportFragmentManager(), "versionDialog");
                });
                return false;
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        if (this.viewModel != null) {
            this.viewModel.clear();
        }
        if (startInterstitial != null) {
            startInterstitial.destroy();
            startInterstitial = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.policy:
                MessageCenter.open(this);
                break;
            case R.id.rate_app:
                String packageName = this.getPackageName();
                try {
                    // The market: scheme targets an installed store app. If no app can handle it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                }
            // After the rate branch, control falls into default and breaks, so the share branch is
            // not reached.
            default:
                break;
            case R.id.share_app:
                // Sends plain text naming this package through ACTION_SEND, so any app that
                // accepts text can share it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out our Mods Installer for Minecraft PE at: https://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.setType("text/plain");
                this.startActivity(intent);
        }

        // The superclass is called for every item, handled here or not, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVersionSelected(String version) {
        this.viewModel.setVersion(version);
    }

    private void preloadAds() {
        RxConfigNode node = RxConfigApp.get().getNode1();
        // The unit id and enabled flag come from the config keys "gad_it_view" and
        // "gad_it_view_live". A null or empty id falls back to a fixed value, and the flag
        // defaults to true.
        String adUnitId = node.getEString("gad_it_view");
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        }

        startInterstitial = getInterstitial(adUnitId, node.getBool("gad_it_view_live", true));

    }

    private MatrixInterstitialAd getInterstitial(String adUnitId, boolean live) {
        // This activity is the listener, so onAdDismissed can reload the ad. live turns the AdMob
        // options on or off, and load() starts fetching at once.
        MatrixInterstitialAd startInterstitial = (new MatrixInterstitialAd.Builder(this)).setAdPriority("gad").setListener(this).setAdMobOptions((new AdMobInterstitialOptions.Builder()).setEnabled(live).setAdUnitId(adUnitId).build()).build();
        startInterstitial.load();
        return startInterstitial;
    }

    public static void show() {
        // Callers can call this at any time. When no ad exists or it has not finished loading,
        // nothing happens and the caller just continues.
        if (startInterstitial != null && startInterstitial.isAdLoaded()) {
            startInterstitial.show();
        }
    }

    public void onAdImpression(GenericInterstitialAd genericInterstitialAd) {

    }

    public void onAdDismissed(GenericInterstitialAd genericInterstitialAd) {
        if (startInterstitial != null) {
            // Reloading after each dismissal lets a later show() display another ad.
            startInterstitial.reload();
        }
    }

    public void onAdClicked(GenericInterstitialAd genericInterstitialAd) {
    }

    public void onAdLoaded(GenericInterstitialAd genericInterstitialAd) {

    }

    @Override
    public void onAdFailedToLoad(GenericInterstitialAd ad, Channel channel, String error, int errorCode) {

    }
}
