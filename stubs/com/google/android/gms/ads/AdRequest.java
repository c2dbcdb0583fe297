// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (SDK not available here):
// every request of the stand-in already gets a test ad, so test devices change nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
