/*
 * Supplies the default look of the dialog ad template, which GenericTemplateStyle's constructor
 * reads through these hooks: a white background, a normal 16sp black title, a normal 14sp grey
 * body, a call-to-action button with corner value 0 and white all-caps 16sp text on the default
 * CTA background, and the dialog style 1 layout.
 */
package com.calrevel.nativead.dialog;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public class Dialog1Style extends GenericTemplateStyle {

    /**
     * Only passes the context up; the base constructor stores it first and then calls every
     * default method below, so they may use context but no field of this class.
     */
    public Dialog1Style(Context context) {
        super(context);
    }

    @Override
    public int defaultBackgroundColorRes() {
        return ResourceUtil.getColorId(context, "ad_matrix_color_white");
    }

    @Override
    public TextViewOptions defaultTitleOptions() {
        // Size and color are passed as resolved values from ResourceUtil, not as resource ids
        // through the Res setters the template styles use.
        return new TextViewOptions.Builder<>(context)
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp16"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_black"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    public TextViewOptions defaultBodyOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_grey"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    public CTAButtonOptions defaultCtaOptions() {
        return new CTAButtonOptions.Builder(context)
                .setCorner(0)
                .setBackgroundColor(ResourceUtil.getColor(context, "ad_matrix_color_default_cta_bg"))
                .setTextSize(ResourceUtil.getDimen(context, "ad_matrix_sp16"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColor(ResourceUtil.getColor(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .build();
    }

    @Override
    public int getLayout() {
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_dialog_style_1");
    }
}
