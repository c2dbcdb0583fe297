/*
 * Wraps a Google Mobile Ads interstitial as a GenericInterstitialAd and passes the SDK's callbacks
 * on to a MatrixInterstitialAdListener. The constructor builds one AdRequest, with any test
 * devices from the options, and each load() reuses that request with a new InterstitialAd. show()
 * displays the ad only after the SDK reports it loaded. destroy() detaches the SDK listener and
 * releases the ad, the builder and the request.
 */
package com.calrevel.channel.admob;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class AdMobInterstitialCalreVel extends GenericInterstitialAd {

    private InterstitialAd interstitialAd;
    /**
     * The builder is only needed until the request is built in the constructor; destroy clears it.
     */
    private AdRequest.Builder requestBuilder = new AdRequest.Builder();
    private AdRequest adRequest;

    public AdMobInterstitialCalreVel(@NonNull final Context context, @NonNull final AdMobInterstitialOptions options, @NonNull final MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
        // Test devices must be added before build(), because the request is built once and then
        // reused by every load().
        addTestDevices(options.getDeviceList(), requestBuilder);
        adRequest = requestBuilder.build();
    }

    /**
     * A null or empty list adds nothing; a device id that makes the builder throw is logged, and
     * the remaining ids are still added.
     */
    private void addTestDevices(@NonNull List<String> list, AdRequest.Builder builder) {
        if (list != null) {
            if (list.isEmpty())
                return;
            for (String deviceId : list) {
                try {
                    builder.addTestDevice(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detaching the listener stops late SDK callbacks from reaching this wrapper's listener
        // after it is destroyed.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        interstitialAd = null;
        requestBuilder = null;
        adRequest = null;
    }

    @Override
    public void load() {
        try {
            // Each load creates a new InterstitialAd and overwrites the field, so
            // getInterstitialAd() then returns the newest instance.
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getAdUnitId());
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // The SDK's close event reaches the listener as a dismissal.
                    if (getListener() != null)
                        getListener().onAdDismissed(AdMobInterstitialCalreVel.this);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (getListener() != null) {
                        // The SDK supplies only an error code, so the message is empty and the
                        // code is passed on as errorCode.
                        getListener().onAdFailedToLoad(AdMobInterstitialCalreVel.this, channel, "", i);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null)
                        getListener().onAdImpression(AdMobInterstitialCalreVel.this);
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the application is reported to the listener as a click.
                    if (getListener() != null)
                        getListener().onAdClicked(AdMobInterstitialCalreVel.this);
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (getListener() != null) {
                        getListener().onAdLoaded(AdMobInterstitialCalreVel.this);
                    }
                }

            });
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Nothing is shown if load() was never called, the load has not finished, or destroy()
            // has cleared the ad.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

}
