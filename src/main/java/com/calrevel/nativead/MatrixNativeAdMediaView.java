/*
 * Holds the media area of a native ad: on creation it inflates a layout holding a banner
 * ImageView, and each setAdView call first clears whatever the previous ad added, then fills the
 * frame according to the ad's channel. Depending on the channel it either creates the SDK's own
 * media view by reflection and adds it at full size, or shows the banner image and asks a
 * caller-supplied Listener to load an image URL into it. Overloads without a listener use the one
 * stored by setListener, and every ad overload ends in the five-argument setAdView.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrevel.CalreVelLogger;
import com.calrevel.GenericAd;
import com.calrevel.util.ResourceUtil;

import java.lang.reflect.Method;

public final class MatrixNativeAdMediaView extends FrameLayout {

    /**
     * Holds the inflated layout; because inflate was given this view as root, that layout is
     * attached to the frame itself.
     */
    private View rootView;
    /**
     * These SDK media views are added as children; each is set by its channel's loader and nulled
     * when cleared.
     */
    private ViewGroup fbMediaView, gadMediaView, extraMediaView, smaxMediaView;
    private ImageView bannerImage;

    private Listener listener;

    public MatrixNativeAdMediaView(Context context) {
        super(context);
        initViews();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout and the banner id are looked up by resource name, so the layout must contain
        // a view named iv_ad_banner.
        rootView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "layout_native_ad_media"), this);

        bannerImage = rootView.findViewById(ResourceUtil.getId(getContext(), "iv_ad_banner"));
    }

    private void setupAdMobMediaView(ViewGroup adView) {
        // The check sits outside the try, so a null view reaches the caller; the overloads without
        // a view pass null, so GAD ads need the overload that takes one.
        if (adView == null) {
            throw new IllegalArgumentException("adView param for AdMobNativeAd is missing!");
        }

        try {
            Class<?> gAdMediaViewClass = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.MediaView");
            Class<?> gAdClass = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.UnifiedNativeAdView");
            Method setMediaView = gAdClass.getDeclaredMethod("setMediaView", gAdMediaViewClass);

            gadMediaView = (ViewGroup) gAdMediaViewClass
                    .getDeclaredConstructor(Context.class)
                    .newInstance(getContext());

            gadMediaView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));

            // The media view is added to this frame before it is registered on the ad view through
            // setMediaView.
            addView(gadMediaView);
            setMediaView.invoke(adView, gadMediaView);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    private void loadDapBanner(@NonNull GenericAd ad, Listener listener) {
        try {
            Class<?> nativeAdClass = getContext().getClassLoader().loadClass("com.duapps.ad.DuNativeAd");

            // getNativeAd is looked up on the wrapper's exact class, so each channel wrapper must
            // declare it itself.
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object dapAd = getNativeAd.invoke(ad);

            bannerImage.setVisibility(VISIBLE);

            // Without a listener the banner becomes visible but no image is requested.
            if (listener != null) {
                Method getImageUrl = nativeAdClass.getDeclaredMethod("getImageUrl");
                listener.loadBanner((String) getImageUrl.invoke(dapAd), bannerImage);
            }
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    private void loadFanMedia(@NonNull GenericAd ad, @NonNull boolean loadCover, final Listener listener) {
        try {
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object fAd = getNativeAd.invoke(ad);
            // With loadCover false the cover image URL is sent to the listener for the banner;
            // with true a media view is created instead and no URL is requested.
            if (!loadCover) {
                bannerImage.setVisibility(VISIBLE);

                if (listener != null) {
                    Method getAdCoverImage = fAd.getClass().getDeclaredMethod("getAdCoverImage");

                    Class<?> fImageClass = fAd.getClass().getClassLoader().loadClass("com.facebook.ads.NativeAd$Image");

                    Method getImageUrl = fImageClass.getDeclaredMethod("getUrl");

                    Object fImage = getAdCoverImage.invoke(fAd);

                    listener.loadBanner((String) getImageUrl.invoke(fImage), bannerImage);
                } else {
                    // Thrown inside the try, so the outer catch takes it and it is only logged.
                    throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                }
            } else {
                try {
                    // Failures while creating this media view are swallowed by the inner catch
                    // without logging, unlike the other loaders.
                    Class<?> fAdMediaViewClass = getContext().getClassLoader().loadClass("com.facebook.ads.MediaView");

                    fbMediaView = (ViewGroup) fAdMediaViewClass
                            .getDeclaredConstructor(Context.class)
                            .newInstance(getContext());

                    fbMediaView.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));

                    addView(fbMediaView);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    private void clearMediaViews() {
        // Each view is removed only while this frame is still its parent, and its field is nulled
        // so getFbMediaView returns null afterwards.
        if (fbMediaView != null && fbMediaView.getParent().equals(this)) {
            removeView(fbMediaView);
            fbMediaView = null;
        }

        if (gadMediaView != null && gadMediaView.getParent().equals(this)) {
            removeView(gadMediaView);
            gadMediaView = null;
        }

        if (extraMediaView != null && extraMediaView.getParent().equals(this)) {
            removeView(extraMediaView);
            extraMediaView = null;
        }

        if (smaxMediaView != null && smaxMediaView.getParent().equals(this)) {
            removeView(smaxMediaView);
            smaxMediaView = null;
        }

        // Hiding the banner here means each loader must make it visible again when it uses it.
        if (bannerImage != null) bannerImage.setVisibility(GONE);
    }

    private void loadSmaxMedia(@NonNull GenericAd ad, final Listener listener) {
        try {
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object smaxAd = getNativeAd.invoke(ad);

            Class<?> smaxAdClass = getContext().getClassLoader().loadClass("com.smax.appkit.nativead.AppKitNative");
            Class<?> smaxAdItemClass = getContext().getClassLoader().loadClass("com.smax.appkit.model.AdItem");

            Method getSmaxAdItem = smaxAdClass.getDeclaredMethod("getAdItem");
            Object smaxAdItem = getSmaxAdItem.invoke(smaxAd);

            Class<?> smaxMediaViewClass = getContext().getClassLoader().loadClass("com.smax.views.SmaxMediaView");
            Method setAdItem = smaxMediaViewClass.getDeclaredMethod("setAdItem", smaxAdItemClass);

            smaxMediaView = (ViewGroup) smaxMediaViewClass
                    .getDeclaredConstructor(Context.class)
                    .newInstance(getContext());

            smaxMediaView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));

            addView(smaxMediaView);
            // The ad item is set after the view has joined the frame.
            setAdItem.invoke(smaxMediaView, smaxAdItem);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    private void loadAlBanner(@NonNull GenericAd ad, @NonNull boolean loadCover, final Listener listener) {
        try {
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object alAd = getNativeAd.invoke(ad);

            bannerImage.setVisibility(VISIBLE);

            if (listener != null) {
                Method getImageUrl = alAd.getClass().getDeclaredMethod("getImageUrl");

                listener.loadBanner((String) getImageUrl.invoke(alAd), bannerImage);
            } else {
                throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
            }
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    private void showBannerOnly(GenericAd ad, final Listener listener) {
        try {
            // Shows the banner without requesting any image, so it keeps whatever the ImageView
            // already holds.
            bannerImage.setVisibility(VISIBLE);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    public void destroy() {
        clearMediaViews();
        // removeAllViews also detaches the inflated layout, so the banner image is no longer shown
        // in this frame.
        removeAllViews();

        listener = null;
    }

    /**
     * Non-null only after a FAN ad was set with loadCover true and before the next clear.
     */
    public ViewGroup getFbMediaView() {
        return fbMediaView;
    }

    public ImageView getIvAdBanner() {
        return bannerImage;
    }

    public Listener getListener() {
        return listener;
    }

    public void setAdView(@NonNull GenericAd ad) {
        // Uses the stored listener and expands to loadCover and loadBanner both true with no ad
        // view.
        setAdView(ad, listener);
    }

    public void setAdView(@NonNull GenericAd ad, ViewGroup gAdView, @NonNull boolean loadCover, @NonNull boolean loadBanner) {
        setAdView(ad, gAdView, loadCover, loadBanner, listener);
    }

    public void setAdView(@NonNull GenericAd ad, ViewGroup gAdView, @NonNull boolean loadCover, @NonNull boolean loadBanner, Listener listener) {
        clearMediaViews();
        
        // Channels not listed match no case, leaving the frame cleared with the banner hidden.
        switch (ad.getChannel()) {
            case GAD:
                setupAdMobMediaView(gAdView);
                break;
            case FAN:
                loadFanMedia(ad, loadCover, listener);
                break;
            case AL:
                loadAlBanner(ad, loadCover, listener);
                break;
            case YA:
                showBannerOnly(ad, listener);
                break;
            case DAP:
                loadDapBanner(ad, listener);
                break;
            case SMAX:
                loadSmaxMedia(ad, listener);
                break;
        }
    }

    public void setAdView(@NonNull GenericAd ad, Listener listener) {
        // For example setAdView(ad) goes through here to setAdView(ad, null, true, true,
        // listener), so for a FAN ad loadFanMedia creates a media view.
        setAdView(ad, true, true, listener);
    }

    public void setAdView(@NonNull GenericAd ad, @NonNull boolean loadCover) {
        setAdView(ad, loadCover, listener);
    }

    public void setAdView(@NonNull GenericAd ad, @NonNull boolean loadCover, Listener listener) {
        setAdView(ad, loadCover, true, listener);
    }

    public void setAdView(@NonNull GenericAd ad, @NonNull boolean loadCover, @NonNull boolean loadBanner) {
        setAdView(ad, loadCover, loadBanner, listener);
    }

    public void setAdView(@NonNull GenericAd ad, @NonNull boolean loadCover, @NonNull boolean loadBanner, Listener listener) {
        setAdView(ad, null, loadCover, loadBanner, listener);
    }

    public void setAdView(@NonNull String url) {
        setAdView(url, listener);
    }

    public void setAdView(@NonNull String url, final Listener listener) {
        clearMediaViews();
        // The banner becomes visible before the listener check, and unlike in the ad loaders the
        // exception below is not caught, so it reaches the caller.
        bannerImage.setVisibility(VISIBLE);

        if (listener != null) {
            listener.loadBanner(url, bannerImage);
        } else {
            throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
        }
    }

    /**
     * Stored as the default for every overload that takes no listener; destroy() clears it.
     */
    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * This view loads no images itself; the implementation receives the URL and the target
     * ImageView.
     */
    public interface Listener {
        void loadBanner(String imgUrl, ImageView imageView);
    }
}
