// Stand-in for com.facebook.ads.NativeAdsManager of the Audience Network SDK (not available here): a load answers on
// the main looper with as many plain native ads as asked for a non-empty placement id, with no fill for an empty one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.clear();
            next = 0;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onAdError(AdError.NO_FILL);
                return;
            }
            for (int i = 1; i <= numAdsRequested; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.fill(numAdsRequested > 1 ? "Test ad " + i : "Test ad");
                ads.add(ad);
            }
            if (listener != null) listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
