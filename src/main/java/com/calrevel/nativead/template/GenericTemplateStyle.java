/*
 * Holds a native ad template's layout, background color and title, body and call-to-action
 * options, filled at construction from the hooks each subclass implements. init with a
 * TemplateStyle creates the matching subclass by reflection through its Context constructor. init
 * with a TypedArray picks the style from attribute index 11, builds it the same way, then
 * overrides each default with the XML attribute when one is set. Both init methods return null
 * instead of throwing, and callers read the result through the getters.
 */
package com.calrevel.nativead.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

import java.lang.reflect.Constructor;

public abstract class GenericTemplateStyle {

    @ColorInt
    protected int backgroundColor;
    @ColorRes
    protected int backgroundColorRes;
    protected Context context;
    protected int layout;
    protected TemplateStyle style;
    protected TextViewOptions titleOptions;
    protected TextViewOptions bodyOptions;
    protected CTAButtonOptions ctaOptions;

    /**
     * Context is stored first because every hook called next reads it. The hooks run before any
     * subclass constructor body, so a subclass must not rely on its own fields inside them.
     */
    protected GenericTemplateStyle(Context context) {
        this.context = context;
        this.layout = getLayout();
        this.backgroundColorRes = defaultBackgroundColorRes();
        // The int color is derived once from the resource id; setBackgroundColor later changes
        // only the int, so getBackgroundColorRes keeps returning the default id.
        this.backgroundColor = ResourceUtil.getColor(this.context, this.backgroundColorRes);
        this.titleOptions = defaultTitleOptions();
        this.bodyOptions = defaultBodyOptions();
        this.ctaOptions = defaultCtaOptions();
    }

    // indices are positions of the styleable attributes in the given TypedArray
    public static GenericTemplateStyle init(Context context, TypedArray attributes) {
        try {
            // Index 11 holds the template style as an ordinal; the -1 fallback means the attribute
            // is absent, and null is returned.
            int styleIndex = attributes.getInt(11, -1);
            if (styleIndex == -1) return null;

            // An ordinal outside TemplateStyle.values() throws, and a null from the reflective
            // init makes the next line throw; both reach the catch and return null.
            final TemplateStyle templateStyle = TemplateStyle.values()[styleIndex];
            GenericTemplateStyle generic = init(context, templateStyle);
            generic.style = templateStyle;

            TextViewOptions titleOptions = generic.getTitleOptions();
            TextViewOptions bodyOptions = generic.getBodyOptions();
            CTAButtonOptions ctaOptions = generic.getCtaOptions();

            // Each attribute is read with the current default as its fallback, so only attributes
            // set in XML override the subclass values; for example, with no title size attribute,
            // getDimension at index 14 returns titleOptions.getTextSize() and the size stays the
            // same.
            generic.setBackgroundColor(
                    attributes.getColor(0, generic.getBackgroundColor()
                    ));

            // title options
            titleOptions.setTextSize(attributes.getDimension(14, titleOptions.getTextSize()));
            titleOptions.setTextColor(attributes.getColor(13, titleOptions.getTextColor()));
            titleOptions.setTextAllCaps(attributes.getBoolean(12, titleOptions.isTextAllCaps()));
            // The stored integer is used as an index into TextStyle.values(), so it must be a
            // valid ordinal or the whole init returns null.
            titleOptions.setTextStyle(TextStyle.values()[attributes.getInt(15, titleOptions.getTextStyle().ordinal())]);

            // body options
            bodyOptions.setTextSize(attributes.getDimension(3, bodyOptions.getTextSize()));
            bodyOptions.setTextColor(attributes.getColor(2, bodyOptions.getTextColor()));
            bodyOptions.setTextAllCaps(attributes.getBoolean(1, bodyOptions.isTextAllCaps()));
            bodyOptions.setTextStyle(TextStyle.values()[attributes.getInt(4, bodyOptions.getTextStyle().ordinal())]);

            // cta options
            ctaOptions.setTextSize(attributes.getDimension(8, ctaOptions.getTextSize()));
            ctaOptions.setTextColor(attributes.getColor(10, ctaOptions.getTextColor()));
            ctaOptions.setTextAllCaps(attributes.getBoolean(5, ctaOptions.isTextAllCaps()));
            ctaOptions.setTextStyle(TextStyle.values()[attributes.getInt(9, ctaOptions.getTextStyle().ordinal())]);
            ctaOptions.setCorner(attributes.getInteger(7, ctaOptions.getCorner()));
            ctaOptions.setBackgroundColor(attributes.getColor(6, ctaOptions.getBackgroundColor()));

            return generic;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the class given by style.getClazz() through its constructor taking exactly one
     * Context, so each style class must declare one; any reflection or constructor failure is
     * logged and null is returned.
     */
    @Nullable
    public static GenericTemplateStyle init(Context context, TemplateStyle style) {
        try {
            // get class constructor with arg 1 : context
            Class clazz = style.getClazz();
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);

            // init class instance
            GenericTemplateStyle generic = (GenericTemplateStyle) constructor.newInstance(context);
            generic.style = style;
            return generic;
        } catch (Exception e) {
            CalreVelLogger.getInstance(context).log(e);
            return null;
        }
    }

    @ColorRes
    protected abstract int defaultBackgroundColorRes();

    protected abstract TextViewOptions defaultBodyOptions();

    protected abstract CTAButtonOptions defaultCtaOptions();

    protected abstract TextViewOptions defaultTitleOptions();

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @ColorRes
    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public TextViewOptions getBodyOptions() {
        return bodyOptions;
    }

    public CTAButtonOptions getCtaOptions() {
        return ctaOptions;
    }

    @LayoutRes
    public abstract int getLayout();

    public TemplateStyle getStyle() {
        return style;
    }

    public TextViewOptions getTitleOptions() {
        return titleOptions;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
