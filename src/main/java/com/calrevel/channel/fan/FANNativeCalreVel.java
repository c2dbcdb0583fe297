/*
 * Wraps a single Facebook Audience Network native ad for the GenericNativeAd contract, acting as
 * its own SDK listener and forwarding click, load, error and impression events to the
 * MatrixNativeAdListener. It is built in one of two ways. The options constructor leaves the SDK
 * ad to be created in load(). The second constructor wraps an ad that a native-ads manager already
 * supplied, and load() is not needed.
 */
package com.calrevel.channel.fan;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Implementing NativeAdListener directly means each SDK ad created or wrapped here reports
 * straight to this object.
 */
public class FANNativeCalreVel extends GenericNativeAd implements NativeAdListener {
    private NativeAd nativeAd;

    public FANNativeCalreVel(@NonNull Context context, @NonNull FANNativeOptions options, @NonNull MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    /**
     * Constructor which is used for NativeAdManager
     */
    public FANNativeCalreVel(@NonNull Context context, @NonNull NativeAd nativeAd) {
        // There is no ad unit id and the listener is null, so the null checks in each callback
        // drop events for wrappers built this way.
        super(context, null, true, null);
        this.nativeAd = nativeAd;
        // Registering this object as the listener is what routes later clicks and impressions of
        // the supplied ad to this wrapper.
        this.nativeAd.setAdListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void load() {
        try {
            // Unlike the interstitial adapter, a previous NativeAd is replaced without being
            // destroyed. Its callbacks still reach this object, which is why onAdLoaded compares
            // the ad it receives.
            nativeAd = new NativeAd(getContext(), getAdUnitId());
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (getListener() != null) {
            getListener().onAdClicked(this);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a load from any ad other than the current one. For example, after two load()
        // calls, a late success from the first ad returns here without notifying the listener.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears any earlier view registration on the ad before reporting it as loaded.
        nativeAd.unregisterView();
        if (getListener() != null) {
            getListener().onAdLoaded(this);
        }
    }

    /**
     * This method has no identity check, so an error from a replaced ad is still reported.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        if (getListener() != null) {
            getListener().onAdFailedToLoad(this, channel, error.getErrorMessage(), error.getErrorCode());
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (getListener() != null) {
            getListener().onAdImpression(this);
        }
    }

    /**
     * Required by NativeAdListener. Media-download events are deliberately not forwarded.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
