/*
 * Defines the eight channel name strings and an abstract description of one channel, which names
 * the classes it uses for appwall, interstitial and native ads. Subclasses supply getName and the
 * class-name getters. The event-prefix methods build analytics prefixes from getName, so a channel
 * named "fan" logs interstitial events under "fan_it_".
 */
package com.calrevel;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ChannelNew {
    /**
     * Source retention means the check applies only at build time: lint can flag a String marked
     * ChannelDef that is not one of these constants, but nothing is checked at runtime.
     */
    @StringDef({SMAX, YM, DAP, MVT, GAD, FAN, MP, AL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelDef {
    }

    public final static String
            FAN = "fan",
            GAD = "gad",
            YM = "ym",
            MVT = "mvt",
            AL = "al",
            MP = "mp",
            DAP = "dap",
            SMAX = "smax";

    /**
     * Matches exactly and is case-sensitive, so "FAN" or " fan" reach the exception. A null name
     * throws NullPointerException from the String switch.
     */
    public static String fromName(String name) {
        switch (name) {
            case FAN:
                return FAN;
            case GAD:
                return GAD;
            case YM:
                return YM;
            case MVT:
                return MVT;
            case AL:
                return AL;
            case MP:
                return MP;
            case DAP:
                return DAP;
            case SMAX:
                return SMAX;
        }
        throw new IllegalArgumentException("No constant with text " + name + " found!");
    }

    public abstract String getName();

    public abstract String getAppwallOptionClassName();

    public abstract String getAppwallClassName();

    public abstract String getInterstitialOptionsClassName();

    public abstract String getInterstitialClassName();

    public String getInterstitialEventPrefix() {
        return getName() + "_it_";
    }

    public abstract String getNativeOptionsClassName();

    public abstract String getNativeManagerOptionsClassName();

    public abstract String getNativeClassName();

    public abstract String getNativeManagerClassName();

    public String getNativeEventPrefix() {
        return getName() + "_nt_";
    }

    /**
     * The "_ntm_" infix keeps native manager events apart from plain native "_nt_" events.
     */
    public String getNativeManagerEventPrefix() {
        return getName() + "_ntm_";
    }
}
