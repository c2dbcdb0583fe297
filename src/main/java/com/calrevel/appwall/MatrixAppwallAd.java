/*
 * Builds appwall ads for the current channel by reflection and gives the MatrixAd base the appwall
 * names it uses for events and type. createAd loads the channel's appwall class and its options
 * class through the context's class loader. It then finds a constructor taking a Context and that
 * options type, and calls it with the options stored for the channel. Any failure on that path is
 * logged and gives null, as does a channel with no stored options. Instances come only from the
 * nested Builder, because the constructor is private.
 */
package com.calrevel.appwall;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.MatrixAd;
import com.calrevel.options.GenericAdListener;
import com.calrevel.options.GenericOptions;

import java.lang.reflect.Constructor;

public class MatrixAppwallAd extends MatrixAd<GenericAppwallAd, GenericAdListener> implements GenericAdListener<GenericAppwallAd> {

    private MatrixAppwallAd(@NonNull Builder builder) {
        super(builder);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected GenericAppwallAd createAd() {
        try {
            Class<?> clazz = getContext().getClassLoader().loadClass(channel.getAppwallClassName());
            Class<?> optionsClazz = getContext().getClassLoader().loadClass(channel.getAppwallOptionClassName());
            // The constructor is looked up before the options check, so a channel whose classes
            // cannot be loaded is logged as an exception, not skipped quietly.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, optionsClazz);
            // A channel with no entry, or a null entry, gets no ad; the caller sees the same null
            // that a failure produces.
            if (!options.containsKey(channel))
                return null;
            GenericOptions queueOptions = options.get(channel);
            if (queueOptions == null)
                return null;
            Object[] arguments = new Object[]{getContext(), queueOptions};
            // getDeclaredConstructor can return a non-public constructor, so access is opened
            // before newInstance.
            if (!constructor.isAccessible())
                constructor.setAccessible(true);
            // If the loaded class is not a GenericAppwallAd, this cast throws and the exception is
            // logged below.
            return (GenericAppwallAd) constructor.newInstance(arguments);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
            return null;
        }
    }

    @Override
    protected String getEventPrefix(boolean withChannelName) {
        // For a channel whose getName() returns foo, the prefix is foo_aw_; without the name it is
        // aw_.
        if (withChannelName) {
            return channel.getName() + "_aw_";
        }
        return "aw_";
    }

    @Override
    protected String getType() {
        return "aw";
    }

    @Override
    public void onAdLoaded(@NonNull GenericAppwallAd ad) {

    }

    @Override
    public void onAdFailedToLoad(@NonNull GenericAppwallAd ad, Channel channel, @NonNull String message, int errorCode) {

    }

    /**
     * Builder passes itself to the private constructor, which hands it to the MatrixAd base.
     */
    public static class Builder extends MatrixAd.Builder<MatrixAppwallAd, Builder, GenericAdListener> {

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public MatrixAppwallAd build() {
            return new MatrixAppwallAd(this);
        }

    }

}
