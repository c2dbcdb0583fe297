// Stand-in for com.facebook.ads.AdSettings of the Audience Network SDK (not available here): every request of the
// stand-in already gets a test ad, so test devices change nothing.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
