package com.calrevel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class ResourceUtil
{

	private static Resources getResources(Context context)
	{
		return context.getResources();
	}

	private static int getResourceId(Context context,String name, String type)
	{
		int id = -1;
		try {
			Resources resources  = getResources(context);
			String packageName = context.getPackageName();
			id = resources.getIdentifier(name, type, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	@ColorInt
	public static int getColor(Context context,@ColorRes int id)
	{
		int color = -1;
		try {
			color = ContextCompat.getColor(context, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  color;
	}
	
	@ColorInt
	public static int getColor(Context context,String colorName)
	{
		int color = getColor(context,getColorId(context, colorName));
		return color;
	}

	@ColorRes
	public static int getColorId(Context context,String colorName)
	{
		int id = getResourceId(context, colorName, "color");
		return id;
	}
	
	public static float getDimen(Context context,int id)
	{
        float result = -1f;
        try {
            result = getResources(context).getDimension(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
	}
	
	public static float getDimen(Context context,String dimenName)
	{
        float result = getDimen(context, getDimenId(context, dimenName));
        return result;
	}
	
	@DimenRes
	public static int getDimenId(Context context,String dimenName)
	{
		int id = getResourceId(context, dimenName, "dimen");
		return id;
	}

    public static Drawable getDrawable(Context context, @DrawableRes int res) {

		try {
			Drawable drawable = ContextCompat.getDrawable(context, res);
			return drawable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

    public static Drawable getDrawable(Context context, String drawableName) {
		Drawable drawable = getDrawable(context, getDrawableId(context, drawableName));
		return drawable;
	}

	@DrawableRes
	public static int getDrawableId(Context context,String drawableName)
	{
		int id = getResourceId(context, drawableName, "drawable");
		return id;
	}

    @IdRes
    public static int getId(Context context, String idName) {
		int id = getResourceId(context, idName, "id");
		return id;
	}

    @LayoutRes
    public static int getLayoutId(Context context, String layoutName) {
		int id = getResourceId(context, layoutName, "layout");
		return id;
	}

	/**
	 * Returns a string resource.
	 */
    public static String getString(Context context, int stringId) {
		String string = getResources(context).getString(stringId);
		return string;
    }

    public static String getString(Context context, String stringName) {
		String string = getString(context, getStringId(context, stringName));
		return string;
    }

	@StringRes
	public static int getStringId(Context context,String stringName)
	{
		int id = getResourceId(context, stringName, "string");
		return id;
	}

	public static TypedArray getTypeArray(Context context,String attributeName, AttributeSet attrs, int defStyle)
	{
		try
		{
			Class<?> styledAttrs = Class.forName(context.getPackageName() + ".R$styleable");
			Field[] fields = styledAttrs.getFields();
			for (Field field : fields)
			{
				if(field.getName().equals(attributeName))
				{
					int[] styleableAttrs = (int[]) field.get(null);
					if(defStyle > 0)
						return context.obtainStyledAttributes(attrs, styleableAttrs, defStyle, 0);
					else
						return context.obtainStyledAttributes(attrs, styleableAttrs);
				}	
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return null;
	}

}
