// Stand-in for com.facebook.ads.Ad of the Audience Network SDK (not available here).
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
