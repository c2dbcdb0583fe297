/*
 * Native options identical to GenericOptions, created through Builder.build(), which passes the
 * builder up unchanged.
 */
package com.calrevel.channel.fan;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericOptions;

public class FANNativeOptions extends GenericOptions {

    protected FANNativeOptions(@NonNull Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<FANNativeOptions, Builder> {

        @Override
        public FANNativeOptions build() {
            return new FANNativeOptions(this);
        }
    }
}
