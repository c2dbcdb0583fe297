/*
 * Picks a network implementation of GenericNativeManagerAd at run time by class name and builds it
 * with the options stored for the current channel. It registers itself as that implementation's
 * listener. Callbacks from the implementation therefore pass through here: each is logged with a
 * suffix and then forwarded to the outside listener. Loaded ads are handed out wrapped as
 * MatrixNativeAd objects tagged with the channel and placement name.
 */
package com.calrevel.nativeadmanager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.CalreVelLogger;
import com.calrevel.MatrixAd;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.options.GenericOptions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class MatrixNativeAdManager extends MatrixAd<GenericNativeManagerAd, MatrixNativeAdManagerListener> implements MatrixNativeAdManagerListener {

    private final String logTag = "MatrixNativeAdManager";
    private final String successSuffix = "_success";
    private final String clickSuffix = "_click";
    private final String impressSuffix = "_impress";
    private final String errorSuffix = "_error";

    public static class Builder extends MatrixAd.Builder<MatrixNativeAdManager, Builder, MatrixNativeAdManagerListener> {

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public MatrixNativeAdManager build() {
            return new MatrixNativeAdManager(this);
        }
    }

    private MatrixNativeAdManager(@NonNull MatrixNativeAdManager.Builder builder) {
        super(builder);
    }

    @Override
    protected GenericNativeManagerAd createAd() {
        try {
            // Both classes are looked up by name through the context's class loader. A missing
            // class, or a missing (Context, options, listener) constructor, throws and ends in the
            // catch, which returns null.
            Class<?> adManagerClass = getContext().getClassLoader()
                    .loadClass(channel.getNativeManagerClassName());
            Class adManagerOptionsClass = getContext().getClassLoader()
                    .loadClass(channel.getNativeManagerOptionsClassName());
            Constructor<?> constructor = adManagerClass.getDeclaredConstructor(Context.class, adManagerOptionsClass, MatrixNativeAdManagerListener.class);

            // Options are keyed by channel; with no entry, or a null entry, for this channel no ad
            // is created.
            if (!options.containsKey(channel)) {
                return null;
            }

            GenericOptions adManagerOptions = options.get(channel);

            if (adManagerOptions == null) {
                return null;
            }

            // Passing this as the listener is what routes the implementation's events through the
            // overrides below.
            Object arglist[] = new Object[]{getContext(), adManagerOptions, this};

            // The constructor may be non-public, so access is opened before instantiating.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            return (GenericNativeManagerAd) constructor.newInstance(arglist);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
            return null;
        }
    }

    @Override
    protected String getEventPrefix(boolean withChannelName) {
        // For example, with withChannelName true and a channel named "x" the prefix is "x_nm_";
        // otherwise it is "nm_".
        return (withChannelName ? channel.getName() + "_" : "") + getType() + "_";
    }

    /**
     * Builds new wrappers on every call, in the same order as the implementation's list, each
     * carrying this manager's channel and placement name.
     */
    public List<MatrixNativeAd> getNativeAdList() {
        List<MatrixNativeAd> nativeAdList = new ArrayList<>();
        for (int i = 0; i < ad.getNativeAdList().size(); i++) {
            GenericNativeAd nativeAd = (GenericNativeAd) ad.getNativeAdList().get(i);
            MatrixNativeAd matrixNativeAd = new MatrixNativeAd(getContext(), nativeAd, getChannel());
            matrixNativeAd.setAdPlacementName(getAdPlacementName());
            nativeAdList.add(matrixNativeAd);
        }
        return nativeAdList;
    }

    @Override
    protected String getType() {
        return "nm";
    }

    @Override
    public void onAdClicked(GenericNativeManagerAd ad) {
        log(clickSuffix);

        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdImpression(GenericNativeManagerAd ad) {
        log(impressSuffix);

        if (listener != null) {
            listener.onAdImpression(ad);
        }
    }

    @Override
    public void onAdLoaded(GenericNativeManagerAd ad) {
        // The flag is set before the outside listener hears of the load, so that listener already
        // sees the ad as loaded.
        isAdLoaded = true;
        log(successSuffix);

        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }
}
