/*
 * Static helpers that look up app resources either by id or by name. A name lookup first turns the
 * name into an id via Resources.getIdentifier within the app's own package, then reuses the
 * id-based method. Most helpers catch exceptions, print them and return a fallback (-1, -1f or
 * null), so callers get a value instead of a throw; getString does not catch.
 */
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

	/**
	 * getIdentifier itself returns 0 for a name it doesn't find; -1 comes back only when an
	 * exception is thrown.
	 */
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
		// On any failure -1 is returned, which is the same int as opaque white.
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
		return getColor(context,getColorId(context, colorName));
	}

	@ColorRes
	public static int getColorId(Context context,String colorName)
	{
		return getResourceId(context, colorName, "color");
	}
	
	public static float getDimen(Context context,int id)
	{
        // Only a missing resource is caught here; other runtime exceptions still propagate to the
        // caller.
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
        return getDimen(context, getDimenId(context, dimenName));
	}
	
	@DimenRes
	public static int getDimenId(Context context,String dimenName)
	{
		return getResourceId(context, dimenName, "dimen");
	}

    public static Drawable getDrawable(Context context, @DrawableRes int res) {

		try {
			return ContextCompat.getDrawable(context, res);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

    public static Drawable getDrawable(Context context, String drawableName) {
		return getDrawable(context, getDrawableId(context, drawableName));
	}

	@DrawableRes
	public static int getDrawableId(Context context,String drawableName)
	{
		return getResourceId(context, drawableName, "drawable");
	}

    @IdRes
    public static int getId(Context context, String idName) {
		return getResourceId(context, idName, "id");
	}

    @LayoutRes
    public static int getLayoutId(Context context, String layoutName) {
		return getResourceId(context, layoutName, "layout");
	}

	/**
	 * Returns a string resource.
	 */
    public static String getString(Context context, int stringId) {
		// Nothing is caught here: an unknown id, including 0 from a failed name lookup, throws
		// Resources.NotFoundException.
		return getResources(context).getString(stringId);
    }

    public static String getString(Context context, String stringName) {
		return getString(context, getStringId(context, stringName));
    }

	@StringRes
	public static int getStringId(Context context,String stringName)
	{
		return getResourceId(context, stringName, "string");
	}

	public static TypedArray getTypeArray(Context context,String attributeName, AttributeSet attrs, int defStyle)
	{
		try
		{
			// Reads the app's generated styleable class by reflection and matches attributeName
			// against its field names; the matching field holds the attribute id array.
			Class<?> styledAttrs = Class.forName(context.getPackageName() + ".R$styleable");
			Field[] fields = styledAttrs.getFields();
			for (Field field : fields)
			{
				if(field.getName().equals(attributeName))
				{
					int[] styleableAttrs = (int[]) field.get(null);
					// A positive defStyle selects the overload that also applies a default style
					// attribute.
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
		// Reached when no field matches or anything in the reflection throws. A TypedArray
		// returned from above should be recycled by the caller.
		return null;
	}

}
