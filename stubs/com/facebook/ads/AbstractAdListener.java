// Stand-in for com.facebook.ads.AbstractAdListener of the Audience Network SDK (not available here).
package com.facebook.ads;

public abstract class AbstractAdListener implements NativeAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
