/*
 * Base for network-specific native ad managers: it stores the loaded native ads of type C and a
 * requested count, and reports events through the MatrixNativeAdManagerListener given at
 * construction.
 */
package com.calrevel.nativeadmanager;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.nativead.GenericNativeAd;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericNativeManagerAd<C extends GenericNativeAd> extends GenericAd<MatrixNativeAdManagerListener> {

    protected List<C> nativeAdList = new ArrayList<>();
    /**
     * Starts at one; subclasses may change it.
     */
    protected int adNum = 1;

    public GenericNativeManagerAd(Context context, String adUnitId, MatrixNativeAdManagerListener listener) {
        // This shorter constructor always creates the manager enabled.
        this(context, adUnitId, true, listener);
    }

    public GenericNativeManagerAd(Context context, String adUnitId, boolean isEnable, MatrixNativeAdManagerListener listener) {
        super(context, adUnitId, isEnable, listener);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (nativeAdList != null) {
            nativeAdList.clear();
        }
        // After destroy the list is null, so getNativeAdList returns null from then on.
        nativeAdList = null;
    }

    public List<C> getNativeAdList() {
        return nativeAdList;
    }
}
