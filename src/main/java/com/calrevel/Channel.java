/*
 * Catalogue of ad channels: each constant pairs a lookup name with the class names, taken from
 * Constant, of its interstitial and native options and ad types, and a null class name means the
 * channel has none of that kind. fromString turns a stored name back into a constant, while the
 * getters hand out the class names as they stand, with both appwall getters returning null for
 * every channel.
 */
package com.calrevel;

import static com.calrevel.constant.Constant.*;

public enum Channel {
    FAN(ChannelNew.FAN,
            COM_CALREVEL_CHANNEL_FAN_FAN_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_FAN_FAN_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_FAN_FAN_NATIVE_OPTIONS, COM_CALREVEL_CHANNEL_FAN_FANNATIVE_MANAGER_OPTIONS,
            COM_CALREVEL_CHANNEL_FAN_FAN_NATIVE_AD_MATRIX, COM_CALREVEL_CHANNEL_FAN_FANNATIVE_MANAGER_AD_MATRIX),
    GAD(ChannelNew.GAD,
            COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_OPTIONS, COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_MANAGER_OPTIONS,
            COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_AD_MATRIX, COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_MANAGER_AD_MATRIX),
    /**
     * YM and MVT have only a name, so every class-name getter returns null for them.
     */
    YM(ChannelNew.YM, null, null, null, null, null, null),
    MVT(ChannelNew.MVT, null, null, null, null, null, null),
    AL(ChannelNew.AL,
            COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_OPTIONS, COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_MANAGER_OPTIONS,
            COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_AD_MATRIX, COM_CALREVEL_CHANNEL_APPLOVIN_APP_LOVIN_NATIVE_MANAGER_AD_MATRIX),
    /**
     * MP, DAP, SMAX, YA and DFP have interstitial and native classes but no native-manager pair.
     */
    MP(ChannelNew.MP,
            COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_NATIVE_OPTIONS, null,
            COM_CALREVEL_CHANNEL_MOPUB_MO_PUB_NATIVE_AD_MATRIX, null),
    DAP(ChannelNew.DAP,
            COM_CALREVEL_CHANNEL_DU_DUINTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_DU_DUINTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_DU_DUNATIVE_OPTIONS, null,
            COM_CALREVEL_CHANNEL_DU_DUNATIVE_AD_MATRIX, null),
    SMAX(ChannelNew.SMAX,
            COM_CALREVEL_CHANNEL_APPKIT_SMAXINTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_APPKIT_SMAXINTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_APPKIT_SMAXNATIVE_OPTIONS, null,
            COM_CALREVEL_CHANNEL_APPKIT_SMAXNATIVE_AD_MATRIX, null),
    /**
     * YA, DFP and UN use literal names here rather than ChannelNew constants, so fromString must
     * be given exactly "ya", "dfp" or "un".
     */
    YA("ya",
            COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_NATIVE_OPTIONS, null,
            COM_CALREVEL_CHANNEL_YOUAPPI_YOU_APPI_NATIVE_AD_MATRIX, null),
    DFP("dfp",
            COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_INTERSTITIAL_AD_MATRIX,
            COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_NATIVE_OPTIONS, null,
            COM_CALREVEL_CHANNEL_DOUBLECLICKFORPUBLISHER_DFP_NATIVE_AD_MATRIX, null),
    /**
     * UN offers interstitial classes only; all four native getters return null for it.
     */
    UN("un",
            COM_CALREVEL_CHANNEL_UNITY_UNITY_INTERSTITIAL_OPTIONS, COM_CALREVEL_CHANNEL_UNITY_UNITY_INTERSTITIAL_AD_MATRIX,
            null, null, null, null);

    /**
     * Lookup key for fromString; if two constants shared a name, the one declared first would
     * always win.
     */
    private final String name;
    private final String interstitialOptionsClassName;
    private final String interstitialClassName;
    private final String nativeOptionsClassName;
    private final String nativeManagerOptionsClassName;
    private final String nativeClassName;
    private final String nativeManagerClassName;

    Channel(String name, String interstitialOptionsClassName, String interstitialClassName,
            String nativeOptionsClassName, String nativeManagerOptionsClassName,
            String nativeClassName, String nativeManagerClassName) {
        this.name = name;
        this.interstitialOptionsClassName = interstitialOptionsClassName;
        this.interstitialClassName = interstitialClassName;
        this.nativeOptionsClassName = nativeOptionsClassName;
        this.nativeManagerOptionsClassName = nativeManagerOptionsClassName;
        this.nativeClassName = nativeClassName;
        this.nativeManagerClassName = nativeManagerClassName;
    }

    /**
     * Linear scan over values() in declaration order with case-sensitive equals, so "DFP" does not
     * match DFP's "dfp"; no match ends in an IllegalArgumentException naming the input.
     */
    public static Channel fromString(String name) {
        for (Channel channel : values()) {
            if (channel.name.equals(name)) {
                return channel;
            }
        }
        throw new IllegalArgumentException("No constant with text " + name + " found!");
    }

    public String getName() {
        return name;
    }

    // Constant names no appwall classes: no channel offers one
    public String getAppwallOptionClassName() {
        return null;
    }

    public String getAppwallClassName() {
        return null;
    }

    /**
     * Null for YM and MVT; set for every other channel.
     */
    public String getInterstitialOptionsClassName() {
        return interstitialOptionsClassName;
    }

    /**
     * Null for YM and MVT, matching getInterstitialOptionsClassName.
     */
    public String getInterstitialClassName() {
        return interstitialClassName;
    }

    /**
     * Null for YM, MVT and UN.
     */
    public String getNativeOptionsClassName() {
        return nativeOptionsClassName;
    }

    /**
     * Set only for FAN, GAD and AL; null everywhere else.
     */
    public String getNativeManagerOptionsClassName() {
        return nativeManagerOptionsClassName;
    }

    /**
     * Null for YM, MVT and UN, matching getNativeOptionsClassName.
     */
    public String getNativeClassName() {
        return nativeClassName;
    }

    /**
     * Set only for FAN, GAD and AL, like getNativeManagerOptionsClassName.
     */
    public String getNativeManagerClassName() {
        return nativeManagerClassName;
    }
}
