/*
 * Callbacks receiving an image URL and the ImageView meant to show it.
 */
package com.calrevel.nativead;

import android.widget.ImageView;

public interface MatrixNativeAdViewListener {
    void loadIcon(String iconUrl, ImageView imageView);

    void loadBanner(String imgUrl, ImageView imageView);
}
