/*
 * Adapts a Facebook Audience Network interstitial to the GenericInterstitialAd contract. load()
 * builds a fresh SDK InterstitialAd for the inherited ad unit id. Its anonymous listener turns
 * each SDK callback into the matching MatrixInterstitialAdListener call, with this wrapper as the
 * source. show() does nothing until the SDK reports the ad as loaded, so the working order is
 * load(), then onAdLoaded, then show(). destroy() releases the base state and the SDK object.
 */
package com.calrevel.channel.fan;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

public class FANInterstitialCalreVel extends GenericInterstitialAd {
    /**
     * Null until the first load(). Each load() replaces it, so it always refers to the most
     * recently requested ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Only copies the ad unit id, enabled flag and listener into the base class. No SDK object
     * exists until load() is called.
     */
    public FANInterstitialCalreVel(@NonNull Context context, @NonNull FANInterstitialOptions options, @NonNull MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is not cleared here, so getInterstitialAd() still returns the destroyed
        // instance until the next load() replaces it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Returns null if load() has never run.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void load() {
        try {
            // The old ad's listener forwards to this same wrapper. Destroying it before replacing
            // it keeps a second load() from letting an earlier request still report loads, clicks
            // or errors as if they came from the current one.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(getContext(), getAdUnitId());
            // Each callback checks getListener() for null, so events are dropped rather than
            // throwing when no listener is set.
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                    if (getListener() != null) {
                        getListener().onAdClicked(FANInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    if (getListener() != null) {
                        getListener().onAdLoaded(FANInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    super.onError(ad, error);
                    if (getListener() != null) {
                        // Passes the inherited channel together with the SDK's message and numeric
                        // code, so the listener can tell which network failed and why.
                        getListener().onAdFailedToLoad(FANInterstitialCalreVel.this, channel, error.getErrorMessage(), error.getErrorCode());
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    if (getListener() != null) {
                        getListener().onAdDismissed(FANInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);
                    if (getListener() != null) {
                        getListener().onAdImpression(FANInterstitialCalreVel.this);
                    }
                }
            });
            // The request is asynchronous. Success or failure arrives later through the listener
            // above, not through this call.
            interstitialAd.loadAd();
        } catch (Exception ex) {
            // An exception here is only printed. onAdFailedToLoad is not called, so a caller
            // waiting for a load callback hears nothing.
            ex.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // If no ad exists yet or it has not finished loading, the call returns silently with
            // no callback.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
