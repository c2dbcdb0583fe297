/*
 * Call-to-action button options: TextViewOptions plus a background color and a corner value, set
 * through the nested Builder and still changeable afterwards through setters.
 */
package com.calrevel.nativead.template.option;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.calrevel.util.ResourceUtil;

public class CTAButtonOptions extends TextViewOptions {

    @ColorInt
    private int backgroundColor;
    private int corner;

    protected CTAButtonOptions(Builder builder) {
        super(builder);
        // Copies the builder's ints, so changing the builder later leaves this instance untouched.
        this.backgroundColor = builder.backgroundColor;
        this.corner = builder.corner;
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCorner() {
        return corner;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public static class Builder extends TextViewOptions.Builder<Builder, CTAButtonOptions> {

        @ColorInt
        private int backgroundColor = -1;
        private int corner = -1;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CTAButtonOptions build() {
            return new CTAButtonOptions(this);
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Resolves the color resource to a ColorInt through ResourceUtil using the builder's
         * context, then stores it as setBackgroundColor does.
         */
        public Builder setBackgroundColorRes(@ColorRes int backgroundColorRes) {
            return setBackgroundColor(ResourceUtil.getColor(context, backgroundColorRes));
        }

        public Builder setCorner(int corner) {
            this.corner = corner;
            return this;
        }
    }
}
