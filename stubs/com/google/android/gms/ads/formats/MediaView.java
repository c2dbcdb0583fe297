// Stand-in for com.google.android.gms.ads.formats.MediaView of Google Mobile Ads (SDK not available here):
// shows the ad's main image, here a plain solid colour.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    void showMedia() {
        setBackgroundColor(0xFF90CAF9);
    }
}
