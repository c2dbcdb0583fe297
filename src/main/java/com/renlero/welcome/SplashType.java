package com.renlero.welcome;

/**
 * Kind of splash ad, from the config's word ("interstitial", "text"); native otherwise.
 */
public enum SplashType {
    NATIVE, INTERSTITIAL, TEXT;

    public static SplashType getType(String type) {
        for (SplashType splashType : values()) {
            if (splashType.name().equalsIgnoreCase(type)) {
                return splashType;
            }
        }
        return NATIVE;
    }
}
