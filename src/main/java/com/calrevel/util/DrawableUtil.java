/*
 * Builds rounded-rectangle backgrounds in code. One helper makes a solid fill with the same radius
 * on every corner. The other makes a pressed/normal selector whose pressed state is the same color
 * darkened to 80%.
 */
package com.calrevel.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    private static Drawable createRoundedDrawable(int fillColor, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        // The eight values are the x and y radii for each of the four corners.
        shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        return shape;
    }

    /**
     * Scales only red, green and blue and keeps alpha; e.g. 0xFF6496C8 (100,150,200) with 0.8
     * becomes (80,120,160). The min caps each channel at 255 when the factor is above 1.
     */
    private static int darkenColor(int color, float factor) {
        int a = Color.alpha( color );
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        r = Math.round( r * factor );
        g = Math.round( g * factor );
        b = Math.round( b * factor );

        return Color.argb( a, Math.min( r, 255 ), Math.min( g, 255 ), Math.min( b, 255 ) );
    }

    public static StateListDrawable makeSelector(int color, float cornerRadius) {
        Drawable pressed = createRoundedDrawable(darkenColor(color, 0.8f), cornerRadius);
        Drawable normal = createRoundedDrawable(color, cornerRadius);
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches any state, so it must come after the pressed entry or it
        // would always win.
        res.addState(new int[]{}, normal);
        return res;
    }
}
