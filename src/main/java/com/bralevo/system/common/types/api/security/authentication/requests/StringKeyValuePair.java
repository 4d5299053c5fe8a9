package com.bralevo.system.common.types.api.security.authentication.requests;

import com.bralevo.core.common.types.api.IInfo;

/**
 * A session parameter or action parameter: a string key and a string value.
 */
public class StringKeyValuePair implements IInfo {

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
        return "StringKeyValuePair [key=" + key + ", value=" + value + "]";
    }
}
