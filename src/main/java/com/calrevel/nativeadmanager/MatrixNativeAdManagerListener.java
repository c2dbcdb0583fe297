/*
 * Native-manager callbacks: GenericAdListener's load results plus impression and click, each
 * receiving the GenericNativeManagerAd.
 */
package com.calrevel.nativeadmanager;

import com.calrevel.options.GenericAdListener;

public interface MatrixNativeAdManagerListener extends GenericAdListener<GenericNativeManagerAd> {
    void onAdImpression(GenericNativeManagerAd ad);

    void onAdClicked(GenericNativeManagerAd ad);
}
