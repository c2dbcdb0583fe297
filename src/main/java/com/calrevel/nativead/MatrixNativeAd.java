/*
 * Wraps a native ad from a channel SDK and can bind it to a MatrixNativeAdView. The ad comes
 * either from an existing GenericNativeAd handed to the public constructor, or from createAd,
 * which loads the channel's native ad and options classes by name and builds one with this object
 * as its listener. On the builder path the supplied view is inflated with a style before any load;
 * onAdLoaded later hands the ad to that view, and load failures with two error codes hide it.
 * Callbacks log an event and forward to the registered listener, and clicks set a flag that
 * reset() clears.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.MatrixAd;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.options.GenericOptions;

import java.lang.reflect.Constructor;

public final class MatrixNativeAd extends MatrixAd<GenericNativeAd, MatrixNativeAdListener> implements MatrixNativeAdListener {
    
    private final String logTag = "MatrixNativeAd";
    private boolean adClicked;
    
    private MatrixNativeAdView adView;
    private MatrixNativeAdViewListener adViewListener;

    public MatrixNativeAd(@NonNull Context context, GenericNativeAd nativeAd, Channel channel) {
        super(context);

        // This path skips the builder, so no view is bound and adView and adViewListener stay
        // null; the wrapper registers itself as the ad's listener to receive its callbacks.
        this.ad = nativeAd;
        this.ad.setListener(this);
        this.channel = channel;
    }

    private MatrixNativeAd(@NonNull Builder builder) {
        super(builder);

        this.adViewListener = builder.adViewListener;
        this.adView = builder.adView;

        MatrixNativeAdViewOptions tOpt = builder.templateOptions;
        TemplateStyle tStyle = builder.templateStyle;
        GenericTemplateStyle tCustomStyle = builder.customStyle;

        this.adClicked = false;

        // Inflation happens only when the builder got a view through setAdView; a custom style
        // wins over the template style, which is turned into a style object through
        // GenericTemplateStyle.init.
        if (this.adView != null) {
            this.adView.inflateView(tCustomStyle != null ? tCustomStyle : GenericTemplateStyle.init(getContext(), tStyle), tOpt, this.adViewListener);
        }
    }

    @Override
    protected GenericNativeAd createAd() {
        try {
            Class<?> adClass = getContext().getClassLoader().loadClass(channel.getNativeClassName());
            Class<?> optClass = getContext().getClassLoader().loadClass(channel.getNativeOptionsClassName());

            Constructor constructor = adClass.getDeclaredConstructor(Context.class, optClass, MatrixNativeAdListener.class);

            // Null is returned when the options have no entry for the channel or hold null;
            // reflection failures are logged and also yield null.
            if (!options.containsKey(channel)) return null;

            GenericOptions opt = options.get(channel);

            if (opt == null) return null;

            if (!constructor.isAccessible()) constructor.setAccessible(true);

            return (GenericNativeAd) constructor.newInstance(getContext(), opt, this);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        adViewListener = null;

        // The view is destroyed after the base cleanup and after its listener reference has been
        // dropped.
        if (adView != null) adView.destroy();
    }

    @Override
    protected String getEventPrefix(boolean withChannelName) {
        // For a channel whose getName() returns "abc" this gives "abc_nt_"; otherwise "nt_".
        return withChannelName ? channel.getName() + "_nt_" : "nt_";
    }

    @Override
    protected String getType() {
        return "nt";
    }

    public boolean isAdClicked() {
        return adClicked;
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
        log("click");
        adClicked = true;

        if (listener != null) listener.onAdClicked(ad);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String error, int errorCode) {
        // Only these two codes hide the view, and for other codes it stays as it is; the base
        // handling runs in every case.
        if (errorCode == ERROR_CODE_ALL_FAIL
                || errorCode == ERROR_CODE_PLACEMENT_DISABLE) {

            if (adView != null) adView.setVisibility(View.GONE);
        }

        super.onAdFailedToLoad(ad, channel, error, errorCode);
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
        log("impress");

        if (listener != null) listener.onAdImpression(ad);
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        isAdLoaded = true;
        log("success");

        // The view receives the ad before the listener is told, so the listener sees a populated
        // view.
        if (adView != null) adView.setAd(ad);

        if (listener != null) listener.onAdLoaded(ad);
    }

    @Override
    public void reset() {
        super.reset();
        adClicked = false;
    }

    public static class Builder extends MatrixAd.Builder<MatrixNativeAd, Builder, MatrixNativeAdListener> {
        private MatrixNativeAdView adView;
        private MatrixNativeAdViewListener adViewListener;

        private MatrixNativeAdViewOptions templateOptions;
        private TemplateStyle templateStyle;
        private GenericTemplateStyle customStyle;

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public MatrixNativeAd build() {
            return new MatrixNativeAd(this);
        }

        /**
         * Both arguments are required together, and the view is inflated only when build() runs.
         */
        public Builder setAdView(@NonNull MatrixNativeAdView adView, @NonNull MatrixNativeAdViewListener adViewListener) {
            this.adView = adView;
            this.adViewListener = adViewListener;
            return this;
        }

        public Builder setCustomStyle(@NonNull GenericTemplateStyle style) {
            customStyle = style;
            return this;
        }

        public Builder setTemplateOptions(@NonNull MatrixNativeAdViewOptions options) {
            templateOptions = options;
            return this;
        }

        public Builder setTemplateStyle(@NonNull TemplateStyle style) {
            templateStyle = style;
            return this;
        }
    }
}
