/*
 * Supplies the newer infeed style 1 defaults that GenericTemplateStyle's constructor reads: a
 * white background, a bold 14sp black title, a normal 12sp grey body, a blue call-to-action button
 * with corner value 100 and bold white all-caps 14sp text, and the infeed style 1 new layout.
 */
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public final class Infeed1NewStyle extends GenericTemplateStyle {

    /**
     * Only forwards the context; the base constructor then calls each default method below.
     */
    public Infeed1NewStyle(Context context) {
        super(context);
    }

    @Override
    protected int defaultBackgroundColorRes() {
        return ResourceUtil.getColorId(context, "ad_matrix_color_white");
    }

    @Override
    protected TextViewOptions defaultTitleOptions() {
        // The title size is a resolved value from getDimen, while its color and every other size
        // in this class are resource ids.
        return new TextViewOptions.Builder<>(context)
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.BOLD)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_black"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected TextViewOptions defaultBodyOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp12"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_grey"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    protected CTAButtonOptions defaultCtaOptions() {
        return new CTAButtonOptions.Builder(context)
                .setBackgroundColorRes(ResourceUtil.getColorId(context, "ad_matrix_cta_blue"))
                .setCorner(100)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.BOLD)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .build();
    }

    @Override
    public int getLayout() {
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_1_new");
    }
}
