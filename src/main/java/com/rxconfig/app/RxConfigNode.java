/*
 * Lookups in one config node; a null map counts as empty.
 */
package com.rxconfig.app;

import java.util.Collections;
import java.util.Map;

public class RxConfigNode {
    private final Map<String, Object> values;

    RxConfigNode(Map<String, Object> values) {
        this.values = values != null ? values : Collections.emptyMap();
    }

    public String getEString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        // Any non-null value becomes text, so true reads as "true"; only a missing or null value
        // yields the default.
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public boolean getBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        // Only a real Boolean counts; the string "true" yields the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
