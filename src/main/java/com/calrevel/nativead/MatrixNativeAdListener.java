/*
 * Native ad callbacks: load results inherited from GenericAdListener, plus impression and click.
 */
package com.calrevel.nativead;

import com.calrevel.options.GenericAdListener;

public interface MatrixNativeAdListener extends GenericAdListener<GenericNativeAd> {
    void onAdImpression(GenericNativeAd ad);

    void onAdClicked(GenericNativeAd ad);
}
