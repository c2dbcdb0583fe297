/*
 * Base options shared by ad types: an ad unit id and an enabled switch. They are copied from a
 * self-typed builder whose setters return the concrete builder type, so calls can be chained
 * before build.
 */
package com.calrevel.options;

import android.support.annotation.NonNull;

public class GenericOptions {

    protected boolean isEnabled;
    protected String adUnitId;

    public GenericOptions(@NonNull Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.isEnabled = builder.isEnabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public static abstract class Builder<T extends GenericOptions, B extends Builder<T, B>> {

        /**
         * A builder that never calls setEnabled produces disabled options.
         */
        protected boolean isEnabled = false;
        protected String adUnitId = "";

        public abstract T build();

        public B setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            // The unchecked cast holds as long as each subclass names itself as B.
            return (B) this;
        }

        public B setEnabled(boolean enabled) {
            isEnabled = enabled;
            return (B) this;
        }
    }
}
