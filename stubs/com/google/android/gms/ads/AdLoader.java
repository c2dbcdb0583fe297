// Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads (SDK not available here): a load answers on
// the main looper with as many plain native ads as asked for a non-empty unit id, with no fill for an empty one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Unlike Google Mobile Ads, which requests ads over the network, this stub ignores the AdRequest
 * and the Builder's context and delivers all count fixed ads in one main-looper task.
 */
public final class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        adListener = builder.adListener;
        nativeListener = builder.nativeListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loading = false;
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            for (int i = 1; i <= count; i++) {
                if (i == count) loading = false;
                UnifiedNativeAd ad = new UnifiedNativeAd(count > 1 ? "Test ad " + i : "Test ad",
                        "A plain test ad.", "Open", adListener);
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
