/*
 * Interstitial callbacks: the two load results from GenericAdListener plus impression, click and
 * dismissal, each given the ad concerned.
 */
package com.calrevel.interstitial;

import com.calrevel.options.GenericAdListener;

public interface MatrixInterstitialAdListener extends GenericAdListener<GenericInterstitialAd> {
    void onAdImpression(GenericInterstitialAd ad);

    void onAdClicked(GenericInterstitialAd ad);

    void onAdDismissed(GenericInterstitialAd ad);
}
