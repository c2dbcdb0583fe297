// Stand-in for com.facebook.ads.InterstitialAd of the Audience Network SDK (not available here): a load answers on
// the main looper (an ad for a non-empty placement id, no fill for an empty one); show() opens AudienceNetworkActivity.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdActivity;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private AbstractAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (adListener == null) return;
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdActivity.start(context, AudienceNetworkActivity.class, "Test interstitial ad", () -> {
            if (adListener != null) adListener.onInterstitialDismissed(this);
        });
        if (adListener != null) adListener.onLoggingImpression(this);
        return true;
    }

    @Override
    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
