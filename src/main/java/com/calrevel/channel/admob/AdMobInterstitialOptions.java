/*
 * Interstitial options for this channel: GenericOptions plus a device list that starts empty for
 * each instance.
 */
package com.calrevel.channel.admob;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericOptions;

import java.util.ArrayList;
import java.util.List;

public class AdMobInterstitialOptions extends GenericOptions {

    private final List<String> deviceList = new ArrayList<>();

    protected AdMobInterstitialOptions(@NonNull Builder builder) {
        super(builder);
    }

    /**
     * Returns the field itself, so callers add devices by mutating it; the builder has no way to
     * set them.
     */
    public List<String> getDeviceList() {
        return deviceList;
    }

    public static class Builder extends GenericOptions.Builder<AdMobInterstitialOptions, Builder> {

        @Override
        public AdMobInterstitialOptions build() {
            return new AdMobInterstitialOptions(this);
        }
    }
}
