/*
 * Pairs each template style with its GenericTemplateStyle subclass; since the ordinal is the
 * attribute value, inserting or reordering constants renumbers the later ones (DIALOG_1, for
 * example, is 10 now).
 */
package com.calrevel.nativead.template;

import com.calrevel.nativead.dialog.Dialog1Style;

// ordinals are the values of the template style attribute of the MatrixNativeAdView styleable
public enum TemplateStyle {
    BANNER_1(Banner1Style.class),
    BANNER_2(Banner2Style.class),
    INFEED_1(Infeed1Style.class),
    INFEED_2(Infeed2Style.class),
    INFEED_3(Infeed3Style.class),
    INFEED_4(Infeed4Style.class),
    INFEED_1_NEW(Infeed1NewStyle.class),
    INFEED_2_NEW(Infeed2NewStyle.class),
    INFEED_3_NEW(Infeed3NewStyle.class),
    INFEED_4_NEW(Infeed4NewStyle.class),
    DIALOG_1(Dialog1Style.class);

    private final Class<? extends GenericTemplateStyle> clazz;

    TemplateStyle(Class<? extends GenericTemplateStyle> clazz) {
        this.clazz = clazz;
    }

    /**
     * Returns the class object itself, not an instance.
     */
    public Class<? extends GenericTemplateStyle> getClazz() {
        return clazz;
    }
}
