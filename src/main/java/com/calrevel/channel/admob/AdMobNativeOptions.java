/*
 * Native options for this channel: GenericOptions plus an initially empty per-instance device
 * list.
 */
package com.calrevel.channel.admob;

import android.support.annotation.NonNull;

import com.calrevel.options.GenericOptions;

import java.util.ArrayList;
import java.util.List;

public class AdMobNativeOptions extends GenericOptions {

    private final List<String> deviceList = new ArrayList<>();

    protected AdMobNativeOptions(@NonNull Builder builder) {
        super(builder);
    }

    /**
     * The returned list is the field itself, so additions made through it persist in the options.
     */
    public List<String> getDeviceList() {
        return deviceList;
    }

    public static class Builder extends GenericOptions.Builder<AdMobNativeOptions, Builder> {

        @Override
        public AdMobNativeOptions build() {
            return new AdMobNativeOptions(this);
        }
    }
}
