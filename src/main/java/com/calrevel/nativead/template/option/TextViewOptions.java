/*
 * Holds text appearance settings (style, color, all-caps, size) for a native ad template view.
 * They are filled once from the Builder and can be changed afterwards through setters. Color and
 * size can each be given as a raw value or as a resource id. A resource id is resolved right away
 * through ResourceUtil with the stored context, so the raw field always holds the value to apply.
 * All-caps keeps a separate "was set" flag so callers can tell an explicit false from no choice at
 * all.
 */
package com.calrevel.nativead.template.option;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import com.calrevel.nativead.TextStyle;
import com.calrevel.util.ResourceUtil;

public class TextViewOptions extends BaseViewOptions {

    /**
     * Used by the resource-id setters to resolve ids; it is copied from the builder, so the
     * builder must hold a context before build is called.
     */
    protected Context context;
    private TextStyle textStyle;
    @ColorRes
    private int textColorRes;
    @ColorInt
    private int textColor;
    /**
     * Distinguishes "never set" from an explicit false; both the builder and setTextAllCaps turn
     * it on.
     */
    private boolean textAllCapsSet;
    private boolean textAllCaps;
    @DimenRes
    private int textSizeRes;
    private float textSize;

    protected TextViewOptions(Builder builder) {
        this.context = builder.context;
        this.textStyle = builder.textStyle;
        this.textColorRes = builder.textColorRes;
        this.textColor = builder.textColor;
        this.textAllCapsSet = builder.textAllCapsSet;
        this.textAllCaps = builder.textAllCaps;
        this.textSizeRes = builder.textSizeRes;
        this.textSize = builder.textSize;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    @ColorRes
    public int getTextColorRes() {
        return textColorRes;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextSizeRes() {
        return textSizeRes;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    /**
     * Returns the caller's default unless all-caps was set explicitly, e.g. unset with default
     * true gives true, while an explicit false gives false.
     */
    public boolean isTextAllCaps(boolean defaultAllCaps) {
        if (textAllCapsSet) {
            return textAllCaps;
        }

        return defaultAllCaps;
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCapsSet = true;
        this.textAllCaps = textAllCaps;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    /**
     * Overwrites any color given earlier by setTextColor; if the lookup throws, ResourceUtil hands
     * back -1 and that is stored.
     */
    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        this.textColor = ResourceUtil.getColor(context, this.textColorRes);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * A missing resource makes getDimen return -1f, which is stored; other exceptions are caught
     * here and leave the previous textSize.
     */
    public void setTextSizeRes(int textSizeRes) {
        this.textSizeRes = textSizeRes;

        try {
            this.textSize = ResourceUtil.getDimen(context, this.textSizeRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public static class Builder<B extends Builder, T extends TextViewOptions> extends BaseViewOptions.BaseViewOptionsBuilder<T> {

        /**
         * Unset numeric values default to -1 and the style to null; note that for textColor, -1 is
         * the same int as opaque white.
         */
        private TextStyle textStyle = null;
        @DimenRes
        private int textSizeRes = -1;
        private float textSize = -1;
        private boolean textAllCapsSet = false;
        private boolean textAllCaps = false;
        @ColorRes
        private int textColorRes = -1;
        @ColorInt
        private int textColor = -1;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public T build() {
            return (T) new TextViewOptions(this);
        }

        public B setTextAllCaps(boolean textAllCaps) {
            this.textAllCapsSet = true;
            this.textAllCaps = textAllCaps;
            return (B) this;
        }

        public B setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return (B) this;
        }

        public B setTextColorRes(@ColorRes int textColorRes) {
            this.textColorRes = textColorRes;
            // Goes through setTextColor so the color is resolved now; whichever of setTextColor or
            // setTextColorRes runs last decides textColor.
            this.setTextColor(ResourceUtil.getColor(context, this.textColorRes));
            return (B) this;
        }

        public B setTextSize(float textSize) {
            this.textSize = textSize;
            return (B) this;
        }

        public B setTextSizeRes(@DimenRes int textSizeRes) {
            this.textSizeRes = textSizeRes;
            // Same pattern for size: the dimension is resolved at once in pixels, and the last
            // size call wins.
            this.setTextSize(ResourceUtil.getDimen(context, this.textSizeRes));
            return (B) this;
        }

        public B setTextStyle(TextStyle textStyle) {
            this.textStyle = textStyle;
            return (B) this;
        }

    }
}
