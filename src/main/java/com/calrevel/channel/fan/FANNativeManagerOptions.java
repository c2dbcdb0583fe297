/*
 * Native-manager options with no fields of their own: the nested builder's build() passes itself
 * to the protected constructor, so all values come from GenericNativeAdManagerOptions.
 */
package com.calrevel.channel.fan;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericNativeAdManagerOptions;

public class FANNativeManagerOptions extends GenericNativeAdManagerOptions {

    protected FANNativeManagerOptions(@NonNull Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericNativeAdManagerOptions.Builder<FANNativeManagerOptions, Builder> {

        @Override
        public FANNativeManagerOptions build() {
            return new FANNativeManagerOptions(this);
        }
    }
}
