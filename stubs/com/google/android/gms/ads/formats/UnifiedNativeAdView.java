// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView of Google Mobile Ads (SDK not available
// here): the asset views it is given report clicks to the ad; showing the ad records an impression.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, bodyView, iconView, callToActionView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        for (View view : new View[]{headlineView, bodyView, iconView, callToActionView, mediaView}) {
            if (view != null) view.setOnClickListener(v -> ad.performClick());
        }
        if (mediaView != null) mediaView.showMedia();
        ad.recordImpression();
    }
}
