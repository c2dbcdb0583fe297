/*
 * Supplies the infeed style 1 defaults that GenericTemplateStyle's constructor reads: a background
 * from the ad_matrix_color_black_trans_70 color resource, a normal 14sp white title, a normal 12sp
 * white body, a call-to-action button on the default CTA background with corner value 0 and white
 * all-caps 14sp text, and the infeed style 1 layout.
 */
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public final class Infeed1Style extends GenericTemplateStyle {

    /**
     * Only forwards the context; the base constructor then calls each default method below.
     */
    public Infeed1Style(Context context) {
        super(context);
    }

    @Override
    protected int defaultBackgroundColorRes() {
        // The title and body default to white text, set against this background resource rather
        // than the white background the other shown styles use.
        return ResourceUtil.getColorId(context, "ad_matrix_color_black_trans_70");
    }

    @Override
    protected TextViewOptions defaultTitleOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected TextViewOptions defaultBodyOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp12"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected CTAButtonOptions defaultCtaOptions() {
        return new CTAButtonOptions.Builder(context)
                .setBackgroundColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_default_cta_bg"))
                .setCorner(0)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .build();
    }

    @Override
    public int getLayout() {
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_1");
    }
}
