/*
 * Defines the layout and default styling of a native ad template by overriding
 * GenericTemplateStyle hooks with colors, dimens and a layout looked up by name through
 * ResourceUtil. Title, body and CTA options are each built with TextViewOptions or
 * CTAButtonOptions builders from the context passed to the superclass constructor.
 */
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

/**
 * Implementation of infeed style 2
 *
 */
public final class Infeed2Style extends GenericTemplateStyle {
	
	public Infeed2Style(final Context context) {
		super(context);
	}

	@Override
	public int getLayout() {
		return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_2");
	}

	@Override
	protected int defaultBackgroundColorRes() {
		return ResourceUtil.getColorId(context, "ad_matrix_color_white");
	}

	@Override
	protected TextViewOptions defaultTitleOptions() {
		final int textSize = ResourceUtil.getDimenId(context, "ad_matrix_sp14");
		
		// Normal-weight title; Infeed2NewStyle keeps the same size and color but sets it bold.
		return new TextViewOptions.Builder<>(context)
				.setTextSizeRes(textSize)
				.setTextStyle(TextStyle.NORMAL)
				.setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_black"))
				.setTextAllCaps(false)
				.build();
	}

	@Override
	protected TextViewOptions defaultBodyOptions() {
		final int textSize = ResourceUtil.getDimenId(context, "ad_matrix_sp12");
		
		return new TextViewOptions.Builder<>(context)
				.setTextSizeRes(textSize)
				.setTextStyle(TextStyle.NORMAL)
				.setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_grey"))
				.setTextAllCaps(false)
				.build();
	}
	
	@Override
	protected CTAButtonOptions defaultCtaOptions() {
		final int textSize = ResourceUtil.getDimenId(context, "ad_matrix_sp14");
		
		// CTA text keeps its case and normal weight on the default CTA background with a corner of
		// 5, where Infeed2NewStyle uses 0 and all caps.
		return new CTAButtonOptions.Builder(context)
				.setBackgroundColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_default_cta_bg"))
				.setCorner(5)
				.setTextSizeRes(textSize)
				.setTextStyle(TextStyle.NORMAL)
				.setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
				.setTextAllCaps(false)
				.build();
	}
}
