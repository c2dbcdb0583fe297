/*
 * Native-manager options for this channel, extending GenericNativeAdManagerOptions with a device
 * list that is empty on each new instance.
 */
package com.calrevel.channel.admob;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericNativeAdManagerOptions;

import java.util.ArrayList;
import java.util.List;

public class AdMobNativeManagerOptions extends GenericNativeAdManagerOptions {

    private final List<String> deviceList = new ArrayList<>();

    protected AdMobNativeManagerOptions(@NonNull Builder builder) {
        super(builder);
    }

    /**
     * Hands out the live list rather than a copy; devices can only be added through it, since the
     * builder takes none.
     */
    public List<String> getDeviceList() {
        return deviceList;
    }

    public static class Builder extends GenericNativeAdManagerOptions.Builder<AdMobNativeManagerOptions, Builder> {

        @Override
        public AdMobNativeManagerOptions build() {
            return new AdMobNativeManagerOptions(this);
        }
    }
}
