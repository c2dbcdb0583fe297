// Stand-in for com.facebook.ads.MediaView of the Audience Network SDK (not available here):
// shows the ad's main image, here a plain solid colour.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
