/*
 * Hosts one native ad inside a FrameLayout: inflateView inflates a template layout, styles its
 * title, body and call-to-action text from a GenericTemplateStyle merged with optional overrides,
 * records the views in fields, and paints a shimmer placeholder. setAd, or a setAdView overload,
 * then hides the placeholder and calls setAdView(ad), which detaches adLayout, clears this view
 * and dispatches on the ad's channel to one bind method. Each bind method reaches the ad network's
 * classes by reflection through the context class loader, fills in the text, loads images through
 * the listener or the media view, and registers click targets chosen from the clickable flags and
 * click-view fields. The setters, or inflateView, must run before binding, because binding reads
 * only those shared fields and setAdView(ad) throws while adLayout is null.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.DrawableUtil;
import com.calrevel.util.ResourceUtil;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Can be rebound: setAdView(ad) detaches adLayout and removes every child before each bind, so a
 * later ad reuses the same inflated views; destroy() releases the media view, drops the children
 * and clears the listener.
 */
final public class MatrixNativeAdView extends FrameLayout {
    /**
     * Stored by setMediaView and handed to the media view by the FAN, GAD and DAP binds; the AL
     * and SMAX binds do not pass it.
     */
    private boolean mediaAutoPlay = true;
    /**
     * Loads icon and banner images by URL for channels that give a URL (AL, DAP, SMAX), and feeds
     * a media view that has no listener of its own; inflateView throws if it is null.
     */
    private MatrixNativeAdViewListener listener;
    /**
     * Built from XML attributes in the constructor or replaced by applyStyleOptions; showShimmer
     * and hideShimmer read its colors and CTA corner, and the shimmer calls run only while it is
     * non-null.
     */
    private GenericTemplateStyle templateStyle;

    /**
     * Each flag pairs with the matching click-view field: bind methods register the click view if
     * it is set, otherwise the content view itself when the flag is true, otherwise nothing for
     * that element.
     */
    private boolean titleClickable = true;
    private boolean bodyClickable = true;
    private boolean iconClickable = true;
    private boolean ctaClickable = true;
    private boolean mediaClickable = true;

    /**
     * Held as a View, but the setters accept only a TextView or subclass, such as Button, so bind
     * methods can cast it to set the CTA text.
     */
    private View ctaView;
    /**
     * Root of the inflated template; setAdView(ad) moves it into this view or into a network
     * wrapper view, and the MP bind uses its id as the binder's layout id.
     */
    private ViewGroup adLayout;
    private TextView titleView;
    private TextView bodyView;
    private ImageView iconView;
    /**
     * Hidden at the start of each bind; only the FAN and SMAX binds make it visible and put a
     * network disclosure view inside it.
     */
    private ViewGroup adChoiceLayout;
    /**
     * Passed as the boolean argument of the FAN disclosure view constructor;
     * setLayoutAdChoice(ViewGroup) sets it to true.
     */
    private boolean adChoicesVisible;
    /**
     * Read only by hideShimmer, which paints it with the template background color once real
     * content replaces the placeholder.
     */
    private ViewGroup contentLayout;
    private MatrixNativeAdMediaView mediaView;
    /**
     * Replaced with a fresh list at the start of the DAP, SMAX and FAN binds, so views collected
     * for an earlier ad are not registered again.
     */
    private ArrayList<View> interactionViews = new ArrayList<>();


    /**
     * Optional substitute click targets set by the (view, View) setter overloads; when non-null
     * they are registered in place of the content view, whatever the matching clickable flag says,
     * and the boolean overloads do not clear them.
     */
    private View titleClickView;
    private View bodyClickView;
    private View iconClickView;
    private View ctaClickView;
    /**
     * Template image view that is made visible only by the YA bind, whose view mapper receives its
     * id.
     */
    private ImageView yaAdChoice;

    /**
     * Chains to the three-argument constructor with no attributes, so no template style is read
     * here and one must be given to inflateView.
     */
    public MatrixNativeAdView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Chains with defStyleAttr 0, meaning no theme attribute supplies default values.
     */
    public MatrixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable named "MatrixNativeAdView", looked up by name through ResourceUtil, and
     * builds the initial template style from it; with null attributes the style stays null until
     * inflateView supplies one.
     */
    public MatrixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typeArray = ResourceUtil.getTypeArray(context, "MatrixNativeAdView", attrs, defStyleAttr);
            if (typeArray != null) {
                if (templateStyle == null) {
                    templateStyle = GenericTemplateStyle.init(context, typeArray);
                }

                // Returns the TypedArray to the framework pool; GenericTemplateStyle.init has
                // already read what it needs, so the array is not touched afterwards.
                typeArray.recycle();
            }
        }
    }

    /**
     * The media view is destroyed before the children are removed, while it is still attached;
     * clearing the listener stops bind callbacks from reaching the host after teardown.
     */
    public void destroy() {
        if (mediaView != null) mediaView.destroy();
        removeAllViews();
        listener = null;
    }

    /**
     * Same as passing null options: no overrides are merged and onlyCta stays false, so title,
     * body, icon and media are all registered as clickable.
     */
    public void inflateView(GenericTemplateStyle style, MatrixNativeAdViewListener listener) {
        inflateView(style, null, listener);
    }

    /**
     * Inflates the template into this view and wires its parts through the public setters, leaving
     * the view in its shimmer state until setAd or setAdView(ad) binds an ad.
     */
    public void inflateView(GenericTemplateStyle style, MatrixNativeAdViewOptions options, MatrixNativeAdViewListener listener) {
        // Runs first so the layout id and every text option read below already include the
        // overrides; if both the style argument and the XML style are null, templateStyle stays
        // null and the getLayout() call throws NullPointerException.
        applyStyleOptions(style, options);

        // inflate layout template
        View root = inflate(getContext(), templateStyle.getLayout(), this);
        // Ids are resolved by resource name at run time, so a template must use these names; body
        // and icon may be absent and are null-checked below, while the title, CTA and ad-choice
        // layout are dereferenced without checks.
        ViewGroup adChoiceLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_ad_choice_layout"));
        ViewGroup contentLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_content_layout"));
        ViewGroup adLayout = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_root_layout"));
        ImageView iconView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_icon_view"));
        TextView titleView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_title_view"));
        TextView bodyView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_body_view"));
        MatrixNativeAdMediaView mediaView = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_media_view"));
        TextView ctaBtn = root.findViewById(ResourceUtil.getId(getContext(), "native_ad_cta_btn"));

        // May receive null when the template has no such view; setAdView(ad) checks before hiding
        // it.
        setYaAdChoice(root.findViewById(ResourceUtil.getId(getContext(), "native_ad_ya_ad_choice")));

        // Stored directly because only hideShimmer reads it; the other views go through the
        // setters below, which also set their click flags.
        this.contentLayout = contentLayout;
        // With onlyCta true, the title, body, icon and media setters below get clickable false,
        // while the CTA is set through setAdCallToAction(view), which keeps it clickable.
        boolean onlyCta = false;
        if (options != null) {
            onlyCta = options.isOnlyCtaClickable();
        }

        // apply style to template
        {
            TextViewOptions textViewOptions = templateStyle.getTitleOptions();
            titleView.setTextColor(textViewOptions.getTextColor());
            titleView.setAllCaps(textViewOptions.isTextAllCaps());
            // COMPLEX_UNIT_PX makes the stored size a raw pixel count, so an override of 42 gives
            // 42 px whatever the screen density.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewOptions.getTextSize());
            // A null style keeps the typeface from the template; passing a null Typeface with a
            // style makes TextView pick the default family in that style.
            if (textViewOptions.getTextStyle() != null) {
                switch (textViewOptions.getTextStyle()) {
                    case BOLD:
                        titleView.setTypeface(null, Typeface.BOLD);
                        break;
                    case NORMAL:
                        titleView.setTypeface(null, Typeface.NORMAL);
                        break;
                    case ITALIC:
                        titleView.setTypeface(null, Typeface.ITALIC);
                        break;
                }
            }
            // Records the styled view and whether it takes clicks; with onlyCta true the title is
            // left out of click registration unless a title click view is set later.
            setAdTitle(titleView, !onlyCta);
        }

        // Body is optional in a template, so styling and registration are skipped when the id
        // lookup found nothing.
        if (bodyView != null) {
            TextViewOptions textViewOptions = templateStyle.getBodyOptions();
            bodyView.setTextColor(textViewOptions.getTextColor());
            bodyView.setAllCaps(textViewOptions.isTextAllCaps());
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewOptions.getTextSize());

            if (textViewOptions.getTextStyle() != null) {
                switch (textViewOptions.getTextStyle()) {
                    case BOLD:
                        bodyView.setTypeface(null, Typeface.BOLD);
                        break;

                    case NORMAL:
                        bodyView.setTypeface(null, Typeface.NORMAL);
                        break;

                    case ITALIC:
                        bodyView.setTypeface(null, Typeface.ITALIC);
                        break;
                }
            }

            setAdBody(bodyView, !onlyCta);
        }

        {
            // The CTA gets the same text styling as the title; its background color and corner are
            // applied by the shimmer methods, not here.
            CTAButtonOptions ctaButtonOptions = templateStyle.getCtaOptions();
            ctaBtn.setTextColor(ctaButtonOptions.getTextColor());
            ctaBtn.setAllCaps(ctaButtonOptions.isTextAllCaps());
            ctaBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaButtonOptions.getTextSize());

            if (ctaButtonOptions.getTextStyle() != null) {
                switch (ctaButtonOptions.getTextStyle()) {
                    case BOLD:
                        ctaBtn.setTypeface(null, Typeface.BOLD);
                        break;

                    case NORMAL:
                        ctaBtn.setTypeface(null, Typeface.NORMAL);
                        break;

                    case ITALIC:
                        ctaBtn.setTypeface(null, Typeface.ITALIC);

                        break;
                }
            }

            // The one-argument overload passes clickable true, so the CTA stays a click target
            // even with onlyCta set.
            setAdCallToAction(ctaBtn);
        }

        // Icon is optional; when absent, iconView stays as it was and the shimmer and bind methods
        // skip it.
        if (iconView != null) {
            setAdIcon(iconView, !onlyCta);
        }

        // clear ad choice container
        adChoiceLayout.removeAllViews();
        // Registers the template root that setAdView(ad) later detaches and re-parents.
        setLayoutAd(adLayout);
        // The one-argument overload also sets adChoicesVisible to true.
        setLayoutAdChoice(adChoiceLayout);
        // Autoplay is on for template views; media clicks follow onlyCta like the title.
        setMediaView(mediaView, true, !onlyCta);

        // Must follow the setters above, because showShimmer paints the fields they just assigned.
        if (templateStyle != null) {
            showShimmer();
        }

        // Checked after inflation, so with a null listener the template is already inflated and
        // styled in this view when the exception is raised.
        if (listener == null) {
            throw new IllegalArgumentException("Must setMatrixNativeAdViewListener not null");
        } else {
            setAdViewListener(listener);
        }
    }

    /**
     * Expects inflateView to have run: it clears the placeholder colors and animation before the
     * ad's real content is bound.
     */
    public void setAd(GenericNativeAd ad) {
        // hide shimmer
        if (templateStyle != null) {
            hideShimmer();
        }

        setAdView(ad);
    }

    /**
     * Merges optional overrides into the template style: -1 for a size, color, background or
     * corner, and null for a text style, keep the current value. For example, title options with
     * size -1 and color 0xFF000000 keep the template size and replace its color.
     */
    private void applyStyleOptions(GenericTemplateStyle templateStyle, MatrixNativeAdViewOptions options) {
        try {
            if (templateStyle != null) {
                this.templateStyle = templateStyle;
            }

            // The style argument is adopted even when options are null; with no style at all there
            // is nothing to merge into.
            if (this.templateStyle == null || options == null) return;


            // Writes the background color that hideShimmer later paints on the content layout.
            if (options.getBackgroundColor() != -1) {
                this.templateStyle.setBackgroundColor(options.getBackgroundColor());
            }

            if (options.getTitleOptions() != null) {
                TextViewOptions titleOptions = this.templateStyle.getTitleOptions();

                float textSize = options.getTitleOptions().getTextSize();
                if (textSize != -1) {
                    titleOptions.setTextSize(textSize);
                }

                int textColor = options.getTitleOptions().getTextColor();
                if (textColor != -1) {
                    titleOptions.setTextColor(textColor);
                }

                // The template's current value is passed as the fallback, so an override that
                // leaves all-caps unset keeps the template setting.
                titleOptions.setTextAllCaps(options.getTitleOptions().isTextAllCaps(titleOptions.isTextAllCaps()));

                TextStyle textStyle = options.getTitleOptions().getTextStyle();
                if (textStyle != null) {
                    titleOptions.setTextStyle(textStyle);
                }
            }

            if (options.getBodyOptions() != null) {
                TextViewOptions bodyOptions = this.templateStyle.getBodyOptions();

                float textSize = options.getBodyOptions().getTextSize();
                if (textSize != -1) {
                    bodyOptions.setTextSize(textSize);
                }

                int textColor = options.getBodyOptions().getTextColor();
                if (textColor != -1) {
                    bodyOptions.setTextColor(textColor);
                }

                bodyOptions.setTextAllCaps(options.getBodyOptions().isTextAllCaps(bodyOptions.isTextAllCaps()));

                TextStyle textStyle = options.getBodyOptions().getTextStyle();
                if (textStyle != null) {
                    bodyOptions.setTextStyle(textStyle);
                }
            }

            if (options.getCtaOptions() != null) {
                CTAButtonOptions ctaOptions = this.templateStyle.getCtaOptions();

                float textSize = options.getCtaOptions().getTextSize();
                if (textSize != -1) {
                    ctaOptions.setTextSize(textSize);
                }

                int textColor = options.getCtaOptions().getTextColor();
                if (textColor != -1) {
                    ctaOptions.setTextColor(textColor);
                }

                // Only the CTA options carry a background color and corner; hideShimmer feeds both
                // to DrawableUtil.makeSelector.
                int bgColor = options.getCtaOptions().getBackgroundColor();
                if (bgColor != -1) {
                    ctaOptions.setBackgroundColor(bgColor);
                }

                int corner = options.getCtaOptions().getCorner();
                if (corner != -1) {
                    ctaOptions.setCorner(corner);
                }

                ctaOptions.setTextAllCaps(options.getCtaOptions().isTextAllCaps(ctaOptions.isTextAllCaps()));

                TextStyle textStyle = options.getCtaOptions().getTextStyle();
                if (textStyle != null) {
                    ctaOptions.setTextStyle(textStyle);
                }
            }

        } catch (Exception e) {
            // Errors are logged, not thrown, so overrides applied before a failure stay in effect
            // and inflation continues.
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Paints title, body and icon with the shimmer color and gives the CTA a selector of the same
     * color and the template corner, so the placeholder keeps the CTA's shape.
     */
    private void showShimmer() {
        try {
            int shimmerColor = ResourceUtil.getColor(getContext(), "ad_matrix_color_shimmer");

            titleView.setBackgroundColor(shimmerColor);
            if (bodyView != null) bodyView.setBackgroundColor(shimmerColor);
            if (iconView != null) iconView.setBackgroundColor(shimmerColor);
            ctaView.setBackground(DrawableUtil.makeSelector(shimmerColor, templateStyle.getCtaOptions().getCorner()));

            // The animation runs only when the template root is a ShimmerLayout; other roots show
            // static placeholder colors.
            if (adLayout instanceof ShimmerLayout) {
                ShimmerLayout layout = (ShimmerLayout) adLayout;
                layout.startShimmerAnimation();
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Reverses showShimmer: transparent backgrounds for the text and icon views, the real CTA
     * color and corner, the template background on contentLayout, and the animation stopped.
     */
    private void hideShimmer() {
        try {
            titleView.setBackgroundResource(android.R.color.transparent);
            // Switching to WRAP_CONTENT sizes the title to its bound text; requestLayout makes the
            // change take effect.
            titleView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
            titleView.requestLayout();

            if (bodyView != null) {
                bodyView.setBackgroundResource(android.R.color.transparent);
                bodyView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
            }

            if (iconView != null) iconView.setBackgroundResource(android.R.color.transparent);

            // Rebuilt from the style's CTA background color and corner so the button keeps its
            // rounded shape after the placeholder color is gone.
            ctaView.setBackground(DrawableUtil.makeSelector(templateStyle.getCtaOptions().getBackgroundColor(),
                                                            templateStyle.getCtaOptions().getCorner()));
            ctaView.requestLayout();
            contentLayout.setBackgroundColor(templateStyle.getBackgroundColor());

            if (adLayout instanceof ShimmerLayout) {
                ShimmerLayout layout = (ShimmerLayout) adLayout;
                layout.stopShimmerAnimation();
            }

            // Re-measures the whole template after the size and background changes above.
            adLayout.requestLayout();

        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Marks the body clickable; the (view, View) overload below leaves the flag as it is and sets
     * a separate click target.
     */
    public void setAdBody(TextView view) {
        setAdBody(view, true);
    }

    /**
     * Sets bodyClickView, which bind methods register in place of the body view whatever
     * bodyClickable holds.
     */
    public void setAdBody(TextView view, View clickView) {
        this.bodyView = view;
        this.bodyClickView = clickView;
    }

    /**
     * With clickable false and no body click view, the body is left out of click registration.
     */
    public void setAdBody(TextView view, boolean clickable) {
        this.bodyView = view;
        this.bodyClickable = clickable;
    }

    public void setAdTitle(TextView view) {
        setAdTitle(view, true);
    }

    public void setAdTitle(TextView view, View clickView) {
        this.titleView = view;
        this.titleClickView = clickView;
    }

    public void setAdTitle(TextView view, boolean clickable) {
        this.titleView = view;
        this.titleClickable = clickable;
    }

    /**
     * Defaults to clickable; throws ClassCastException for a view that is not a TextView.
     */
    public void setAdCallToAction(View view) {
        setAdCallToAction(view, true);
    }

    /**
     * Button extends TextView, so both Button and TextView pass the check; any other View is
     * rejected.
     */
    public void setAdCallToAction(View view, View clickView) {
        if (view instanceof TextView) {
            this.ctaView = view;
            this.ctaClickView = clickView;
        } else {
            throw new ClassCastException("Ad Call To Action must be TextView or Button!");
        }
    }

    /**
     * Same type rule as above; the flag is consulted only when no CTA click view is set.
     */
    public void setAdCallToAction(View view, boolean clickable) {
        if (view instanceof TextView) {
            this.ctaView = view;
            this.ctaClickable = clickable;
        }
        else {
            throw new ClassCastException("Ad Call To Action must be TextView or Button!");
        }
    }

    /**
     * Defaults the icon to clickable; the GAD bind registers the icon only when the ad supplies an
     * icon drawable.
     */
    public void setAdIcon(ImageView iconView) {
        setAdIcon(iconView, true);
    }

    public void setAdIcon(ImageView iconView, View clickView) {
        this.iconView = iconView;
        this.iconClickView = clickView;
    }

    public void setAdIcon(ImageView iconView, boolean clickable) {
        this.iconView = iconView;
        this.iconClickable = clickable;
    }

    /**
     * Inflates and binds in one call with no overrides.
     */
    public void setAdView(GenericNativeAd ad, GenericTemplateStyle templateStyle, MatrixNativeAdViewListener listener) {
        setAdView(ad, templateStyle, null, listener);
    }

    /**
     * Any exception, including the null-listener check in inflateView and the missing-layout check
     * in setAdView(ad), is logged instead of reaching the caller.
     */
    public void setAdView(GenericNativeAd ad, GenericTemplateStyle templateStyle, MatrixNativeAdViewOptions options,
                          MatrixNativeAdViewListener listener) {
        try {
            inflateView(templateStyle, options, listener);
            setAdView(ad);
        }
        catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Delegates with no overrides after the TemplateStyle is converted below.
     */
    public void setAdView(GenericNativeAd ad, TemplateStyle style, MatrixNativeAdViewListener listener) {
        setAdView(ad, style, null, listener);
    }

    public void setAdView(GenericNativeAd ad, TemplateStyle style, MatrixNativeAdViewOptions options,
                          MatrixNativeAdViewListener listener) {
        // Converts the TemplateStyle into a GenericTemplateStyle so the rest of the pipeline
        // handles a single style type.
        GenericTemplateStyle templateStyle = GenericTemplateStyle.init(getContext(), style);
        setAdView(ad, templateStyle, options, listener);
    }

    /**
     * Binds an ad to views already set; throws IllegalArgumentException when no layout was set,
     * before any view is touched.
     */
    public void setAdView(GenericNativeAd ad) {
        if (adLayout == null) {
            throw new IllegalArgumentException("MatrixNativeAdView - layoutAd must be set");
        }

        try {
            // A view may have only one parent, and the bind methods add adLayout to this view or
            // to a wrapper, so it is first removed from wherever an earlier bind put it; addView
            // would otherwise throw IllegalStateException.
            if (adLayout.getParent() != null) {
                ((ViewGroup) adLayout.getParent()).removeView(adLayout);
            }
        }
        catch (Exception ignored) {
        }

        try {
            // Drops the previous ad's wrapper or template so only the new bind's views remain.
            removeAllViews();
            // Disclosure views start hidden; the FAN, SMAX and YA binds show their own again.
            if (adChoiceLayout != null) adChoiceLayout.setVisibility(GONE);
            if (yaAdChoice != null) yaAdChoice.setVisibility(GONE);

            // A null ad throws here and is logged; a channel with no case binds nothing, which
            // leaves this view empty.
            switch (ad.getChannel()) {
                case FAN:
                    bindFacebookAd(ad);
                    break;

                case GAD:
                    bindAdMobAd(ad);
                    break;

                case AL:
                    bindAppLovinAd(ad);
                    break;

                case MP:
                    bindMoPubAd(ad);
                    break;

                case DAP:
                    bindDuAd(ad);
                    break;

                case SMAX:
                    bindSmaxAd(ad);
                    break;

                case YA:
                    bindYouAppiAd(ad);
                    break;

                case DFP:
                    bindDfpAd(ad);
                    break;
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    public void setAdViewListener(MatrixNativeAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before setAdView(ad), which throws while it is null.
     */
    public void setLayoutAd(ViewGroup layoutAd) {
        this.adLayout = layoutAd;
    }

    public void setLayoutAdChoice(ViewGroup layoutAdChoice) {
        setLayoutAdChoice(layoutAdChoice, true);
    }

    /**
     * The flag is read only by the FAN bind, which passes it to the disclosure view constructor.
     */
    public void setLayoutAdChoice(ViewGroup layoutAdChoice, boolean adChoicesVisible) {
        this.adChoiceLayout = layoutAdChoice;
        this.adChoicesVisible = adChoicesVisible;
    }

    public void setMediaView(MatrixNativeAdMediaView mediaView) {
        setMediaView(mediaView, true, true);
    }

    /**
     * The media view is released in destroy(); autoPlayNew reaches the media view only in the FAN,
     * GAD and DAP binds.
     */
    public void setMediaView(MatrixNativeAdMediaView mediaView, boolean autoPlayNew, boolean clickable) {
        this.mediaView = mediaView;
        this.mediaAutoPlay = autoPlayNew;
        this.mediaClickable = clickable;
    }

    /**
     * Wraps adLayout in the network's native view and maps template view ids onto it, so the
     * network fills and tracks the views itself.
     */
    private void bindYouAppiAd(GenericNativeAd ad) {
        try {
            // getDeclaredMethod finds only methods declared on the ad's own runtime class, so that
            // class must declare getNativeAd itself; a null result binds nothing.
            Object nativeAd = ad.getClass().getDeclaredMethod("getNativeAd").invoke(ad);
            if (nativeAd != null) {
                ClassLoader loader = getContext().getClassLoader();
                // Classes are loaded by name so the network library is needed only at run time;
                // ClassNotFoundException is caught and logged.
                Class yaNativeAdClass = loader.loadClass("com.youappi.sdk.nativeads.NativeAd");
                Class nativeAdViewClass = loader.loadClass("com.youappi.sdk.nativeads.views.NativeAdView");
                Class viewMapperClass = loader.loadClass("com.youappi.sdk.nativeads.views.ViewMapper");

                Object nativeAdView = nativeAdViewClass.getDeclaredConstructor(Context.class).newInstance(getContext());
                if (yaAdChoice != null) yaAdChoice.setVisibility(VISIBLE);

                // The mapper constructor takes eight ints and eight views; setAccessible allows
                // calling it even when it is not public.
                Constructor ctor = viewMapperClass
                        .getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class,
                                                int.class, int.class, int.class, View.class, View.class,
                                                View.class, View.class, View.class, View.class, View.class, View.class);
                ctor.setAccessible(true);

                // Absent optional views are passed as id -1; the sixth and seventh ints are -1 and
                // the eight view arguments are null. The media id is that of the media view's
                // inner banner image.
                Object viewMapper = ctor.newInstance(mediaView != null ? mediaView.getIvAdBanner().getId() : -1,
                                                     iconView != null ? iconView.getId() : -1,
                                                     titleView.getId(),
                                                     ctaView.getId(),
                                                     bodyView != null ? bodyView.getId() : -1,
                                                     -1, -1, yaAdChoice.getId(),
                                                     null, null, null, null, null, null, null, null);

                Method m = nativeAdViewClass.getDeclaredMethod("bind", yaNativeAdClass, viewMapperClass);
                // Copies adLayout's width and height to the wrapper; the cast requires FrameLayout
                // params, which adLayout has when inflated into this view.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ((FrameLayout.LayoutParams) this.adLayout.getLayoutParams()).width,
                        ((FrameLayout.LayoutParams) this.adLayout.getLayoutParams()).height);
                ((ViewGroup) nativeAdView).setLayoutParams(layoutParams);
                ((ViewGroup) nativeAdView).addView(adLayout);

                // The ad is bound to the wrapper before the wrapper joins this view.
                m.invoke(nativeAdView, nativeAd, viewMapper);
                addView(((View) nativeAdView));

            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Puts adLayout inside the network's native ad view and registers each asset view with it
     * before the ad is set.
     */
    private void bindAdMobAd(GenericNativeAd ad) {
        try {
            // Taken before adLayout moves, while it still holds the FrameLayout params it got from
            // this view.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ((FrameLayout.LayoutParams) this.adLayout.getLayoutParams()).width,
                    ((FrameLayout.LayoutParams) this.adLayout.getLayoutParams()).height);

            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = getNativeAd.invoke(ad);
            if (adChoiceLayout != null) adChoiceLayout.setVisibility(GONE);

            Class admobNativeAdClass, admobNativeAdViewClass, imageClass;
            ClassLoader loader = getContext().getClassLoader();
            admobNativeAdClass = loader.loadClass("com.google.android.gms.ads.formats.UnifiedNativeAd");
            // With a null native ad the wrapper is not created and this view stays empty.
            if (nativeAd != null) {
                admobNativeAdViewClass = loader.loadClass("com.google.android.gms.ads.formats.UnifiedNativeAdView");
                Object nativeAdView = admobNativeAdViewClass.getDeclaredConstructor(Context.class).newInstance(getContext());
                ((ViewGroup) nativeAdView).setLayoutParams(layoutParams);

                Method setHeadlineView = admobNativeAdViewClass.getDeclaredMethod("setHeadlineView", View.class);
                Method setBodyView = admobNativeAdViewClass.getDeclaredMethod("setBodyView", View.class);
                Method setIconView = admobNativeAdViewClass.getDeclaredMethod("setIconView", View.class);
                Method setCallToActionView = admobNativeAdViewClass.getDeclaredMethod("setCallToActionView", View.class);

                Method getHeadline = admobNativeAdClass.getDeclaredMethod("getHeadline");
                Method getBody = admobNativeAdClass.getDeclaredMethod("getBody");
                Method getIcon = admobNativeAdClass.getDeclaredMethod("getIcon");

                // An ad without an icon yields no drawable, and the icon branch below clears the
                // image instead of registering it.
                Object image = getIcon.invoke(nativeAd);
                Object iconDrawable = null;
                if (image != null) {
                    imageClass = loader.loadClass("com.google.android.gms.ads.formats.NativeAd$Image");
                    Method getDrawable = imageClass.getDeclaredMethod("getDrawable");
                    iconDrawable = getDrawable.invoke(image);
                }

                Method getCallToAction = admobNativeAdClass.getDeclaredMethod("getCallToAction");

                // Text is set in all cases, but the headline is registered for clicks only through
                // a click view or when titleClickable is true; the body, icon and CTA blocks below
                // follow the same rule.
                if (this.titleView != null) {
                    titleView.setText((CharSequence) getHeadline.invoke(nativeAd));
                    if (titleClickView != null) {
                        setHeadlineView.invoke(nativeAdView, titleClickView);
                    } else if (titleClickable) {
                        setHeadlineView.invoke(nativeAdView, this.titleView);
                    }
                }
                if (this.bodyView != null) {
                    bodyView.setText((CharSequence) getBody.invoke(nativeAd));
                    if (bodyClickView != null) {
                        setBodyView.invoke(nativeAdView, bodyClickView);
                    } else if (bodyClickable) {
                        setBodyView.invoke(nativeAdView, this.bodyView);
                    }
                }
                if (iconView != null) {
                    if (iconDrawable != null) {
                        iconView.setImageDrawable((Drawable) iconDrawable);
                        if (iconClickView != null) {
                            setIconView.invoke(nativeAdView, iconClickView);
                        } else if (iconClickable) {
                            setIconView.invoke(nativeAdView, this.iconView);
                        }
                    } else {
                        // Both calls reset the image so an icon from an earlier ad does not stay
                        // on screen.
                        iconView.setImageDrawable(null);
                        iconView.setImageBitmap(null);
                    }
                }
                if (this.ctaView != null) {
                    if (ctaView instanceof Button) {
                        ((Button) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                    } else if (ctaView instanceof TextView) {
                        ((TextView) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                    }

                    if (ctaClickView != null) {
                        setCallToActionView.invoke(nativeAdView, ctaClickView);
                    } else if (ctaClickable) {
                        setCallToActionView.invoke(nativeAdView, this.ctaView);
                    }
                }

                // A media view with its own listener loads itself; otherwise the host listener
                // loads the banner; with neither, the media view is not bound.
                if (this.mediaView != null) {
                    if (mediaView.getListener() != null) {
                        mediaView.setAdView(ad, (ViewGroup) nativeAdView, mediaAutoPlay, mediaClickable);
                    } else if (listener != null) {
                        mediaView.setAdView(ad, (ViewGroup) nativeAdView, mediaAutoPlay, mediaClickable,
                                            new MatrixNativeAdMediaView.Listener() {
                                                @Override
                                                public void loadBanner(String url, ImageView ivAdBanner) {
                                                    listener.loadBanner(url, ivAdBanner);
                                                }
                                            });
                    }
                }

                // getMethod also finds public methods inherited by the view class; setNativeAd
                // runs after every asset view is registered.
                Method setAd = admobNativeAdViewClass.getMethod("setNativeAd", admobNativeAdClass);
                setAd.invoke(nativeAdView, nativeAd);
                ((ViewGroup) nativeAdView).addView(adLayout);
                addView(((View) nativeAdView));
            }

        }
        catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Binds by filling the template directly and making the whole layout one click target that
     * opens the ad's click target.
     */
    private void bindAppLovinAd(GenericNativeAd ad) {
        try {
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            // Looked up before anything is drawn, so an ad class without it fails the whole bind
            // and leaves this view empty.
            Method launchClickTarget = ad.getClass().getDeclaredMethod("launchClickTarget");
            Object nativeAd = getNativeAd.invoke(ad);

            Class appLovinClass = getContext().getClassLoader().loadClass("com.applovin.nativeAds.AppLovinNativeAd");

            Method getTitle = appLovinClass.getDeclaredMethod("getTitle");
            Method getDescription = appLovinClass.getDeclaredMethod("getDescriptionText");
            Method getIcon = appLovinClass.getDeclaredMethod("getIconUrl");
            Method getCallToAction = appLovinClass.getDeclaredMethod("getCtaText");

            if (this.titleView != null) {
                titleView.setText((CharSequence) getTitle.invoke(nativeAd));
            }
            if (this.bodyView != null) {
                bodyView.setText((CharSequence) getDescription.invoke(nativeAd));
            }
            // The icon is a URL here, so it loads only through the host listener.
            if (iconView != null && listener != null) {
                listener.loadIcon((String) getIcon.invoke(nativeAd), iconView);
            }

            if (this.ctaView != null) {
                if (ctaView instanceof Button) {
                    ((Button) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                } else if (ctaView instanceof TextView) {
                    ((TextView) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                }
            }

            if (this.mediaView != null) {
                if (mediaView.getListener() != null) {
                    // Unlike the FAN, GAD and DAP binds, no autoplay flag is passed.
                    mediaView.setAdView(ad);
                } else if (listener != null) {
                    mediaView.setAdView(ad, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView ivAdBanner) {
                            listener.loadBanner(url, ivAdBanner);
                        }
                    });
                }
            }

            // adLayout goes straight into this view since no network wrapper is used.
            addView(adLayout);

            // The click listener covers the whole layout; the clickable flags and click views are
            // not consulted for this channel.
            adLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Exceptions thrown by the click target are logged so a tap cannot crash
                        // the host.
                        launchClickTarget.invoke(ad);
                    } catch (Exception e) {
                        CalreVelLogger.getInstance(getContext()).log(e);
                    }
                }
            });

        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Fills the template, collects click targets, and registers them on the network's ad object
     * after adLayout is attached.
     */
    private void bindDuAd(GenericNativeAd ad) {
        try {
            Class nativeClass = getContext().getClassLoader().loadClass("com.duapps.ad.DuNativeAd");

            Method getDuNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object duNativeAd = getDuNativeAd.invoke(ad);

            Method getTitle = nativeClass.getDeclaredMethod("getTitle");
            Method getDescription = nativeClass.getDeclaredMethod("getShortDesc");
            Method getIcon = nativeClass.getDeclaredMethod("getIconUrl");
            Method getCallToAction = nativeClass.getDeclaredMethod("getCallToAction");

            // register interaction
            Method registerInteractionView = nativeClass.getDeclaredMethod("registerViewForInteraction", View.class);
            // Two overloads: a root plus a list of views, and a single view used in the CTA-only
            // fallback below.
            Method registerInteractionViewList = nativeClass.getDeclaredMethod("registerViewForInteraction", View.class, List.class);

            interactionViews = new ArrayList<>();
            if (titleView != null) {
                titleView.setText((CharSequence) getTitle.invoke(duNativeAd));

                if (titleClickView != null) {
                    interactionViews.add(titleClickView);
                } else if (titleClickable) {
                    interactionViews.add(titleView);
                }
            }

            if (bodyView != null) {
                bodyView.setText((CharSequence) getDescription.invoke(duNativeAd));

                if (bodyClickView != null) {
                    interactionViews.add(bodyClickView);
                } else if (bodyClickable) {
                    interactionViews.add(bodyView);
                }
            }

            // Loading the icon needs the listener, but the icon is still added as a click target
            // without one.
            if (iconView != null) {
                if (listener != null) {
                    listener.loadIcon((String) getIcon.invoke(duNativeAd), iconView);
                }

                if (iconClickView != null) {
                    interactionViews.add(iconClickView);
                } else if (iconClickable) {
                    interactionViews.add(iconView);
                }
            }

            if (ctaView != null) {
                if (ctaView instanceof Button) {
                    ((Button) ctaView).setText((CharSequence) getCallToAction.invoke(duNativeAd));
                } else if (ctaView instanceof TextView) {
                    ((TextView) ctaView).setText((CharSequence) getCallToAction.invoke(duNativeAd));
                }

                if (ctaClickView != null) {
                    interactionViews.add(ctaClickView);
                } else if (ctaClickable) {
                    interactionViews.add(ctaView);
                }
            }

            if (mediaView != null) {
                if (mediaView.getListener() != null) {
                    mediaView.setAdView(ad, mediaAutoPlay);
                } else if (listener != null) {
                    mediaView.setAdView(ad, mediaAutoPlay, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView ivAdBanner) {
                            listener.loadBanner(url, ivAdBanner);
                        }
                    });
                }

                // The media view itself is the click target, not an inner view.
                if (mediaClickable) {
                    interactionViews.add(mediaView);
                }
            }

            // Attached before registration so the views handed to the network are in the window
            // hierarchy.
            addView(adLayout);

            // The list overload is used when the title takes clicks; otherwise only the CTA is
            // registered. With onlyCta true and no title click view, titleClickable is false, so
            // ctaView alone is registered.
            if (titleClickView != null || titleClickable) {
                registerInteractionViewList.invoke(duNativeAd, adLayout, interactionViews);
            } else if (ctaClickView != null) {
                registerInteractionView.invoke(duNativeAd, ctaClickView);
            }
            else if (ctaClickable) {
                registerInteractionView.invoke(duNativeAd, ctaView);
            }

        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Fills the template from the ad item, shows the network logo in the ad-choice layout, and
     * registers every collected click target.
     */
    private void bindSmaxAd(GenericNativeAd ad) {
        try {
            Class aNativeClass, aNativeAdItemClass;

            Method getAppKitNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object appKitNativeAd = getAppKitNativeAd.invoke(ad);

            aNativeClass = getContext().getClassLoader().loadClass("com.smax.appkit.nativead.AppKitNative");

            Method getAdItem = aNativeClass.getDeclaredMethod("getAdItem");
            // Registration takes a View array, called through reflection at the end.
            Method registerInteractionViews = aNativeClass.getDeclaredMethod("registerInteractionViews", View[].class);

            Object aNativeAdItem = getAdItem.invoke(appKitNativeAd);
            aNativeAdItemClass = getContext().getClassLoader().loadClass("com.smax.appkit.model.AdItem");

            Method getTitle = aNativeAdItemClass.getDeclaredMethod("getTitle");
            Method getDescription = aNativeAdItemClass.getDeclaredMethod("getDesc");
            Method getIcon = aNativeAdItemClass.getDeclaredMethod("getIcon");
            Method getCallToAction = aNativeAdItemClass.getDeclaredMethod("getCta");

            interactionViews = new ArrayList<>();
            if (titleView != null) {
                titleView.setText((CharSequence) getTitle.invoke(aNativeAdItem));

                if (titleClickView != null) {
                    interactionViews.add(titleClickView);
                } else if (titleClickable) {
                    interactionViews.add(titleView);
                }
            }
            if (bodyView != null) {
                bodyView.setText((CharSequence) getDescription.invoke(aNativeAdItem));

                if (bodyClickView != null) {
                    interactionViews.add(bodyClickView);
                } else if (bodyClickable) {
                    interactionViews.add(bodyView);
                }
            }
            // Both the icon load and the icon's click registration need a listener, so without one
            // the icon is neither loaded nor clickable.
            if (iconView != null && listener != null) {
                listener.loadIcon((String) getIcon.invoke(aNativeAdItem), iconView);

                if (iconClickView != null) {
                    interactionViews.add(iconClickView);
                } else if (iconClickable) {
                    interactionViews.add(iconView);
                }
            }

            if (ctaView != null) {
                if (ctaView instanceof Button) {
                    ((Button) ctaView).setText((CharSequence) getCallToAction.invoke(aNativeAdItem));
                } else if (ctaView instanceof TextView) {
                    ((TextView) ctaView).setText((CharSequence) getCallToAction.invoke(aNativeAdItem));
                }

                if (ctaClickView != null) {
                    interactionViews.add(ctaClickView);
                } else if (ctaClickable) {
                    interactionViews.add(ctaView);
                }
            }

            if (adChoiceLayout != null) {
                adChoiceLayout.setVisibility(VISIBLE);

                ViewGroup appKitLogo;
                Class appKitLogoClass, attrClass;

                ClassLoader loader = getContext().getClassLoader();
                appKitLogoClass = loader.loadClass("com.smax.views.info.AppKitLogo");
                // Loading AttributeSet through the class loader yields the same class as
                // AttributeSet.class; it selects the (Context, AttributeSet) constructor.
                attrClass = loader.loadClass("android.util.AttributeSet");

                Constructor ctor = appKitLogoClass.getConstructor(Context.class, attrClass);
                // A null AttributeSet gives the logo its default look.
                appKitLogo = (ViewGroup) ctor.newInstance(getContext(), null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                appKitLogo.setLayoutParams(layoutParams);

                // Cleared first so rebinding does not stack logos.
                adChoiceLayout.removeAllViews();
                adChoiceLayout.addView(appKitLogo);
            }

            if (mediaView != null) {
                if (mediaView.getListener() != null) {
                    mediaView.setAdView(ad);
                } else if (listener != null) {
                    mediaView.setAdView(ad, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView ivAdBanner) {
                            listener.loadBanner(url, ivAdBanner);
                        }
                    });
                }

                if (mediaClickable) {
                    interactionViews.add(mediaView);
                }
            }

            addView(adLayout);
            // The array is wrapped in an Object[] so reflection passes it as the single View[]
            // argument instead of spreading it as separate arguments.
            registerInteractionViews.invoke(appKitNativeAd, new Object[] {interactionViews.toArray(new View[0])});
        }
        catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Builds a view binder from the template view ids and registers a renderer on the object
     * returned by getMoPubNative; this bind adds no view to this layout.
     */
    private void bindMoPubAd(GenericNativeAd ad) {
        try {
            Method getMoPubNative = ad.getClass().getDeclaredMethod("getMoPubNative");
            Object moPubNative = getMoPubNative.invoke(ad);

            Class viewBinderClass, renderer, nativeClass, binderBuilder;

            ClassLoader loader = getContext().getClassLoader();
            viewBinderClass = loader.loadClass("com.mopub.nativeads.ViewBinder");
            binderBuilder = loader.loadClass("com.mopub.nativeads.ViewBinder$Builder");
            renderer = loader.loadClass("com.mopub.nativeads.MoPubStaticNativeAdRenderer");
            nativeClass = loader.loadClass("com.mopub.nativeads.MoPubNative");

            // Each builder method takes an Integer and returns the builder, which is why every
            // call below reassigns mopubBinder.
            Method setMainImageId = binderBuilder.getDeclaredMethod("mainImageId", Integer.class);
            Method setIconImageId = binderBuilder.getDeclaredMethod("iconImageId", Integer.class);
            Method setTitleId = binderBuilder.getDeclaredMethod("titleId", Integer.class);
            Method setTextId = binderBuilder.getDeclaredMethod("textId", Integer.class);
            Method setCallToActionId = binderBuilder.getDeclaredMethod("callToActionId", Integer.class);
            Method build = binderBuilder.getDeclaredMethod("build");

            Constructor mopubBinderCtor = binderBuilder.getDeclaredConstructor(Integer.class);
            // The builder is seeded with adLayout's id; newInstance boxes the int to match the
            // Integer parameter.
            Object mopubBinder = mopubBinderCtor.newInstance(adLayout.getId());

            if (this.mediaView != null) {
                // Maps the media view's inner banner image, not the media view, as the main image.
                mopubBinder = setMainImageId.invoke(mopubBinder, mediaView.getIvAdBanner().getId());
            }
            if (iconView != null) {
                mopubBinder = setIconImageId.invoke(mopubBinder, iconView.getId());
            }
            if (this.titleView != null) {
                mopubBinder = setTitleId.invoke(mopubBinder, titleView.getId());
            }
            if (bodyView != null) {
                mopubBinder = setTextId.invoke(mopubBinder, bodyView.getId());
            }
            if (ctaView != null) {
                if (ctaView instanceof Button) {
                    // A Button as CTA aborts the bind; the exception is logged and no renderer is
                    // registered.
                    throw new IllegalArgumentException("MoPub CallToAction must be TextView");
                } else {
                    mopubBinder = setCallToActionId.invoke(mopubBinder, ctaView.getId());
                }
            }

            Object viewBinder = build.invoke(mopubBinder);

            // Builds the renderer from the finished binder.
            Constructor moPubStaticAdRenderer = renderer.getDeclaredConstructor(viewBinderClass);
            Object adRenderer = moPubStaticAdRenderer.newInstance(viewBinder);

            Method registerAdRenderer = nativeClass.getDeclaredMethod("registerAdRenderer", renderer);
            registerAdRenderer.invoke(moPubNative, adRenderer);
        }
        catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Fills the template text, places the network disclosure view, and registers adLayout with its
     * media view, icon and click list on the native ad.
     */
    private void bindFacebookAd(GenericNativeAd ad) {
        try {
            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = getNativeAd.invoke(ad);

            Class fbAdClass, fbAdChoicesViewClass;
            fbAdClass = getContext().getClassLoader().loadClass("com.facebook.ads.NativeAd");

            // getMethod is used here, so public methods inherited by the ad class are found too;
            // the title shows the advertiser name.
            Method getTitle = fbAdClass.getMethod("getAdvertiserName");
            Method getBody = fbAdClass.getMethod("getAdBodyText");
            Method getCallToAction = fbAdClass.getMethod("getAdCallToAction");

            Class mediaViewClass = getContext().getClassLoader().loadClass("com.facebook.ads.MediaView");

            // The signature takes the root, the network media view, the icon view and the click
            // list.
            Method registerViewForInteraction = fbAdClass.getMethod("registerViewForInteraction",
                                                                    View.class,
                                                                    mediaViewClass,
                                                                    ImageView.class,
                                                                    List.class);

            interactionViews = new ArrayList<>();
            if (this.titleView != null) {
                titleView.setText((CharSequence) getTitle.invoke(nativeAd));

                if (titleClickView != null) {
                    interactionViews.add(titleClickView);
                } else if (titleClickable){
                    interactionViews.add(titleView);
                }
            }
            if (bodyView != null) {
                bodyView.setText((CharSequence) getBody.invoke(nativeAd));

                if (bodyClickView != null) {
                    interactionViews.add(bodyClickView);
                } else if (bodyClickable){
                    interactionViews.add(bodyView);
                }
            }
            if (ctaView != null) {
                if (ctaView instanceof Button) {
                    ((Button) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                } else if (ctaView instanceof TextView) {
                    ((TextView) ctaView).setText((CharSequence) getCallToAction.invoke(nativeAd));
                }

                if (ctaClickView != null) {
                    interactionViews.add(ctaClickView);
                } else if (ctaClickable){
                    interactionViews.add(ctaView);
                }
            }

            // The disclosure view is built from the ad and the adChoicesVisible flag, then
            // replaces whatever the container held.
            if (adChoiceLayout != null) {
                adChoiceLayout.setVisibility(VISIBLE);

                fbAdChoicesViewClass = getContext().getClassLoader().loadClass("com.facebook.ads.AdChoicesView");
                Constructor fbAdChoicesViewConstructor = fbAdChoicesViewClass.getConstructor(Context.class, getContext().getClassLoader().loadClass("com.facebook.ads.NativeAdBase"), boolean.class);
                Object fbAdChoiceView = fbAdChoicesViewConstructor.newInstance(getContext(), nativeAd, adChoicesVisible);

                adChoiceLayout.removeAllViews();
                adChoiceLayout.addView(((ViewGroup) fbAdChoiceView));
            }

            // Stays null when the template has no media view, and is passed as null to
            // registration.
            View mediaGroup = null;
            if (this.mediaView != null) {
                if (mediaView.getListener() != null) {
                    mediaView.setAdView(ad, mediaAutoPlay);
                } else if (listener != null) {
                    mediaView.setAdView(ad, mediaAutoPlay, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView ivAdBanner) {
                            listener.loadBanner(url, ivAdBanner);
                        }
                    });
                }

                if (mediaClickable) {
                    interactionViews.add(mediaView);
                }

                // Hands the network's own media view from inside the wrapper to registration.
                mediaGroup = mediaView.getFbMediaView();
            }

            addView(adLayout);
            // The icon goes in as its own argument rather than in the click list; adLayout is
            // attached just before so the registered views are on screen.
            registerViewForInteraction.invoke(nativeAd, adLayout, mediaGroup, iconView, interactionViews);
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Displays the network's ready-made ad view as is; the template views and adLayout are not
     * used, and adLayout stays detached after setAdView(ad).
     */
    private void bindDfpAd(GenericNativeAd ad) {
        try {
            Method getPublisherAdView = ad.getClass().getDeclaredMethod("getPublisherAdView");
            Object dfpAdView = getPublisherAdView.invoke(ad);

            // If the returned view already has a parent, addView throws; the error is logged and
            // this view stays empty.
            addView(((View) dfpAdView));
        }
        catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    /**
     * Only inflateView calls this; the YA bind is the one that reads the view.
     */
    public void setYaAdChoice(ImageView yaAdChoice) {
        this.yaAdChoice = yaAdChoice;
    }
}
