/*
 * Maps each of eight lower-case channel names to the same string and throws
 * IllegalArgumentException for any other name. A null name throws NullPointerException from the
 * switch.
 */
package com.calrevel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Network {
    public static String fromName(String name) {
        switch (name) {
            case "fan":
                return "fan";
            case "gad":
                return "gad";
            case "ym":
                return "ym";
            case "mvt":
                return "mvt";
            case "al":
                return "al";
            case "mp":
                return "mp";
            case "dap":
                return "dap";
            case "smax":
                return "smax";
        }
        throw new IllegalArgumentException("No constant with text " + name + " found!");
    }

    /**
     * Kept only in source, and it carries no list of allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkDef {
    }
}
