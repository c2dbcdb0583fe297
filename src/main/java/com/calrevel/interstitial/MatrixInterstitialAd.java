/*
 * Builds an interstitial ad for the current channel by reflection: it loads the channel's ad and
 * options classes by name and calls their (Context, options, listener) constructor with this
 * object as the listener. It then relays the ad's callbacks, where each logs an event and forwards
 * to the registered listener if one is set. show() invokes the loaded ad's own show method by
 * reflection and records success in adShowed, which reset() clears.
 */
package com.calrevel.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calrevel.CalreVelLogger;
import com.calrevel.MatrixAd;
import com.calrevel.options.GenericOptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MatrixInterstitialAd extends MatrixAd<GenericInterstitialAd, MatrixInterstitialAdListener> implements MatrixInterstitialAdListener {

    private final String logTag = "MatrixInterstitialAd";

    private boolean adShowed;

    private MatrixInterstitialAd(@NonNull Builder builder) {
        super(builder);

        this.adShowed = false;
    }

    @Override
    protected GenericInterstitialAd createAd() {
        try {
            Class<?> adClass = getContext().getClassLoader().loadClass(channel.getInterstitialClassName());
            Class<?> optClass = getContext().getClassLoader().loadClass(channel.getInterstitialOptionsClassName());

            // The constructor is looked up before the options check, so a channel whose classes
            // cannot be loaded logs an exception even when no options exist for it.
            Constructor constructor = adClass.getDeclaredConstructor(Context.class, optClass, MatrixInterstitialAdListener.class);

            // Returns null when the options have no entry for this channel or map it to null; any
            // reflection failure is logged and also yields null.
            if (!options.containsKey(channel)) return null;

            GenericOptions opt = options.get(channel);

            if (opt == null) return null;

            if (!constructor.isAccessible()) constructor.setAccessible(true);

            return (GenericInterstitialAd) constructor.newInstance(getContext(), opt, this);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
        return null;
    }

    @Override
    protected String getEventPrefix(boolean withChannelName) {
        // For a channel whose getName() returns "abc" this gives "abc_it_"; without the channel
        // name it is just "it_".
        return withChannelName ? channel.getName() + "_it_" : "it_";
    }

    @Override
    protected String getType() {
        return "it";
    }

    public boolean isAdShowed() {
        return adShowed;
    }

    @Override
    public void onAdClicked(GenericInterstitialAd ad) {
        log("click");

        if (listener != null) listener.onAdClicked(ad);
    }

    @Override
    public void onAdDismissed(GenericInterstitialAd ad) {
        log("dismiss");

        if (listener != null) listener.onAdDismissed(ad);
    }

    @Override
    public void onAdImpression(GenericInterstitialAd ad) {
        log("impress");

        if (listener != null) listener.onAdImpression(ad);
    }

    @Override
    public void onAdLoaded(GenericInterstitialAd ad) {
        // The loaded flag is set before the listener runs, so the listener already sees the ad as
        // loaded.
        isAdLoaded = true;
        log("success");

        if (listener != null) listener.onAdLoaded(ad);
    }

    @Override
    public void reset() {
        super.reset();
        adShowed = false;
    }

    public void show() {
        if (ad == null) return;
        try {
            // getDeclaredMethod finds only a show method declared on the ad's exact runtime class,
            // not one it inherits.
            Method show = ad.getClass().getDeclaredMethod("show");
            show.invoke(ad);
            // Reached only when invoke returned without throwing, so a failed show leaves the flag
            // unchanged.
            adShowed = true;
        } catch (Exception e) {
            Log.e(logTag, "show: ", e);
        }
    }

    public static class Builder extends MatrixAd.Builder<MatrixInterstitialAd, Builder, MatrixInterstitialAdListener> {

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public MatrixInterstitialAd build() {
            return new MatrixInterstitialAd(this);
        }
    }
}
