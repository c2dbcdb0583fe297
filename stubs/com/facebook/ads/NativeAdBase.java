// Stand-in for com.facebook.ads.NativeAdBase of the Audience Network SDK (not available here).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
}
