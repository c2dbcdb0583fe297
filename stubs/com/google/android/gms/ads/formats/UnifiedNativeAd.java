// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of Google Mobile Ads (SDK not available here):
// a plain ad (headline, body, call to action, solid icon) that reports clicks and impressions to its AdListener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.GradientDrawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private AdListener adListener;

    public UnifiedNativeAd(String headline, String body, String callToAction, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.adListener = adListener;
        // The icon is always a fixed 96-by-96 solid-colour square built here, unlike the Google
        // Mobile Ads SDK, where the icon comes with the loaded ad.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF1E88E5);
        drawable.setSize(96, 96);
        this.icon = new NativeAd.Image(drawable);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void destroy() {
        adListener = null;
    }

    void recordImpression() {
        if (adListener != null) adListener.onAdImpression();
    }

    void performClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
