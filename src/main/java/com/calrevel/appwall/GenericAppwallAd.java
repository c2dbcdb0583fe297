/*
 * Abstract appwall ad base that only fixes GenericAd's listener type to GenericAdListener and
 * forwards its constructor arguments unchanged.
 */
package com.calrevel.appwall;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.options.GenericAdListener;

public abstract class GenericAppwallAd extends GenericAd<GenericAdListener> {

    protected GenericAppwallAd(Context context, String adUnitId, boolean isEnabled, GenericAdListener listener) {
        super(context, adUnitId, isEnabled, listener);
    }
}
