/*
 * Holds one Google Mobile Ads unified native ad in the GenericNativeAd form. It works in two ways.
 * Built with options, it loads its own ad through an AdLoader and passes clicks, failures,
 * impressions and the loaded event to its listener. Built around an ad that is already loaded, it
 * has no ad unit id and no listener and simply holds that ad. In both cases getNativeAd() returns
 * the current ad, and destroy() destroys it.
 */
package com.calrevel.channel.admob;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeCalreVel extends GenericNativeAd {

    private UnifiedNativeAd nativeAd;
    private AdRequest adRequest;

    /**
     * The request is built once here and reused by each load(); a null or empty device list gives
     * a request with no test devices.
     */
    protected AdMobNativeCalreVel(@NonNull Context context, @NonNull AdMobNativeOptions options, @NonNull MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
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

    /**
     * AdMobNativeManagerCalreVel builds one of these for each ad its loader delivers, with a null
     * ad unit id and a null listener.
     */
    public AdMobNativeCalreVel(@NonNull Context context, @NonNull UnifiedNativeAd nativeAd) {
        super(context, null, true, null);
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        adRequest = null;
        // The SDK ad is destroyed as well, so its resources are released along with the wrapper.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void load() {
        try {
            // Each call builds a new AdLoader and does not store it; the ad that arrives last
            // becomes the held ad.
            new AdLoader.Builder(getContext(), getAdUnitId()).withAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (getListener() != null) {
                        getListener().onAdClicked(AdMobNativeCalreVel.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (getListener() != null) {
                        getListener().onAdFailedToLoad(AdMobNativeCalreVel.this, channel, "", i);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null) {
                        getListener().onAdImpression(AdMobNativeCalreVel.this);
                    }
                }

            }).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // A later load replaces the held ad, so the previous one is destroyed first
                    // instead of being left alive.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    if (getListener() != null) {
                        getListener().onAdLoaded(AdMobNativeCalreVel.this);
                    }
                }
            }).build().loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

}
