/*
 * Loads a batch of Google Mobile Ads unified native ads for one ad unit and adds each one, wrapped
 * as an AdMobNativeCalreVel, to the inherited nativeAdList. One AdRequest, built in the
 * constructor with any test devices, is reused by each load(), which asks the AdLoader for adNum
 * ads at once. Clicks, failures and impressions reach the MatrixNativeAdManagerListener as each
 * happens, while onAdLoaded fires once the loader has stopped loading. destroy() clears the
 * loader, and ads that arrive afterwards are discarded.
 */
package com.calrevel.channel.admob;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.nativeadmanager.GenericNativeManagerAd;
import com.calrevel.nativeadmanager.MatrixNativeAdManagerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeManagerCalreVel extends GenericNativeManagerAd<AdMobNativeCalreVel> {

    private AdRequest adRequest;
    private AdLoader adLoader;

    public AdMobNativeManagerCalreVel(@NonNull Context context, @NonNull AdMobNativeManagerOptions options, @NonNull MatrixNativeAdManagerListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
        // adNum sets the batch size that load() later passes to loadAds.
        adNum = options.getAdNum();
        AdRequest.Builder builder = new AdRequest.Builder();
        if (options.getDeviceList() != null && !options.getDeviceList().isEmpty()) {
            for (String deviceId : options.getDeviceList()) {
                try {
                    builder.addTestDevice(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        adRequest = builder.build();
    }

    @Override
    public void destroy() {
        super.destroy();
        adRequest = null;
        adLoader = null;
    }

    @Override
    public void load() {
        // While a load is still running, a new call does nothing, so two batches never overlap.
        if (adLoader != null && adLoader.isLoading())
            return;
        try {
            adLoader = new AdLoader.Builder(getContext(), getAdUnitId()).withAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (getListener() != null)
                        getListener().onAdClicked(AdMobNativeManagerCalreVel.this);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (getListener() != null) {
                        getListener().onAdFailedToLoad(AdMobNativeManagerCalreVel.this, channel, "", i);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null) {
                        getListener().onAdImpression(AdMobNativeManagerCalreVel.this);
                    }
                }

            }).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // An ad that arrives after destroy() is dropped
                    if (adLoader == null) {
                        // The dropped ad is destroyed so that its SDK resources are released.
                        unifiedNativeAd.destroy();
                        return;
                    }
                    AdMobNativeCalreVel matrixNativeAd = new AdMobNativeCalreVel(getContext(), unifiedNativeAd);
                    // The wrapping constructor sets no channel, so the manager's channel is copied
                    // onto the wrapper.
                    matrixNativeAd.setChannel(channel);
                    nativeAdList.add(matrixNativeAd);
                    // Ads in a batch arrive one at a time, and the listener is told only when the
                    // loader has stopped loading; for a batch of 3 it is told after the last
                    // arrival, not on each one.
                    if (!adLoader.isLoading()) {
                        if (getListener() != null)
                            getListener().onAdLoaded(AdMobNativeManagerCalreVel.this);
                    }
                }
            }).build();
            // The field is assigned before loadAds runs, so the callbacks above can read adLoader
            // for the destroy check and the isLoading check.
            adLoader.loadAds(adRequest, adNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
