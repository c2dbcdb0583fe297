/*
 * Supplies the banner style 2 defaults that GenericTemplateStyle's constructor reads: a white
 * background, a normal 18sp black title, a normal 16sp grey body, a call-to-action button on the
 * default CTA background with corner value 8 and white 18sp text, and the banner style 2 layout.
 */
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public final class Banner2Style extends GenericTemplateStyle {

    /**
     * Only forwards the context; the base constructor then calls each default method below.
     */
    public Banner2Style(Context context) {
        super(context);
    }

    @Override
    protected int defaultBackgroundColorRes() {
        return ResourceUtil.getColorId(context, "ad_matrix_color_white");
    }

    @Override
    protected TextViewOptions defaultTitleOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp18"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_black"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected TextViewOptions defaultBodyOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp16"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_grey"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected CTAButtonOptions defaultCtaOptions() {
        // Unlike the other shown styles, setTextAllCaps(false) here keeps the button label in the
        // case it is given.
        return new CTAButtonOptions.Builder(context)
                .setBackgroundColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_default_cta_bg"))
                .setCorner(8)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp18"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    public int getLayout() {
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_banner_style_2");
    }
}
