/*
 * ILoadConfigRepo backed by the remote config: every getter delegates to getKey with its key, ids
 * are returned as the raw text, and each isLive flag is Boolean.parseBoolean of that text. Nothing
 * is stored in the object, so instances are interchangeable, and a caller reading a flag and then
 * its id gets each from whatever config is current at that moment.
 */
package com.renlero.welcome;

import android.content.Context;

import com.rxconfig.app.RxConfigApp;

/**
 * Ad setup from the remote config node1: each value under the key named after its getter
 * (getSplashType: "splashType", isLiveNTSplash: "liveNTSplash", getAMNativeIdSplash: "AMNativeIdSplash");
 * "" or false when absent. Read on every call, so a newly fetched config applies at once.
 */
public class AppAdConfig implements ILoadConfigRepo {
    // The remote config is app-wide: the context is not needed to read it
    public AppAdConfig(Context context) {
    }

    /**
     * Raw word, not parsed here; SplashType.getType would map "" or any unknown word to NATIVE,
     * and it matches ignoring case.
     */
    @Override
    public String getSplashType() {
        return getKey("getSplashType", "splashType");
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case: a stored boolean true reads as
     * "true" and gives true, but "1", "yes" or "" give false.
     */
    @Override
    public boolean isLiveITSplash() {
        return Boolean.parseBoolean(getKey("isLiveITSplash", "liveITSplash"));
    }

    @Override
    public boolean isLiveNTSplash() {
        return Boolean.parseBoolean(getKey("isLiveNTSplash", "liveNTSplash"));
    }

    /**
     * Ids are the value as text: a number stored under the key comes back through String.valueOf,
     * so 42 reads as "42".
     */
    @Override
    public String getMvtAppId() {
        return getKey("getMvtAppId", "mvtAppId");
    }

    @Override
    public String getMvtAppKey() {
        return getKey("getMvtAppKey", "mvtAppKey");
    }

    @Override
    public String getMvtNativeId() {
        return getKey("getMvtNativeId", "mvtNativeId");
    }

    /**
     * Flag key "liveMvtNativeId" capitalises the stem that the id key writes as "mvtNativeId"; the
     * interstitial pair does the same.
     */
    @Override
    public boolean isLiveMvtNativeId() {
        return Boolean.parseBoolean(getKey("isLiveMvtNativeId", "liveMvtNativeId"));
    }

    @Override
    public String getMvtInterstitialId() {
        return getKey("getMvtInterstitialId", "mvtInterstitialId");
    }

    @Override
    public boolean isLiveMvtInterstitialId() {
        return Boolean.parseBoolean(getKey("isLiveMvtInterstitialId", "liveMvtInterstitialId"));
    }

    /**
     * For the FAN splash pairs the flag key is "live" plus the id key, as in
     * "liveFANNativeSplashId" and "FANNativeSplashId".
     */
    @Override
    public boolean isLiveFANNativeSplashId() {
        return Boolean.parseBoolean(getKey("isLiveFANNativeSplashId", "liveFANNativeSplashId"));
    }

    @Override
    public String getFANNativeSplashId() {
        return getKey("getFANNativeSplashId", "FANNativeSplashId");
    }

    /**
     * The flag key "liveAMNativeSplash" and the id key "AMNativeIdSplash" below do not share one
     * stem, unlike the FAN splash pair, so a rename must change both strings.
     */
    @Override
    public boolean isLiveAMNativeSplash() {
        return Boolean.parseBoolean(getKey("isLiveAMNativeSplash", "liveAMNativeSplash"));
    }

    /**
     * Flag and id are separate keys, so a true flag can come with an empty id when only the flag
     * is set.
     */
    @Override
    public String getAMNativeIdSplash() {
        return getKey("getAMNativeIdSplash", "AMNativeIdSplash");
    }

    @Override
    public boolean isLiveFANInterstitialSplashId() {
        return Boolean.parseBoolean(getKey("isLiveFANInterstitialSplashId", "liveFANInterstitialSplashId"));
    }

    @Override
    public String getFANInterstitialSplashId() {
        return getKey("getFANInterstitialSplashId", "FANInterstitialSplashId");
    }

    /**
     * Same uneven pairing: flag "liveAMInterSplash", id "AMInterIdSplash".
     */
    @Override
    public boolean isLiveAMInterSplash() {
        return Boolean.parseBoolean(getKey("isLiveAMInterSplash", "liveAMInterSplash"));
    }

    @Override
    public String getAMInterIdSplash() {
        return getKey("getAMInterIdSplash", "AMInterIdSplash");
    }

    /**
     * The edit, home, tools and result pairs all take the flag key as "live" followed by the id
     * key.
     */
    @Override
    public boolean isLiveFANITEditVideo() {
        return Boolean.parseBoolean(getKey("isLiveFANITEditVideo", "liveFANITEditVideo"));
    }

    @Override
    public String getFANITEditVideo() {
        return getKey("getFANITEditVideo", "FANITEditVideo");
    }

    @Override
    public boolean isLiveAMITEditVideo() {
        return Boolean.parseBoolean(getKey("isLiveAMITEditVideo", "liveAMITEditVideo"));
    }

    @Override
    public String getAMITEditVideo() {
        return getKey("getAMITEditVideo", "AMITEditVideo");
    }

    @Override
    public boolean isLiveFANITEditImage() {
        return Boolean.parseBoolean(getKey("isLiveFANITEditImage", "liveFANITEditImage"));
    }

    @Override
    public String getFANITEditImage() {
        return getKey("getFANITEditImage", "FANITEditImage");
    }

    @Override
    public boolean isLiveAMITEditImage() {
        return Boolean.parseBoolean(getKey("isLiveAMITEditImage", "liveAMITEditImage"));
    }

    @Override
    public String getAMITEditImage() {
        return getKey("getAMITEditImage", "AMITEditImage");
    }

    @Override
    public boolean isLiveFANNTHomeVideo() {
        return Boolean.parseBoolean(getKey("isLiveFANNTHomeVideo", "liveFANNTHomeVideo"));
    }

    @Override
    public String getFANNTHomeVideo() {
        return getKey("getFANNTHomeVideo", "FANNTHomeVideo");
    }

    @Override
    public boolean isLiveAMNTHomeVideo() {
        return Boolean.parseBoolean(getKey("isLiveAMNTHomeVideo", "liveAMNTHomeVideo"));
    }

    @Override
    public String getAMNTHomeVideo() {
        return getKey("getAMNTHomeVideo", "AMNTHomeVideo");
    }

    @Override
    public boolean isLiveFANNTToolsVideo() {
        return Boolean.parseBoolean(getKey("isLiveFANNTToolsVideo", "liveFANNTToolsVideo"));
    }

    @Override
    public String getFANNTToolsVideo() {
        return getKey("getFANNTToolsVideo", "FANNTToolsVideo");
    }

    @Override
    public boolean isLiveAMNTToolsVideo() {
        return Boolean.parseBoolean(getKey("isLiveAMNTToolsVideo", "liveAMNTToolsVideo"));
    }

    @Override
    public String getAMNTToolsVideo() {
        return getKey("getAMNTToolsVideo", "AMNTToolsVideo");
    }

    @Override
    public boolean isLiveFANNTResult() {
        return Boolean.parseBoolean(getKey("isLiveFANNTResult", "liveFANNTResult"));
    }

    @Override
    public String getFANNTResult() {
        return getKey("getFANNTResult", "FANNTResult");
    }

    @Override
    public boolean isLiveAMNTResult() {
        return Boolean.parseBoolean(getKey("isLiveAMNTResult", "liveAMNTResult"));
    }

    @Override
    public String getAMNTResult() {
        return getKey("getAMNTResult", "AMNTResult");
    }

    /**
     * Returned as stored; no parsing or validation happens here.
     */
    @Override
    public String getAdPriority() {
        return getKey("getAdPriority", "adPriority");
    }

    /**
     * Flag "liveYMNative" pairs with id key "YMNativeId"; likewise "liveYMInterstitial" with
     * "YMInterstitialId".
     */
    @Override
    public boolean isLiveYMNative() {
        return Boolean.parseBoolean(getKey("isLiveYMNative", "liveYMNative"));
    }

    @Override
    public String getYMNativeId() {
        return getKey("getYMNativeId", "YMNativeId");
    }

    @Override
    public boolean isLiveYMInterstitial() {
        return Boolean.parseBoolean(getKey("isLiveYMInterstitial", "liveYMInterstitial"));
    }

    @Override
    public String getYMInterstitialId() {
        return getKey("getYMInterstitialId", "YMInterstitialId");
    }

    /**
     * @param method the getter asking
     * @param key    the key in the remote config node
     * @return the value, "" when absent
     */
    @Override
    public String getKey(String method, String key) {
        // Through RxConfigApp.getNode1, each call wraps node1 of ParseConfig's current config in a
        // new RxConfigNode; a missing node becomes an empty map, so every key then reads as "".
        return RxConfigApp.get().getNode1().getEString(key);
    }
}
