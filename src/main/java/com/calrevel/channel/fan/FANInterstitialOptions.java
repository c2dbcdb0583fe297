/*
 * Interstitial options adding nothing to GenericOptions; build() just wraps the builder in a new
 * instance, so every setting comes from the generic builder.
 */
package com.calrevel.channel.fan;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericOptions;

public class FANInterstitialOptions extends GenericOptions {

    protected FANInterstitialOptions(@NonNull Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<FANInterstitialOptions, Builder> {

        @Override
        public FANInterstitialOptions build() {
            return new FANInterstitialOptions(this);
        }
    }
}
