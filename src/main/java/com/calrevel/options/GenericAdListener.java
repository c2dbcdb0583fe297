/*
 * Load callbacks for a GenericAd: success with the ad, or failure with channel, message and code.
 */
package com.calrevel.options;

import com.calrevel.Channel;
import com.calrevel.GenericAd;

public interface GenericAdListener<T extends GenericAd> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(T ad, Channel channel, String errorMessage, int errorCode);
}
