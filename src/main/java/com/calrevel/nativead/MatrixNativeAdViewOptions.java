/*
 * Carries the template settings for a native ad view: title, body and call-to-action options, a
 * background colour resource and colour, and a flag limiting clicks to the call-to-action. A
 * generic Builder collects the values, and build() copies them into the inherited style fields.
 * The default*() overrides return those same values, so anything left unset comes back as null or
 * -1.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public class MatrixNativeAdViewOptions extends GenericTemplateStyle {
    protected boolean onlyCtaClickable;

    protected MatrixNativeAdViewOptions(Context context) {
        super(context);
    }
  
    protected MatrixNativeAdViewOptions(Builder builder) {
        this(builder.context);

        this.titleOptions = builder.titleOptions;
        this.bodyOptions = builder.bodyOptions;
        this.ctaOptions = builder.ctaOptions;
        this.backgroundColorRes = builder.backgroundColorRes;
        this.backgroundColor = builder.backgroundColor;
        // onlyCtaClickable is the only field declared here; the others belong to the inherited
        // style.
        this.onlyCtaClickable = builder.onlyCtaClickable;
    }

    @Override
    public int defaultBackgroundColorRes() {
        return backgroundColorRes;
    }

    @Override
    public TextViewOptions defaultBodyOptions() {
        return bodyOptions;
    }

    @Override
    public CTAButtonOptions defaultCtaOptions() {
        return ctaOptions;
    }

    @Override
    public TextViewOptions defaultTitleOptions() {
        return titleOptions;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    public boolean isOnlyCtaClickable() {
        return onlyCtaClickable;
    }

    /**
     * B is the builder's own type, so setters return it for chaining through unchecked casts; M is
     * the options type that build() returns.
     */
    public static class Builder<B extends Builder, M extends MatrixNativeAdViewOptions> {
        protected Context context;
        protected TextViewOptions titleOptions;
        protected TextViewOptions bodyOptions;
        protected CTAButtonOptions ctaOptions;
        @ColorRes
        protected int backgroundColorRes;
        @ColorInt
        protected int backgroundColor;
        protected boolean onlyCtaClickable;

        public Builder(Context context) {
            this.context = context;
            this.titleOptions = null;
            this.bodyOptions = null;
            this.ctaOptions = null;
            // Both colour values start at -1 until a setter runs.
            this.backgroundColorRes = -1;
            this.backgroundColor = -1;
            this.onlyCtaClickable = false;
        }

        public M build() {
            // Always constructs a MatrixNativeAdViewOptions and casts it to M unchecked.
            return (M) new MatrixNativeAdViewOptions(this);
        }

        public B setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return (B) this;
        }

        public B setBackgroundColorRes(@ColorRes int res) {
            backgroundColorRes = res;
            // The resource is resolved to a colour now and also stored in backgroundColor; a later
            // setBackgroundColor replaces that colour but keeps the resource, and calling
            // setBackgroundColor alone leaves the resource at -1.
            setBackgroundColor(ResourceUtil.getColor(context, backgroundColorRes));
            return (B) this;
        }

        public B setBodyOptions(TextViewOptions bodyOptions) {
            this.bodyOptions = bodyOptions;
            return (B) this;
        }

        public B setCtaOptions(CTAButtonOptions ctaOptions) {
            this.ctaOptions = ctaOptions;
            return (B) this;
        }

        /**
         * The flag can only be turned on; the builder offers no way to clear it.
         */
        public B setOnlyCtaClickable() {
            this.onlyCtaClickable = true;
            return (B) this;
        }

        public B setTitleOptions(TextViewOptions titleOptions) {
            this.titleOptions = titleOptions;
            return (B) this;
        }
    }
}
