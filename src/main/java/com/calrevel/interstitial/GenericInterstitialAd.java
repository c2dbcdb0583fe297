/*
 * Abstract interstitial base binding GenericAd to MatrixInterstitialAdListener; each concrete
 * subclass must implement show() and passes its constructor arguments straight up.
 */
package com.calrevel.interstitial;

import android.content.Context;

import com.calrevel.GenericAd;

public abstract class GenericInterstitialAd extends GenericAd<MatrixInterstitialAdListener> {

    protected GenericInterstitialAd(Context context, String adUnitId, boolean isEnabled, MatrixInterstitialAdListener listener) {
        super(context, adUnitId, isEnabled, listener);
    }

    public abstract void show();
}
