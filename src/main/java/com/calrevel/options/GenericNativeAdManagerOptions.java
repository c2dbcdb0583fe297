/*
 * Extends the generic ad options with the number of native ads to request, carried over from the
 * builder like the other fields.
 */
package com.calrevel.options;

import android.support.annotation.NonNull;

public class GenericNativeAdManagerOptions extends GenericOptions {

    protected int adNum;

    public GenericNativeAdManagerOptions(@NonNull GenericNativeAdManagerOptions.Builder builder) {
        super(builder);
        this.adUnitId = builder.adUnitId;
        this.isEnabled = builder.isEnabled;
        this.adNum = builder.adNum;
    }

    public int getAdNum() {
        return adNum;
    }

    /**
     * B is the concrete builder type, so setAdNum returns it and chaining can continue with
     * subclass setters.
     */
    public static abstract class Builder<T extends GenericNativeAdManagerOptions, B extends GenericNativeAdManagerOptions.Builder<T,B>> extends GenericOptions.Builder<T,B> {

        /**
         * Defaults to one ad when setAdNum is never called.
         */
        private int adNum = 1;

        public B setAdNum(int adNum) {
            this.adNum = adNum;
            return (B) this;
        }

    }
}
