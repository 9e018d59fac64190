/*
 * Stand-in for the Aliyun Mobile Analytics SDK's event builders.
 */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects an event's label and properties; build returns a copy.
 */
public class MANHitBuilders {
    static final String EVENT_LABEL = "eventLabel";

    public static class MANCustomHitBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public MANCustomHitBuilder(String eventLabel) {
            hit.put(EVENT_LABEL, eventLabel);
        }

        public void setProperty(String key, String value) {
            hit.put(key, value);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
