/*
 * Holds only public static final String constants in two kinds. A few short keys come first,
 * followed by fully qualified Java class names: first for third-party SDK types, then for this
 * library's per-network adapter, options and configuration classes. Because these are compile-time
 * constants, Java inlines their values into the classes that use them. Changing a value therefore
 * requires rebuilding those classes, not just this one. The class has no methods, and nothing here
 * loads or checks the named classes.
 */
package com.calrevel.constant;

public class Constant {
    /**
     * Five short keys, all distinct from one another and, unlike the rest of the class, not class
     * names. Anything that stores or compares these values depends on their exact spelling, so a
     * change here must be matched wherever the old text was saved.
     */
    public static final String INTERSTITIAL = "it";
    public static final String NATIVE = "nt";
    public static final String NATIVE_MANAGER = "nm";
    public static final String ADS = "ads";
    public static final String APPWALL = "aw";

    /**
     * Google Mobile Ads format types. A nested class is written in binary form with a dollar sign,
     * as in NativeAd$Image, which is the form Class.forName accepts. The dotted source-style name
     * would not resolve there. The constant identifier copies that $ literally.
     */
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_MEDIA_VIEW = "com.google.android.gms.ads.formats.MediaView";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_AD$_IMAGE = "com.google.android.gms.ads.formats.NativeAd$Image";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_UNIFIED_NATIVE_AD = "com.google.android.gms.ads.formats.UnifiedNativeAd";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_UNIFIED_NATIVE_AD_VIEW = "com.google.android.gms.ads.formats.UnifiedNativeAdView";

    /**
     * Held only as text, so this class compiles and loads whether or not the com.duapps.ad package
     * is on the classpath.
     */
    public static final String COM_DUAPPS_AD_DU_NATIVE_AD = "com.duapps.ad.DuNativeAd";

    /**
     * A single class name from the com.applovin.nativeAds package. Note the mixed case in the
     * package segment, which must match exactly.
     */
    public static final String COM_APPLOVIN_NATIVE_ADS_APP_LOVIN_NATIVE_AD = "com.applovin.nativeAds.AppLovinNativeAd";

    /**
     * Four names from com.mopub.nativeads, including the nested Builder of ViewBinder written in
     * binary form with a dollar sign.
     */
    public static final String COM_MOPUB_NATIVEADS_MO_PUB_NATIVE = "com.mopub.nativeads.MoPubNative";
    public static final String COM_MOPUB_NATIVEADS_MO_PUB_STATIC_NATIVE_AD_RENDERER = "com.mopub.nativeads.MoPubStaticNativeAdRenderer";
    public static final String COM_MOPUB_NATIVEADS_VIEW_BINDER = "com.mopub.nativeads.ViewBinder";
    public static final String COM_MOPUB_NATIVEADS_VIEW_BINDER$_BUILDER = "com.mopub.nativeads.ViewBinder$Builder";

    /**
     * These five names spread over several com.smax packages with no common prefix below com.smax,
     * so each entry has to be checked on its own if those packages change.
     */
    public static final String COM_SMAX_THIRDPARTY_CORE_SMAX_THIRD_PARTY_AD_CONFIGS = "com.smax.thirdparty.core.SmaxThirdPartyAdConfigs";
    public static final String COM_SMAX_APPKIT_MODEL_AD_ITEM = "com.smax.appkit.model.AdItem";
    public static final String COM_SMAX_APPKIT_NATIVEAD_APP_KIT_NATIVE = "com.smax.appkit.nativead.AppKitNative";
    public static final String COM_SMAX_VIEWS_INFO_APP_KIT_LOGO = "com.smax.views.info.AppKitLogo";
    public static final String COM_SMAX_VIEWS_SMAX_MEDIA_VIEW = "com.smax.views.SmaxMediaView";

    /**
     * Facebook ads view and model types. Both NativeAdBase and NativeAd are listed, and
     * NativeAd$Image is a nested type in binary form. The FAN adapters shown above import
     * com.facebook.ads directly and do not use these strings.
     */
    public static final String COM_FACEBOOK_ADS_AD_CHOICES_VIEW = "com.facebook.ads.AdChoicesView";
    public static final String COM_FACEBOOK_ADS_MEDIA_VIEW = "com.facebook.ads.MediaView";
    public static final String COM_FACEBOOK_ADS_NATIVE_AD_BASE = "com.facebook.ads.NativeAdBase";
    public static final String COM_FACEBOOK_ADS_NATIVE_AD = "com.facebook.ads.NativeAd";
    public static final String COM_FACEBOOK_ADS_NATIVE_AD$_IMAGE = "com.facebook.ads.NativeAd$Image";

    /**
     * This NativeAd is a different class from the com.facebook.ads NativeAd above despite sharing
     * a simple name. Only the full string tells them apart, so the package part must never be
     * trimmed.
     */
    public static final String COM_YOUAPPI_SDK_NATIVEADS_NATIVE_AD = "com.youappi.sdk.nativeads.NativeAd";
    public static final String COM_YOUAPPI_SDK_NATIVEADS_VIEWS_VIEW_MAPPER = "com.youappi.sdk.nativeads.views.ViewMapper";
    public static final String COM_YOUAPPI_SDK_NATIVEADS_VIEWS_NATIVE_AD_VIEW = "com.youappi.sdk.nativeads.views.NativeAdView";

    /**
     * From here on, the entries name this library's own adapter, options and configuration
     * classes, grouped by package under com.calrevel.channel. In every group, the constants ending
     * in AD_MATRIX hold names of classes ending in CalreVel. When renaming, search by value, not
     * by constant name.
     */
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_CONFIGURATION = "com.calrevel.channel.admob.AdMobConfiguration";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.admob.AdMobInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_INTERSTITIAL_OPTIONS = "com.calrevel.channel.admob.AdMobInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_MANAGER_OPTIONS = "com.calrevel.channel.admob.AdMobNativeManagerOptions";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_MANAGER_AD_MATRIX = "com.calrevel.channel.admob.AdMobNativeManagerCalreVel";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_OPTIONS = "com.calrevel.channel.admob.AdMobNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_AD_MATRIX = "com.calrevel.channel.admob.AdMobNativeCalreVel";

    /**
     * The appkit package holds classes whose names start with SMAX. This group has configuration,
     * interstitial and native entries but no native manager entries.
     */
    public static final String COM_CALREVEL_CHANNEL_APPKIT_SMAXCONFIGURATION = "com.calrevel.channel.appkit.SMAXConfiguration";
    public static final String COM_CALREVEL_CHANNEL_APPKIT_SMAXINTERSTITIAL_AD_MATRIX = "com.calrevel.channel.appkit.SMAXInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_APPKIT_SMAXINTERSTITIAL_OPTIONS = "com.calrevel.channel.appkit.SMAXInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_APPKIT_SMAXNATIVE_AD_MATRIX = "com.calrevel.channel.appkit.SMAXNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_APPKIT_SMAXNATIVE_OPTIONS = "com.calrevel.channel.appkit.SMAXNativeOptions";

    /**
     * Like the AdMob and FAN groups, this one lists configuration, interstitial, native and native
     * manager classes.
     */
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_CONFIGURATION = "com.calrevel.channel.applovin.AppLovinConfiguration";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.applovin.AppLovinInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_INTERSTITIAL_OPTIONS = "com.calrevel.channel.applovin.AppLovinInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_OPTIONS = "com.calrevel.channel.applovin.AppLovinNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_AD_MATRIX = "com.calrevel.channel.applovin.AppLovinNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_MANAGER_OPTIONS = "com.calrevel.channel.applovin.AppLovinNativeManagerOptions";
    public static final String COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_MANAGER_AD_MATRIX = "com.calrevel.channel.applovin.AppLovinNativeManagerCalreVel";

    /**
     * Interstitial and native entries only, with no configuration class, unlike the groups on
     * either side.
     */
    public static final String COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.doubleclickforpublisher.DfpInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_INTERSTITIAL_OPTIONS = "com.calrevel.channel.doubleclickforpublisher.DfpInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_NATIVE_OPTIONS = "com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_NATIVE_AD_MATRIX = "com.calrevel.channel.doubleclickforpublisher.DfpNativeCalreVel";

    /**
     * Configuration, interstitial and native entries, with no native manager.
     */
    public static final String COM_CALREVEL_CHANNEL_DU_DUCONFIGURATION = "com.calrevel.channel.du.DUConfiguration";
    public static final String COM_CALREVEL_CHANNEL_DU_DUINTERSTITIAL_AD_MATRIX = "com.calrevel.channel.du.DUInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_DU_DUINTERSTITIAL_OPTIONS = "com.calrevel.channel.du.DUInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_DU_DUNATIVE_OPTIONS = "com.calrevel.channel.du.DUNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_DU_DUNATIVE_AD_MATRIX = "com.calrevel.channel.du.DUNativeCalreVel";

    /**
     * Three of these values are the adapters defined earlier in this document:
     * FANInterstitialCalreVel, FANNativeManagerCalreVel and FANNativeCalreVel. Each value must
     * stay equal to its class's package plus simple name, since renaming or moving a class does
     * not update the string.
     */
    public static final String COM_CALREVEL_CHANNEL_FAN_FANCONFIGURATION = "com.calrevel.channel.fan.FANConfiguration";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.fan.FANInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_INTERSTITIAL_OPTIONS = "com.calrevel.channel.fan.FANInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_FAN_FANNATIVE_MANAGER_OPTIONS = "com.calrevel.channel.fan.FANNativeManagerOptions";
    public static final String COM_CALREVEL_CHANNEL_FAN_FANNATIVE_MANAGER_AD_MATRIX = "com.calrevel.channel.fan.FANNativeManagerCalreVel";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_NATIVE_OPTIONS = "com.calrevel.channel.fan.FANNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_NATIVE_AD_MATRIX = "com.calrevel.channel.fan.FANNativeCalreVel";

    /**
     * Configuration, interstitial and native entries, with no native manager.
     */
    public static final String COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_CONFIGURATION = "com.calrevel.channel.mopub.MoPubConfiguration";
    public static final String COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.mopub.MoPubInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_INTERSTITIAL_OPTIONS = "com.calrevel.channel.mopub.MoPubInterstitialOptions";
    public static final String COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_NATIVE_OPTIONS = "com.calrevel.channel.mopub.MoPubNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_NATIVE_AD_MATRIX = "com.calrevel.channel.mopub.MoPubNativeCalreVel";

    /**
     * Interstitial only: an adapter and its options, with no configuration or native entries.
     */
    public static final String COM_CALREVEL_CHANNEL_UNITY_UNITY_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.unity.UnityInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_UNITY_UNITY_INTERSTITIAL_OPTIONS = "com.calrevel.channel.unity.UnityInterstitialOptions";

    /**
     * The interstitial options entry comes last, after the native entries, so the order inside a
     * group is not fixed. Look entries up by name rather than by position.
     */
    public static final String COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_CONFIGURATION = "com.calrevel.channel.youappi.YouAppiConfiguration";
    public static final String COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.youappi.YouAppiInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_NATIVE_OPTIONS = "com.calrevel.channel.youappi.YouAppiNativeOptions";
    public static final String COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_NATIVE_AD_MATRIX = "com.calrevel.channel.youappi.YouAppiNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_INTERSTITIAL_OPTIONS = "com.calrevel.channel.youappi.YouAppiInterstitialOptions";
}
