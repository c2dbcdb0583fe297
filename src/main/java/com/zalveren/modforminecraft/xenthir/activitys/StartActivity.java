/*
 * Entry screen that loads all ConfigModel records from Parse in the background and shows one grid
 * entry per ModelType, paired with the loaded configs. Loading, error and retry go through
 * BaseActivity. showAds takes a chosen config and type and either shows a preloaded interstitial
 * or opens MainActivity at once. If the ad was shown, onResume reloads it and then opens
 * MainActivity with the stored choice. Leaving the screen takes two back presses.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.zalveren.modforminecraft.xenthir.R;
import com.parse.ParseQuery;
import com.rx.core.RxApp;
import com.rxconfig.app.RxConfigApp;
import com.rxconfig.app.RxConfigNode;

import mcpe.mods.core.app.adapter.list.ModelTypeAdapter;
import mcpe.mods.core.app.databinding.CustomRecyclerActivityBinding;
import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.ModelType;
import mcpe.mods.core.app.util.Analytics;
import mcpe.mods.core.app.util.VersionUtils;

import java.util.List;

public class StartActivity extends BaseActivity {

    private MatrixInterstitialAd startInterstitial;
    private CustomRecyclerActivityBinding binding;
    /**
     * Set by the first back press and never cleared, so every later back press exits.
     */
    boolean backPressedOnce;
    /**
     * modelType and configModel keep the choice from showAds until openMain, which may run later
     * from onResume after the ad.
     */
    private ModelType modelType;
    private ConfigModel configModel;

    // Shows the given configs from outside this class
    static void onConfigsLoaded(StartActivity activity, List models) {
        activity.showItems(models);
    }

    @Override
    public void onRetry() {
        // Retry repeats the whole query from the start.
        this.loadData();
    }

    private void loadData() {
        this.showLoading();
        // The query has no constraints, so it asks for ConfigModel records of every kind.
        // ConfigFindCallback receives the results along with this activity.
        ParseQuery<ConfigModel> query = ParseQuery.getQuery(ConfigModel.class);
        query.findInBackground(new ConfigFindCallback(this));
    }

    private void showItems(List<ConfigModel> models) {
        // runOnUiThread lets this be called from any thread; when already on the main thread, it
        // runs at once.
        this.runOnUiThread(() -> {
            // Every ModelType constant gets an entry, in declaration order, and the adapter pairs
            // each one with the loaded configs.
            ModelType[] types = ModelType.class.getEnumConstants();
            ModelTypeAdapter adapter = new ModelTypeAdapter(types, models);
            this.binding.recyclerView.setAdapter(adapter);
            this.hideLoading();
        });
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and arms the exit, also hiding the error view if it is shown;
        // the second press exits.
        if (this.backPressedOnce) {
            super.onBackPressed();
        } else if (!isErrorShown()) {
            Toast.makeText(this, "Press Back Button again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        } else {
            this.hideError();
            Toast.makeText(this, "Press Back Button again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxApp.fetch(this);
        preloadAds();
        this.binding = DataBindingUtil.setContentView(this, R.layout.custom_recycler_activity);
        // The grid's span count is taken from ModelType.SKINS.
        this.binding.recyclerView.setGridLayout(ModelType.SKINS.getSpanCount(), 1);
        this.loadData();
        this.setupRetry();
        String version = VersionUtils.getMcpeVersion(this);
        Bundle bundle = new Bundle();
        bundle.putString("version", version);
        // Logs the detected game version once per creation of this screen.
        Analytics.logEvent(this, Analytics.Event.MCPE_VERSION, bundle);
    }

    private void preloadAds() {
        RxConfigNode node = RxConfigApp.get().getNode1();
        // The config keys are "gad_it_start" and "gad_it_start_live". A null or empty id falls
        // back to a fixed value, and the flag defaults to true.
        String adUnitId = node.getEString("gad_it_start");
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        }

        this.startInterstitial = this.getInterstitial(adUnitId, node.getBool("gad_it_start_live", true));
    }

    private MatrixInterstitialAd getInterstitial(String adUnitId, boolean live) {
        // No listener is set here, unlike in MainActivity; the return from the ad is noticed in
        // onResume through isAdShowed instead.
        MatrixInterstitialAd startInterstitial = (new MatrixInterstitialAd.Builder(this)).setAdPriority("gad").setAdMobOptions((new AdMobInterstitialOptions.Builder()).setEnabled(live).setAdUnitId(adUnitId).build()).build();
        startInterstitial.load();
        return startInterstitial;
    }

    public void showAds(ConfigModel configModel, ModelType modelType) {
        this.configModel = configModel;
        this.modelType = modelType;
        // When the ad is missing or not yet loaded, MainActivity opens straight away, so the
        // user's choice never waits on the ad.
        if (this.startInterstitial != null && this.startInterstitial.isAdLoaded()) {
            this.startInterstitial.show();
        } else {
            this.openMain();
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("configModel", this.configModel);
        intent.putExtra("modelType", this.modelType);
        // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
        this.hideError();
    }

    protected void onResume() {
        super.onResume();
        this.initAdsOnResume();
    }

    private void initAdsOnResume() {
        // Runs on each resume while the ad reports it was shown. It reloads the ad and opens
        // MainActivity with the choice stored by showAds.
        if (this.startInterstitial != null && this.startInterstitial.isAdShowed()) {
            this.startInterstitial.reload();
            this.openMain();
        }

    }
}
