/*
 * Stores one string key and one string value with no checks, so null keys, and duplicate keys
 * across pairs, are left to the code that reads them.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One key and value pair of a request's custom data or parameters.
 */
public class KeyValue implements IInfo {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // getSimpleName keeps the label right for subclasses such as StringKeyValuePair and
        // UMSStringKeyValuePair without an override.
        return getClass().getSimpleName() + " [key=" + key + ", value=" + value + "]";
    }
}
