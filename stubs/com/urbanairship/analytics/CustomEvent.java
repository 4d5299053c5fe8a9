// Stand-in for Urban Airship's custom analytics event (the Airship SDK is not served by any registry): a name and its
// properties, built by the app and kept by the UAirship stand-in.
package com.urbanairship.analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomEvent {

    private final String name;
    private final Map<String, String> properties;

    private CustomEvent(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = Collections.unmodifiableMap(properties);
    }

    @Override
    public String toString() {
        return name + " " + properties;
    }

    public static final class Builder {
        private final String name;
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder addProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(name, new LinkedHashMap<>(properties));
        }
    }
}
