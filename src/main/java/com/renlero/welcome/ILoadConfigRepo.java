/*
 * Read-only ad configuration. Most placements come as a pair: a boolean for whether the placement
 * is live and a getter for its unit id. The interface also exposes a splash type, an ad priority
 * string and app credentials. MngntApp creates AppAdConfig as the default implementation and lets
 * callers replace it.
 */
package com.renlero.welcome;

public interface ILoadConfigRepo {
    String getSplashType();

    boolean isLiveITSplash();

    boolean isLiveNTSplash();

    /**
     * App-wide id and key, separate from the per-placement unit ids below.
     */
    String getMvtAppId();

    String getMvtAppKey();

    //Mvt-Native
    String getMvtNativeId();

    boolean isLiveMvtNativeId();

    //Mvt-Interstitial
    String getMvtInterstitialId();

    boolean isLiveMvtInterstitialId();

    //Native-Splash
    boolean isLiveFANNativeSplashId();

    String getFANNativeSplashId();

    boolean isLiveAMNativeSplash();

    String getAMNativeIdSplash();

    //Interstitial-Splash
    boolean isLiveFANInterstitialSplashId();

    String getFANInterstitialSplashId();

    boolean isLiveAMInterSplash();

    String getAMInterIdSplash();

    boolean isLiveFANITEditVideo();

    String getFANITEditVideo();

    boolean isLiveAMITEditVideo();

    String getAMITEditVideo();

    boolean isLiveFANITEditImage();

    String getFANITEditImage();

    boolean isLiveAMITEditImage();

    String getAMITEditImage();

    boolean isLiveFANNTHomeVideo();

    String getFANNTHomeVideo();

    boolean isLiveAMNTHomeVideo();

    String getAMNTHomeVideo();

    boolean isLiveFANNTToolsVideo();

    String getFANNTToolsVideo();

    boolean isLiveAMNTToolsVideo();

    String getAMNTToolsVideo();

    boolean isLiveFANNTResult();

    String getFANNTResult();

    boolean isLiveAMNTResult();

    String getAMNTResult();

    String getAdPriority();

    boolean isLiveYMNative();

    String getYMNativeId();

    boolean isLiveYMInterstitial();

    String getYMInterstitialId();


    /**
     * A generic lookup by method name and key, next to the fixed getters; how the two are combined
     * is left to the implementation.
     */
    String getKey(String method, String key);
}
