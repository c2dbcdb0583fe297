// Stand-in for com.facebook.ads.NativeAd of the Audience Network SDK (not available here): a load answers on the
// main looper with a plain ad (advertiser name, body, call to action, solid icon) for a non-empty placement id and
// with no fill for an empty one; registered views report clicks, registering records an impression.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Audience Network NativeAd, which fetches an ad over the network, this stub never
 * reads the context it is given and answers loadAd on the main looper with fixed text.
 */
public class NativeAd extends NativeAdBase {
    private final String placementId;
    private NativeAdListener adListener;
    private final List<View> registeredViews = new ArrayList<>();
    private String advertiserName;
    private String adBodyText;
    private String adCallToAction;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    void fill(String advertiserName) {
        this.advertiserName = advertiserName;
        this.adBodyText = "A plain test ad.";
        this.adCallToAction = "Open";
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (adListener != null) adListener.onError(this, AdError.NO_FILL);
                return;
            }
            fill("Test ad");
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(adCallToAction);
    }

    /**
     * The SDK returns the ad's cover image here; this stub always returns an Image whose URL is
     * null.
     */
    public Image getAdCoverImage() {
        return new Image(null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        unregisterView();
        if (mediaView != null) mediaView.setBackgroundColor(0xFF90CAF9);
        if (iconView != null) {
            GradientDrawable icon = new GradientDrawable();
            icon.setColor(0xFF3949AB);
            icon.setSize(96, 96);
            iconView.setImageDrawable(icon);
        }
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
            registeredViews.add(clickable);
        }
        if (adListener != null) adListener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        adListener = null;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
