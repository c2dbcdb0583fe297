/*
 * Requests a batch of Facebook Audience Network native ads through one NativeAdsManager sized by
 * adNum from the options. When the batch arrives, each ad is wrapped in a FANNativeCalreVel and
 * added to the inherited nativeAdList, then the manager listener gets one onAdLoaded for the whole
 * batch. A failed request gives one onAdFailedToLoad. destroy() detaches the SDK listener so a
 * late result cannot fill the list afterwards.
 */
package com.calrevel.channel.fan;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.nativeadmanager.GenericNativeManagerAd;
import com.calrevel.nativeadmanager.MatrixNativeAdManagerListener;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

public class FANNativeManagerCalreVel extends GenericNativeManagerAd<FANNativeCalreVel> {
    private NativeAdsManager adsManager;

    public FANNativeManagerCalreVel(@NonNull Context context, @NonNull FANNativeManagerOptions options, @NonNull MatrixNativeAdManagerListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
        // The number of ads asked for in each load().
        this.adNum = options.getAdNum();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adsManager != null) {
            // Detaches the callback first, so a batch arriving after destroy() does not add
            // wrappers or notify the listener.
            adsManager.setListener(null);
        }
        adsManager = null;
    }

    @Override
    public void load() {
        // Each load() builds a new manager and drops the reference to the previous one.
        adsManager = new NativeAdsManager(getContext(), getAdUnitId(), adNum);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdError(AdError adError) {
                if (getListener() != null) {
                    getListener().onAdFailedToLoad(FANNativeManagerCalreVel.this, channel, adError.getErrorMessage(), adError.getErrorCode());
                }
            }

            @Override
            public void onAdsLoaded() {
                // The loop runs over the ads the SDK reports as unique, which can be fewer than
                // adNum. For example, with adNum 5 and 3 unique ads, three wrappers are added.
                for (int i=0; i< adsManager.getUniqueNativeAdCount(); i++) {
                    NativeAd nativeAd = adsManager.nextNativeAd();
                    // Uses the wrapping constructor, so each wrapper has no listener of its own.
                    // Copying the channel keeps its reports tagged the same as the manager's.
                    FANNativeCalreVel nativeCalreVel = new FANNativeCalreVel(getContext(), nativeAd);
                    nativeCalreVel.setChannel(getChannel());
                    // Appends without clearing nativeAdList in this method, so a second successful
                    // load() adds to what is already there.
                    nativeAdList.add(nativeCalreVel);
                }
                // Fires once, after every wrapper is in the list, so the listener can read the
                // complete batch.
                if (getListener() != null) {
                    getListener().onAdLoaded(FANNativeManagerCalreVel.this);
                }
            }
        });
        adsManager.loadAds();
    }
}
